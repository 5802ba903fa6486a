/*
 * Shows why the boot failed, above the activity's screen, with a single button. The constructor
 * creates the button, so setOnButtonClickListener can attach its listener before show. show then
 * builds a white vertical panel holding the message text and the button. It attaches the popup
 * centred in the content view, popupConfig.maxWidth wide.
 */
package com.chat.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import net.yyu.acrg.module.R;

import popup.PopupConfig;

/** The popup that tells why the boot failed, over the screen, with one button. */
public class BootErrorPopup extends BasePopupView {
    public String errorMessage;
    public PopupConfig popupConfig;
    private final Button button;

    public BootErrorPopup(Context context) {
        super(context);
        button = new Button(context);
        button.setText(R.string.boot_error_button);
    }

    /**
     * Set errorMessage and popupConfig first: the message text is read here, and a null
     * popupConfig throws when the layout params are built below.
     */
    public void show() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(getContext());
        message.setText(errorMessage);
        message.setTextColor(Color.BLACK);
        content.addView(message);
        content.addView(button);
        addView(content);
        // The context must be an Activity, because it is cast to reach the content view.
        ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
        root.addView(this, new FrameLayout.LayoutParams(popupConfig.maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
