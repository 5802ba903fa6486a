/*
 * A Kotlin callback that takes one nullable value and returns a nullable result.
 */
package pool

interface PoolItem {
    fun invoke(arg1: Any?): Any?
}
