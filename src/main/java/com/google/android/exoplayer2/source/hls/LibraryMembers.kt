/*
 * Extension members that reach private state of AppBarLayout, BottomSheetBehavior and
 * CollapsingTextHelper through Java reflection. Each access looks up the declared field or method
 * again and makes it accessible. If the name is not found, the access throws NoSuchFieldException
 * or NoSuchMethodException.
 */
package com.google.android.exoplayer2.source.hls

import android.graphics.Typeface
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.CollapsingTextHelper

// Library members that the callbacks read but cannot reach from this package; private ones are
// reached by reflection.
private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

/**
 * The getter and the setter each do their own lookup. The setter can store null, which getTopInset
 * reads as 0.
 */
var AppBarLayout.lastInsets: WindowInsetsCompat?
    get() = field(AppBarLayout::class.java, "lastInsets").get(this) as WindowInsetsCompat?
    set(value) = field(AppBarLayout::class.java, "lastInsets").set(this, value)

/**
 * With no stored insets the result is 0. Otherwise it is the system-window top inset of the stored
 * value.
 */
fun AppBarLayout.getTopInset(): Int = lastInsets?.systemWindowInsetTop ?: 0

/**
 * The list returned is the behavior's own field object, not a copy, so adding or removing entries
 * changes the callbacks the behavior holds.
 */
@Suppress("UNCHECKED_CAST")
val BottomSheetBehavior<*>.callbacks: ArrayList<BottomSheetBehavior.BottomSheetCallback?>
    get() = field(BottomSheetBehavior::class.java, "callbacks").get(this) as ArrayList<BottomSheetBehavior.BottomSheetCallback?>

/**
 * The private method's Boolean result is passed back unchanged. MultiListener.apply recalculates
 * only when it is true.
 */
fun CollapsingTextHelper.setExpandedTypefaceInternal(typeface: Typeface): Boolean =
    CollapsingTextHelper::class.java.getDeclaredMethod("setExpandedTypefaceInternal", Typeface::class.java)
        .apply { isAccessible = true }.invoke(this, typeface) as Boolean
