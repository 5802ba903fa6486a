/*
 * Fills chatList once at creation with one unselected row per stored conversation, and shows them
 * in a list under a confirm button. A row tap goes to ChatCallbacks kind 0. The confirm button
 * sends the content held in ChatMenuOwner's pendingTarget to every selected chat and then closes
 * the screen. Conversations added after creation never appear.
 */
package com.chat.uikit.chat

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ChatCallbacks
import com.chat.base.config.UserConfig
import com.chat.uikit.R
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKMsg
import com.lorvevan.wukongim.msgmodel.WKMessageContent
import contact.SelectableContact
import uikit.actions.ChatMenuOwner

/** Picks the chats to forward to: the conversations, of which at most nine may be chosen. */
class ChooseChatActivity : AppCompatActivity() {
    @JvmField
    val chatList = ArrayList<SelectableContact>()
    @JvmField
    val adapter = ChooseChatAdapter(chatList)
    lateinit var sureButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (conversation in WKIM.getInstance().conversationManager.conversations) {
            chatList.add(SelectableContact(conversation.wkChannel))
        }
        sureButton = Button(this)
        sureButton.setText(R.string.sure)
        // INVISIBLE keeps the button's space in the layout, so the list does not jump when other
        // code shows it.
        sureButton.visibility = View.INVISIBLE
        sureButton.setOnClickListener {
            // Each selected chat gets its own WKMsg, so one tap sends one message per chosen chat.
            // With none selected, nothing is sent, but the screen still closes.
            for (chat in chatList.filter { it.selected }) {
                val msg = WKMsg()
                msg.channelID = chat.channel.channelID
                msg.channelType = chat.channel.channelType
                // pendingTarget must be a non-null WKMessageContent, or the cast throws. The same
                // content object is set on every message.
                msg.baseContentMsgModel = ChatMenuOwner.instance.pendingTarget as WKMessageContent
                msg.fromUID = UserConfig.getUid()
                WKIM.getInstance().msgManager.sendMessage(msg)
            }
            finish()
        }
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener(ChatCallbacks(this, 0))
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(sureButton)
        // A height of 0 with weight 1 makes the list fill the space below the button.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    /**
     * The dialog has only an OK button, and that button just dismisses it.
     */
    fun showSingleBtnDialog(msg: String) {
        AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, null).show()
    }
}
