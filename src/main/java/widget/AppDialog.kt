package widget

import android.app.Dialog
import android.content.Context

/** The app-authorisation dialog; closing it tells [resultListener] that the user cancelled. */
class AppDialog(context: Context) : Dialog(context) {
    var resultListener: DialogListener? = null

    override fun dismiss() {
        resultListener?.onCancel()
        super.dismiss()
    }
}
