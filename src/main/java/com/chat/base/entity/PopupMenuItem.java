/*
 * A popup menu entry: text and icon kept as int values, plus a click callback held privately and
 * handed out by getIClick.
 */
package com.chat.base.entity;

public class PopupMenuItem {
    public interface IClick {
        void onClick();
    }

    public final int text;
    public final int icon;
    private final IClick iClick;

    public PopupMenuItem(int text, int icon, IClick iClick) {
        this.text = text;
        this.icon = icon;
        this.iClick = iClick;
    }

    public IClick getIClick() {
        return iClick;
    }
}
