package callbacks;

import android.os.Bundle;

import com.google.android.exoplayer2.source.hls.m_2;

/** Takes rich content committed by the keyboard; true when it was handled. */
public interface CommitCallback {
    boolean onCommit(m_2 content, int flags, Bundle opts);
}
