/*
 * Holds one shared instance, reachable from Java as a static field.
 */
package defaults

class DefaultValues {
    companion object {
        @JvmField
        val instance = DefaultValues()
    }
}
