package dialog

import android.content.Context
import api.ResultCallback
import app.velmetix.EnvelopeClaimCallback
import callback.CallbackDispatcher
import com.chat.redenvelop.R
import com.chat.redenvelop.model.EnvelopeDetail
import com.chat.redenvelop.model.RedEnvelopContent
import com.chat.redenvelop.pop.RedEnvelopePop
import redpacket.RedPacketModel

object EnvelopeDialogs {
    /**
     * Shows the unopened envelope with its greeting, or the default wish; a tap on imgRattan claims it.
     * The pop shows the claim's result, and after a successful claim the callback redraws the row.
     */
    @JvmStatic
    fun showOpenDialog(context: Context, clientMsgNO: String?, content: RedEnvelopContent, detail: EnvelopeDetail, callback: EnvelopeClaimCallback): RedEnvelopePop {
        val greeting = content.packet?.metadata?.greeting
        val pop = RedEnvelopePop(context)
        pop.resultView.text = if (greeting.isNullOrEmpty()) context.getString(R.string.red_envelope_wish) else greeting
        pop.imgRattan.setOnClickListener {
            pop.openTime = System.currentTimeMillis()
            it.isEnabled = false
            pop.packetEntryAnimator.start()
            val shown = CallbackDispatcher(pop, 2)
            RedPacketModel.instance.claim(clientMsgNO, object : ResultCallback {
                override fun onSuccess(result: Any?) {
                    shown.onSuccess(result)
                    callback.onSuccess(result)
                }

                override fun onFail(code: Int, msg: String?) = shown.onFail(code, msg)
            })
        }
        pop.show()
        return pop
    }
}
