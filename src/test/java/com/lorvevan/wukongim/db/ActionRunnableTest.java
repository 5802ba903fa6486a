/*
 * Drives ActionRunnable through one numbered kind after another and checks each kind's effect on
 * the target handed to it. Kinds are grouped by area: application start-up, deferred callbacks and
 * IM steps, login screens, dialogs and text, and call-kit views. Every test builds a fresh
 * ActionRunnable through run and then asserts only on observable state: the shared seen list,
 * flags, activity results, dialog visibility or view hierarchy. The seen list belongs to each test
 * instance, so its expected order in a test is the order of the run calls in that test.
 */
package com.lorvevan.wukongim.db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import app.AppHandler;
import com.chat.base.ui.components.AnimatedTextView;
import com.chat.login.ui.*;
import com.chat.uikit.group.*;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import com.lorvevan.wukongim.interfaces.*;
import com.lorvevan.wukongim.message.timer.*;
import com.tencent.qcloud.tuikit.tuicallkit.manager.feature.CallingBellFeature;
import com.tencent.qcloud.tuikit.tuicallkit.manager.observer.CallEngineObserver;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.floatwindow.FloatWindowView;
import dialogs.*;
import emoji.EmojiHolder;
import endpoint.MenuEntry;
import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.subjects.CompletableSubject;
import java.io.ByteArrayOutputStream;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import tasks.CountingCallback;
import utils.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    /**
     * Builds and runs immediately, so every assertion after a call sees that kind's effect without
     * any looper idling.
     */
    private static void run(Object target, int kind) { new ActionRunnable(target, kind).run(); }

    /**
     * Every activity gets a groupId extra of "g" and is taken through setup (create, start,
     * resume) before being returned.
     */
    private static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("groupId", "g")).setup().get();
    }

    @Test
    public void applicationStartUp() throws Exception {
        var ch = CrashHandler.instance;
        // Polls up to 100 times at 50 ms, about five seconds in all, until the crash handler's
        // weak context points at this application, so the test tolerates that reference being set
        // after start-up.
        for (int i = 0; i < 100 && (ch.context == null || ch.context.get() != app); i++) Thread.sleep(50);
        assertTrue(EmojiHolder.manager.pattern.matcher("ok 👍").find() && EmojiHolder.manager.cache != null);
        // The emoji pattern is expected to be a plain alternation of four emoji.
        assertEquals("(😀|😂|👍|❤)", EmojiHolder.manager.expression);
        assertTrue(AppHandler.handler.getLooper() == Looper.getMainLooper() && Thread.getDefaultUncaughtExceptionHandler() == ch);
    }

    @Test
    public void deferredCallsAndImSteps() {
        run((IGetOrSyncHistoryMsgBack) () -> seen.add(0), 0);
        run((com.lorvevan.wukongim.manager.BaseManager.ICheckThreadBack) () -> seen.add(1), 1);
        run((app.callbacks.Callback) () -> seen.add(6), 6);
        run((events.Listener) () -> seen.add(24), 24);
        run((events.Notifier) () -> seen.add(25), 25);
        run((refresh.Refresher) () -> seen.add(26), 26);
        var msg = new WKUIConversationMsg();
        var cm = WKIM.getInstance().getConversationManager();
        cm.clearAll();
        cm.conversations.add(msg);
        // Kind 2 passes the manager's conversation list to the callback; with exactly one
        // conversation added, seen gains that one message object.
        run((IAllConversations) seen::addAll, 2);
        cm.clearAll();
        // The holder is first run with no action set, which must add nothing; only the second run,
        // after the action is assigned, adds 17.
        var h = new holders.Holder();
        run(h, 17);
        h.action = () -> seen.add(17);
        run(h, 17);
        run(new Controller(() -> seen.add(23)), 23);
        run(new MainThreadDisposable() { protected void onDispose() { seen.add(14); } }, 14);
        // Each kind appears once and in call order, so a kind that ran twice or not at all breaks
        // this equality.
        assertEquals(List.of(0, 1, 6, 24, 25, 26, msg, 17, 23, 14), seen);
        var hb = new HeartbeatManager();
        var out = new ByteArrayOutputStream();
        // Kind 3 on a heartbeat manager is expected to write exactly one byte to the connection
        // stream.
        hb.connection = out;
        run(hb, 3);
        assertEquals(1, out.size());
        var c = new NetworkChecker(app);
        c.connected = true;
        // With no active network reported, kind 4 must clear the checker's connected flag.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        run(c, 4);
        assertFalse(c.connected);
        var done = CompletableSubject.create();
        var over = CompletableSubject.create();
        // A count of 1 completes the subject; a count of 0 fails it with IllegalStateException; a
        // cancelled callback leaves pending untouched at 1.
        run(new CountingCallback(done, 1), 13);
        run(new CountingCallback(over, 0), 13);
        var off = new CountingCallback(null, 1);
        off.isCancelled = true;
        run(off, 13);
        assertTrue(done.hasComplete() && over.getThrowable() instanceof IllegalStateException);
        assertEquals(1, off.pending);
    }

    @Test
    public void memberPickerAndLoginScreensClose() {
        var pick = screen(ChooseVideoCallMembersActivity.class);
        run(pick, 7);
        var code = screen(InputLoginAuthVerifCodeActivity.class);
        run(code, 10);
        // Kind 10 sets RESULT_OK on the verification-code screen before finishing it.
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // Registers three menu entries, the middle one with a null action; kinds 11 and 12 each
        // run the non-null entries, so seen becomes a, b, a, b and the null entry is skipped.
        pool.ArrayPools.arrayPool.register("login_menus", a -> List.of(
                new MenuEntry(() -> seen.add("a")), new MenuEntry(null), new MenuEntry(() -> seen.add("b"))));
        var login = screen(WKLoginActivity.class);
        run(login, 11);
        var reg = screen(WKRegisterActivity.class);
        run(reg, 12);
        assertEquals(List.of("a", "b", "a", "b"), seen);
        assertTrue(pick.isFinishing() && code.isFinishing() && login.isFinishing() && reg.isFinishing());
    }

    @Test
    public void dialogsAndText() {
        var act = screen(FragmentActivity.class);
        BaseDialog d = new BaseDialog(act), o = new BaseDialog(act);
        run(d, 18);
        assertTrue(d.isShowing());
        // Insets of 10 on the left and right add 20 to the computed window width below.
        d.insets.set(10, 0, 10, 0);
        run(new DialogController(d), 19);
        int w = sticker.ScreenUtils.displayMetrics.widthPixels;
        assertEquals(w, d.width);
        // The window width is the smaller of 356 dp and the screen width less 56 dp, plus the 20
        // px of horizontal insets.
        assertEquals(Math.min(sticker.ScreenUtils.dpToPx(356), w - sticker.ScreenUtils.dpToPx(56)) + 20, d.getWindow().getAttributes().width);
        // Kind 21 dismisses the dialog directly, while kind 22 reaches its dialog through a
        // DialogHolder.
        run(d, 21);
        o.show();
        run(new DialogHolder(o), 22);
        assertFalse(d.isShowing() || o.isShowing());
        var text = new AnimatedTextView(act, null);
        text.pendingText = "Hi";
        // Kind 20 moves pendingText into the view's text and clears pendingText to null.
        run(text, 20);
        assertTrue("Hi".contentEquals(text.getText()) && text.pendingText == null);
    }

    @Test
    public void callKitStepsAndSeekBarStop() {
        var bell = new CallingBellFeature();
        // The shadow player is forced into the started state so kind 15 has something to stop.
        shadowOf(bell.player).setState(ShadowMediaPlayer.State.STARTED);
        run(bell, 15);
        var obs = new CallEngineObserver();
        obs.inCall = true;
        run(obs, 16);
        var p = new FrameLayout(app);
        p.addView(new FloatWindowView(app));
        // Kind 27 on the floating window removes it from its parent, leaving the frame empty.
        run(p.getChildAt(0), 27);
        assertFalse(bell.player.isPlaying() || obs.inCall || p.getChildCount() > 0);
        var bar = new DefaultTimeBar(app, null);
        bar.layout(0, 0, 200, 40);
        bar.setDuration(1000);
        // A down event in the middle of the 200 px bar starts a press, which kind 99 must then
        // release.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        assertTrue(bar.isPressed());
        run(bar, 99);
        assertFalse(bar.isPressed());
    }
}
