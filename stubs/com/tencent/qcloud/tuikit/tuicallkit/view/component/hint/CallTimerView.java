// Stand-in for the calling kit's call timer view (served by no registry): it shows the call's elapsed time.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.hint;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CallTimerView extends AppCompatTextView {
    public CallTimerView(Context context) {
        super(context);
    }

    /** Shows the elapsed seconds as mm:ss; no count, nothing changes. */
    public static void showElapsedTime(CallTimerView view, Integer seconds) {
        if (seconds != null) {
            view.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
