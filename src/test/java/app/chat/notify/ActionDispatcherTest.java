/*
 * Tests ActionDispatcher, whose int argument selects the behaviour each call carries out. The
 * behaviours covered are window-inset padding, player analytics events, rebuilding a track
 * override from a bundle, an ID3 frame filter, module toggling, and confirm dialogs. The confirm
 * dialogs clear all chats or sign out. Callbacks are called directly on a fresh dispatcher.
 * Results are read from views, the SDK's in-memory managers, Robolectric's started-activity queue
 * and a local mock HTTP server.
 */
package app.chat.notify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.AppModule;
import com.chat.login.ui.WKLoginActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
    @Test
    public void theViewIsPaddedBelowTheStatusBarAndAboveTheTallerBottomInset() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Left and right padding of 5 and 7 must survive unchanged, since only top and bottom come
        // from the insets.
        view.setPadding(5, 0, 7, 0);
        // Status bar top is 60 and gesture bottom is 840, with no navigation bar inset. The
        // expected padding is therefore 5, 60, 7, 840, and the same insets object must be
        // returned.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsetsCompat.Type.systemGestures(), Insets.of(0, 0, 0, 840)).build();
        assertSame(insets, new ActionDispatcher(7).onApplyWindowInsets(view, insets));
        assertEquals(Arrays.asList(5, 60, 7, 840), Arrays.asList(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()));
    }

    @Test
    public void theAnalyticsEventsReachNoListenerMethod() {
        List<String> calls = new ArrayList<>();
        // A dispatcher with kind 0 is handed to the listener set as its completion handler.
        ListenerSet<AnalyticsListener> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, new ActionDispatcher(0));
        listeners.add(new AnalyticsListener() {
            @Override
            public void onAudioDisabled(EventTime eventTime, DecoderCounters counters) {
                calls.add("audioDisabled");
            }
        });
        // The event sent is a dispatcher with kind 29. The registered onAudioDisabled must not be
        // called even after the main looper runs the queued event.
        listeners.sendEvent(AnalyticsListener.EVENT_AUDIO_DISABLED, new ActionDispatcher(29));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aTrackSelectionOverrideComesBackFromItsBundle() {
        Format format = new Format.Builder().build();
        // Three identical formats make a three-track group. Tracks 0 and 2 are selected in the
        // override.
        TrackGroup group = new TrackGroup(format, format, format);
        TrackSelectionOverride override = new TrackSelectionOverride(group, Arrays.asList(0, 2));
        // Kind 0 rebuilds an equal override from the bundle. A bundle without the override's
        // fields must throw NullPointerException rather than yield a default.
        assertEquals(override, new ActionDispatcher(0).fromBundle(override.toBundle()));
        assertThrows(NullPointerException.class, () -> new ActionDispatcher(0).fromBundle(new Bundle()));
    }

    @Test
    public void noId3FrameIsWanted() {
        // The call passes a major version of 4 and the frame id characters T, I, T, 2. The
        // dispatcher must decline the frame.
        assertFalse(new ActionDispatcher(0).evaluate(4, 'T', 'I', 'T', '2'));
    }

    @Test
    public void aTapTogglesOnlyAModuleTheUserMayChange() {
        // Only the first module has status 1. The second keeps AppModule's default status.
        AppModule open = new AppModule();
        open.status = 1;
        AppModule forced = new AppModule();
        BaseQuickAdapter<AppModule, BaseViewHolder> adapter = new BaseQuickAdapter<AppModule, BaseViewHolder>(
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(open, forced))) {
            @Override
            protected void convert(BaseViewHolder holder, AppModule item) {
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        // Tapping each row must set checked only on the status-1 module.
        new ActionDispatcher(0).onItemClick(adapter, view, 0);
        new ActionDispatcher(0).onItemClick(adapter, view, 1);
        assertTrue(open.checked);
        assertFalse(forced.checked);
    }

    @Test
    public void confirmingClearAllDeletesEveryChatAndMessage() {
        // Seeds one conversation and one message, so the effect of clearing can be seen in both
        // managers.
        WKIM.getInstance().getConversationManager().conversations.add(new WKUIConversationMsg());
        WKIM.getInstance().getMsgManager().messages.add(new WKMsg());
        // Button 0 on the clear dialog, and button 1 on kind 4, must both leave the data in place.
        new ActionDispatcher(5).onClick(0);
        new ActionDispatcher(4).onClick(1);
        assertFalse(WKIM.getInstance().getMsgManager().messages.isEmpty());
        // Button 1 with kind 5 must empty both conversations and messages.
        new ActionDispatcher(5).onClick(1);
        assertTrue(WKIM.getInstance().getConversationManager().conversations.isEmpty());
        assertTrue(WKIM.getInstance().getMsgManager().messages.isEmpty());
    }

    @Test
    public void confirmingSignOutTellsTheServerAndOpensTheLogin() throws Exception {
        MockWebServer server = new MockWebServer();
        // The mock server answers the logout call with status 200. The API client is pointed at it
        // for this test.
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        // Button 0 must not start any activity, so the later check reads only the login screen
        // started by button 1.
        new ActionDispatcher(6).onClick(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new ActionDispatcher(6).onClick(1);
        // Confirming must send a request to /user/logout. takeRequest waits up to 5 seconds for
        // it.
        assertEquals("/user/logout", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WKLoginActivity.class.getName(), intent.getComponent().getClassName());
        server.shutdown();
    }
}
