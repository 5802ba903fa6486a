/*
 * One shared instance, created with the companion, holds a mutable tertiary value.
 */
package app.chat.notify

class ChatNotifier {
    @JvmField
    var tertiary: Any? = null

    companion object {
        private val defaultInstance = ChatNotifier()

        @JvmStatic
        fun getDefaultInstance() = defaultInstance
    }
}
