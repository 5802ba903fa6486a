package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;

/** A dialog with the width it is sized to and the insets around its content. */
public class BaseDialog extends Dialog implements Presenter {
    public int width;
    public final Rect insets = new Rect();

    public BaseDialog(Context context) {
        super(context);
    }
}
