package sticker;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /** A screen at least 600 dp wide on its shorter side. */
    public static boolean isTablet() {
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density >= 600;
    }
}
