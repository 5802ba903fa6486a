package sticker

import app.AppHolder
import android.widget.Toast

object Toaster {
    @JvmField
    val instance: Toaster = this

    fun show(text: String?) {
        Toast.makeText(AppHolder.instance.context, text, Toast.LENGTH_SHORT).show()
    }

    // A plain toast shows the text alone; the type is not shown.
    fun show(type: Int, msg: String?) {
        if (!msg.isNullOrEmpty()) show(msg)
    }
}
