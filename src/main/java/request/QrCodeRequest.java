package request;

import android.graphics.Bitmap;

import app.dispatch.DispatchHolder;
import ui.HostActivity;

/** What the endpoint parse_qrcode is handed: the screen, the image to read a QR code from, and who asked. */
public final class QrCodeRequest {
    public final HostActivity activity;
    public final Bitmap bitmap;
    public final boolean flag;
    public final DispatchHolder callback;

    public QrCodeRequest(HostActivity activity, Bitmap bitmap, boolean flag, DispatchHolder callback) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.flag = flag;
        this.callback = callback;
    }
}
