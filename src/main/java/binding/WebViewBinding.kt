/*
 * Builds the web screen in code as a vertical LinearLayout. The title, a horizontal progress bar
 * and the WebView are stacked in that order.
 */
package binding

import android.content.Context
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The web view screen: the page's title, its load progress and the page. */
class WebViewBinding(context: Context) {
    @JvmField
    val titleTv = TextView(context)

    @JvmField
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    @JvmField
    val webView = WebView(context)

    @JvmField
    val root = LinearLayout(context)

    init {
        root.orientation = LinearLayout.VERTICAL
        root.addView(titleTv)
        root.addView(progressBar)
        // Zero height with weight 1 lets the WebView take all the height that the title and the
        // progress bar leave.
        root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
