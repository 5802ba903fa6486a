/*
 * Checks that dismissing the popup through TabDismissListener makes the tab activity restart. The
 * restart shows as the controller holding a new activity instance once the main looper has run.
 */
package sticker;

import static org.junit.Assert.assertNotSame;

import actions.TabActionHost;

import com.chat.uikit.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabDismissListenerTest {
    @Test
    public void closingThePopupRefreshesTheTabScreen() {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity before = controller.get();
        new TabDismissListener(new TabActionHost(before)).onDismiss();
        // Running queued main-thread work lets the recreation finish before the check.
        ShadowLooper.idleMainLooper();
        assertNotSame(before, controller.get());
    }
}
