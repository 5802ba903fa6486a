package tasks

import android.content.Intent
import android.provider.MediaStore
import com.chat.uikit.chat.ChatActivity
import uikit.actions.ChatMenuOwner

/** Runs once the camera permission is granted: kind 14 opens the camera from the chat. */
class ChatActivityTask(val kind: Int, val owner: ChatMenuOwner, val chatActivity: ChatActivity) : Runnable {
    override fun run() {
        if (kind == 14) chatActivity.startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }
}
