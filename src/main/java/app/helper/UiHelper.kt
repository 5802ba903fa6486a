/*
 * Implements many callback roles in one class: the kind fixed at construction decides which type
 * the untyped target is cast to and where results go. onSuccess and onFail forward a code (200 on
 * success), a message and a typed payload, or null, to listeners or static activity handlers. The
 * same object can instead copy a stream to a file with a buffer from a pooled target, push window
 * insets into an InsetsState, gather normalised text from a jsoup traversal into a StringBuilder,
 * or build the upgrade dialog. The companion object formats timestamps, and several of its helpers
 * treat values under 13 digits as seconds.
 */
package app.helper

import uikit.actions.ChatMenuHandler
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.core.impl.Quirks
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import apps.ResultCallback
import apps.SimpleCallback
import bill.BillCallback
import binding.UserDetailBinding
import callback.CallbackDispatcher
import app.callbacks.DispatchCallback
import com.chat.base.R
import com.chat.base.config.UserConfig
import com.chat.base.entity.AppInfo
import com.chat.base.entity.AppVersion
import com.chat.base.entity.StickerEntity
import com.chat.base.entity.UserLimitInfo
import com.chat.base.net.entity.CommonResponse
import com.chat.login.entity.VerfiCodeResult
import com.chat.redenvelop.model.BillMultiItem
import com.chat.uikit.enity.UserQr
import com.chat.uikit.group.WKAllMembersActivity
import com.chat.uikit.search.MailListActivity
import com.chat.uikit.user.BindPhoneActivity
import com.chat.uikit.user.DeregisterDescActivity
import com.chat.uikit.user.ScreenLockPwdActivity
import com.chat.uikit.user.UserDetailActivity
import com.chat.uikit.user.UserQrActivity
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.chad.library.adapter.base.DispatchClickListener
import results.CommonResultListener
import data.DatabaseHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import limit.LimitCallback
import listener.RequestListener
import listener.ResultListener
import logging.Logs
import mail.MailListCallback
import operation.OperationListener
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.internal.StringUtil
import org.jsoup.select.NodeVisitor
import sheet.InsetsState
import task.CancellableTask
import updates.ForceUpgradeHandler
import updates.OptionalUpgradeHandler
import upgrade.UpgradeHandler
import usercallback.BindPhoneCallback
import usercallback.QrCallback
import usercallback.StatusResultListener
import util.ItemClickListener
import util.ScreenUtils
import widget.DialogListener

class UiHelper : DialogListener, ResultListener, NodeVisitor, RequestListener, OnApplyWindowInsetsListener, SimpleCallback, Encoder<Any> {
    /**
     * Selects the branch in onFail, onSuccess and onResult; kinds with no case of their own, such
     * as 22, fall to the ResultCallback branch.
     */
    val kind: Int
    /**
     * Each callback casts this to the type its kind expects, so a mismatch throws
     * ClassCastException; it stays null unless a constructor or showUpdateDialog sets it.
     */
    var target: Any? = null
    constructor(
      target: Any?,
      kind: Int
    ){
        this.target = target
        this.kind = kind
    }
    /**
     * Leaves target null, which only triggerClick (null-checked) and showUpdateDialog (which
     * creates a handler) can work with.
     */
    constructor(kind: Int){
        this.kind = kind
    }
    constructor(quirks: Quirks, kind: Int){
        this.kind = kind
        when(kind){
            // Kind 18 keeps the quirk itself. Every other kind keeps the quirk's range field, or null
            // when the quirk is absent.
            18 ->{
                target = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
            }
            else ->{
                target = quirks.get(AeFpsRangeLegacyQuirk::class.java)?.range
            }
        }
    }
    /**
     * Fixes kind at 28 and holds a new CancellableTask built with 500L.
     */
    constructor() {
        kind = 28
        target = CancellableTask(500L)
    }
    /**
     * Needs data to be an InputStream and target an ArrayPool. It returns true only when the whole
     * stream was written and the output closed without an IOException; the input stream is left
     * open.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        var output: OutputStream? = null
        val input = (data as InputStream)
        val arrayPool = target as ArrayPool
        val buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, ByteArray::class.java)
        var success = false
        try {
            output = FileOutputStream(file)
            var count = 0
            // read returns the byte count or -1 at the end; only count bytes are written because
            // the last read may fill just part of the buffer.
            while ((input.read(buffer).also { count = it }) != -1) {
                output.write(buffer, 0, count)
            }
            // Closing inside the try makes a failed flush on close count as failure, since success
            // is set only afterwards.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder",Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Covers the error path; after a successful close, closing a FileOutputStream again
            // has no effect.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The borrowed buffer goes back to the pool on success and on failure alike.
            arrayPool.put(buffer)
        }
        return success
    }
    /**
     * Copies the left, top and right system insets into the InsetsState target before applyInsets;
     * the bottom inset is not copied, and the insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemLeft = insets.systemWindowInsetLeft
        val insetsState = target as InsetsState
        insetsState.insetLeft = systemLeft
        insetsState.insetTop = insets.systemWindowInsetTop
        insetsState.insetRight = insets.systemWindowInsetRight
        insetsState.applyInsets()
        return insets
    }
    /**
     * Failure counterpart of onSuccess with the same kind-to-target mapping, always passing null
     * as payload. Kinds 6 and 9 drop msg, and kind 15 passes neither code nor msg.
     */
    override fun onFail(code: Int, msg: String) {
    when(kind)
    {
        14 -> {
            val listener = target as StatusResultListener
            listener.onResult(code, msg)
        }
        13 -> {
            val listener = target as CommonResultListener
            listener.onResult(code, msg)
        }
        12 -> {
            val callback = target as BindPhoneCallback
            BindPhoneActivity.handleCodeResult(callback.activity, code, msg, null)
        }
        11 -> {
            val listener = target as OperationListener
            listener.onResult(code, msg)
        }
        10 -> {
            val handler = target as ChatMenuHandler
            handler.onStickerResult(code, msg, null)
        }
        9 -> {
            val callback = target as LimitCallback
            callback.onLimitResult(code, null)
        }
        8 -> {
            val callback = target as MailListCallback
            MailListActivity.handleMailListResult(callback.activity, code, msg, null)
        }
        7 -> {
            val callback = target as QrCallback
            UserQrActivity.handleQrResult(callback.activity, code, msg, null)
        }
        6 -> {
            Logs.debugCode(code, "onFail: ", "AllFragment")
            val callback = target as BillCallback
            callback.onBillResult(code, null)
        }
        15 -> {
            val callback = target as DispatchCallback
            // The member list is null here, which is how handleMembersResult tells a failure from
            // the list onSuccess passes.
            WKAllMembersActivity.handleMembersResult(callback.target as WKAllMembersActivity, callback.payload as MutableList<*>, null)
            return
        }
        else -> {
            val callback = target as ResultCallback
            callback.deliver(code, msg, null)
        }
        }
    }
    /**
     * Does nothing for a cancel.
     */
    override fun onCancel() {}
    /**
     * Called by jsoup on entering each node, with target a StringBuilder. Text is appended as is
     * under a whitespace-preserving ancestor or for CDATA, otherwise with whitespace collapsed,
     * while block elements and br add one separating space.
     */
    override fun head(node: Node, depth: Int) {
        if (node is TextNode) {
            val textNode = node
            val data = textNode.wholeText
            // Whitespace is kept as is under an element that preserves it (pre, textarea), looking five
            // levels up.
            if (generateSequence(textNode.parentNode() as? Element) { it.parent() }.take(6)
                    .any { it.tag().preserveWhitespace() } || textNode is CDataNode) {
                (target as StringBuilder).append(data)
            } else {
                // Runs of whitespace become one space, and leading whitespace is dropped when the
                // builder already ends with a space, e.g. builder "a " plus "  b   c" gives "a b
                // c".
                StringUtil.appendNormalisedWhitespace(target as StringBuilder, data, (target as StringBuilder).endsWith(" "))
            }
        } else if (node is Element) {
            val element = node
            // No space is added at the very start, so leading blocks do not produce a leading
            // space.
            if ((target as StringBuilder?)!!.length > 0 && (element.isBlock || element.normalName() == "br") && !(target as StringBuilder).endsWith(" ")) {
                (target as StringBuilder?)!!.append(' ')
            }
        }
    }
    /**
     * After a block element a space is added only when a text node follows, so "<p>a</p>b" reads
     * "a b" rather than "ab".
     */
    override fun tail(node: Node, depth: Int) {
        if (node is Element) {
            val element: Element? = node
            if (element!!.isBlock && element.nextSibling() is TextNode) {
                if (!(target as StringBuilder).endsWith(" ")) (target as StringBuilder?)!!.append(' ')
            }
        }
    }
    /**
     * target must be a DeregisterDescActivity, which is shown a fixed terms page in its web view.
     */
    override fun onClick(view: View?) {
        val descActivity = target as DeregisterDescActivity
        descActivity.showWebView("https://app.example/terms.html")
    }
    /**
     * Kind 2 handles a ScreenLockPwdActivity result; every other kind expects a CallbackDispatcher
     * whose own target is a UserDetailActivity. Codes other than 200 only show msg as a toast.
     */
    override fun onResult(code: Int, msg: String?) {
    when(kind)
    {
        2 -> {
            val activity = target as ScreenLockPwdActivity
            if (code == 200) {
                val entity = UserConfig.getUserInfo()
                // The saved lock screen password is cleared only after a 200, then stored back
                // before the activity closes.
                entity.lock_screen_pwd = ""
                UserConfig.saveUserInfo(entity)
                activity.finish()
            } else {
                activity.showToast(msg)
            }
        }
        else -> {
            val dispatcher = target as CallbackDispatcher
            if (code == 200) {
                // On 200 a running subscription, if any, is disposed, the field cleared and the
                // timer text emptied; with none running, nothing changes.
                val disposable = (dispatcher.target as UserDetailActivity).disposable
                if (disposable != null) {
                    disposable.dispose()
                    (dispatcher.target as UserDetailActivity).disposable = null
                    (UserDetailActivity.getBinding(
                        (dispatcher.target as UserDetailActivity)
                    ) as UserDetailBinding).timerTv.setText("")
                }
            } else {
                (dispatcher.target as UserDetailActivity).showToast(msg)
            }
        }
        }
    }
    /**
     * The type of result must match kind. Kinds 11 and 13 ignore the response body and always report
     * 200, while kind 14 forwards the server's own status and msg.
     */
    override fun onSuccess(result: Any) {
    when(kind)
    {
        10 -> {
            val sticker = result as StickerEntity
            val handler = target as ChatMenuHandler
            handler.onStickerResult(200, "", sticker)
        }
        // The server's status passes through unchanged, so a non-200 status can reach the listener
        // by way of onSuccess.
        14 -> {
            val response = result as CommonResponse
            val code = response.status
            val msg = response.msg
            (target as StatusResultListener).onResult(code, msg)
        }
        13 -> {
            val response = result as CommonResponse
            (target as CommonResultListener).onResult(200, "")
        }
        12 -> {
            val codeResult = result as VerfiCodeResult
            val callback = target as BindPhoneCallback
            BindPhoneActivity.handleCodeResult(callback.activity, 200, "", codeResult)
        }
        11 -> {
            val response = result as CommonResponse
            (target as OperationListener).onResult(200, "")
        }
        // The list held in the DispatchCallback goes along with the received members.
        15 -> {
            val members = result as MutableList<*>
            val callback = target as DispatchCallback
            WKAllMembersActivity.handleMembersResult(
                callback.target as WKAllMembersActivity,
                callback.payload as MutableList<*>,
                members
            )
            return
        }
        6 -> {
            val bill = result as BillMultiItem
            val callback = target as BillCallback
            Log.d("AllFragment", "onSuccess: $bill")
            callback.onBillResult(200, bill)
        }
        7 -> {
            val qr = result as UserQr
            val callback = target as QrCallback
            UserQrActivity.handleQrResult(callback.activity, 200, "", qr)
        }
        8 -> {
            val mailList = result as List<*>
            MailListActivity.handleMailListResult((target as MailListCallback).activity, 200, "", mailList)
        }
        // When info.limit is null the callback is never called, while onFail calls it with null.
        9 -> {
            val info = result as UserLimitInfo
            val callback = target as LimitCallback
            if (info.limit != null) {
                callback.onLimitResult(200, info)
            }
        }
        else -> {
            // Reached for kinds without a case here, including 22 used by the web bridge.
            val appInfo = result as AppInfo
            (target as ResultCallback).deliver(200, "", appInfo)
        }
        }
    }
    /**
     * Reuses an UpgradeHandler already held in target, otherwise creates a forced or optional one
     * from is_force and stores it, so later calls keep the first handler even if is_force changes.
     * target must be null or an UpgradeHandler.
     */
    fun showUpdateDialog(activity: FragmentActivity, appVersion: AppVersion) {
        val needForce = appVersion.is_force == 1
        var handler: UpgradeHandler? = target as UpgradeHandler?
        if (handler == null) {
            handler = if (needForce) ForceUpgradeHandler() else OptionalUpgradeHandler()
            this.target = handler
        }
        // The handler is created and stored even when the activity is finishing or destroyed and
        // no dialog appears.
        if (activity is Activity && !activity.isFinishing && !activity.isDestroyed) {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.act_new_version_layout, null)
            val contentTv = contentView.findViewById<TextView>(R.id.contentTv)
            val versionTv = contentView.findViewById<TextView>(R.id.versionTv)
            versionTv.setVisibility(View.GONE)
            val cancelTv = contentView.findViewById<TextView>(R.id.cancelTv)
            val sureBtn = contentView.findViewById<Button>(R.id.sureBtn)
            // The handler keeps a reference to this dialog's ProgressBar.
            handler!!.progressBar = contentView.findViewById<ProgressBar>(R.id.progressBar)
            val builder = AlertDialog.Builder(activity, R.style.AlertDialog)
            contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            val dialog = builder.create()
            dialog.show()
            dialog.setContentView(contentView)
            val window: Window? = dialog.getWindow()
            val lp = window!!.getAttributes()
            val screenWidth = ScreenUtils.displayMetrics.widthPixels
            // Dividing first drops the remainder: 1080 gives 1080/5*4 = 864, and 1082 also gives
            // 864.
            lp.width = screenWidth / 5 *4
            window.setAttributes(lp)
            contentTv.setText(appVersion.update_desc)
            versionTv.setText(activity.getString(R.string.new_version) + "：" + appVersion.app_version)
            // With is_force equal to 1 the dialog ignores back and outside taps and the cancel
            // text is hidden, so only the confirm button stays.
            dialog.setCancelable(appVersion.is_force != 1)
            dialog.setCanceledOnTouchOutside(appVersion.is_force != 1)
            cancelTv.setVisibility(if (appVersion.is_force == 1) View.GONE else View.VISIBLE)
            // Cancel and confirm go through dispatch listeners of kinds 7 and 2, both given
            // appVersion and dialog; confirm also gets the handler and the activity.
            cancelTv.setOnClickListener(
                DispatchClickListener(
                    7,
                    appVersion,
                    dialog
                )
            )
            sureBtn.setOnClickListener(
                com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ClickDispatcher(
                    2,
                    handler,
                    appVersion,
                    dialog,
                    activity
                )
            )
        }
    }
    companion object {
        var timestamp: Long = 0
        /**
         * Shows hours only when above zero: 3725 gives "01:02:05" and 125 gives "02:05".
         */
        fun formatDuration(seconds: Long): String {
            val hours = seconds / 3600
            val minutes = seconds % 3600 / 60
            val secs = seconds % 60

            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, secs)
            }
            return String.format("%02d:%02d", minutes, secs)
        }
        /**
         * Takes seconds, matching currentTimeSeconds. A difference of 60 s or less, including a
         * future time, gives the str_just text, 150 s gives str_min filled with "2", and 3660 s
         * (61 minutes) gives "".
         */
        fun formatRelativeTime(timestamp: Long): String {
            val currentTime = currentTimeSeconds()
            val diff = currentTime - timestamp

            return if (diff > 60) {
                val mins = diff / 60
                if (mins > 60) {
                    ""
                } else {
                    val template = DatabaseHolder.instance.getContext().getString(R.string.str_min)
                    String.format(template, "" + mins)
                }
            } else {
                DatabaseHolder.instance.getContext().getString(R.string.str_just)
            }
        }
        /**
         * Compares only the year. Within the current year the result omits it ("MM-dd"); otherwise
         * it is "yyyy-MM-dd". As in formatDay, a value under 13 digits is taken as seconds.
         */
        fun formatDateOrTime(milliseconds: Long): String {
            // A 10-digit seconds value is multiplied by 1000, while a 13-digit value is used as
            // milliseconds.
            val ms = if (milliseconds.toString().length < 13) milliseconds * 1000 else milliseconds
            val nowDate: Date = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val nowTime = simpleDateFormat.format(nowDate)
            // formatDay receives the raw value and applies the same digit check itself.
            val time = formatDay(milliseconds)
            // Element 0 of the "yyyy-MM-dd" split is the year, so only years are compared.
            val nowTimes = nowTime.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
            val times = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
            if (nowTimes.equals(times, ignoreCase = true)) {
                val sdf = SimpleDateFormat("MM-dd", Locale.getDefault()) // 转换为String类型
                val date = Date(ms)
                return sdf.format(date)
            }
            return formatDay(milliseconds)
        }
        /**
         * Values under 100 give "". In another year the result is "yyyy-MM-dd HH:mm:ss" via
         * formatDateTime, given the converted milliseconds; in the current year it is "MM-dd
         * HH:mm", since only the year is compared.
         */
        fun formatChatTime(milliseconds: Long): String {
            if (milliseconds < 100) {
                return ""
            }
            val ms = if (milliseconds.toString().length < 13) milliseconds * 1000 else milliseconds
            val nowDate: Date = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val nowTime = simpleDateFormat.format(nowDate)
            val time = formatDay(milliseconds)
            val nowTimes = nowTime.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
            val times = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]

            if (!nowTimes.equals(times, ignoreCase = true)) {
                return formatDateTime(ms)
            }
            val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()) // 转换为String类型
            val date = Date(ms)
            return sdf.format(date)
        }
        /**
         * Expects milliseconds; unlike formatDay there is no seconds check, as also in amPm,
         * formatChineseDate, formatClock and formatDateTime.
         */
        fun formatWithPattern(milliseconds: Long, pattern: String): String {
            val date = Date(milliseconds)
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            return sdf.format(date)
        }
        /**
         * The "HH" hour runs 0 to 23, so 0 to 11 give the time_am text and 12 to 23 give time_pm.
         */
        fun amPm(milliseconds: Long): String {
            val date = Date(milliseconds)
            val dateformat = SimpleDateFormat("HH", Locale.getDefault())
            val hour = dateformat.format(date).toInt()
            if (hour < 12) {
                return DatabaseHolder.instance.getContext().getString(R.string.time_am)
            } else {
                return DatabaseHolder.instance.getContext().getString(R.string.time_pm)
            }
        }
        // 获取当前时间秒
        fun currentTimeSeconds(): Long {
            return System.currentTimeMillis() / 1000L
        }
        /**
         * Each argument is converted on its own, so a seconds value and a milliseconds value can
         * be compared; the days are compared as "yyyyMMdd" in the default time zone.
         */
        fun isSameDay(firstTime: Long, secondTime: Long): Boolean {
            val firstTimes: Long
            val secondTimes: Long
            if (firstTime.toString().length < 13) firstTimes =
                firstTime * 1000 else firstTimes = firstTime
            if (secondTime.toString().length < 13) secondTimes =
                secondTime * 1000 else secondTimes = secondTime
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            return dateFormat.format(Date(firstTimes)) == dateFormat.format(Date(secondTimes))
        }
        /**
         * Copies the androidx pairs into an android.util.Pair array for
         * makeSceneTransitionAnimation and returns the ActivityOptions wrapped as the target of a
         * kind 20 UiHelper.
         */
        fun withSharedElements(
            activity: FragmentActivity, vararg pairs: Pair<View, String>
        ): UiHelper {
            val androidPairs = arrayOfNulls<android.util.Pair<View, String>>(pairs.size)
            for (i in pairs.indices) {
                val pair = pairs[i]
                androidPairs[i] = android.util.Pair.create(pair.first, pair.second)
            }
            return UiHelper(ActivityOptions.makeSceneTransitionAnimation(activity, *androidPairs),20)
        }
        /**
         * Values under 13 digits are taken as seconds, so a 10-digit value and the same instant as
         * 13 digits give the same day.
         */
        fun formatDay(time: Long): String {
            // 此处是时间戳转时间格式
            val timestamp: Long
            if (time.toString().length < 13) timestamp = time * 1000
            else timestamp = time

            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            return sdf.format(Date(timestamp))
        }
        fun formatChineseDate(milliseconds: Long): String {
            // 此处是时间戳转时间格式
            val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
            return sdf.format(Date(milliseconds))
        }
        /**
         * The 12-hour pattern has no AM/PM marker; amPm returns that word separately.
         */
        fun formatClock(milliseconds: Long): String {
            return (if (android.text.format.DateFormat.is24HourFormat(DatabaseHolder.instance.getContext())) SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            ) else SimpleDateFormat("hh:mm", Locale.getDefault()))
                .format(Date(milliseconds))
        }
        fun formatDateTime(milliseconds: Long): String {
            // 此处是时间戳转时间格式
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return sdf.format(Date(milliseconds))
        }
    }
    /**
     * target must be an ItemClickListener or null; null does nothing, and any other type throws
     * ClassCastException.
     */
    override fun triggerClick() {
        val listener = target as ItemClickListener?
        if (listener != null) {
            listener.onClick(1)
        }
    }
}
