package app.media

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

// MediaHelper calls these Glide and Material members by their shrunk names.

fun RequestManager.b() = asBitmap()

fun <T> RequestBuilder<T>.R(listener: RequestListener<T>?): RequestBuilder<T> = listener(listener)

fun <T> RequestBuilder<T>.h(): RequestBuilder<T> = dontAnimate()

fun RequestOptions.j(resourceId: Int): RequestOptions = placeholder(resourceId)

fun RequestOptions.u(resourceId: Int): RequestOptions = error(resourceId)

fun BottomSheetBehavior<*>.L(state: Int) = setState(state)
