package com.google.android.material.internal

import android.graphics.Typeface
import com.google.android.material.resources.CancelableFontCallback

typealias c_2 = CollapsingTextHelper

/** The loaded-font callback under the name that its implementers override. */
interface g_2 : CancelableFontCallback.ApplyFont {
    fun h(typeface: Typeface)

    override fun apply(font: Typeface) = h(font)
}
