package dialog

import android.content.Context
import app.velmetix.EnvelopeClaimCallback
import callback.CallbackDispatcher
import com.chat.redenvelop.R
import com.chat.redenvelop.model.EnvelopeDetail
import com.chat.redenvelop.model.RedEnvelopContent
import com.chat.redenvelop.pop.RedEnvelopePop
import redpacket.RedPacketModel

object EnvelopeDialogs {
    /** Shows the unopened envelope with its greeting, or the default wish; a tap on imgRattan claims it. */
    @JvmStatic
    fun showOpenDialog(context: Context, clientMsgNO: String?, content: RedEnvelopContent, detail: EnvelopeDetail, callback: EnvelopeClaimCallback): RedEnvelopePop {
        val greeting = content.packet?.metadata?.greeting
        val pop = RedEnvelopePop(context)
        pop.resultView.text = if (greeting.isNullOrEmpty()) context.getString(R.string.red_envelope_wish) else greeting
        pop.imgRattan.setOnClickListener {
            pop.openTime = System.currentTimeMillis()
            it.isEnabled = false
            pop.packetEntryAnimator.start()
            RedPacketModel.instance.claim(clientMsgNO, CallbackDispatcher(pop, 2))
        }
        pop.show()
        return pop
    }
}
