/*
 * Keeps the bitmap that Glide delivers in frame. When Glide clears the load, the reference is
 * dropped so a cleared bitmap is not drawn.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// The target that one decoded GIF frame loads into.
public final class FrameHolder extends CustomTarget<Bitmap> {
    public Bitmap frame;

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        frame = resource;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // After this, frame is null until the next load completes.
        frame = null;
    }
}
