/*
 * Bundles several unrelated callback interfaces into one class. Its integer kind, fixed at
 * construction, picks the behaviour of the methods that serve more than one role. fromBundle()
 * rebuilds playback objects (exceptions, ratings, timeline periods and windows, track groups) from
 * Bundle keys and fills defaults for absent keys. invoke() opens one of three login-related
 * screens, and the onResult overloads react to a channel, a base URL string or a status code.
 * apply(upstream) moves an Rx chain's work to the io scheduler and its results to the main thread,
 * while subscribe() emits the message manager's list once. Each branch casts its argument to the
 * type that branch needs, so a kind paired with the wrong argument fails with ClassCastException.
 */
package com.google.android.exoplayer2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.camera.view.PreviewView

import endpoint.OptionClickListener
import app.chat.listener.ItemClickAction
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Assertions
import com.chat.base.config.PreferencesStore
import com.chat.base.ui.components.SwitchView
import com.chat.login.ui.ChooseAreaCodeActivity
import com.chat.login.ui.PCLoginViewActivity
import com.chat.login.ui.WKWebLoginActivity
import com.google.android.material.textfield.TextFieldCallback
import com.google.common.collect.TreeBasedTable
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.interfaces.IChannelInfoListener
import com.lorvevan.wukongim.message.WKConnection
import feedback.InputListener
import usercallback.StatusResultListener
import sticker.Toaster
import handlers.EndpointCallHandler
import listeners.CheckedChangeListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import textformat.MessageFormatter
import com.google.android.exoplayer2.source.TrackGroup
import pool.ArrayPools
import sticker.TextResultListener
import helpers.AppHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

class MultiCallback : Bundleable.Creator<Bundleable>, TextFieldCallback, com.google.common.base.Function<Any?, Any?>, IChannelInfoListener, TextResultListener, CheckedChangeListener,
    EndpointCallHandler, OptionClickListener, OnItemChildClickListener, StatusResultListener, InputListener,
    ObservableTransformer<Any?, Any?>, ObservableOnSubscribe<Any?> {
    // Selects which of the callbacks this instance serves.
    @JvmField
    val kind: Int

    /**
     * The kind is fixed at construction and decides which branch invoke(), fromBundle() and onResult(Int,
     * String) take.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The view is not kept; this constructor only fixes kind to 24. That value falls into the
     * default branch of every kind switch: a Tracks.Group from fromBundle(), the area-code screen
     * from invoke(), and the toast rule in onResult(Int, String).
     */
    constructor(view: PreviewView) {
        this.kind = 24
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        // Emits a single item and never calls onComplete or onError, so downstream sees one value
        // and no termination from this source.
        emitter.onNext(WKIM.getInstance().getMsgManager().all)
    }

    override fun apply(input: Any?): Any? {
        // Returns an iterator over the map's keys. An input that is not a Map, or a null input,
        // throws.
        return (input as Map<*, *>).keys.iterator()
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            // Kind 0 hands the whole bundle to PlaybackException's Bundle constructor.
            0 -> PlaybackException(bundle)
            1 -> {
                val ratingType = bundle.getInt(Rating.FIELD_RATING_TYPE, Rating.RATING_TYPE_UNSET)
                // Dispatches on the rating type stored under Rating.FIELD_RATING_TYPE; a missing key
                // reads as -1 and, like any other unknown type, throws.
                val rating: Rating = when (ratingType) {
                    Rating.RATING_TYPE_HEART -> HeartRating.CREATOR.fromBundle(bundle)
                    Rating.RATING_TYPE_PERCENTAGE -> PercentageRating.CREATOR.fromBundle(bundle)
                    Rating.RATING_TYPE_STAR -> StarRating.CREATOR.fromBundle(bundle)
                    Rating.RATING_TYPE_THUMB -> ThumbRating.CREATOR.fromBundle(bundle)
                    else -> throw IllegalArgumentException(MessageFormatter.format(ratingType, "Unknown RatingType: "))
                }
                rating
            }
            2 -> {
                // checkArgument fails when the bundle was written for another rating type, so this
                // branch accepts only star ratings.
                Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, Rating.RATING_TYPE_UNSET) == Rating.RATING_TYPE_STAR)
                // Without FIELD_MAX_STARS the scale defaults to 5. A stored rating of -1, or no
                // rating at all, produces an unrated StarRating; for example, maxStars 5 with a
                // stored 3.5 gives StarRating(5, 3.5f).
                val maxStars = bundle.getInt(StarRatingKeys.FIELD_MAX_STARS, 5)
                val starRating = bundle.getFloat(StarRatingKeys.FIELD_STAR_RATING, -1.0f)
                if (starRating == -1.0f) StarRating(maxStars) else StarRating(maxStars, starRating)
            }
            3 -> {
                Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, Rating.RATING_TYPE_UNSET) == Rating.RATING_TYPE_THUMB)
                // FIELD_RATED says whether a value was stored; when it is false, FIELD_IS_THUMBS_UP is
                // not read.
                if (bundle.getBoolean(ThumbRatingKeys.FIELD_RATED, false)) ThumbRating(bundle.getBoolean(ThumbRatingKeys.FIELD_IS_THUMBS_UP, false)) else ThumbRating()
            }
            4 -> {
                // Missing keys fall back to window 0, an unknown duration (C.TIME_UNSET), position
                // 0 and a non-placeholder period.
                val windowIndex = bundle.getInt(PeriodKeys.FIELD_WINDOW_INDEX, 0)
                val duration = bundle.getLong(PeriodKeys.FIELD_DURATION_US, C.TIME_UNSET)
                val positionInWindow = bundle.getLong(PeriodKeys.FIELD_POSITION_IN_WINDOW_US, 0L)
                val placeholder = bundle.getBoolean(PeriodKeys.FIELD_PLACEHOLDER, false)
                val adBundle = bundle.getBundle(PeriodKeys.FIELD_AD_PLAYBACK_STATE)
                // With no ad bundle, AdPlaybackState.NONE is used.
                val adState = if (adBundle != null) AdPlaybackState.CREATOR.fromBundle(adBundle) else AdPlaybackState.NONE
                val period = Timeline.Period()
                // The period's id and uid are passed as null, so neither is restored from the
                // bundle.
                period.set(null, null, windowIndex, duration, positionInWindow, adState, placeholder)
                period
            }
            5 -> {
                val itemBundle = bundle.getBundle(WindowKeys.FIELD_MEDIA_ITEM)
                // Without a stored item, MediaItem.EMPTY is used; without a live bundle, the live config
                // stays null.
                val mediaItem = if (itemBundle != null) MediaItem.CREATOR.fromBundle(itemBundle) else MediaItem.EMPTY
                val startTime = bundle.getLong(WindowKeys.FIELD_PRESENTATION_START_TIME_MS, C.TIME_UNSET)
                val windowStartTime = bundle.getLong(WindowKeys.FIELD_WINDOW_START_TIME_MS, C.TIME_UNSET)
                val offsetTime = bundle.getLong(WindowKeys.FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS, C.TIME_UNSET)
                val seekable = bundle.getBoolean(WindowKeys.FIELD_IS_SEEKABLE, false)
                val dynamic = bundle.getBoolean(WindowKeys.FIELD_IS_DYNAMIC, false)
                val liveBundle = bundle.getBundle(WindowKeys.FIELD_LIVE_CONFIGURATION)
                val liveConfig = if (liveBundle != null) MediaItem.LiveConfiguration.CREATOR.fromBundle(liveBundle) else null
                val placeholder = bundle.getBoolean(WindowKeys.FIELD_IS_PLACEHOLDER, false)
                val defaultPosition = bundle.getLong(WindowKeys.FIELD_DEFAULT_POSITION_US, 0L)
                val duration = bundle.getLong(WindowKeys.FIELD_DURATION_US, C.TIME_UNSET)
                val firstIndex = bundle.getInt(WindowKeys.FIELD_FIRST_PERIOD_INDEX, 0)
                val lastIndex = bundle.getInt(WindowKeys.FIELD_LAST_PERIOD_INDEX, 0)
                val positionOffset = bundle.getLong(WindowKeys.FIELD_POSITION_IN_FIRST_PERIOD_US, 0L)
                val window = Timeline.Window()
                // The uid is always SINGLE_WINDOW_UID and the manifest argument is null; neither
                // is read from the bundle.
                window.set(Timeline.Window.SINGLE_WINDOW_UID, mediaItem, null, startTime, windowStartTime, offsetTime, seekable, dynamic, liveConfig,
                    defaultPosition, duration, firstIndex, lastIndex, positionOffset)
                // The placeholder flag is not among set(...)'s arguments, so it is assigned after
                // that call.
                window.isPlaceholder = placeholder
                window
            }
            else -> {
                val creator: Bundleable.Creator<*> = TrackGroup.CREATOR
                val groupBundle = bundle.getBundle(TracksGroupKeys.FIELD_TRACK_GROUP)
                // A bundle without FIELD_TRACK_GROUP fails here with NullPointerException, since
                // the track group has no default.
                val trackGroup = creator.fromBundle(groupBundle!!) as TrackGroup
                val supportArray = bundle.getIntArray(TracksGroupKeys.FIELD_TRACK_SUPPORT)
                val length = trackGroup.length
                // Missing arrays default to one entry per track. For example, a group of 3 tracks
                // with no support array gets [0, 0, 0], and one with no selection array gets
                // [false, false, false].
                val trackSupport = com.google.common.base.MoreObjects.firstNonNull(supportArray, IntArray(length)) as IntArray
                val trackSelected = com.google.common.base.MoreObjects.firstNonNull(bundle.getBooleanArray(TracksGroupKeys.FIELD_TRACK_SELECTED),
                    BooleanArray(length)) as BooleanArray
                val adaptiveSupported = bundle.getBoolean(TracksGroupKeys.FIELD_ADAPTIVE_SUPPORTED, false)
                Tracks.Group(trackGroup, adaptiveSupported, trackSupport, trackSelected)
            }
        }
    }

    override fun onCheckedChanged(view: SwitchView, isChecked: Boolean) {
        // Nothing to do for this switch.
    }

    override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Instead of handling the click here, wraps it in a debounced action carrying the adapter,
        // the row position and the constant 1.
        AppHelper.setDebouncedClick(view, ItemClickAction(adapter, position, 1))
    }

    override fun invoke(p: Any?): Any? {
        // p must be an Activity for kind 14 and a Context otherwise. FLAG_ACTIVITY_NEW_TASK lets
        // the start succeed when that Context is not an Activity. Every branch returns null.
        when (kind) {
            14 -> {
                val activity = p as Activity
                val intent = Intent(activity, PCLoginViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            15 -> {
                val context = p as Context
                val intent = Intent(context, WKWebLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            else -> {
                val context = p as Context
                val intent = Intent(context, ChooseAreaCodeActivity::class.java)
                // Only the area-code screen receives the set_result extra, passed as true.
                intent.putExtra("set_result", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        return null
    }

    override fun onClick(position: Int) {
        // Nothing to do for this option.
    }

    override fun onResult(channel: WKChannel?) {
        WKConnection.j(channel)
    }

    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun onResult(name: String?) {
        // Null or empty names are ignored and nothing is stored or posted.
        if (!TextUtils.isEmpty(name)) {
            var baseUrl = name!!
            if (!baseUrl.lowercase(Locale.getDefault()).matches(Regex("https?://.*"))) {
                baseUrl = "http://$baseUrl"
            }
            // The URL is saved under api_base_url before it is posted with the key
            // update_base_url, so the stored value is already in place when the post is made.
            PreferencesStore.getInstance().putString("api_base_url", baseUrl)
            ArrayPools.arrayPool.post(baseUrl, "update_base_url")
        }
    }

    override fun onResult(code: Int, msg: String?) {
        // Every kind behaves the same way: a code other than 200 shows msg through Toaster with
        // first argument 3, and 200 shows nothing.
        when (kind) {
            19 -> if (code != 200) Toaster.instance.show(3, msg)
            20 -> if (code != 200) Toaster.instance.show(3, msg)
            21 -> if (code != 200) Toaster.instance.show(3, msg)
            else -> if (code != 200) Toaster.instance.show(3, msg)
        }
    }
}
