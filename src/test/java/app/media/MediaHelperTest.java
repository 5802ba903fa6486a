/*
 * Robolectric tests that drive the many constructor forms of MediaHelper against real library
 * objects and shadows. They cover picker preview setup, content URI lookup, image loading, a
 * bounded pool, a growable long list, varint peeking, network type, codec listing, bottom-sheet
 * state, and user and lock callbacks. Each test builds its own helper and asserts on what it
 * returns or changes, and the preview test clears the global picker state it sets.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.media.*;
import android.net.*;
import android.os.*;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.exoplayer2.upstream.*;
import com.luck.picture.lib.config.*;
import java.util.*;
import okhttp3.mockwebserver.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MediaHelperTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created and started
     * activity.
     */
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void preview() {
        var list = new ArrayList<>(List.of(new com.luck.picture.lib.entity.LocalMedia()));
        MediaHelper.openPreview2(act, 0, list, new app.dispatch.DispatchHolder(0));
        assertTrue(SelectorProviders.getInstance().getSelectorConfig().videoPlayerEngine instanceof app.player.ExoDecryptPlayerEngine);
        // The picker's state outlives the test.
        SelectorProviders.getInstance().reset();
        // The picker's static click timestamp is zeroed as well, so a later test that opens the
        // picker starts from the same state.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void uri() {
        var u = Uri.parse("content://x/1");
        var c = new org.robolectric.fakes.RoboCursor();
        c.setColumnNames(List.of("_data"));
        c.setResults(new Object[][] {{"/a.jpg"}});
        // The shadowed resolver answers a query on this URI with a one-row cursor whose "_data"
        // column holds the path the helper should return.
        shadowOf(act.getContentResolver()).setCursor(u, c);
        assertEquals("/a.jpg", MediaHelper.getRealPathFromUri(new MediaHelper(), act, u));
    }

    @Test
    public void glide() throws Exception {
        var p = act.getCacheDir() + "/a.png";
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, new java.io.FileOutputStream(p));
        var v = new AppCompatImageView[3];
        for (int i = 0; i < 3; i++) (v[i] = new AppCompatImageView(act)).layout(0, 0, 30, 20);
        MediaHelper.displayImage(act, p, v[0]);
        MediaHelper.loadImageResized(act, v[1], p, 30, 20);
        // "/none" does not exist, so the 30-pixel width expected below for this view can only come
        // from the fallback path.
        MediaHelper.loadImageWithFallback(act, "/none", p, v[2]);
        Bitmap[] b = {null};
        MediaHelper.loadImage(act, p, x -> b[0] = x);
        // Up to 99 rounds of idling the main looper with a 20 ms sleep each, about two seconds,
        // give background decoding time to post its results back.
        for (int i = 0; i < 99; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        for (var i : v) assertEquals(30, i.getDrawable().getIntrinsicWidth());
        assertNotNull(b[0]);
    }

    @Test
    public void pool() {
        var p = new MediaHelper(2);
        // Capacity is 2, so after two releases the pool is full and a third release returns false;
        // releasing 1 again throws because it is already held.
        p.release(1);
        p.release(2);
        assertFalse(p.release(3));
        assertThrows(IllegalStateException.class, () -> p.release(1));
        // The test expects acquire to hand back 2, the last value released.
        assertEquals(2, p.acquire());
    }

    @Test
    public void longList() {
        var l = new MediaHelper(11, true);
        for (long i = 0; i < 33; i++) l.push(i);
        // 33 pushes go past the initial 11, so the list must grow; index 32 is the last valid one
        // and 33 is out of range.
        assertEquals(32, l.getLong(32));
        assertThrows(IndexOutOfBoundsException.class, () -> l.getLong(33));
    }

    @Test
    public void varint() throws Exception {
        var d = new ByteArrayDataSource(new byte[] {0x08, -1, -1, -1, -1});
        d.open(new DataSpec(Uri.EMPTY));
        var in = new com.google.android.exoplayer2.extractor.DefaultExtractorInput(d, 0, 5);
        var r = new MediaHelper(0, false);
        // The helper must read all five bytes as the unsigned value 0xFFFFFFFF, record the length
        // 5 in number, and leave the input position at 0, so the read only peeks.
        assertEquals(0xFFFFFFFFL, r.readUnsignedVarint(in));
        assertEquals(5, r.number);
        assertEquals(0, in.getPosition());
    }

    @Test
    public void net() {
        var n = new MediaHelper();
        // Under Robolectric's default network the test expects state 1 and the name "2G".
        assertEquals(1, n.updateNetworkState());
        assertEquals("2G", n.getNetworkTypeName());
    }

    @Test
    public void codecs() {
        var f = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        f.setFeatureEnabled("low-latency", true);
        var caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(f).setRequiredFeatures(new String[] {"partial-frame"}).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c").setCapabilities(caps).build());
        // The (Object) cast selects the constructor overload that takes a codec-list kind and an
        // object.
        var m = new MediaHelper(MediaCodecList.ALL_CODECS, (Object) null);
        assertEquals(1, m.getCodecCount());
        assertEquals("c", m.getCodecInfo(0).getName());
        // isSupportedFormat is expected to accept the feature enabled on the format, and
        // isSupportedMime the feature the capabilities require.
        assertTrue(m.isSupportedFormat("low-latency", null, caps));
        assertTrue(m.isSupportedMime("partial-frame", caps));
    }

    @Test
    public void sheet() {
        var b = new com.google.android.material.bottomsheet.BottomSheetBehavior<>();
        // perform returns true and puts the sheet into state 3, the state given to the
        // constructor.
        assertTrue(new MediaHelper(b, 3).perform(null));
        assertEquals(3, b.getState());
    }

    @Test
    public void user() {
        var got = new ArrayList<>();
        // The callback records each code, message and entity it receives; 2 is the value that
        // success writes into the entity's type.
        var u = new MediaHelper((users.UserInfoCallback) (c, m, e) -> got.addAll(Arrays.asList(c, m, e)), 2);
        var e = new com.chat.base.entity.UserInfoEntity();
        u.onSuccess(e);
        u.onFail(500, "x");
        assertEquals(2, e.type);
        // Success reports 200, an empty message and the entity; failure passes code and message
        // through with a null entity.
        assertEquals(Arrays.asList(200, "", e, 500, "x", null), got);
    }

    @Test
    public void lock() throws Exception {
        var s = new MockWebServer();
        s.enqueue(new MockResponse().setBody("{}"));
        api.ApiClient.INSTANCE.setBaseUrl(s.url("/").toString());
        var a = Robolectric.buildActivity(com.chat.uikit.setting.LockSettingActivity.class).setup().get();
        // A 200 result makes the helper post the 5 minutes given to its constructor as a
        // lock_after_minute JSON body to the mock server.
        new MediaHelper(a, 5).onResult(200, "");
        assertEquals("{\"lock_after_minute\":5}", s.takeRequest().getBody().readUtf8());
    }
}
