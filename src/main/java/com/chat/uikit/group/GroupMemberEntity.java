package com.chat.uikit.group;

import com.lorvevan.wukongim.entity.WKChannelMember;

/** A row of a member picker: the member, whether it is checked and whether it may be (1 each). */
public class GroupMemberEntity {
    public WKChannelMember member;
    public int checked;
    public int isCanCheck = 1;

    public GroupMemberEntity(WKChannelMember member) {
        this.member = member;
    }
}
