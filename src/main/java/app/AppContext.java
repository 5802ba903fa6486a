package app;

import android.content.Context;

import java.lang.ref.WeakReference;

/** Holds the application context for code that has none at hand. */
public final class AppContext {
    public static final AppContext holder = new AppContext();

    public WeakReference<Context> contextRef = new WeakReference<>(null);
}
