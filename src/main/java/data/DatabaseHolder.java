package data;

import android.content.Context;

/** The application context, taken from the running application as UserConfig does. */
public final class DatabaseHolder {
    public static final DatabaseHolder instance = new DatabaseHolder();

    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
