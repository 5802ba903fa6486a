/*
 * Joins any number of strings in order, with no separator between them.
 */
package strings

object StringUtils {
    @JvmStatic
    fun concat(vararg parts: String): String = parts.joinToString("")
}
