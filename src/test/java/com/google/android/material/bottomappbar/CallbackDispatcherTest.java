/*
 * Exercises CallbackDispatcher, which takes a target object and an int code and, depending on
 * both, acts as a view size, an insets listener, a typeface or cache-value callback, a pattern
 * finder over a BitMatrix, a click handler or a result listener. A constructor taking only an int
 * drives DNS cache lookup, record building and hit counting. Each test wraps one real or
 * reflectively made target, fires a single callback and checks the target's resulting state, often
 * reading private fields through field(). Arguments that reach listeners collect in the shared
 * seen list, which the users proxy also fills. The DNS tests work on the static DnsCache,
 * DnsPrefetcher and DnsManager state.
 */
package com.google.android.material.bottomappbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import cache.DnsCache;
import cache.DnsPrefetcher;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.glide.ChooseResult;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.ui.WKLoginActivity;
import com.chat.login.ui.WKRegisterActivity;
import com.chat.redenvelop.PayPwdActivity;
import com.chat.uikit.group.GroupDetailActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import dns.DnsManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.DnsAnswer;
import model.DnsRecord;
import model.DnsResponse;
import model.DnsStats;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import results.CommonResultListener;
import user.UserListener;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * Material views read theme attributes when they are constructed, so each one is built on this
     * Material Components light theme rather than on the bare application context.
     */
    private static ContextThemeWrapper themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
    }

    /**
     * Callback arguments in arrival order; JUnit makes a new instance for each test method, so the
     * list starts empty in every test.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * Dynamic proxy for UserListener: any method called on it appends all of its arguments,
     * flattened, to seen, so one list records both the order of the calls and the order of each
     * call's arguments.
     */
    private final UserListener users = (UserListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{UserListener.class}, (p, m, a) -> seen.addAll(Arrays.asList(a)));

    /**
     * Reads a private field by the class that declares it, which has to be passed in because
     * getDeclaredField does not search superclasses.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theCollapsedFabIsASquareOfItsCollapsedSize() {
        // With the FAB and code 0 the dispatcher reports the collapsed size: it is positive,
        // square, padded evenly on both sides and equal to the height it writes into the layout
        // params.
        CallbackDispatcher size = new CallbackDispatcher(new ExtendedFloatingActionButton(themed()), 0);
        assertTrue(size.getWidth() > 0);
        assertEquals(size.getWidth(), size.getHeight());
        assertEquals(size.getPaddingStart(), size.getPaddingEnd());
        assertEquals(size.getWidth(), size.getLayoutParams().height);
    }

    @Test
    public void theScrimLayoutKeepsTheSystemInsetsAndConsumesThem() throws Exception {
        ScrimInsetsFrameLayout layout = new ScrimInsetsFrameLayout(themed());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build();
        // The 24 top and 48 bottom system insets end up in the layout's private insets Rect,
        // drawing is switched on so the layout can paint, and the returned insets are consumed, so
        // their bottom reads 0.
        WindowInsetsCompat result = new CallbackDispatcher(layout, 0).onApplyWindowInsets(layout, insets);
        assertEquals(new android.graphics.Rect(0, 24, 0, 48), field(layout, ScrimInsetsFrameLayout.class, "insets"));
        assertFalse(layout.willNotDraw());
        assertEquals(0, result.getSystemWindowInsetBottom());
    }

    @Test
    public void theBottomAppBarTracksItsSideInsets() throws Exception {
        BottomAppBar bar = new BottomAppBar(themed());
        // The private flag is forced true so that the bar takes the left system inset into
        // account; with it set, the 24-pixel left inset is stored in leftInset and the same insets
        // object is returned.
        Field left = BottomAppBar.class.getDeclaredField("paddingLeftSystemWindowInsets");
        left.setAccessible(true);
        left.setBoolean(bar, true);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(24, 0, 0, 0)).build();
        assertSame(insets, new CallbackDispatcher(bar, 0).onApplyWindowInsets(bar, insets, new ViewUtils.RelativePadding(0, 0, 0, 0)));
        assertEquals(24, field(bar, BottomAppBar.class, "leftInset"));
    }

    @Test
    public void aLoadedFontBecomesTheCollapsedTitleTypeface() {
        CollapsingTextHelper helper = new CollapsingTextHelper(new View(themed()));
        // Applying a typeface as the loaded font makes it the helper's collapsed typeface.
        new CallbackDispatcher(helper, 0).apply(Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, helper.getCollapsedTypeface());
    }

    @Test
    public void theModuleSizeIsMeasuredFromTheRunsBetweenTwoPatterns() {
        // A one-pixel-high row of black runs: 3 at the left edge, 7 around x=10, 7 around x=50 and
        // 3 at the right edge, with 4 white pixels inside each edge run and 33 between the middle
        // two.
        BitMatrix row = new BitMatrix(61, 1);
        for (int[] run : new int[][]{{0, 3}, {7, 7}, {47, 7}, {58, 3}}) {
            row.setRegion(run[0], 0, run[1], 1);
        }
        // Each way: 41 pixels up to the other centre plus 11 out to the border, less the shared start.
        float size = new CallbackDispatcher(row, 0).estimateModuleSize(new ResultPoint(10, 0), new ResultPoint(50, 0));
        // The expected value is the 102 pixels measured in both directions divided by 14, about
        // 7.29 pixels per module.
        assertEquals(102 / 14f, size, 0.001f);
    }

    @Test
    public void anAlignmentPatternIsFoundAroundItsEstimate() throws Exception {
        BitMatrix image = new BitMatrix(300, 300);
        // A 5x5-module pattern of 4-pixel modules centred on (100, 100).
        image.setRegion(90, 90, 20, 20);
        // Clearing the inner 12x12 square leaves a 4-pixel black ring; the centre block set next
        // completes black, white and black rings around (100, 100).
        for (int y = 94; y < 106; y++) {
            for (int x = 94; x < 106; x++) {
                image.unset(x, y);
            }
        }
        image.setRegion(98, 98, 4, 4);
        CallbackDispatcher finder = new CallbackDispatcher(image, 0);
        // The estimate (102, 102) is two pixels off the true centre, yet the pattern found lies
        // within a pixel of (100, 100).
        AlignmentPattern pattern = finder.findAlignment(4f, 4f, 102, 102);
        assertEquals(100f, pattern.getX(), 1f);
        assertEquals(100f, pattern.getY(), 1f);
        // With the float arguments changed to 40 and 0.1 nothing in the image fits, so the call
        // must throw NotFoundException; a normal return reaches the AssertionError and fails the
        // test.
        try {
            finder.findAlignment(40f, 0.1f, 100, 100);
            throw new AssertionError();
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void theTermsLinkOpensFromTheLoginAndRegisterScreens() {
        WKLoginActivity login = Robolectric.buildActivity(WKLoginActivity.class).get();
        // The login screen is paired with code 27 and the register screen with code 0; either
        // click starts a page whose url extra is the terms page.
        new CallbackDispatcher(login, 27).onClick(null);
        assertEquals("https://service.example/terms.html", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        WKRegisterActivity register = Robolectric.buildActivity(WKRegisterActivity.class).get();
        new CallbackDispatcher(register, 0).onClick(null);
        assertEquals("https://service.example/terms.html", shadowOf(register).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aLoadedCacheValueCompletesItsEntry() throws Exception {
        // LoadingValueReference is not public in Guava's LocalCache, so it is built through its
        // no-argument constructor by reflection.
        Constructor<?> constructor = Class.forName("com.google.common.cache.LocalCache$LoadingValueReference").getDeclaredConstructor();
        constructor.setAccessible(true);
        Object reference = constructor.newInstance();
        // Applying a value both returns it and completes the reference's futureValue with it, so
        // get() on that future yields "v".
        assertEquals("v", new CallbackDispatcher(reference, 0).apply((Object) "v"));
        assertEquals("v", ((ListenableFuture<?>) field(reference, reference.getClass(), "futureValue")).get());
    }

    @Test
    public void aStatusReplyIsRelayed() {
        // Each relayed code and message is recorded as one concatenated string.
        CommonResultListener listener = (code, msg) -> seen.add(code + msg);
        CommonResponse response = new CommonResponse();
        response.status = 200;
        response.msg = "ok";
        // Under code 11 a success passes on the response's status and msg, and a failure passes on
        // its own code and message.
        new CallbackDispatcher(listener, 11).onSuccess(response);
        new CallbackDispatcher(listener, 11).onFail(500, "x");
        assertEquals(Arrays.asList("200ok", "500x"), seen);
    }

    @Test
    public void aFetchedUserOrListAndAUserOperationReachTheUserListener() {
        UserInfoEntity user = new UserInfoEntity();
        List<String> list = Arrays.asList("u1");
        // The first three calls use code 12, the next two 15 and the last two 16; the expected
        // list below is the listener's arguments from all of them, flattened in order.
        new CallbackDispatcher(users, 12).onSuccess(null);
        new CallbackDispatcher(users, 12).onSuccess(user);
        new CallbackDispatcher(users, 12).onFail(404, "gone");
        new CallbackDispatcher(users, 15).onSuccess(list);
        new CallbackDispatcher(users, 15).onFail(500, "x");
        new CallbackDispatcher(users, 16).onSuccess(new CommonResponse());
        new CallbackDispatcher(users, 16).onFail(500, "x");
        // Handling the fetched user also sets its type to 1.
        assertEquals(1, user.type);
        // The test passes no 200 into any call, so each 200 in this list is supplied by the
        // dispatcher.
        assertEquals(Arrays.asList(200, "", user, 404, "gone", null, "", list, 200, "x", null, 500, 200, 0, "", 500, 0, "x"), seen);
    }

    @Test
    public void aSetPayPasswordIsRememberedAndTheScreenCloses() {
        // setupActivity drives the screen through create, start and resume before the result
        // arrives.
        PayPwdActivity activity = Robolectric.setupActivity(PayPwdActivity.class);
        // A 200 result marks the new payment password as set on the saved user, shows the Done
        // toast and finishes the screen.
        new CallbackDispatcher(activity, 0).onResult(200, "");
        assertTrue(UserConfig.getUserInfo().password_new_set);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Wraps one ChooseResult carrying the given path in a mutable ArrayList, the list type
     * onChoose is given.
     */
    private static ArrayList<ChooseResult> picked(String path) {
        ChooseResult result = new ChooseResult();
        result.path = path;
        return new ArrayList<>(Arrays.asList(result));
    }

    @Test
    public void aPickedGroupAvatarOpensTheCropScreen() {
        GroupDetailActivity activity = Robolectric.setupActivity(GroupDetailActivity.class);
        // The empty pick starts nothing; the one-item pick starts the crop screen for a result
        // with its path, and the final null check shows that no other start was queued.
        new CallbackDispatcher(activity, 20).onChoose(new ArrayList());
        new CallbackDispatcher(activity, 20).onChoose(picked("/a.jpg"));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("/a.jpg", crop.getStringExtra("path"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Stores a record under the scope:host:type key that lookupRecord("s", host, "A") reads, with
     * queryTime set age seconds back on the System.nanoTime clock.
     */
    private static DnsRecord cached(String host, int ttl, int age) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        record.ttl = ttl;
        record.queryTime = System.nanoTime() - age * 1_000_000_000L;
        DnsCache.put("s:" + host + ":A", record);
        return record;
    }

    @Test
    public void aCachedRecordIsServedUntilItExpires() {
        // Each record has a 60-second ttl: at age 10 it is served, at age 55 it is served and its
        // host is queued in DnsPrefetcher.hosts, and at age 70 it is past its ttl and the lookup
        // returns null.
        CallbackDispatcher lookup = new CallbackDispatcher(1);
        DnsRecord fresh = cached("fresh.example", 60, 10);
        DnsRecord ending = cached("ending.example", 60, 55);
        cached("old.example", 60, 70);
        assertSame(fresh, lookup.lookupRecord("s", "fresh.example", "A"));
        assertSame(ending, lookup.lookupRecord("s", "ending.example", "A"));
        assertTrue(DnsPrefetcher.hosts.contains("ending.example"));
        assertNull(lookup.lookupRecord("s", "old.example", "A"));
        // With DnsManager disabled even the fresh record is not served; the static flag is
        // switched back on for the other tests.
        DnsManager.enabled = false;
        assertNull(lookup.lookupRecord("s", "fresh.example", "A"));
        DnsManager.enabled = true;
    }

    private static DnsAnswer answer(String ip, int ttl) {
        DnsAnswer answer = new DnsAnswer();
        answer.ip = ip;
        answer.ttl = ttl;
        return answer;
    }

    @Test
    public void aResolverResponseBecomesACachedRecord() {
        DnsResponse response = new DnsResponse();
        response.scope = "s";
        response.host = "h.example";
        response.queryType = "A";
        response.source = "httpdns";
        response.answers = new DnsAnswer[]{answer("1.2.3.4", 30), answer("5.6.7.8", 120)};
        // Answers of 30 and 120 seconds give a record with a ttl of 120 and an ipList joining both
        // IPs with a semicolon in answer order; the second address scores 9999, and the record is
        // placed in DnsCache under s:h.example:A.
        DnsRecord record = new CallbackDispatcher(1).buildRecord(response);
        assertEquals(120, record.ttl);
        assertEquals("1.2.3.4;5.6.7.8", record.ipList);
        assertEquals(9999f, record.addresses.get(1).score, 0f);
        assertSame(record, DnsCache.entries.get("s:h.example:A").record);
        // A response with no answers builds no record.
        response.answers = new DnsAnswer[0];
        assertNull(new CallbackDispatcher(1).buildRecord(response));
    }

    @Test
    public void aCacheHitIsCountedAndKeepsTheHighestLevel() {
        DnsRecord record = new DnsRecord();
        record.level = 3;
        record.stats = new DnsStats();
        record.stats.maxLevel = 1;
        // One hit on a level-3 record whose stats had a maxLevel of 1 counts one hit and raises
        // maxLevel to 3.
        new CallbackDispatcher(1).recordUsage(record);
        assertEquals(1, record.stats.hitCount.get());
        assertEquals(3, record.stats.maxLevel);
    }
}
