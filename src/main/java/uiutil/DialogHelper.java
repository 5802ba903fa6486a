/*
 * Builds and shows a one-line input dialog in a single static call. An EditText with a length
 * filter sits inside an AlertDialog, and the OK button reads the field's text at the moment it is
 * tapped.
 */
package uiutil;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import sticker.TextResultListener;

public final class DialogHelper {
    /**
     * The private constructor leaves the class with only its static method.
     */
    private DialogHelper() {
    }

    /** Asks for a line of text, preset to text and at most maxLength long; OK hands it to listener. */
    public static AlertDialog showInputDialog(Context context, String title, String content, String text, String hint,
                                              int maxLength, TextResultListener listener) {
        EditText input = new EditText(context);
        // The filter also applies to setText, so a preset text longer than maxLength is cut as
        // well.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText(text);
        input.setHint(hint);
        // Cancel has no listener, so it only closes the dialog. show() returns the dialog already
        // on screen, so the caller can dismiss it.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onResult(input.getText().toString()))
                .show();
    }
}
