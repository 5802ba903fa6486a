package com.bumptech.glide;

import android.view.View;

public final class ViewVisibility {
    private ViewVisibility() {
    }

    /** Shows view, or hides it as GONE when gone is set, else as INVISIBLE. */
    public static void setShown(View view, boolean show, boolean gone, boolean animate) {
        view.setVisibility(show ? View.VISIBLE : gone ? View.GONE : View.INVISIBLE);
    }
}
