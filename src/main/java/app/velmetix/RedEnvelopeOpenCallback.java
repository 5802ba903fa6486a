/*
 * Handles the answer to a request for a red envelope's detail after a tap. A failure clears the
 * provider's claiming flag and shows the message. A success schedules an ActionRunnable one second
 * later, then takes one of two paths. It either writes the detail back into the message through
 * RedEnvelopeProvider.updateEnvelopeContent and opens RedEnvelopeDetailActivity, or it shows the
 * open dialog with an EnvelopeClaimCallback. The choice depends on who sent the message, the
 * packet's channel_type and status, and whether the logged-in user already appears in the claims.
 */
package app.velmetix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.lorvevan.wukongim.entity.WKMsg;

import chatitem.ChatItemProvider;
import chatitem.ChatMessage;

import api.ResultCallback;

import app.chat.task.ActionRunnable;

import dialog.EnvelopeDialogs;

import sticker.Toaster;

public final class RedEnvelopeOpenCallback implements ResultCallback {
    /**
     * Supplies the Context for launches and dialogs, and owns the claiming flag reset on failure.
     */
    public final RedEnvelopeProvider envelopeAdapter;

    /**
     * ivBg, ivIcon and tvStatus are the item views redrawn when the detail is written back or a
     * claim completes.
     */
    public final ImageView ivBg;

    public final ImageView ivIcon;
    public final ChatMessage msg;
    public final RedEnvelopContent content;

    public final TextView tvStatus;

    public RedEnvelopeOpenCallback(RedEnvelopeProvider envelopeAdapter, ImageView ivBg, ChatMessage msg,
                                   RedEnvelopContent content, ImageView ivIcon, TextView tvStatus) {
        this.envelopeAdapter = envelopeAdapter;
        this.ivBg = ivBg;
        this.msg = msg;
        this.content = content;
        this.ivIcon = ivIcon;
        this.tvStatus = tvStatus;
    }

    @Override // api.ResultCallback
    public final void onFail(int code, String msg) {
        envelopeAdapter.claiming = false;
        Toaster.instance.show(2, msg);
    }

    @Override
    public final void onSuccess(Object result) {
        ImageView icon;
        EnvelopeDetail detail = (EnvelopeDetail) result;
        // Scheduled on the background view for one second later, whichever branch follows.
        ivBg.postDelayed(new ActionRunnable(this, 1), 1000L);
        ChatMessage chatMsg = msg;
        WKMsg wkMsg = chatMsg.wkMsg;
        com.chad.library.adapter.base.provider.BaseItemProvider<?> provider = envelopeAdapter;

        WKChatIteMsgFromType fromType = ChatItemProvider.getMsgFromType(wkMsg);
        WKChatIteMsgFromType sendType = WKChatIteMsgFromType.SEND;
        icon = ivIcon;
        RedEnvelopContent.Packet packet = content.packet;
        // Sender side: channel_type 1, or any status other than ONGOING, opens the detail screen
        // without a claim check.
        if (fromType == sendType) {
            if (packet.channel_type == 1) {
                RedEnvelopeProvider.updateEnvelopeContent(envelopeAdapter, chatMsg, detail, content, icon, ivBg, tvStatus);
                Intent intent = new Intent(provider.getContext(), RedEnvelopeDetailActivity.class);
                intent.putExtra("detail", detail);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the provider's context even when
                // that context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                provider.getContext().startActivity(intent);
            } else if (!"ONGOING".equalsIgnoreCase(packet.status)) {
                RedEnvelopeProvider.updateEnvelopeContent(envelopeAdapter, chatMsg, detail, content, icon, ivBg, tvStatus);
                Intent intent = new Intent(provider.getContext(), RedEnvelopeDetailActivity.class);
                intent.putExtra("detail", detail);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                provider.getContext().startActivity(intent);
            } else {
                // True if the user appears in the packet's stored claims or in the fetched
                // detail's claims; see RedEnvelopeProvider.hasClaimed for the empty cases.
                boolean claimed = envelopeAdapter.hasClaimed(content, detail);
                Log.d("RedEnvelopeProvider", "onSuccess: 群聊进行中的红包， 自己是已否领取：" + claimed);
                if (claimed) {
                    RedEnvelopeProvider.updateEnvelopeContent(envelopeAdapter, chatMsg, detail, content, icon, ivBg, tvStatus);
                    Intent intent = new Intent(provider.getContext(), RedEnvelopeDetailActivity.class);
                    intent.putExtra("detail", detail);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    provider.getContext().startActivity(intent);
                } else {
                    Context context = provider.getContext();
                    String clientMsgNO = chatMsg.wkMsg.clientMsgNO;
                    RedEnvelopContent content = this.content;
                    // The dialog gets the message's clientMsgNO and the fetched detail; the final
                    // constructor argument is 0 here, 1 and 2 in the received branches.
                    EnvelopeDialogs.showOpenDialog(context, clientMsgNO, content, detail, new EnvelopeClaimCallback(this, chatMsg, content, icon, ivBg, tvStatus, 0));
                }
            }
        } else {
            // Receiver side with channel_type 1: the status is not checked; only an earlier claim
            // decides between detail screen and dialog.
            if (packet.channel_type == 1) {
                // Claims in the fetched detail count too, as in the sent branch.
                if (envelopeAdapter.hasClaimed(content, detail)) {
                    RedEnvelopeProvider.updateEnvelopeContent(envelopeAdapter, chatMsg, detail, content, icon, ivBg, tvStatus);
                    Intent intent = new Intent(provider.getContext(), RedEnvelopeDetailActivity.class);
                    intent.putExtra("detail", detail);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    provider.getContext().startActivity(intent);
                } else {
                    Context context = provider.getContext();
                    String clientMsgNO = chatMsg.wkMsg.clientMsgNO;
                    RedEnvelopContent content = this.content;
                    EnvelopeDialogs.showOpenDialog(context, clientMsgNO, content, detail, new EnvelopeClaimCallback(this, chatMsg, content, icon, ivBg, tvStatus, 1));
                }
            } else if (!"ONGOING".equalsIgnoreCase(packet.status)) {
                RedEnvelopeProvider.updateEnvelopeContent(envelopeAdapter, chatMsg, detail, content, icon, ivBg, tvStatus);
                Intent intent = new Intent(provider.getContext(), RedEnvelopeDetailActivity.class);
                intent.putExtra("detail", detail);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                provider.getContext().startActivity(intent);
            } else if (envelopeAdapter.hasClaimed(content, detail)) {
                RedEnvelopeProvider.updateEnvelopeContent(envelopeAdapter, chatMsg, detail, content, icon, ivBg, tvStatus);
                Intent intent = new Intent(provider.getContext(), RedEnvelopeDetailActivity.class);
                intent.putExtra("detail", detail);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                provider.getContext().startActivity(intent);
            } else {
                Context context = provider.getContext();
                String clientMsgNO = chatMsg.wkMsg.clientMsgNO;
                RedEnvelopContent content = this.content;
                EnvelopeDialogs.showOpenDialog(context, clientMsgNO, content, detail, new EnvelopeClaimCallback(this, chatMsg, content, icon, ivBg, tvStatus, 2));
            }
        }
    }
}
