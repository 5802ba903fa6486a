/*
 * Implemented by objects that write a description of themselves into a TextDescription.
 */
package describe

interface SelfDescribable {
    fun describeTo(description: TextDescription)
}
