package com.chat.redenvelop.pop;

import android.content.Context;
import android.widget.TextView;

import com.chat.redenvelop.model.ClaimedResult;
import com.lxj.xpopup.core.BasePopupView;

/** The popup that opens a red envelope and then shows what was won. */
public class RedEnvelopePop extends BasePopupView {
    public final TextView resultView;

    public RedEnvelopePop(Context context) {
        super(context);
        resultView = new TextView(context);
        addView(resultView);
    }

    /** Shows the amount won, in yuan. */
    public static void showResult(RedEnvelopePop pop, ClaimedResult result) {
        pop.resultView.setText(String.format(java.util.Locale.ROOT, "%.2f", result.amount / 100.0));
    }
}
