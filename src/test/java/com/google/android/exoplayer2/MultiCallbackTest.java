/*
 * Exercises MultiCallback, whose constructor number picks one of several unrelated roles: an
 * observable source, a key iterator, a channel store, a thread-switching transformer, a bundle
 * decoder for several exoplayer types, click and start handlers, and handlers for a base url and
 * for status results. Each check builds a fresh instance for its kind and reads the effect back
 * from WKIM, the intents started from the application, the shared pool or the latest toast.
 */
package com.google.android.exoplayer2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.os.*;
import android.view.View;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import io.reactivex.rxjava3.core.Observable;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sourceTableChannelThreads() throws Exception {
        WKIM im = WKIM.getInstance();
        im.getMsgManager().sendMessage(new WKMsg());
        // As a source, kind 0 emits the manager's message list once and never completes.
        Observable.create(new MultiCallback(0)).test().assertValue(im.getMsgManager().messages).assertNotComplete();
        // Applied to a map, it returns an iterator over the keys.
        assertEquals("a", ((Iterator<?>) new MultiCallback(0).apply(Map.of("a", 1))).next());
        WKChannel c = new WKChannel("c", (byte) 2);
        new MultiCallback(0).onResult(c);
        assertSame(c, im.getChannelManager().getChannel("c", (byte) 2));
        List<String> seen = new ArrayList<>();
        // Kind 28 runs the callable on an Rx cached thread and delivers on the main thread; the
        // recorded string joins the worker's name with whether delivery ran on main.
        Observable.fromCallable(() -> Thread.currentThread().getName()).compose(new MultiCallback(28))
                .subscribe(t -> seen.add(t + "" + Looper.getMainLooper().isCurrentThread()));
        // The loop drains the main looper every 10 ms, at most 200 times, until something arrives.
        for (int i = 0; i < 200 && seen.isEmpty(); i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.get(0), seen.get(0).matches("RxCached.*true"));
    }

    @Test
    public void restoresFromBundles() {
        PlaybackException e = new PlaybackException("m", null, 1001);
        // A restored exception is a new object, so it is compared on its error information.
        assertTrue(e.errorInfoEquals((PlaybackException) new MultiCallback(0).fromBundle(e.toBundle())));
        Bundle odd = new Bundle();
        odd.putInt(Rating.FIELD_RATING_TYPE, 9);
        // Rating type 9 is unknown and is rejected with that message.
        assertEquals("Unknown RatingType: 9", assertThrows(IllegalArgumentException.class, () -> new MultiCallback(1).fromBundle(odd)).getMessage());
        Bundleable p = new Timeline.Period().set(null, null, 2, 10, 3, AdPlaybackState.NONE, true);
        Timeline.Window w = new Timeline.Window().set(Timeline.Window.SINGLE_WINDOW_UID, new MediaItem.Builder().setMediaId("m").build(),
                null, 1, 2, 3, true, true, new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(5).build(), 4, 5, 0, 1, 6);
        w.isPlaceholder = true;
        Bundleable g = new Tracks.Group(new TrackGroup(new Format.Builder().build()), true, new int[] {4}, new boolean[] {true});
        Bundleable[] xs = {new HeartRating(true), new PercentageRating(.5f), new StarRating(5, 3.5f), new ThumbRating(true),
                new StarRating(5), new ThumbRating(), p, w, g};
        // Kind 1 decodes the four rated values, the unrated star and thumb ratings use kinds 2 and
        // 3, and the period, window and track group use kinds 4 to 6.
        int[] kinds = {1, 1, 1, 1, 2, 3, 4, 5, 6};
        for (int i = 0; i < xs.length; i++) assertEquals(xs[i], new MultiCallback(kinds[i]).fromBundle(xs[i].toBundle()));
    }

    @Test
    public void clicksScreensUrlAndToasts() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        var friends = new forward.MessageListAdapter();
        var friend = new com.chat.base.entity.NewFriendEntity();
        friend.apply_uid = "u9";
        ((List) friends.getData()).add(friend);
        org.robolectric.util.ReflectionHelpers.setStaticField(util.AppUtils.class, "lastGlobalClick", 0L);
        new MultiCallback(0).onItemChildClick(friends, new View(a), 0);
        assertEquals("u9", shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
        // Kind 15 opens the web login screen from the application; kind 3 starts a screen with
        // set_result true.
        new MultiCallback(15).invoke(app);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("WKWebLoginActivity"));
        new MultiCallback(3).invoke(app);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("set_result", false));
        List<Object> posted = new ArrayList<>();
        pool.ArrayPools.arrayPool.register("update_base_url", posted::add);
        MultiCallback q = new MultiCallback(19);
        q.onResult("http.io");
        q.onResult("https://a");
        q.onResult("");
        assertEquals(List.of("http://http.io", "https://a"), posted);
        assertEquals("https://a", com.chat.base.config.PreferencesStore.getInstance().getString("api_base_url"));
        // Status 200 shows no toast, while 500 toasts its message.
        q.onResult(200, "ok");
        assertNull(ShadowToast.getTextOfLatestToast());
        new MultiCallback(7).onResult(500, "busy");
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }
}
