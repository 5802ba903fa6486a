package com.chat.uikit.group;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.google.android.exoplayer2.source.hls.MultiListener;
import com.google.android.material.bottomappbar.CallbackDispatcher;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bindings.MemberListBinding;

/** A screen that shows a group's members from the IM client's member store, a page at a time. */
public class GroupMemberPageActivity extends WKBaseActivity {
    static final int PAGE_SIZE = 20;
    public String groupNo;
    public int page = 1;
    public final List<WKChannelMember> members = new ArrayList<>();
    public String searchKey = "";
    public final GroupMemberAdapter adapter = new GroupMemberAdapter();
    /** Serves the screen's search and the removal of a chosen member, by the screen's kind. */
    public final MultiListener memberListener;
    /** The kind of the bottomappbar.CallbackDispatcher whose onLoadMore pages the screen. */
    private final int pagerKind;

    protected GroupMemberPageActivity(int kind, int pagerKind) {
        memberListener = new MultiListener(this, kind);
        this.pagerKind = pagerKind;
    }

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
        MemberListBinding binding = (MemberListBinding) wkVBinding;
        binding.recyclerView.setAdapter(adapter);
        binding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A scroll down that reaches the list's end loads the next page.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadMembers();
    }

    /** The next page, while the refresh layout's loading is on (a search turns it on). */
    protected void loadNextPage() {
        if (((MemberListBinding) wkVBinding).refreshLayout.loadMore) {
            new CallbackDispatcher(this, pagerKind).onLoadMore();
        }
    }

    protected void search(String key) {
        memberListener.onSearch(key);
    }

    /** Adds the current page of the members whose name or uid holds searchKey; the first page starts the list again. */
    public void loadMembers() {
        if (page == 1) {
            members.clear();
            adapter.members.clear();
        }
        String key = searchKey.toLowerCase(Locale.ROOT);
        List<WKChannelMember> group = new ArrayList<>();
        for (WKChannelMember member : WKIM.getInstance().getChannelMembersManager().members) {
            if (member.channelID.equals(groupNo) && (contains(member.memberName, key) || contains(member.memberUID, key))) {
                group.add(member);
            }
        }
        int from = Math.min((page - 1) * PAGE_SIZE, group.size());
        for (WKChannelMember member : group.subList(from, Math.min(from + PAGE_SIZE, group.size()))) {
            members.add(member);
            adapter.members.add(new GroupMemberEntity(member));
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }
}
