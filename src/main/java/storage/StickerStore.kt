package storage

import com.chat.base.entity.StickerEntity

/**
 * The user's stickers, one per emojiId and gray flag, a later save replacing an earlier one. It
 * keeps them in memory until sticker.StickerManager, which writes the same upsert to sticker_tab,
 * is built; its callers then move to StickerManager.getInstance().saveSticker.
 */
class StickerStore {
    val stickers = LinkedHashMap<String, StickerEntity>()

    @Synchronized
    fun saveSticker(sticker: StickerEntity, isGray: Boolean) {
        stickers[sticker.emojiId + if (isGray) "/1" else "/0"] = sticker
    }

    companion object {
        @JvmField
        val instance = StickerStore()
    }
}
