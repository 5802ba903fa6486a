package bundles

typealias BundleReader = com.google.android.exoplayer2.Bundleable.Creator<*>
