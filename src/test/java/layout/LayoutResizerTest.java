/*
 * Checks that LayoutResizer caps a parent's width and narrows its margined MATCH_PARENT child to
 * fit, then calls its completion callback. The work is posted, not done inside run, so results
 * appear only after the main looper idles.
 */
package layout;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LayoutResizerTest {
    @Test
    public void capsParentAndMarginedChildThenRunsOnDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        childParams.leftMargin = childParams.rightMargin = 16;
        parent.addView(new View(activity), childParams);
        activity.setContentView(parent, new ViewGroup.LayoutParams(500, 50));
        // Lets the first layout pass finish, so the resizer sees the 500 px parent already
        // measured.
        ShadowLooper.idleMainLooper();
        boolean[] done = {false};
        new LayoutResizer(parent, 400, 0, 0, 0, () -> done[0] = true).run();
        // Nothing has happened yet, because run only posts the resize.
        assertFalse(done[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(400, parent.getLayoutParams().width);
        // The child width is 400 less its 16 px left and right margins, which gives 368.
        assertEquals(368, childParams.width);
        assertTrue(done[0]);
    }
}
