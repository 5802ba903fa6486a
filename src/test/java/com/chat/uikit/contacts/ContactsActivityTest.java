package com.chat.uikit.contacts;

import static org.junit.Assert.assertSame;

import com.chat.uikit.fragment.ContactsFragment;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    @Test
    public void aRefreshedContactIsEmittedAsStoredElseAsGiven() {
        WKChannel stored = new WKChannel("friend-1", (byte) 1);
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(stored);
        WKChannel unknown = new WKChannel("friend-2", (byte) 1);

        assertSame(stored, Observable.create(e -> ContactsActivity.subscribeChannel(null, new WKChannel("friend-1", (byte) 1), e)).blockingSingle());
        assertSame(unknown, Observable.create(e -> ContactsFragment.subscribeChannel(null, unknown, e)).blockingSingle());
    }
}
