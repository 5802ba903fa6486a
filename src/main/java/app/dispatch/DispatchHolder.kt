/*
 * One class that serves many unrelated callbacks. It picks its behaviour by the integer kind and
 * by two untyped slots, primary and secondary, whose contents depend on the constructor used.
 * Media load and session events are remapped through mapToPair against the child source in
 * primary, then re-posted to the playback handler of the playlist in secondary. Other paths keep a
 * topic list with a topic-keyed map for registry lookups, an observer map behind a live value, and
 * a key cache with a pooled digest. There are also result handlers for scans, surface futures,
 * permissions, fonts and card padding. Each method casts the slots to the types it needs, so an
 * instance built with other contents fails with ClassCastException at the first cast.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.camera.core.Logger
import androidx.camera.core.CameraEffect
import androidx.camera.core.ProcessingException
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceProcessor
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.impl.LiveDataObserverAdapter
import androidx.camera.core.processing.TargetUtils
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.DualSurfaceProcessorNode
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import androidx.core.util.Preconditions
import androidx.core.util.Pools
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase_Impl

import app.AppContext
import app.callbacks.DispatchRunnable
import cache.DigestHolder
import callback.PostedTask
import chat.ChatViewRequest
import chat.ScanEntry
import com.chat.base.act.WKWebViewActivity
import com.chat.base.config.Config
import com.chat.base.ui.components.NormalClickableContent.NormalClickableTypes
import com.chat.scan.R
import com.chat.scan.entity.ScanResult
import com.chat.uikit.chat.ChatActivity
import com.google.android.exoplayer2.ForwardedLoadEvent
import com.google.android.exoplayer2.ForwardedSessionEvent
import com.google.android.exoplayer2.ForwardedDataEvent
import com.google.android.exoplayer2.ForwardedLoadError
import com.google.android.exoplayer2.ChildSource
import com.google.android.exoplayer2.Playlist
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannelMember
import com.lorvevan.wukongim.interfaces.IChannelMemberListResult
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import common.CollectionUtils
import common.Endpoints
import common.RequestCallback
import common.ToastHelper
import compat.CompatActivity
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.ListenableFuture
import com.yanzhenjie.recyclerview.OnItemClickListener
import drm.SessionEventListener
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import fontrequest.TypefaceResult
import func.ResultCallbackAdapter
import hex.HexChars
import media.IndexedFactory
import media.MediaPickers
import media.PickerResultCallback
import permission.PermissionListener
import pool.ArrayPools
import preview.TextureSurfaceCallback
import processing.IndexedTask
import processing.OutputTarget
import registry.RegistryEntry
import scan.ScanHandler
import source.LoadEventListener
import text.TextUtil
import visitor.SignatureVisitor

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import org.json.JSONObject

/**
 * Implements several listener interfaces at once, but each override reads primary and secondary by
 * casting. An instance therefore serves only the callbacks whose slot types it was built with.
 */
@Suppress("UNCHECKED_CAST")
class DispatchHolder(
    // Selects which of the combined behaviours this instance performs.
    @JvmField val kind: Int,
    @JvmField var secondary: Any?,
    @JvmField var primary: Any?
) : Observable<Any?>, FutureCallback<Any?>, LoadEventListener, SessionEventListener, OnItemClickListener,
    PermissionListener, RequestCallback<Any?> {

    /**
     * 通用构造方法
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, flag: Boolean) : this(kind, secondary, primary)

    /**
     * Kind 10 stores the content string in secondary and the clickable type in primary.
     */
    constructor(type: NormalClickableTypes, content: String) : this(
        10,
        content,
        type
    )

    /**
     * Kind 2 prepares a live value and an observer map for fetchData, addObserver and
     * removeObserver. Kind 11 prepares a digest cache sized 1000 and a thread-safe pool of 10
     * holders for cachedDigest and hexDigest. Kind 5 leaves both slots null. Every other kind gets
     * the topic list and the topic map used by listFor and findSubtypes.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            2 -> {
                primary = MutableLiveData<Any?>()
                secondary =
                    HashMap<Any, Any>()
            }
            5 -> {}
            11 -> {
                primary = LruCache<Key, String>(1000L)
                secondary = FactoryPools.threadSafe(
                    10,
                    IndexedFactory(19)
                )
            }

            else -> {
                primary = ArrayList<Any>()
                secondary =
                    HashMap<Any, Any>()
            }
        }
    }

    /**
     * Kind 0 keeps the database in primary and an adapter built on it in secondary.
     */
    constructor(database: WorkDatabase_Impl) : this(0, EntityAdapter(database, 3), database)

    /**
     * Kind 9 keeps the creation map in secondary and the annotation loader in primary.
     */
    constructor(
        loadMappings: kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationLoader,
        createMappings: HashMap<*, *>,
        entryMappings: HashMap<*, *>
    ) : this(
        9,
        createMappings,
        loadMappings
    )

    /**
     * Kind 8 puts the card in secondary, where setCardPadding reads it.
     */
    constructor(cardView: CardView) : this(8, cardView, null)

    companion object {
        // Decodes through ImageDecoder with a header listener that applies the requested size and
        // options. Only an AnimatedImageDrawable is accepted, so a static drawable ends in an
        // IOException rather than a non-animated result.
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            overrideWidth: Int,
            overrideHeight: Int,
            strategy: Options
        ): com.bumptech.glide.load.resource.bitmap.DecodedDrawable {
            val drawable = ImageDecoder.decodeDrawable(source, DefaultOnHeaderDecodedListener(overrideWidth, overrideHeight, strategy))
            if (drawable is AnimatedImageDrawable) {
                return com.bumptech.glide.load.resource.bitmap.DecodedDrawable(
                    drawable,
                    2
                )
            } else {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
        }
    }

    private fun handleFailure(code: Int, message: String) {}

    override fun onLoadStarted(windowIndex: Int, periodId: MediaPeriodId?, loadInfo: LoadEventInfo, loadData: MediaLoadData) {
        // Every load and session callback needs secondary to be a Playlist and primary to be a ChildSource.
        // Events that mapToPair cannot map are silently dropped.
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedLoadEvent(this, it, loadInfo, loadData, 0))
        }
    }

    /**
     * Load events share ForwardedLoadEvent with a trailing selector: started passes 0, canceled 1
     * and completed 2. Errors go through ForwardedLoadError, which also carries the exception and
     * the canceled flag.
     */
    override fun onLoadError(windowIndex: Int, periodId: MediaPeriodId?, loadInfo: LoadEventInfo, loadData: MediaLoadData, e: IOException, canceled: Boolean) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedLoadError(this, it, loadInfo, loadData, e, canceled, 0))
        }
    }

    override fun onProgress(windowIndex: Int, periodId: MediaPeriodId?, state: Int) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(androidx.activity.DrmProgressRunnable(this, it, state, 8))
        }
    }

    /**
     * onResponse and onUpstreamReady both post ForwardedDataEvent, with selector 0 and 1
     * respectively.
     */
    override fun onResponse(windowIndex: Int, periodId: MediaPeriodId?, loadData: MediaLoadData) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedDataEvent(this, it, loadData, 0))
        }
    }

    override fun onUpstreamReady(windowIndex: Int, periodId: MediaPeriodId?, loadData: MediaLoadData) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedDataEvent(this, it, loadData, 1))
        }
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: MediaPeriodId?, loadInfo: LoadEventInfo, loadData: MediaLoadData) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedLoadEvent(this, it, loadInfo, loadData, 1))
        }
    }

    /**
     * Session events post ForwardedSessionEvent: started passes 0, finished 1 and ended 2.
     */
    override fun onSessionStarted(windowIndex: Int, periodId: MediaPeriodId?) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedSessionEvent(this, it, 0))
        }
    }

    override fun onSessionEnded(windowIndex: Int, periodId: MediaPeriodId?) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedSessionEvent(this, it, 2))
        }
    }

    override fun onFinished(windowIndex: Int, periodId: MediaPeriodId?) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedSessionEvent(this, it, 1))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: MediaPeriodId?, loadInfo: LoadEventInfo, loadData: MediaLoadData) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(ForwardedLoadEvent(this, it, loadInfo, loadData, 2))
        }
    }

    override fun onEmpty() {

    }

    /**
     * Only kind 3 tolerates a failure. A cancelled video-capture surface is logged at debug level,
     * and any other target or error is logged as a warning with the cause. Every other kind
     * rethrows the error wrapped in an IllegalStateException.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            3 -> {
                val target = (primary as OutputTarget).target
                if (target == CameraEffect.VIDEO_CAPTURE && e is CancellationException) {
                    Logger.d("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    Logger.w(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetUtils.getHumanReadableName(target),
                        e
                    )
                }
            }
            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e)
        }
    }

    /**
     * Returns null when a non-null periodId matches no entry in activePeriodIds, and callers then drop the
     * event. A null periodId passes through as a null second element. The index is shifted by firstWindowIndex,
     * so windowIndex 2 with firstWindowIndex 5 gives 7.
     */
    fun mapToPair(windowIndex: Int, periodId: MediaPeriodId?): Pair<*, *>? {
        val childSource = primary as ChildSource
        var mappedPeriodId: MediaPeriodId? = null
        if (periodId != null) {
            for (index in 0 until childSource.activePeriodIds.size) {
                // Matching compares only the window sequence number, so the first active id with
                // the same number wins.
                if ((childSource.activePeriodIds[index] as MediaPeriodId).windowSequenceNumber == periodId.windowSequenceNumber) {
                    // The matched period is re-keyed with a uid that pairs uid with the period's own
                    // uid.
                    mappedPeriodId = periodId.copyWithPeriodUid(Pair.create(childSource.uid, periodId.periodUid))
                    break
                }
            }
            // Reached only for a non-null periodId that found no match. A null periodId skips the
            // search entirely.
            if (mappedPeriodId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + childSource.firstWindowIndex, mappedPeriodId)
    }


    /**
     * Records the topic once, in order of first use, so findSubtypes later walks topics in that
     * order. It returns the live list for the topic, creating an empty one on the first request,
     * and callers add entries to it directly. It locks this instance, as findSubtypes does.
     */
    @Synchronized
    fun listFor(topic: String): MutableList<Any?> {
        if (!(primary as ArrayList<String>).contains(topic)) {
            (primary as ArrayList<String>).add(topic)
        }
        return (secondary as HashMap<String, MutableList<Any?>>).getOrPut(topic) { ArrayList() }
    }

    /**
     * Collects the resource classes of entries that accept subtype as data and are assignable to
     * supertype. It walks topics in registration order and keeps only the first occurrence of each
     * class. For example, matching entries with resource classes A, B, A give [A, B].
     */
    @Synchronized
    fun findSubtypes(subtype: Class<*>, supertype: Class<*>): ArrayList<Any?> {
        val types = ArrayList<Any?>()
        for (topic in (primary as ArrayList<String>)) {
            // A topic listed in primary but absent from the map is skipped.
            val entries = (secondary as HashMap<String, List<RegistryEntry>>)[topic] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(subtype) && supertype.isAssignableFrom(entry.resourceClass) && !types.contains(entry.resourceClass)) {
                    types += entry.resourceClass
                }
            }
        }

        return types
    }


    /**
     * The observer map in secondary also serves as the lock that addObserver shares. Removing a
     * listener that was never added does nothing.
     */
    override fun removeObserver(listener: Observable.Observer<in Any?>) {
        synchronized(secondary as HashMap<*, *>) {
            val removedState =
                (secondary as HashMap<Any?, Any?>).remove(listener) as LiveDataObserverAdapter?
            if (removedState != null) {
                // The adapter is marked inactive at once, under the lock, before the main-thread
                // task that receives it runs.
                removedState.active.set(false)
                CameraXExecutors.mainThreadExecutor()
                    .execute(IndexedTask(10, this, removedState))
            }
        }
    }


    /**
     * Adding the same listener again replaces its adapter, and the old one is marked inactive
     * first. Both the old adapter, null on the first add, and the new one go to a task run on the
     * main thread.
     */
    override fun addObserver(executor: Executor, listener: Observable.Observer<in Any?>) {
        synchronized(secondary as HashMap<*, *>) {
            val oldState =
                (secondary as HashMap<Any?, Any?>).get(listener) as LiveDataObserverAdapter?
            oldState?.active?.set(false)
            val newState = LiveDataObserverAdapter(
                executor,
                listener
            )
            (secondary as HashMap<Any?, Any?>)[listener] = newState
            CameraXExecutors.mainThreadExecutor()
                .execute(DispatchRunnable(this, 3, oldState, newState))
        }
    }

    /**
     * Returns an already-completed future holding the current value, which is null if nothing has
     * been set.
     */
    override fun fetchData(): ListenableFuture<Any?> = Futures.immediateFuture((primary as MutableLiveData<Any?>).value)

    /**
     * Forwarded like the other media events, but through DispatchRunnable with the mapped pair and
     * the exception.
     */
    override fun onError(windowIndex: Int, periodId: MediaPeriodId?, e: Exception) {
        mapToPair(windowIndex, periodId)?.let {
            (secondary as Playlist).playbackHandler.post(DispatchRunnable(this, 7, it, e))
        }
    }


    /**
     * Kind 7 ignores failures. Every other kind logs the code and message and shows the message as
     * a toast.
     */
    override fun onFail(code: Int, msg: String) {
        when (kind) {
            7 -> {
            }
            else -> {
                Log.d("ScanUtils", "onFail: 请求失败：$msg  code:$code")
                ToastHelper.instance.show(msg)
            }
        }
    }


    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 7 converts the channel members through the scan handler in secondary and passes
            // them to the result listener in primary. A null list is handed to mapMembers as is.
            7 -> {
                val channelMembers = result as List<WKChannelMember>?
                val members = ScanHandler.mapMembers(secondary as ScanHandler, channelMembers)
                (primary as IChannelMemberListResult).onResult(members)
            }
            // Kind 3 passes the delivered SurfaceOutput to the node's processor. A
            // ProcessingException is logged and not rethrown.
            3 -> {
                try {
                    ((secondary as DualSurfaceProcessorNode).processor as SurfaceProcessor).onOutputSurface(result as SurfaceOutput)
                } catch (e: ProcessingException) {
                    Logger.e("DualSurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e)
                }
            }
            6 -> {
                // The check fails when the result's resultCode equals 3. Only after it passes is the
                // texture released and releaseFuture cleared.
                Preconditions.checkState(
                    (result as SurfaceRequest.Result).resultCode != SurfaceRequest.Result.RESULT_SURFACE_ALREADY_PROVIDED,
                    "Unexpected result from SurfaceRequest. Surface was provided twice."
                )
                Logger.d(
                    "TextureViewImpl",
                    "SurfaceTexture about to manually be destroyed"
                )
                (primary as SurfaceTexture).release()
                (secondary as TextureSurfaceCallback).implementation.releaseFuture = null
            }
            else -> {
                // Every remaining kind treats the result as a scan result, with the scan handler
                // in secondary and the activity in primary.
                val result = result as ScanResult
                Log.d("ScanUtils", "onSuccess: 成功：$result")
                val scan = secondary as ScanHandler
                // An h5 forward opens the web view in a new task. A url that does not start with
                // http gets the configured base url put in front, so /a/b becomes the base url
                // followed by /a/b.
                if (result.forward == "h5") {
                    val context = AppContext.holder.contextRef.get() as Context
                    val intent = Intent(context, WKWebViewActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    var url = result.data["url"].toString()
                    if (!url.startsWith("http")) url = TextUtil.concat(StringBuilder(), Config.baseUrl, url)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                    (scan.host as Endpoints).complete()
                } else {
                    val type = result.type
                    val data = JSONObject(result.data)
                    val endpoints = ArrayPools.arrayPool
                    // A group code opens the chat only when the current user's membership exists
                    // and is not marked deleted. A deleted membership shows a toast instead. A
                    // missing group_no or a missing membership does nothing, and the scan host is
                    // not completed.
                    if (type == "group") {
                        if (data.has("group_no")) {
                            val groupNo = data.optString("group_no")
                            val member =
                                WKIM.getInstance()
                                    .channelMembersManager.getMember(
                                        groupNo,
                                        2.toByte(),
                                        Config.uid()
                                    )
                            if (member != null) {
                                if (member.isDeleted == 0) {
                                    endpoints.invoke(
                                        ChatViewRequest(
                                            (primary as CompatActivity),
                                            groupNo,
                                            2.toByte(),
                                            0L,
                                            true
                                        ),
                                        "chat_show_chat_view"
                                    )
                                    (scan.host as Endpoints).complete()
                                } else {
                                    ToastHelper.instance.show((primary as CompatActivity).getString(R.string.scan_remove_group))
                                }
                            }
                        }
                    } else {
                        // Any other type is offered to each wk_scan entry in order. The first
                        // handler that returns true completes the scan host and stops the loop,
                        // and if none accepts, nothing further happens.
                        val jsonMap = HashMap<String, Any?>()
                        jsonMap["type"] = type
                        jsonMap["data"] = data
                        val scanModels = endpoints.invokes<Any?>(jsonMap, "wk_scan")
                        if (CollectionUtils.hasItems(scanModels)) {
                            for (i in 0 until scanModels.size) {
                                val scanPlugin = (scanModels[i] as ScanEntry).handler
                                if (scanPlugin.handle(jsonMap)) {
                                    (scan.host as Endpoints).complete()
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(v: View?, adapterPosition: Int) {
        // Positions inside the header are ignored. For example, adapterPosition 3 with 2 headers is passed on as
        // 1.
        val position = adapterPosition - (primary as SwipeRecyclerView).headerCount //减去头部个数
        if (position < 0) {
            return
        }
        (secondary as OnItemClickListener).onItemClick(v, position)
    }

    /**
     * A granted permission opens the camera picker for all media types from the chat activity in
     * primary, with results routed back through this instance. A denied result does nothing.
     */
    override fun onResult(result: Boolean) {
        if (result) {
            val picker = MediaPickers.picker
            val activity = primary as ChatActivity
            val callback = ResultCallbackAdapter(this, 6)
            PictureSelector.create(activity as Context).openCamera(SelectMimeType.ofAll())
                .forResult(PickerResultCallback(picker, activity, callback))
        }
    }

    /**
     * Delivers the font result on the handler in secondary. A success posts the typeface to the
     * listener, and any other code posts that code as a failure. The handler is dereferenced with
     * !!, so it must be set.
     */
    fun onUpdate(typefaceResult: TypefaceResult) {
        val listener = primary as FontRequestCallback?
        val handler = secondary as Handler?
        val code = typefaceResult.resultCode
        if (code == FontRequestCallback.RESULT_OK) {
            handler!!.post(PostedTask(21, listener, typefaceResult.typeface))
        } else {
            handler!!.post(androidx.viewpager2.widget.TypefaceFailureRunnable(code, 5, listener))
        }
    }

    /**
     * Works only for an instance holding a CardView in secondary. Either reflective lookup throws
     * if the named field or method is not present on CardView.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        // CardView keeps its shadow bounds and its super.setPadding accessor package-private.
        (CardView::class.java.getDeclaredField("mShadowBounds").also { it.isAccessible = true }.get(cardView) as Rect).set(left, top, right, bottom)
        // The applied padding is the requested value plus the content padding. For example, left 8
        // with a content padding left of 4 gives 12. The raw request is kept in the shadow bounds.
        CardView::class.java.getDeclaredMethod("access\$001", CardView::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            .also { it.isAccessible = true }.invoke(
            null,
            cardView,
            left + cardView.contentPaddingLeft,
            top + cardView.contentPaddingTop,
            right + cardView.contentPaddingRight,
            bottom + cardView.contentPaddingBottom
        )
    }

    /**
     * Looks up the key's hex digest in the cache in primary and computes it with hexDigest on a
     * miss. The cache is locked only around get and put, so two threads missing on the same key
     * may both compute it. Both produce the same string, so whichever put lands last stores an
     * equal value.
     */
    fun cachedDigest(key: Key): String {
        var result: String?
        synchronized((primary as LruCache<Key, String>)) {
            result = (primary as LruCache<Key, String>).get(key)
        }
        if (result == null) {
            result = hexDigest(key)
        }

        synchronized((primary as LruCache<Key, String>)) {
            (primary as LruCache<Key, String>).put(key, result!!)
        }
        return result!!
    }

    /**
     * Borrows a digest holder from the pool in secondary and returns it in the finally block, even
     * when hashing or encoding throws.
     */
    fun hexDigest(key: Key): String {
        val digestHolder =
            (secondary as Pools.Pool<DigestHolder>).acquire()!!
        try {
            key.updateDiskCacheKey(digestHolder.messageDigest)
            // digest() also resets the message digest, so the holder goes back to the pool ready
            // for its next key.
            val bytes = digestHolder.messageDigest.digest()
            val chars = HexChars.buffer
            // Encodes each byte as two hex characters in the shared buffer.
            return synchronized(chars) {
                for (index in bytes.indices) {
                    val value = bytes[index].toInt()
                    val offset = index * 2
                    val digits = HexChars.digits
                    // The high nibble comes from the byte masked to 0..255 and shifted right by 4.
                    // For example, byte -1 masks to 255, so both lookups use digits[15].
                    chars[offset] = digits[(value and 0xff) ushr 4]
                    chars[offset + 1] = digits[value and 0xf]
                }
                String(chars)
            }
        } finally {
            (secondary as Pools.Pool<DigestHolder>).release(digestHolder)
        }
    }


    fun resolveLocalClass(name: kotlin.reflect.jvm.internal.impl.name.Name, resolvedClassName: String): SignatureVisitor {
        // The parameter is shadowed: the visitor gets asString() of name followed by the given class
        // name.
        val resolvedClassName = name.asString() + resolvedClassName
        // The combined name is wrapped as a JVM signature and handed, with this instance, to the
        // returned visitor.
        val signature = kotlin.reflect.jvm.internal.impl.load.kotlin.JvmSignature(resolvedClassName)
        return SignatureVisitor(this, signature)
    }
}
