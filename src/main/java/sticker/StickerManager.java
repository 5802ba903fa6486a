/*
 * Keeps sticker rows in the SQLite table sticker_tab, keyed by emoji_id together with the platform
 * column. Platform is 1 for gray and 0 otherwise, and every sticker query filters on it, so the
 * two platforms hold separate rows and separate default versions. A batch save runs saveStickers,
 * then saveSticker for each item, then an insert or updateSticker, all inside one transaction. It
 * ends by writing an emoji_id -1 row whose version getStickerVersionPlatform0 and
 * getStickerVersionPlatform1 read back. Database access goes through DatabaseHolder.provider's
 * session, whose second element is the SQLiteDatabase. Static helpers also read per-channel flags
 * from the IM SDK's channel cache.
 */
package sticker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentHelper;
import androidx.window.extensions.layout.WindowLayoutComponent;

import api.ResultCallback;
import com.bumptech.glide.util.LruCache;
import database.DatabaseHolder;

import com.chat.base.entity.StickerEntity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One object serves many callback interfaces; the constructor's type picks which branch apply
 * and onSuccess take, and most other overrides do nothing.
 */
public class StickerManager implements androidx.camera.camera2.internal.CamcorderProfileHelper, androidx.profileinstaller.ResultCodeCallback, lifecycle.Releasable, com.alibaba.fastjson.util.Function, imaging.BitmapProcessor, com.bumptech.glide.util.pool.FactoryPools.Factory, ResultCallback, state.StateListener, graphics.BitmapChangeListener {
    /**
     * Set only by getInstance; the other constructors never assign it.
     */
    public static StickerManager instance;

    private final void logInfo(int code, String msg) {}

    private final void logWarning(int code, String msg) {}

    private final void logError(int code, String msg) {}

    private final void logVerbose(int code, String msg) {}
    public final int type;

    /**
     * The type is fixed at construction and read by apply (6) and onSuccess (15, 16, 17 or
     * default).
     */
    public StickerManager(int type) {
        this.type = type;
    }

    /**
     * Looks the channel up with channel type 1. Returns true only when localExtra maps
     * "be_blacklist" to an Integer equal to 1. A missing channel, missing extras, an absent key, a
     * non-Integer value such as the String "1", or any exception all yield false.
     */
    public static boolean isBlacklisted(String channelID) {
        try {
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelID, (byte) 1);
            if (channel == null || channel.localExtra == null) {
                return false;
            }
            Object beBlackListObj = channel.localExtra.get("be_blacklist");
            if (beBlackListObj instanceof Integer) {
                int beBlackList = (int) beBlackListObj;
                return beBlackList == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Follows the same rules as isBlacklisted, but reads the "be_deleted" key.
     */
    public static boolean isDeleted(String channelID) {
        try {
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelID, (byte) 1);
            if (channel == null || channel.localExtra == null) {
                return false;
            }
            Object beDeletedObj = channel.localExtra.get("be_deleted");
            if (beDeletedObj instanceof Integer) {
                int beDeleted = (int) beDeletedObj;
                return beDeleted == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * True only when the channel exists and its follow value is 0. A missing channel or an
     * exception gives false, so an unknown channel counts as followed.
     */
    public static boolean isUnfollowed(String channelID) {
        try {
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelID, (byte) 1);
            if (channel == null) {
                return false;
            }
            return channel.follow == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null entity yields empty values. The platform column is derived from isGray: true stores 1
     * and false stores 0.
     */
    public static ContentValues toContentValues(StickerEntity entity, boolean isGray) {
        ContentValues contentValues = new ContentValues();
        if (entity == null) return contentValues;
        contentValues.put("emoji_id", entity.emojiId);
        contentValues.put("emoji_url", entity.emojiUrl);
        contentValues.put("sort", entity.sort);
        contentValues.put("version", entity.version);
        contentValues.put("platform", isGray ? 1 : 0);
        return contentValues;
    }

    /**
     * The lock makes concurrent first calls share one instance. That instance has type 0, so it
     * takes the default branch of onSuccess and the class-check branch of apply.
     */
    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager(0);
        }
        return instance;
    }

    /**
     * Returns the version of the first emoji_id -1 row for platform 0. It returns "" when there is
     * no session or no such row, and saveStickers treats "" as "insert the default row".
     */
    public static String getStickerVersionPlatform0() {
        if (DatabaseHolder.provider.getSession() == null) return "";
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHolder.provider.getSession().second;
        StickerEntity sticker = null;
        // emoji_id: -1 is default version
        String sql = "select * from sticker_tab where emoji_id = -1 and platform = 0";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                sticker = cursorToEntity(cursor);
            }
            cursor.close();
        }
        return sticker == null ? "" : sticker.version;
    }

    /**
     * Same lookup as the platform 0 variant, for the gray platform 1 rows.
     */
    public static String getStickerVersionPlatform1() {
        if (DatabaseHolder.provider.getSession() == null) return "";
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHolder.provider.getSession().second;
        StickerEntity sticker = null;
        // emoji_id: -1 is default version
        String sql = "select * from sticker_tab where emoji_id = -1 and platform = 1";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                sticker = cursorToEntity(cursor);
            }
            cursor.close();
        }
        return sticker == null ? "" : sticker.version;
    }

    /**
     * The caller must position the cursor on a row first. The platform column is not read, so the
     * entity does not record which platform it came from.
     */
    public static StickerEntity cursorToEntity(Cursor cursor) {
        StickerEntity sticker = new StickerEntity();
        sticker.emojiId = cursor.getString(cursor.getColumnIndex("emoji_id"));
        sticker.emojiUrl = cursor.getString(cursor.getColumnIndex("emoji_url"));
        sticker.sort = cursor.getInt(cursor.getColumnIndex("sort"));
        sticker.version = cursor.getString(cursor.getColumnIndex("version"));
        return sticker;
    }

    /**
     * Each call builds a new cache with a size limit of 50; no instance is shared.
     */
    public static LruCache newLruCache() { return new LruCache(50); }

    @Override
    public void onBitmapChanged(Bitmap first, Bitmap second) {
    }

    /**
     * With type 6, registers java.sql.Time, Date and Timestamp into the given map, keyed by class
     * name, and returns null. For example, "java.sql.Date" maps to Date.class, and existing
     * entries under those names are overwritten.
     */
    @Override
    public Object apply(Object value) {
        if(type == 6) {
            java.util.Map map = (java.util.Map) value;
            final java.lang.Object[] classes = new java.lang.Object[]{
                    java.sql.Time.class
                    , java.sql.Date.class
                    , java.sql.Timestamp.class
            };
            for (final java.lang.Object item : classes) {
                final java.lang.Class itemClass = (java.lang.Class) item;
                if (itemClass != null) {

                    map.put(itemClass.getName(), itemClass);
                }
            }
            return null;
        }
        // Any other type treats the value as a Class. It returns true for the three java.sql
        // classes, so java.sql.Time.class gives true and java.util.Date.class gives false; a value
        // that is not a Class throws ClassCastException.
        java.lang.Class valueClass = (java.lang.Class) value;
        if(valueClass != java.sql.Date.class && valueClass != java.sql.Time.class) {
            return valueClass == java.sql.Timestamp.class ? true : false;
        }

        return true;
    }

    @Override
    public boolean shouldProcess(Context context, Bitmap bitmap, float value) {
        return false;
    }

    @Override
    public void onResultCode(int code, java.io.Serializable data) {
    }

    @Override
    public Object create() {
        // Each call returns a new object for the pool to hand out.
        return new com.bumptech.glide.load.engine.PooledEngineObject();
    }


    @Override
    public void onIdle() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void release() {
    }

    @Override
    public CamcorderProfile get(int cameraId, int quality) {
        // Delegates to the platform's static CamcorderProfile lookup.
        return CamcorderProfile.get(cameraId, quality);
    }

    @Override
    public boolean hasProfile(int cameraId, int quality) {
        // Delegates to the platform's static profile check.
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    /**
     * Synchronized on the instance, and the existing-row check plus the write happen inside that
     * lock. Saving emoji "7" as gray twice inserts row (7, 1) the first time and updates it the
     * second. Any exception is caught and logged, so callers, including a surrounding transaction,
     * never see the failure.
     */
    public synchronized void saveSticker(StickerEntity item, boolean isGray) {
        ContentValues contentValues = new ContentValues();
        try {
            // If building the values throws, the empty values created above are used for the
            // insert.
            contentValues = toContentValues(item, isGray);
        } catch (Exception e) {
        }
        try {
            // 先查询是否存在该条sticker，防止重复插入
            String query = "select * from sticker_tab where emoji_id = ? and platform = ?";
            // A null item throws here, and the outer catch logs it.
            String[] selectArgs = {String.valueOf(item.emojiId), isGray ? "1" : "0"};
            SQLiteDatabase db = (SQLiteDatabase) DatabaseHolder.provider.getSession().second;

            Cursor cursor = db.rawQuery(query, selectArgs);
            if (cursor != null && cursor.getCount() > 0) {
                // sticker already exists, update instead
                Log.d("Sticker", "当前sticker已存在，执行更新操作 " + item.emojiId);
                updateSticker(item, isGray);
            } else {
                // sticker doesn't exist, insert new record
                long result = ((SQLiteDatabase) DatabaseHolder.provider.getSession().second).insert("sticker_tab", null, contentValues);
                // SQLiteDatabase.insert returns -1 on failure, which this check treats as an
                // error.
                if (result <= 0) {
                    // insert error, log the error
                    Log.e("Sticker", "Failed to insert sticker with emojiId " + item.emojiId);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception exception) {
            String content = exception.getMessage();
            content = content == null ? "" : content;
            Log.e("Sticker", "数据库操作异常：" + content);
        }
    }

    /**
     * Not synchronized, and it writes through the session's update rather than the SQLiteDatabase.
     * All mapped columns are overwritten on rows that match both emoji_id and platform, and
     * exceptions propagate to the caller.
     */
    public static void updateSticker(StickerEntity item, boolean isGray) {
        String whereClause = "emoji_id=? AND platform=?";
        String[] whereArgs = new String[2];
        whereArgs[0] = String.valueOf(item.emojiId);
        whereArgs[1] = isGray ? "1" : "0";

        ContentValues values = new ContentValues();
        try {
            values = toContentValues(item, isGray);
        } catch (Exception e) {
        }

        DatabaseHolder.provider.getSession().update("sticker_tab", values, whereClause, whereArgs);
    }

    /**
     * A null or empty list returns before any transaction opens. The instance lock is reentrant,
     * so the nested synchronized saveSticker calls can run inside this one.
     */
    public synchronized void saveStickers(List<StickerEntity> items, boolean isGray) {
        if (ListUtils.isEmpty(items)) return;
        try {
            ((SQLiteDatabase) DatabaseHolder.provider.getSession().second).beginTransaction();

            for (int i = 0; i < items.size(); i++) {
                StickerEntity item = items.get(i);
                // saveSticker swallows its own errors, so one failed item does not roll back the
                // batch.
                saveSticker(item, isGray);
            }

            //最后存个默认版本
            StickerEntity defaultEntity = new StickerEntity();
            defaultEntity.emojiUrl = "";
            defaultEntity.emojiId = "-1";
            // The default row takes the version of the last list element, so order matters: item
            // versions "3", "5", "4" give a default version of "4".
            defaultEntity.version = items.get(items.size() - 1).version;
            String defaultVersion = "";
            if (isGray) {
                defaultVersion = getStickerVersionPlatform1();
            } else defaultVersion = getStickerVersionPlatform0();

            // No stored default version means no -1 row exists yet, so the default row is
            // inserted; otherwise the existing row is updated.
            if (TextUtils.isEmpty(defaultVersion)) {
                saveSticker(defaultEntity, isGray);
            } else {
                //update
                updateSticker(defaultEntity, isGray);
            }

            ((SQLiteDatabase) DatabaseHolder.provider.getSession().second).setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so an exception
            // in this method rolls back every row it wrote. The inTransaction check skips the call
            // when beginTransaction itself failed.
            if (DatabaseHolder.provider.getSession() != null && ((SQLiteDatabase) DatabaseHolder.provider.getSession().second).inTransaction()) {
                ((SQLiteDatabase) DatabaseHolder.provider.getSession().second).endTransaction();
            }
        }
    }

    @Override
    public void onFail(int code, String message) {
    }


    @Override
    public void onSuccess(Object response) {
        switch (type) {
            case 15:
                final com.chat.base.net.entity.CommonResponse commonResponse = (com.chat.base.net.entity.CommonResponse) response;

                break;
            case 16:
                final com.chat.base.net.entity.CommonResponse otherResponse = (com.chat.base.net.entity.CommonResponse) response;

                break;
            // Copies each synced robot into an SDK robot and flattens the menus of all robots into
            // one list. Menus are saved before robots. A null or empty response still makes both
            // save calls, with empty lists.
            case 17:
                final java.util.List syncRobots = (java.util.List) response;
                java.util.ArrayList<com.lorvevan.wukongim.entity.WKRobot> robots = new java.util.ArrayList<>();
                java.util.ArrayList<com.lorvevan.wukongim.entity.WKRobotMenu> menus = new java.util.ArrayList<>();
                if (ListUtils.isNotEmpty(syncRobots)) {
                    for (final com.chat.uikit.robot.entity.WKSyncRobotEntity syncRobot : (java.util.List<com.chat.uikit.robot.entity.WKSyncRobotEntity>) syncRobots) {
                        final com.lorvevan.wukongim.entity.WKRobot robot = new com.lorvevan.wukongim.entity.WKRobot();
                        robot.username = syncRobot.username;
                        robot.placeholder = syncRobot.placeholder;
                        robot.inlineOn = syncRobot.inline_on;
                        robot.robotID = syncRobot.robot_id;
                        robot.status = syncRobot.status;
                        robot.version = syncRobot.version;
                        robot.updatedAT = syncRobot.updated_at;
                        robot.createdAT = syncRobot.created_at;
                        robots.add(robot);
                        if (ListUtils.isNotEmpty(syncRobot.menus)) {
                            for (final com.chat.uikit.robot.entity.WKRobotMenuEntity menuEntity : syncRobot.menus) {
                                final com.lorvevan.wukongim.entity.WKRobotMenu menu = new com.lorvevan.wukongim.entity.WKRobotMenu();
                                menu.cmd = menuEntity.cmd;
                                menu.type = menuEntity.type;
                                menu.remark = menuEntity.remark;
                                menu.robotID = menuEntity.robot_id;
                                menu.createdAT = menuEntity.created_at;
                                menu.updatedAT = menuEntity.updated_at;
                                menus.add(menu);
                            }
                        }
                    }
                }
                WKIM.getInstance().getRobotManager().saveOrUpdateRobotMenus(menus);
                WKIM.getInstance().getRobotManager().saveOrUpdateRobots(robots);
                break;
            default:
                final com.chat.base.net.entity.CommonResponse defaultResponse = (com.chat.base.net.entity.CommonResponse) response;

                break;
        }
    }


    /**
     * Builds a type 4 instance; the arguments are not kept.
     */
    public StickerManager(WindowLayoutComponent component, androidx.window.core.ConsumerAdapter adapter) {
        this(4);
        new ReentrantLock();
        new LinkedHashMap<>();
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    /**
     * Builds a type 9 instance; the arguments are not kept.
     */
    public StickerManager(com.bumptech.glide.manager.RequestManagerRetriever manager, FragmentHelper fragment) {
        this(9);
    }

}
