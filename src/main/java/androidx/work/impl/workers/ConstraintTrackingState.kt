package androidx.work.impl.workers

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import java.util.WeakHashMap

// WorkManager 2.12's ConstraintTrackingWorker keeps no lock, unmet-constraints flag or outer future
// or delegate of its own; the program reads them as lock, areConstraintsUnmet, resultFuture and delegate, so they are kept here,
// one set per worker. workerParameters reads its private field of that name.
private class TrackingState {
    val lock = Any()
    @Volatile var unmet = false
    val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()
    var delegate: ListenableWorker? = null
}

private val states = WeakHashMap<ConstraintTrackingWorker, TrackingState>()

private fun ConstraintTrackingWorker.state() = synchronized(states) { states.getOrPut(this) { TrackingState() } }

val ConstraintTrackingWorker.lock: Any get() = state().lock

var ConstraintTrackingWorker.areConstraintsUnmet: Boolean
    get() = state().unmet
    set(value) { state().unmet = value }

val ConstraintTrackingWorker.resultFuture: SettableFuture<ListenableWorker.Result> get() = state().future

var ConstraintTrackingWorker.delegate: ListenableWorker?
    get() = state().delegate
    set(value) { state().delegate = value }

val ConstraintTrackingWorker.workerParameters: WorkerParameters
    get() = ConstraintTrackingWorker::class.java.getDeclaredField("workerParameters").also { it.isAccessible = true }.get(this) as WorkerParameters
