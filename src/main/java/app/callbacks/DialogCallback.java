/*
 * Holds the launcher activity as a plain Object and casts it on each click. Only the positive
 * button counts as agreement; the negative button or any other button finishes the activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.chat.base.config.PreferencesStore;
import com.lorvevan.tsdd.demo.MainActivity;

/** The launcher's agreement dialog: agreeing is remembered and starts the login checks; declining closes the app. */
public final class DialogCallback implements DialogInterface.OnClickListener {
    private final Object target;
    private final int kind;

    public DialogCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) this.target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // False is written under show_agreement_dialog before checkLoginAndRace runs.
            PreferencesStore.getInstance().putBoolean("show_agreement_dialog", false);
            activity.checkLoginAndRace();
        } else {
            activity.finish();
        }
    }
}
