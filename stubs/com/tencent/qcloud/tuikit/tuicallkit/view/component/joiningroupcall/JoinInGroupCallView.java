// Stand-in for TUICallKit's join-in-group-call banner (a calling service that is not served): it
// keeps the join request that a tap makes, and joins no call.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class JoinInGroupCallView extends FrameLayout {
    public Object[] joinRequest;

    public JoinInGroupCallView(Context context) {
        super(context);
    }

    public static void requestJoin(JoinInGroupCallView view, TUICommonDefine.RoomId roomId, String groupId,
                                   TUICallDefine.MediaType mediaType, View clicked) {
        view.joinRequest = new Object[] {roomId, groupId, mediaType};
    }
}
