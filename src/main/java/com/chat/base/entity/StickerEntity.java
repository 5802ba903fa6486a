package com.chat.base.entity;

public class StickerEntity {
    public String emojiId;
    public String emojiUrl;
}
