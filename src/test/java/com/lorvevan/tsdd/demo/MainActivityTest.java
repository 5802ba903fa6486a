/*
 * Drives MainActivity with Robolectric through its start-up paths: the agreement dialog and the
 * pages its links open, agreeing without a token, the server race and its failure popup, a race
 * that is already running, a good boot that picks the next screen, a new user's avatar upload, and
 * the status bar colours. Helpers seed saved state through login(), start the screen and read the
 * next started activity; race() and await() poll the main looper while background work runs. The
 * race tests point the race at a local server through a system property, and the upload test
 * points the API at a MockWebServer through the apiUrl field that boot() copies into the boot
 * info.
 */
package com.lorvevan.tsdd.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;

import app.racing.ServerRaceTask;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.login.BootErrorPopup;
import com.chat.login.ui.PerfectUserInfoActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.manager.CMDManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.yyu.acrg.module.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import racestub.NodeInfoStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Launcher intent: with it the agreement waits 1500 ms, while a plain intent shows it at once.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Consumes the next started activity, so repeated calls return successive starts.
     */
    private static String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Switches the agreement off and saves a signed-in user with token t plus a boot info with the
     * given id; a null uid or name is stored as given.
     */
    private static void login(String uid, String name, String serverId) {
        PreferencesStore.getInstance().putBoolean("show_agreement_dialog", false);
        UserInfoEntity user = new UserInfoEntity();
        user.token = "t";
        user.uid = uid;
        user.name = name;
        UserConfig.saveUserInfo(user);
        BootInfo info = new BootInfo();
        info.setId(serverId);
        AppConfig.saveBootInfo(info);
    }

    @Test
    public void theAgreementShowsAfterTheLauncherWaitOrAtOnceAndItsLinksOpenTheirPages() {
        MainActivity activity = start(LAUNCH);
        // Nothing shows before the launcher wait runs out.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        Object[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] names = {"User Agreement", "Privacy Policy"};
        // The first two clickable spans cover the two link names, in that order.
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.toString().substring(text.getSpanStart(links[i]), text.getSpanEnd(links[i])));
        }
        ((ClickableSpan) links[0]).onClick(message);
        assertEquals("https://app.example/terms.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        ((ClickableSpan) links[1]).onClick(message);
        // The intent from the second link is run as the web page screen to check what it loads and
        // how its chrome client reacts.
        WKWebViewActivity page = Robolectric.buildActivity(WKWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = page.viewBinding.webView;
        assertEquals("https://app.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        WebChromeClient client = web.getWebChromeClient();
        client.onReceivedTitle(web, "Privacy");
        // A received title becomes the page title, and progress 100 hides the progress bar.
        client.onProgressChanged(web, 100);
        assertEquals("Privacy", page.titleTv.getText().toString());
        assertEquals(View.GONE, page.viewBinding.progressBar.getVisibility());
        Object[] chosen = {null};
        // The file chooser starts a picker for a result; returning OK with a Uri delivers it to
        // the callback as a one-element array and clears the stored callback.
        client.onShowFileChooser(web, uris -> chosen[0] = uris, null);
        Uri file = Uri.parse("content://files/1");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, ((Uri[]) chosen[0])[0]);
        assertNull(page.filePathCallback);
    }

    @Test
    public void agreeingWithoutATokenGoesToIdSetup() {
        // A plain intent and no saved token: the agreement shows at once, and agreeing goes to ID
        // setup and finishes the launcher.
        MainActivity activity = start(new Intent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.chat.login.ui.IDSettingActivity", next(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Signs in with only a boot id, starts the screen and polls up to 200 times at 50 ms for a
     * BootErrorPopup as the last content child; it returns null if none appears.
     */
    private static BootErrorPopup race(String id) throws InterruptedException {
        login(null, null, id);
        MainActivity activity = start(new Intent());
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            View last = content.getChildAt(content.getChildCount() - 1);
            if (last instanceof BootErrorPopup) {
                return (BootErrorPopup) last;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void theRaceShowsWhyTheBootFails() throws Exception {
        NodeInfoStandIn standIn = new NodeInfoStandIn(Paths.get("stubs/racestub/nodes.txt"));
        System.setProperty("race.node.urls", "http://127.0.0.1:" + standIn.start(0, 0) + "/%s");
        // Each id, looked up against the nodes file, fails for a different reason, shown as the
        // matching string resource.
        String[] ids = {"zz", "b2", "c3", "d4"};
        int[] reasons = {R.string.id_not_exist, R.string.id_has_ban, R.string.id_api_url_unable, R.string.id_tcp_url_unable};
        try {
            for (int i = 0; i < ids.length; i++) {
                assertEquals(RuntimeEnvironment.getApplication().getString(reasons[i]), race(ids[i]).errorMessage);
            }
        } finally {
            // Clearing the property and stopping the server in finally undoes both even when an
            // assertion fails.
            System.clearProperty("race.node.urls");
            standIn.stop();
        }
        // With the local server stopped and the property cleared, the race for a1 reaches no
        // server; clicking the second view in the popup's first group then leads to ID setup and
        // finishes the screen.
        BootErrorPopup popup = race("a1");
        assertEquals("Could not reach the servers of this ID", popup.errorMessage);
        ((ViewGroup) popup.getChildAt(0)).getChildAt(1).performClick();
        MainActivity activity = (MainActivity) popup.getContext();
        assertEquals("com.chat.login.ui.IDSettingActivity", next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRunningRaceIsNotStartedAgain() {
        ServerRaceTask task = ServerRaceTask.getInstance();
        long started = task.executor.getTaskCount();
        // Marking the singleton's race as running makes a new start skip it: the executor's task
        // count stays the same and one ServerIDManager log line is written. The flag is reset
        // before the checks, so a failing check does not leave it set.
        task.racing.set(true);
        login(null, null, "a1");
        start(new Intent());
        task.racing.set(false);
        assertEquals(started, task.executor.getTaskCount());
        assertEquals(1, ShadowLog.getLogsForTag("ServerIDManager").size());
    }

    /**
     * Default API address that boot() writes into the boot info; the avatar test swaps in the mock
     * server's URL first, and JUnit's new instance per test keeps that change from carrying over.
     */
    private String apiUrl = "http://127.0.0.1:9/api";
    private Intent started;

    /**
     * Signs in with boot id a1, sets the given public key on the current command manager, replaces
     * that manager with a new one, then hands a boot info marked as existing straight to
     * handleBootInfo. It returns the started screen's short class name followed by its from extra,
     * or -1 when there is none.
     */
    private String boot(String uid, String name, String key) {
        login(uid, name, "a1");
        WKIM.getInstance().getCMDManager().setRSAPublicKey(key);
        ReflectionHelpers.setField(WKIM.getInstance(), "cmdManager", new CMDManager());
        BootInfo info = new BootInfo();
        info.setId("a1");
        info.setOssInfo(new OssInfo());
        info.getOssInfo().idExist = true;
        info.setApiUrl(apiUrl);
        info.setTcpAddress("127.0.0.1:9");
        MainActivity activity = start(new Intent(LAUNCH).putExtra("from", 2));
        MainActivity.handleBootInfo(activity, "a1", info);
        assertTrue(activity.isFinishing());
        started = shadowOf(activity).getNextStartedActivity();
        return started.getComponent().getShortClassName() + started.getIntExtra("from", -1);
    }

    @Test
    public void aGoodBootSetsTheApiAndGoesToLoginProfileOrTabs() {
        // Without a uid it goes to the login screen, ending in 2 because of the launch's from 2.
        // The API base URL gains a trailing slash and the TCP address is saved. A uid and name
        // without a key still go to login; adding a key goes to the tabs with no from extra.
        assertEquals("com.chat.login.ui.WKLoginActivity2", boot(null, null, null));
        assertEquals("http://127.0.0.1:9/api/", api.ApiClient.INSTANCE.client().baseUrl().toString());
        assertEquals("127.0.0.1:9", AppConfig.getBootInfo().getTcpAddress());
        assertEquals("com.chat.login.ui.WKLoginActivity2", boot("u", "Ann", null));
        assertEquals("com.chat.uikit.TabActivity-1", boot("u", "Ann", "k"));
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each time; if the
     * condition never holds it returns quietly and the caller's assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aNewUsersAvatarIsPickedUploadedAndShown() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three queued replies: the first upload gets 500, and the two requests of the second
        // attempt get MockResponse's default 200.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        apiUrl = server.url("/api").toString();
        // A uid without a name sends boot to the profile screen with no from extra.
        assertEquals("com.chat.login.ui.PerfectUserInfoActivity-1", boot("u", null, null));
        PerfectUserInfoActivity screen = Robolectric.buildActivity(PerfectUserInfoActivity.class, started).setup().get();
        // the picker ignores a quick second open
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        // Clicking the avatar opens the picker screen.
        screen.wkVBinding.avatarLayout.avatarIv.performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        LocalMedia image = new LocalMedia();
        // The picked image is a one-byte temporary file.
        image.setRealPath(Files.write(Files.createTempFile("avatar", ".png"), new byte[]{1}).toString());
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(image));
        // The picker's result listener is kept in shared selector config, so the test calls it
        // directly with the picked list.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        await(() -> ShadowToast.shownToastCount() > 0);
        // The 500 reply produces the Server Error toast and hides the progress bar.
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.wkVBinding.progressBar.getVisibility());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The second pick makes two requests, three in all: the first one taken is the failed
        // request, then one with a uuid query, then a plain one to the same avatar path.
        await(() -> server.getRequestCount() == 3);
        server.takeRequest();
        assertTrue(server.takeRequest().getPath().startsWith("/api/users/u/avatar?uuid="));
        assertEquals("/api/users/u/avatar", server.takeRequest().getPath());
        // Resetting the selector config and shutting down the server keep the shared listener and
        // the open port out of later tests.
        SelectorProviders.getInstance().reset();
        server.shutdown();
    }

    @Test
    public void theStatusBarIconsAreDarkInLightModeAndLightInDarkMode() {
        // Following the system night mode, the default configuration is light: a transparent
        // status bar with a light-appearance bar, then with +night added the bar is not light.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Window window = start(LAUNCH).getWindow();
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertTrue(WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars());
        RuntimeEnvironment.setQualifiers("+night");
        window = start(LAUNCH).getWindow();
        assertFalse(WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars());
    }
}
