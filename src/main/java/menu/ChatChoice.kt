/*
 * Pairs a target of any type, possibly null, with an integer flag.
 */
package menu

class ChatChoice(val target: Any?, val flag: Int)
