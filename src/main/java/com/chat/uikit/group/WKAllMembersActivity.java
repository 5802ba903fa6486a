package com.chat.uikit.group;

import java.util.List;

public class WKAllMembersActivity extends GroupMemberPageActivity {
    /** Appends a loaded page to the members shown; a failed load (null page) keeps them. */
    @SuppressWarnings("unchecked")
    public static void handleMembersResult(WKAllMembersActivity activity, List<?> members, List<?> page) {
        if (page != null) {
            ((List<Object>) members).addAll(page);
        }
    }
}
