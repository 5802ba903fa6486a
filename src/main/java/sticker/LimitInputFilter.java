/*
 * Caps the input at maxLength characters, using the platform LengthFilter unchanged.
 */
package sticker;

import android.text.InputFilter;

public class LimitInputFilter extends InputFilter.LengthFilter {
    public LimitInputFilter(int maxLength) {
        super(maxLength);
    }
}
