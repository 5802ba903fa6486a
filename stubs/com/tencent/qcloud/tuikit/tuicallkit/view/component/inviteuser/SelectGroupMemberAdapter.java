// Stand-in for TUICallKit's member picker of a call invitation (a calling service that is not
// served): a tap on a member toggles whether it is picked.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SelectGroupMemberAdapter {
    public static class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        public GroupMemberViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static void toggleSelection(GroupMemberViewHolder holder, GroupMemberInfo memberInfo, View clicked) {
        memberInfo.isSelected = !memberInfo.isSelected;
    }
}
