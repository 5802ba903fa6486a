package app.prdownloader;

import com.google.android.exoplayer2.upstream.DataSource;

/** Kind 28: the preview player's data source factory, reading through the wrapped factory. */
public final class MultiTypeWrapper implements DataSource.Factory {
    public final Object target;
    public final int kind;

    public MultiTypeWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public DataSource createDataSource() {
        return ((DataSource.Factory) target).createDataSource();
    }
}
