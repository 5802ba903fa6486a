/*
 * Tests ChatActionHandler, whose integer id selects how each of its callbacks behaves. The cases
 * covered are starting the contact chooser, returning module configs, alerting on an incoming
 * call, converting sizes, routing events, applying window insets, showing failure toasts, posting
 * the image-edit event and serving a camera surface. Each test makes a fresh handler for every id
 * it uses. Effects are checked through Robolectric shadows or through listeners registered on
 * ArrayPools.arrayPool.
 */
package uikit.actions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppHolder;
import menu.ChatToolbarConfig;
import menu.DatabaseConfig;
import pool.ArrayPools;
import events.EventHandler;
import events.Event;

@RunWith(RobolectricTestRunner.class)
public class ChatActionHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new handler on every call, so the id alone decides which branch the callbacks take.
     */
    private ChatActionHandler handler(int actionId) {
        return new ChatActionHandler(actionId);
    }

    /**
     * Padding in left, top, right, bottom order, for comparison with List.of.
     */
    private List<Integer> padding(View view) {
        return List.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Test
    public void contactCardPickerHidesThePeerOfAPersonalChat() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).create().get();
        // Channel type 1 is the personal-chat case; type 2 below is not.
        activity.channelId = "u1";
        activity.channelType = 1;
        handler(4).handleActivity(activity);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseContactsActivity.class.getName(), intent.getComponent().getClassName());
        // Both flags must be set on the chooser intent.
        assertTrue(intent.getBooleanExtra("chooseBack", false) && intent.getBooleanExtra("singleChoose", false));
        assertEquals("u1", intent.getStringExtra("unVisibleUIDs"));
        activity.channelType = 2;
        handler(4).handleActivity(activity);
        // For type 2 the peer is not hidden, so the extra is absent.
        assertFalse(shadowOf(activity).getNextStartedActivityForResult().intent.hasExtra("unVisibleUIDs"));
    }

    @Test
    public void moduleConfigs() {
        // Ids 0 to 3 return module configs. Id 0 is an enabled toolbar, 1 a database config named
        // "uikit_sql", 2 enabled but not visible, and 3 disabled.
        assertTrue(((ChatToolbarConfig) handler(0).invoke(null)).getEnabled());
        assertEquals("uikit_sql", ((DatabaseConfig) handler(1).invoke(null)).getName());
        ChatToolbarConfig hidden = (ChatToolbarConfig) handler(2).invoke(null);
        assertTrue(hidden.getEnabled() && !hidden.getVisible());
        assertFalse(((ChatToolbarConfig) handler(3).invoke(null)).getEnabled());
    }

    @Test
    public void incomingCallVibratesAndNotifies() {
        WKChannel channel = new WKChannel("u9", (byte) 1);
        channel.channelRemark = "Bob";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        // A non-String argument is ignored and the call returns null.
        assertNull(handler(30).invoke(7));
        // "u9" is saved with the remark "Bob", so the device vibrates and notification 2 is titled
        // Bob.
        handler(30).invoke("u9");
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals("Bob", shadowOf(notifications.getNotification(2)).getContentTitle());
        // For an unknown uid, notification 2 is reposted with an empty title.
        handler(30).invoke("unknown");
        assertEquals("", shadowOf(notifications.getNotification(2)).getContentTitle());
    }

    @Test
    public void sizeVariantEventRoutingAndErrorsAreHandled() {
        // A RequestedSize becomes a ResolvedSize with the same value, 5. A size that is already
        // resolved comes back as the same object.
        sizes.Size converted = handler(0).resolve(new sizes.RequestedSize(5));
        assertEquals(5, ((sizes.ResolvedSize) converted).getValue());
        sizes.Size other = new sizes.ResolvedSize(2);
        assertSame(other, handler(0).resolve(other));

        List<String> calls = new ArrayList<>();
        // Each method records its letter, so the order of the routed calls can be checked.
        EventHandler handler = new EventHandler() {
            public void a() { calls.add("a"); }
            public void b(Event e) { calls.add("b"); }
            public void c(Event e) { calls.add("c"); }
            public void e() { calls.add("e"); }
            public void g(Event e) { calls.add("g"); }
        };
        // Ids 22, 20, 21, 23 and 0 reach b, c, g, a and e in turn. Methods a and e take no event.
        for (int id : new int[]{22, 20, 21, 23, 0}) handler(id).route(handler, new Event());
        assertEquals(List.of("b", "c", "g", "a", "e"), calls);
        // An error passed to accept must not propagate out of the test.
        handler(0).accept(new RuntimeException());
    }

    @Test
    public void missingExtractorExtensionsAreReported() {
        // With no extractor extension classes present, the id-1 handler throws
        // ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> handler(1).newExtractorConstructor());
    }

    @Test
    public void insetsBecomePadding() {
        View view = new View(app);
        view.setPadding(5, 0, 7, 0);
        // Status bar 60 at the top, navigation bar 48 at the bottom, and a visible IME 800 at the
        // bottom.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 800))
                .setVisible(WindowInsetsCompat.Type.ime(), true).build();
        // Id 0 keeps left and right padding (5, 7), sets top to the status bar's 60 and bottom to
        // the navigation bar's 48, ignoring the IME, and returns the insets unchanged.
        assertSame(insets, handler(0).onApplyWindowInsets(view, insets));
        assertEquals(List.of(5, 60, 7, 48), padding(view));
        // Id 13 sets bottom padding to the IME's 800, zeroes the other sides and returns CONSUMED.
        assertSame(WindowInsetsCompat.CONSUMED, handler(13).onApplyWindowInsets(view, insets));
        assertEquals(List.of(0, 0, 0, 800), padding(view));
    }

    @Test
    public void failedOperationsShowTheirMessage() {
        // Code 200 shows no toast, while code 500 shows the message as a long toast.
        handler(6).onResult(200, "ok");
        assertEquals(0, ShadowToast.shownToastCount());
        handler(6).onResult(500, "fail");
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Id 14 shows the message text exactly as given.
        handler(14).onResult(500, "plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaEditPostsTheEditEvent() {
        List<Object> events = new ArrayList<>();
        // The listener captures whatever is posted under "edit_img".
        ArrayPools.arrayPool.register("edit_img", param -> events.add(param));
        handler(25).onStartMediaEdit(new androidx.fragment.app.Fragment(), new com.luck.picture.lib.entity.LocalMedia(), 1);
        // Starting the edit marks AppHolder as coming from image edit and posts an EditImageEvent
        // of type 28.
        assertTrue(AppHolder.instance.isFromEditImage);
        assertEquals(28, ((image.EditImageEvent) events.get(0)).getType());
    }

    @Test
    public void cameraGetsASurfaceOfTheRequestedSize() throws Exception {
        // A 640 x 480 request with a no-op callback.
        androidx.camera.core.SurfaceRequest request = new androidx.camera.core.SurfaceRequest(new android.util.Size(640, 480), null, () -> { });
        handler(0).onSurfaceRequested(request);
        // Once handled, the request's deferrable surface resolves to a surface.
        assertNotNull(request.getDeferrableSurface().getSurface().get());
    }
}
