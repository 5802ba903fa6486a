package chat

import android.view.ViewGroup

/** How an extended FAB is sized: its width, height, start and end padding, and layout params. */
interface FabSize {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPaddingStart(): Int
    fun getPaddingEnd(): Int
    fun getLayoutParams(): ViewGroup.LayoutParams
}
