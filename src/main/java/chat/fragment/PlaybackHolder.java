package chat.fragment;

import android.util.Log;

import com.chat.uikit.R;
import com.chat.uikit.fragment.ChatFragment;

import permissionrequest.PermissionCallback;
import sticker.Toaster;

/** The chat list's overlay permission outcome: a refusal tells the user what calls then lack. */
public final class PlaybackHolder implements PermissionCallback {
    private final ChatFragment fragment;

    public PlaybackHolder(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        Log.d("SyncData", "overlay permission granted");
    }

    @Override
    public void onDenied() {
        if (fragment.getContext() != null) {
            Toaster.INSTANCE.show(fragment.getString(R.string.overlay_permission_denied));
        }
    }
}
