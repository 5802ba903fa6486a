package forward;

import android.view.View;
import android.view.ViewGroup;

/** What a tap on a tip bar does; kind 0 dismisses it. */
public final class TipAction implements View.OnClickListener {
    public final int kind;

    public TipAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
