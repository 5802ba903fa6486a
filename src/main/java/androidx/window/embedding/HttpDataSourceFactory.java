package androidx.window.embedding;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/** Kind 7: the HTTP data source factory under the preview player's stream source. */
public final class HttpDataSourceFactory implements DataSource.Factory {
    public final int kind;

    public HttpDataSourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).createDataSource();
    }
}
