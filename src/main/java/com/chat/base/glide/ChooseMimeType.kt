/*
 * The media kinds a picker can be limited to: images, or all.
 */
package com.chat.base.glide

enum class ChooseMimeType {
    img, all
}
