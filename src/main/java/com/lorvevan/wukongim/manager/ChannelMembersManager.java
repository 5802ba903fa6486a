package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The channel members that the IM client knows. */
public class ChannelMembersManager {
    public final List<WKChannelMember> members = new CopyOnWriteArrayList<>();

    /** Stores the member, replacing the one of the same channel and uid. */
    public void save(WKChannelMember member) {
        for (WKChannelMember old : members) {
            if (old.channelType == member.channelType && old.channelID.equals(member.channelID) && old.memberUID.equals(member.memberUID)) {
                members.remove(old);
            }
        }
        members.add(member);
    }

    public WKChannelMember getMember(String channelID, byte channelType, String uid) {
        for (WKChannelMember member : members) {
            if (member.channelType == channelType && member.channelID.equals(channelID) && member.memberUID.equals(uid)) {
                return member;
            }
        }
        return null;
    }

    /** Sets the remark of a known member; an unknown member is left alone. */
    public void updateRemarkName(String channelID, byte channelType, String uid, String remark) {
        WKChannelMember member = getMember(channelID, channelType, uid);
        if (member != null) {
            member.memberRemark = remark;
        }
    }

    /** The members of the channel that are robots. */
    public List<WKChannelMember> getRobotMembers(String channelID, byte channelType) {
        List<WKChannelMember> list = new ArrayList<>();
        for (WKChannelMember member : members) {
            if (member.robot == 1 && member.channelType == channelType && member.channelID.equals(channelID)) {
                list.add(member);
            }
        }
        return list;
    }
}
