package androidx.viewpager2.widget;

import androidx.core.provider.FontsContractCompat;

/** Posted to a font callback's handler: kind 5 reports the failure code. */
public final class TypefaceFailureRunnable implements Runnable {
    private final int code;
    private final Object target;

    public TypefaceFailureRunnable(int code, int kind, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) target).onTypefaceRequestFailed(code);
    }
}
