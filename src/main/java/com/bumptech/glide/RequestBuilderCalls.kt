package com.bumptech.glide

import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.Executor

/** RequestBuilder's into(target, listener, options, executor) by its shrunk name; the options are the builder's own. */
fun <T, Y : Target<T>> RequestBuilder<T>.Q(target: Y, listener: RequestListener<T>?, options: BaseRequestOptions<*>, executor: Executor): Y =
    into(target, listener, executor)
