/*
 * Completes a call-service login. On success it stores the user ID in the shared manager; on
 * failure it logs the error code and message together with the activity's class name.
 */
package rtc;

import android.app.Activity;
import android.util.Log;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/** Records the user once the call service accepts the login. */
public final class RtcLoginCallback extends TUICallback {
    private final RtcLoginManager manager;
    private final Activity activity;
    private final String userId;

    public RtcLoginCallback(RtcLoginManager manager, Activity activity, String userId) {
        this.manager = manager;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess() {
        // Set only on success, so after a failed login userId keeps its earlier value, or null.
        manager.userId = userId;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Log.e("RtcLogin", activity.getLocalClassName() + " login failed: " + errorCode + " " + errorMessage);
    }
}
