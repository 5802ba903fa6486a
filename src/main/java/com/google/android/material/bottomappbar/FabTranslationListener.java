package com.google.android.material.bottomappbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fab.VisibilityCallback;

public final class FabTranslationListener extends VisibilityCallback {
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }

    /**
     * The FAB is moved to the X translation from bottomAppBar.i while hidden, so the jump is not
     * seen, then passed to l with a BottomAppBarTransitionListener.
     */
    @Override // fab.VisibilityCallback
    public final void onHidden(FloatingActionButton floatingActionButton) {
        int x = BottomAppBar.x;
        floatingActionButton.setTranslationX(this.bottomAppBar.i(this.translationOffset));
        floatingActionButton.l(new BottomAppBarTransitionListener(this), true);
    }
}
