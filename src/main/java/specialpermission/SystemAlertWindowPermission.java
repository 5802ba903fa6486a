/*
 * Describes the overlay permission for the shared Permission base: its manifest name, the API
 * level it starts at, a grant check and the settings screen that grants it. The grant is read
 * through Settings.canDrawOverlays rather than through a runtime request.
 */
package specialpermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;

import permissionbase.Permission;

/** Drawing over other apps, granted in the system's overlay settings. */
public final class SystemAlertWindowPermission extends Permission {
    /**
     * Builds a fresh instance without reading the parcel, since this class declares no fields to
     * restore.
     */
    public static final Parcelable.Creator<SystemAlertWindowPermission> CREATOR = new Parcelable.Creator<SystemAlertWindowPermission>() {
        @Override
        public SystemAlertWindowPermission createFromParcel(android.os.Parcel source) {
            return new SystemAlertWindowPermission();
        }

        @Override
        public SystemAlertWindowPermission[] newArray(int size) {
            return new SystemAlertWindowPermission[size];
        }
    };

    @Override
    public String getPermissionName() {
        return "android.permission.SYSTEM_ALERT_WINDOW";
    }

    @Override
    public int getFromAndroidVersion() {
        // Settings.canDrawOverlays exists only from API level 23, so isGranted depends on running
        // at that level or higher.
        return 23;
    }

    @Override
    public boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @Override
    public Intent getRequestIntent(Context context) {
        // The package: uri opens the overlay screen for this app alone rather than the list of all
        // apps.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }
}
