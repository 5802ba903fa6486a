/*
 * Hosts several unrelated callbacks in one class whose four untyped slots, primary through
 * quaternary, hold whatever objects the current role needs. Each method casts the slots to its own
 * types, so an instance works only for the methods that match how its slots were filled. The roles
 * are: a Room lookup and insert of SystemIdInfo rows, media load and DRM event forwarding that
 * remaps window, period and time, camera digital zoom through a crop region and a pending future,
 * RenderScript blurring, split-attribute building, weighted endpoint picking with expiry maps, an
 * APK update check, a chat notification, and annotation argument visiting. Some roles need a call
 * order: prepareBlur before blurBitmap and release afterwards, and setZoomRatio before the capture
 * result that completes its future.
 */
package app.dispatch

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Environment
import android.os.SystemClock
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.service.media.MediaBrowserService
import android.text.TextUtils
import android.util.Pair
import androidx.camera.camera2.internal.DispatchComparator
import androidx.camera.camera2.internal.ZoomImpl
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.Config.OptionPriority
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.room.RoomSQLiteQuery
import androidx.window.embedding.AnimationBackground
import androidx.window.embedding.AnimationParams
import androidx.window.embedding.DividerAttributes
import androidx.window.embedding.LayoutDirection
import androidx.window.embedding.SplitAttributes
import androidx.window.embedding.SplitType
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkGenerationalId
import com.bumptech.glide.manager.FlagHolder
import com.chat.base.net.entity.CommonResponse
import com.chat.uikit.chat.ChatActivity
import com.google.common.collect.Iterables
import com.google.common.collect.Iterators
import com.google.common.reflect.GalleryResultCallback
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import kotlin.reflect.jvm.internal.impl.descriptors.Declaration
import kotlin.reflect.jvm.internal.impl.load.kotlin.ArgumentVisitor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassIdentifier
import kotlin.reflect.jvm.internal.impl.name.SimpleName
import api.ResultCallback
import arrays.ArrayCollector
import binary.MetadataVersionInfo
import blur.DescriptorEntry
import callbacks.ResponseCallback
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import camerautil.PipelineHolder
import androidx.camera.core.impl.utils.Threads
import common.ChannelCallback
import common.NotificationUtils
import sticker.Toaster
import compat.NotificationBuilder
import compat.TextStyle
import app.camera2.ConfigBuilderHolder
import dbutil.CursorUtils
import descriptors.AnnotationEntry
import updater.UpdateCheckListener
import drm.DrmEventDispatcher
import endpoint.Endpoint
import events.EventDispatcher
import androidx.camera.core.impl.utils.futures.FutureChain
import listeners.ServerRaceListener
import mediabrowser.BrowserServiceBridge
import mediasource.CompositeSource
import com.google.android.exoplayer2.source.LoadEventInfo
import mediasource.MediaEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaPeriodId
import metadata.ProtoNameResolver
import notify.NotificationConfig
import pipeline.SurfaceCloseCallback
import pipeline.SurfacePair
import updater.ApkUpdater
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The meaning of each slot depends on the role; for example, in the blur role primary is the
 * RenderScript context, secondary the blur script, and tertiary and quaternary the input and
 * output allocations.
 */
class MultiPurposeCallback(
    var primary: Any?,
    var secondary: Any?,
    var tertiary: Any?,
    var quaternary: Any?,
) : ZoomImpl, ResultCallback, ArgumentVisitor, kotlin.reflect.jvm.internal.impl.serialization.deserialization.SerializedClassFinder, ChannelCallback,
    MediaEventListener, UpdateCheckListener, DescriptorEntry, ServerRaceListener {
    /**
     * All slots start null, so callers must assign them or use the setters before any role method
     * that casts them.
     */
    constructor() : this(null, null, null, null)

    /**
     * Stores the compat browser service in quaternary for initBrowserService and starts primary as
     * an empty list.
     */
    constructor(browserService: MediaBrowserServiceCompat) : this(ArrayList<Any?>(), null, null, browserService)

    // 14 sets up the weighted endpoint picker; any other value sets the split defaults.
    constructor(kind: Int) : this(null, null, null, null) {
        // Fills the slots for either the endpoint picker or the split-attribute builder.
        when (kind) {
            // Endpoint picker layout: primary maps addresses to expiry times, secondary maps
            // priorities to expiry times, tertiary caches picks and quaternary supplies the
            // randomness.
            14 -> {
                val random = Random()
                tertiary = HashMap<Any?, Any?>()
                quaternary = random
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                // Split defaults that createSplitInfo reads back unless the setters replace them.
                primary = SplitType.EQUAL
                secondary = LayoutDirection.LOCALE
                tertiary = AnimationParams(AnimationBackground.DEFAULT)
                quaternary = DividerAttributes.NO_DIVIDER
            }
        }
    }

    /**
     * Starts from the split defaults and then overwrites all four slots, which yields a copy of
     * the given attributes.
     */
    constructor(splitInfo: SplitAttributes) : this(2) {
        setSplitType(splitInfo.splitType)
        setLayoutDirection(splitInfo.layoutDirection)
        setParams(splitInfo.animationParams)
        setDividerAttributes(splitInfo.dividerAttributes)
    }

    /**
     * Returns the first row that matches both the work spec id and the generation, or null when no
     * row matches; primary must be the database.
     */
    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2)
        // A null work spec id is bound through bindNull rather than bindString.
        if (id.workSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, id.workSpecId)
        }
        // The generation is widened because the statement binds integers only as longs.
        _statement.bindLong(2, id.generation.toLong())
        (primary as WorkDatabase_Impl).assertNotMainThread()
        // Passing null as the second argument runs the query without a cancellation signal.
        val _cursor: Cursor = (primary as WorkDatabase_Impl).query(_statement, null)
        try {
            // The column indexes are looked up by name, so the result does not depend on the
            // column order that SELECT * returns.
            val _cursorIndexOfWorkSpecId: Int = CursorUtils.columnIndex(_cursor, "work_spec_id")
            val _cursorIndexOfGeneration: Int = CursorUtils.columnIndex(_cursor, "generation")
            val _cursorIndexOfSystemId: Int = CursorUtils.columnIndex(_cursor, "system_id")
            val _result: SystemIdInfo?
            if (_cursor.moveToFirst()) {
                val _tmpWorkSpecId: String?
                if (_cursor.isNull(_cursorIndexOfWorkSpecId)) {
                    _tmpWorkSpecId = null
                } else {
                    _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId)
                }
                val _tmpGeneration: Int = _cursor.getInt(_cursorIndexOfGeneration)
                val _tmpSystemId: Int = _cursor.getInt(_cursorIndexOfSystemId)
                // Only the first row is read; any further rows are ignored.
                _result = SystemIdInfo(_tmpWorkSpecId, _tmpGeneration, _tmpSystemId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor and the statement are both released even if reading a column throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Uses primary as the database and secondary as the DAO that does the actual insert.
     */
    @Suppress("DEPRECATION")
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo) {
        (primary as WorkDatabase_Impl).assertNotMainThread()
        (primary as WorkDatabase_Impl).beginTransaction()
        // setTransactionSuccessful runs only if the insert returns without throwing; endTransaction runs in every case.
        try {
            (secondary as SystemIdInfoDao).insert(systemIdInfo)
            (primary as WorkDatabase_Impl).setTransactionSuccessful()
        } finally {
            (primary as WorkDatabase_Impl).endTransaction()
        }
    }

    /**
     * Like the other media callbacks, this forwards only when updateListenerState accepts the
     * event, and it sends the times remapped to the composite timeline.
     */
    override fun onLoadError(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        // This call may replace secondary, so the cast inside the block has to come after it.
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (secondary as EventDispatcher).dispatchLoadError(loadEventInfo, adjustMediaTimes(mediaLoadData), error, wasCanceled)
        }
    }

    /**
     * Forwards the raw int to the DRM dispatcher in tertiary after the same remapping check.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: Int) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (tertiary as DrmEventDispatcher).dispatchUpstreamDiscarded(mediaLoadData)
        }
    }

    /**
     * Walks a parent chain through primary and answers true when the descriptor in secondary
     * equals the argument at this level or at any ancestor. It answers false once the chain ends
     * with a null parent.
     */
    fun containsDescriptor(descriptor: Declaration): Boolean {
        if (secondary as Declaration? != descriptor) {
            val parent = primary as MultiPurposeCallback?
            if (parent == null || !parent.containsDescriptor(descriptor)) {
                return false
            }
        }
        return true
    }

    /**
     * Maps the child's window index and period id (child source in primary, composite in
     * quaternary) to the composite's values, and returns false only when a non-null period id
     * cannot be mapped. A null period id passes through unmapped. When either cached dispatcher
     * was built for a different window or period, it is rebuilt. For example, if child window 0
     * maps to composite window 3, a dispatcher built for window 0 is replaced by one for window 3.
     */
    fun updateListenerState(windowIndex: Int, mediaPeriodId: MediaPeriodId?): Boolean {
        val compositeSource: CompositeSource = quaternary as CompositeSource
        val childSource: Any? = primary
        var mediaPeriodId = mediaPeriodId
        if (mediaPeriodId != null) {
            mediaPeriodId = compositeSource.mapPeriodId(childSource, mediaPeriodId)
            if (mediaPeriodId == null) {
                // Media period not found. Ignore event.
                return false
            }
        }
        // From here on, windowIndex shadows the parameter and holds the composite's index.
        val windowIndex: Int = compositeSource.mapWindowIndex(windowIndex, childSource)
        val eventDispatcher: EventDispatcher = secondary as EventDispatcher
        if (eventDispatcher.windowIndex != windowIndex || !Util.areEqual(eventDispatcher.periodId,
                mediaPeriodId)) {
            // Builds the new dispatcher over the composite's own listener list, so events reach
            // the composite's listeners and not the child's.
            secondary = EventDispatcher(compositeSource.sourceEvents.listenerList as CopyOnWriteArrayList<*>,
                windowIndex, mediaPeriodId, 9)
        }
        val drmDispatcher: DrmEventDispatcher = tertiary as DrmEventDispatcher
        if (drmDispatcher.windowIndex != windowIndex || !Util.areEqual(drmDispatcher.periodId, mediaPeriodId)) {
            tertiary = DrmEventDispatcher(compositeSource.drmEvents.handlerList, windowIndex, mediaPeriodId)
        }
        return true
    }

    /**
     * Maps both media times through the composite. When neither time changes, it returns the same
     * object and allocates nothing.
     */
    fun adjustMediaTimes(mediaLoadData: MediaLoadData): MediaLoadData {
        val compositeSource: CompositeSource = quaternary as CompositeSource
        val childSource: Any? = primary
        val mediaStartTimeMs: Long =
            compositeSource.mapTime(mediaLoadData.mediaStartTimeMs, childSource)
        val mediaEndTimeMs: Long =
            compositeSource.mapTime(mediaLoadData.mediaEndTimeMs, childSource)
        return if (mediaStartTimeMs == mediaLoadData.mediaStartTimeMs && mediaEndTimeMs == mediaLoadData.mediaEndTimeMs) {
            mediaLoadData
        } else {
            // Copies every field other than the two times unchanged.
            MediaLoadData(mediaLoadData.dataType,
                mediaLoadData.trackType,
                mediaLoadData.trackFormat,
                mediaLoadData.trackSelectionReason,
                mediaLoadData.trackSelectionData,
                mediaStartTimeMs,
                mediaEndTimeMs)
        }
    }

    /**
     * Forwards a completed media load with its times remapped.
     */
    override fun onMediaLoaded(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            mediaLoadData: MediaLoadData) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (secondary as EventDispatcher).dispatchMediaLoaded(adjustMediaTimes(mediaLoadData))
        }
    }

    /**
     * Wraps the compat service held in quaternary in a platform service bridge, keeps the bridge
     * in secondary and then starts it.
     */
    fun initBrowserService() {
        val bridge: MediaBrowserService = BrowserServiceBridge(this, quaternary as MediaBrowserServiceCompat)
        secondary = bridge
        bridge.onCreate()
    }

    /**
     * Forwards a load start together with its event info and remapped times.
     */
    override fun onLoadStarted(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (secondary as EventDispatcher).dispatchLoadStarted(loadEventInfo, adjustMediaTimes(mediaLoadData))
        }
    }

    // Picks by weight among the first-ranked endpoints and remembers the pick for that group.
    @Suppress("UNCHECKED_CAST")
    fun selectWeightedItem(items: List<*>): Endpoint? {
        // Drops endpoints whose address or priority is still within its exclusion period.
        val filteredItems: ArrayList<Endpoint> = filterRecentItems(items)
        // With zero or one candidate, this returns that candidate or null without sorting, drawing
        // a random number or touching the cache.
        if (filteredItems.size < 2) {
            return Iterators.getNext(filteredItems.iterator(), null)
        }
        // The loop below collects the leading run of items whose priority equals the first item's,
        // and stops at the first item with any other priority.
        Collections.sort(filteredItems, DispatchComparator(23) as Comparator<in Endpoint>)
        val firstPriority: Int = filteredItems[0].priority
        val selectedItems: ArrayList<Pair<String?, Int?>> = ArrayList<Pair<String?, Int?>>()
        var i = 0
        while (i < filteredItems.size) {
            val item: Endpoint = filteredItems[i]
            if (firstPriority == item.priority) {
                selectedItems.add(Pair(
                    item.address, item.weight))
                i++
                continue
            }
            // A leading run of exactly one item is returned directly, without caching.
            if (selectedItems.size == 1) {
                return filteredItems[0]
            }
            break
        }
        // The cache key is the list of (address, weight) pairs, and lists compare element by
        // element, so an identical leading group gets its earlier pick back.
        val cachedSelections = tertiary as HashMap<Any?, Any?>
        var selection: Endpoint? = cachedSelections[selectedItems] as Endpoint?
        if (selection == null) {
            // These are the sorted items of the leading run, the same ones that went into the key.
            val eligibleItems = filteredItems.subList(0, selectedItems.size)
            var totalWeight = 0
            for (j in eligibleItems.indices) {
                val endpoint: Endpoint = eligibleItems[j]
                totalWeight += endpoint.weight
            }
            // The threshold falls in [0, totalWeight), and nextInt needs a positive bound, so the
            // weights must sum to more than zero.
            val threshold = (quaternary as Random).nextInt(totalWeight)
            var currentWeight = 0
            var k = 0
            // This walks a running sum until it passes the threshold. With weights 3 and 1, a
            // threshold of 0 to 2 picks the first item and 3 picks the second, so the first item
            // wins three draws in four.
            while (true) {
                // This is reached only if the running sum never exceeds the threshold.
                if (k >= eligibleItems.size) {
                    selection = Iterables.getLast(eligibleItems)
                    break
                }
                selection = eligibleItems[k]
                currentWeight += selection.weight
                if (threshold < currentWeight) {
                    break
                }
                k++
            }
            // The pick stays cached for this group until the map is cleared elsewhere.
            cachedSelections.put(selectedItems, selection)
            return selection
        }
        return selection
    }

    /**
     * This setter and the three below it each fill the slot that createSplitInfo reads for its
     * field.
     */
    fun setParams(params: AnimationParams) {
        tertiary = params
    }

    fun setDividerAttributes(dividerAttributes: DividerAttributes) {
        quaternary = dividerAttributes
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        secondary = layoutDirection
    }

    fun setSplitType(type: SplitType) {
        primary = type
    }

    /**
     * Passes the code and message straight to the response callback held in quaternary.
     */
    override fun onCallbackResult(i: Int, s: String?) {
        (quaternary as ResponseCallback).onResult(i, s)
    }

    /**
     * Shows a fixed placeholder toast.
     */
    override fun logPlaceholder() {
        Toaster.instance.show(".....")
    }

    /**
     * Completes the pending zoom future once a capture result reports the same crop region that
     * setZoomRatio targeted. A result without a request yields a null crop, which never matches.
     */
    override fun onCaptureResult(result: TotalCaptureResult) {
        if ((tertiary as CallbackToFutureAdapter.Completer<Any?>?) != null) {
            val request: CaptureRequest? = result.request
            val cropRect: Rect? = if (request == null) {
                null
            } else {
                request.get(CaptureRequest.SCALER_CROP_REGION)
            }
            // Both slots are cleared after completion, so the future is completed only once and
            // later results are ignored.
            if ((quaternary as Rect?) != null && quaternary as Rect? == cropRect) {
                (tertiary as CallbackToFutureAdapter.Completer<Any?>).set(null)
                tertiary = null
                quaternary = null
            }
        }
    }

    /**
     * Computes a crop centred on the active sensor array. For example, a 4000x3000 array at ratio
     * 2 gives a 2000x1500 region from (1000, 750) to (3000, 2250), while ratio 1 gives the whole
     * array. The edges are truncated toward zero.
     */
    override fun setZoomRatio(ratio: Float,
            completer: CallbackToFutureAdapter.Completer<Any?>?) {
        // This throws when the characteristics lack the active array size.
        val activeArray: Rect = ((primary as CameraCharacteristicsCompat).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect?)!!
        val minWidth: Float = activeArray.width() / ratio
        val minHeight: Float = activeArray.height() / ratio
        val cropLeft: Float = (activeArray.width() - minWidth) / 2.0f
        val cropTop: Float = (activeArray.height() - minHeight) / 2.0f
        secondary = Rect(cropLeft.toInt(),
            cropTop.toInt(),
            (cropLeft + minWidth).toInt(),
            (cropTop + minHeight).toInt())
        if ((tertiary as CallbackToFutureAdapter.Completer<Any?>?) != null) {
            // If previous future has not finished, cancel it because there is a new future coming.
            (tertiary as CallbackToFutureAdapter.Completer<Any?>).setException(OperationCanceledException("There is a new zoomRatio being set"))
        }
        // Records the target crop for onCaptureResult and makes the new completer the pending one.
        quaternary = secondary as Rect
        tertiary = completer
    }

    /**
     * Zoom never goes below the full sensor view.
     */
    override fun getMinZoom(): Float {
        return 1.0f
    }

    /**
     * Returns null when quaternary's map has no proto for the class id. Otherwise it calls the
     * function in tertiary with the id, ignores what that function returns, and builds the data
     * from the resolver in primary and the version in secondary.
     */
    @Suppress("UNCHECKED_CAST")
    override fun findClassData(classId: ClassIdentifier): kotlin.reflect.jvm.internal.impl.serialization.deserialization.SerializedClassData? {
        val classProto: ProtoBuf.Class = (quaternary as LinkedHashMap<Any?, Any?>).get(classId) as ProtoBuf.Class? ?: return null
        (tertiary as (ClassIdentifier) -> Any?).invoke(classId)
        return kotlin.reflect.jvm.internal.impl.serialization.deserialization.SerializedClassData(primary as ProtoNameResolver,
            classProto,
            secondary as MetadataVersionInfo,
            kotlin.reflect.jvm.internal.impl.descriptors.DeclarationSource.NO_SOURCE)
    }

    /**
     * Needs a successful prepareBlur first. The input goes into tertiary's allocation, the script
     * blurs it into quaternary's, and the result is copied into output, so output should match the
     * size and config of the bitmap given to prepareBlur.
     */
    override fun blurBitmap(input: Bitmap,
            output: Bitmap) {
        (tertiary as Allocation).copyFrom(input)
        (secondary as ScriptIntrinsicBlur).setInput(tertiary as Allocation)
        (secondary as ScriptIntrinsicBlur).forEach(quaternary as Allocation)
        (quaternary as Allocation).copyTo(output)
    }

    /**
     * Opens the chat activity for the channel in secondary, with tertiary as the title and
     * quaternary as the text.
     */
    override fun showNotification(icon: Bitmap) {
        val context: Context = primary as Context
        val intent: Intent = Intent(context, ChatActivity::class.java)
        val channel: WKChannel = secondary as WKChannel
        intent.putExtra("channelId", channel.channelID)
        intent.putExtra("channelType", channel.channelType)
        val title: String = tertiary as String
        val text: String = quaternary as String
        val builder: NotificationBuilder = NotificationUtils.buildNotification(
            context,
            NotificationConfig.channel,
            title,
            text,
            intent,
        )
        val style = TextStyle()
        // The expanded text is shortened by limitLength, while the collapsed text passes through
        // unchanged.
        style.bigText = NotificationBuilder.limitLength(text)
        builder.setStyle(style)
        builder.setLargeIcon(icon)
        builder.notification.icon = NotificationConfig.smallIcon
        val notification: Notification = builder.build()
        // Every call posts under the same id, so each new notification from here replaces the
        // previous one.
        NotificationUtils.notify(context, 1, notification)
    }

    /**
     * Creates the RenderScript context and the blur script only once, then builds fresh input and
     * output allocations for every bitmap.
     */
    override fun prepareBlur(context: Context?,
            input: Bitmap,
            radius: Float): Boolean {
        if ((primary as RenderScript?) == null) {
            try {
                val script: RenderScript = RenderScript.create(context)
                primary = script
                secondary = ScriptIntrinsicBlur.create(script,
                    Element.U8_4(script))
            } catch (e: RSRuntimeException) {
                // The debuggable flag is read once per process and cached, and only when a context
                // is available.
                if (debuggable == null && context != null) {
                    debuggable =
                        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                }
                // Debuggable builds rethrow the failure. Others free any partial state and report
                // false, so callers can skip blurring.
                if (debuggable == true) {
                    throw e
                }
                release()
                return false
            }
        }
        (secondary as ScriptIntrinsicBlur).setRadius(radius)
        // The output allocation copies the input's type, so both have the same dimensions and
        // element.
        val allocation: Allocation = Allocation.createFromBitmap(primary as RenderScript,
            input,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT)
        tertiary = allocation
        quaternary = Allocation.createTyped(primary as RenderScript,
            allocation.type)
        return true
    }

    /**
     * Reports the camera's maximum digital zoom, using 1.0 as a floor. For example, a missing
     * value or 0.5 gives 1.0, and 4.0 stays 4.0.
     */
    override fun getMaxZoom(): Float {
        val maxZoom: Float? = (primary as CameraCharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            // Default max digital zoom.
            return 1.0f
        }
        if (maxZoom < 1.0f) {
            // Ensure max zoom ratio is at least 1.0.
            return 1.0f
        }
        return maxZoom
    }

    /**
     * Forwards a DRM load failure to the dispatcher in tertiary after remapping.
     */
    override fun onLoadFailed(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            error: Exception) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (tertiary as DrmEventDispatcher).dispatchLoadFailed(error)
        }
    }

    /**
     * Returns the current zoom crop, or the full active array when no zoom is set. It throws when
     * both are missing.
     */
    override fun getCropSensorRegion(): Rect {
        var defaultCrop: Rect? = secondary as Rect?
        if (defaultCrop == null) {
            defaultCrop = (primary as CameraCharacteristicsCompat).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect?
        }
        return defaultCrop!!
    }

    /**
     * Forwards a DRM cancellation after remapping.
     */
    override fun onLoadCanceled(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (tertiary as DrmEventDispatcher).dispatchLoadCanceled()
        }
    }

    /**
     * Finishes the delegate visitor in secondary, then appends the one collected annotation to
     * tertiary's element list. single() throws unless quaternary holds exactly one entry.
     */
    @Suppress("UNCHECKED_CAST")
    override fun visitEnd() {
        (secondary as ArgumentVisitor).visitEnd()
        val args: ArrayList<Any?> = (tertiary as ArrayCollector).elements as ArrayList<Any?>
        args.add(kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationConstant(
            (quaternary as ArrayList<*>).single() as AnnotationEntry))
    }

    /**
     * This method and the other visit methods below pass their arguments unchanged to the visitor
     * in primary.
     */
    override fun visitConstant(name: SimpleName?,
            value: kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantArgument) {
        (primary as ArgumentVisitor).visitConstant(name, value)
    }

    override fun visit(name: SimpleName?,
            value: Any?) {
        (primary as ArgumentVisitor).visit(name, value)
    }

    override fun visitAnnotation(classId: ClassIdentifier,
            className: SimpleName?): ArgumentVisitor? {
        return (primary as ArgumentVisitor).visitAnnotation(classId, className)
    }

    override fun visitEnum(name: SimpleName?,
            outerClassId: ClassIdentifier,
            outerName: SimpleName) {
        (primary as ArgumentVisitor).visitEnum(name, outerClassId, outerName)
    }

    /**
     * Runs the update flow. It reuses an already downloaded APK when that file passes the checks
     * and installs it. Otherwise it starts a download, unless one is already running.
     */
    override fun onResult(isFullUpdate: Boolean) {
        val versionName: String? = primary as String?
        if (TextUtils.isEmpty(versionName)) {
            return
        }
        val downloadDir: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Any failure to create the folder is only printed, and the later file steps run
        // regardless.
        if (downloadDir != null && !downloadDir.exists()) {
            try {
                downloadDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The file name is the version as given, so "1.3.0" and "1.30" don't share "130.apk".
        val fileName: String = versionName!!
        val targetFile: File = File(downloadDir, "$fileName.apk")
        val updater: ApkUpdater = quaternary as ApkUpdater
        updater.apkFile = targetFile
        val fileExists: Boolean = targetFile.exists()
        val activity: FragmentActivity = secondary as FragmentActivity
        var isFileValid: Boolean = false
        if (fileExists) {
            try {
                val archivePackage: PackageInfo? = activity.packageManager.getPackageArchiveInfo(targetFile.absolutePath,
                    PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_SIGNATURES)
                val ownPackage: PackageInfo = activity.packageManager.getPackageInfo(activity.packageName,
                    PackageManager.GET_SIGNATURES)
                // The version is compared as an integer with the dots removed. For example,
                // "2.1.0" becomes 210 and "2.0.9" becomes 209, so a requested 2.1.0 accepts that
                // archive.
                val archiveVersion: Int = archivePackage!!.versionName!!.replace("\\.".toRegex(),
                    "").toInt()
                val requestedVersion: Int = versionName.replace("\\.".toRegex(),
                    "").trim { it <= ' ' }.toInt()
                // Any exception in these checks, such as unreadable archive info or a non-numeric
                // version, leaves isFileValid false, and the flow falls through to a download.
                isFileValid = requestedVersion >= archiveVersion &&
                    archivePackage.packageName == activity.packageName &&
                    signaturesMatch(archivePackage.signatures, ownPackage.signatures)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val downloadUrl: String? = tertiary as String?
        updater.downloadUrl = downloadUrl
        // Installs the existing file directly and skips the download.
        if (isFileValid && (updater.apkFile as File?) != null && (updater.apkFile as File).exists()) {
            updater.install(updater.apkFile as File, downloadUrl)
            return
        }
        // Check if download already in progress
        if (updater.downloading) {
            Toaster.instance.show(3, "下载任务已经存在，可在通知栏中查看状态")
            return
        }
        // The flag is set before the download starts, so a second call in the meantime hits the
        // early return above.
        updater.downloading = true
        // Any leftover file is removed so the download writes a fresh one.
        GalleryResultCallback.deleteIfExists(updater.apkFile as File)
        updater.startDownload(activity, updater.apkFile as File, downloadUrl)
    }

    /**
     * Requires both signature arrays to be non-empty and to form equal sets. Order and duplicates
     * are ignored, so [A, B] matches [B, A], but [A] does not match [A, B].
     */
    private fun signaturesMatch(archive: Array<Signature>?, own: Array<Signature>?): Boolean {
        if (archive == null || own == null || archive.isEmpty() || own.isEmpty()) {
            return false
        }
        return archive.toSet() == own.toSet()
    }

    /**
     * Updates the member's remark name locally using the channel id and names from the first three
     * slots, then reports the server's status and message to the callback in quaternary.
     */
    override fun onSuccess(data: Any?) {
        val responseEntity: CommonResponse = data as CommonResponse
        WKIM.getInstance().getChannelMembersManager().updateRemarkName((primary as String?),
            2.toByte(),
            (secondary as String?),
            (tertiary as String?))
        (quaternary as ResponseCallback).onResult(responseEntity.status, responseEntity.msg)
    }

    /**
     * Forwards a request start with remapped times.
     */
    override fun onRequestStarted(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (secondary as EventDispatcher).dispatchRequestStarted(loadEventInfo, adjustMediaTimes(mediaLoadData))
        }
    }

    /**
     * Forwards a DRM data load start after remapping.
     */
    override fun onDataLoadStarted(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (tertiary as DrmEventDispatcher).dispatchDataLoadStarted()
        }
    }

    /**
     * Forwards a load end with remapped times.
     */
    override fun onLoadEnded(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            mediaLoadData: MediaLoadData) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (secondary as EventDispatcher).dispatchLoadEnded(adjustMediaTimes(mediaLoadData))
        }
    }

    /**
     * Destroys the allocations and the script before the context that owns them. Each slot is
     * nulled afterwards, so repeated calls do nothing and the next prepareBlur creates a new
     * context.
     */
    override fun release() {
        if ((tertiary as Allocation?) != null) {
            (tertiary as Allocation).destroy()
            tertiary = null
        }

        if ((quaternary as Allocation?) != null) {
            (quaternary as Allocation).destroy()
            quaternary = null
        }

        if ((secondary as ScriptIntrinsicBlur?) != null) {
            (secondary as ScriptIntrinsicBlur).destroy()
            secondary = null
        }
        if ((primary as RenderScript?) != null) {
            (primary as RenderScript).destroy()
            primary = null
        }
    }

    /**
     * Forwards a retried load with remapped times.
     */
    override fun onLoadRetried(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (secondary as EventDispatcher).dispatchLoadRetried(loadEventInfo, adjustMediaTimes(mediaLoadData))
        }
    }

    /**
     * Forwards a DRM load abort after remapping.
     */
    override fun onLoadAborted(windowIndex: Int,
            mediaPeriodId: MediaPeriodId?) {
        if (updateListenerState(windowIndex, mediaPeriodId)) {
            (tertiary as DrmEventDispatcher).dispatchLoadAborted()
        }
    }

    /**
     * The crop is cleared as well as the pending future, so a later capture-option pass in addRequestOption adds
     * no crop region.
     */
    override fun resetZoom() {
        quaternary = null
        secondary = null
        // A pending zoom future fails with a cancellation so that its waiter does not hang.
        if ((tertiary as CallbackToFutureAdapter.Completer<Any?>?) != null) {
            (tertiary as CallbackToFutureAdapter.Completer<Any?>).setException(OperationCanceledException("Camera is not active."))
            tertiary = null
        }
    }

    /**
     * Delegates array visiting to the visitor in primary.
     */
    override fun visitArray(name: SimpleName?): kotlin.reflect.jvm.internal.impl.load.kotlin.ArrayArgumentVisitor? {
        return (primary as ArgumentVisitor).visitArray(name)
    }

    /**
     * Adds the crop as a required option only while a zoom crop is set, so after a reset, requests
     * use the camera's default region.
     */
    override fun addRequestOption(builder: ConfigBuilderHolder) {
        if ((secondary as Rect?) != null) {
            builder.setRequestOption(CaptureRequest.SCALER_CROP_REGION, secondary as Rect, OptionPriority.REQUIRED)
        }
    }

    /**
     * Keeps only endpoints whose address is not excluded in primary and whose priority is not
     * excluded in secondary. Expired entries are purged from both maps first.
     */
    @Suppress("UNCHECKED_CAST")
    fun filterRecentItems(items: List<*>): ArrayList<Endpoint> {
        // Expiry values are compared against elapsedRealtime, which keeps counting during sleep
        // and ignores wall-clock changes.
        val currentTime: Long = SystemClock.elapsedRealtime()
        removeExpired(currentTime, primary as HashMap<Any?, Any?>)
        removeExpired(currentTime, secondary as HashMap<Any?, Any?>)
        val filteredItems: ArrayList<Endpoint> = ArrayList<Endpoint>()
        for (i in items.indices) {
            val item: Endpoint = items[i] as Endpoint
            if (!(primary as HashMap<Any?, Any?>).containsKey(
                    item.address) && !(secondary as HashMap<Any?, Any?>).containsKey(item.priority)) {
                filteredItems.add(item)
            }
        }
        return filteredItems
    }

    /**
     * All four slots must hold split values, from the int or SplitAttributes constructor or from
     * the setters. A null slot makes its cast throw.
     */
    fun createSplitInfo(): SplitAttributes {
        return SplitAttributes(primary as SplitType,
            secondary as LayoutDirection,
            tertiary as AnimationParams,
            quaternary as DividerAttributes)
    }

    /**
     * Must run on the main thread. It closes the output surfaces of the holder in secondary and
     * attaches close callbacks that run on the main thread once each surface terminates. The
     * callback on the primary surface's future also receives the image reader.
     */
    fun closeSession() {
        Threads.checkMainThread()
        val holder: PipelineHolder = secondary as PipelineHolder
        Threads.checkMainThread()
        val surfaces: SurfacePair = holder.outputs as SurfacePair
        Objects.requireNonNull<Any?>(surfaces)
        val imageReader: SafeCloseImageReaderProxy = holder.currentRequest as SafeCloseImageReaderProxy
        Objects.requireNonNull<Any?>(imageReader)
        val primarySurface: androidx.camera.core.impl.DeferrableSurface = surfaces.primarySurface
        Objects.requireNonNull<Any?>(primarySurface)
        primarySurface.close()
        val terminatingSurface: androidx.camera.core.impl.DeferrableSurface = surfaces.primarySurface
        Objects.requireNonNull<Any?>(terminatingSurface)
        FutureChain.from(terminatingSurface.terminationFuture).addListener(SurfaceCloseCallback(imageReader, 0),
            CameraXExecutors.mainThreadExecutor())
        val secondarySurface: androidx.camera.core.impl.DeferrableSurface? = surfaces.secondarySurface
        // The second surface is optional. When it is present, it is closed the same way, but its
        // callback gets no image reader.
        if (secondarySurface != null) {
            secondarySurface.close()
            FutureChain.from(surfaces.secondarySurface.terminationFuture).addListener(SurfaceCloseCallback(null, 1),
                CameraXExecutors.mainThreadExecutor())
        }
        // This throws when tertiary holds no flag holder.
        Objects.requireNonNull<Any?>(tertiary as FlagHolder?)
    }

    companion object {
        /**
         * Stays null until the first RenderScript failure that comes with a context, and holds the
         * cached debuggable flag after that.
         */
        @JvmField
        var debuggable: Boolean? = null

        /**
         * Removes the entries whose stored time is not after [currentTime].
         */
        @JvmStatic
        fun removeExpired(currentTime: Long, exclusionMap: HashMap<Any?, Any?>) {
            // The keys are collected first and removed afterwards, because removing from a HashMap
            // while iterating its entries would throw. For example, with {a:100, b:200} and
            // currentTime 150, only a is removed.
            val keysToRemove: ArrayList<Any?> = ArrayList<Any?>()
            for (entry in exclusionMap.entries) {
                if (entry.value as Long <= currentTime) {
                    keysToRemove.add(entry.key)
                }
            }
            for (i in keysToRemove.indices) {
                exclusionMap.remove(keysToRemove[i])
            }
        }
    }
}
