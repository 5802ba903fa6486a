/*
 * Contract that turns one Size into another Size; implementations choose the mapping.
 */
package sizes

interface SizeResolver {
    fun resolve(size: Size): Size
}
