/*
 * WKBaseModel subclass with one shared instance, created eagerly and exposed as a static field.
 */
package sticker

import com.chat.base.base.WKBaseModel

class StickerModel : WKBaseModel() {
    companion object {
        @JvmField
        val instance = StickerModel()
    }
}
