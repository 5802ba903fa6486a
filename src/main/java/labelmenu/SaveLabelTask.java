package labelmenu;

import android.app.Activity;

import java.util.List;

/** What the "save_label" endpoint gets: the screen and the contacts chosen for the new label. */
public class SaveLabelTask {
    public final Activity activity;
    public final List<?> selected;

    public SaveLabelTask(Activity activity, List<?> selected) {
        this.activity = activity;
        this.selected = selected;
    }
}
