package androidx.work.impl.workers

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import java.util.WeakHashMap

// WorkManager 2.12's ConstraintTrackingWorker keeps no lock, unmet-constraints flag or outer future
// of its own; the program reads them as f, g and h, so they are kept here, one set per worker.
private class TrackingState {
    val lock = Any()
    @Volatile var unmet = false
    val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()
}

private val states = WeakHashMap<ConstraintTrackingWorker, TrackingState>()

private fun ConstraintTrackingWorker.state() = synchronized(states) { states.getOrPut(this) { TrackingState() } }

val ConstraintTrackingWorker.f: Any get() = state().lock

var ConstraintTrackingWorker.g: Boolean
    get() = state().unmet
    set(value) { state().unmet = value }

val ConstraintTrackingWorker.h: SettableFuture<ListenableWorker.Result> get() = state().future
