/*
 * Adapts ExoPlayer's ProgressiveMediaSource.Factory to MediaSource.Factory. The inner factory is
 * built once from the data source factory and the extractors. Setters configure it, and every
 * media source is created by it.
 */
package media;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/** Builds progressive media sources that read through the given data source and extractors. */
public final class StreamSourceFactory implements MediaSource.Factory {
    private final ProgressiveMediaSource.Factory factory;

    public StreamSourceFactory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractors) {
        // Every source made later reads through these same two factories.
        this.factory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors);
    }

    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
        factory.setDrmSessionManagerProvider(provider);
        // Returns this wrapper rather than the inner factory, so chained calls keep using the
        // wrapper.
        return this;
    }

    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
        factory.setLoadErrorHandlingPolicy(policy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        return factory.getSupportedTypes();
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Each item becomes a progressive source that uses the settings applied before this call.
        return factory.createMediaSource(mediaItem);
    }
}
