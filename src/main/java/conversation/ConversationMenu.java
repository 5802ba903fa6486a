package conversation;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.chat.uikit.R;
import com.chat.uikit.fragment.ChatFragment;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import app.callbacks.DispatchCallback;

/** The long-press menu of a conversation in the chat list. */
public final class ConversationMenu {
    public final ChatFragment fragment;

    public ConversationMenu(ChatFragment fragment) {
        this.fragment = fragment;
    }

    /** Delete (choice 1) or cancel (choice 0), handed to the conversation's callback. */
    public void show(WKUIConversationMsg conversation) {
        DialogInterface.OnClickListener choice = (dialog, which) ->
                new DispatchCallback(0, this, conversation).onClick(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
        new AlertDialog.Builder(fragment.requireContext())
                .setPositiveButton(R.string.str_delete, choice)
                .setNegativeButton(android.R.string.cancel, choice)
                .show();
    }
}
