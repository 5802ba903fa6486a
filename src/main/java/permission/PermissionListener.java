/*
 * Receives only whether the permission was granted; there is no cancel call.
 */
package permission;

public interface PermissionListener {
    void onResult(boolean granted);
}
