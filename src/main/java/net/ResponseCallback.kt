package net

import com.chat.base.entity.StickerEntity
import listener.RequestListener
import uikit.actions.ChatMenuHandler

/**
 * Kind 10 hands a favourite-sticker response to its ChatMenuHandler. This is app.helper.UiHelper's
 * kind 10 under another name; once UiHelper is built its callers move there.
 */
class ResponseCallback(val target: Any?, val kind: Int) : RequestListener {
    override fun onSuccess(t: Any) {
        if (kind == 10) (target as ChatMenuHandler).onStickerResult(200, "", t as StickerEntity)
    }

    override fun onFail(code: Int, msg: String) {
        if (kind == 10) (target as ChatMenuHandler).onStickerResult(code, msg, null)
    }
}
