/*
 * Runs a permission request as a fragment with no view, added to the host's fragment manager.
 * start hands the permission list and callback to a new fragment. In onCreate the fragment asks
 * firstRequestIntent for the intent of the first permission not yet granted and starts it for a
 * result, or finishes at once when there is none. When its own result comes back, finish re-checks
 * the list through deliver, calls onGranted or onDenied, and removes the fragment. The support and
 * platform fragments follow the same steps and differ only in the fragment API they extend.
 */
package permissionfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import permissionbase.Permission;
import permissionrequest.PermissionCallback;
import permissionutils.PermissionUtils;

/**
 * Adds a request fragment that opens the settings screen of the first permission not yet granted
 * and reports the outcome when the user comes back. Kind 1 uses the support FragmentManager, kind 0
 * the platform one.
 */
public final class PermissionFragmentFactory {
    /**
     * Tags the launched screen so that onActivityResult can tell its own result apart; results
     * with any other code are ignored.
     */
    static final int REQUEST_CODE = 1025;
    private final Activity activity;
    /**
     * Holds either an androidx or a platform FragmentManager, and start casts it by kind, so a
     * manager that does not match kind throws ClassCastException.
     */
    private final Object manager;
    private final int kind;

    public PermissionFragmentFactory(Activity activity, Object manager, int kind) {
        this.activity = activity;
        this.manager = manager;
        this.kind = kind;
    }

    /**
     * The fields are set before the add is committed, so onCreate finds them.
     * commitAllowingStateLoss lets the add go through even after the host has saved its state.
     */
    public void start(List<Permission> permissions, PermissionCallback callback) {
        if (kind == 1) {
            SupportRequestFragment fragment = new SupportRequestFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            ((androidx.fragment.app.FragmentManager) manager).beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
        } else {
            PlatformRequestFragment fragment = new PlatformRequestFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            ((android.app.FragmentManager) manager).beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
        }
    }

    /**
     * Returns null for an empty list or when every permission is granted; e.g. with A granted and
     * B not, it returns B's intent.
     */
    static Intent firstRequestIntent(Context context, List<Permission> permissions) {
        for (Permission p : permissions) {
            if (!p.isGranted(context)) return p.getRequestIntent(context);
        }
        return null;
    }

    /**
     * Grants only when every permission passes isGranted, and an empty list counts as granted.
     */
    static void deliver(Context context, List<Permission> permissions, PermissionCallback callback) {
        if (PermissionUtils.isAllGranted(context, permissions)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public static final class SupportRequestFragment extends androidx.fragment.app.Fragment {
        List<Permission> permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment made without start, such as one the system recreates, has null
            // permissions; it then finishes without a callback.
            Intent intent = permissions == null ? null : firstRequestIntent(requireContext(), permissions);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // resultCode is not read, because the outcome comes from re-checking the permissions
            // in finish.
            if (requestCode == REQUEST_CODE) finish();
        }

        /**
         * Calls back before removing itself, through the same manager that the fragment was added
         * to.
         */
        private void finish() {
            FragmentActivity host = requireActivity();
            if (permissions != null) deliver(host, permissions, callback);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("deprecation")
    public static final class PlatformRequestFragment extends android.app.Fragment {
        List<Permission> permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Same rule as the support fragment: null permissions lead straight to finish.
            Intent intent = permissions == null ? null : firstRequestIntent(getActivity(), permissions);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) finish();
        }

        /**
         * Mirrors the support fragment's finish, using getActivity and the platform
         * getFragmentManager.
         */
        private void finish() {
            if (permissions != null) deliver(getActivity(), permissions, callback);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
