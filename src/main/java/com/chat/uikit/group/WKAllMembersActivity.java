package com.chat.uikit.group;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import bindings.MemberListBinding;

public class WKAllMembersActivity extends GroupMemberPageActivity {
    public WKAllMembersActivity() {
        super(0);
    }

    /** Appends a loaded page to the members shown; a failed load (null page) keeps them. */
    @SuppressWarnings("unchecked")
    public static void handleMembersResult(WKAllMembersActivity activity, List<?> members, List<?> page) {
        if (page != null) {
            ((List<Object>) members).addAll(page);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A scroll down that reaches the list's end loads the next page.
        ((MemberListBinding) wkVBinding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    memberListener.onAdd();
                }
            }
        });
    }

    /** m_2 searches only the other member screens: here the key is kept and the list starts again at page 1. */
    @Override
    protected void search(String key) {
        searchKey = key;
        memberListener.resetSelection();
    }
}
