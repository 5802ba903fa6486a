package dialog

import android.app.Dialog
import android.content.Context

/** A dialog whose buttons close it with their own code, which onClosed receives. */
class ButtonDialog(context: Context, private val onClosed: (Int) -> Unit) : Dialog(context) {
    fun close(which: Int) {
        dismiss()
        onClosed(which)
    }
}
