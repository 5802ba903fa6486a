/*
 * Exercises DrawableResource under Robolectric with two kinds of drawable. For a bitmap drawable,
 * the size is counted from its pixels and get() returns a different object from the one stored.
 * For a GIF drawable, the size adds up the decoder buffers and frame bytes. Recycling a GIF
 * empties its state and returns its bitmap and arrays to Glide's pools. The GIF test wires a
 * GifState and GifDecoder by hand so that every counted buffer is known in advance.
 */
package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import decoder.GifDecoder;

import gif.FrameHolder;
import gif.GifDrawable;
import gif.GifState;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.DatabaseSession;

@RunWith(RobolectricTestRunner.class)
public class DrawableResourceTest {
    @Test
    public void aPlainDrawableIsSizedAtFourBytesAPixelAndHandedOutAsCopies() {
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        DrawableResource resource = new DrawableResource(drawable, 0);
        // 100 x 50 pixels at 4 bytes each for ARGB_8888 gives 20000.
        assertEquals(20000, resource.getSize());
        assertNotSame(drawable, resource.get());
        // A null drawable fails with this NullPointerException message. These tests pass 0 with a
        // plain drawable and 1 with a GIF.
        assertEquals("Argument must not be null",
                assertThrows(NullPointerException.class, () -> new DrawableResource(null, 0)).getMessage());
    }

    @Test
    public void recyclingAGifGivesItsBuffersBackToThePools() {
        // Each pool holds up to 1 << 20 bytes, room enough for the 400-byte bitmap and the two
        // 256-element arrays handed back on recycle.
        LruBitmapPool bitmapPool = new LruBitmapPool(1 << 20);
        LruArrayPool arrayPool = new LruArrayPool(1 << 20);
        GifState state = new GifState();
        state.bitmapPool = bitmapPool;
        state.requestManager = Glide.with(RuntimeEnvironment.getApplication());
        state.firstFrame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        state.frameA = new FrameHolder();
        // 400 matches the 10 x 10 ARGB_8888 first frame at 4 bytes a pixel.
        state.frameBytes = 400;
        GifDecoder decoder = new GifDecoder();
        decoder.rawData = ByteBuffer.allocate(100);
        decoder.block = new byte[256];
        decoder.colors = new int[256];
        // The session links the decoder to the same pools that the assertions read after
        // recycling.
        decoder.session = new DatabaseSession(bitmapPool, arrayPool);
        state.decoder = decoder;
        GifDrawable gif = new GifDrawable(state);
        // A pending entry lets the test check that recycling empties the list.
        state.pendingFrames.add(gif);
        DrawableResource resource = new DrawableResource(gif, 1);
        // Raw data 100 bytes + block 256 bytes + 256 ints at 4 bytes (1024) + 400 frame bytes =
        // 1780.
        assertEquals(100 + 256 + 256 * 4 + 400, resource.getSize());
        // Held before recycling so the array pool can be checked for these very arrays afterwards.
        byte[] block = decoder.block;
        int[] colors = decoder.colors;

        resource.recycle();
        assertTrue(gif.isRecycled && state.recycled);
        assertFalse(state.loaded);
        assertTrue(state.pendingFrames.isEmpty());
        assertNull(state.firstFrame);
        assertNull(state.frameA);
        // The 10 x 10 first frame, 400 bytes, went into the bitmap pool.
        assertEquals(400, bitmapPool.getCurrentSize());
        assertSame(block, arrayPool.get(256, byte[].class));
        assertSame(colors, arrayPool.get(256, int[].class));
        // A second recycle on the emptied state must not throw.
        resource.recycle();
    }
}
