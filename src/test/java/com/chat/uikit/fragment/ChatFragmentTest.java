package com.chat.uikit.fragment;

import static org.junit.Assert.assertEquals;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    @Test
    public void unpinningClearsTheKnownChannelsTop() {
        WKChannel pinned = new WKChannel("top-1", (byte) 1);
        pinned.top = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(pinned);

        ChatFragment.setChannelTop(new ChatFragment(), "top-1", (byte) 1, 0);
        assertEquals(0, pinned.top);
    }
}
