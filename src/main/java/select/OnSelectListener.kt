/*
 * Reports the option that was picked, by its index.
 */
package select

interface OnSelectListener {
    fun onSexSelected(which: Int)
}
