/*
 * Tests UiHelper, built from a target object and an integer kind or from a kind alone, whose
 * methods act as stream encoder, insets listener, result callbacks, HTML text visitor, click
 * handler and update-dialog builder, with time formatters on its Companion. setUp switches the
 * default zone to UTC so fixed timestamps format to known strings, and tearDown restores the zone
 * saved when the instance was made. Toast checks go through toast(), which idles the main looper
 * before reading the latest toast, so posted toasts are counted.
 */
package app.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Application;
import android.provider.Settings;
import android.util.Range;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.core.impl.Quirks;
import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.chat.base.R;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.AppVersion;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserLimitInfo;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.entity.VerfiCodeResult;
import com.chat.redenvelop.model.BillMultiItem;
import com.chat.uikit.enity.UserQr;
import com.chat.uikit.group.WKAllMembersActivity;
import com.chat.uikit.search.MailListActivity;
import com.chat.uikit.user.BindPhoneActivity;
import com.chat.uikit.user.DeregisterDescActivity;
import com.chat.uikit.user.ScreenLockPwdActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.user.UserQrActivity;

import org.jsoup.Jsoup;
import org.jsoup.select.NodeTraversor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import app.callbacks.DispatchCallback;
import apps.ResultCallback;
import bill.BillCallback;
import callback.CallbackDispatcher;
import io.reactivex.rxjava3.disposables.Disposable;
import limit.LimitCallback;
import sheet.InsetsState;
import uikit.actions.ChatMenuHandler;
import uikit.actions.ChatMenuOwner;
import updates.ForceUpgradeHandler;
import updates.OptionalUpgradeHandler;
import usercallback.BindPhoneCallback;
import usercallback.QrCallback;
import util.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
    /**
     * Captured at instance creation, before setUp changes it, so tearDown can put the original
     * zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Under UTC, 1700000000000 ms formats as 22:13; another default zone would shift every
        // fixed-time assertion.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private String toast() {
        // Toasts posted to the main looper are shown once this idle runs them.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void encoderCopiesThroughThePooledBuffer() throws Exception {
        LruArrayPool pool = new LruArrayPool();
        // The pool starts with one 65536-byte buffer, and the 100000-byte input is larger, so the
        // copy needs more than one pass through it.
        byte[] buffer = new byte[65536];
        pool.put(buffer);
        byte[] data = new byte[100_000];
        new Random(1).nextBytes(data);
        File file = File.createTempFile("enc", ".bin");
        UiHelper encoder = new UiHelper(pool, 0);
        // encode copies the stream into the file and reports true; the file then matches the input
        // byte for byte.
        assertTrue(encoder.encode(new ByteArrayInputStream(data), file, new Options()));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // Asking the pool for 65536 bytes returns the same buffer, so the encoder gave back what
        // it borrowed.
        assertSame(buffer, pool.get(65536, byte[].class));
        // A path below a regular file cannot be opened, and encode reports false rather than
        // throwing.
        assertFalse(encoder.encode(new ByteArrayInputStream(data), new File(file, "x"), new Options()));
    }

    @Test
    public void insetsPadTheViewAndAreReturnedUnconsumed() {
        View view = new View(app);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();
        // The very same insets object comes back, not a consumed copy.
        assertSame(insets, new UiHelper(new InsetsState(view), 0).onApplyWindowInsets(view, insets));
        // Left, top and right take the insets 10, 20 and 30, while bottom stays 0 instead of 40.
        assertEquals(Arrays.asList(10, 20, 30, 0), Arrays.asList(view.getPaddingLeft(),
                view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
    }

    @Test
    public void listenerRolesGetTheirResults() {
        BillMultiItem bill = new BillMultiItem();
        // Kind 6 records 200 with the item on success, and on failure the code with null, dropping
        // the message.
        UiHelper bills = new UiHelper((BillCallback) (c, i) -> got.add(c + ":" + i), 6);
        bills.onSuccess(bill);
        bills.onFail(500, "x");
        UserLimitInfo info = new UserLimitInfo();
        UiHelper limits = new UiHelper((LimitCallback) (c, i) -> got.add(c + ":" + i), 9);
        limits.onSuccess(info);
        info.limit = 3;
        // With limit set to 3 the second success records nothing; the first, with the default
        // limit, recorded 200 and the info.
        limits.onSuccess(info);
        limits.onFail(1, "x");
        CommonResponse response = new CommonResponse();
        response.status = 201;
        response.msg = "m";
        // For status 201 and message m, kinds 11 and 13 record 200, while kind 14 passes 201 and m
        // through, and its failure records 1x.
        new UiHelper((operation.OperationListener) (c, m) -> got.add(c + m), 11).onSuccess(response);
        new UiHelper((results.CommonResultListener) (c, m) -> got.add(c + m), 13).onSuccess(response);
        new UiHelper((usercallback.StatusResultListener) (c, m) -> got.add(c + m), 14).onSuccess(response);
        new UiHelper((usercallback.StatusResultListener) (c, m) -> got.add(c + m), 14).onFail(1, "x");
        assertEquals(Arrays.asList("200:" + bill, "500:null", "200:" + info, "1:null", "200", "200", "201m", "1x"), got);

        List<String> replies = new ArrayList<>();
        // A failure reaches the ResultCallback as a JSON reply whose msg field is the failure
        // text.
        new UiHelper(new ResultCallback(1, null, replies::add), 22).onFail(1, "x");
        assertTrue(replies.get(0).contains("\"msg\":\"x\""));

        ChatMenuOwner owner = new ChatMenuOwner();
        owner.init(app);
        new UiHelper(new ChatMenuHandler(owner, 21), 10).onFail(400, "bad");
        assertEquals("bad", toast());
    }

    @Test
    public void screenRolesGetTheirResults() {
        UserQrActivity qrScreen = Robolectric.buildActivity(UserQrActivity.class).get();
        UserQr qr = new UserQr();
        // Kind 7 stores the QR result on the screen as the same object.
        new UiHelper(new QrCallback(qrScreen), 7).onSuccess(qr);
        assertSame(qr, qrScreen.userQr);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).get();
        UiHelper code = new UiHelper(new BindPhoneCallback(bind), 12);
        VerfiCodeResult result = new VerfiCodeResult();
        // Success stores the code result on the bind screen, and failure toasts the message.
        code.onSuccess(result);
        assertSame(result, bind.codeResult);
        code.onFail(1, "x");
        assertEquals("x", toast());

        WKAllMembersActivity members = Robolectric.buildActivity(WKAllMembersActivity.class).get();
        List<Object> shown = new ArrayList<>(Collections.singletonList("m0"));
        UiHelper page = new UiHelper(new DispatchCallback(0, members, shown), 15);
        // Success appends the page's members to the shown list, m0 then m1, and the failure leaves
        // it unchanged.
        page.onSuccess(new ArrayList<>(Collections.singletonList("m1")));
        page.onFail(1, "x");
        assertEquals(Arrays.asList("m0", "m1"), shown);
    }

    @Test
    public void htmlBecomesSpacedText() {
        StringBuilder text = new StringBuilder();
        // Block boundaries, br and line breaks each become one space and whitespace runs shrink to
        // one, except inside pre, where a and b keep two spaces; no space is left at either end.
        NodeTraversor.traverse(new UiHelper(text, 0),
                Jsoup.parse("<p>One</p>Two<br>three\n  four<pre>a  b</pre>").body());
        assertEquals("One Two three four a  b", text.toString());
    }

    @Test
    public void termsOpenInTheDeregisterScreen() {
        DeregisterDescActivity screen = Robolectric.setupActivity(DeregisterDescActivity.class);
        // A click adds a WebView as the first child of the content view, loading the terms page.
        new UiHelper(screen, 0).onClick(null);
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://app.example/terms.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void removedLockPasswordIsClearedAndTheScreenCloses() {
        UserInfoEntity user = new UserInfoEntity();
        user.lock_screen_pwd = "1234";
        UserConfig.saveUserInfo(user);
        ScreenLockPwdActivity screen = Robolectric.setupActivity(ScreenLockPwdActivity.class);
        // With 500 the message is toasted and the stored lock password stays 1234.
        new UiHelper(screen, 2).onResult(500, "x");
        assertEquals("x", toast());
        assertEquals("1234", UserConfig.getUserInfo().lock_screen_pwd);
        // With 200 the stored password is cleared and the screen finishes.
        new UiHelper(screen, 2).onResult(200, "");
        assertEquals("", UserConfig.getUserInfo().lock_screen_pwd);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userDetailSuccessStopsTheCountdown() {
        UserDetailActivity screen = Robolectric.setupActivity(UserDetailActivity.class);
        Disposable countdown = Disposable.empty();
        screen.disposable = countdown;
        TextView timer = screen.findViewById(com.chat.uikit.R.id.timerTv);
        timer.setText("59");
        UiHelper helper = new UiHelper(new CallbackDispatcher(screen, 0), 0);
        // A 500 toasts the message and leaves the countdown disposable untouched.
        helper.onResult(500, "x");
        assertEquals("x", toast());
        assertFalse(countdown.isDisposed());
        // A 200 drops the screen's disposable reference and empties the timer text.
        helper.onResult(200, "");
        assertNull(screen.disposable);
        assertEquals("", timer.getText().toString());
    }

    /**
     * Each call sets up a fresh screen and shows the dialog for a version with the given force
     * flag, returning the newest AlertDialog.
     */
    private AlertDialog showUpdate(UiHelper helper, int force) {
        MailListActivity screen = Robolectric.setupActivity(MailListActivity.class);
        AppVersion version = new AppVersion();
        version.is_force = force;
        version.app_version = "2.0";
        version.update_desc = "fix some\nbugs";
        helper.showUpdateDialog(screen, version);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateDialogKeepsTheTextAndLocksForcedUpdates() {
        UiHelper optional = new UiHelper(0);
        AlertDialog dialog = showUpdate(optional, 0);
        assertTrue(optional.getTarget() instanceof OptionalUpgradeHandler);
        assertEquals("fix some\nbugs", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        // Width is the display width divided by 5, then times 4, in integer steps: a 1082-pixel
        // display gives 216 * 4 = 864.
        assertEquals(ScreenUtils.INSTANCE.getDisplayMetrics().widthPixels / 5 * 4, dialog.getWindow().getAttributes().width);
        // An optional update can be dismissed and shows its cancel button.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelTv).getVisibility());

        UiHelper forced = new UiHelper(0);
        dialog = showUpdate(forced, 1);
        // A forced update's handler holds the dialog's progress bar, and the dialog cannot be
        // cancelled, with its cancel button gone.
        assertSame(dialog.findViewById(R.id.progressBar), ((ForceUpgradeHandler) forced.getTarget()).progressBar);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancelTv).getVisibility());
    }

    @Test
    public void durationsAndRelativeTimes() {
        // 3725 seconds is 3600 + 120 + 5, so 01:02:05; under an hour the hour field is dropped, so
        // 125 gives 02:05.
        assertEquals("01:02:05", UiHelper.Companion.formatDuration(3725));
        assertEquals("02:05", UiHelper.Companion.formatDuration(125));
        long now = UiHelper.Companion.currentTimeSeconds();
        // 30 seconds ago is Just now, 150 seconds is 150 / 60 = 2 whole minutes, and two hours ago
        // gives an empty string.
        assertEquals("Just now", UiHelper.Companion.formatRelativeTime(now - 30));
        assertEquals("2 minutes ago", UiHelper.Companion.formatRelativeTime(now - 150));
        assertEquals("", UiHelper.Companion.formatRelativeTime(now - 7200));
    }

    @Test
    public void yearIsOmittedOnlyInTheCurrentYear() {
        long now = UiHelper.Companion.currentTimeSeconds();
        Date today = new Date(now * 1000);
        // A time in the current year shows month and day only, and formatChatTime adds hour and
        // minute.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(today),
                UiHelper.Companion.formatDateOrTime(now));
        assertEquals(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(today),
                UiHelper.Companion.formatChatTime(now));
        // A timestamp from a past year includes the year, and formatChatTime also the seconds.
        assertEquals("2023-07-22", UiHelper.Companion.formatDateOrTime(1690027200L));
        assertEquals("2023-07-22 12:00:00", UiHelper.Companion.formatChatTime(1690027200L));
        // The same instant in milliseconds gives the same string, so both units are accepted,
        // while 50 yields an empty string.
        assertEquals("2023-07-22 12:00:00", UiHelper.Companion.formatChatTime(1690027200000L));
        assertEquals("", UiHelper.Companion.formatChatTime(50));
    }

    @Test
    public void fixedPatternsAndSameDay() {
        long ms = 1700000000000L;
        assertEquals("2023年11月14日", UiHelper.Companion.formatChineseDate(ms));
        // 1700000000000 ms under UTC is 22:13 in 24-hour form.
        assertEquals("22/13", UiHelper.Companion.formatWithPattern(ms, "HH/mm"));
        // The system 12/24 setting switches formatClock between 10:13 and 22:13.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("10:13", UiHelper.Companion.formatClock(ms));
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("22:13", UiHelper.Companion.formatClock(ms));
        assertEquals("PM", UiHelper.Companion.amPm(ms));
        // Twelve hours earlier falls before noon, giving AM.
        assertEquals("AM", UiHelper.Companion.amPm(ms - 12 * 3600_000L));
        // isSameDay takes seconds first and milliseconds second: the same instant matches, one day
        // later does not.
        assertTrue(UiHelper.Companion.isSameDay(1700000000L, ms));
        assertFalse(UiHelper.Companion.isSameDay(1700000000L, ms + 86_400_000L));
    }

    @Test
    public void sharedElementsBuildTransitionOptions() {
        MailListActivity screen = Robolectric.setupActivity(MailListActivity.class);
        View image = new View(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(image);
        // withSharedElements returns a helper of kind 20 whose target is ActivityOptions with
        // animation type 5 in its bundle.
        UiHelper options = UiHelper.Companion.withSharedElements(screen, Pair.create(image, "img"));
        assertEquals(20, options.getKind());
        assertEquals(5, ((ActivityOptions) options.getTarget()).toBundle().getInt("android:activity.animType"));
    }

    @Test
    public void triggerClicksItemOne() {
        // An item-click target receives item 1, and a helper with no target ignores triggerClick,
        // leaving one entry.
        new UiHelper((util.ItemClickListener) got::add, 0).triggerClick();
        new UiHelper(0).triggerClick();
        assertEquals(Collections.singletonList(1), got);
    }

    @Test
    public void quirkHoldersKeepTheirQuirk() {
        Range<Integer> range = new Range<>(15, 30);
        // Kind 0 exposes the legacy AE quirk's range by identity, and null when no such quirk is
        // present.
        assertSame(range, new UiHelper(new Quirks(Collections.singletonList(new AeFpsRangeLegacyQuirk(range))), 0).getTarget());
        assertNull(new UiHelper(new Quirks(Collections.emptyList()), 0).getTarget());
        CaptureSessionOnClosedNotCalledQuirk closed = new CaptureSessionOnClosedNotCalledQuirk();
        // Kind 18 exposes the capture-session quirk object itself.
        assertSame(closed, new UiHelper(new Quirks(Collections.singletonList(closed)), 18).getTarget());
    }
}
