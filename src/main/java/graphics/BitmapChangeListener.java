/*
 * A callback given two bitmaps, first and second, when a change occurs.
 */
package graphics;

import android.graphics.Bitmap;

public interface BitmapChangeListener {
    void onBitmapChanged(Bitmap first, Bitmap second);
}
