package tipbar;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import forward.TipAction;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TipBarTest {
    @Test
    public void aShownTipLeavesWhenTappedOrAfterItsTime() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        TipBar tapped = TipBar.make(root, "Forwarded");
        tapped.setListener(new TipAction(0));
        tapped.show();
        assertEquals("Forwarded", tapped.view.getText().toString());
        assertEquals(1, root.getChildCount());
        tapped.view.performClick();
        assertEquals(0, root.getChildCount());

        TipBar.make(root, "Forwarded").show();
        ShadowLooper.idleMainLooper(TipBar.DURATION_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, root.getChildCount());
    }
}
