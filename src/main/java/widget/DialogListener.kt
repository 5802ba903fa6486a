/*
 * Callbacks for a click, which receives the clicked view or null, and for a cancel.
 */
package widget

import android.view.View

interface DialogListener {
    fun onClick(view: View?)
    fun onCancel()
}
