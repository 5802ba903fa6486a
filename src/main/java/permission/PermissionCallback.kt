/*
 * Receives whether the permission was granted, or a separate cancel call.
 */
package permission

interface PermissionCallback {
    fun onResult(granted: Boolean)

    fun onCancel()
}
