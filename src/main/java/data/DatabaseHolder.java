package data;

import android.content.Context;

import app.AppHolder;

/** The application context, as AppHolder keeps it. */
public final class DatabaseHolder {
    public static final DatabaseHolder instance = new DatabaseHolder();

    public Context getContext() {
        return AppHolder.instance.getContext();
    }
}
