package app.chat.notify

class ChatNotifier {
    @JvmField
    var tertiary: Any? = null
}
