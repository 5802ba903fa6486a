package com.chat.redenvelop;

import com.chat.base.base.WKBaseActivity;
import com.chat.redenvelop.databinding.ActSingleSendLayoutBinding;

public class SingleSendActivity extends WKBaseActivity<ActSingleSendLayoutBinding> {
    @Override
    protected ActSingleSendLayoutBinding getViewBinding() {
        return new ActSingleSendLayoutBinding(this);
    }

    /** The typed amount in yuan; text that is no number counts as 0. */
    public static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
