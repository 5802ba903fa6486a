package target;

import android.graphics.drawable.Drawable;

import transition.LoadTransition;

/** Receives an image load's result, or learns that its last result was cleared. */
public abstract class LoadTarget {
    public final int kind;

    protected LoadTarget(int kind) {
        this.kind = kind;
    }

    public abstract void onResourceReady(Object resource, LoadTransition transition);

    public abstract void onLoadCleared(Drawable placeholder);
}
