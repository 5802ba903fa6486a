/*
 * Loads avatar URLs into image views through Glide.
 */
package image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun showAvatar(context: Context, url: String?, cacheKey: String?, imageView: ImageView) {
        // Only the URL is loaded; cacheKey plays no part.
        Glide.with(context).load(url).into(imageView)
    }
}
