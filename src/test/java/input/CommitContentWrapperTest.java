/*
 * Checks that CommitContentWrapper offers committed content to its callback first and falls back
 * to the wrapped connection only when the callback returns false. The callback receives a
 * MultiListener whose target is a ContentInfoWrapper around the original InputContentInfo.
 */
package input;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.*;
import com.google.android.exoplayer2.source.hls.MultiListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CommitContentWrapperTest {
    @Test
    public void offersContentToTheCallbackFirst() {
        var info = new InputContentInfo(Uri.parse("content://a"), new android.content.ClipDescription("", new String[0]));
        var seen = new java.util.ArrayList<Object>();
        var target = new InputConnectionWrapper(null, false) {
            public boolean commitContent(InputContentInfo i, int flags, Bundle opts) {
                return seen.add(i);
            }
        };
        // The callback returns true on the first call, when seen has one entry, and false on the
        // second, when it has two.
        var w = new CommitContentWrapper(target, (m, flags, opts) -> seen.add(m) && seen.size() < 2);
        assertTrue(w.commitContent(info, 0, null));
        assertSame(info, ((ContentInfoWrapper) ((MultiListener) seen.get(0)).target).getContentInfo());
        // The second commit is refused by the callback, so it reaches the wrapped connection,
        // which stores the raw info at index 2.
        assertTrue(w.commitContent(info, 0, null));
        assertSame(info, seen.get(2));
    }
}
