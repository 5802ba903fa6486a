/*
 * Remembers the last text given to setBigText, which it also hands to the style, so getBigText
 * returns it.
 */
package compat;

import androidx.core.app.NotificationCompat;

/** The big-text style of a notification. */
public class TextStyle extends NotificationCompat.BigTextStyle {
    private CharSequence bigText;

    public CharSequence getBigText() {
        return bigText;
    }

    public void setBigText(CharSequence text) {
        bigText = text;
        bigText(text);
    }
}
