/*
 * Bundles several UI and media callbacks in one object. Each callback casts the shared target to
 * the type it needs, so an instance works only as the callback that matches its target, and kind
 * picks a branch only in onResult. The callbacks return a picked image path, map a time to a
 * sample index, toggle chat selection, react to a privacy-setting change, resend a conversation
 * message and handle request results.
 */
package chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ChatScreenHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.entity.UserLimit;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.chat.uikit.chat.PreviewNewImgActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import api.FileCallback;

import app.chat.task.ActionRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import protocol.ProtocolConstants;

import listener.ResultListener;

import endpoint.OptionClickListener;
import sticker.Toaster;
import sticker.ListUtils;

import audio.CancellableTask;
import audio.ValueCallback;

import listener.ItemClickListener;

import contact.SelectableContact;

import profile.ProfileFragment;

import holder.ActivityHolder;

public final class ChatCallbacks implements FileCallback, ItemClickListener, ResultListener, OptionClickListener, ValueCallback {

    /**
     * Host object, of whichever type the chosen callback casts it to.
     */
    public final Object target;
    /**
     * Selects the onResult branch: 1 for the chat screen holder, any other value for the toast
     * path.
     */
    public final int kind;

    public ChatCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void finishWithResult(ArrayList list) {
        PreviewNewImgActivity activity = (PreviewNewImgActivity) this.target;
        activity.getClass();
        // Only the first file's path is returned; with no files the activity stays open and no
        // result is set.
        if (ListUtils.isNotEmpty(list)) {
            Intent intent = new Intent();
            intent.putExtra("path", ((File) list.get(0)).getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public long clampPosition(long timeUs) {
        CancellableTask cancellableTask = (CancellableTask) this.target;
        // Converts microseconds to a sample index, multiplying before dividing to keep precision.
        // For example, 500000 us at 44100 Hz gives 22050, which ProtocolConstants.clamp then
        // bounds by 0 and sampleCount - 1.
        return ProtocolConstants.clamp((timeUs * cancellableTask.sampleRate) / 1000000L, 0L, cancellableTask.sampleCount - 1L);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChooseChatActivity activity = (ChooseChatActivity) this.target;
        activity.getClass();
        SelectableContact contact = (SelectableContact) baseQuickAdapter.getData().get(position);
        // Disabled or fixed contacts cannot be toggled.
        if (contact == null || contact.disabled || contact.fixed) return;

        // Toggles first and then counts across chatList, so the count includes this change.
        contact.selected = !contact.selected;
        int selectedCount = 0;
        int size = activity.chatList.size();
        for (int i = 0; i < size; i++) {
            if (((SelectableContact) activity.chatList.get(i)).selected) {
                selectedCount++;
            }
        }
        // Reaching 10 after a selection exceeds the limit of 9: the toggle is undone, the dialog
        // names 9 and the row is redrawn. With a header, the adapter position is one past the data
        // position.
        if (contact.selected && selectedCount == 10) {
            contact.selected = false;
            activity.showSingleBtnDialog(String.format(activity.getString(R.string.max_select_count_chat), 9));
            baseQuickAdapter.notifyItemChanged((baseQuickAdapter.hasHeaderLayout() ? 1 : 0) + position);
            return;
        }

        // Passing the contact as a payload asks the adapter for a partial row update.
        baseQuickAdapter.notifyItemChanged((baseQuickAdapter.hasHeaderLayout() ? 1 : 0) + position, contact);
        int selectedCountAfter = 0;
        int sizeAfter = activity.chatList.size();
        for (int i = 0; i < sizeAfter; i++) {
            if (((SelectableContact) activity.chatList.get(i)).selected) {
                selectedCountAfter++;
            }
        }
        // While any contact is selected, the confirm button shows the count, such as sure(3);
        // otherwise it is hidden with its plain label.
        if (selectedCountAfter > 0) {
            activity.sureButton.setVisibility(View.VISIBLE);
            activity.sureButton.setText(activity.getString(R.string.sure) + "(" + selectedCountAfter + ")");
            return;
        }
        activity.sureButton.setText(R.string.sure);
        activity.sureButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object invoke(Object newLimit) {
        ProfileFragment fragment = (ProfileFragment) this.target;
        UserLimit limit = (UserLimit) newLimit;
        UserLimit oldLimit = fragment.userLimit;
        // Acts only when both limits exist and the online-state flag changed; otherwise the
        // fragment keeps its old limit.
        if (oldLimit != null && limit != null &&
                !Objects.equals(oldLimit.hideFriendOnlineState, limit.hideFriendOnlineState)) {
            fragment.userLimit = limit;
            boolean visible = false;
            Integer state = fragment.userLimit.hideFriendOnlineState;
            if (state != null) {
                // Visibility is true unless the flag is 1, and a null flag gives false.
                visible = state != 1;
            }
            fragment.onlineStateVisible = visible;
            fragment.getContentView();
            // The refresh is posted to the content view, so it runs on that view's thread after
            // the current pass.
            fragment.getContentView().post(new ActionRunnable(fragment.adapter, 17));
        }
        return null;
    }

    @Override
    public void onClick(int clickType) {
        // Only click type 1 acts. The message is copied into a new WKMsg sent as the current user,
        // the original is deleted by its client number, and then the copy is sent.
        if (clickType == 1) {
            WKMsg newMsg = new WKMsg();
            WKUIConversationMsg uiMsg = (WKUIConversationMsg) this.target;
            newMsg.channelID = uiMsg.channelID;
            newMsg.channelType = uiMsg.channelType;
            newMsg.setting = uiMsg.getWkMsg().setting;
            newMsg.header = uiMsg.getWkMsg().header;
            newMsg.type = uiMsg.getWkMsg().type;
            newMsg.content = uiMsg.getWkMsg().content;
            newMsg.baseContentMsgModel = uiMsg.getWkMsg().baseContentMsgModel;
            newMsg.fromUID = com.chat.base.config.UserConfig.getUid();
            WKIM.getInstance().getMsgManager().deleteWithClientMsgNO(uiMsg.getWkMsg().clientMsgNO);
            WKIM.getInstance().getMsgManager().sendMessage(newMsg);
        }
    }

    @Override
    public void onResult(int code, String message) {
        switch (this.kind) {
            case 1:
                ChatScreenHolder holder = (ChatScreenHolder) this.target;
                // Non-200 results on the chat screen are ignored.
                if (code != 200) {
                    holder.getClass();
                    return;
                }
                ChatActivity chatActivity = (ChatActivity) holder.screen;
                // Pending state is cleared only when no requests remain pending.
                if (chatActivity.pendingCount == 0) {
                    chatActivity.isPending = false;
                }
                return;
            default:
                // A 200 code shows the applied string; any other code shows the server's message.
                if (code == 200) {
                    Toaster.INSTANCE.show(3, ((ActivityHolder) this.target).getHostContext().getString(R.string.applyed));
                } else {
                    Toaster.INSTANCE.show(3, message);
                }
                return;
        }
    }
}
