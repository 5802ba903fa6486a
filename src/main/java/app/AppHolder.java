package app;

import android.content.Context;

/** The base application: its context and flags that screens share. */
public class AppHolder {
    public static final AppHolder instance = new AppHolder();
    public boolean isFromEditImage;
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
