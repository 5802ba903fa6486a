package emoji

import android.graphics.drawable.Drawable
import android.util.LruCache
import java.util.regex.Pattern

/** One entry of the emoji table (assets/emoji/emoji.xml). */
class Emoji(@JvmField val code: String)

/** The drawn emojis by code, the most recently used kept. */
class EmojiCache(maxSize: Int) : LruCache<String, Drawable>(maxSize)

/** The emoji table: its pattern (a), emojis (b), cache (d) and the pattern's expression (e). */
class EmojiManager {
    @JvmField
    var a: Pattern? = null

    @JvmField
    val b = ArrayList<Emoji>()

    @JvmField
    var d: EmojiCache? = null

    @JvmField
    var e: String? = null
}

object EmojiHolder {
    @JvmField
    val manager = EmojiManager()
}
