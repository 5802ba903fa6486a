/*
 * Static helpers over strings, activities and permission lists; the permission fragments rely on
 * isAllGranted to choose between grant and denial.
 */
package permissionutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import permissionbase.Permission;

public final class PermissionUtils {
    public static boolean stringEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isActivityUnavailable(Activity activity) {
        // The null check comes first, so isFinishing is never called on null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean containsPermission(List<Permission> list, Permission permission) {
        for (Permission p : list) {
            // Matches by permission name, not by identity, so two distinct objects with the same
            // name count as contained.
            if (p.getPermissionName().equals(permission.getPermissionName())) return true;
        }
        return false;
    }

    /**
     * Stops at the first permission that is not granted; an empty list yields true.
     */
    public static boolean isAllGranted(Context context, List<Permission> list) {
        for (Permission p : list) {
            if (!p.isGranted(context)) return false;
        }
        return true;
    }
}
