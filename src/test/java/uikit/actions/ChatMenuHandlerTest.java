/*
 * Tests ChatMenuHandler, which pairs an owner initialised with the application with an action id
 * that picks the menu entry or action. The cases covered are settings entries and panel icons,
 * screens started from the application context with FLAG_ACTIVITY_NEW_TASK, the upload limit on
 * the file button, and permission checks before camera and album. A last test saves a favourite
 * sticker through the API, running against a local MockWebServer and waiting for the toast that
 * ends the request.
 */
package uikit.actions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.chat.base.entity.StickerEntity;
import com.chat.base.entity.UserLimit;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChooseFileActivity;
import com.chat.uikit.chat.msgmodel.WKStickerContent;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.setting.MsgNoticesSettingActivity;
import com.chat.uikit.setting.SecureActivity;
import com.chat.uikit.setting.SettingActivity;
import com.lorvevan.wukongim.entity.WKMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import menu.ChatActionItem;
import menu.ChatIconItem;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pool.ArrayPools;
import database.DatabaseHolder;
import android.database.DatabaseUtils;

@RunWith(RobolectricTestRunner.class)
public class ChatMenuHandlerTest {
    /**
     * A fresh application and owner for each test, set in setUp.
     */
    private Application app;
    private ChatMenuOwner owner;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        owner = new ChatMenuOwner();
        // The owner is initialised with the application before any handler is made.
        owner.init(app);
    }

    /**
     * Pops the next activity the application started, checks its class and requires the new-task
     * flag, which a start from a non-activity context needs.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private ChatMenuHandler handler(int actionId) {
        return new ChatMenuHandler(owner, actionId);
    }

    private ChatActivity chat() {
        return Robolectric.buildActivity(ChatActivity.class).create().get();
    }

    @Test
    public void generalSettingsEntryCarriesTheNewVersionFlag() {
        // Id 15 returns the "General" entry, whose listener opens settings and passes on the
        // item's new-version flag.
        ChatActionItem item = (ChatActionItem) handler(15).invoke(null);
        assertEquals("General", item.getText());
        item.setHasNewVersion(true);
        item.getListener().onSettingsItem(item);
        Intent intent = started(SettingActivity.class);
        assertTrue(intent.getBooleanExtra("hasNewVersion", false));
    }

    @Test
    public void securityAndNoticeSettingsOpenTheirScreens() {
        // Id 99 gives the "Security" entry, which opens SecureActivity.
        ChatActionItem item = (ChatActionItem) handler(99).invoke(null);
        assertEquals("Security", item.getText());
        item.getListener().onSettingsItem(item);
        started(SecureActivity.class);
        // Id 28 opens the notice settings even when handed the Security item.
        handler(28).onSettingsItem(item);
        started(MsgNoticesSettingActivity.class);
    }

    @Test
    public void panelIconsAreBuilt() {
        // Ids 3 and 4 build the Image and Contact card panel icons.
        assertEquals("Image", ((ChatIconItem) handler(3).invoke(null)).getText());
        assertEquals("Contact card", ((ChatIconItem) handler(4).invoke(null)).getText());
    }

    @Test
    public void fileButtonNeedsTheUploadLimit() {
        ChatActivity activity = chat();
        ChatMenuHandler file = handler(22);
        // Before any limit is stored, the upload is refused with a toast.
        file.handleActivity(activity);
        assertEquals("You are not allowed to upload files", ShadowToast.getTextOfLatestToast());

        UserLimit limit = new UserLimit();
        limit.uploadDocument = 1;
        // Id 17 stores the limit; with uploadDocument 1, the next press opens the file chooser.
        handler(17).invoke(limit);
        file.handleActivity(activity);
        assertEquals(ChooseFileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void cameraStartsOnlyWithThePermission() {
        List<Object> events = new ArrayList<>();
        ArrayPools.arrayPool.register("open_camera_no_refresh_net", param -> events.add(param));
        ChatActivity activity = chat();
        // Without the camera permission, no activity is started.
        handler(25).handleActivity(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions("android.permission.CAMERA");
        handler(25).handleActivity(activity);
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(activity).getNextStartedActivity().getAction());
        // Two events were posted under "open_camera_no_refresh_net" across the two presses.
        assertEquals(2, events.size());
    }

    @Test
    public void albumStartsOnlyWithThePermissions() {
        ChatActivity activity = chat();
        // Granting the owner's album permissions lets id 5 start a content picker.
        shadowOf(app).grantPermissions(ChatMenuOwner.Companion.albumPermissions());
        handler(5).invoke(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void contactChooserAcceptsOnlyNull() {
        // Id 11 opens the contact chooser with type 2.
        handler(11).invoke(null);
        Intent intent = started(ChooseContactsActivity.class);
        assertEquals(2, intent.getIntExtra("type", 0));
        // Id 12 returns null for a null argument.
        assertNull(handler(12).invoke(null));
    }

    @Test
    public void tabEntryOpensTheMainScreen() {
        handler(14).invoke(null);
        started(TabActivity.class);
    }

    @Test
    public void favouriteStickerIsSavedAndAnnounced() throws Exception {
        List<Object> events = new ArrayList<>();
        // Captures the sticker posted after it is saved.
        ArrayPools.arrayPool.register("wk_refresh_favorite_sticker", param -> events.add(param));
        try (MockWebServer server = new MockWebServer()) {
            // The server answers with the saved sticker's id and url.
            server.enqueue(new MockResponse().setBody("{\"emojiId\":\"e1\",\"emojiUrl\":\"u\"}"));
            // Points the API client at the mock server, so the request goes there.
            api.ApiClient.INSTANCE.setBaseUrl(server.url("/v1/").toString());
            WKMsg msg = new WKMsg();
            msg.baseContentMsgModel = new WKStickerContent("e1");

            handler(8).invoke(msg);
            // Polls up to 200 times, 20 ms apart (about 4 s), running main-looper tasks until the
            // result toast appears.
            for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 1; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            RecordedRequest request = server.takeRequest();
            assertEquals("/v1/sticker/user", request.getPath());
            // Only the emoji id is sent in the request body.
            assertEquals("{\"emojiId\":\"e1\"}", request.getBody().readUtf8());
            assertEquals("Done", ShadowToast.getTextOfLatestToast());
            // The url from the response is stored in sticker_tab and also carried by the posted
            // event.
            assertEquals("u", DatabaseUtils.stringForQuery(DatabaseHolder.provider.getSession().second, "select emoji_url from sticker_tab where emoji_id='e1'", null));
            assertEquals("u", ((StickerEntity) events.get(0)).emojiUrl);
        }
    }
}
