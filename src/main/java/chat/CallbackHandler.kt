/*
 * Routes results from many unrelated callback interfaces through one object: the interface method
 * called decides which type target is cast to, and for onSuccess, onFail and onClick the kind
 * number also picks the screen or listener. Network results flow from onSuccess or onFail into the
 * activity, fragment or listener held in target, while the permission, user-info and log callbacks
 * act on target without checking kind. Kind 29 makes target a StringBuilder that appendText,
 * appendValue, toString and describe write to and read from, and kind 24 gives opCompileRecipe its
 * stack. Each cast throws ClassCastException if target does not match.
 */
package chat

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.chat.base.base.WKBaseActivity
import com.chat.base.config.UserConfig
import com.chat.base.net.entity.CommonResponse
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.login.ui.WKRegisterActivity
import com.chat.redenvelop.BillDetailActivity
import com.chat.redenvelop.PayPwdActivity
import com.chat.redenvelop.R
import com.chat.redenvelop.RedEnvelopeDetailActivity
import com.chat.redenvelop.SingleSendActivity
import com.chat.redenvelop.WalletActivity
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment
import com.chat.redenvelop.fragment.SendEnvelopeFragment
import com.chat.redenvelop.model.EnvelopeDetail
import com.chat.redenvelop.model.EnvelopeSentList
import com.chat.redenvelop.model.UserInfo
import com.chat.uikit.enity.WKSyncReminder
import com.chat.uikit.group.GroupEntity
import com.chat.uikit.search.MailListActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKReminder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Array as ReflectArray
import java.util.Arrays
import java.util.Stack
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.RopeNode
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS
import api.ResultCallback
import redpacket.UserInfoListener
import contacts.ContactsObserver
import contacts.ContactsSource
import defaults.DefaultValues
import describe.SelfDescribable
import describe.TextDescription
import dialog.PayDialogs
import dialog.PayPasswordHandler
import group.GroupInfoCallback
import image.ImageLoader
import log.LogUploadCallback
import permission.PermissionCallback
import popup.PopupConfig
import results.CommonResultListener
import status.StatusListCallback
import sticker.ListUtils
import listener.ResultListener
import listener.ViewClickListener
import sticker.Toaster
import sync.SyncVersionStore
import visitor.ArrayValueVisitor

/**
 * Callback shared by several screens; [kind] selects which one [target] belongs to.
 */
class CallbackHandler(@JvmField var target: Any?, @JvmField val kind: Int) :
    ButtonSize, UserInfoListener, DFS.Neighbors<Any?>, ResultCallback, ViewClickListener,
    (Any?) -> Any?, LogUploadCallback, KotlinJvmBinaryClass.AnnotationArgumentVisitor, PermissionCallback,
    ClassDataFinder, ResultListener, TextDescription {

    /**
     * Builds the target from kind alone: 17 takes DefaultValues.instance, 24 an empty stack for
     * opCompileRecipe, 29 an empty StringBuilder for the description methods, and any other kind a
     * null target.
     */
    constructor(kind: Int) : this(
        when (kind) {
            17 -> DefaultValues.instance
            24 -> Stack<kotlin.reflect.jvm.internal.impl.protobuf.RopePiece>()
            29 -> StringBuilder()
            else -> null
        },
        kind
    )


    /**
     * Ignores kind, so target must be a PerfectUserInfoActivity. The progress bar is hidden before
     * the code is checked, so it disappears on success and on failure alike.
     */
    override fun onResult(code: Int, msg: String?) {
        (target as PerfectUserInfoActivity).wkVBinding.progressBar.visibility = View.GONE
        // Only 200 counts as success; it reloads the avatar using UserConfig.getAvatarUrl for the
        // current uid. Any other code just toasts msg.
        if (code == 200) {
            val activity = target as PerfectUserInfoActivity
            val uid = UserConfig.getUid()
            val avatarView: ShapeableImageView =
                activity.wkVBinding.avatarLayout.avatarIv
            ImageLoader.showAvatar(activity, UserConfig.getAvatarUrl(uid, 1.toByte()), "", avatarView)
        } else {
            val activity: WKBaseActivity<*> = target as PerfectUserInfoActivity
            activity.showToast(msg)
        }
    }

    /**
     * The type of obj depends on kind, and each branch casts both obj and target to match. Kinds
     * with no branch here, including 17, 24 and 29, fall into the last branch and are treated as a
     * SendEnvelopeFragment.
     */
    override fun onSuccess(obj: Any?) {
        when (kind) {
            5 -> {
                val detail = obj as EnvelopeDetail
                val activity = target as BillDetailActivity
                val intent = Intent(activity, RedEnvelopeDetailActivity::class.java)
                intent.putExtra("detail", detail)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }

            // Kinds 8 to 11 behave the same: the response's status and msg reach the
            // CommonResultListener through the same onResult that onFail uses, so the listener
            // checks the status itself.
            8 -> {
                val response = obj as CommonResponse
                (target as CommonResultListener).onResult(response.status, response.msg)
            }

            9 -> {
                val response = obj as CommonResponse
                (target as CommonResultListener).onResult(response.status, response.msg)
            }

            10 -> {
                val response = obj as CommonResponse
                (target as CommonResultListener).onResult(response.status, response.msg)
            }

            11 -> {
                val response = obj as CommonResponse
                (target as CommonResultListener).onResult(response.status, response.msg)
            }

            // A successful list is always reported with an empty message and code 200.
            12 -> (target as StatusListCallback).onListResult("", obj as List<*>, 200)

            // Kind 13 saves the group as a channel of type 2 before notifying the callback, then
            // records the entity's version in SyncVersionStore under key 30.
            13 -> {
                val entity = obj as GroupEntity
                val channel = WKChannel()
                channel.channelID = entity.group_no
                channel.channelType = 2
                channel.channelName = entity.name
                WKIM.getInstance().channelManager.saveOrUpdateChannel(channel)
                (target as GroupInfoCallback).onGroupInfo(200, "", entity)
                SyncVersionStore.instance.saveVersion(30, entity.version, "")
            }

            14 -> {
                val response = obj as CommonResponse
                (target as GroupInfoCallback).onResult(response.status, response.msg)
            }

            // Kind 16 copies each synced reminder field by field into a WKReminder and saves them
            // all in one batch. If ListUtils.isNotEmpty rejects the list, nothing is saved.
            16 -> {
                val list = obj as List<*>
                if (ListUtils.isNotEmpty(list)) {
                    val uid = UserConfig.getUid()
                    val reminders = ArrayList<WKReminder>()
                    for (reminder in list as List<WKSyncReminder>) {
                        val wkReminder = WKReminder()
                        wkReminder.reminderID = reminder.id
                        wkReminder.channelID = reminder.channel_id
                        wkReminder.channelType = reminder.channel_type
                        wkReminder.messageSeq = reminder.message_seq
                        wkReminder.type = reminder.reminder_type
                        wkReminder.isLocate = reminder.is_locate
                        wkReminder.text = reminder.text
                        wkReminder.version = reminder.version
                        wkReminder.messageID = reminder.message_id
                        wkReminder.uid = reminder.uid
                        wkReminder.done = reminder.done
                        wkReminder.data = reminder.data
                        wkReminder.publisher = reminder.publisher
                        // Reminders published by the current user count as done
                        if (!TextUtils.isEmpty(wkReminder.publisher) && reminder.publisher == uid) {
                            wkReminder.done = 1
                        }
                        reminders.add(wkReminder)
                    }
                    WKIM.getInstance().reminderManager.saveOrUpdateReminders(reminders)
                }
            }

            // Kind 26 updates the sent-envelope totals and then the paged list. The fragment's
            // page decides whether the new items replace or extend the adapter data.
            26 -> {
                val result = obj as EnvelopeSentList?
                val fragment = target as EnvelopeRecordsFragment
                if (result != null) {
                    fragment.totalCount = result.totalCount
                    fragment.binding.countTv.text =
                        fragment.getString(R.string.red_envelop_send_num, result.totalCount)
                    // totalAmount is divided by 100 and shown with two decimals, so 12345 becomes
                    // 123.45. String.format uses the default locale, so the decimal separator can
                    // differ.
                    val amount = String.format("%.2f", result.totalAmount.toDouble() / 100.0)
                    fragment.binding.amountTv.text = amount
                    if (result.list != null) {
                        // The first page clears old rows, so a refresh replaces the list instead
                        // of appending duplicates.
                        if (fragment.page == 1) {
                            fragment.adapter.data.clear()
                        }
                        fragment.adapter.addData(result.list)
                        // A page with 20 or more items leaves load-more open; for example, 20
                        // items call loadMoreComplete, while 7 items end loading.
                        if (!result.list.isEmpty() && result.list.size >= 20) {
                            Log.d("EnvelopeRecordsFragment", "onSuccess: finishLoadMore-----\u53d1\u51fa---------")
                            fragment.adapter.loadMoreModule.loadMoreComplete()
                        } else {
                            Log.d("EnvelopeRecordsFragment", "onSuccess: nomo-----\u53d1\u51fa00000---------")
                            fragment.adapter.loadMoreModule.loadMoreEnd(false)
                        }
                    } else {
                        Log.d("EnvelopeRecordsFragment", "onSuccess: nomo-----\u53d1\u51fa111111111---------")
                        fragment.adapter.loadMoreModule.loadMoreEnd(false)
                    }
                } else {
                    Log.d(
                        "EnvelopeRecordsFragment",
                        "onSuccess: finishLoadMore-----\u53d1\u51fa-result null---------"
                    )
                    fragment.adapter.loadMoreModule.loadMoreComplete()
                }
            }

            else -> {
                // Any other kind dismisses the send screen's loading popup and closes its hosting
                // activity.
                val fragment = target as SendEnvelopeFragment
                fragment.loadingPopup.dismiss()
                fragment.requireActivity().finish()
            }
        }
    }

    /**
     * Each kind that onSuccess forwards also gets its failures here with the raw code and msg.
     * Kind 16 drops failures without notice, and kind 5 only shows a toast.
     */
    override fun onFail(code: Int, msg: String?) {
        when (kind) {
            5 -> Toaster.instance.show(2, msg)
            8 -> (target as CommonResultListener).onResult(code, msg)
            9 -> (target as CommonResultListener).onResult(code, msg)
            10 -> (target as CommonResultListener).onResult(code, msg)
            11 -> (target as CommonResultListener).onResult(code, msg)
            12 -> (target as StatusListCallback).onListResult(msg, null, code)
            // A failed group fetch passes a null entity, so the callback must handle null.
            13 -> (target as GroupInfoCallback).onGroupInfo(code, msg, null)
            14 -> (target as GroupInfoCallback).onResult(code, msg)
            16 -> {}
            26 -> {
                Log.d("EnvelopeRecordsFragment", "onFail: finishLoadMore-----\u53d1\u51fa---------")
                Toaster.instance.show(2, msg)
                (target as EnvelopeRecordsFragment).adapter.loadMoreModule.loadMoreFail()
            }

            else -> {
                Toaster.instance.show(msg)
                (target as SendEnvelopeFragment).loadingPopup.dismiss()
            }
        }
    }

    private fun ignoreResult(code: Int, msg: String?) {}

    /**
     * Cancelling closes the MailListActivity held in target.
     */
    override fun onCancel() {
        (target as MailListActivity).finish()
    }

    /**
     * Only a grant does anything. It shows a spinner popup and starts reading contacts; the popup
     * is handed to the ContactsObserver that receives the results.
     */
    override fun onResult(granted: Boolean) {
        if (granted) {
            val activity = target as MailListActivity
            val settings = PopupConfig()
            settings.dismissOnBackPressed = true
            settings.dismissOnTouchOutside = true
            settings.autoDismiss = true
            settings.hasShadowBg = false
            settings.atView = null
            settings.watchView = null
            settings.borderRadius = 15.0f
            settings.autoOpenSoftInput = false
            settings.moveUpToKeyboard = true
            settings.hasStatusBarShadow = false
            settings.hasStatusBar = true
            settings.offset = 0
            settings.centerHorizontal = false
            settings.clickThrough = false
            settings.keepScreenOn = false
            val title = activity.getString(com.chat.uikit.R.string.loading)
            val style = LoadingPopupView.Style.Spinner
            val view = LoadingPopupView(activity)
            view.setTitle(title)
            view.setStyle(style)
            view.popupConfig = settings
            view.show()
            val source = ContactsSource(activity)
            // The source runs on the IO scheduler while the observer gets results on the main
            // thread; subscribeOn applies to the source wherever it appears in the chain.
            ObservableCreate(source).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(ContactsObserver(activity, view))
        }
    }

    /**
     * Target must be a function that maps a ClassDescriptor to another one. Each supertype's
     * classifier is unwrapped to its original first, and a null mapping keeps that original, so
     * every supertype that resolves to a class yields exactly one neighbour.
     */
    override fun getNeighbors(current: Any?): Iterable<*> {
        // Supertypes whose classifier does not resolve to a ClassDescriptor add nothing.
        val supertypes = (current as ClassDescriptor).typeConstructor.supertypes
        val neighbors = ArrayList<ClassDescriptor>()
        for (supertype in supertypes as Iterable<KotlinType>) {
            val classifier = supertype.constructor.declarationDescriptor
            val original = classifier?.original
            val classDescriptor = original as? ClassDescriptor
            var neighbor: ClassDescriptor? = null
            if (classDescriptor != null) {
                neighbor = (target as (ClassDescriptor) -> ClassDescriptor?)(classDescriptor)
                if (neighbor == null) {
                    neighbor = classDescriptor
                }
            }
            if (neighbor != null) {
                neighbors.add(neighbor)
            }
        }
        return neighbors
    }


    /**
     * The argument is ignored; any call reloads the WalletActivity and returns null.
     */
    override fun invoke(value: Any?): Any? {
        (target as WalletActivity).reload()
        return null
    }


    /**
     * Target must be a SingleSendActivity. On code 200 the entered amount is checked against the
     * user's info before the pay-password dialog opens; any other code dismisses the loading popup
     * and shows msg.
     */
    override fun onUserInfo(code: Int, msg: String?, info: UserInfo?) {
        val activity = target as SingleSendActivity
        if (code == 200) {
            // The amount is converted to hundredths and rounded, so if parseAmount returns 12.34
            // the amount is 1234.
            val amount = Math.round(
                SingleSendActivity.parseAmount(
                    activity.wkVBinding.amountEt.text.toString()
                ) * 100.0
            ).toInt()
            // At code 200, info must not be null. Without a payment password the flow stops and
            // opens PayPwdActivity with modify set to false.
            if (!info!!.password_new_set) {
                Toaster.instance.show(activity.getString(R.string.no_pay_pwd))
                activity.loadingPopup.dismiss()
                val intent = Intent(activity, PayPwdActivity::class.java)
                intent.putExtra("modify", false)
                activity.startActivity(intent)
                return
            }
            // The amount is compared directly with account_count; an equal amount passes, and a
            // larger one shows the shortage tip and stops.
            if (amount > info.account_count) {
                activity.wkVBinding.tipTv.visibility = View.VISIBLE
                activity.wkVBinding.tipTv
                    .setText(R.string.red_envelope_wallet_amount_not_enough)
                activity.loadingPopup.dismiss()
                return
            }
            activity.wkVBinding.tipTv.visibility = View.GONE
            // The handler gets the amount in hundredths and this object, so the password step
            // reports back through this class.
            PayDialogs.showPayPasswordDialog(
                activity,
                activity.getString(R.string.normal_red_envelope),
                activity.wkVBinding.amountEt.text.toString(),
                PayPasswordHandler(amount, 4, this)
            )
        } else {
            activity.loadingPopup.dismiss()
            activity.showToast(msg)
        }
    }

    /**
     * This method and the three getters below read target, which must be an
     * ExtendedFloatingActionButton; createLayoutParams does not use target.
     */
    override fun extractFullWidth(): Int {
        val button = target as ExtendedFloatingActionButton
        // Example: measured 56, collapsedPadding 16, and extended paddings 20 and 20 give 56 - 32
        // + 40 = 64.
        // The extended paddings are the button's own paddings; unless a collapsed size is set, the
        // collapsed padding is the smaller of the two.
        return button.measuredWidth - Math.min(button.paddingStart, button.paddingEnd) * 2 + button.paddingStart + button.paddingEnd
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * The horizontal offset is the start padding.
     */
    override fun getOffsetX(): Int {
        return (target as ExtendedFloatingActionButton).paddingStart
    }

    /**
     * The vertical offset reuses the end padding.
     */
    override fun getOffsetY(): Int {
        return (target as ExtendedFloatingActionButton).paddingEnd
    }

    /**
     * Both dimensions wrap content, whatever the target.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Kind 3 means target is a WKLoginActivity; every other kind is cast to WKRegisterActivity.
     * Both show the same privacy page.
     */
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as WKLoginActivity).showWebView("https://chat-app.example/privacy.html")
            else -> (target as WKRegisterActivity).showWebView("https://chat-app.example/privacy.html")
        }
    }

    /**
     * The failure is logged at error level first. Forwarding is skipped when target is null, but a
     * non-null target that is not a LogUploadCallback throws.
     */
    override fun onLogFailed(msg: String?) {
        Log.e("Logan", "publishRecently，日志上传失败，日志名称= $msg")
        val callback = target as LogUploadCallback?
        callback?.onLogFailed(msg)
    }

    /**
     * Mirrors onLogFailed at info level, with the same null handling.
     */
    override fun onLogUploaded(msg: String?) {
        Log.i("Logan", "publishRecently，日志上传成功，日志名称= $msg")
        val callback = target as LogUploadCallback?
        callback?.onLogUploaded(msg)
    }

    /**
     * For kind 29 this returns the description written so far; other kinds use the default object
     * string.
     */
    override fun toString(): String {
        return when (kind) {
            29 -> (target as StringBuilder).toString()
            else -> super.toString()
        }
    }

    /**
     * Requires a StringBuilder target (kind 29). An IOException from the Appendable call is
     * rethrown unchecked with the description message.
     */
    fun appendChar(c: Char) {
        try {
            (target as StringBuilder as Appendable).append(c)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /**
     * A null text is passed on as a null CharSequence, and StringBuilder then appends the four
     * characters null.
     */
    override fun appendText(text: String?) {
        try {
            (target as StringBuilder as Appendable).append(text as CharSequence?)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /** Writes [value] in a Java-like literal form. */
    override fun appendValue(value: Any?): CallbackHandler {
        // Null writes the bare word null, without angle brackets.
        if (value == null) {
            appendText("null")
        } else if (value is String) {
            appendChar('"')
            for (index in 0 until value.length) {
                appendEscaped(value[index])
            }
            appendChar('"')
        } else if (value is Char) {
            appendChar('"')
            appendEscaped(value)
            appendChar('"')
        } else if (value is Short) {
            appendChar('<')
            appendText(safeToString(value))
            appendText("s>")
        } else if (value is Long) {
            appendChar('<')
            appendText(safeToString(value))
            appendText("L>")
        } else if (value is Float) {
            appendChar('<')
            appendText(safeToString(value))
            appendText("F>")
        } else if (value.javaClass.isArray) {
            if (!value.javaClass.isArray) {
                throw IllegalArgumentException("not an array")
            }
            // Elements are read by reflection and written recursively, so a primitive int array
            // [1, 2] becomes [<1>, <2>] and nested arrays nest their brackets.
            appendText("[")
            var index = 0
            var separated = false
            while (index < ReflectArray.getLength(value)) {
                // The separator goes before every element except the first, so an empty array
                // gives [].
                if (separated) {
                    appendText(", ")
                }
                appendValue(ReflectArray.get(value, index))
                index++
                separated = true
            }
            appendText("]")
        } else {
            // Any other value is written as its safe string in angle brackets.
            appendChar('<')
            appendText(safeToString(value))
            appendChar('>')
        }
        return this
    }

    /**
     * Tab, newline, carriage return and double quote become two-character backslash escapes; all
     * other characters are written unchanged.
     */
    fun appendEscaped(c: Char) {
        when (c) {
            '\t' -> appendText("\\t")
            '\n' -> appendText("\\n")
            '\r' -> appendText("\\r")
            '"' -> appendText("\\\"")
            else -> appendChar(c)
        }
    }

    /** Pushes [rope] onto the stack, merging pieces so the rope stays balanced by depth. */
    fun opCompileRecipe(rope: kotlin.reflect.jvm.internal.impl.protobuf.RopePiece) {
        // A piece for which isBalanced() is true is placed on the stack; any other piece must be a
        // RopeNode and is split below.
        if (rope.isBalanced()) {
            // The depth is the index of the largest minLengthByDepth entry not above size. A miss
            // returns -(insertion+1), so a size between the entries at indexes 4 and 5 gives -6
            // and then depth 4; an exact hit keeps its index.
            val size = rope.size()
            val minLengths = RopeNode.minLengthByDepth
            var depth: Int =
                Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth = -(depth + 1) - 1
            }
            // The threshold for the next depth decides whether to merge. If the stack is empty or
            // its top is at least this long, the piece is pushed unchanged at the end of the
            // method.
            val minLengthForDepth = minLengths[depth + 1]
            val prefixesStack = target as Stack<kotlin.reflect.jvm.internal.impl.protobuf.RopePiece>
            if (!prefixesStack.isEmpty() && prefixesStack.peek().size() < minLengthForDepth) {
                // Every stacked prefix shorter than the current depth's minimum is joined into
                // left, with older pieces as left children, so byte order is kept.
                val minLength = minLengths[depth]
                var left = prefixesStack.pop()
                while (!prefixesStack.isEmpty() && prefixesStack.peek().size() < minLength) {
                    val older = prefixesStack.pop()
                    left = RopeNode(older, left)
                }
                // The joined prefixes become the left side and the new piece the right side.
                var newRope = RopeNode(left, rope)
                // The depth is recomputed on each pass because newRope grows. Stacked pieces keep
                // being absorbed until the top reaches the minimum length of the depth above
                // newRope.
                while (!prefixesStack.isEmpty()) {
                    val depthLengths = RopeNode.minLengthByDepth
                    var ropeDepth: Int = Arrays.binarySearch(depthLengths, newRope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth = -(ropeDepth + 1) - 1
                    }
                    val nextDepth = ropeDepth + 1
                    if (prefixesStack.peek().size() >= depthLengths[nextDepth]) {
                        break
                    }
                    val newLeft = prefixesStack.pop()
                    newRope = RopeNode(newLeft, newRope)
                }
                // Only the merged rope goes back on the stack, replacing all the pieces it
                // absorbed.
                prefixesStack.push(newRope)
                return
            }
            prefixesStack.push(rope)
            return
        }
        // An unbalanced piece must be a RopeNode; anything else stops with
        // IllegalArgumentException naming its class.
        if (rope !is RopeNode) {
            val typeName = rope.javaClass.toString()
            val length = typeName.length
            val message = StringBuilder(length + 49).append("Has a new type of ByteString been created? Found ")
                .append(typeName).toString()
            throw IllegalArgumentException(message)
        }
        // An unbalanced node is split and its left half is pushed before its right half, so pieces
        // reach the stack in order.
        val node: RopeNode = rope
        opCompileRecipe(node.left)
        opCompileRecipe(node.right)
    }

    /**
     * Argument values, class literals, enums and nested annotations are all ignored;
     * visitAnnotation returns null, so nested annotations are not visited.
     */
    override fun visitEnd() {}

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {}

    override fun visit(name: Name?, value: Any?) {}

    override fun visitAnnotation(name: Name?, classId: ClassId): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
        return null
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {}

    /**
     * Only an array argument named b gets a visitor, which receives this handler and 2; any other
     * name returns null. A null name throws because of the non-null assertion.
     */
    override fun visitArray(name: Name?): KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor? {
        if ("b" == name!!.asString()) {
            return ArrayValueVisitor(this, 2)
        }
        return null
    }

    /**
     * Target must be a PackageFragmentProvider. Fragments are checked in the order the provider
     * returns them.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        // Only fragments of type BuiltInsPackageFragmentImpl are searched, and the first non-null
        // class data wins. Null means no fragment knows the class.
        for (fragment in (target as PackageFragmentProvider).getPackageFragments(classId.packageFqName)) {
            if (fragment is BuiltInsPackageFragmentImpl) {
                val classData = fragment.classDataFinder.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun safeToString(value: Any?): String {
            return try {
                value.toString()
            } catch (e: Exception) {
                value!!.javaClass.name + "@" + Integer.toHexString(value.hashCode())
            }
        }

        @JvmStatic
        fun describe(value: SelfDescribable): String {
            val description = CallbackHandler(29)
            value.describeTo(description)
            return (description.target as StringBuilder).toString()
        }
    }
}
