package app.dispatch2

import android.database.Cursor
import android.hardware.camera2.CaptureRequest
import android.os.CancellationSignal
import androidx.camera.core.impl.Config
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.camera2.ConfigBuilderHolder
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.MediaLoadData

// MultiPurposeCallback's calls by short names, on the library members that do that work.

/** Adds a capture request option under CameraX's capture-request option id. */
fun <T> ConfigBuilderHolder.setRequestOption(key: CaptureRequest.Key<T>, value: T, priority: Config.OptionPriority) {
    options.insertOption(Config.Option.create<Any>("camera2.captureRequest.option." + key.name, Any::class.java, key),
        priority, value)
}

fun RoomSQLiteQuery.Companion.p(argumentCount: Int, query: String): RoomSQLiteQuery = acquire(query, argumentCount)

fun RoomSQLiteQuery.O(index: Int) = bindNull(index)

fun RoomSQLiteQuery.j(index: Int, value: String) = bindString(index, value)

fun RoomSQLiteQuery.t(index: Int, value: Long) = bindLong(index, value)

fun RoomSQLiteQuery.A() = release()

fun RoomDatabase.b() = assertNotMainThread()

@Suppress("DEPRECATION")
fun RoomDatabase.c() = beginTransaction()

fun RoomDatabase.k(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor = query(query, signal)

@Suppress("DEPRECATION")
fun RoomDatabase.m() = setTransactionSuccessful()

@Suppress("DEPRECATION")
fun RoomDatabase.j() = endTransaction()

val MediaLoadData.startTimeMs: Long get() = mediaStartTimeMs

val MediaLoadData.endTimeMs: Long get() = mediaEndTimeMs

val MediaLoadData.format: Format? get() = trackFormat

val MediaLoadData.selectionReason: Int get() = trackSelectionReason

val MediaLoadData.selectionData: Any? get() = trackSelectionData
