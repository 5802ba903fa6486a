/*
 * Lets Glide load an image from two URLs. DualUrlLoader asks Glide's own String loader for a
 * fetcher per URL and wraps them in FallbackFetcher. That fetcher tries each in turn and moves on
 * when one fails or yields no data. DualUrlGlideModule places this loader first for DualUrlModel
 * requests. Because the model is a data class, the cache key covers both URLs together.
 */
package imaging

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/** An image with a second URL, loaded when the first one fails. */
data class DualUrlModel(val urlA: String?, val urlB: String?)

/** Loads a DualUrlModel through Glide's own string loaders, the first URL and then the second. */
class DualUrlLoader(private val urls: ModelLoader<String, InputStream>) : ModelLoader<DualUrlModel, InputStream> {
    /**
     * Every DualUrlModel is accepted; URLs that cannot be loaded are dropped in buildLoadData.
     */
    override fun handles(model: DualUrlModel) = true

    override fun buildLoadData(model: DualUrlModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // Null URLs are dropped first, then any URL the String loader cannot handle. For example,
        // urlA null and urlB valid gives a single fetcher.
        val fetchers = listOfNotNull(model.urlA, model.urlB)
            .mapNotNull { urls.buildLoadData(it, width, height, options)?.fetcher }
        // With no usable URL, null tells Glide this loader cannot load the model.
        return if (fetchers.isEmpty()) null else ModelLoader.LoadData(ObjectKey(model), FallbackFetcher(fetchers))
    }

    class FallbackFetcher(private val fetchers: List<DataFetcher<InputStream>>) : DataFetcher<InputStream> {
        /**
         * This is the index of the fetcher now in use; it only moves forward.
         */
        private var current = 0

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            fetchers[current].loadData(priority, object : DataFetcher.DataCallback<InputStream> {
                override fun onDataReady(data: InputStream?) {
                    // Null data counts as a miss when another fetcher remains. The last fetcher's
                    // result, null or not, goes to the caller.
                    if (data == null && current + 1 < fetchers.size) next(priority, callback) else callback.onDataReady(data)
                }

                override fun onLoadFailed(e: Exception) {
                    // A failure is reported only once the last fetcher has failed too.
                    if (current + 1 < fetchers.size) next(priority, callback) else callback.onLoadFailed(e)
                }
            })
        }

        private fun next(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // Cleans up the fetcher that missed, then advances the index so the retry uses the
            // next one.
            fetchers[current++].cleanup()
            loadData(priority, callback)
        }

        /**
         * Cleanup, cancel and data source all act on whichever fetcher is current.
         */
        override fun cleanup() = fetchers[current].cleanup()

        override fun cancel() = fetchers[current].cancel()

        override fun getDataClass() = InputStream::class.java

        override fun getDataSource() = fetchers[current].dataSource
    }

    class Factory : ModelLoaderFactory<DualUrlModel, InputStream> {
        /**
         * Reuses Glide's String to InputStream loader, so each URL is loaded as any plain string
         * model would be.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<DualUrlModel, InputStream> =
            DualUrlLoader(multiFactory.build(String::class.java, InputStream::class.java))

        override fun teardown() {}
    }
}

/** Registers the DualUrlModel loader; named in the manifest's GlideModule meta-data. */
@Suppress("DEPRECATION")
class DualUrlGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend puts this loader ahead of any others registered for DualUrlModel.
        registry.prepend(DualUrlModel::class.java, InputStream::class.java, DualUrlLoader.Factory())
    }
}
