/*
 * Intercepts rich content committed by an input method. The content is wrapped and offered to a
 * callback first. Only when the callback returns false does it go on to the wrapped
 * InputConnection.
 */
package input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import callbacks.CommitCallback;

import com.google.android.exoplayer2.source.hls.MultiListener;

public final class CommitContentWrapper extends InputConnectionWrapper {
    public final CommitCallback callback;

    public CommitContentWrapper(InputConnection target, CommitCallback callback) {
        // Passing false makes the wrapper immutable, so setTarget cannot replace the target later.
        super(target, false);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        MultiListener wrapped = null;
        // On API levels below 25, or when the content info is null, the callback receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            wrapped = new MultiListener(new ContentInfoWrapper(inputContentInfo), 14);
        }
        if (callback.onCommit(wrapped, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
