package com.bumptech.glide;

import android.view.View;

public final class d_2 {
    private d_2() {
    }

    /** Shows view, or hides it as GONE when gone is set, else as INVISIBLE. */
    public static void q(View view, boolean show, boolean gone, boolean animate) {
        view.setVisibility(show ? View.VISIBLE : gone ? View.GONE : View.INVISIBLE);
    }
}
