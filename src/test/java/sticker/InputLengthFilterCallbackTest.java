/*
 * Checks that the callback replaces whatever filters the dialog's edit text had with a single
 * length filter of the given maximum.
 */
package sticker;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;

import com.lxj.xpopup.impl.InputConfirmPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputLengthFilterCallbackTest {
    @Test
    public void theDialogFieldKeepsOnlyTheLengthLimit() {
        InputConfirmPopupView popup = new InputConfirmPopupView(RuntimeEnvironment.getApplication());
        // AllCaps is set first, so its absence afterwards shows the filters were replaced rather
        // than appended to.
        popup.getEditText().setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        new InputLengthFilterCallback(20).onCreated(popup);
        InputFilter[] filters = popup.getEditText().getFilters();
        assertEquals(1, filters.length);
        // 20 is the limit passed to the callback's constructor.
        assertEquals(20, ((LimitInputFilter) filters[0]).getMax());
    }
}
