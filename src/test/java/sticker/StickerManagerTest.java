/*
 * Tests StickerManager's separate roles. Relation checks read a personal channel's local extras.
 * Saving stickers writes rows to sticker_tab and records a version for platform 0. Robot sync
 * stores robots and their menus in the IM SDK's robot manager. Instances built with other type
 * numbers answer other callbacks. The tests share the app's database and singletons, and their ids
 * carry a "smt-" prefix.
 */
package sticker;

import static org.junit.Assert.*;

import android.media.CamcorderProfile;

import com.chat.base.entity.StickerEntity;
import com.chat.uikit.robot.entity.WKRobotMenuEntity;
import com.chat.uikit.robot.entity.WKSyncRobotEntity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.manager.RobotManager;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {
    /**
     * Builds a sticker with only its id and version set.
     */
    private static StickerEntity sticker(String id, String version) {
        StickerEntity s = new StickerEntity();
        s.emojiId = id;
        s.version = version;
        return s;
    }

    @Test
    public void relationFlagsComeFromThePersonalChannel() {
        WKChannel channel = new WKChannel("smt-u1", (byte) 1);
        channel.localExtra = new HashMap<>();
        // The int 1 reads as blacklisted while the string "1" does not read as deleted. The same
        // channel is still reported as unfollowed.
        channel.localExtra.put("be_blacklist", 1);
        channel.localExtra.put("be_deleted", "1");
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        assertTrue(StickerManager.isBlacklisted("smt-u1"));
        assertFalse(StickerManager.isDeleted("smt-u1"));
        assertTrue(StickerManager.isUnfollowed("smt-u1"));
        // A channel that was never saved reports neither blacklisted nor unfollowed.
        assertFalse(StickerManager.isBlacklisted("smt-u2") || StickerManager.isUnfollowed("smt-u2"));
    }

    @Test
    public void stickerSetIsUpsertedWithItsVersion() throws Exception {
        StickerManager manager = StickerManager.getInstance();
        // Id "1" appears twice, with versions "1" and "2". After this save the recorded platform-0
        // version is "2".
        manager.saveStickers(List.of(sticker("1", "1"), sticker("2", "1"), sticker("1", "2")), false);
        // An empty list leaves the recorded version unchanged.
        manager.saveStickers(List.of(), false);
        assertEquals("2", StickerManager.getStickerVersionPlatform0());
        manager.saveStickers(List.of(sticker("2", "3")), false);
        // A single save with true changes neither version: platform 0 stays "3" and platform 1
        // stays empty.
        manager.saveSticker(sticker("2", "4"), true);
        assertEquals("3", StickerManager.getStickerVersionPlatform0());
        assertEquals("", StickerManager.getStickerVersionPlatform1());
        assertEquals(4, android.database.DatabaseUtils.queryNumEntries(database.DatabaseHolder.provider.getSession().second, "sticker_tab"));
        // before the application gives its context there is no database, and nothing is saved
        java.lang.reflect.Field context = app.AppHolder.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(app.AppHolder.instance, null);
        manager.saveStickers(List.of(sticker("1", "5")), false);
        // With no context, the platform-0 version reads as empty.
        assertEquals("", StickerManager.getStickerVersionPlatform0());
    }

    @Test
    public void syncedRobotsAndMenusAreStored() {
        WKSyncRobotEntity robot = new WKSyncRobotEntity();
        robot.robot_id = "smt-r1";
        robot.username = "bot";
        WKRobotMenuEntity menu = new WKRobotMenuEntity();
        menu.robot_id = "smt-r1";
        menu.cmd = "/smt";
        robot.menus = List.of(menu);
        // An instance built with 17 handles the synced robot list.
        new StickerManager(17).onSuccess(List.of(robot));
        RobotManager robots = WKIM.getInstance().getRobotManager();
        assertEquals("bot", robots.getWithRobotID("smt-r1").username);
        // The new menu is the last entry in the robot manager's menu list.
        assertEquals("/smt", robots.menus.get(robots.menus.size() - 1).cmd);
    }

    @Test
    public void otherTypesAnswerTheirCallbacks() {
        HashMap<String, Object> map = new HashMap<>();
        // With type 6, apply fills the map with the three java.sql time classes as keys and
        // returns null.
        assertNull(new StickerManager(6).apply(map));
        assertEquals(Set.of("java.sql.Time", "java.sql.Date", "java.sql.Timestamp"), map.keySet());
        StickerManager manager = new StickerManager(0);
        // With type 0, apply answers true for Timestamp and false for String.
        assertEquals(true, manager.apply(Timestamp.class));
        assertEquals(false, manager.apply(String.class));
        // newLruCache makes a cache holding up to 50 entries.
        assertEquals(50, StickerManager.newLruCache().getMaxSize());
        assertTrue(manager.create() instanceof com.bumptech.glide.load.engine.PooledEngineObject);
        // There is no profile for camera 0 at high quality, and shouldProcess rejects null input.
        assertFalse(manager.hasProfile(0, CamcorderProfile.QUALITY_HIGH) || manager.shouldProcess(null, null, 1f));
    }
}
