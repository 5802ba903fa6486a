/*
 * Adapts a drawable to Glide's Resource and Initializable interfaces. get hands out a fresh
 * drawable from the constant state when one exists, and getSize estimates memory in bytes.
 * initialize prepares the first bitmap for drawing, and recycle, for the GIF kind, stops the
 * animation and returns its bitmaps and decoder arrays to the pools. The kind set at construction
 * picks the branch in getResourceClass, getSize, initialize and recycle.
 */
package resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;

import decoder.GifDecoder;

import gif.FrameHolder;
import gif.GifDrawable;
import gif.GifState;

import session.DatabaseSession;

// kind 0 wraps a plain drawable, any other kind wraps a GifDrawable
public final class DrawableResource implements Resource, Initializable {

    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // Null is rejected here, so the other methods use the drawable without a check.
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Class getResourceClass() {
        return this.kind != 0 ? GifDrawable.class : this.drawable.getClass();
    }

    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Building from the constant state gives each caller its own drawable instance; without a
        // constant state, the one instance is shared.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        if (this.kind != 0) {
            GifDrawable gifDrawable = (GifDrawable) this.drawable;
            GifState gifState = gifDrawable.state.gifState;
            GifDecoder gifDecoder = gifState.decoder;
            // Counts the GIF data up to its buffer limit, the block buffer, 4 bytes per color
            // entry and the frame bytes held by the state.
            return gifDecoder.rawData.limit() + gifDecoder.block.length + (gifDecoder.colors.length * 4) + gifState.frameBytes;
        }
        Drawable drawable = this.drawable;
        // Assumes 4 bytes per pixel, so 100x50 gives 20000. A side reported as -1 makes the
        // product negative or tiny, so at least 1 is returned.
        return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
    }

    @Override
    public void initialize() {
        Drawable drawable;
        switch (this.kind) {
            // Kind 1 prepares the GIF's first frame directly. Other kinds check the runtime class,
            // so a drawable that is neither type is left alone.
            case 1:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                gifDrawable.state.gifState.firstFrame.prepareToDraw();
                return;
            default:
                drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).state.gifState.firstFrame.prepareToDraw();
                }
                return;
        }
    }

    private final void doNothing() {
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // A plain drawable holds nothing to release.
                break;
            default:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                // Stops playback and marks the drawable recycled before its frames are released.
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                GifState gifState = gifDrawable.state.gifState;
                gifState.pendingFrames.clear();
                Bitmap bitmap = gifState.firstFrame;
                if (bitmap != null) {
                    // The first frame goes back to the bitmap pool and is unlinked, so it is not
                    // returned twice.
                    gifState.bitmapPool.put(bitmap);
                    gifState.firstFrame = null;
                }
                gifState.loaded = false;
                FrameHolder frameA = gifState.frameA;
                RequestManager requestManager = gifState.requestManager;
                if (frameA != null) {
                    // Each frame target is cleared through the request manager so that Glide
                    // releases its load, and is then unlinked.
                    requestManager.clear(frameA);
                    gifState.frameA = null;
                }
                FrameHolder frameB = gifState.frameB;
                if (frameB != null) {
                    requestManager.clear(frameB);
                    gifState.frameB = null;
                }
                FrameHolder frameC = gifState.frameC;
                if (frameC != null) {
                    requestManager.clear(frameC);
                    gifState.frameC = null;
                }

                GifDecoder decoder = gifState.decoder;
                decoder.currentFrame = null;
                byte[] block = decoder.block;
                DatabaseSession session = decoder.session;
                // Each decoder buffer goes back to the session's array pool only when that pool
                // exists; otherwise it is skipped.
                if (block != null) {
                    ArrayPool pool = (ArrayPool) session.arrayPool;
                    if (pool != null) {
                        pool.put(block);
                    }
                }
                int[] colors = decoder.colors;
                if (colors != null) {
                    ArrayPool pool = (ArrayPool) session.arrayPool;
                    if (pool != null) {
                        pool.put(colors);
                    }
                }
                Bitmap nextBitmap = decoder.bitmap;
                if (nextBitmap != null) {
                    ((BitmapPool) session.bitmapPool).put(nextBitmap);
                }
                // The bitmap and raw data references are dropped after the bitmap has been pooled.
                decoder.bitmap = null;
                decoder.rawData = null;
                decoder.frameHeader = null;
                byte[] pixels = decoder.pixels;
                if (pixels != null) {
                    ArrayPool pool = (ArrayPool) session.arrayPool;
                    if (pool != null) {
                        pool.put(pixels);
                    }
                }

                // Marks the shared state as recycled once its resources are released.
                gifState.recycled = true;
                break;
        }
    }
}
