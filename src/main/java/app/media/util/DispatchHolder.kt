/*
 * Wraps a kind tag and two untyped slots, target and payload, so that one class can stand in for
 * many callback interfaces. Each constructor fixes kind and fills the slots. Each callback method
 * then casts the slots to the types that its own caller must have supplied. Some methods branch on
 * kind, such as onSuccess and onFail for kinds 2 and 7. Others assume one layout: FAB sizing
 * expects a host in target and the button in payload, while ZXing helpers expect a BitMatrix in
 * target. A wrong pairing fails with ClassCastException only when the method runs.
 */
package app.media.util

import android.graphics.Matrix
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCaptureSession.CaptureCallback
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.CaptureSessionHandler
import androidx.camera.camera2.internal.CaptureCallbackExecutorWrapper
import androidx.camera.core.CameraXStarter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.WindowInsetsCompat
import api.ResultCallback
import app.dispatch.DispatchRunnable
import com.google.zxing.common.BitMatrix
import cache.CacheSource
import chat.CallbackHandler
import chat.FabSize
import chatitem.ChatMessage
import chatitem.ChatItemProvider
import com.chat.base.common.ChatCommon
import com.chat.base.config.UserConfig
import com.chat.base.net.entity.CommonResponse
import com.chat.uikit.chat.ChatActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ViewUtils
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.lxj.xpopup.photoview.PhotoView
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKMsg
import com.lorvevan.wukongim.entity.WKSyncChat
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack
import com.google.android.exoplayer2.extractor.Extractor
import com.google.common.util.concurrent.FutureCallback
import com.google.android.exoplayer2.decoder.DecoderCounters
import chatadapter.MessageListAdapter
import net.RequestCallback
import results.CommonResultListener
import richtext.SpanText
import com.google.zxing.common.detector.WhiteRectangleDetector
import sticker.ListUtils
import sync.ChatSyncHelper
import uikit.actions.ChatActionHandler
import uikit.actions.ConversationSync
import java.lang.reflect.Constructor
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The kind value only steers branching inside this class: onSuccess checks 2 and 7, onFail checks
 * 7, and toString checks 15.
 */
class DispatchHolder : FutureCallback<Any?>, OnApplyWindowInsetsListener, RequestCallback, FabSize, ResultCallback, View.OnClickListener {
     /**
      * Usually the object that receives the forwarded call, such as a completer, a listener, a
      * session, a handler or a matrix.
      */
     var target:Any? = null;
     /**
      * Supporting data for the target, cast to whatever type the invoked method expects.
      */
     var payload:Any? = null;
     /**
      * Fixed at construction and never changed, so a holder cannot move between branches later.
      */
     val kind:Int;

     /**
      * Leaves target and payload null, so any method that casts them to a non-null type throws
      * until they are assigned.
      */
     constructor(){
          this.kind = 13;
     }

     /**
      * General form used when the caller picks the tag and both slots directly.
      */
     constructor(kind:Int,target:Any?, payload: Any?){
          this.kind = kind;
          this.target = target;
          this.payload = payload;
     }

     /**
      * Payload comes first in this signature and target third; flag is not stored.
      */
     constructor(payload:Any?,kind:Int,target: Any?,flag:Boolean){
          this.kind = kind;
          this.payload = payload;
          this.target = target;
     }

     /**
      * Reads state.value once, so the payload keeps that value even if the parser state later
      * changes.
      */
     constructor(state: com.alibaba.fastjson.util.ParserState){
          this.kind = 0;
          this.target = state;
          this.payload = state.value;
     }

     /**
      * Records the thread that built the holder, not the thread that later calls it.
      */
     constructor(target: Any?){
          this.kind = 9;
          this.target = target;
          this.payload = Thread.currentThread();
     }

     /**
      * Each holder gets its own empty concurrent map, so holders built from the same source share
      * no entries.
      */
     constructor(source: CacheSource){
          this.kind = 8;
          this.target = source;
          this.payload = ConcurrentHashMap<Any,Any>();
     }

     /**
      * Constructing WhiteRectangleDetector can throw NotFoundException, which reaches the caller
      * and leaves no holder built.
      */
     @Throws(NotFoundException::class)
     constructor(matrix: BitMatrix){
          this.kind = 3;
          this.target = matrix;
          this.payload = WhiteRectangleDetector(matrix);
     }

     /**
      * The session goes in target and its handler wrapper in payload; captureBurst2 and
      * startRepeating rely on exactly this pairing.
      */
     constructor( session: CameraCaptureSession,sessionHandler:CaptureSessionHandler){
          this.kind = 1;
          this.target = session;
          this.payload = sessionHandler;
     }

     /**
      * The flag starts false and is flipped by createExtractor once the extension class is found
      * missing.
      */
     constructor(handler:ChatActionHandler){
          this.kind = 14;
          this.target = handler;
          this.payload = AtomicBoolean(false);
     }

     /**
      * A null throwable fails the !! with NullPointerException before the completer is touched.
      */
     override fun onFailure(throwable: Throwable?) {
          (target as CallbackToFutureAdapter.Completer<Any?>).setException(throwable!!);
     }

     /**
      * Passes a fresh copy of the stored padding, so the delegate can change it without altering
      * the initial values kept in payload for later inset passes.
      */
     override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
          val newInitialPadding = ViewUtils.RelativePadding(0, 0, 0, 0);
          val initialPadding = payload as ViewUtils.RelativePadding;
          newInitialPadding.start = initialPadding.start;
          newInitialPadding.top = initialPadding.top;
          newInitialPadding.end = initialPadding.end;
          newInitialPadding.bottom = initialPadding.bottom;
          return (target as ViewUtils.OnApplyWindowInsetsListener).onApplyWindowInsets(v, insets, newInitialPadding);
     }

     /**
      * Kind 7 reports failure to the sync listener as a null result and drops code and msg; every
      * other kind passes both through unchanged.
      */
     override fun onFail(code: Int, msg: String) {
          if (this.kind == 7) {
               (this.target as ISyncConversationChatBack).onBack(null)
          } else {
               (target as CommonResultListener).onResult(code, msg)
          }
     }

     /**
      * Wraps listener so its callbacks run on executor, then submits the burst on the session with
      * the handler from payload, returning the session's capture sequence id.
      */
     @Throws(CameraAccessException::class)
     fun captureBurst2(requests: ArrayList<CaptureRequest>, executor: Executor, listener: CaptureCallback): Int {
          val callbackExecutor = CaptureCallbackExecutorWrapper(executor, listener)
          return (target as CameraCaptureSession).captureBurst(
               requests,
               callbackExecutor,
               (payload as CaptureSessionHandler).handler
          )
     }

     /**
      * If the parent is not a View, or its width is WRAP_CONTENT, the host's full width is used
      * instead. Otherwise the result is the parent width minus its horizontal padding and the
      * button's margins: for example 400 − (16 + 16) − (8 + 8) = 352.
      */
     override fun getWidth(): Int {
          val fab = payload as ExtendedFloatingActionButton;
          val host = target as CallbackHandler
          if (fab.getParent() is View) {
               val parentView = fab.getParent() as View
               val parentLp = parentView.getLayoutParams()
               if (parentLp != null && parentLp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Parent wraps its content: fall back to the host's width
                    return host.extractFullWidth();
               } else {
                    var parentContentWidth = parentView.getPaddingLeft() + parentView.getPaddingRight()
                    val fabLp = fab.getLayoutParams()
                    if (fabLp is ViewGroup.MarginLayoutParams) {
                         parentContentWidth += fabLp.leftMargin + fabLp.rightMargin
                    }
                    return parentView.getWidth() - parentContentWidth
               }
          } else {
               return host.extractFullWidth()
          }
     }

     /**
      * Reports the button's own end padding without adjustment.
      */
     override fun getPaddingEnd(): Int {
          val fab = payload as ExtendedFloatingActionButton
          return fab.paddingEnd
     }

     companion object {
          @JvmStatic
          fun nudgePoint(point: ResultPoint, centerX: Float, centerY: Float): ResultPoint {
               return ResultPoint(if (point.x < centerX) point.x - 1.0f else point.x + 1.0f,
                    if (point.y < centerY) point.y - 1.0f else point.y + 1.0f
               )
          }

          @JvmStatic
          fun interpolatePoint(from: ResultPoint, to: ResultPoint, lengthEst: Int): ResultPoint {
               return ResultPoint(
                    from.x + (to.x - from.x) / (lengthEst + 1).toFloat(),
                    from.y + (to.y - from.y) / (lengthEst + 1).toFloat()
               )
          }
     }


     fun postToHandler(counters: DecoderCounters) {
          // The empty block only waits until no other thread holds counters before posting.
          synchronized(counters) {
          }
          // target must be a Handler or null; when it is null, nothing is posted and counters is
          // not used.
          val handler: Handler? = target as Handler?
          if (handler != null) {
               handler.post(DispatchRunnable(16, this, counters));
          }

     }
     /**
      * Width is always MATCH_PARENT, and a height of 0 is reported as WRAP_CONTENT, so a
      * zero-height button still measures to its content.
      */
     override fun getLayoutParams(): ViewGroup.LayoutParams {
          val fab = payload as ExtendedFloatingActionButton
          val viewHeight = fab.layoutParams.height;

          return ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,if (viewHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT else viewHeight,
          )
     }

     override fun getPaddingStart(): Int {
          val fab = payload as ExtendedFloatingActionButton
          return fab.paddingStart
     }

     /**
      * host.target must be a View, because its measured height is the fallback in every path that
      * does not use the parent or the fixed height.
      */
     override fun getHeight(): Int {
          val fab = payload as ExtendedFloatingActionButton
          val viewHeight = fab.layoutParams.height
          val host = target as CallbackHandler
          val hostTarget = host.target as View

          // A height of -1 is MATCH_PARENT: the parent height minus its vertical padding and the
          // button's margins, for example 300 − (10 + 10) − (4 + 4) = 268.
          if (viewHeight == -1) {
               val parent = fab.parent as? View ?: return hostTarget.measuredHeight
               val parentLp = parent.layoutParams

               if (parentLp != null && parentLp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Parent wraps its content: fall back to the host's measured height
                    return hostTarget.measuredHeight
               } else {
                    var parentContentHeight = parent.paddingTop + parent.paddingBottom
                    (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                         parentContentHeight += topMargin + bottomMargin
                    }
                    return (parent.height - parentContentHeight)
               }
          }

          // A height of 0 or WRAP_CONTENT uses the host's measured height, and any fixed pixel
          // height is returned as is.
          return if (viewHeight == 0 || viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
               hostTarget.measuredHeight
          } else {
               viewHeight
          }
     }

     /**
      * Kind 2 completes the future with payload and ignores result; kind 7 handles a sync reply;
      * any other kind treats result as a CommonResponse.
      */
     override fun onSuccess(result: Any?) {
          if (this.kind == 2) {

               (target as CallbackToFutureAdapter.Completer<Any?>).set(payload as CameraXStarter);
               return;
          }

          if (this.kind == 7) {
               val syncChat: WKSyncChat? = result as WKSyncChat?;
               val backListener = target as ISyncConversationChatBack;
               // A missing reply, an empty uid or a uid other than the current user's are all
               // reported as a null result, and no sync state is touched.
               if (syncChat == null || TextUtils.isEmpty(syncChat.uid) || !syncChat.uid.equals(
                         UserConfig.getUid()
                    )
               ) {
                    backListener.onBack(null)
                    return
               }
               if (ListUtils.isNotEmpty(syncChat.conversations)) {
                    // Only checks that the ConversationSync singleton exists; the conversations
                    // themselves are not read here.
                    Objects.requireNonNull(ConversationSync.INSTANCE)
               }
               val status = syncChat.channel_status;
               val helper = payload as ChatSyncHelper;
               // Channel states are stored on the helper before the listener is called, so the
               // listener already sees them. The index is then reset to 0 before the next sync
               // round is scheduled and started.
               helper.channelStates = status
               backListener.onBack(syncChat)

               helper.syncIndex = 0
               ChatSyncHelper.scheduleSync(helper, 0L)
               helper.refreshStates()
               helper.syncNext()
               // Posts to the main looper with a 300 ms delay, so it runs after the synchronous
               // steps above have returned.
               Handler(Looper.getMainLooper()).postDelayed(androidx.camera.camera2.internal.SyncStep(1), 300)
               return;
          }

          var response = result as CommonResponse;
          // payload must hold a String here; it is passed with status 1 before the listener gets
          // the response's status and msg.
          ChatCommon.INSTANCE.updateStatus(payload as String,1,null);
          val code = response.status
          val msg = response.msg
          (target as CommonResultListener).onResult(code, msg)
     }


     /**
      * Accepts x in [0, width − 1] and y in (0, height − 1].
      */
     fun isInBounds(point: ResultPoint): Boolean {
          val image = target as BitMatrix;
          val width = image.width;
          val height = image.height;
          return point.x >= 0.0f && point.x <= width - 1 && point.y > 0.0f && point.y <= height - 1
     }

     /**
      * Walks a Bresenham line from aBlack toward bWhite and counts how often the pixel color
      * changes, for example pixels black, black, white, white along x = 0..3 give 1 transition.
      * The end y is clamped to the last row first.
      */
     fun countTransitions(
          aBlack: ResultPoint, bWhite: ResultPoint): Int {
           val image = target as BitMatrix
           var fromX = aBlack.x.toInt()
           var fromY = aBlack.y.toInt()
           var toX = bWhite.x.toInt()
           var toY = Math.min(image.height - 1, bWhite.y.toInt())

          // On a steep line the axes are swapped so x is always the major axis; each image.get
          // swaps them back when reading.
          val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
          if (steep) {
               run { val temp = fromX; fromX = fromY; fromY = temp }
               run { val temp = toX; toX = toY; toY = temp }
          }
          val dx = Math.abs(toX - fromX)
          val dy = Math.abs(toY - fromY)
          // The error term starts at −dx/2, so y advances once the accumulated dy passes half a
          // step, which rounds to the nearest pixel.
          var error = -dx / 2
          val ystep = if (fromY < toY) 1 else -1
          val xstep = if (fromX < toX) 1 else -1
          var transitions = 0
          var inBlack = image.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
          var x = fromX
          var y = fromY
          while (x != toX) {
               val isBlack = image.get(if (steep) y else x, if (steep) x else y)
               if (isBlack != inBlack) {
                    transitions++
                    inBlack = isBlack
               }
               error += dy
               if (error > 0) {
                    // Stops early once y has reached its end row, so the walk never steps past the
                    // target row.
                    if (y == toY) {
                         break
                    }
                    y += ystep
                    error -= dx
               }
               x += xstep
          }
          return transitions
      }

    @Throws(CameraAccessException::class)
    fun startRepeating(request: CaptureRequest, executor: Executor, listener: CaptureCallback): Int {
        val callbackExecutor = CaptureCallbackExecutorWrapper(executor, listener)
        return (target as CameraCaptureSession).setRepeatingRequest(
            request,
            callbackExecutor,
            (payload as CaptureSessionHandler).handler
        )
    }



    /**
     * Resolves the extension constructor under a lock on the flag. A ClassNotFoundException sets
     * the flag, so later calls return null at once without trying again. Any other lookup failure
     * is rethrown as RuntimeException, and the flag stays false.
     */
    fun createExtractor(vararg args: Any?): Extractor? {
        val extensionMissing = payload as AtomicBoolean;

        val extractorConstructor: Constructor<*>? = synchronized(extensionMissing){
            if (extensionMissing.get()){
                null
            } else {
                try {
                    //获取构造方法
                    (target as ChatActionHandler).newExtractorConstructor()
                } catch (e: ClassNotFoundException) {
                    extensionMissing.set(true)
                    null
                } catch (e: java.lang.Exception) {
                    throw RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (extractorConstructor == null){
            return null;
        }
        try {
            // args are spread straight into the constructor, so their count and types must match
            // the resolved signature or creation fails with IllegalStateException.
            return extractorConstructor.newInstance(*args) as Extractor;
        } catch (e: java.lang.Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e);
        }
     }

     /**
      * Copies the draw matrix from the payload view's attacher into the target's attacher. A null
      * target makes this a no-op, and the copy is applied only when the target shows a drawable.
      */
     fun syncMatrix() {
          val photoView = target as PhotoView? ?: return
          val photo = payload as PhotoView
          val drawMatrix = Matrix()

        drawMatrix.set(photo.attacher.matrix)
        val attacher = photoView.attacher

        if (attacher.imageView.drawable != null) {
            attacher.matrix.set(drawMatrix)
            attacher.applyMatrix()
        }
    }

    override fun onClick(v: View) {
        val itemProvider = target as ChatItemProvider
        val adapter = itemProvider.getAdapter() as MessageListAdapter

        val messageModel = payload as ChatMessage
        // Whether or not the message is a reply, its display text is still inserted below.
        val replyInfo = messageModel.wkMsg.baseContentMsgModel.reply

        val ctx = adapter.chatContext;
        if (replyInfo != null) {
            // 原始回复消息
            if (!TextUtils.isEmpty(replyInfo.message_id)) {
                val replyMessage: WKMsg? = WKIM.getInstance()
                    .getMsgManager()
                    .getWithMessageID(messageModel.wkMsg.baseContentMsgModel.reply.message_id)
                if (replyMessage != null) {
                    (ctx as ChatActivity).showReplyMessage(replyMessage)
                }
            }
        }

        val name =  messageModel.wkMsg.baseContentMsgModel.displayContent;

        val chatActivity = ctx as ChatActivity
        // The cursor position is read before the text is replaced, because setText moves the
        // cursor.
        val pos = chatActivity.binding.editText.selectionStart
        val editable = chatActivity.binding.editText.text
        Objects.requireNonNull(editable)
        val originalContent = editable.toString()
        // For example "hello" with the cursor at 2 and a name of "X" becomes "heXllo", and the
        // cursor ends at 3.
        val sb = StringBuilder(originalContent)
        // 将内容插入到光标位置
        sb.insert(pos, name)
        // 设置内容
        val newContent = sb.toString()
        // The whole text is reformatted through SpanText, so spans are rebuilt for the entire
        // content and not just the inserted part.
        chatActivity.binding.editText.setText(SpanText.format(chatActivity,newContent))
        // 光标移动到插入内容之后
        chatActivity.binding.editText.setSelection(pos + name.length)
    }

     fun getText(): String{
         // Throws ClassCastException unless payload holds a String.
         return payload as String;
     }

    override fun toString(): String {
        // Only kind 15 has a custom form, "payload, target", which needs both slots to be Strings;
        // every other kind uses the default Object form.
        when(kind){
            15 ->{
                return payload as String + ", " + target as String;
            }
        }
        return super.toString();
    }

}
