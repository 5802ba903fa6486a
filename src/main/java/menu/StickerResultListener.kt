/*
 * Receives a result code, an optional message and an optional sticker.
 */
package menu

import com.chat.base.entity.StickerEntity

interface StickerResultListener {
    fun onStickerResult(code: Int, msg: String?, sticker: StickerEntity?)
}
