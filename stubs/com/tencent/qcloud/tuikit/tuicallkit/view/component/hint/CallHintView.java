// Stand-in for TUICallKit's CallHintView (com.tencent.qcloud.tuikit.tuicallkit, served by no registry):
// the call screen's hint line, shown only while it has text.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.hint;

import android.content.Context;
import android.widget.TextView;

public class CallHintView extends TextView {
    public CallHintView(Context context) {
        super(context);
    }

    public static void updateVisibility(CallHintView view) {
        view.setVisibility(view.getText().length() == 0 ? GONE : VISIBLE);
    }
}
