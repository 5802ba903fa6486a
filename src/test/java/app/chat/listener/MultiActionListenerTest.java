/*
 * Exercises MultiActionListener, which takes two ints and a target and acts as a different
 * callback depending on how it is called. As an accessibility action it sets a side sheet's state.
 * As a player event it reports a media item transition. As a bottom sheet tap it calls the item
 * with a position. As a network result it edits the group manager list or shows a toast.
 */
package app.chat.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chat.base.entity.ImagePopupBottomSheetItem;
import com.chat.uikit.group.GroupManageActivity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ref.OwnerRef;

@RunWith(RobolectricTestRunner.class)
public class MultiActionListenerTest {
    @Test
    public void theAccessibilityCommandSetsTheSideSheetState() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        // The first int is the state to apply. perform is called with null arguments and must
        // return true.
        assertTrue(new MultiActionListener(SideSheetBehavior.STATE_HIDDEN, 0, behavior).perform(null));
        assertEquals(SideSheetBehavior.STATE_HIDDEN, behavior.getState());
    }

    @Test
    public void thePlayerEventTellsTheListenerOfTheTransition() {
        MediaItem item = MediaItem.fromUri("file:///a.mp4");
        Object[] got = new Object[2];
        // Here the first int is the transition reason and the target is the media item. Invoking a
        // listener must call onMediaItemTransition with both.
        new MultiActionListener(Player.MEDIA_ITEM_TRANSITION_REASON_SEEK, 0, item).invoke(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                got[0] = mediaItem;
                got[1] = reason;
            }
        });
        assertSame(item, got[0]);
        assertEquals(Player.MEDIA_ITEM_TRANSITION_REASON_SEEK, got[1]);
    }

    @Test
    public void theBottomSheetTapPassesThePositionToTheItem() {
        int[] clicked = {-1};
        // The first int, 2, is the position the item's click callback receives.
        new MultiActionListener(2, 0, new ImagePopupBottomSheetItem("save", 0, p -> clicked[0] = p)).onClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void aRemovedManagerLeavesTheListAndAFailureIsToasted() {
        // Builds a group manage screen through the full Robolectric lifecycle, so its manager
        // adapter exists before the list is filled.
        GroupManageActivity activity = Robolectric.buildActivity(GroupManageActivity.class).setup().get();
        List<WKChannelMember> members = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            WKChannelMember member = new WKChannelMember();
            member.memberName = name;
            members.add(member);
        }
        activity.managerAdapter.setList(members);
        // Kind 4 with index 1 and status 200 removes row 1 ("b"). That leaves "a" and "c", with
        // "c" now at index 1.
        new MultiActionListener(1, 4, new OwnerRef(activity)).onResult(200, "ok");
        assertEquals(2, activity.managerAdapter.getData().size());
        assertEquals("c", activity.managerAdapter.getData().get(1).memberName);
        // A non-200 status shows the message as a toast and must leave the list at two rows.
        new MultiActionListener(0, 4, new OwnerRef(activity)).onResult(500, "no right");
        assertEquals("no right", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.managerAdapter.getData().size());
    }
}
