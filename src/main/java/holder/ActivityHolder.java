package holder;

import android.app.Activity;
import android.content.Context;

/** The screen that an apply request was sent from. */
public final class ActivityHolder {
    private final Activity host;

    public ActivityHolder(Activity host) {
        this.host = host;
    }

    public Context getHostContext() {
        return host;
    }
}
