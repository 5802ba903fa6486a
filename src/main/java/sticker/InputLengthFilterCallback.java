/*
 * When the input-confirm popup is created, limits its edit text to maxLength characters by
 * installing a LimitInputFilter. The popup passed in must be an InputConfirmPopupView.
 */
package sticker;

import android.text.InputFilter;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import java.util.regex.Pattern;

public final class InputLengthFilterCallback extends androidx.camera.core.PopupCallback {
    public final int maxLength;

    public InputLengthFilterCallback(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public final void onCreated(BasePopupView popupView) {
        TextView editText = ((InputConfirmPopupView) popupView).getEditText();
        Pattern pattern = CancellableTask.pattern;
        // setFilters replaces the whole filter array, so any filters set earlier on this field are
        // dropped.
        editText.setFilters(new InputFilter[]{new LimitInputFilter(this.maxLength)});
    }
}
