/*
 * Puts prefix before the decimal value; for example, format(5, "#") gives "#5".
 */
package textformat

object MessageFormatter {
    @JvmStatic
    fun format(value: Int, prefix: String): String = prefix + value
}
