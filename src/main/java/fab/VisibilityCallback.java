package fab;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A FAB visibility listener whose shown callback needs no argument.
 */
public abstract class VisibilityCallback extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public void onShown(FloatingActionButton fab) {
        onShown();
    }

    public void onShown() {
    }
}
