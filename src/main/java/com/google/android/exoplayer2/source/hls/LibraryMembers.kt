package com.google.android.exoplayer2.source.hls

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.CollapsingTextHelper

// Library members that the callbacks read under short names; private ones are reached by reflection.
private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

var AppBarLayout.g: WindowInsetsCompat?
    get() = field(AppBarLayout::class.java, "lastInsets").get(this) as WindowInsetsCompat?
    set(value) = field(AppBarLayout::class.java, "lastInsets").set(this, value)

val AppBarLayout.v: Drawable?
    get() = statusBarForeground

fun AppBarLayout.getTopInset(): Int = g?.systemWindowInsetTop ?: 0

@Suppress("UNCHECKED_CAST")
val BottomSheetBehavior<*>.X: ArrayList<BottomSheetBehavior.BottomSheetCallback?>
    get() = field(BottomSheetBehavior::class.java, "callbacks").get(this) as ArrayList<BottomSheetBehavior.BottomSheetCallback?>

fun CollapsingTextHelper.o(typeface: Typeface): Boolean =
    CollapsingTextHelper::class.java.getDeclaredMethod("setExpandedTypefaceInternal", Typeface::class.java)
        .apply { isAccessible = true }.invoke(this, typeface) as Boolean

fun CollapsingTextHelper.i(force: Boolean) = recalculate(force)
