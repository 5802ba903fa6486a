/*
 * Plain data for a sticker: its id, URL, sort number and version.
 */
package com.chat.base.entity;

public class StickerEntity {
    public String emojiId;
    public String emojiUrl;
    public int sort;
    public String version;
}
