/*
 * State wraps a GifState that the drawable reads frames from and registers with. Drawing uses only
 * the state's firstFrame, scaled to the bounds. stop takes this drawable off the state's pending
 * list.
 */
package gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

// An animated GIF; the frames and the decoder live in its state's GifState.
public class GifDrawable extends Drawable {
    public static final class State {
        public final GifState gifState;

        State(GifState gifState) {
            this.gifState = gifState;
        }
    }

    public final State state;
    public boolean isRunning;
    public boolean isRecycled;
    /**
     * Bitmap filtering smooths the frame when it is scaled to the bounds.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GifDrawable(GifState gifState) {
        this.state = new State(gifState);
    }

    /**
     * Removing this drawable from pendingFrames means the state stops treating it as waiting for a
     * frame.
     */
    public void stop() {
        isRunning = false;
        state.gifState.pendingFrames.remove(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn once the drawable is recycled or before a first frame exists.
        if (!isRecycled && state.gifState.firstFrame != null) {
            canvas.drawBitmap(state.gifState.firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
