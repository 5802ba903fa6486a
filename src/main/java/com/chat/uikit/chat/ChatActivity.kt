package com.chat.uikit.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import binding.ChatBinding
import chatadapter.MessageListAdapter
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKSendOptions
import com.lorvevan.wukongim.msgmodel.WKMessageContent
import com.chat.uikit.R
import com.chat.uikit.user.UserDetailActivity
import com.lorvevan.wukongim.entity.WKMsg
import conversation.ChatScreen

class ChatActivity : AppCompatActivity(), ChatScreen {
    @JvmField
    var channelId = ""
    @JvmField
    var channelType = 0
    @JvmField
    var unreadCount = 0
    lateinit var binding: ChatBinding
    private var refreshedChannel: WKChannel? = null

    /** The open chat's channel as last refreshed, else its id and type. */
    fun getChannel(): WKChannel = refreshedChannel ?: WKChannel(channelId, channelType.toByte())

    fun refreshChannelState(channel: WKChannel) {
        refreshedChannel = channel
    }

    fun refreshChannelTitle(channel: WKChannel) {
        title = if (channel.channelRemark.isNullOrEmpty()) channel.channelName else channel.channelRemark
    }

    fun refreshUserStatus(channel: WKChannel) {
        binding.titleBar.onlineCountView.text = if (channel.online == 1) getString(R.string.online) else ""
    }

    companion object {
        @JvmField
        var initMarker = 0
    }
    val chooseContactsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    val chooseFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** A tap on a sender's avatar or name opens that user's details. */
    fun onUserClick(uid: String, isLongClick: Boolean) {
        startActivity(Intent(this, UserDetailActivity::class.java).putExtra("uid", uid))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Shows the message being replied to above the input. */
    fun showReplyMessage(msg: WKMsg) {
        binding.replyView.text = msg.baseContentMsgModel?.displayContent
        binding.replyView.visibility = View.VISIBLE
    }

    lateinit var chatAdapter: MessageListAdapter

    /** Requests still running; the pending flag stays set until none remain. */
    @JvmField
    var pendingCount = 0
    @JvmField
    var isPending = false

    /** Scrolls to the message with this client number and marks its row; unknown numbers do nothing. */
    fun locateMessage(clientMsgNO: String?) {
        val index = chatAdapter.data.indexOfFirst { it.wkMsg.clientMsgNO == clientMsgNO }
        if (index < 0) return
        chatAdapter.data[index].highlighted = true
        chatAdapter.notifyItemChanged(index + chatAdapter.headerLayoutCount)
        binding.recyclerView.scrollToPosition(index + chatAdapter.headerLayoutCount)
    }

    /** The call asked for last ("video" or "audio"); placing it is the call service's work, which this program does not hold. */
    var requestedCall: String? = null

    fun startCall(callType: String) {
        requestedCall = callType
    }

    /** Sends the content to this chat's channel; no content, nothing sent. */
    fun sendContent(content: WKMessageContent?) {
        if (content == null) return
        WKIM.getInstance().msgManager.sendWithOptions(content, WKChannel(channelId, channelType.toByte()), WKSendOptions())
    }
}
