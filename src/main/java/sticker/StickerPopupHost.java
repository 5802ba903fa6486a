/*
 * Holds a reference to one StickerPopup, null until a caller sets it.
 */
package sticker;

public class StickerPopupHost {
    public StickerPopup popup;
}
