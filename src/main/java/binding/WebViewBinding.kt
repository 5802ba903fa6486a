package binding

import android.widget.ProgressBar

class WebViewBinding(@JvmField val progressBar: ProgressBar)
