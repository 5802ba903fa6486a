/*
 * Runs when a sticker popup's show animation ends. It clears the popup's stored animator, finds
 * the action-bar popup layout in the popup's content, and sets every item tracked in positions to
 * full opacity. This finishes the reveal that setBackScaleY makes item by item.
 */
package com.chat.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.chat.base.ui.components.ActionBarPopupWindow.ActionBarPopupWindowLayout;

import sticker.StickerPopup;

/** Kind 9: when a popup's show animation ends, forget it and show every item fully. */
public class SwitchAnimatorListener extends AnimatorListenerAdapter {
    private final Object target;

    public SwitchAnimatorListener(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // target must be a StickerPopup; any other object makes this cast throw.
        StickerPopup popup = (StickerPopup) target;
        popup.showAnimator = null;
        View content = popup.getContentView();
        // The layout may be the content view itself or its first child; the search goes only one
        // level down.
        if (!(content instanceof ActionBarPopupWindowLayout) && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        if (content instanceof ActionBarPopupWindowLayout) {
            // Only views registered in positions are touched; other children keep their alpha.
            for (View item : ((ActionBarPopupWindowLayout) content).positions.keySet()) {
                item.setAlpha(1.0F);
            }
        }
    }
}
