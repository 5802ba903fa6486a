/*
 * Callback that runs once the floating action button has finished showing again after
 * FabTranslationListener moved it; it holds that listener so it can reach its bottom app bar.
 */
package com.google.android.material.bottomappbar;

import fab.VisibilityCallback;

public final class BottomAppBarTransitionListener extends VisibilityCallback {
    public final FabTranslationListener host;

    public BottomAppBarTransitionListener(FabTranslationListener fabTranslationListener) {
        this.host = fabTranslationListener;
    }

    @Override // fab.VisibilityCallback
    public final void onShown() {
        this.host.bottomAppBar.getClass();
    }
}
