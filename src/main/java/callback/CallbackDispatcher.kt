/*
 * Routes results from network requests, pickers, a media loader and camera setup through one class
 * that holds an untyped target and an integer tag. Each callback method switches on the tag, casts
 * the target to the type that tag expects, and forwards a code and message or performs a fixed
 * side effect such as saving a channel member or signing out. The tag chosen at construction must
 * match the target's real type, because a mismatch throws ClassCastException only when the
 * callback runs. Secondary constructors and a companion factory create instances with fixed tags
 * from a context, a work database, a quirk lookup or camera characteristics.
 */
package callback

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.core.util.Preconditions
import androidx.emoji2.text.DefaultEmojiLoader
import androidx.work.impl.WorkDatabase

import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AuthInfo
import com.chat.base.entity.StickerEntity
import com.chat.base.net.entity.CommonResponse
import com.chat.redenvelop.model.ClaimedResult
import com.chat.redenvelop.model.UserInfo
import com.chat.redenvelop.pop.RedEnvelopePop
import com.chat.uikit.search.SearchUserEntity
import com.chat.uikit.setting.ErrorLogsActivity
import com.chat.uikit.user.DeregisterActivity
import com.chat.uikit.user.MyInfoActivity
import com.chat.uikit.user.UpdateLoginPwdActivity
import com.chat.uikit.user.UserDetailActivity
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.SntpClient
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannelMember

import account.AccountActions

import api.ResultCallback

import app.bridge.AppClickListener
import app.chat.listener.MultiActionListener
import app.chat.callbacks.TaggedCallback

import dash.TimeOffsetCallback

import app.dispatch.DispatchRunnable
import app.helper.UiHelper

import app.camera.SdrOnlyDynamicRange
import dynamicrange.ProfilesDynamicRanges

import java.io.IOException
import java.util.ConcurrentModificationException

import net.ResultConsumer

import friend.FriendModelHolder

import org.json.JSONException

import quirks.QuirkRegistry

import redpacket.UserInfoListener

import results.CommonResultListener

import select.OnSelectListener

import sticker.ActionListener
import sticker.Toaster

import user.UserInfoCallback
import user.UserModelHolder
import user.UserService

import widget.IndexTarget

/**
 * Shared callback whose [method] tag selects how [target] is cast and which of its callbacks is invoked.
 */
class CallbackDispatcher(
    val target: Any?,
    val method: Int,
) : ResultCallback, ActionListener,
    CommonResultListener, OnSelectListener, Loader.Callback<Loader.Loadable> {

    /**
     * Wraps a new DefaultEmojiLoader built with argument 1 and fixes the tag at 11. No switch in
     * onSuccess or onResult tests 11, so those calls take their else branches.
     */
    constructor(context: Context) : this(DefaultEmojiLoader(context, 1), 11)

    /**
     * Stores the work database as target with tag 1. No switching callback has a branch for tag 1,
     * so success and result calls on this instance reach the else branches.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 1)

    // Holds the device quirk looked up for the given tag.
    constructor(method: Int) : this(
        when (method) {
            // Tag 26 stores the ExtraSupportedSurfaceCombinationsQuirk lookup. Any other tag, for
            // example 27, stores the SmallDisplaySizeQuirk lookup, and the tag is kept as method
            // either way.
            26 -> QuirkRegistry.INSTANCE.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            else -> QuirkRegistry.INSTANCE.get(SmallDisplaySizeQuirk::class.java)
        },
        method
    )

    /**
     * Most tags report success to their target with a fixed code of 200 and an empty message. Tags
     * 12, 21 and 22 instead forward the response's own status and msg. Tags 2 and 15 do extra work
     * before or instead of reporting.
     */
    override fun onSuccess(response: Any?) {
        when (method) {
            0 -> {
                // A null response is passed on as-is to onUserResult.
                val searchUserEntity = response as SearchUserEntity?
                (target as TaggedCallback).onUserResult(200, "", searchUserEntity)
            }
            2 -> {
                val claimedResult = response as ClaimedResult
                val currentTimeMillis = System.currentTimeMillis()
                val pop = target as RedEnvelopePop
                // Measures the time since the pop opened. For example, if it opened 250 ms ago,
                // elapsed is 250 and the result is posted 350 ms later through DispatchRunnable
                // tag 11.
                val elapsed = currentTimeMillis - pop.openTime
                // The packet is stored before the delay check, so it is set on both the delayed
                // and the immediate path.
                pop.packet = claimedResult.packet
                // Keep the opening animation visible for at least 600 ms.
                if (elapsed < 600L) {
                    pop.imgRattan.postDelayed(DispatchRunnable(11, this, claimedResult), 600L - elapsed)
                } else {
                    val animator = pop.packetEntryAnimator
                    // When 600 ms have already passed, the result is shown only if an entry
                    // animator exists and has stopped. Otherwise nothing is shown from here.
                    if (animator != null && !animator.isRunning) {
                        RedEnvelopePop.showResult(pop, claimedResult)
                    }
                }
            }
            12 -> {
                val res = response as CommonResponse
                // This target type has the same simple name as this class but lives in another
                // package, so it is a different class.
                val target = target as com.google.android.material.bottomappbar.CallbackDispatcher
                target.onResult(res.status, res.msg)
            }
            13 -> {
                val userInfo = response as UserInfo?
                val target = target as UserInfoListener
                // A null UserInfo reaches the listener with code 200.
                target.onUserInfo(200, "", userInfo)
            }
            14 -> {
                val res = response as CommonResponse?
                val target = target as CommonResultListener
                // Reports a fixed 200 and an empty message, whatever status the response carries.
                target.onResult(200, "")
            }
            15 -> {
                val userInfo = response as com.chat.uikit.enity.UserInfo
                // A channel member is built and saved only when the user info carries a group
                // member. The target callback below runs in both cases.
                if (userInfo.group_member != null) {
                    val wkChannelMember = WKChannelMember()
                    wkChannelMember.memberUID = userInfo.group_member.uid
                    wkChannelMember.memberRemark = userInfo.group_member.remark
                    wkChannelMember.memberName = userInfo.group_member.name
                    wkChannelMember.channelID = userInfo.group_member.group_no
                    // Channel type 2 is fixed for every member saved on this path.
                    wkChannelMember.channelType = 2
                    wkChannelMember.isDeleted = userInfo.group_member.is_deleted
                    wkChannelMember.version = userInfo.group_member.version
                    wkChannelMember.role = userInfo.group_member.role
                    wkChannelMember.status = userInfo.group_member.status
                    wkChannelMember.memberInviteUID = userInfo.group_member.invite_uid
                    wkChannelMember.robot = userInfo.group_member.robot
                    wkChannelMember.forbiddenExpirationTime =
                        userInfo.group_member.forbidden_expir_time
                    // For a member whose robot value is 1 and whose username is not empty, the
                    // username replaces the name set earlier, so this step must come after that
                    // assignment.
                    if (userInfo.group_member.robot == 1
                        && !TextUtils.isEmpty(userInfo.group_member.username)) {
                        wkChannelMember.memberName = userInfo.group_member.username
                    }
                    wkChannelMember.updatedAt = userInfo.group_member.updated_at
                    wkChannelMember.createdAt = userInfo.group_member.created_at
                    WKIM.getInstance().channelMembersManager.save(wkChannelMember)
                }
                // A null target skips the callback, but by then the member has already been saved.
                val target = target as UserInfoCallback?
                target?.onUserInfo(200, "", userInfo)
            }
            16 -> {
                val stickerResponse = response as StickerEntity?
                (target as TaggedCallback).onStickerResult(200, "", stickerResponse)
            }
            17 -> {
                val commonResponse = response as CommonResponse?
                (target as CallbackDispatcher).onResult(200, "")
            }
            18 -> {
                val commonResponse = response as CommonResponse?
                (target as top.zibin.luban.io.MultiPurposeHolder).onResult(200, "")
            }
            19 -> {
                val commonResponse = response as CommonResponse?
                (target as UiHelper).onResult(200, "")
            }
            20 -> {
                val commonResponse = response as CommonResponse?
                (target as CallbackDispatcher).onResult(200, "")
            }
            21 -> {
                val res = response as CommonResponse
                val target = target as CommonResultListener
                target.onResult(res.status, res.msg)
            }
            22 -> {
                val res = response as CommonResponse
                ((target as com.google.common.reflect.GalleryResultCallback).target as CommonResultListener).onResult(res.status, res.msg)
            }
            else -> {
                // Every success tag without its own branch lands here. The target must be a
                // CallbackDispatcher whose own target is an AppClickListener, or the casts throw.
                val authInfo = response as AuthInfo
                val dispatcher = target as CallbackDispatcher
                // Builds a payload such as {"code": authcode}. A JSONException is rethrown as an
                // unchecked RuntimeException.
                val payload = org.json.JSONObject()
                try {
                    payload.put("code", authInfo.authcode)
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
                val clickListener = dispatcher.target as AppClickListener
                // The payload string goes to the responder first. After that, the listener's
                // result listener is cleared and the listener is dismissed.
                clickListener.responder.respond(payload.toString())
                clickListener.listener.let {
                    it.resultListener = null
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Follows onSuccess tag by tag, but passes the failure code and msg through and null in place
     * of any result object. Tags without a branch here, including 1 and 11, do nothing.
     */
    override fun onFail(code: Int, msg: String?) {
        when (method) {
            0 -> {
                (target as TaggedCallback).onUserResult(code, msg, null)
            }
            2 -> {
                val pop = target as RedEnvelopePop
                // The entry animator may be null, so it is cancelled only if present. The rattan
                // image is re-enabled, and msg is shown through Toaster type 2.
                pop.packetEntryAnimator?.cancel()
                pop.imgRattan.isEnabled = true
                Toaster.instance.show(2, msg)
            }
            12 -> {
                val target = target as com.google.android.material.bottomappbar.CallbackDispatcher
                target.onResult(code, msg)
            }
            13 -> {
                val target = target as UserInfoListener
                target.onUserInfo(code, msg, null)
            }
            14 -> {
                val target = target as CommonResultListener
                target.onResult(code, msg)
            }
            15 -> {
                val target = target as UserInfoCallback?
                target?.onUserInfo(code, msg, null)
            }
            16 -> {
                (target as TaggedCallback).onStickerResult(code, msg, null)
            }
            17 -> {
                val target = target as CallbackDispatcher
                target.onResult(code, msg)
            }
            18 -> {
                val target = target as top.zibin.luban.io.MultiPurposeHolder
                target.onResult(code, msg)
            }
            19 -> {
                val target = target as UiHelper
                target.onResult(code, msg)
            }
            20 -> {
                val target = target as CallbackDispatcher
                target.onResult(code, msg)
            }
            21 -> {
                val target = target as CommonResultListener
                target.onResult(code, msg)
            }
            22 -> {
                ((target as com.google.common.reflect.GalleryResultCallback).target as CommonResultListener).onResult(code, msg)
            }
        }

    }

    override fun onResult(status: Boolean) {

    }

    private fun ignoreResult(code: Int, msg: String?) {

    }

    /**
     * Runs regardless of tag, so the target must be an ErrorLogsActivity whenever this callback
     * fires.
     */
    override fun onFinish() {
        val target = target as ErrorLogsActivity
        target.finish()
    }

    /**
     * Hides the view only while it still has a parent. The index target is reset to 0 in both
     * cases.
     */
    fun dismissView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as IndexTarget).setIndex(0)
    }

    /**
     * A code of 200 signs out through AccountActions.signOut(0). Any other code shows msg as a
     * toast on the target activity: DeregisterActivity for tag 6 and UpdateLoginPwdActivity for
     * every other tag.
     */
    override fun onResult(code: Int, msg: String?) {
        when (method) {
            6 -> {
                if (code == 200) {
                    AccountActions.signOut(0)
                } else {
                    (target as DeregisterActivity).showToast(msg)
                }
            }
            else -> {
                if (code == 200) {
                    AccountActions.signOut(0)
                } else {
                    (target as UpdateLoginPwdActivity).showToast(msg)
                }
            }
        }

    }


    override fun onSexSelected(which: Int) {
        when (method) {
            7 -> {
                val target = target as MyInfoActivity
                // Choice 0 sends sex "1" and any other choice sends "0". The first MultiActionListener
                // argument matches the value sent.
                when (which) {
                    0 -> {
                        val model = UserModelHolder.INSTANCE
                        // MultiActionListener gets tag 6 and the activity, and ResultConsumer
                        // wraps it with tag 7, so the update reply is routed back to this
                        // activity.
                        val action = MultiActionListener(1, 6, target)
                        val json = io.reactivex.rxjava3.internal.jdk8.ValueHelpers.jsonOf("sex", "1")
                        model.request(
                            WKBaseModel.createService(UserService::class.java).updateInfo(json),
                            ResultConsumer(action, 7))
                    }
                    else -> {
                        val model = UserModelHolder.INSTANCE
                        val action = MultiActionListener(0, 6, target)
                        val json = io.reactivex.rxjava3.internal.jdk8.ValueHelpers.jsonOf("sex", "0")
                        model.request(
                            WKBaseModel.createService(UserService::class.java).updateInfo(json),
                            ResultConsumer(action, 7))
                    }
                }
            }
            else -> {
                val target = target as UserDetailActivity
                // Every tag other than 7 updates the friend setting with both flags 0 and routes
                // the reply through UiHelper tag 3.
                FriendModelHolder.INSTANCE.updateSetting(target.uid, target.groupNo, 0, 0, UiHelper(this, 3))
            }
        }
    }


    override fun onLoadCanceled(task: Loader.Loadable, startTime: Long, duration: Long, released: Boolean) {

    }

    /**
     * Ignores the tag, so the target must be a TimeOffsetCallback. If SntpClient is not
     * initialized, an IOException wrapping ConcurrentModificationException is logged and the
     * manifest is processed with true. Otherwise the callback's onResolved is called.
     */
    override fun onLoadCompleted(task: Loader.Loadable, startTime: Long, duration: Long) {
        val timelineSynchronizationCallback = target as TimeOffsetCallback
        // Read under SntpClient's lock, so a value written by another thread is seen.
        val isSettled = SntpClient.isInitialized()
        if (!isSettled) {
            val error = IOException(ConcurrentModificationException())
            val source = timelineSynchronizationCallback.source
            Log.e("DashMediaSource", "Failed to resolve time offset.", error)
            source.processManifest(true)
        } else {
            timelineSynchronizationCallback.onResolved()
        }


    }

    /**
     * Every load error is logged and the manifest is processed with true. Returning DONT_RETRY
     * tells the ExoPlayer Loader to stop retrying this load, whatever errorCount is.
     */
    override fun onLoadError(
        task: Loader.Loadable, startTime: Long,
        duration: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        val callback = target as TimeOffsetCallback
        val source = callback.source
        Log.e("DashMediaSource", "Failed to resolve time offset.", error)
        source.processManifest(true)
        return Loader.DONT_RETRY
    }
    companion object {
        /**
         * On API 33 or higher, a non-null DynamicRangeProfiles characteristic is wrapped as
         * ProfilesDynamicRanges with tag 4. Below API 33, or when the key is absent,
         * SdrOnlyDynamicRange.INSTANCE is returned.
         */
        @JvmStatic
        fun fromCameraCharacteristics(
            cameraCharacteristics: CameraCharacteristicsCompat): CallbackDispatcher {
            var dynamicRangesCompat: CallbackDispatcher? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val dynamicRangeProfiles =
                    cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    // Repeats the API level guard. Preconditions.checkState throws
                    // IllegalStateException with this message if the condition is false.
                    Preconditions.checkState(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.")
                    dynamicRangesCompat = CallbackDispatcher(ProfilesDynamicRanges(dynamicRangeProfiles), 4)
                }
            }
            return dynamicRangesCompat ?: SdrOnlyDynamicRange.INSTANCE
        }
    }
}
