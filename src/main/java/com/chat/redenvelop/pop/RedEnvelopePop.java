package com.chat.redenvelop.pop;

import android.animation.Animator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.redenvelop.model.ClaimedResult;
import com.lxj.xpopup.core.BasePopupView;

/** The popup that opens a red envelope and then shows what was won. */
public class RedEnvelopePop extends BasePopupView {
    public final TextView resultView;
    public final ImageView imgRattan;
    /** When the envelope was tapped open, on the System.currentTimeMillis() clock. */
    public long openTime;
    public String packet;
    public Animator packetEntryAnimator;

    public RedEnvelopePop(Context context) {
        super(context);
        resultView = new TextView(context);
        addView(resultView);
        imgRattan = new ImageView(context);
        addView(imgRattan);
    }

    /** Shows the amount won, in yuan. */
    public static void showResult(RedEnvelopePop pop, ClaimedResult result) {
        pop.resultView.setText(String.format(java.util.Locale.ROOT, "%.2f", result.amount / 100.0));
    }
}
