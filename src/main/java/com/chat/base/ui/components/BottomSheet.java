package com.chat.base.ui.components;

/** A bottom sheet of option cells. */
public class BottomSheet {
    public static class BottomSheetCell {
    }
}
