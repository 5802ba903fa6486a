/*
 * Starts permission requests by handing them to a PermissionFragmentFactory, whose fragment later
 * reports the outcome to the callback.
 */
package permissionrequest;

import android.app.Activity;

import java.util.List;

import permissionbase.Permission;
import permissiondescription.PermissionDescription;
import permissionfragment.PermissionFragmentFactory;

/** Asks for permissions through a request fragment that the factory adds to the activity. */
public final class PermissionRequester {
    public final int kind;

    public PermissionRequester(int kind) {
        this.kind = kind;
    }

    public void request(Activity activity, List<Permission> permissions, PermissionFragmentFactory factory,
                        PermissionDescription description, PermissionCallback callback) {
        // Returns at once, and the callback fires only after the fragment's screen returns or the
        // fragment finds nothing to ask.
        factory.start(permissions, callback);
    }

    /**
     * Reports a grant directly, with no fragment involved.
     */
    public static void notifyGranted(PermissionCallback callback) {
        callback.onGranted();
    }
}
