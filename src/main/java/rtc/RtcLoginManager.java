package rtc;

import android.content.Context;

/** The call service's login: the application context it runs in and the user logged in, if any. */
public final class RtcLoginManager {
    public Context appContext;
    public String userId;
}
