/*
 * Receives the list position of the item that was clicked.
 */
package util

interface ItemClickListener {
    fun onClick(position: Int)
}
