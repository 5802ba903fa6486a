package callbacks;

import android.os.Bundle;

import com.google.android.exoplayer2.source.hls.MultiListener;

/** Takes rich content committed by the keyboard; true when it was handled. */
public interface CommitCallback {
    boolean onCommit(MultiListener content, int flags, Bundle opts);
}
