package com.chat.uikit.contacts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.NewFriendEntity;

import java.util.List;

import app.chat.listener.NewFriendsClickListener;
import app.ui.TaggedAdapter;
import friend.FriendModelHolder;
import friend.FriendService;
import newfriends.NewFriendsAdapter;
import newfriends.PageRequest;

public class NewFriendsActivity extends WKBaseActivity {
    private static final int PAGE_SIZE = 20;

    public NewFriendsAdapter adapter;
    /** The page of friend requests asked for last; refresh starts again at 1. */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendsAdapter(new NewFriendsClickListener(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        TaggedAdapter pager = new TaggedAdapter(this, 20);
        // A scroll that stops at the list's end asks for the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    pager.onLoadMore();
                }
            }
        });
        pager.onRefresh();
    }

    /** Asks the server for one page of friend requests; TaggedAdapter kind 20 hands the reply to handleResult. */
    public void loadData(int page) {
        FriendModelHolder.INSTANCE.request(WKBaseModel.createService(FriendService.class).applyList(page, PAGE_SIZE),
                new TaggedAdapter(new PageRequest(this, page), 20));
    }

    /** Page 1 replaces the list and later pages are added to it; a failed page is asked again on the next load. */
    @SuppressWarnings("unchecked")
    public static void handleResult(NewFriendsActivity activity, int page, int code, List<?> list) {
        if (code != 200) {
            if (page > 1 && activity.page == page) {
                activity.page = page - 1;
            }
            return;
        }
        if (page == 1) {
            activity.adapter.setList((List<NewFriendEntity>) list);
        } else if (list != null) {
            activity.adapter.addData((List<NewFriendEntity>) list);
        }
    }
}
