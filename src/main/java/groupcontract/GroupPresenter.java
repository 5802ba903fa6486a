/*
 * Holds the screen only weakly, so the presenter does not keep it alive. Callers must handle get()
 * returning null.
 */
package groupcontract;

import com.chat.uikit.group.GroupManageActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class GroupPresenter {
    public final Reference<GroupManageActivity> viewRef;

    public GroupPresenter(GroupManageActivity view) {
        viewRef = new WeakReference<>(view);
    }
}
