/*
 * Routes each channel-refresh callback to one screen, chosen by the kind fixed at construction.
 * Kind 0 is the contacts activity, 1 the conversation list fragment, 2 the contacts fragment, 3
 * group detail and 4 the group QR screen. Kind 5 is the chat activity, and any other value the
 * forbidden-state panel. Each branch casts target to the type its kind selects, so a mismatched
 * pair passed to the constructor throws ClassCastException on the first refresh. The two contacts
 * branches hand the channel to a DispatchCallback that runs on an io thread and deliver its result
 * on the main thread. The other branches update their screen's data and views directly inside the
 * callback.
 */
package app.chat.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.view.ChatBackgroundViews;

import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.group.GroupDetailActivity;
import com.chat.uikit.group.GroupQrActivity;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.interfaces.IRefreshChannel;
import com.lorvevan.wukongim.msgmodel.WKMsgEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;

import app.callbacks.DispatchCallback;
import chatpanel.ForbiddenViewHolder;
import chatitem.ChatMessage;
import pool.ArrayPools;
import sticker.ListUtils;

/**
 * Forwards channel refresh events to the screen or view selected by {@code kind}.
 */
public final class ChannelRefreshListener implements IRefreshChannel {

    /**
     * Selects the branch in onRefreshChannel. It is final, so one instance always serves the same
     * kind of screen.
     */
    public final int kind;
    /**
     * The screen or view holder that receives the refresh. Its runtime type must match kind, or
     * the cast in that branch fails.
     */
    public final Object target;

    public ChannelRefreshListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefreshChannel(WKChannel channel, boolean isEnd) {
        // Scan index, used only by the conversation-list branch.
        int i = 0;
        Object target  = this.target;
        switch (this.kind) {
            case 0:
                int contactsInit = ContactsActivity.initMarker;
                ContactsActivity contactsActivity = (ContactsActivity) target;
                contactsActivity.getClass();
                // A null channel is ignored here, so no background work is started.
                if (channel != null) {
                    ObservableCreate contactsObservable = new ObservableCreate(new DispatchCallback(2, contactsActivity, channel));
                    // The DispatchCallback (code 2) runs on an io thread. Its result is observed
                    // on the main thread, so RefreshResultConsumer (code 0) can update views.
                    contactsObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RefreshResultConsumer(contactsActivity, 0));
                }
                return;
            case 1:
                ChatFragment chatFragment = (ChatFragment) target;
                chatFragment.getClass();
                StringBuilder logMessage = new StringBuilder("addOnRefreshChannelInfo: ----------------------");
                logMessage.append(channel.toString());
                Log.d("ChatFragment", logMessage.toString());
                // The size is read once before the scan. The loop returns at the first matching
                // row or when i reaches size.
                int size = chatFragment.adapter.getData().size();
                // Rows with an empty channelID are skipped, and every row is skipped if the
                // refreshed channel's ID is empty. A row matches only when both channelID and
                // channelType are equal. Example: refreshing ("g1", 2) against rows ("g1", 1) and
                // ("g1", 2) skips index 0 on type, updates index 1, then returns.
                while (true) {
                    if (i < size) {

                        if (TextUtils.isEmpty(((ChatConversationMsg) chatFragment.adapter.getData().get(i)).uiConversationMsg.channelID)) {
                            i++;
                        } else if (TextUtils.isEmpty(channel.channelID)) {
                            i++;
                        } else if (((ChatConversationMsg) chatFragment.adapter.getData().get(i)).uiConversationMsg.channelID.equals(channel.channelID) && ((ChatConversationMsg) chatFragment.adapter.getData().get(i)).uiConversationMsg.channelType == channel.channelType) {
                            ((ChatConversationMsg) chatFragment.adapter.getData().get(i)).uiConversationMsg.setWkChannel(channel);
                            // If the pin state changed, it is stored and the whole list is
                            // resorted, because the row's position may move. Otherwise only this
                            // row is redrawn in place.
                            if (((ChatConversationMsg) chatFragment.adapter.getData().get(i)).isTop != channel.top) {
                                ((ChatConversationMsg) chatFragment.adapter.getData().get(i)).isTop = channel.top;
                                chatFragment.resortList(chatFragment.adapter.getData());
                            } else {
                                ((ChatConversationMsg) chatFragment.adapter.getData().get(i)).isRefreshChannelInfo = true;
                                ((ChatConversationMsg) chatFragment.adapter.getData().get(i)).isResetCounter = true;
                                chatFragment.refreshItem(i, (ChatConversationMsg) chatFragment.adapter.getData().get(i));
                            }
                            // Runs once, after the first matching row is updated on either path.
                            // When no row matches, the loop returns without calling it.
                            chatFragment.onConversationChanged();
                            return;
                        } else {
                            i++;
                        }
                    } else {
                        return;
                    }
                }
            case 2:
                ContactsFragment contactsFragment = (ContactsFragment) target;
                contactsFragment.getClass();
                if (channel != null) {
                    // Same pattern as kind 0, but with DispatchCallback code 13 and
                    // RefreshResultConsumer code 2.
                    ObservableCreate fragmentObservable = new ObservableCreate(new DispatchCallback(13, contactsFragment, channel));
                    fragmentObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RefreshResultConsumer(contactsFragment, 2));
                }
                return;
            case 3:
                int groupDetailInit = GroupDetailActivity.initMarker;
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) target;
                groupDetailActivity.getClass();
                // The group ID is compared case-insensitively, unlike the exact match the chat
                // branch uses.
                if (channel != null && channel.channelID.equalsIgnoreCase(groupDetailActivity.groupId)) {
                    int groupType = channel.channelType;
                    // Only channels of type 2 update the screen. A channel with the same ID but
                    // another type is ignored.
                    if (groupType == 2) {
                        // groupChannel is assigned before the two update calls run.
                        groupDetailActivity.groupChannel = channel;
                        groupDetailActivity.updateGroupInfo();
                        groupDetailActivity.updateGroupSettings();
                    }
                }
                return;
            case 4:
                int groupQrInit = GroupQrActivity.initMarker;
                ((GroupQrActivity) target).loadQrCode();
                return;
            case 5:
                int chatInit = ChatActivity.initMarker;
                ChatActivity chatActivity = (ChatActivity) target;
                chatActivity.getClass();
                if (channel != null) {
                    // An exact match on both ID and type with the open chat refreshes the header.
                    // Any other channel is checked against the loaded messages as a possible
                    // sender, member or mention.
                    if (channel.channelID.equals(chatActivity.channelId) && channel.channelType == chatActivity.channelType) {
                        chatActivity.refreshChannelTitle(channel);
                        chatActivity.refreshChannelState(channel);
                        int currentType = channel.channelType;
                        // Type 1 goes to refreshUserStatus. Every other type reads member_count
                        // and online_count from remoteExtraMap.
                        if (currentType == 1) {
                            chatActivity.refreshUserStatus(channel);
                        } else {
                            HashMap remoteExtra = channel.remoteExtraMap;
                            if (remoteExtra != null) {
                                Object memberCount = remoteExtra.get("member_count");
                                // Only Integer values are applied. A missing key or a value of
                                // another type leaves the previous text as it was.
                                if (memberCount instanceof Integer) {
                                    chatActivity.binding.titleBar.memberCountView.setText(String.format(chatActivity.getString(R.string.group_member), (Integer) memberCount));
                                }
                                Object onlineCount = remoteExtra.get("online_count");
                                if (onlineCount instanceof Integer) {
                                    int online = ((Integer) onlineCount).intValue();
                                    // An online count of zero or less leaves the online text
                                    // unchanged.
                                    if (online > 0) {
                                        chatActivity.binding.titleBar.onlineCountView.setText(String.format(chatActivity.getString(R.string.online_count), Integer.valueOf(online)));
                                    }
                                }
                            }
                        }
                        // Hands this chat's ID and its background, content and root views to
                        // ArrayPools.arrayPool.dispatch under the key set_chat_bg, after every
                        // refresh of the open channel.
                        ArrayPools.arrayPool.dispatch(new ChatBackgroundViews(chatActivity.channelId, chatActivity.binding.backgroundView, chatActivity.binding.contentLayout, chatActivity.binding.rootLayout), "set_chat_bg");
                    } else {
                        // Scans every loaded message. A message with an empty fromUID is skipped
                        // entirely, including its member and mention checks.
                        for (int position = 0; position < chatActivity.chatAdapter.getData().size(); position++) {
                            if (!TextUtils.isEmpty(((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.fromUID)) {
                                boolean changed = false;
                                // The sender is replaced only when the channel is type 1 and its
                                // ID equals the message's fromUID.
                                if (((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.fromUID.equals(channel.channelID)) {
                                    int fromType = channel.channelType;
                                    if (fromType == 1) {
                                        changed = true;
                                        ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.setFrom(channel);
                                    }
                                }
                                // When the message carries member info for this UID and the
                                // channel is type 1, the remark, name, avatar and avatar cache key
                                // are copied from the channel.
                                if (((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.getMemberOfFrom() != null) {
                                    int memberType = channel.channelType;
                                    if (((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.getMemberOfFrom().memberUID.equals(channel.channelID) && memberType == 1) {
                                        changed = true;
                                        ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.getMemberOfFrom().memberRemark = channel.channelRemark;
                                        ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.getMemberOfFrom().memberName = channel.channelName;
                                        ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.getMemberOfFrom().memberAvatar = channel.avatar;
                                        ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.getMemberOfFrom().memberAvatarCacheKey = channel.avatarCacheKey;
                                    }
                                }
                                // The first mention entity whose value equals the channel ID
                                // rebuilds the message content once. The break stops the scan, so
                                // later mentions in the same message add no further rebuilds.
                                if (((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.baseContentMsgModel != null && ListUtils.isNotEmpty(((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.baseContentMsgModel.entities)) {
                                    Iterator<WKMsgEntity> iterator = ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg.baseContentMsgModel.entities.iterator();
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            break;
                                        }
                                        WKMsgEntity entity = iterator.next();
                                        if (entity.type.equals("mention") && !TextUtils.isEmpty(entity.value) && entity.value.equals(channel.channelID)) {
                                            ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).rebuildContent(chatActivity, ((ChatMessage) chatActivity.chatAdapter.getData().get(position)).wkMsg);
                                            changed = true;
                                            break;
                                        }
                                    }
                                }
                                // One IndexedTask is posted per changed message, carrying that
                                // message's position. The row update runs later on the UI thread,
                                // after this scan has finished.
                                if (changed) {
                                    chatActivity.binding.recyclerView.post(new IndexedTask(position, 6, chatActivity));
                                }
                            }

                        }
                    }
                }
                return;
            default:
                ForbiddenViewHolder forbiddenViewHolder = (ForbiddenViewHolder) target;
                // The panel acts only when the refresh is for its own chat's channel, matched by
                // both type and ID.
                if (channel.channelType == forbiddenViewHolder.chatContext.getChannel().channelType && channel.channelID.equals(forbiddenViewHolder.chatContext.getChannel().channelID)) {
                    forbiddenViewHolder.resetViews();
                    int status = channel.status;
                    // Status 0 or 2 calls updateForbiddenView. Its first flag is whether
                    // channelType is 2 and its second whether status is 0; for example, status 2
                    // in a type-2 channel gives (true, false). Any other status shows the banned
                    // view.
                    if (status == 0 || status == 2) {
                        forbiddenViewHolder.updateForbiddenView(channel.channelType == 2, status == 0);
                    } else {
                        Log.d("Ban", "showOrHideForbiddenView: ");
                        forbiddenViewHolder.showBannedView();
                    }
                    // The flame flag is copied before the flame view and its tip are hidden and
                    // the flame seconds are set.
                    forbiddenViewHolder.flame = channel.flame;
                    com.bumptech.glide.ViewVisibility.setShown(forbiddenViewHolder.flameView, false, true, false);
                    // The flame tip is hidden on every matching refresh.
                    forbiddenViewHolder.flameTipView.setVisibility(View.GONE);
                    forbiddenViewHolder.setFlameSecond(channel.flameSecond);
                }
                return;
        }
    }
}
