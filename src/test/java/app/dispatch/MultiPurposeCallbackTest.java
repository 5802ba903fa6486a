/*
 * Checks MultiPurposeCallback, built from up to four untyped operands or a single one, whose
 * methods serve many unrelated roles, from database access and media events to camera zoom, blur,
 * notifications and updates. Each test wires real Robolectric or library objects into the operand
 * slots and checks one role. JUnit makes a new instance per test, so seen starts empty each time
 * and collects callback values or recorded method names.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.*;
import android.graphics.*;
import android.os.*;
import androidx.camera.core.impl.*;
import androidx.window.embedding.*;
import androidx.work.impl.*;
import androidx.work.impl.model.*;
import com.alibaba.fastjson.JSON;
import com.chat.uikit.chat.*;
import com.google.android.exoplayer2.source.*;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import endpoint.*;
import java.util.*;
import kotlin.reflect.jvm.internal.impl.descriptors.*;
import kotlin.reflect.jvm.internal.impl.name.*;
import mediasource.*;
import org.junit.Test;
import org.robolectric.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class MultiPurposeCallbackTest {
    Application app = RuntimeEnvironment.getApplication();
    List<Object> seen = new ArrayList<>();
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

    <T> T recorder(Class<T> type) {
        // Returns a dynamic proxy of the interface that appends each invoked method's name to seen
        // and returns null, so it fits only methods returning void or an object; a primitive
        // return type would fail on the null.
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> seen.add(m.getName()) ? null : null));
    }

    MultiPurposeCallback mpc(Object a, Object b, Object c, Object d) {
        return new MultiPurposeCallback(a, b, c, d);
    }

    @Test
    public void systemIdRows() {
        // Queries run through Runnable::run on the test thread; the work spec w is inserted first
        // so the system id row has a spec to belong to.
        var db = (WorkDatabase_Impl) WorkDatabase.create(app, Runnable::run, new androidx.work.SystemClock(), true);
        db.workSpecDao().insertWorkSpec(new WorkSpec("w", "W"));
        var c = mpc(db, new EntityAdapter(db, 3), null, null);
        var row = new SystemIdInfo("w", 0, 42);
        // A row for w at generation 0 with system id 42 round-trips: the lookup by generational id
        // returns an equal row.
        c.insertSystemIdInfo(row);
        assertEquals(row, c.getSystemIdInfo(new WorkGenerationalId("w", 0)));
    }

    @Test
    public void childEventsGoOutMapped() {
        var src = new CompositeSource() {
            // Child times are shifted by 100 here, the mapping the forwarded event should carry.
            public long mapTime(long t, Object c) { return t + 100; }
        };
        ((List) src.sourceEvents.listenerList).add(new MediaEventListener() {
            public void onMediaLoaded(int w, MediaPeriodId id, MediaLoadData d) { seen.addAll(List.of(id, d.mediaStartTimeMs)); }
        });
        var p = new MediaPeriodId("P");
        // The recorder added straight to sourceEvents' listener list sees the same period id and a
        // start of 1000 + 100 = 1100 for the child's 1000 to 2000 load.
        mpc(0, src.sourceEvents, src.drmEvents, src).onMediaLoaded(0, p, new MediaLoadData(1, 2, null, 0, null, 1000, 2000));
        assertEquals(List.of(p, 1100L), seen);
    }

    @Test
    public void browserServiceBridge() {
        var service = new androidx.media.MediaBrowserServiceCompat() {
            public BrowserRoot onGetRoot(String p, int u, Bundle h) { return null; }
            public void onLoadChildren(String p, Result r) {}
        };
        // After initBrowserService the secondary slot is a ContextWrapper whose base context is
        // the service given to the single-operand constructor.
        var c = new MultiPurposeCallback(service);
        c.initBrowserService();
        assertSame(service, ((android.content.ContextWrapper) c.getSecondary()).getBaseContext());
    }

    @Test
    public void weightedChoiceWithExclusions() {
        var c = new MultiPurposeCallback(14);
        // a and b differ only in their last argument, 1 and 3, and x differs from both in its
        // second; with a seeded Random and again with none, b is picked and x never is.
        c.setQuaternary(new Random(0));
        Endpoint a = new Endpoint("a", 1, 1), b = new Endpoint("b", 1, 3);
        var all = List.of(new Endpoint("x", 2, 1), a, b);
        assertSame(b, c.selectWeightedItem(all));
        c.setQuaternary(null);
        assertSame(b, c.selectWeightedItem(all));
        ((Map) c.getPrimary()).put("b", Long.MAX_VALUE);
        // Once b is stored under Long.MAX_VALUE in the primary map, a is picked instead.
        assertSame(a, c.selectWeightedItem(all));
    }

    @Test
    public void splitAttributes() {
        // Without params, kind 2 yields an EQUAL split with the DEFAULT animation background.
        var d = new MultiPurposeCallback(2).createSplitInfo();
        assertEquals(List.of(SplitType.EQUAL, AnimationBackground.DEFAULT), List.of(d.splitType, d.animationParams.background));
        var c = new MultiPurposeCallback(2);
        c.setParams(new AnimationParams(AnimationBackground.DEFAULT));
        // Wrapping c's split info in a new instance and building again keeps c's tertiary operand,
        // by identity, as the animation params.
        d = new MultiPurposeCallback(c.createSplitInfo()).createSplitInfo();
        assertSame(c.getTertiary(), d.animationParams);
    }

    @Test
    public void resultForwardAndRemarkSave() {
        var m = new WKChannelMember();
        m.channelID = "r";
        m.channelType = 2;
        m.memberUID = "u";
        // The member is saved first so the remark has a stored member to update.
        com.lorvevan.wukongim.WKIM.getInstance().getChannelMembersManager().save(m);
        callbacks.ResponseCallback response = (i, s) -> seen.add(i + s);
        // On success the third operand becomes the saved member's remark, and a fresh
        // CommonResponse makes the response callback record 0 and null.
        mpc("r", "u", "Bob", response).onSuccess(new com.chat.base.net.entity.CommonResponse());
        assertEquals("Bob", m.memberRemark);
        // onCallbackResult passes code and text straight to the fourth operand, giving 1ok.
        mpc(null, null, null, response).onCallbackResult(1, "ok");
        assertEquals(List.of("0null", "1ok"), seen);
    }

    @Test
    public void zoomByCrop() {
        var cc = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        // A 4000 by 3000 active array at zoom 2 crops the centered half, 2000 by 1500, offset by
        // (4000 - 2000) / 2 = 1000 and (3000 - 1500) / 2 = 750.
        shadowOf(cc).set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        var z = mpc(new androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat(cc), null, null, null);
        var f = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(k -> { z.setZoomRatio(2f, k); return ""; });
        assertEquals(new Rect(1000, 750, 3000, 2250), z.getCropSensorRegion());
        // resetZoom completes the pending zoom future with an exception instead of a value, so get
        // throws.
        z.resetZoom();
        assertTrue(f.isDone());
        assertThrows(Exception.class, f::get);
    }

    @Test
    public void reflectionScopeClassDataAndAnnotationArray() {
        var b = new Declaration() {};
        // The outer instance wraps an inner one holding b in its second slot, and
        // containsDescriptor still finds b through that nesting.
        assertTrue(mpc(mpc(null, b, null, null), null, null, null).containsDescriptor(b));
        var id = new ClassIdentifier();
        var proto = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Class.getDefaultInstance();
        // The Function1 records the id it is called with, and the map supplies the proto returned
        // as classProto.
        var f = mpc(new metadata.ProtoNameResolver() {}, new binary.MetadataVersionInfo() {}, (kotlin.jvm.functions.Function1<ClassIdentifier, Object>) seen::add, new LinkedHashMap<>(Map.of(id, proto)));
        assertSame(proto, f.findClassData(id).classProto);
        var delegate = recorder(kotlin.reflect.jvm.internal.impl.load.kotlin.ArgumentVisitor.class);
        var array = new arrays.ArrayCollector();
        var ann = new descriptors.AnnotationEntry() {};
        // visitEnd forwards to the delegate, recorded after the id, and adds an AnnotationConstant
        // wrapping the listed annotation to the collector.
        mpc(delegate, delegate, array, new ArrayList<>(List.of(ann))).visitEnd();
        assertEquals(List.of(id, "visitEnd"), seen);
        assertSame(ann, ((kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationConstant) array.elements.get(0)).value);
    }

    @Test
    public void blurOnRenderScript() {
        var b = mpc(null, null, null, null);
        // prepareBlur with radius 10 reports success, and release clears the primary slot to null.
        assertTrue(b.prepareBlur(app, bitmap, 10f));
        b.blurBitmap(bitmap, bitmap);
        b.release();
        assertNull(b.getPrimary());
    }

    @Test
    public void aNewMessageIsNotifiedWithItsChannelsNameAndAvatar() throws Exception {
        var server = new okhttp3.mockwebserver.MockWebServer();
        // The only queued reply is a 404, yet the notification is still shown with the channel's
        // name.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(404));
        api.ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(JSON.parseObject("{channelID:'g5',channelType:2,channelName:'T'}", WKChannel.class));
        // Messages for g4 and g5 are saved with false and true; the notification and the single
        // server request, for the avatar, both concern g5.
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(JSON.parseObject("{channelID:'g4'}", WKMsg.class), false);
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(JSON.parseObject("{channelID:'g5',channelType:2,baseContentMsgModel:{displayContent:'hi'}}", WKMsg.class), true);
        var notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // ChatActivityTest.await repeats the check until the notification manager holds a
        // notification.
        ChatActivityTest.await(() -> notifications.size() > 0);
        var n = notifications.getNotification(1);
        assertEquals("T hi", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        var i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName() + " g5", i.getComponent().getClassName() + " " + i.getStringExtra("channelId"));
        assertEquals("/groups/g5/avatar", server.takeRequest().getPath());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void updateReusesAVerifiedApk() throws Exception {
        var a = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).get();
        var pm = shadowOf(app.getPackageManager());
        var info = pm.getInternalMutablePackageInfo(app.getPackageName());
        // The installed package gets one signature and version 1.2.3, and the apk named after that
        // version in public downloads reports the same info as its archive.
        info.signatures = new Signature[]{new Signature("01")};
        info.versionName = "1.2.3";
        var apk = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1.2.3.apk");
        apk.createNewFile();
        pm.setPackageArchiveInfo(apk.getPath(), info);
        // onResult(true) then starts an activity whose data is the existing file's Uri.
        mpc("1.2.3", a, "", new updater.ApkUpdater(a)).onResult(true);
        assertEquals(android.net.Uri.fromFile(apk), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void teardownClosesSurfacesThenReaders() {
        var p = new ImmediateSurface(null);
        var h = new camerautil.PipelineHolder();
        h.outputs = new pipeline.SurfacePair(p, null);
        h.currentRequest = new androidx.camera.core.SafeCloseImageReaderProxy(recorder(ImageReaderProxy.class));
        mpc(null, h, new com.bumptech.glide.manager.FlagHolder(), null).closeSession();
        // Idling lets closing work posted to the main looper run before the check, which wants the
        // surface closed and close recorded on the reader.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isClosed() && seen.contains("close"));
    }
}
