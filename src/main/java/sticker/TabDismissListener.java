/*
 * When the popup is dismissed, asks the action host's owner to refresh, always passing true.
 */
package sticker;

import actions.TabActionHost;

import com.chat.uikit.TabActivity;

public final class TabDismissListener extends androidx.camera.core.PopupCallback {
    public final TabActionHost actionHost;

    public TabDismissListener(TabActionHost host) {
        actionHost = host;
    }

    @Override
    public final void onDismiss() {
        int tabIndex = TabActivity.currentIndex;
        actionHost.owner.refresh(true);
    }
}
