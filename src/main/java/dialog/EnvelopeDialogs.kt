package dialog

import android.app.AlertDialog
import android.content.Context
import app.velmetix.EnvelopeClaimCallback
import com.chat.redenvelop.R
import com.chat.redenvelop.model.EnvelopeDetail
import com.chat.redenvelop.model.RedEnvelopContent

object EnvelopeDialogs {
    /** Shows the unopened envelope: its greeting, or the default wish. */
    @JvmStatic
    fun showOpenDialog(context: Context, clientMsgNO: String?, content: RedEnvelopContent, detail: EnvelopeDetail, callback: EnvelopeClaimCallback): AlertDialog {
        val greeting = content.packet?.metadata?.greeting
        return AlertDialog.Builder(context).setMessage(if (greeting.isNullOrEmpty()) context.getString(R.string.red_envelope_wish) else greeting).show()
    }
}
