package channels

import android.util.Log
import com.chat.base.entity.ChannelInfoEntity
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import listener.RequestListener

/** Stores a channel fetched from the server under the id and type it was asked for. */
class ChannelInfoCallback(val channelID: String?, val channelType: Byte) : RequestListener {
    override fun onSuccess(t: Any) {
        val channel = t as WKChannel
        channel.channelID = channelID
        channel.channelType = channelType
        WKIM.getInstance().channelManager.saveOrUpdateChannel(channel)
    }

    /** A settings update of a channel: logged, as the channel itself is what this callback stores. */
    fun onChannelInfo(action: Int, orgKey: String?, channel: ChannelInfoEntity?) {
        Log.d("ChannelInfo", "$channelID settings $action $orgKey")
    }

    override fun onFail(code: Int, msg: String) {
        Log.e("ChannelInfo", "fetch $channelID failed: $code $msg")
    }
}
