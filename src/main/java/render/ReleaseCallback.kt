/*
 * A fun interface, so a Kotlin lambda can stand for it; result may be null.
 */
package render

fun interface ReleaseCallback {
    fun onResult(result: Any?)
}
