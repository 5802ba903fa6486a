package com.chat.redenvelop.pop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.redenvelop.R;
import com.chat.redenvelop.model.ClaimedResult;
import com.lxj.xpopup.core.BasePopupView;

/** The popup that opens a red envelope and then shows what was won. */
public class RedEnvelopePop extends BasePopupView {
    public final TextView resultView;
    /** The open button: a placeholder coin with a word on it. */
    public final TextView imgRattan;
    /** When the envelope was tapped open, on the System.currentTimeMillis() clock. */
    public long openTime;
    public String packet;
    public Animator packetEntryAnimator;

    public RedEnvelopePop(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFFE94B3C);
        setPadding((int) (24 * dp), (int) (24 * dp), (int) (24 * dp), (int) (24 * dp));
        resultView = new TextView(context);
        resultView.setTextColor(0xFFFFFFFF);
        addView(resultView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        imgRattan = new TextView(context);
        imgRattan.setBackgroundResource(R.drawable.red_envelope_open);
        imgRattan.setGravity(Gravity.CENTER);
        imgRattan.setText(R.string.red_envelope_open);
        LayoutParams params = new LayoutParams((int) (80 * dp), (int) (80 * dp), Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (40 * dp);
        addView(imgRattan, params);
        // Shorter than the 600 ms that a claim's result waits, so it has stopped when that result shows.
        packetEntryAnimator = ObjectAnimator.ofFloat(imgRattan, View.ROTATION_Y, 0f, 360f).setDuration(500);
    }

    /** Shows the popup over its activity's screen; a tap on it outside imgRattan closes it. */
    public void show() {
        ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> root.removeView(this));
    }

    /** Shows the amount won, in yuan. */
    public static void showResult(RedEnvelopePop pop, ClaimedResult result) {
        pop.resultView.setText(String.format(java.util.Locale.ROOT, "%.2f", result.amount / 100.0));
    }
}
