/*
 * Gives a button's full width, height, x and y offsets, and layout params.
 */
package chat

import android.view.ViewGroup

interface ButtonSize {
    fun extractFullWidth(): Int

    fun getHeight(): Int

    fun getOffsetX(): Int

    fun getOffsetY(): Int

    fun createLayoutParams(): ViewGroup.LayoutParams
}
