/*
 * Gates taps through the provider's shared claiming flag, so a tap is ignored while the flag is
 * set. Otherwise it sets the flag and requests the envelope's detail by the message's client
 * number. A new RedEnvelopeOpenCallback carries the row's views. Nothing here clears the flag, so
 * until something else resets it, taps on every row of this provider are ignored.
 */
package app.velmetix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.redenvelop.model.RedEnvelopContent;

import chatitem.ChatMessage;
import redpacket.RedPacketModel;

/** A tap on an envelope row: fetches the envelope's detail for RedEnvelopeOpenCallback, one request at a time. */
public final class EnvelopeClickListener implements View.OnClickListener {
    public final RedEnvelopeProvider provider;
    public final ChatMessage msg;
    public final RedEnvelopContent content;
    public final ImageView ivBg;
    public final ImageView ivIcon;
    public final TextView tvStatus;
    public final int kind;

    public EnvelopeClickListener(RedEnvelopeProvider provider, ChatMessage msg, RedEnvelopContent content,
                                 ImageView ivBg, ImageView ivIcon, TextView tvStatus, int kind) {
        this.provider = provider;
        this.msg = msg;
        this.content = content;
        this.ivBg = ivBg;
        this.ivIcon = ivIcon;
        this.tvStatus = tvStatus;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (provider.claiming) {
            return;
        }
        // Set before the request starts, so a second tap that arrives before the reply is dropped.
        provider.claiming = true;
        RedPacketModel.instance.detail(msg.wkMsg.clientMsgNO, new RedEnvelopeOpenCallback(provider, ivBg, msg, content, ivIcon, tvStatus));
    }
}
