package com.chat.uikit.chat

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.chat.uikit.user.UserDetailActivity
import conversation.ChatScreen

class ChatActivity : AppCompatActivity(), ChatScreen {
    var channelId = ""
    var channelType = 0
    val chooseContactsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    val chooseFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** A tap on a sender's avatar or name opens that user's details. */
    fun onUserClick(uid: String, isLongClick: Boolean) {
        startActivity(Intent(this, UserDetailActivity::class.java).putExtra("uid", uid))
    }
}
