/*
 * Tests DispatchHolder, whose constructors take a kind and one or two targets, or other argument
 * shapes. Which constructor and kind were used decides the role its methods play. Roles include
 * animated image decoding and player event forwarding, camera surface and preview callbacks, and
 * member list, scan and font results. Others cover decoder lists, observers, header-aware clicks,
 * camera permission, card padding, cache digests and member signatures. Asynchronous roles post to
 * the main looper, so tests idle it before checking.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.View;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.DualSurfaceProcessorNode;
import androidx.core.provider.FontsContractCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ConcatAdapter;

import app.errors.ErrorListener;
import app.playback.EventDispatcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.chat.scan.WKScanActivity;
import com.chat.scan.entity.ScanResult;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.google.android.exoplayer2.ChildSource;
import com.google.android.exoplayer2.Playlist;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.util.concurrent.SettableFuture;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import preview.TexturePreview;
import preview.TextureSurfaceCallback;
import registry.RegistryEntry;
import scan.ScanHandler;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderTest {
    /**
     * Builds a dynamic proxy for one interface that routes every call to the handler.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An event dispatcher that lists itself as its own listener, so forwarded events come back to
     * these overrides. Each override records the event name, the window index and the period id.
     */
    private static final class Recorder extends EventDispatcher implements ErrorListener {
        final List<Object> seen = new ArrayList<>();

        Recorder() {
            // Both constructor arguments are null, because the recorder only relies on the
            // listener list.
            super(null, null);
            listeners.add(this);
        }

        @Override
        public void onLoadStarted(int index, MediaPeriodId periodId, LoadEventInfo info, MediaLoadData data) {
            seen.addAll(Arrays.asList("started", index, periodId));
        }

        @Override
        public void onSessionStarted(int index, MediaPeriodId periodId) {
            seen.addAll(Arrays.asList("session", index, periodId));
        }

        @Override
        public void onError(int index, MediaPeriodId periodId, Exception error) {
            seen.addAll(Arrays.asList("error", index, periodId));
        }
    }

    @Test
    public void aStillImageIsRefusedAsAnAnimatedOne() throws Exception {
        // A 2x2 still PNG must make the animated decoder throw an IOException with the message
        // prefix below.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            DispatchHolder.decodeAnimatedImage(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), 2, 2, new Options());
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Received unexpected drawable type for animated image, failing: "));
        }
    }

    @Test
    public void childLoadSessionAndErrorEventsReachThePlayerWithPlaylistIndexAndPeriod() {
        Recorder recorder = new Recorder();
        ChildSource child = new ChildSource("uidX");
        // The child source's id is "uidX", its only active period is p/7, and its first window
        // index is 5.
        child.activePeriodIds.add(new MediaPeriodId("p", 7));
        child.firstWindowIndex = 5;
        DispatchHolder holder = new DispatchHolder(0, new Playlist(recorder, Clock.DEFAULT.createHandler(Looper.getMainLooper(), null)), child);
        LoadEventInfo info = new LoadEventInfo(1, new DataSpec(Uri.EMPTY), 0);
        // Period p/9 is not active, so this first load must be dropped. Only the p/7 load reaches
        // the recorder.
        holder.onLoadStarted(2, new MediaPeriodId("p", 9), info, new MediaLoadData(1));
        holder.onLoadStarted(2, new MediaPeriodId("p", 7), info, new MediaLoadData(1));
        // With a null period, window 1 plus offset 5 must arrive as 6 with a null period.
        holder.onSessionStarted(1, null);
        holder.onError(2, new MediaPeriodId("p", 7), new IllegalStateException());
        // Events reach the recorder through a main-looper handler, so the looper runs before the
        // check.
        idle();
        // The forwarded period pairs the child id with the original period id. Window 2 plus
        // offset 5 becomes 7.
        MediaPeriodId mapped = new MediaPeriodId(Pair.create("uidX", "p"), 7);
        assertEquals(Arrays.asList("started", 7, mapped, "session", 6, null, "error", 7, mapped), recorder.seen);
    }

    @Test
    public void aProvidedOutputSurfaceGoesToTheProcessor() {
        List<Object> outputs = new ArrayList<>();
        // Records the first argument of every processor call, so each surface handed over appears
        // once.
        SurfaceProcessor processor = proxy(SurfaceProcessor.class, (p, m, a) -> outputs.add(a[0]));
        SurfaceOutput output = proxy(SurfaceOutput.class, (p, m, a) -> null);
        DispatchHolder holder = new DispatchHolder(3, new DualSurfaceProcessorNode(processor), new processing.OutputTarget(2));
        holder.onSuccess(output);
        // A cancellation failure must hand nothing further to the processor.
        holder.onFailure(new java.util.concurrent.CancellationException());
        assertEquals(1, outputs.size());
        assertSame(output, outputs.get(0));
    }

    @Test
    public void aReleasedPreviewSurfaceFreesItsTexture() throws Exception {
        SurfaceTexture texture = new SurfaceTexture(0);
        TexturePreview preview = new TexturePreview();
        preview.releaseFuture = SettableFuture.create();
        DispatchHolder holder = new DispatchHolder(6, new TextureSurfaceCallback(preview), texture);
        // SurfaceRequest.Result.of is not public, so it is opened through reflection.
        Method of = SurfaceRequest.Result.class.getDeclaredMethod("of", int.class, Surface.class);
        of.setAccessible(true);
        Surface surface = new Surface(texture);
        try {
            // A result with code 3 must throw IllegalStateException and keep the release future.
            holder.onSuccess(of.invoke(null, 3, surface));
            fail();
        } catch (IllegalStateException expected) {
            assertNotNull(preview.releaseFuture);
        }
        // A result with code 0 must clear the preview's release future.
        holder.onSuccess(of.invoke(null, 0, surface));
        assertNull(preview.releaseFuture);
    }

    @Test
    public void fetchedMembersReachTheListWithoutTheDeletedOnes() {
        WKChannelMember kept = new WKChannelMember();
        WKChannelMember deleted = new WKChannelMember();
        deleted.isDeleted = 1;
        List<WKChannelMember> result = new ArrayList<>();
        // The result callback appends fetched members straight into result.
        DispatchHolder holder = new DispatchHolder(7, new ScanHandler(null), (com.lorvevan.wukongim.interfaces.IChannelMemberListResult) result::addAll);
        // The member with isDeleted set to 1 must be filtered out, and the failure callback must
        // add nothing.
        holder.onSuccess(Arrays.asList(kept, deleted));
        holder.onFail(500, "x");
        assertEquals(Collections.singletonList(kept), result);
    }

    @Test
    public void aScannedWebLinkOrUserOpensItsScreenAndClosesTheScanner() {
        Application app = RuntimeEnvironment.getApplication();
        // Relative scan URLs are resolved against this base URL.
        api.ApiClient.INSTANCE.setBaseUrl("https://api.test");
        WKScanActivity scanner = Robolectric.setupActivity(WKScanActivity.class);
        ScanResult result = new ScanResult();
        result.type = "card";
        result.data = Collections.singletonMap("uid", "u1");
        DispatchHolder scan = new DispatchHolder(12, new ScanHandler(scanner), null);
        // A "card" result must open nothing and leave the scanner running.
        scan.onSuccess(result);
        assertFalse(scanner.isFinishing());
        // A failure must toast its message.
        scan.onFail(500, "gone");
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
        result.type = "userInfo";
        // A "userInfo" result must open the user detail screen with the scanned uid and finish the
        // scanner.
        scan.onSuccess(result);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName() + "u1", intent.getComponent().getClassName() + intent.getStringExtra("uid"));
        assertTrue(scanner.isFinishing());
        // The first scanner is already finishing, so a new one is built to show that the h5 links
        // also close it.
        scanner = Robolectric.setupActivity(WKScanActivity.class);
        scan = new DispatchHolder(12, new ScanHandler(scanner), null);
        result.forward = "h5";
        for (String url : new String[]{"/a", "https://b.test/c"}) {
            result.data = Collections.singletonMap("url", url);
            scan.onSuccess(result);
            assertEquals(url.replace("/a", "https://api.test/a"), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        }
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void decoderTopicsKeepTheirOrderAndFindResourceTypes() {
        DispatchHolder registry = new DispatchHolder(1);
        // listFor creates a list for a new name and returns that same list on later calls.
        List<Object> bitmaps = registry.listFor("Bitmap");
        bitmaps.add(new RegistryEntry(InputStream.class, Bitmap.class));
        registry.listFor("Gif").add(new RegistryEntry(InputStream.class, Bitmap.class));
        assertSame(bitmaps, registry.listFor("Bitmap"));
        // FileInputStream fits the InputStream source of both entries. Both give Bitmap, yet it
        // must be listed once.
        assertEquals(Collections.singletonList(Bitmap.class), registry.findSubtypes(FileInputStream.class, Object.class));
        // A String source matches no entry, so the result must be empty.
        assertTrue(registry.findSubtypes(String.class, Object.class).isEmpty());
    }

    @Test
    public void anObserverGetsValuesUntilItIsRemoved() {
        DispatchHolder holder = new DispatchHolder(2);
        List<Object> seen = new ArrayList<>();
        Observable.Observer<Object> observer = new Observable.Observer<Object>() {
            @Override
            public void onNewData(Object value) {
                seen.add(value);
            }

            @Override
            public void onError(Throwable t) {
            }
        };
        // In kind 2, primary holds MutableLiveData that backs the observable calls.
        MutableLiveData<Object> liveData = (MutableLiveData<Object>) holder.primary;
        holder.addObserver(Runnable::run, observer);
        // Adding the same observer twice must still deliver "a" only once.
        holder.addObserver(Runnable::run, observer);
        // Runs any posted registration work before a value is set.
        idle();
        liveData.setValue("a");
        // After removal, "b" must not be delivered and the live data must have no observers left.
        holder.removeObserver(observer);
        idle();
        liveData.setValue("b");
        assertEquals(Collections.singletonList("a"), seen);
        assertFalse(liveData.hasObservers());
    }

    @Test
    public void itemClicksSkipTheHeaderRows() {
        Application app = RuntimeEnvironment.getApplication();
        SwipeRecyclerView list = new SwipeRecyclerView(app);
        list.addHeaderView(new View(app));
        list.addHeaderView(new View(app));
        // The list gets two header views and an empty adapter, which gives the header count the
        // holder must subtract.
        list.setAdapter(new ConcatAdapter());
        List<Integer> clicks = new ArrayList<>();
        DispatchHolder holder = new DispatchHolder(0, (com.yanzhenjie.recyclerview.OnItemClickListener) (v, p) -> clicks.add(p), list);
        holder.onItemClick(null, 1);
        // Position 3 minus the 2 headers gives 1, the only click forwarded. Position 1 falls
        // inside the headers and is dropped.
        holder.onItemClick(null, 3);
        assertEquals(Collections.singletonList(1), clicks);
    }

    @Test
    public void aGrantedCameraPermissionOpensThePickerCamera() {
        ChatActivity activity = Robolectric.setupActivity(ChatActivity.class);
        DispatchHolder holder = new DispatchHolder(0, null, activity);
        String tag = com.luck.picture.lib.PictureOnlyCameraFragment.TAG;
        // A denied permission must not add the camera picker fragment.
        holder.onResult(false);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
        // The picker ignores a start within 600 ms of the clock's start as a double click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        holder.onResult(true);
        // Pending transactions are run so the fragment lookup sees what onResult queued.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void aFontResultIsPostedToTheFontCallback() {
        List<Object> seen = new ArrayList<>();
        FontsContractCompat.FontRequestCallback callback = new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                seen.add(typeface);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                seen.add(reason);
            }
        };
        DispatchHolder holder = new DispatchHolder(0, new Handler(Looper.getMainLooper()), callback);
        // Code 0 carries a typeface. The second result has no typeface and carries reason -3.
        holder.onUpdate(new fontrequest.TypefaceResult(Typeface.DEFAULT, 0));
        holder.onUpdate(new fontrequest.TypefaceResult(null, -3));
        // Both results are posted to the handler, so nothing arrives before the main looper runs.
        assertTrue(seen.isEmpty());
        idle();
        // The typeface goes to onTypefaceRetrieved and -3 to onTypefaceRequestFailed, in call
        // order.
        assertEquals(Arrays.asList(Typeface.DEFAULT, -3), seen);
    }

    @Test
    public void theCardPaddingIsTheRequestPlusTheContentPadding() {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        card.setContentPadding(4, 4, 4, 4);
        // Content padding of 4 plus requested padding of 8 gives 12 on each side.
        new DispatchHolder(card).setCardPadding(8, 8, 8, 8);
        assertEquals(12, card.getPaddingLeft());
        assertEquals(12, card.getPaddingBottom());
    }

    @Test
    public void aCacheKeyIsItsSha256InHexAndIsRemembered() {
        DispatchHolder digests = new DispatchHolder(11);
        String sha256 = "8254c329a92850f6d539dd376f4816ee2764517da5e0235514af433164480d7a";
        ObjectKey key = new ObjectKey("k");
        // The digest is the 64-character lowercase hex SHA-256 given above. The holder's LruCache
        // must then return it for the same key.
        assertEquals(sha256, digests.cachedDigest(key));
        assertEquals(sha256, ((com.bumptech.glide.util.LruCache<Object, String>) digests.primary).get(key));
    }

    @Test
    public void aMemberSignatureIsItsNameAndDescriptor() {
        // A holder built from an annotation loader and two maps resolves member signatures.
        DispatchHolder loader = new DispatchHolder(new kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationLoader(), new java.util.HashMap<>(), new java.util.HashMap<>());
        // resolveLocalClass joins name and descriptor, "foo" and "()V", into "foo()V". The
        // returned visitor must point back at this holder.
        visitor.SignatureVisitor visitor = loader.resolveLocalClass(kotlin.reflect.jvm.internal.impl.name.Name.identifier("foo"), "()V");
        assertEquals("foo()V", visitor.signature.signature);
        assertSame(loader, visitor.loader);
    }
}
