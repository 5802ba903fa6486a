// Stand-in for the calling kit's floating call window (served by no registry): its deferred step closes the window.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.floatwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatWindowView extends FrameLayout {
    public FloatWindowView(Context context) {
        super(context);
    }

    public static void close(FloatWindowView view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
