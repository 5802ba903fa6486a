/*
 * Shows an alert that uses the title, the amount as its message and a password field, and returns
 * the dialog already shown.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText

object PayDialogs {
    @JvmStatic
    fun showPayPasswordDialog(context: Context, title: String?, amount: String?, handler: PayPasswordHandler): AlertDialog {
        val password = EditText(context)
        // Combining the two flags gives a digits-only keyboard whose text is masked.
        password.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        return AlertDialog.Builder(context).setTitle(title).setMessage(amount).setView(password).show()
    }
}
