package com.chat.uikit.group;

import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;

public class TransferOwnerActivity extends GroupMemberPageActivity {
    public TransferOwnerActivity() {
        super(27, 0);
    }

    /** Shows the loaded members; a failed load (null) keeps the list. */
    public static void showMembers(TransferOwnerActivity activity, ArrayList<WKChannelMember> loaded) {
        if (loaded != null) {
            activity.members.clear();
            activity.members.addAll(loaded);
        }
    }
}
