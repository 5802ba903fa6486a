/*
 * Walks one TabActivity session through the chat tab's header buttons, the tap-to-scroll on the
 * title, the add menu, and tab switching before and after recreation. The started helper checks
 * which screen was launched last, and firstRowAfterTap taps a view and reports the list's first
 * visible row once the main looper is idle.
 */
package chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.uikit.TabActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.group.SavedGroupsActivity;
import com.chat.uikit.search.AddFriendsActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ChatClickListenerTest {
    static void started(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    static int firstRowAfterTap(View title, RecyclerView list) {
        title.performClick();
        ShadowLooper.idleMainLooper();
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void theTabScreensHeaderMenuAndTabs() {
        List<WKUIConversationMsg> stored = WKIM.getInstance().getConversationManager().conversations;
        // Forty conversations are stored before setup so the list has rows to scroll through. The
        // store is cleared after setup so it is empty again for other tests.
        for (int i = 0; i < 40; i++) stored.add(new WKUIConversationMsg());
        ActivityController<TabActivity> screen = Robolectric.buildActivity(TabActivity.class).setup();
        stored.clear();
        ShadowLooper.idleMainLooper();
        ChatFragment f = (ChatFragment) screen.get().getSupportFragmentManager().findFragmentByTag("0");
        ViewGroup header = (ViewGroup) ((ViewGroup) f.requireView()).getChildAt(0);
        // Header children 0 and 2 open the contacts screen and the PC-login screen.
        header.getChildAt(0).performClick();
        started(ContactsActivity.class);
        header.getChildAt(2).performClick();
        started(PCLoginViewActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) f.requireView()).getChildAt(1);
        // With a target of row 30, tapping the title while resumed scrolls away from the top;
        // while paused, the same tap leaves the first visible row at 0.
        f.targetPosition = 30;
        assertTrue(firstRowAfterTap(header.getChildAt(1), list) > 0);
        screen.pause();
        assertEquals(0, firstRowAfterTap(header.getChildAt(1), list));
        screen.resume();
        // The last header child opens a popup menu; item ids 0 to 3 open the four screens listed
        // below, in order.
        header.getChildAt(3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Add friend", menu.getMenu().getItem(1).getTitle());
        Class<?>[] screens = {ChooseContactsActivity.class, AddFriendsActivity.class, NewFriendsActivity.class, SavedGroupsActivity.class};
        for (int i = 0; i < 4; i++) {
            menu.getMenu().performIdentifierAction(i, 0);
            started(screens[i]);
        }
        // The tab bar is the second child of the tab content's parent.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.get().findViewById(com.chat.uikit.R.id.tabContent).getParent()).getChildAt(1);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Picking the second tab hides the chat fragment and records index 1. After recreation,
        // the fragment tagged "1" is shown and three fragments exist.
        assertTrue(f.isHidden());
        assertEquals(1, TabActivity.currentIndex);
        assertFalse(screen.recreate().get().getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertEquals(3, screen.get().getSupportFragmentManager().getFragments().size());
    }
}
