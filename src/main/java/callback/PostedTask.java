package callback;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Posted to a font callback's handler: kind 21 hands over the retrieved typeface. */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PostedTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) target).onTypefaceRetrieved((Typeface) value);
    }
}
