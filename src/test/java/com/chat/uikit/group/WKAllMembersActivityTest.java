package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WKAllMembersActivityTest {
    @Test
    public void aLoadedPageIsAppendedAndAFailedOneKeepsTheMembers() {
        WKAllMembersActivity activity = Robolectric.buildActivity(WKAllMembersActivity.class).get();
        List<Object> members = new ArrayList<>(Arrays.asList("m1"));
        WKAllMembersActivity.handleMembersResult(activity, members, Arrays.asList("m2", "m3"));
        WKAllMembersActivity.handleMembersResult(activity, members, null);
        assertEquals(Arrays.asList("m1", "m2", "m3"), members);
    }
}
