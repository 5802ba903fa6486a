package sticker;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
