package com.chat.base.entity;

public class StickerEntity {
}
