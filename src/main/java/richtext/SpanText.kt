package richtext

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.emoji2.text.EmojiCompat

object SpanText {
    /** The text as the input shows it: emoji drawn by EmojiCompat once it has loaded. */
    @JvmStatic
    fun format(context: Context, text: String): CharSequence {
        if (EmojiCompat.isConfigured() && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(text) ?: text
        }
        return SpannableStringBuilder(text)
    }
}
