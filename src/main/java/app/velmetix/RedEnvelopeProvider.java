/*
 * Renders red envelope chat items (view type 19) and holds static helpers that decide an
 * envelope's look and write a fetched detail back into its message. bindViewContent sizes and dims
 * the background, calls refreshEnvelopeViews, sets the greeting and attaches an
 * EnvelopeClickListener. refreshEnvelopeViews maps packet status, channel_type and the user's
 * claim to opacity and status text. updateEnvelopeContent copies remaining amount and count,
 * claims and status from an EnvelopeDetail into the packet in place, redraws through
 * refreshEnvelopeViews and stores the result through MsgManager. The claiming flag is shared with
 * the callbacks created from this provider.
 */
package app.velmetix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.Claims;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.manager.MsgManager;

import chatitem.ChatItemProvider;
import chatitem.ChatMessage;

import java.util.ArrayList;

public class RedEnvelopeProvider extends ChatItemProvider {
    /**
     * volatile so a write from a callback is seen by the next read on any thread;
     * RedEnvelopeOpenCallback.onFail sets it back to false.
     */
    public volatile boolean claiming = false;

    /**
     * A null content or packet returns early and leaves the views exactly as they were, including
     * any alpha set by the caller.
     */
    public static void refreshEnvelopeViews(ChatMessage msg, RedEnvelopContent content, ImageView ivBg, ImageView ivIcon, TextView tvStatus) {
        int statusText;
        if (content == null || content.packet == null) {
            return;
        }
        // Exact-case comparison: any status other than "ONGOING" dims both images to 0.6 and shows
        // the status text.
        if (!"ONGOING".equals(content.packet.status)) {
            ivBg.setAlpha(0.6f);
            ivIcon.setAlpha(0.6f);
            tvStatus.setVisibility(View.VISIBLE);
            // REFUNDED with channel_type 2 reads "claimed" only if the user claimed, else
            // "expired"; every other channel_type reads "expired".
            if ("REFUNDED".equals(content.packet.status)) {
                if (content.packet.channel_type == 2) {
                    if (hasClaimed(content, null)) {
                        statusText = R.string.red_envelope_claimed_single_short;
                    } else {
                        statusText = R.string.red_envelope_expired_short;
                    }
                    tvStatus.setText(statusText);
                    return;
                }
                tvStatus.setText(R.string.red_envelope_expired_short);
            } else if (content.packet.channel_type == 2) {
                if (hasClaimed(content, null)) {
                    statusText = R.string.red_envelope_claimed_single_short;
                } else {
                    statusText = R.string.red_envelope_claimed_short;
                }
                tvStatus.setText(statusText);
            } else if (msg != null) {
                WKMsg wkMsg = msg.wkMsg;
                if (wkMsg == null) {
                    return;
                }
                if (ChatItemProvider.getMsgFromType(wkMsg) == WKChatIteMsgFromType.SEND) {
                    tvStatus.setText(R.string.red_envelope_claimed_short);
                } else {
                    tvStatus.setText(R.string.red_envelope_claimed_single_short);
                }
            }
        } else if (hasClaimed(content, null)) {
            ivBg.setAlpha(0.6f);
            ivIcon.setAlpha(0.6f);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.red_envelope_claimed_single_short);
        } else {
            // Only an ongoing, unclaimed envelope is shown at full opacity; this also undoes the
            // 0.6 alpha bindViewContent sets before calling.
            ivBg.setAlpha(1.0f);
            ivIcon.setAlpha(1.0f);
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false whenever the login uid is empty or the packet's claims list is null, even if
     * response lists the user. Otherwise it checks the packet's claims first, then response.claims
     * if present. Example: packet.claims is empty and response.claims holds the user, so the
     * result is true.
     */
    public static boolean hasClaimed(RedEnvelopContent content, EnvelopeDetail response) {
        String loginUid = com.chat.base.config.UserConfig.getUid();
        Log.d("RedEnvelopeProvider", "hasClaimed:处理后  当前登录用户Id ----" + loginUid);
        Log.d("RedEnvelopeProvider", "hasClaimed: ----content空了，" + (content == null));
        // The nested ternaries keep this log line null-safe before the guard below.
        Log.d("RedEnvelopeProvider", "hasClaimed: ---content.packet-空了，" + (content == null ? "还是content为空" : (content.packet == null) + ""));
        Log.d("RedEnvelopeProvider", "hasClaimed: --content.packet.claims--空了，" + (content == null ? "还是content为空" : (content.packet == null ? "packet是null了" : (content.packet.claims == null) + "")));
        if (!TextUtils.isEmpty(loginUid) && content != null && content.packet != null && content.packet.claims != null) {
            Log.d("RedEnvelopeProvider", "hasClaimed: ----" + content.packet.toString());
            for (com.chat.redenvelop.model.ClaimRecord item : content.packet.claims) {
                if (loginUid.equals(item.userId)) {
                    return true;
                }
            }
            if (response == null || response.claims == null) {
                return false;
            }
            for (Claims claim : response.claims) {
                if (loginUid.equals(claim.userId)) {
                    return true;
                }
            }
            return false;
        }
        Log.d("RedEnvelopeProvider", "hasClaimed: ----空了，导致判断领取的时候判断出来的是没有领取");
        return false;
    }


    /**
     * baseContentMsgModel, its packet, response and msg must be non-null. The packet is changed in
     * place, so every holder of the same model sees the new values.
     */
    public static void updateEnvelopeContent(RedEnvelopeProvider redEnvelopeProvider, ChatMessage msg, EnvelopeDetail response, RedEnvelopContent baseContentMsgModel, ImageView ivBg, ImageView ivIcon, TextView tvStatus) {
        RedEnvelopContent.Packet packet = baseContentMsgModel.packet;
        packet.remain_amount = response.remainAmount;
        packet.remain_count = response.remainCount;

        ArrayList<com.chat.redenvelop.model.ClaimRecord> claimRecords = new ArrayList<>();
        // A null response.claims leaves an empty list, so afterwards only the fetched detail can
        // report a claim.
        if(response.claims!=null){
            for (Claims claim : response.claims) {
                com.chat.redenvelop.model.ClaimRecord item = new com.chat.redenvelop.model.ClaimRecord();
                item.claimTime = claim.claimTime;
                item.userId = claim.userId;
                item.amount = claim.amount;
                claimRecords.add(item);
            }
        }
        // The stored claims are replaced as a whole, not merged; claims missing from the response
        // are lost.
        baseContentMsgModel.packet.claims = claimRecords;

        baseContentMsgModel.packet.status = response.status;
        // Runs after status and claims are written, so the views show the new state.
        refreshEnvelopeViews(msg, baseContentMsgModel, ivBg, ivIcon, tvStatus);

        WKMsg wkMsg= msg.wkMsg;

        Log.d("RedEnvelopeProvider", "updateEnvelopeContent: wkMsg != null。。。。。。。。。。。"+ (wkMsg != null));
        if (wkMsg != null) {
            // The in-memory message is pointed at the updated model before the store and refresh
            // run under its clientMsgNO.
            wkMsg.baseContentMsgModel = baseContentMsgModel;
            Log.d("RedEnvelopeProvider", "updateEnvelopeContent: 准备去更新本地数据库中的消息。。。。。。。。。。。\n" + baseContentMsgModel);
            MsgManager.getInstance().updateContentAndRefresh(wkMsg.clientMsgNO, baseContentMsgModel, true);
        }
    }

    @Override
    public final int getItemViewType() {
        // 19 is the type the adapter uses to route messages to this provider.
        return 19;
    }

    @Override // chatitem.ChatItemProvider
    public final View inflateView(LinearLayout rootView, WKChatIteMsgFromType chatIteMsgFromType) {
        // attachToRoot is false, so the returned view is not yet added to rootView.
        return LayoutInflater.from(getContext()).inflate(R.layout.chat_item_red_envelope, rootView, false);
    }

    @Override // chatitem.ChatItemProvider
    public final void onBindView(int position, View rootView, ChatMessage msg, WKChatIteMsgFromType chatIteMsgFromType) {
        super.onBindView(position, rootView, msg, chatIteMsgFromType);
        ConstraintLayout envelopeLayout = rootView.findViewById(R.id.envelopeLayout);
        // Highlighted only when the message is flagged and the layout contains envelopeLayout.
        if (envelopeLayout != null && msg.highlighted) {
            highlightView(envelopeLayout, msg);
        }
    }

    @Override // chatitem.ChatItemProvider
    public final void bindViewContent(int position, View view, ChatMessage msg, WKChatIteMsgFromType chatIteMsgFromType) {

        // May be null; refreshEnvelopeViews and the greeting fallback handle that, and the click
        // listener receives the null as is.
        RedEnvelopContent baseContentMsgModel = (RedEnvelopContent)  msg.wkMsg.baseContentMsgModel;

        ConstraintLayout envelopeLayout = view.findViewById(R.id.envelopeLayout);
        ImageView ivBg = view.findViewById(R.id.ivBg);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvGreeting = view.findViewById(R.id.tvGreeting);
        TextView tvStatus = view.findViewById(R.id.tvStatus);

        // Dimmed first, so a null model or packet leaves the envelope dimmed; refreshEnvelopeViews
        // restores 1.0 only for an ongoing, unclaimed envelope.
        ivBg.setAlpha(0.6f);
        // The background width follows the bubble width computed for this sender type and message.
        int width = ChatItemProvider.getBubbleWidth(chatIteMsgFromType, msg);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = width;
        ivBg.setLayoutParams(layoutParams);

        refreshEnvelopeViews(msg, baseContentMsgModel, ivBg, ivIcon, tvStatus);

        Context context=this.context;
        int wishText= R.string.red_envelope_wish;
        context.getString(wishText);
        String greeting;
        RedEnvelopContent.Packet packet;
        RedEnvelopContent.Packet.MetaData metaData;
        // Any missing link in the chain, or an empty greeting, falls back to the default wish
        // string.
        if (baseContentMsgModel == null || (packet = baseContentMsgModel.packet) == null || (metaData = packet.metadata) == null || TextUtils.isEmpty(metaData.greeting)) {
            greeting = getContext().getString(wishText);
        } else {
            greeting = baseContentMsgModel.packet.metadata.greeting;
        }
        tvGreeting.setText(greeting);

        // A new listener on each bind replaces the previous one, so clicks always use this bind's
        // message and views.
        envelopeLayout.setOnClickListener(new EnvelopeClickListener(this, msg, baseContentMsgModel, ivBg, ivIcon, tvStatus, 0));
    }

    @Override // chatitem.ChatItemProvider
    public final void setupTimeLayout(View view, WKChatIteMsgFromType chatIteMsgFromType, ChatMessage msg) {
        super.setupTimeLayout(view, chatIteMsgFromType, msg);
        ((TextView) view.findViewById(R.id.msgTimeTv)).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color999));
        View timeLayout = view.findViewById(R.id.timeLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)timeLayout.getLayoutParams();
        if (params != null) {
            // Received messages put the time at bottom-start; sent and every other type put it at
            // bottom-end.
            if (getMsgFromType(msg.wkMsg) == WKChatIteMsgFromType.RECEIVED) {
                params.gravity = Gravity.START | Gravity.BOTTOM;
            } else {
                params.gravity = Gravity.END | Gravity.BOTTOM;
            }
            timeLayout.setLayoutParams(params);
        }
    }

}
