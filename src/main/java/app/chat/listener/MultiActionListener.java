/*
 * Adapts one object to four callback interfaces, each reading target and value in its own way. As
 * a view command it sets a side sheet's state to value. As a listener event it reports a
 * media-item transition with value as the reason. As a bottom-sheet click it passes value to the
 * item's click handler. As a result callback it dispatches on kind; there value is a list index or
 * a mute flag, and kind 4 reaches its screen through an OwnerRef.
 */
package app.chat.listener;

import android.view.View;

import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.BottomSheetItem;
import com.chat.base.entity.ImagePopupBottomSheetItem;
import com.chat.base.views.CustomImageViewerPopup;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.uikit.group.GroupManageActivity;
import com.chat.uikit.user.MyInfoActivity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.sidesheet.SideSheetBehavior;

import accessibility.ViewCommand;
import adapter.GroupManagerAdapter;
import ref.OwnerRef;
import results.CommonResultListener;
import sticker.Toaster;

public final class MultiActionListener implements BottomSheetItem.IBottomSheetClick, ViewCommand, ListenerSet.Event, CommonResultListener {

    public final int kind;
    public final Object target;
    public final int value;

    public MultiActionListener(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean perform(View view) {
        ((SideSheetBehavior) this.target).setState(this.value);
        // Returns true to report the command as handled.
        return true;
    }

    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onMediaItemTransition((MediaItem) this.target, this.value);
    }

    @Override
    public void onClick() {
        int popupInit = CustomImageViewerPopup.initMarker;
        ((ImagePopupBottomSheetItem) this.target).getIClick().onClick(this.value);
    }

    @Override
    public void onResult(int code, String message) {
        int index = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 4:
                OwnerRef ownerRef = (OwnerRef) target;

                GroupManageActivity groupManageActivity = (GroupManageActivity) ownerRef.owner;

                // On code 200, the row at index is removed and the change notified. The range
                // change from index onward rebinds the rows that moved up. Example: removing index
                // 2 from five rows calls notifyItemRangeChanged(2, 4).
                if (code == 200) {
                    groupManageActivity.managerAdapter.getData().remove(index);
                    groupManageActivity.managerAdapter.notifyItemRemoved(index);
                    GroupManagerAdapter managerAdapter = groupManageActivity.managerAdapter;
                    managerAdapter.notifyItemRangeChanged(index, managerAdapter.getData().size());
                } else {
                    int groupManageInit = GroupManageActivity.initMarker;
                    groupManageActivity.showToast(message);
                }
                return;
            case 5:
                int pcLoginInit = PCLoginViewActivity.initMarker;
                PCLoginViewActivity pcLoginActivity = (PCLoginViewActivity) target;
                pcLoginActivity.getClass();
                if (code == 200) {
                    // A value of 1 stores 0 under the key uid + "_mute_of_app" and shows state 0.
                    // Any other value stores and shows 1.
                    PreferencesStore.getInstance().putInt(index == 1 ? 0 : 1, UserConfig.getUid() + "_mute_of_app");
                    pcLoginActivity.updateMuteState(index != 1 ? 1 : 0);
                } else {
                    // On failure the server message is shown as a type-3 toast.
                    Toaster.INSTANCE.show(3, message);
                }
                return;
            default:
                // Any other kind goes to MyInfoActivity.onUpdateResult, which receives the index,
                // code and message.
                MyInfoActivity.onUpdateResult((MyInfoActivity) target, index, code, message);
                return;
        }
    }
}
