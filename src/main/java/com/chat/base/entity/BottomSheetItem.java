package com.chat.base.entity;

/** An entry of a bottom sheet menu. */
public class BottomSheetItem {
    public interface IBottomSheetClick {
        void onClick();
    }
}
