/*
 * Sets integer flags as bits. The BitSet grows past its initial size, and a negative flag throws.
 */
package flags

import java.util.BitSet

class FlagSet(size: Int) {
    private val flags = BitSet(size)

    fun add(flag: Int) {
        flags.set(flag)
    }
}
