package scanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import sticker.ActivityAction;
import sticker.Toaster;

/** What a scanned QR code leads to. */
public final class QrScanner {
    private QrScanner() {
    }

    /** A web address opens in the browser, any other text is shown; then the scanner screen closes. */
    public static void handleResult(Activity activity, String text, ActivityAction action) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
        } else {
            Toaster.instance.show(text);
        }
        activity.finish();
    }
}
