/*
 * Routes taps on the chat fragment's views by the action code given at construction. 0 opens the
 * contacts screen, 1 goes to ChatFragment's header handler, and 2 asks the shared pool to show the
 * PC login view. Any other code, negative ones included, goes to the menu handler.
 */
package chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.fragment.ChatFragment;

import pool.ArrayPools;

public final class ChatClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch and is fixed for the listener's lifetime.
     */
    public final int action;
    public final ChatFragment fragment;

    public ChatClickListener(ChatFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Context context = fragment.getActivity();
                int initMarker = ContactsActivity.initMarker;
                context.startActivity(new Intent(context, ContactsActivity.class));
                break;
            case 1:
                ChatFragment.handleHeaderClick(fragment);
                break;
            case 2:
                ArrayPools.arrayPool.invoke(fragment.getActivity(), "show_pc_login_view");
                break;
            default:
                ChatFragment.handleMenuClick(fragment);
                break;
        }
    }
}
