/*
 * A functional interface, so a Kotlin lambda can stand in for complete().
 */
package tasks

fun interface PendingTask {
    fun complete()
}
