package permissionbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import manifest.ManifestInfo;

/** A permission that can be asked for. Subclasses declare a public static final CREATOR. */
public abstract class Permission implements Parcelable {
    public abstract String getPermissionName();

    /** The Android version that brought the permission in. */
    public abstract int getFromAndroidVersion();

    public abstract boolean isGranted(Context context);

    /** The screen where the user grants it. */
    public abstract Intent getRequestIntent(Context context);

    /** What older Android versions ask for instead; null when nothing. */
    public List<Permission> getOldPermissions(Context context) {
        return null;
    }

    /** A parsed manifest must declare the permission. */
    public void checkCompliance(Activity activity, List<Permission> requested, ManifestInfo manifest) {
        if (manifest != null && !manifest.permissions.contains(getPermissionName())) {
            throw new IllegalStateException("Please register " + getPermissionName() + " in the AndroidManifest.xml file");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
