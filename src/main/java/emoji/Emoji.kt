package emoji

import android.graphics.drawable.Drawable
import android.util.LruCache
import java.util.regex.Pattern

/** One entry of the emoji table (assets/emoji/emoji.xml). */
class Emoji(@JvmField val code: String)

/** The drawn emojis by code, the most recently used kept. */
class EmojiCache(maxSize: Int) : LruCache<String, Drawable>(maxSize)

/** The emoji table: its pattern, emojis, cache and the pattern's expression. */
class EmojiManager {
    @JvmField
    var pattern: Pattern? = null

    @JvmField
    val emojis = ArrayList<Emoji>()

    @JvmField
    var cache: EmojiCache? = null

    @JvmField
    var expression: String? = null
}

object EmojiHolder {
    @JvmField
    val manager = EmojiManager()
}
