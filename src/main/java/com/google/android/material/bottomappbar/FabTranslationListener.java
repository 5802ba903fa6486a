package com.google.android.material.bottomappbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Method;

import fab.VisibilityCallback;

public final class FabTranslationListener extends VisibilityCallback {
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }

    /**
     * The FAB is moved to the bar's X translation for the new alignment mode while hidden, so the
     * jump is not seen, then shown again with a BottomAppBarTransitionListener.
     */
    @Override // fab.VisibilityCallback
    public final void onHidden(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(fabTranslationX(this.bottomAppBar, this.translationOffset));
        floatingActionButton.show(new BottomAppBarTransitionListener(this));
    }

    /** The bar's own (private) getFabTranslationX for an alignment mode. */
    static float fabTranslationX(BottomAppBar bar, int alignmentMode) {
        try {
            Method method = BottomAppBar.class.getDeclaredMethod("getFabTranslationX", int.class);
            method.setAccessible(true);
            return (float) method.invoke(bar, alignmentMode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
