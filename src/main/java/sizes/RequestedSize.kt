/*
 * Size subclass that carries one integer value, fixed at construction.
 */
package sizes

class RequestedSize(val value: Int) : Size()
