package app.chat.listener;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.R;
import com.chat.uikit.contacts.NewFriendsActivity;

import friendapi.FriendModel;
import friendapi.FriendService;
import helpers.AppHelper;
import itemclick.OnItemChildClickListener;
import itemclick.OnItemClickListener;
import request.RequestCallback;

/**
 * Handles row taps and child taps on the new-friends list of the given activity.
 */
public final class NewFriendsClickListener implements OnItemChildClickListener, OnItemClickListener {

    public final NewFriendsActivity activity;

    public NewFriendsClickListener(NewFriendsActivity newFriendsActivity) {
        this.activity = newFriendsActivity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.i_2 adapter, View view, int index) {
        int newFriendsInit = NewFriendsActivity.initMarker;
        NewFriendsActivity newFriendsActivity = (NewFriendsActivity) this.activity;
        newFriendsActivity.getClass();
        NewFriendEntity newFriendEntity = (NewFriendEntity) adapter.b.get(index);
        // Only the agree button sends a request, and only when the entry at that index is
        // non-null.
        if (newFriendEntity != null && view.getId() == R.id.agreeBtn) {
            WKBaseModel friendModel = FriendModel.instance;
            String token = newFriendEntity.token;
            // The callback receives the activity, row index and entry.
            AgreeFriendCallback agreeCallback = new AgreeFriendCallback(newFriendsActivity, index, newFriendEntity);
            friendModel.getClass();
            // The request parameters are built from the entry's token alone.
            JSONObject params = io.reactivex.rxjava3.internal.jdk8.a_2.g("token", token);
            friendModel.request(WKBaseModel.createService(FriendService.class).agreeFriend(params), new RequestCallback(agreeCallback, 16));
        }
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.i_2 adapter, View view, int index) {
        int newFriendsInit = NewFriendsActivity.initMarker;
        NewFriendsActivity newFriendsActivity = (NewFriendsActivity) this.activity;
        newFriendsActivity.getClass();
        // The action captures adapter and index at tap time. It is attached to the tapped view
        // through setDebouncedClick instead of running here.
        ItemClickAction clickAction = new ItemClickAction(newFriendsActivity, adapter, index, 1);
        AppHelper.setDebouncedClick(view, clickAction);
    }
}
