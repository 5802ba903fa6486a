package sheet

import android.view.View

/** Insets kept for a view; applyInsets pads the view by them and keeps its bottom padding. */
class InsetsState(private val view: View) {
    var insetLeft = 0
    var insetTop = 0
    var insetRight = 0

    fun applyInsets() {
        view.setPadding(insetLeft, insetTop, insetRight, view.paddingBottom)
    }
}
