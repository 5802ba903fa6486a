/*
 * Serves many callback interfaces from one class that holds an integer kind and an untyped target,
 * both set by the constructors. Each method casts target to the type its kind expects and forwards
 * the event to it. Paging and search callbacks reset or advance a member list's page and reload
 * it. Network callbacks turn results and failures into status-code calls on login and verification
 * callbacks, and window-inset callbacks update an app bar or a bottom sheet. Other methods finish
 * HLS preparation, apply Reed–Solomon correction to codewords, convert Retrofit JSON and resolve
 * Guava type variables. A target of the wrong type for the called method fails with
 * ClassCastException.
 */
package com.google.android.exoplayer2.source.hls

import android.content.ClipDescription
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import bindings.ChooseMembersBinding
import bindings.MemberListBinding
import com.alibaba.fastjson.JSON
import com.chat.base.net.entity.CommonResponse
import com.chat.login.entity.ThirdAuthCode
import com.chat.login.entity.VerfiCodeResult
import com.chat.login.ui.ThirdLoginActivity
import com.chat.uikit.group.ChooseVideoCallMembersActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.chat.uikit.group.TransferOwnerActivity
import com.chat.uikit.group.WKAllMembersActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.collect.ImmutableMap
import com.google.common.reflect.TypeVariables
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import delegate.ToolbarBar
import delegate.WindowDelegate
import errorcorrection.ReedSolomonCorrector
import listener.ViewClickListener
import galois.GaloisFields
import handlers.RequestCallback
import input.ContentInfoWrapper
import listeners.MemberSearchListener
import messages.ChatMessage
import paging.PagingListener
import app.callbacks.DispatchCallback
import api.ResultCallback
import listener.ResultListener
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.SequenceableLoader
import pool.ArrayPools
import verify.VerifyCodeCallback

import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays
import java.util.Objects

import okhttp3.ResponseBody

import retrofit2.Converter

class MultiListener : SequenceableLoader.Callback<SequenceableLoader>, OnApplyWindowInsetsListener, com.google.android.material.resources.CancelableFontCallback.ApplyFont, PagingListener,
    androidx.appcompat.view.menu.MenuBuilder.Callback, MenuPresenter.Callback, MemberSearchListener, Converter<Any?, Any?>, RequestCallback,
    View.OnClickListener, ViewClickListener {
    // Selects which of the callbacks this instance serves.
    @JvmField
    val kind: Int

    /**
     * What target holds depends on the constructor: a Type for kind 18, a ViewGroup's overlay for
     * kind 6, a content wrapper for the Uri constructor's kind 14, a corrector or an empty map
     * from constructor(kind), or any value the caller passes.
     */
    @JvmField
    var target: Any? = null

    /**
     * flag is not used and target stays null until assigned, so any method that casts target
     * throws until it is set.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    private fun i(s: String) {}

    private fun j(menu: androidx.appcompat.view.menu.MenuBuilder) {}

    /**
     * Restarts paging from the first page and reloads; onAdd() advances the page instead.
     */
    override fun resetSelection() {
        val activity = this.target as WKAllMembersActivity
        activity.page = 1
        activity.loadMembers()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            1 -> {
                val appBar = this.target as AppBarLayout
                // A bar that does not fit system windows records null. Once null is stored,
                // further inset changes cause no relayout.
                val topInsets: WindowInsetsCompat? = if (appBar.fitsSystemWindows) insets else null
                // Only a change in the stored insets updates the draw setting and requests layout;
                // equal insets return with no work done.
                if (!Objects.equals(appBar.lastInsets, topInsets)) {
                    appBar.lastInsets = topInsets
                    // Drawing stays off unless statusBarForeground is set and the top inset is positive.
                    appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
                insets
            }
            else -> {
                val dialog = this.target as com.google.android.material.bottomsheet.EdgeToEdgeSheetDialog
                val previous = dialog.edgeToEdgeCallback
                if (previous != null) {
                    // The old callback is removed before a new one is made from the new insets, so
                    // stale callbacks do not pile up in callbacks.
                    dialog.sheetBehavior.callbacks.remove(previous)
                }
                val created = com.google.android.material.bottomsheet.EdgeToEdgeSheetCallback(dialog.bottomSheet, insets)
                dialog.edgeToEdgeCallback = created
                created.setWindow(dialog.window)
                val behavior: BottomSheetBehavior<*> = dialog.sheetBehavior
                val callback = dialog.edgeToEdgeCallback
                val list = behavior.callbacks
                // The contains check keeps the same callback from being registered twice.
                if (!list.contains(callback)) {
                    list.add(callback)
                }
                insets
            }
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        // Routes the failure to the callback for this kind. Kinds 19 and 21 pass code and msg
        // unchanged, and kind 20 reports to the login screen with an empty auth code. Kind 22
        // reports a code result with 0 as its existence value, and other kinds reach the
        // ResultListener held as third of a holder.
        when (kind) {
            19 -> (this.target as ResultCallback).onResult(code, msg)
            20 -> {
                val callback = this.target as DispatchCallback
                val key = callback.payload as String
                ThirdLoginActivity.onAuthCodeResult(callback.target as ThirdLoginActivity, key, code, msg, "")
            }
            21 -> (this.target as ResultCallback).onResult(code, msg)
            22 -> (this.target as VerifyCodeCallback).onCodeResult(code, 0, msg)
            23 -> (this.target as VerifyCodeCallback).onResult(code, msg)
            else -> ((this.target as top.zibin.luban.io.MultiPurposeHolder).third as ResultListener).onResult(code, msg)
        }
    }

    override fun onAdd() {
        val activity = this.target as WKAllMembersActivity
        // The page is advanced before loadMembers(), so that call fetches the next page.
        activity.page++
        activity.loadMembers()
    }

    override fun onSearch(key: String) {
        // Each branch resets paging to page 1, stores the key, re-enables load-more and reloads.
        // Kind 26 and the default branch also give the adapter the key and redraw every current
        // row before loading.
        when (kind) {
            25 -> {
                val chooseVideoCallMembersActivity = this.target as ChooseVideoCallMembersActivity
                chooseVideoCallMembersActivity.page = 1
                chooseVideoCallMembersActivity.searchKey = key
                (ChooseVideoCallMembersActivity.bindingOf(chooseVideoCallMembersActivity) as ChooseMembersBinding).refreshLayout.setEnableLoadMore(true)
                chooseVideoCallMembersActivity.loadMembers()
            }
            26 -> {
                val deleteGroupMemberActivity = this.target as DeleteGroupMemberActivity
                deleteGroupMemberActivity.page = 1
                deleteGroupMemberActivity.searchKey = key
                val adapter = deleteGroupMemberActivity.adapter
                adapter.searchKey = key
                adapter.notifyItemRangeChanged(0, adapter.members.size)
                (DeleteGroupMemberActivity.bindingOf(deleteGroupMemberActivity) as MemberListBinding).refreshLayout.setEnableLoadMore(true)
                deleteGroupMemberActivity.loadMembers()
            }
            else -> {
                val transferOwnerActivity = this.target as TransferOwnerActivity
                transferOwnerActivity.page = 1
                transferOwnerActivity.searchKey = key
                val adapter = transferOwnerActivity.adapter
                adapter.searchKey = key
                adapter.notifyItemRangeChanged(0, adapter.members.size)
                (TransferOwnerActivity.bindingOf(transferOwnerActivity) as MemberListBinding).refreshLayout.setEnableLoadMore(true)
                transferOwnerActivity.loadMembers()
            }
        }
    }

    override fun convert(response: Any?): Any? {
        // use closes the body even when parsing throws. target must be a Type, as set by the Type
        // constructor.
        return (response as ResponseBody).use {
            val json = it.string()
            JSON.parseObject<Any?>(json, target as Type)
        }
    }

    // Corrects interleaved codewords in place and returns the number of corrected errors.
    fun correctErrors(data: ByteArray?, start: Int, numDataCodewords: Int, numECCodewords: Int, flags: Int): Int {
        // flags 0 takes every codeword, while flags 1 or 2 take only even or odd positions,
        // halving both the array and the error-correction count. For example, 10 data and 6 EC
        // codewords with flags 2 give 16 codewords; reading i = 1, 3, …, 15 fills slots 0–7, and
        // decoding uses 3 EC codewords.
        val numCodewords = numDataCodewords + numECCodewords
        val step = if (flags == 0) 1 else 2
        val codewordsInts = IntArray(numCodewords / step)
        for (i in 0..<numCodewords) {
            if (flags == 0 || i % 2 == flags - 1) {
                // Reading starts at offset start in data; each byte is masked to 0–255.
                codewordsInts[i / step] = data!![i + start].toInt() and 0xFF
            }
        }
        val errorsCorrected: Int
        try {
            // A ReedSolomonException is rethrown as ChecksumException, so callers see only
            // ChecksumException from decoding.
            errorsCorrected = (target as ReedSolomonCorrector).decode(numECCodewords / step, codewordsInts)
        } catch (rse: ReedSolomonException) {
            throw ChecksumException.getChecksumInstance()
        }
        // Only data codewords of the chosen parity are written back, so the error-correction bytes
        // in data keep their received values.
        for (k in 0..<numDataCodewords) {
            if (flags == 0 || k % 2 == flags - 1) {
                data!![k + start] = codewordsInts[k / step].toByte()
            }
        }
        return errorsCorrected
    }

    override fun onMemberRemoved(uid: String) {
        when (kind) {
            25 -> {
                val chooseVideoCallMembersActivity = this.target as ChooseVideoCallMembersActivity
                val size = chooseVideoCallMembersActivity.adapter.members.size
                // Finds the first row whose uid matches case-insensitively and that can be
                // checked, flips its checked value between 0 and 1, redraws that row and stops.
                for (i in 0..<size) {
                    if (chooseVideoCallMembersActivity.adapter.members.get(i).member.memberUID.equals(uid, ignoreCase = true)
                        && chooseVideoCallMembersActivity.adapter.members.get(i).isCanCheck == 1) {
                        chooseVideoCallMembersActivity.adapter.members.get(i).checked =
                            if (chooseVideoCallMembersActivity.adapter.members.get(i).checked != 1) 1 else 0
                        val adapter = chooseVideoCallMembersActivity.adapter
                        adapter.notifyItemChanged(i, adapter.members.get(i))
                        break
                    }
                }
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The follow-up action with code 8 runs 300 ms later.
                Handler().postDelayed(com.lorvevan.wukongim.db.ActionRunnable(this, 8), 300L)
            }
            26 -> {
                val deleteGroupMemberActivity = this.target as DeleteGroupMemberActivity
                // Removes the uid from the selection, then unchecks the first row whose uid
                // matches exactly (case-sensitive) and posts action code 9 after 300 ms.
                deleteGroupMemberActivity.selectedUids.remove(uid)
                val size = deleteGroupMemberActivity.adapter.members.size
                for (i in 0..<size) {
                    if (deleteGroupMemberActivity.adapter.members.get(i).member.memberUID == uid) {
                        deleteGroupMemberActivity.adapter.members.get(i).checked = 0
                        val adapter = deleteGroupMemberActivity.adapter
                        adapter.notifyItemChanged(i, adapter.members.get(i))
                        break
                    }
                }
                Handler().postDelayed(com.lorvevan.wukongim.db.ActionRunnable(this, 9), 300L)
            }
            else -> {}
        }
    }

    override fun onContinueLoadingRequested(source: SequenceableLoader) {
        val period = this.target as HlsPeriod
        // Forwards the request to the period's own callback with the period itself as the source,
        // not the loader that asked.
        period.callback.onContinueLoading(period)
    }

    override fun apply(typeface: Typeface) {
        val helper = this.target as com.google.android.material.internal.CollapsingTextHelper
        // Layout is recalculated only when setting the expanded typeface reports a change.
        if (helper.setExpandedTypefaceInternal(typeface)) {
            helper.recalculate(false)
        }
    }

    fun onPrepared() {
        val period = this.target as HlsPeriod
        // pendingPrepareCount counts pending wrappers: only the call that brings it to 0 or below builds the array
        // and reports prepared.
        if (--period.pendingPrepareCount > 0) {
            return
        }
        var length = 0
        // The first pass sizes the array and the second copies the groups in wrapper order. For
        // example, wrappers with 2 and 3 groups give 5 entries, with the second wrapper's groups
        // starting at index 2.
        for (wrapper in period.wrappers) {
            wrapper.assertIsPrepared()
            length += wrapper.trackGroups.length
        }
        val array = arrayOfNulls<TrackGroup>(length)
        var index = 0
        for (wrapper in period.wrappers) {
            wrapper.assertIsPrepared()
            val count = wrapper.trackGroups.length
            var i = 0
            while (i < count) {
                wrapper.assertIsPrepared()
                array[index] = wrapper.trackGroups.get(i)
                i++
                index++
            }
        }
        // requireNoNulls() checks that every slot was filled before the array reaches
        // TrackGroupArray and the prepared callback.
        period.trackGroups = TrackGroupArray(*array.requireNoNulls())
        period.callback.onPrepared(period)
    }

    fun resolveVariable(variable: TypeVariable<*>, context: com.google.common.reflect.TypeResolver): Type {
        val key = com.google.common.reflect.typeVariableKey(variable)
        val map = this.target as ImmutableMap<Any?, Any?>
        // Looks the variable up in the bindings map held in target. A bound type is resolved
        // further through context, and an unbound variable with no bounds is returned as is.
        // Otherwise its bounds are resolved and a new artificial variable with the same
        // declaration and name is built.
        val type = map.get(key) as Type?
        if (type == null) {
            val bounds = variable.bounds
            if (bounds.size == 0) {
                return variable
            }
            val resolvedBounds = com.google.common.reflect.TypeArrayResolver(context).resolveTypes(bounds)
            // When NATIVE_TYPE_VARIABLE_ONLY is set and resolving leaves the bounds unchanged, the original variable
            // is kept rather than rebuilt.
            if (com.google.common.reflect.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY && Arrays.equals(bounds, resolvedBounds)) {
                return variable
            }
            return TypeVariables.newArtificialTypeVariable(variable.genericDeclaration, variable.name, resolvedBounds)
        }
        return context.resolveType(type)
    }

    override fun onClick(view: View) {
        // Posts the message content under the key confirm_group_invite; the clicked view is not
        // used.
        ArrayPools.arrayPool.post((this.target as ChatMessage).content, "confirm_group_invite")
    }

    override fun onCloseMenu(menu: androidx.appcompat.view.menu.MenuBuilder, allMenusAreClosing: Boolean) {
        (this.target as WindowDelegate).closeActionMenu(menu)
    }

    override fun onMenuItemSelected(menu: androidx.appcompat.view.menu.MenuBuilder, item: MenuItem): Boolean {
        // Both branches return false, so the selection is not consumed here.
        return when (kind) {
            7 -> false
            else -> false
        }
    }

    override fun onMenuModeChange(menu: androidx.appcompat.view.menu.MenuBuilder) {
        when (kind) {
            7 -> {}
            else -> {
                val toolbarBar = this.target as ToolbarBar
                val overflowMenuShowing = toolbarBar.toolbar.isOverflowMenuShowing()
                val callback = toolbarBar.windowCallback
                // When the overflow menu is showing, the panel is reported closed. Otherwise the
                // menu is reported opened only if onPreparePanel accepts it.
                if (overflowMenuShowing) {
                    callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
                } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
                }
            }
        }
    }

    override fun onOpenSubMenu(menu: androidx.appcompat.view.menu.MenuBuilder): Boolean {
        val callback = (this.target as WindowDelegate).window.callback
        // A missing window callback is skipped, and true is returned either way.
        if (callback != null) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        }
        return true
    }

    override fun onSuccess(result: Any?) {
        // Kinds 19, 21, 23 and the default branch pass the response's status and msg. Kind 20
        // reports code 200 with the received auth code, and kind 22 reports code 200 with the
        // exist value.
        when (kind) {
            19 -> {
                val info = result as CommonResponse
                val callback = this.target as ResultCallback
                callback.onResult(info.status, info.msg)
            }
            20 -> {
                val authcode = (result as ThirdAuthCode).authcode
                val callback = this.target as DispatchCallback
                val key = callback.payload as String
                ThirdLoginActivity.onAuthCodeResult(callback.target as ThirdLoginActivity, key, 200, "", authcode)
            }
            21 -> {
                val body = result as CommonResponse
                val callback = this.target as ResultCallback
                callback.onResult(body.status, body.msg)
            }
            22 -> {
                val exist = (result as VerfiCodeResult).exist
                (this.target as VerifyCodeCallback).onCodeResult(200, exist, "")
            }
            23 -> {
                val response = result as CommonResponse
                val callback = this.target as VerifyCodeCallback
                callback.onResult(response.status, response.msg)
            }
            else -> {
                val info = result as CommonResponse
                ((this.target as top.zibin.luban.io.MultiPurposeHolder).third as ResultListener).onResult(info.status, info.msg)
            }
        }
    }

    /**
     * Both kind and target come from the caller, and nothing checks that target matches what that
     * kind's methods cast it to.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.target = value
    }

    /**
     * convert() reads this Type back from target as the class to parse JSON into.
     */
    constructor(type: Type) {
        this.kind = 18
        this.target = type
    }

    /**
     * Keeps only the group's overlay as target, not the group itself.
     */
    constructor(group: ViewGroup) {
        this.kind = 6
        this.target = group.overlay
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) {
        this.kind = 14
        // On API 25 (N_MR1) and above, a ContentInfoWrapper holds the three values. Older versions
        // keep them in a holder with the extra arguments 12 and false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = ContentInfoWrapper(uri, description, linkUri)
        } else {
            this.target = top.zibin.luban.io.MultiPurposeHolder(uri, description, linkUri, 12, false)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {
                // Kind 16 holds the corrector used by correctErrors(); other kinds get an empty map, so resolveVariable()
                // finds no bindings.
                this.target = ReedSolomonCorrector(GaloisFields.DEFAULT_FIELD, 4)
            }
            else -> {
                this.target = ImmutableMap.of<Any, Any>()
            }
        }
    }
}
