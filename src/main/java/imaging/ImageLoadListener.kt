package imaging

import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Logs a failed image load with its URL; kind tells which loader asked, target is its callback if any. */
class ImageLoadListener<T>(val target: Any?, val url: String?, val kind: Int) : RequestListener<T> {
    constructor(url: String?, kind: Int) : this(null, url, kind)

    constructor(callback: BitmapCallback, url: String?) : this(callback, url, 1)

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        Log.e("ImageLoadListener", "load failed ($kind): $url", e)
        return false
    }

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
}
