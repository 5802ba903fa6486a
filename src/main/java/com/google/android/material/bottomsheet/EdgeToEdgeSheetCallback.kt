package com.google.android.material.bottomsheet

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps the sheet's content below the status bar while the sheet is pulled up under it. */
class EdgeToEdgeSheetCallback(private val sheet: View, private val insets: WindowInsetsCompat) : BottomSheetBehavior.BottomSheetCallback() {
    private var window: Window? = null

    fun setWindow(window: Window?) {
        this.window = window
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = pad(bottomSheet)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = pad(bottomSheet)

    private fun pad(v: View) {
        val top = insets.systemWindowInsetTop
        val under = v.top < top
        v.setPadding(v.paddingLeft, if (under) top - v.top else 0, v.paddingRight, v.paddingBottom)
        // Dark status-bar icons while the sheet lies under the bar.
        window?.let { WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars = under }
    }
}
