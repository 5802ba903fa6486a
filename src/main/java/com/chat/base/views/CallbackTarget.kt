package com.chat.base.views

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import imaging.BitmapCallback

/** A Glide target that hands the loaded bitmap, or null on failure, to a callback. */
class CallbackTarget(val callback: BitmapCallback, val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onBitmap(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = callback.onBitmap(null)

    override fun onLoadCleared(placeholder: Drawable?) {}
}
