package com.chat.uikit.group;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.base.base.WKBaseActivity;
import com.lorvevan.wukongim.entity.WKChannel;

/** A group's details; its title is the group's remark, else its name. */
public class GroupDetailActivity extends WKBaseActivity {
    public static int initMarker;
    public String groupId;
    public WKChannel groupChannel;
    /** Whether the group is pinned in the chat list, as its settings show. */
    public boolean pinned;
    /** Opens the crop screen for a picked group avatar. */
    public final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
    });

    public void updateGroupInfo() {
        setTitle(TextUtils.isEmpty(groupChannel.channelRemark) ? groupChannel.channelName : groupChannel.channelRemark);
    }

    public void updateGroupSettings() {
        pinned = groupChannel.top == 1;
    }

    /** The reply to setting the group's remark to remark: kept and shown once the server took it. */
    public static void handleRequestResult(GroupDetailActivity activity, String remark, int code, String msg) {
        if (code == 200) {
            activity.groupChannel.channelRemark = remark;
            activity.updateGroupInfo();
        } else {
            activity.showToast(msg);
        }
    }
}
