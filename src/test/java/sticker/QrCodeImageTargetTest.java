/*
 * Checks that a loaded bitmap is forwarded as a QrCodeRequest to whatever is registered under
 * "parse_qrcode" on ArrayPools.arrayPool. The test registers a listener that captures the posted
 * parameter and inspects its fields.
 */
package sticker;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pool.ArrayPools;
import request.QrCodeRequest;
import ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class QrCodeImageTargetTest {
    @Test
    public void loadedBitmapGoesToTheQrCodeParser() {
        // A one-element array lets the lambda store the captured parameter.
        Object[] got = {null};
        ArrayPools.arrayPool.register("parse_qrcode", p -> got[0] = p);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        QrCodeImageTarget target = new QrCodeImageTarget(activity, null, null);
        target.onResourceReady(bitmap, null);
        QrCodeRequest request = (QrCodeRequest) got[0];
        assertSame(activity, request.activity);
        assertSame(bitmap, request.bitmap);
        // The request carries a false flag and a callback holding both the bitmap and the target.
        assertFalse(request.flag);
        assertSame(target, request.callback.secondary);
        assertSame(bitmap, request.callback.primary);
    }
}
