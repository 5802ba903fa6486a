/*
 * An event whose only content is an integer type.
 */
package image

class EditImageEvent(val type: Int)
