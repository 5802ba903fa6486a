/*
 * Takes one refreshed channel and updates the contact list held by the contacts screen when kind
 * is 0, or by the contacts fragment for any other kind. A match needs the same channel id and the
 * same channel type.
 */
package app.chat.listener;

import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.fragment.ContactsFragment;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Puts a refreshed contact into the contacts screen (kind 0) or tab (kind 2) in place of its old
 * entry, and shows the rows again.
 */
public final class RefreshResultConsumer implements Consumer<WKChannel> {
    private final Object target;
    private final int kind;

    public RefreshResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(WKChannel channel) {
        List<WKChannel> contacts = kind == 0 ? ((ContactsActivity) target).contacts : ((ContactsFragment) target).contacts;
        for (int i = 0; i < contacts.size(); i++) {
            // Example: with [A/1, B/1], an incoming B/1 replaces index 1, while B/2 is appended as
            // a third entry.
            if (contacts.get(i).channelID.equals(channel.channelID) && contacts.get(i).channelType == channel.channelType) {
                contacts.set(i, channel);
                show();
                // Returns after the first match, so only one entry is replaced even if the list
                // holds duplicates.
                return;
            }
        }
        contacts.add(channel);
        show();
    }

    private void show() {
        // Same kind rule as accept: 0 is the activity, any other value the fragment.
        if (kind == 0) {
            ((ContactsActivity) target).showContacts();
        } else {
            ((ContactsFragment) target).showContacts();
        }
    }
}
