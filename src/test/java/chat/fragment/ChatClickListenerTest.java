package chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.chat.login.ui.PCLoginViewActivity;
import com.chat.uikit.TabActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.fragment.ChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ChatClickListenerTest {
    private ChatFragment attach(TabActivity activity) {
        ChatFragment fragment = new ChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theContactsButtonOpensTheContactsScreen() {
        TabActivity activity = Robolectric.setupActivity(TabActivity.class);
        new ChatClickListener(attach(activity), 0).onClick(null);
        assertEquals(ContactsActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderBringsTheListBackToTheTop() {
        ChatFragment fragment = attach(Robolectric.setupActivity(TabActivity.class));
        fragment.requireView().scrollTo(0, 300);
        new ChatClickListener(fragment, 1).onClick(null);
        assertEquals(0, fragment.requireView().getScrollY());
    }

    @Test
    public void theDesktopLoginEntryOpensItsScreen() {
        TabActivity activity = Robolectric.setupActivity(TabActivity.class);
        new ChatClickListener(attach(activity), 2).onClick(null);
        assertEquals(PCLoginViewActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    public static class MenuActivity extends TabActivity {
        boolean menuOpened;

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            menuOpened = true;
            return super.onMenuOpened(featureId, menu);
        }
    }

    @Test
    public void anyOtherActionOpensTheMenu() {
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        new ChatClickListener(attach(activity), 7).onClick(null);
        assertTrue(activity.menuOpened);
    }
}
