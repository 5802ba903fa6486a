package floatwindow;

import android.widget.ProgressBar;

/** The floating web window's panel. */
public class FloatWebPanel {
    public ProgressBar progressBar;
}
