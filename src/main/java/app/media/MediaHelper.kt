/*
 * MediaHelper keeps two untyped fields, data and number, and each constructor or method reads them
 * as something different. Depending on the role, they act as an object pool, a growable long list,
 * a scratch buffer for variable-length integers, a cached codec list, a network-state holder, or
 * an adapter that passes results on to a callback, an activity or a bottom sheet. Instance methods
 * cast data to the type they expect, so each method must only be called on an instance whose data
 * was set up for it. The companion object has static Glide loaders, which return early unless the
 * context is a live Activity, and builders for the PictureSelector gallery and preview screens.
 */
package app.media

import accessibility.ViewCommand

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.window.embedding.EmbeddingRule

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.Q
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chat.base.R
import com.chat.base.base.WKBaseActivity
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.UserInfoEntity
import com.chat.base.glide.ChooseMimeType
import com.chat.base.views.CallbackTarget
import com.chat.uikit.setting.LockSettingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.reflect.GalleryResultCallback
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil

import androidx.core.content.ContextCompat

import compress.CompressEngineAdapter

import config.AppConfig

import com.bumptech.glide.util.Executors

import com.google.android.exoplayer2.extractor.ExtractorInput

import results.CommonResultListener
import api.ResultCallback

import users.UserInfoCallback

import app.chat.callbacks.CodecCatalog

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays

import app.dispatch.DispatchHolder

import imaging.BitmapCallback
import imaging.DualUrlModel
import imaging.GlideEngine
import imaging.GlideOptions
import imaging.ImageLoadListener
import imaging.MediaSelectCallback

import lock.LockModel
import lock.LockService

import net.ResultConsumer

import app.media.util.CollectionChecks

import com.google.android.exoplayer2.util.ParsableByteArray

import app.player.ExoDecryptPlayerEngine

import app.prdownloader.MultiTypeWrapper

import settings.LockResultHandler

import uikit.actions.ChatActionHandler

/**
 * The shared instance comes from getInstance; the secondary constructors prepare data and number
 * for one particular role.
 */
class MediaHelper() : ViewCommand, ResultCallback, CodecCatalog, CommonResultListener {
    companion object {
        @JvmField
        var appContext: Context? = null

        /**
         * Volatile makes threads that skip the lock in getInstance see a fully built helper rather
         * than a partly initialised one.
         */
        @Volatile
        @JvmField
        var instance: MediaHelper? = null

        @JvmStatic
        fun getInstance(): MediaHelper {
            // The outer check skips locking once the singleton exists; the inner check stops two
            // threads that both saw null from each creating a helper.
            if (instance == null) {
                synchronized(MediaHelper::class.java) {
                    if (instance == null) {
                        val helper = MediaHelper()
                        // Puts a String in data, so getNetworkTypeName can cast data back to
                        // String on the singleton even before any network lookup has stored a
                        // name.
                        helper.data = ""
                        helper.number = 0
                        instance = helper
                    }
                }
            }
            return instance!!
        }

        /**
         * Builds the bottom bar style for the preview screen; the count tip next to the complete
         * button is switched off.
         */
        @JvmStatic
        fun createBottomNavStyle(context: Context): BottomNavBarStyle {
            val bottomNavBarStyle = BottomNavBarStyle()
            bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey))
            bottomNavBarStyle.setBottomPreviewNormalText(context.getString(R.string.ps_preview))
            bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b))
            bottomNavBarStyle.setBottomPreviewNormalTextSize(16)
            bottomNavBarStyle.setCompleteCountTips(false)
            bottomNavBarStyle.setBottomPreviewSelectText(context.getString(R.string.ps_preview_num))
            bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
            return bottomNavBarStyle
        }

        /**
         * numComplete drives both setCompleteSelectRelativeTop and setPreviewSelectRelativeBottom,
         * so changing it moves both controls together.
         */
        @JvmStatic
        fun createSelectMainStyle(context: Context): SelectMainStyle {
            val numComplete = true
            val selectNumberStyle = true
            val previewSelectNumberStyle = false
            val previewDisplaySelectGallery = true
            val selectBackground = R.drawable.ps_default_num_selector
            val previewSelectBackground = R.drawable.ps_preview_checkbox_selector
            val selectNormalBackgroundResources = R.drawable.ps_select_complete_normal_bg
            val selectNormalTextColor = ContextCompat.getColor(context, R.color.ps_color_53575e)
            val selectNormalText = context.getString(R.string.ps_send)
            val adapterPreviewGalleryBackgroundResource = R.drawable.ps_preview_gallery_bg
            val adapterPreviewGalleryItemSize = DensityUtil.dip2px(context, 52f)
            val previewSelectText = context.getString(R.string.ps_select)
            val previewSelectTextSize = 14
            val previewSelectTextColor = ContextCompat.getColor(context, R.color.ps_color_white)
            val previewSelectMarginRight = DensityUtil.dip2px(context, 6f)
            val selectBackgroundResources = R.drawable.ps_select_complete_bg
            val selectText = context.getString(R.string.ps_send_num)
            val selectTextColor = ContextCompat.getColor(context, R.color.ps_color_white)
            val mainListBackgroundColor = ContextCompat.getColor(context, R.color.ps_color_black)

            val selectMainStyle = SelectMainStyle()
            selectMainStyle.setSelectNumberStyle(selectNumberStyle)
            selectMainStyle.setPreviewSelectNumberStyle(previewSelectNumberStyle)
            selectMainStyle.setPreviewDisplaySelectGallery(previewDisplaySelectGallery)
            selectMainStyle.setSelectBackground(selectBackground)
            selectMainStyle.setPreviewSelectBackground(previewSelectBackground)
            selectMainStyle.setSelectNormalBackgroundResources(selectNormalBackgroundResources)
            selectMainStyle.setSelectNormalTextColor(selectNormalTextColor)
            selectMainStyle.setSelectNormalText(selectNormalText)
            selectMainStyle.setAdapterPreviewGalleryBackgroundResource(adapterPreviewGalleryBackgroundResource)
            selectMainStyle.setAdapterPreviewGalleryItemSize(adapterPreviewGalleryItemSize)
            selectMainStyle.setPreviewSelectText(previewSelectText)
            selectMainStyle.setPreviewSelectTextSize(previewSelectTextSize)
            selectMainStyle.setPreviewSelectTextColor(previewSelectTextColor)
            selectMainStyle.setPreviewSelectMarginRight(previewSelectMarginRight)
            selectMainStyle.setSelectBackgroundResources(selectBackgroundResources)
            selectMainStyle.setSelectText(selectText)
            selectMainStyle.setSelectTextColor(selectTextColor)
            selectMainStyle.setMainListBackgroundColor(mainListBackgroundColor)
            selectMainStyle.setCompleteSelectRelativeTop(numComplete)
            selectMainStyle.setPreviewSelectRelativeBottom(numComplete)
            selectMainStyle.setAdapterItemIncludeEdge(false)
            return selectMainStyle
        }

        /**
         * Reads the MediaStore DATA column of the first row for the uri; the finally block closes
         * the cursor whether the read returns or throws, and a null cursor from the resolver ends
         * at the !! as a NullPointerException.
         */
        @JvmStatic
        fun getRealPathFromUri(helper: MediaHelper, context: Context, uri: Uri): String? {
            var cursor: Cursor? = null
            try {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                cursor = context.contentResolver.query(uri, projection, null, null, null)
                val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                return cursor.getString(columnIndex)
            } finally {
                cursor?.close()
            }
        }

        /**
         * Loads url into imageView, decoded at width by height, with default_view_bg shown while
         * loading and on error.
         */
        @JvmStatic
        fun loadImageResized(context: Context?, imageView: ImageView, url: String?, width: Int, height: Int) {
            if (context != null) {
                val weakContext: WeakReference<Context> = WeakReference(context)
                val unwrappedContext = weakContext.get()
                // The guard lets only a non-destroyed Activity through, so an application context
                // or a finished screen silently gets no image.
                if (unwrappedContext !is Activity || unwrappedContext.isDestroyed) {
                    return
                }
            } else {
                return
            }

            val builder = Glide.with(context).load(url)
            GlideOptions.getInstance()
            val defaultViewBg = R.drawable.default_view_bg
            // DiskCacheStrategy.NONE keeps these resized results out of the disk cache, so every
            // load goes back to the source or the memory cache.
            builder
                .apply(
                    RequestOptions()
                        .placeholder(defaultViewBg)
                        .override(width, height)
                        .error(defaultViewBg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(ImageLoadListener(url, 2))
                .into(imageView)
        }

        /**
         * Decodes url as a Bitmap and reports through callback; unlike the other loaders, it does
         * no Activity check, so keeping the context valid is up to the caller.
         */
        @JvmStatic
        fun loadImage(context: Context, url: String?, callback: BitmapCallback) {
            val request = Glide.with(context)
                .asBitmap()
                .load(url).listener(ImageLoadListener(callback, url))
            request.Q(
                CallbackTarget(callback, 3),
                null,
                request,
                Executors.mainThreadExecutor()
            )
        }

        /**
         * Opens the full-screen media preview at the item given by position in mediaList, with the
         * same title, bottom bar and animation styles that openGallery uses.
         */
        @JvmStatic
        fun openPreview2(context: Context, position: Int, mediaList: ArrayList<LocalMedia>, dispatchHolder: DispatchHolder) {
            val selectorStyle = PictureSelectorStyle()
            val titleBarStyle = TitleBarStyle()
            titleBarStyle.isHideCancelButton = true
            titleBarStyle.isAlbumTitleRelativeLeft = true
            titleBarStyle.titleAlbumBackgroundResource = R.drawable.ps_album_bg
            titleBarStyle.titleDrawableRightResource = R.drawable.ps_ic_grey_arrow
            titleBarStyle.previewTitleLeftBackResource = R.drawable.ps_ic_normal_back
            selectorStyle.titleBarStyle = titleBarStyle
            val bottomBarStyle = createBottomNavStyle(context)
            selectorStyle.bottomBarStyle = bottomBarStyle

            val selectMainStyle = createSelectMainStyle(context)
            selectorStyle.selectMainStyle = selectMainStyle

            // 设置窗口的动画效果
            val windowAnimationStyle = PictureWindowAnimationStyle()
            windowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
            windowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)
            selectorStyle.windowAnimationStyle = windowAnimationStyle
            // Videos play through ExoDecryptPlayerEngine and start automatically, the download
            // button stays visible, and a MultiTypeWrapper built from dispatchHolder is injected
            // as the preview fragment.
            PictureSelector.create(context)
                .openPreview()
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.instance)
                .setVideoPlayerEngine(ExoDecryptPlayerEngine())
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isAutoVideoPlay(true)
                .isHidePreviewDownload(false)
                .setInjectActivityPreviewFragment(MultiTypeWrapper(dispatchHolder, 22))
                .startActivityPreview(position, false,
                    mediaList)
        }

        /**
         * Loads urlA alone, or both URLs together as one DualUrlModel when urlB is present; either
         * way the listener is tagged with urlA and no transition animation runs.
         */
        @JvmStatic
        fun loadImageWithFallback(context: Context?, urlA: String?, urlB: String?, imageView: AppCompatImageView) {
            if (context != null) {
                val weakContext = WeakReference(context)
                val unwrappedContext = weakContext.get()
                if (unwrappedContext !is Activity || unwrappedContext.isDestroyed) {
                    return
                }
            } else {
                return
            }
            // TextUtils.isEmpty is true for both null and "", so urlB = null takes the single-URL
            // branch and loads urlA only.
            if (TextUtils.isEmpty(urlB)) {
                // Only one URL: load it directly
                val builder = Glide.with(context)
                    .load(urlA).dontAnimate()
                GlideOptions.getInstance()
                builder.apply(GlideOptions.defaultOptions())
                    .listener(ImageLoadListener(urlA, 4))
                    .into(imageView)
            } else {
                val builder = Glide.with(context)
                    .load(DualUrlModel(urlA, urlB)).dontAnimate()
                GlideOptions.getInstance()
                builder.apply(GlideOptions.defaultOptions())
                    .listener(ImageLoadListener(urlA, 5))
                    .into(imageView)
            }
        }

        /**
         * Same live-Activity guard as the other loaders, then loads avatar with the default Glide
         * options.
         */
        @JvmStatic
        fun displayImage(context: Context?, avatar: String?, imageView: ImageView) {
            // Check if the context is valid
            if (context != null) {
                val weakContext: WeakReference<Context> = WeakReference(context)
                val unwrappedContext = weakContext.get()
                if (unwrappedContext !is Activity || unwrappedContext.isDestroyed) {
                    return
                }
            } else {
                return
            }

            // Load the avatar image into the ImageView using Glide
            val builder = Glide.with(context).load(avatar)
            GlideOptions.getInstance()
            builder.apply(GlideOptions.defaultOptions())
                .listener(ImageLoadListener(avatar, 0))
                .into(imageView)
        }
    }

    /**
     * Role-dependent payload: a pool array, LongArray, ParsableByteArray, codec info array,
     * String, BottomSheetBehavior, UserInfoCallback or LockSettingActivity, depending on how the
     * instance was set up.
     */
    @JvmField
    var data: Any? = null

    /**
     * Role-dependent counter or argument: pool or list size, bytes consumed, network state,
     * MediaCodecList kind, sheet state, lock minutes or user type.
     */
    @JvmField
    var number: Int = 0

    /**
     * This constructor and the next set the same two fields; only the parameter order differs.
     */
    constructor(number: Int, data: Any?) : this() {
        this.number = number
        this.data = data
    }

    constructor(data: Any?, number: Int) : this() {
        this.data = data
        this.number = number
    }

    /**
     * kind 11 gives a 32-slot LongArray for push and getLong; kind 12 gives an empty ArrayList
     * with number 0; any other kind gives the 8-byte scratch buffer that readUnsignedVarint needs.
     */
    constructor(kind: Int, flag: Boolean) : this() {
        when (kind) {
            11 -> this.data = LongArray(32)
            12 -> {
                this.data = ArrayList<Any?>()
                this.number = 0
            }
            else -> this.data = ParsableByteArray(8)
        }
    }

    /**
     * Sets up a fixed-capacity pool for release and acquire, with number counting the pooled
     * items; a size of 0 or less throws IllegalArgumentException.
     */
    constructor(maxPoolSize: Int) : this() {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.data = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Stores number and puts rule into a one-element array in data.
     */
    constructor(number: Int, rule: EmbeddingRule) : this() {
        this.number = number
        this.data = arrayOf(rule)
    }

    /**
     * Maps the network type into number: 1 becomes 0, 2 to 5 become 1, and 0 and -1 become -1. Any
     * other code, or a thrown Exception or Error, leaves number as it was, and that value is
     * returned.
     */
    fun updateNetworkState(): Int {
        try {
            when (CollectionChecks.getNetworkType()) {
                1 -> {
                    this.number = 0
                }

                2 -> {
                    this.number = 1
                }

                3 -> {
                    this.number = 1
                }

                4 -> {
                    this.number = 1
                }

                5 -> {
                    this.number = 1
                }

                0 -> {
                    this.number = -1
                }

                -1 -> {
                    this.number = -1
                }
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return number
    }

    /**
     * Pushes instance onto the pool stack; a duplicate by identity throws IllegalStateException,
     * and a full pool returns false and keeps nothing, e.g. capacity 2 with number 2.
     */
    fun release(instance: Any): Boolean {
        check(!this.isResultMoved(instance)) { "Already in the pool!" }
        val pool = this.data as Array<Any?>
        if (this.number < pool.size) {
            pool[this.number] = instance
            this.number++
            return true
        }
        return false
    }

    /**
     * Checks only the first number slots and compares by reference, so an equal but distinct
     * object is not treated as already pooled.
     */
    private fun isResultMoved(instance: Any): Boolean {
        val pool = this.data as Array<Any?>
        for (i in 0 until this.number) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * Takes items last in, first out, and returns null when the pool is empty; slots below number
     * are never null because release only stores non-null values.
     */
    fun acquire(): Any? {
        val poolSize = this.number
        if (poolSize > 0) {
            val lastIndex = poolSize - 1
            val pool = this.data as Array<Any?>
            val item = pool[lastIndex] as Any
            // Clearing the slot stops the pool from still holding a reference to an object that
            // has been handed out.
            pool[lastIndex] = null
            this.number--
            return item
        }
        return null
    }

    /**
     * Appends value and doubles the capacity when the array is full, e.g. the 33rd push grows the
     * initial 32 slots to 64.
     */
    fun push(value: Long) {
        val values = this.data as LongArray
        if (this.number == values.size) {
            this.data = Arrays.copyOf(values, this.number * 2)
        }
        (this.data as LongArray)[this.number++] = value
    }

    /**
     * Bounds are checked against number, the count of pushed values, not against the capacity, so
     * spare slots cannot be read.
     */
    fun getLong(index: Int): Long {
        if (index < 0 || index >= this.number) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $number")
        }
        return (this.data as LongArray)[index]
    }

    // Reads a variable-length integer whose length is given by the leading zero bits of the first byte
    @Throws(IOException::class)
    fun readUnsignedVarint(input: ExtractorInput): Long {
        // The 8-byte scratch is enough because a non-zero first byte allows at most 7 extra bytes.
        val scratch = this.data as ParsableByteArray
        input.peekFully(scratch.data, 0, 1, false)
        val leadingByte = scratch.data[0].toInt() and 0xFF

        // A zero first byte has no marker bit to give a length, so Long.MIN_VALUE is returned and
        // number is not advanced.
        if (leadingByte == 0) {
            return Long.MIN_VALUE
        }

        var extraBytes = 0
        var mask = 0x80

        // Shifts the mask right until it meets the first set bit; each zero passed adds one extra
        // byte, e.g. 0x41 stops at mask 0x40 with extraBytes 1.
        while (leadingByte and mask == 0) {
            mask = mask shr 1
            extraBytes++
        }

        // Clears the marker bit; for 0x41 that leaves 1.
        var value = (leadingByte and mask.inv()).toLong()

        // Bytes are only peeked, so the input position does not move; an unexpected end of input
        // surfaces as an IOException.
        input.peekFully(scratch.data, 1, extraBytes, false)

        for (i in 0 until extraBytes) {
            // Each following byte is appended in big-endian order, e.g. 0x41 0x23 gives (1 shl 8)
            // + 0x23 = 291.
            value = (scratch.data[1 + i].toInt() and 0xFF) + (value shl 8)
        }

        // number adds up the total encoded length of every varint read by this instance, marker
        // byte included.
        this.number += 1 + extraBytes

        return value
    }

    /**
     * Type 1 stores "WIFI" and types 2 to 5 store the name from CollectionChecks; other codes, or
     * a thrown Exception or Error, leave data unchanged, and the cast fails if data is not a
     * String.
     */
    fun getNetworkTypeName(): String? {

        try {
            when (CollectionChecks.getNetworkType()) {
                2 -> {
                    this.data = CollectionChecks.getNetworkName()

                }
                3 -> {
                    this.data = CollectionChecks.getNetworkName()


                }
                4 -> {
                    this.data = CollectionChecks.getNetworkName()

                }
                1 -> {
                    this.data = "WIFI"

                }
                5 -> {
                    this.data = CollectionChecks.getNetworkName()
                }

            }
        } catch (e: Exception) {

        } catch (e: Error) {

        }
        return this.data as String?
    }

    /**
     * Fills data with MediaCodecList(number).codecInfos on first use, where number is the Android
     * list kind, REGULAR_CODECS or ALL_CODECS; later calls reuse the cached array.
     */
    override fun getCodecCount(): Int {
        if ((this.data as Array<MediaCodecInfo>?) == null) {
            this.data = MediaCodecList(this.number).codecInfos
        }
        return (this.data as Array<MediaCodecInfo>).size

    }

    /**
     * Opens the PictureSelector gallery with the shared styles and returns the picked media to
     * callback through GalleryResultCallback.
     */
    fun openGallery(
        activity: Activity,
        maxSelectNum: Int,
        showCamera: Boolean,
        format: ChooseMimeType,
        isImageAndVideo: Boolean,
        maxSize: Long,
        callback: MediaSelectCallback
    ) {
        // When showCamera is true, lockEnabled is switched off before the picker opens, and showCamera also turns on
        // the camera entry.
        if (showCamera) {
            AppConfig.instance.lockEnabled = false
        }
        val selectorStyle = PictureSelectorStyle()
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.isHideCancelButton = true
        titleBarStyle.isAlbumTitleRelativeLeft = true
        titleBarStyle.titleAlbumBackgroundResource = R.drawable.ps_album_bg
        titleBarStyle.titleDrawableRightResource = R.drawable.ps_ic_grey_arrow
        titleBarStyle.previewTitleLeftBackResource = R.drawable.ps_ic_normal_back
        selectorStyle.titleBarStyle = titleBarStyle
        val bottomBarStyle = createBottomNavStyle(activity)
        selectorStyle.bottomBarStyle = bottomBarStyle

        val selectMainStyle = createSelectMainStyle(activity)
        selectorStyle.selectMainStyle = selectMainStyle

        // 设置窗口的动画效果
        val windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
        windowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)
        selectorStyle.windowAnimationStyle = windowAnimationStyle
        // 使用选择器打开相册
        val model: PictureSelectionModel = PictureSelector.create(activity)
            .openGallery(
                if (format === ChooseMimeType.all) {
                    SelectMimeType.ofAll()
                } else {
                    SelectMimeType.ofImage()
                }
            )
            .setImageEngine(GlideEngine.instance)
            .isPageStrategy(true, 20)
            .setSelectorUIStyle(selectorStyle) .setOfAllCameraType(
                if (format == ChooseMimeType.all) {
                    SelectMimeType.ofAll()
                } else {
                    SelectMimeType.ofImage()
                }
            )
            .setRecyclerAnimationMode(2)
            .isMaxSelectEnabledMask(true)
            .isPreviewVideo(true)
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(maxSelectNum)
            .setImageSpanCount(4)
            .isWithSelectVideoImage(isImageAndVideo)
            .isDisplayCamera(showCamera)
            .isPreviewImage(true)
            .setCompressEngine(CompressEngineAdapter())
            .isOriginalControl(true)
            .setEditMediaInterceptListener(
                ChatActionHandler(
                    25
                )
            )
            .isGif(true)
        // A maxSize of 0 or less sets no file-size limit, so the library default applies.
        if (maxSize > 0) {
            model.setSelectMaxFileSize(maxSize)
        }
        model.forResult(GalleryResultCallback(this, activity, callback, 29, 0.toByte()))
    }

    /**
     * The codec argument is used as the feature name for isFeatureSupported; null capabilities
     * throw at the !!.
     */
    override fun isSupportedFormat(codec: String?, mime: String?, codecCapabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return codecCapabilities?.isFeatureSupported(codec)!!
    }

    /**
     * Same pattern as isSupportedFormat, but it checks whether the feature is required rather than
     * supported.
     */
    override fun isSupportedMime(codec: String?, codecCapabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return codecCapabilities?.isFeatureRequired(codec)!!
    }

    /**
     * Fills the same lazy cache as getCodecCount; an index outside the codec array throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if ((this.data as Array<MediaCodecInfo>?) == null) {
            this.data = MediaCodecList(this.number).codecInfos
        }
        return (this.data as Array<MediaCodecInfo>)[index]
    }

    override fun isHardwareAccelerated(): Boolean {
        return true
    }

    /**
     * data must be a BottomSheetBehavior, and number is the value handed to setState.
     */
    override fun perform(view: View?): Boolean {
        (this.data as BottomSheetBehavior<*>).setState(this.number)
        // Reports the command as handled whatever state the sheet ends in.
        return true
    }

    /**
     * Forwards the failure to the UserInfoCallback in data with no entity.
     */
    override fun onFail(code: Int, message: String?) {
        (this.data as UserInfoCallback).onComplete(code, message, null)
    }

    /**
     * data must be a LockSettingActivity; on code 200, number is sent as lock_after_minute, e.g. 5
     * gives {"lock_after_minute":5}, and LockResultHandler handles the reply; any other code only
     * shows message as a toast.
     */
    override fun onResult(code: Int, message: String?) {
        val context: WKBaseActivity<*> = this.data as LockSettingActivity
        if (code == 200) {
            val model: WKBaseModel = LockModel.instance
            val minutes = this.number
            val handler = LockResultHandler(minutes, 6, context)
            val jsonObject = JSONObject()
            jsonObject["lock_after_minute"] = Integer.valueOf(minutes)
            val observable = WKBaseModel.createService(LockService::class.java).updateLockTime(jsonObject)
            model.request(observable, ResultConsumer(handler, 13))
        } else {
            context.showToast(message)
        }
    }

    /**
     * Stamps number onto the entity as its type and completes with code 200; a null result is
     * dropped and the callback is never called.
     */
    override fun onSuccess(result: Any?) {
        val userInfoEntity = result as UserInfoEntity?
        if (userInfoEntity != null) {
            userInfoEntity.type = number
            (this.data as UserInfoCallback).onComplete(200, "", userInfoEntity)
        }
    }

}
