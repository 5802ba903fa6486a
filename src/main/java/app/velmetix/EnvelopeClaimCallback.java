package app.velmetix;

import android.widget.ImageView;
import android.widget.TextView;

import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.RedEnvelopContent;

import api.ResultCallback;
import chatitem.ChatMessage;
import redpacket.RedPacketModel;

/**
 * What the open dialog needs to redraw the tapped envelope; from says which branch opened it (0 sent,
 * 1/2 received). After a successful claim it asks for the envelope's detail again and redraws the
 * row with it.
 */
public final class EnvelopeClaimCallback implements ResultCallback {
    public final RedEnvelopeOpenCallback openCallback;
    public final ChatMessage msg;
    public final RedEnvelopContent content;
    public final ImageView ivIcon;
    public final ImageView ivBg;
    public final TextView tvStatus;
    public final int from;

    public EnvelopeClaimCallback(RedEnvelopeOpenCallback openCallback, ChatMessage msg, RedEnvelopContent content,
                                 ImageView ivIcon, ImageView ivBg, TextView tvStatus, int from) {
        this.openCallback = openCallback;
        this.msg = msg;
        this.content = content;
        this.ivIcon = ivIcon;
        this.ivBg = ivBg;
        this.tvStatus = tvStatus;
        this.from = from;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof EnvelopeDetail) {
            RedEnvelopeProvider.updateEnvelopeContent(openCallback.envelopeAdapter, msg, (EnvelopeDetail) result, content, ivBg, ivIcon, tvStatus);
        } else {
            RedPacketModel.instance.detail(msg.wkMsg.clientMsgNO, this);
        }
    }
}
