/*
 * Handles taps on the new-friends list. The agree button on a row sends an agree-friend request,
 * and a tap on the row body runs a debounced item action. Both read the row from the adapter at
 * the tapped index. The request carries the entry's token and reports its result to an
 * AgreeFriendCallback built with the same activity, index and entry.
 */
package app.chat.listener;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.R;
import com.chat.uikit.contacts.NewFriendsActivity;

import friend.FriendModelHolder;
import friend.FriendService;
import helpers.AppHelper;
import net.ResultConsumer;

public final class NewFriendsClickListener implements OnItemChildClickListener, OnItemClickListener {

    public final NewFriendsActivity activity;

    public NewFriendsClickListener(NewFriendsActivity newFriendsActivity) {
        this.activity = newFriendsActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int index) {
        NewFriendsActivity newFriendsActivity = this.activity;
        newFriendsActivity.getClass();
        NewFriendEntity newFriendEntity = (NewFriendEntity) adapter.getData().get(index);
        // Taps on other child views are ignored, and so are null entries.
        if (newFriendEntity != null && view.getId() == R.id.agreeBtn) {
            WKBaseModel friendModel = FriendModelHolder.INSTANCE;
            String token = newFriendEntity.token;
            // The callback keeps the index and the entry so the result can be applied to that same
            // row.
            AgreeFriendCallback agreeCallback = new AgreeFriendCallback(newFriendsActivity, index, newFriendEntity);
            friendModel.getClass();
            // The request body is a JSON object holding just the entry's token, and ResultConsumer
            // (code 16) passes the result to agreeCallback.
            JSONObject params = io.reactivex.rxjava3.internal.jdk8.ValueHelpers.jsonOf("token", token);
            friendModel.request(WKBaseModel.createService(FriendService.class).agreeFriend(params), new ResultConsumer(agreeCallback, 16));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int index) {
        NewFriendsActivity newFriendsActivity = this.activity;
        newFriendsActivity.getClass();
        // The action captures adapter and index at tap time. setDebouncedClick runs it now, unless
        // another tap ran within the last second.
        ItemClickAction clickAction = new ItemClickAction(newFriendsActivity, adapter, index, 1);
        AppHelper.setDebouncedClick(view, clickAction);
    }
}
