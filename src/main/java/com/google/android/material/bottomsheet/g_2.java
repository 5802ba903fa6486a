package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.R;

/** A bottom-sheet dialog whose edge-to-edge callback m is remade when the window insets change. */
public class g_2 extends BottomSheetDialog {
    public f_2 m;
    public final BottomSheetBehavior<FrameLayout> f;
    public View i;

    public g_2(Context context) {
        super(context);
        f = getBehavior();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        i = findViewById(R.id.design_bottom_sheet);
    }
}
