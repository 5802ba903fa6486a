package permissionrequest;

/** The outcome of a permission request. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
