package com.lorvevan.wukongim.db

import android.os.SystemClock
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.DefaultTimeBar

/** The time bar stops scrubbing as at the end of a touch, or as at its cancel. */
fun DefaultTimeBar.finishScrubbing(canceled: Boolean) {
    val now = SystemClock.uptimeMillis()
    val event = MotionEvent.obtain(now, now, if (canceled) MotionEvent.ACTION_CANCEL else MotionEvent.ACTION_UP, 0f, 0f, 0)
    onTouchEvent(event)
    event.recycle()
}
