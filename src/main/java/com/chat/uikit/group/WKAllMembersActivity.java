package com.chat.uikit.group;

import java.util.List;

public class WKAllMembersActivity extends GroupMemberPageActivity {
    public WKAllMembersActivity() {
        super(0, 0);
    }

    /** Appends a loaded page to the members shown; a failed load (null page) keeps them. */
    @SuppressWarnings("unchecked")
    public static void handleMembersResult(WKAllMembersActivity activity, List<?> members, List<?> page) {
        if (page != null) {
            ((List<Object>) members).addAll(page);
        }
    }

    /** This screen pages through MultiListener. */
    @Override
    protected void loadNextPage() {
        memberListener.onAdd();
    }

    /** MultiListener searches only the other member screens: here the key is kept and the list starts again at page 1. */
    @Override
    protected void search(String key) {
        searchKey = key;
        memberListener.resetSelection();
    }
}
