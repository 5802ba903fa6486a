/*
 * Anything that accepts an integer index set from outside.
 */
package widget

interface IndexTarget {
    fun setIndex(index: Int)
}
