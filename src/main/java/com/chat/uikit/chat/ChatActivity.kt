package com.chat.uikit.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.listener.ChannelRefreshListener
import app.chat.task.ActionRunnable
import app.velmetix.RedEnvelopeProvider
import binding.ChatBinding
import chatadapter.MessageListAdapter
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import chatpanel.ForbiddenViewHolder
import com.chat.base.config.AppConfig
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKSendOptions
import com.lorvevan.wukongim.msgmodel.WKMessageContent
import com.chat.uikit.R
import com.chat.uikit.user.UserDetailActivity
import com.lorvevan.wukongim.entity.WKMsg
import com.lorvevan.wukongim.interfaces.IMsgListener
import conversation.ChatScreen
import menu.ChatToolbarMenu
import msgprovider.CallMsgProvider
import msgprovider.CardMsgProvider
import msgprovider.FileMsgProvider
import msgprovider.MultiForwardMsgProvider
import uikit.actions.ChatActionHandler
import uikit.actions.ChatMenuHandler
import uikit.actions.ChatMenuOwner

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

        /** The key of the open chat's listeners on the IM client's managers; a newer chat takes it over. */
        private const val LISTENER_KEY = "ChatActivity"
    }
    val chooseContactsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    val chooseFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** A tap on a sender's avatar or name opens that user's details. */
    fun onUserClick(uid: String, isLongClick: Boolean) {
        startActivity(Intent(this, UserDetailActivity::class.java).putExtra("uid", uid))
    }

    /**
     * The rows follow this channel's stored messages: a new one is added at the end and scrolled to, a
     * changed one drawn again, a deleted one removed.
     */
    private val msgListener = object : IMsgListener {
        override fun onAdded(msg: WKMsg, isFresh: Boolean) = ofChannel(msg) {
            chatAdapter.addData(chatAdapter.data.size, ChatMessage(msg))
            binding.recyclerView.scrollToPosition(chatAdapter.itemCount - 1)
        }

        override fun onChanged(msg: WKMsg) = ofChannel(msg) { row(msg)?.let { chatAdapter.notifyItemChanged(it + chatAdapter.headerLayoutCount) } }

        override fun onDeleted(msg: WKMsg) = ofChannel(msg) { row(msg)?.let { chatAdapter.removeAt(it) } }
    }

    private fun isOfChannel(msg: WKMsg) = msg.channelID == channelId && msg.channelType.toInt() == channelType

    private fun ofChannel(msg: WKMsg, change: () -> Unit) {
        if (isOfChannel(msg)) runOnUiThread(change)
    }

    private fun row(msg: WKMsg): Int? = chatAdapter.data.indexOfFirst { it.wkMsg === msg }.takeIf { it >= 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        channelId = intent.getStringExtra("channelId") ?: ""
        channelType = intent.getByteExtra("channelType", 0).toInt()
        chatAdapter = MessageListAdapter(this)
        for (provider in listOf(ChatItemProvider(), RedEnvelopeProvider(), FileMsgProvider(), CardMsgProvider(), CallMsgProvider(), MultiForwardMsgProvider())) {
            chatAdapter.addItemProvider(provider)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = chatAdapter
        val im = WKIM.getInstance()
        chatAdapter.setList(im.msgManager.all.filter(::isOfChannel).map(::ChatMessage))
        im.msgManager.addOnMsgListener(LISTENER_KEY, msgListener)

        // The toolbar above the input: album, multi-album, file and emoji.
        val owner = ChatMenuOwner.instance
        for (entry in (0..2).map { ChatMenuHandler(owner, it).invoke(null) } + ChatActionHandler(8).invoke(null)) {
            val menu = entry as ChatToolbarMenu
            val button = ImageView(this)
            button.setImageResource(menu.icon)
            button.setOnClickListener { menu.provider.handleActivity(this) }
            binding.toolbarLayout.addView(button)
        }

        val panel = ForbiddenViewHolder(this)
        val root = binding.rootLayout as ViewGroup
        for (view in listOf(panel.forbiddenView, panel.bannedView, panel.flameView, panel.flameTipView)) {
            root.addView(view, root.indexOfChild(binding.toolbarLayout))
        }
        im.channelManager.addOnRefreshChannelInfo(LISTENER_KEY, ChannelRefreshListener(this, 5))
        im.channelManager.addOnRefreshChannelInfo("$LISTENER_KEY panel", ChannelRefreshListener(panel, 6))
        // Asked only once a boot has named the API, as the conversation list does.
        if (!AppConfig.getBootInfo()?.apiUrl.isNullOrEmpty()) {
            ChatActionHandler(0).onGetChannelInfo(channelId, channelType.toByte(), null)
        }
        unreadCount = im.conversationManager.conversations.firstOrNull { it.channelID == channelId && it.channelType.toInt() == channelType }?.unreadCount ?: 0
        binding.recyclerView.post(ActionRunnable(this, 15))
    }

    override fun onDestroy() {
        val im = WKIM.getInstance()
        im.msgManager.removeOnMsgListener(LISTENER_KEY)
        im.channelManager.removeRefreshChannelInfo(LISTENER_KEY)
        im.channelManager.removeRefreshChannelInfo("$LISTENER_KEY panel")
        super.onDestroy()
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
