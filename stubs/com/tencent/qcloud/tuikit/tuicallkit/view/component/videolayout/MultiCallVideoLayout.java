// Stand-in for TUICallKit's multi-person call video grid (a calling service that is not served):
// a tap on a participant's tile makes that participant the large one; no video is drawn.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.videolayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuikit.tuicallkit.state.UserState;

public class MultiCallVideoLayout extends FrameLayout {
    public UserState.User largeUser;

    public MultiCallVideoLayout(Context context) {
        super(context);
    }

    public static void enlargeUser(MultiCallVideoLayout layout, UserState.User user, View clicked) {
        layout.largeUser = user;
    }
}
