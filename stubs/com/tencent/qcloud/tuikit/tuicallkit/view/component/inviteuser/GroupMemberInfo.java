// Stand-in for TUICallKit's invitable group member (a calling service that is not served).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser;

public class GroupMemberInfo {
    public boolean isSelected;
}
