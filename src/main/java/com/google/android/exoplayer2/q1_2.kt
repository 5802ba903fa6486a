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
import listeners.ItemChildClickListener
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

class q1_2 : e, TextFieldCallback, com.google.common.base.Function<Any?, Any?>, IChannelInfoListener, TextResultListener, CheckedChangeListener,
    EndpointCallHandler, OptionClickListener, ItemChildClickListener, StatusResultListener, InputListener,
    ObservableTransformer<Any?, Any?>, ObservableOnSubscribe<Any?> {
    // Selects which of the callbacks this instance serves.
    @JvmField
    val a: Int

    /**
     * The kind is fixed at construction and decides which branch invoke(), b() and onResult(Int,
     * String) take.
     */
    constructor(kind: Int) {
        this.a = kind
    }

    constructor(view: PreviewView) {
        this.a = 24
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        emitter.onNext(WKIM.getInstance().getMsgManager().all)
    }

    override fun apply(o: Any?): Any? {
        return (o as Map<*, *>).keys.iterator()
    }

    override fun b(bundle: Bundle): f_2 {
        // Each kind rebuilds a different object from its own bundle keys, so a bundle must be read
        // with the same kind that wrote it.
        return when (a) {
            0 -> PlaybackException(bundle)
            1 -> {
                val ratingType = bundle.getInt(Rating.FIELD_RATING_TYPE, -1)
                // Dispatches on the rating type stored under c2_2.a; a missing key reads as -1
                // and, like any other unknown type, throws.
                val rating: c2_2 = when (ratingType) {
                    0 -> n0_2.g.b(bundle) as c2_2
                    1 -> p1_2.e.b(bundle) as c2_2
                    2 -> f2_2.g.b(bundle) as c2_2
                    3 -> g2_2.g.b(bundle) as c2_2
                    else -> throw IllegalArgumentException(MessageFormatter.format(ratingType, "Unknown RatingType: "))
                }
                rating
            }
            2 -> {
                // Only a bundle whose stored rating type is 2 is accepted here; a mismatched type
                // fails the argument check.
                Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 2)
                val maxStars = bundle.getInt(f2_2.e, 5)
                val starRating = bundle.getFloat(f2_2.f, -1.0f)
                // A star rating of -1 marks an unrated value, so only the star count is passed on.
                if (starRating == -1.0f) f2_2(maxStars) else f2_2(maxStars, starRating)
            }
            3 -> {
                Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 3)
                // Flag e says whether a value was stored; when it is false, flag f is not read.
                if (bundle.getBoolean(g2_2.e, false)) g2_2(bundle.getBoolean(g2_2.f, false)) else g2_2()
            }
            4 -> {
                val windowIndex = bundle.getInt(i2_2.h, 0)
                // Missing time fields default to -9223372036854775807 (one above Long.MIN_VALUE),
                // whereas the index and offset default to 0.
                val duration = bundle.getLong(i2_2.i, -9223372036854775807L)
                val positionInWindow = bundle.getLong(i2_2.j, 0L)
                val placeholder = bundle.getBoolean(i2_2.k, false)
                val adBundle = bundle.getBundle(i2_2.l)
                // With no ad bundle, AdPlaybackState.NONE is used.
                val adState = if (adBundle != null) AdPlaybackState.CREATOR.b(adBundle) as AdPlaybackState else AdPlaybackState.NONE
                val period = i2_2()
                period.i(null, null, windowIndex, duration, positionInWindow, adState, placeholder)
                period
            }
            5 -> {
                val itemBundle = bundle.getBundle(j2_2.u)
                // Without a stored item, a1_2.g is used; without a live bundle, the live config
                // stays null.
                val mediaItem = if (itemBundle != null) MediaItem.CREATOR.b(itemBundle) else MediaItem.EMPTY
                val startTime = bundle.getLong(j2_2.v, -9223372036854775807L)
                val windowStartTime = bundle.getLong(j2_2.w, -9223372036854775807L)
                val offsetTime = bundle.getLong(j2_2.x, -9223372036854775807L)
                val seekable = bundle.getBoolean(j2_2.y, false)
                val dynamic = bundle.getBoolean(j2_2.z, false)
                val liveBundle = bundle.getBundle(j2_2.A)
                val liveConfig = if (liveBundle != null) MediaItem.LiveConfiguration.CREATOR.b(liveBundle) else null
                val placeholder = bundle.getBoolean(j2_2.B, false)
                val defaultPosition = bundle.getLong(j2_2.C, 0L)
                val duration = bundle.getLong(j2_2.D, -9223372036854775807L)
                val firstIndex = bundle.getInt(j2_2.E, 0)
                val lastIndex = bundle.getInt(j2_2.F, 0)
                val positionOffset = bundle.getLong(j2_2.G, 0L)
                val window = j2_2()
                window.b(j2_2.s, mediaItem, null, startTime, windowStartTime, offsetTime, seekable, dynamic, liveConfig,
                    defaultPosition, duration, firstIndex, lastIndex, positionOffset)
                // The placeholder flag is not among b(...)'s arguments, so it is assigned after
                // that call.
                window.l = placeholder
                window
            }
            else -> {
                val creator: Bundleable.Creator<*> = TrackGroup.CREATOR
                val groupBundle = bundle.getBundle(l2_2.f)
                // The group bundle is required here: if it is absent, the !! throws.
                val trackGroup = creator.read(groupBundle!!) as TrackGroup
                val supportArray = bundle.getIntArray(l2_2.g)
                val length = trackGroup.length
                // The zero-filled fallback arrays are sized to the group's length, so they match
                // it.
                val trackSupport = com.google.common.base.MoreObjects.firstNonNull(supportArray, IntArray(length)) as IntArray
                val trackSelected = com.google.common.base.MoreObjects.firstNonNull(bundle.getBooleanArray(l2_2.h),
                    BooleanArray(length)) as BooleanArray
                val adaptiveSupported = bundle.getBoolean(l2_2.i, false)
                l2_2(trackGroup, adaptiveSupported, trackSupport, trackSelected)
            }
        }
    }

    override fun onCheckedChanged(view: SwitchView, isChecked: Boolean) {
        // Nothing to do for this switch.
    }

    override fun onItemChildClick(adapter: com.chad.library.adapter.base.i_2<*, *>, view: View, position: Int) {
        // The click goes through a debounced listener, so rapid repeat taps on the child view do
        // not each fire.
        AppHelper.setDebouncedClick(view, ItemClickAction(adapter, position, 1))
    }

    override fun invoke(p: Any?): Any? {
        when (a) {
            14 -> {
                val activity = p as Activity
                val intent = Intent(activity, PCLoginViewActivity::class.java)
                intent.addFlags(268435456)
                activity.startActivity(intent)
            }
            15 -> {
                val context = p as Context
                val intent = Intent(context, WKWebLoginActivity::class.java)
                // Starting an activity from a plain Context needs the platform's new-task flag;
                // the same flag is set in every branch.
                intent.addFlags(268435456)
                context.startActivity(intent)
            }
            else -> {
                val context = p as Context
                val intent = Intent(context, ChooseAreaCodeActivity::class.java)
                // This branch also adds the "set_result" extra as true before starting
                // ChooseAreaCodeActivity.
                intent.putExtra("set_result", true)
                intent.addFlags(268435456)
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
        // A null or empty name is ignored, so no base URL is stored or posted.
        if (!TextUtils.isEmpty(name)) {
            var baseUrl = name!!
            if (!baseUrl.lowercase(Locale.getDefault()).matches(Regex("https?://.*"))) {
                baseUrl = "http://$baseUrl"
            }
            PreferencesStore.getInstance().putString("api_base_url", baseUrl)
            // The value is stored before it is posted under "update_base_url", so the stored URL
            // is already updated when the post is made.
            ArrayPools.arrayPool.post(baseUrl, "update_base_url")
        }
    }

    override fun onResult(param1: Int, param2: String?) {
        when (a) {
            // A toast appears only when the code is not 200.
            19 -> if (param1 != 200) Toaster.instance.show(3, param2)
            20 -> if (param1 != 200) Toaster.instance.show(3, param2)
            21 -> if (param1 != 200) Toaster.instance.show(3, param2)
            else -> if (param1 != 200) Toaster.instance.show(3, param2)
        }
    }
}
