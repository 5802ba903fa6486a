package androidx.emoji2.text;

import android.content.Context;

/** The emoji font loader's start: a is the application context that the font is fetched with. */
public final class o_2 {
    public final Context a;

    public o_2(Context context, int kind) {
        this.a = context.getApplicationContext();
    }
}
