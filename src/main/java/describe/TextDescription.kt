/*
 * A sink for a description: appendText takes raw text, and appendValue takes any value.
 */
package describe

interface TextDescription {
    fun appendText(text: String?)

    fun appendValue(value: Any?): TextDescription
}
