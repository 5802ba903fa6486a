package app.prdownloader;

import com.chat.base.glide.preview.CustomPreviewFragment;
import com.google.android.exoplayer2.upstream.DataSource;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;

import app.dispatch.DispatchHolder;

/**
 * Kind 28: the preview player's data source factory, reading through the wrapped factory.
 * Kind 22: the media preview's fragment, holding the previewed messages.
 */
public final class MultiTypeWrapper implements DataSource.Factory, OnInjectActivityPreviewListener {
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

    @Override
    public PictureSelectorPreviewFragment onInjectPreviewFragment() {
        CustomPreviewFragment fragment = new CustomPreviewFragment();
        fragment.messageData = (DispatchHolder) target;
        return fragment;
    }
}
