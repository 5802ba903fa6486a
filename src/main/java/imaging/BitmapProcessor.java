/*
 * Decides from a context, a bitmap and a float whether processing applies.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProcessor {
    boolean shouldProcess(Context context, Bitmap bitmap, float value);
}
