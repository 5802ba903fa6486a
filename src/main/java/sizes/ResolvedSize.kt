/*
 * Size subclass holding one read-only integer value, set by its constructor.
 */
package sizes

class ResolvedSize(val value: Int) : Size()
