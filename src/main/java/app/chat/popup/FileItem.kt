/*
 * One file row's name, preformatted size text and numeric time.
 */
package app.chat.popup

class FileItem(val name: String, val sizeText: String, val time: Long)
