/*
 * Robolectric tests for DispatchHolder, whose behaviour is chosen by the int kind and the argument
 * types given to its constructor. Each test builds one form and checks what it forwards or
 * computes. The forms cover completing a future, dispatching window insets, handing back
 * conversation syncs, marking acked messages, submitting camera captures, and sizing a floating
 * action button. Others cover Data Matrix geometry, extractor loading, matrix copying, quote taps
 * and a string pair. RecordingSession keeps what a burst capture is given and returns fixed ids,
 * so camera forwarding can be checked.
 */
package app.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.camera2.internal.compat.CaptureSessionHandler;
import androidx.camera.core.CameraXStarter;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.WindowInsetsCompat;

import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChatActivityTest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKReply;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lxj.xpopup.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import chat.CallbackHandler;
import chatadapter.MessageListAdapter;
import chatitem.ChatItemProvider;
import chatitem.ChatMessage;
import sync.ChatSyncHelper;
import uikit.actions.ChatActionHandler;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderTest {
    @Test
    public void kind2CompletesTheCompleterWithThePayloadOrTheError() throws Exception {
        CameraXStarter value = new CameraXStarter(Runnable::run);
        DispatchHolder[] holder = new DispatchHolder[1];
        // getFuture runs the lambda synchronously, so holder[0] is set before the next line uses
        // it.
        ListenableFuture<Object> done = CallbackToFutureAdapter.getFuture(c -> holder[0] = new DispatchHolder(2, c, value));
        // The payload passed to onSuccess is dropped; the future completes with the value given at
        // construction.
        holder[0].onSuccess("ignored");
        assertSame(value, done.get());

        ListenableFuture<Object> failed = CallbackToFutureAdapter.getFuture(c -> holder[0] = new DispatchHolder(2, c, value));
        holder[0].onFailure(new IllegalStateException());
        // A failure completes the future exceptionally, and get reports that wrapped in
        // ExecutionException.
        assertThrows(ExecutionException.class, failed::get);
    }

    @Test
    public void insetsGoToTheHandlerWithACopyOfTheSavedPadding() {
        ViewUtils.RelativePadding saved = new ViewUtils.RelativePadding(1, 2, 3, 4);
        List<ViewUtils.RelativePadding> seen = new ArrayList<>();
        // List.add returns true, so the handler returns the insets it got, and that object is what
        // the holder's result is compared with.
        ViewUtils.OnApplyWindowInsetsListener handler = (v, insets, padding) -> seen.add(padding) ? insets : null;
        WindowInsetsCompat insets = WindowInsetsCompat.CONSUMED;
        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(insets, new DispatchHolder(4, handler, saved).onApplyWindowInsets(view, insets));
        // The handler must receive a copy of the saved padding with the same values, so changes to
        // it never reach saved.
        assertNotSame(saved, seen.get(0));
        assertEquals(4, seen.get(0).bottom);
    }

    @Test
    public void kind7StoresTheStatesHandsBackTheSyncAndStartsTheChannelSync() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        // The stored uid is what the sync's uid is compared against in both halves below.
        UserConfig.saveUserInfo(user);
        List<WKSyncChat> back = new ArrayList<>();
        com.lorvevan.wukongim.interfaces.ISyncConversationChatBack callback = back::add;
        ChatSyncHelper helper = new ChatSyncHelper();
        WKSyncChat sync = new WKSyncChat();
        sync.uid = "u1";
        sync.conversations = Arrays.asList("c");
        sync.channel_status = Arrays.asList("s1", "s2");
        // A sync whose uid matches the logged-in user is handed to the callback, and its channel
        // states are stored on the helper.
        new DispatchHolder(7, callback, helper).onSuccess(sync);
        assertSame(sync, back.get(0));
        assertSame(sync.channel_status, helper.channelStates);
        // Syncing the stored channels runs after a delay, so idling the main looper for 300 ms
        // lets it run before synced and the done flag are checked.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("s1", "s2"), helper.synced);
        assertTrue(androidx.camera.camera2.internal.SyncStep.syncDone);

        // With a uid that does not match, onSuccess hands the callback null, and onFail does too,
        // giving one null per call after the first sync.
        sync.uid = "other";
        DispatchHolder holder = new DispatchHolder(7, callback, helper);
        holder.onSuccess(sync);
        holder.onFail(500, "x");
        assertEquals(Arrays.asList(sync, null, null), back);
    }

    @Test
    public void anAckMarksTheMessageSentAndReportsTheServerStatus() {
        WKMsg msg = new WKMsg();
        msg.clientMsgNO = "id1";
        // The message is registered under client number "id1", the key given to the holder, so the
        // ack can find it.
        WKIM.getInstance().getMsgManager().messages.add(msg);
        List<String> results = new ArrayList<>();
        DispatchHolder holder = new DispatchHolder(5, (results.CommonResultListener) (code, text) -> results.add(code + " " + text), "id1");
        CommonResponse response = new CommonResponse();
        response.status = 200;
        response.msg = "ok";
        holder.onSuccess(response);
        holder.onFail(500, "x");
        // A successful response sets the message status to 1 and forwards status and text; a
        // failure forwards code and message unchanged.
        assertEquals(1, msg.status);
        assertEquals(Arrays.asList("200 ok", "500 x"), results);
    }

    @Test
    public void kind1SubmitsBurstsAndRepeatsOnTheCompatHandlerWithTheListenerOnItsExecutor() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        RecordingSession session = new RecordingSession();
        // This two-argument form wraps a camera session together with the compat handler whose
        // Handler is used for the calls.
        DispatchHolder holder = new DispatchHolder(session, new CaptureSessionHandler(handler));
        List<Integer> done = new ArrayList<>();
        CameraCaptureSession.CaptureCallback listener = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceCompleted(CameraCaptureSession s, int id, long frame) {
                done.add(id);
            }
        };
        // The burst must reach the session with the compat handler's Handler and return the
        // session's id 7. The listener is wrapped so its callbacks run on the given executor, here
        // directly on the calling thread.
        assertEquals(7, holder.captureBurst2(new ArrayList<>(), Runnable::run, listener));
        assertSame(handler, session.handler);
        // Firing the recorded wrapper must reach the original listener with the same sequence id.
        session.callback.onCaptureSequenceCompleted(session, 7, 1L);
        assertEquals(Arrays.asList(7), done);
        // CaptureRequest has no public constructor, so reflection builds an empty one; the
        // repeating request returns the session's id 8.
        assertEquals(8, holder.startRepeating(ReflectionHelpers.callConstructor(CaptureRequest.class), Runnable::run, listener));
    }

    @Test
    public void theMatchParentFabFillsItsParentLessPaddingAndMargins() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FrameLayout parent = new FrameLayout(context);
        parent.setPadding(16, 16, 16, 16);
        ExtendedFloatingActionButton fab = new ExtendedFloatingActionButton(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(8, 8, 8, 8);
        parent.addView(fab, params);
        // The parent is 400 wide with 16 padding and the button has 8 margins on each side, so the
        // match-parent width is 400 - 32 - 16 = 352.
        parent.layout(0, 0, 400, 600);
        DispatchHolder size = new DispatchHolder(0, new CallbackHandler(fab, 0), fab);
        assertEquals(352, size.getWidth());
        // With a zero height on the params, the holder's layout params are expected to report
        // WRAP_CONTENT.
        params.height = 0;
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, size.getLayoutParams().height);
    }

    @Test
    public void theDataMatrixHelpersCountTransitionsAndTestBounds() throws Exception {
        // Only (0,0), (2,0) and (4,0) are set in a 12 by 12 matrix.
        BitMatrix image = new BitMatrix(12, 12);
        image.set(0, 0);
        image.set(2, 0);
        image.set(4, 0);
        DispatchHolder detector = new DispatchHolder(image);
        // The test expects 3 transitions along the row from (0,0) to (4,0).
        assertEquals(3, detector.countTransitions(new ResultPoint(0, 0), new ResultPoint(4, 0)));
        // The bounds check is expected to accept (11,11) and reject (0,0).
        assertTrue(detector.isInBounds(new ResultPoint(11, 11)));
        assertFalse(detector.isInBounds(new ResultPoint(0, 0)));
        // nudgePoint moves (5,5) to (4,6) with arguments 6 and 4; interpolating from (0,0) to
        // (2,4) with 1 gives their midpoint (1,2).
        assertEquals(new ResultPoint(4, 6), DispatchHolder.nudgePoint(new ResultPoint(5, 5), 6, 4));
        assertEquals(new ResultPoint(1, 2), DispatchHolder.interpolatePoint(new ResultPoint(0, 0), new ResultPoint(2, 4), 1));
    }

    @Test
    public void aMissingExtensionGivesNoExtractorAndIsRemembered() {
        DispatchHolder loader = new DispatchHolder(new ChatActionHandler(9));
        // Without the extension no extractor is made, and the AtomicBoolean payload records the
        // miss; a second call still returns null.
        assertNull(loader.createExtractor());
        assertTrue(((AtomicBoolean) loader.getPayload()).get());
        assertNull(loader.createExtractor());
    }

    @Test
    public void syncMatrixCopiesTheDisplayMatrixOntoTheTargetView() {
        PhotoView target = new PhotoView(RuntimeEnvironment.getApplication());
        PhotoView source = new PhotoView(RuntimeEnvironment.getApplication());
        target.setImageDrawable(new ColorDrawable(0xFF0000FF));
        source.attacher.matrix.setScale(2f, 2f);
        // The source's display matrix, scaled by 2, must end up equal on the target.
        new DispatchHolder(0, target, source).syncMatrix();
        assertEquals(source.attacher.matrix, target.attacher.matrix);
        // A null target must be tolerated without throwing.
        new DispatchHolder(0, null, source).syncMatrix();
    }

    @Test
    public void tappingTheQuoteShowsTheRepliedMessageAndInsertsTheTextAtTheCursor() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        var edit = activity.getBinding().getEditText();
        // The text is "hello" with the cursor after "he".
        edit.setText("hello");
        edit.setSelection(2);
        // The stored message with text "first" gets message ID "r1", the ID the clicked message's
        // reply points at.
        ChatActivityTest.store(1, ChatActivityTest.text("first")).messageID = "r1";
        WKMsg msg = new WKMsg();
        msg.baseContentMsgModel = ChatActivityTest.text("ab");
        msg.baseContentMsgModel.reply = new WKReply();
        msg.baseContentMsgModel.reply.message_id = "r1";
        ChatItemProvider provider = new ChatItemProvider();
        new MessageListAdapter(activity).addItemProvider(provider);
        new DispatchHolder(0, provider, new ChatMessage(msg)).onClick(new View(activity));
        // Clicking inserts the clicked message's text "ab" at the cursor, "he" + "ab" + "llo" =
        // "heabllo", moves the cursor from 2 to 4, and shows the replied-to text "first" in the
        // reply view.
        assertEquals("heabllo", edit.getText().toString());
        assertEquals(4, edit.getSelectionStart());
        assertEquals("first", activity.getBinding().getReplyView().getText().toString());
    }

    @Test
    public void kind15IsAStringPair() {
        // Kind 15 keeps two strings and prints them second first, joined by ", ".
        assertEquals("b, a", new DispatchHolder(15, "a", "b").toString());
    }

    /**
     * Camera session that keeps the callback and handler from a burst capture; every other call
     * does nothing or returns a default.
     */
    static final class RecordingSession extends CameraCaptureSession {
        CaptureCallback callback;
        Handler handler;

        @Override
        public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
            this.callback = listener;
            this.handler = handler;
            // The fixed ids 7 and 8 let the test check that the holder returns whatever the
            // session returns.
            return 7;
        }

        @Override
        public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler) {
            return 8;
        }

        @Override public CameraDevice getDevice() { return null; }
        @Override public void prepare(Surface surface) { }
        @Override public void prepare(int maxCount, Surface surface) { }
        @Override public void tearDown(Surface surface) { }
        @Override public void finalizeOutputConfigurations(List<OutputConfiguration> configs) { }
        @Override public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) { return 0; }
        @Override public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) { return 0; }
        @Override public void stopRepeating() { }
        @Override public void abortCaptures() { }
        @Override public boolean isReprocessable() { return false; }
        @Override public Surface getInputSurface() { return null; }
        @Override public void close() { }
    }
}
