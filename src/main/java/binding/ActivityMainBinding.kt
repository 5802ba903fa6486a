/*
 * A view binding over a caller-supplied ConstraintLayout root and the logo image view it holds.
 */
package binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class ActivityMainBinding(private val rootView: ConstraintLayout, val ivLogo: AppCompatImageView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
