package imaging

import com.bumptech.glide.request.RequestOptions
import com.chat.base.R

/** The request options of avatar and image loads: the grey placeholder while loading and on error. */
class GlideOptions private constructor() {
    companion object {
        private val instance = GlideOptions()

        @JvmStatic
        fun getInstance(): GlideOptions = instance

        @JvmStatic
        fun defaultOptions(): RequestOptions =
            RequestOptions().placeholder(R.drawable.default_view_bg).error(R.drawable.default_view_bg)
    }
}
