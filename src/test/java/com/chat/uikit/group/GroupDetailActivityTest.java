package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    @Test
    public void anAcceptedRemarkIsKeptAndTitledAndARefusedOneOnlyToasts() {
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class).setup().get();
        activity.groupChannel = new WKChannel("g1", (byte) 2);
        activity.groupChannel.channelName = "Team";

        GroupDetailActivity.handleRequestResult(activity, "Ours", 500, "refused");
        assertNull(activity.groupChannel.channelRemark);
        assertEquals("refused", ShadowToast.getTextOfLatestToast());

        GroupDetailActivity.handleRequestResult(activity, "Ours", 200, "");
        assertEquals("Ours", activity.groupChannel.channelRemark);
        assertEquals("Ours", activity.getTitle().toString());
    }
}
