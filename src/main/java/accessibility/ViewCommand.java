/*
 * A command run against a view that reports a boolean result.
 */
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
