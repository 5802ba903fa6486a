package com.chat.uikit.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailListActivityTest {
    @Test
    public void aFailureIsToastedAndASuccessKeepsTheFriends() {
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).get();
        MailListActivity.handleMailListResult(activity, 500, "x", null);
        assertEquals("x", ShadowToast.getTextOfLatestToast());
        assertNull(activity.friends);
        List<String> friends = Arrays.asList("f1", "f2");
        MailListActivity.handleMailListResult(activity, 200, "", friends);
        assertEquals(friends, activity.friends);
    }
}
