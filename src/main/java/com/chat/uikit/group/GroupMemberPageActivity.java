package com.chat.uikit.group;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;

import bindings.MemberListBinding;

/** A screen that shows a group's members from the IM client's member store, a page at a time. */
public class GroupMemberPageActivity extends WKBaseActivity {
    static final int PAGE_SIZE = 20;
    public String groupNo;
    public int page = 1;
    public final List<WKChannelMember> members = new ArrayList<>();
    public String searchKey = "";
    public final GroupMemberAdapter adapter = new GroupMemberAdapter();

    public static Object bindingOf(GroupMemberPageActivity activity) {
        return activity.wkVBinding;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return new MemberListBinding(this);
    }

    @Override
    protected void initView() {
        groupNo = getIntent().getStringExtra("groupId");
        loadMembers();
    }

    /** Adds the current page's members; the first page starts the list again. */
    public void loadMembers() {
        if (page == 1) {
            members.clear();
        }
        List<WKChannelMember> group = new ArrayList<>();
        for (WKChannelMember member : WKIM.getInstance().getChannelMembersManager().members) {
            if (member.channelID.equals(groupNo)) {
                group.add(member);
            }
        }
        int from = Math.min((page - 1) * PAGE_SIZE, group.size());
        members.addAll(group.subList(from, Math.min(from + PAGE_SIZE, group.size())));
    }
}
