package com.chat.uikit.group;

import com.chat.base.base.WKBaseActivity;

import java.util.List;

public class WKAllMembersActivity extends WKBaseActivity {
    /** Appends a loaded page to the members shown; a failed load (null page) keeps them. */
    @SuppressWarnings("unchecked")
    public static void handleMembersResult(WKAllMembersActivity activity, List<?> members, List<?> page) {
        if (page != null) {
            ((List<Object>) members).addAll(page);
        }
    }
}
