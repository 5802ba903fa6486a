package com.chat.base.entity;

/** An entry of the image viewer's bottom sheet: its text, icon and what a tap on it does. */
public class ImagePopupBottomSheetItem {
    public interface IClick {
        void onClick(int position);
    }

    public final String text;
    public final int icon;
    private final IClick iClick;

    public ImagePopupBottomSheetItem(String text, int icon, IClick iClick) {
        this.text = text;
        this.icon = icon;
        this.iClick = iClick;
    }

    public IClick getIClick() {
        return iClick;
    }
}
