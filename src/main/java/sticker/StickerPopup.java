package sticker;

import android.animation.AnimatorSet;

import app.widget.BasePopup;

/** The sticker action popup; when animated, its items are revealed one by one as it shows. */
public class StickerPopup extends BasePopup {
    public boolean animated;
    public AnimatorSet showAnimator;
}
