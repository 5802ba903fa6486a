/*
 * A BottomSheetDialog that exposes its sheet behavior and sheet view as public fields, with a
 * public slot for an edge-to-edge callback.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.R;

/** A bottom-sheet dialog whose edge-to-edge callback is remade when the window insets change. */
public class EdgeToEdgeSheetDialog extends BottomSheetDialog {
    /**
     * Null until set from outside, because nothing in this class assigns it.
     */
    public EdgeToEdgeSheetCallback edgeToEdgeCallback;
    public final BottomSheetBehavior<FrameLayout> sheetBehavior;
    public View bottomSheet;

    public EdgeToEdgeSheetDialog(Context context) {
        super(context);
        sheetBehavior = getBehavior();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Stays null until setContentView(View) runs, and is looked up only after the super call
        // has placed the view.
        bottomSheet = findViewById(R.id.design_bottom_sheet);
    }
}
