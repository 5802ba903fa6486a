package richtext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import listener.ViewClickListener

/** A link in text: drawn in color, underlined or not, and handing a tap to listener. content is the link's holder. */
class LinkSpan(
    private val underline: Boolean,
    private val color: Int,
    val content: Any,
    private val listener: ViewClickListener
) : ClickableSpan() {
    override fun onClick(widget: View) = listener.onClick(widget)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }
}
