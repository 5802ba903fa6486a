/*
 * Pairs an integer icon with its text.
 */
package menu

class ChatIconItem(val icon: Int, val text: String)
