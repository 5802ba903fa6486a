package data;

import android.content.Context;

/** Holds the application context; the Application sets it at start. */
public final class DatabaseHolder {
    public static final DatabaseHolder instance = new DatabaseHolder();
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
