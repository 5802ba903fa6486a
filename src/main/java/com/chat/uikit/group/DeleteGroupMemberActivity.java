package com.chat.uikit.group;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DeleteGroupMemberActivity extends GroupMemberPageActivity {
    public final Set<String> selectedUids = new HashSet<>();

    public DeleteGroupMemberActivity() {
        super(26, 19);
    }

    /** The removed members leave the list shown and the members stored; then the screen closes. */
    public static void removeMembers(DeleteGroupMemberActivity activity, ArrayList<WKChannelMember> removed) {
        if (removed != null) {
            activity.members.removeAll(removed);
            WKIM.getInstance().getChannelMembersManager().members.removeAll(removed);
        }
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /** Shows the members again from the first page. */
    public void reload() {
        page = 1;
        loadMembers();
    }
}
