package fontrequest;

import android.graphics.Typeface;

/** The outcome of a downloadable-font request: a typeface, or a failure code. */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int resultCode;

    public TypefaceResult(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
