package sticker;

import popup.PopupController;

// A popup menu: the window that its content layout closes.
public class ActionMenu {
    public PopupController popupWindow;
}
