/*
 * Robolectric tests that pair one adapter class with a target object and an integer selector, and
 * check that each callback reaches the behaviour for that pairing. The behaviours covered are
 * saving config and module lists, accessibility and emoji panel defaults, toasts, drawer and pager
 * back steps, inset dispatch, keyboard height, and glue code for camera and other library types.
 * Every test builds real views, Robolectric shadows or reflective proxies as collaborators. It
 * then asserts their visible side effects, such as stored preferences, view state, logs and
 * toasts, and looks only at the adapter's own fields where a target is created for it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.ClipData;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.camera.core.ImageProxy;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.util.Consumer;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chat.base.common.RequestCallback;
import com.chat.base.config.PreferencesStore;
import com.chat.base.entity.AppModule;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.glide.preview.CustomPreviewFragment;
import com.chat.base.views.EmojiPanelView;
import com.effective.android.panel.view.PanelSwitchLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import accessibility.NodeProviderApi26;
import app.chat.notify.ChatNotifier;
import loader.EngineDependencies;
import modules.ModulesCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaggedAdapterTest {
    /**
     * The Robolectric application, used as the Context for every view built directly in these
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only sid and status are set; every other module field keeps its default, so the checked
     * values asserted later come from the adapter and the stored list.
     */
    private static AppModule module(String sid, int status) {
        AppModule module = new AppModule();
        module.sid = sid;
        module.status = status;
        return module;
    }

    @Test
    public void configAndModulesAreSavedAndReported() {
        // Collects code, message and data in call order, so each callback adds three entries and
        // the final assertion can check the whole sequence.
        List<Object> got = new ArrayList<>();
        RequestCallback record = (code, msg, data) -> got.addAll(Arrays.asList(code, msg, data));
        WKAPPConfig config = new WKAPPConfig();
        new TaggedAdapter(record, 25).onSuccess(config);
        // An empty config object is stored under app_config as the JSON text {}.
        assertEquals("{}", PreferencesStore.getInstance().getString("app_config"));
        new TaggedAdapter(record, 25).onFail(500, "x");

        // Seeds the stored module list so that module a already has checked set, which the adapter
        // must carry over.
        PreferencesStore.getInstance().putString("app_module", "[{\"sid\":\"a\",\"checked\":true}]");
        // The method reference turns the same recorder into a ModulesCallback, so config results
        // and module results end up in one list.
        TaggedAdapter modules = new TaggedAdapter((ModulesCallback) record::onResult, 0);
        modules.onSuccess(Arrays.asList(module("a", 1), module("b", 2), module("c", 0), module("d", 1)));
        modules.onFail(404, "gone");
        List<Object> checked = new ArrayList<>();
        JSON.parseArray(PreferencesStore.getInstance().getString("app_module"), AppModule.class).forEach(m -> checked.add(m.checked));
        // Traced per module: a keeps its stored checked flag, b with status 2 comes out checked, c
        // with status 0 comes out unchecked, and d with status 1 but no stored entry also comes
        // out unchecked.
        assertEquals(Arrays.asList(true, true, false, false), checked);
        // Entries 0 to 2 come from the config success, 3 to 5 from the config failure, 6 to 8 from
        // the module success and 9 to 11 from the module failure; failures report null data, and
        // index 8 is the list the adapter reported, so only its position is pinned.
        assertEquals(Arrays.asList(200, "", config, 500, "x", null, 200, "", got.get(8), 404, "gone", null), got);
    }

    @Test
    public void theSharedInstanceAndTheNodeProviderDefaults() {
        // The companion's shared instance wraps the default target.
        assertTrue(TaggedAdapter.Companion.getInstance().target instanceof DefaultTarget);
        // With only the selector 1, the adapter creates its own provider as the target.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new TaggedAdapter(1).target;
        assertTrue(provider instanceof NodeProviderApi26);
        // Every query on that provider gives an empty answer: null node info, no focus, and false
        // for the action.
        assertNull(provider.createAccessibilityNodeInfo(3));
        assertNull(provider.findFocus(3));
        assertFalse(provider.performAction(1, 16, null));
    }

    @Test
    public void emojiPanelAndSavedToAlbumToast() {
        EmojiPanelView panel = new EmojiPanelView(app);
        TaggedAdapter adapter = new TaggedAdapter(panel, panel);
        // A value of 1 shows the panel and 0 hides it.
        adapter.setEmojiPanelShown(1);
        assertTrue(panel.getShowing());
        adapter.setEmojiPanelShown(0);
        assertFalse(panel.getShowing());

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CustomPreviewFragment fragment = new CustomPreviewFragment();
        // commitNow attaches the fragment at once, so it has a host activity before onCall runs.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "p").commitNow();
        // Calling with an image path ends in the saved-to-album toast checked below.
        new TaggedAdapter(fragment, 0).onCall("/a.jpg");
        assertEquals("Saved to album", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerClosesAndPagerGoesBack() {
        DrawerLayout drawerLayout = new DrawerLayout(app);
        View drawer = new View(app);
        drawerLayout.addView(drawer, new DrawerLayout.LayoutParams(10, 10, Gravity.START));
        // Opening without animation makes the drawer state final at once, so the later check does
        // not depend on animation timing.
        drawerLayout.openDrawer(drawer, false);
        TaggedAdapter close = new TaggedAdapter(drawerLayout, 15);
        // perform reports true only when it actually closed an open drawer; the second call finds
        // the drawer already closed and returns false.
        assertTrue(close.perform(drawer));
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        assertFalse(close.perform(drawer));

        ViewPager2 pager = new ViewPager2(app);
        pager.setAdapter(new BaseBinderAdapter(new ArrayList<>(Arrays.asList(1, 2, 3))));
        // Jumping straight to item 2 without smooth scrolling lets the single back step be checked
        // as 2 to 1.
        pager.setCurrentItem(2, false);
        ChatNotifier notifier = new ChatNotifier();
        // The notifier reaches the pager through this field; the adapter goes one page back.
        notifier.tertiary = pager;
        assertTrue(new TaggedAdapter(notifier, 0).perform(pager));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void coordinatorBehavioursGetNewInsetsAndEqualWrappersAreEqual() {
        CoordinatorLayout layout = new CoordinatorLayout(app);
        View child = new View(app);
        child.setFitsSystemWindows(true);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(1, 1);
        List<WindowInsetsCompat> seen = new ArrayList<>();
        // The behaviour records every inset object it is handed, so repeat deliveries would show
        // up as extra entries.
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, View view, WindowInsetsCompat insets) {
                seen.add(insets);
                return insets;
            }
        });
        layout.addView(child, params);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 60, 0, 0)).build();
        TaggedAdapter adapter = new TaggedAdapter(layout, 13);
        // The same insets are applied twice, yet the behaviour sees them only once, and the layout
        // keeps that exact object as its last insets.
        adapter.onApplyWindowInsets(layout, insets);
        adapter.onApplyWindowInsets(layout, insets);
        assertEquals(Arrays.asList(insets), seen);
        assertSame(insets, layout.getLastWindowInsets());
        // After insets are applied the layout is left in a drawing state.
        assertFalse(layout.willNotDraw());

        Rect crop = new Rect(0, 0, 4, 3);
        // Rotation 90, a 4 by 3 crop and a 4 by 3 size; b gets a copied Rect, so equality must
        // compare the crop by value, not by identity.
        TaggedAdapter a = new TaggedAdapter(90, crop, new Size(4, 3));
        TaggedAdapter b = new TaggedAdapter(90, new Rect(crop), new Size(4, 3));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
    }

    @Test
    public void theKeyboardHeightLeavesOutTheNavigationBar() {
        PanelSwitchLayout layout = new PanelSwitchLayout(Robolectric.setupActivity(FragmentActivity.class));
        // IME bottom inset 900 and navigation bar bottom inset 120, both visible.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 900))
                .setVisible(WindowInsetsCompat.Type.ime(), true)
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 120))
                .setVisible(WindowInsetsCompat.Type.navigationBars(), true).build();
        new TaggedAdapter(layout, 0).onApplyWindowInsets(layout, insets);
        // The stored keyboard height is 900 minus 120, which gives 780, so the navigation bar is
        // not counted as keyboard.
        assertEquals(780, layout.lastKeyboardHeight);
    }

    @Test
    public void libraryInternals() throws Exception {
        boolean[] closed = {false};
        // Each proxied call overwrites the flag with whether that call was close, so it ends up
        // recording whether the last call was close.
        ImageProxy image = (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ImageProxy.class}, (proxy, method, args) -> closed[0] = method.getName().equals("close"));
        // A failure must still close the image it was given.
        new TaggedAdapter(image, 9).onFailure(new RuntimeException());
        assertTrue(closed[0]);

        List<Object> values = new ArrayList<>();
        TaggedAdapter observer = new TaggedAdapter((Consumer<Object>) values::add, 0);
        observer.onData("x");
        // Errors are not passed to the consumer; they are only logged under the
        // ObserverToConsumerAdapter tag.
        observer.onError(new RuntimeException("boom"));
        assertEquals(Arrays.asList("x"), values);
        assertEquals("Unexpected error in Observable", ShadowLog.getLogsForTag("ObserverToConsumerAdapter").get(0).msg);

        TaggedAdapter flags = new TaggedAdapter(29);
        flags.setFlag(3, true);
        flags.setFlag(4, false);
        // Setting bit 3 and clearing bit 4, which was never set, leaves only bit 3 in the target's
        // flag set.
        assertEquals("{3}", ReflectionHelpers.getField(flags.target, "flags").toString());

        TaggedAdapter config = new TaggedAdapter(0);
        config.checkConfig();
        // After checkConfig the config holds no session processor option.
        assertFalse(config.containsOption(androidx.camera.core.impl.CameraConfig.OPTION_SESSION_PROCESSOR));

        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // The receiver needs a pending result built by the shadow before its result code can be
        // set.
        receiver.setPendingResult(ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "create",
                from(int.class, 0), from(String.class, null), from(android.os.Bundle.class, null), from(boolean.class, true)));
        TaggedAdapter installer = new TaggedAdapter(receiver, 0);
        // Code 7 with an exception is logged at error level; code 1 is logged as
        // RESULT_INSTALL_SUCCESS and is the result code left on the receiver.
        installer.onResultReceived(7, new java.io.IOException());
        installer.onResultReceived(1, null);
        assertEquals(1, receiver.getResultCode());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(android.util.Log.ERROR, logs.get(0).type);
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(1).msg);

        com.bumptech.glide.manager.FlagHolder holder = new com.bumptech.glide.manager.FlagHolder();
        holder.value = true;
        // Invoking with true clears the holder's flag.
        new TaggedAdapter(holder, 0).invoke(true);
        assertFalse(holder.value);

        StreamConfigurationMap map = StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240)).build();
        TaggedAdapter sizes = new TaggedAdapter(map, 0);
        assertEquals(new Size(640, 480), sizes.getSupportedSizes(ImageFormat.PRIVATE)[0]);
        assertEquals(new Size(320, 240), sizes.getSupportedSizes(ImageFormat.YUV_420_888)[0]);

        ClipData clip = ClipData.newPlainText("l", "t");
        TaggedAdapter content = new TaggedAdapter(new ContentInfo.Builder(clip, ContentInfo.SOURCE_APP)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build());
        // The getters hand back the clip itself, together with the flags and source the
        // ContentInfo was built with.
        assertSame(clip, content.getClip());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, content.getFlags());
        assertEquals(ContentInfo.SOURCE_APP, content.getSource());

        // create builds a DecodeJob from the engine dependencies, and get on the application
        // yields the connectivity service.
        assertEquals("DecodeJob", new TaggedAdapter(new EngineDependencies(null, null), 0).create().getClass().getSimpleName());
        assertTrue(new TaggedAdapter(app, 0).get() instanceof ConnectivityManager);

        Class<?> popupClass = Class.forName("androidx.appcompat.view.menu.CascadingMenuPopup");
        Object popup = ReflectionHelpers.callConstructor(popupClass, from(android.content.Context.class, app),
                from(View.class, new View(app)), from(int.class, 0),
                from(int.class, 0), from(boolean.class, false));
        MenuBuilder menu = new MenuBuilder(app);
        // The popup is built by reflection, and one showing menu entry is added to it, so hover
        // events on that menu are handled.
        List<Object> showing = ReflectionHelpers.getField(popup, "mShowingMenus");
        showing.add(ReflectionHelpers.callConstructor(Class.forName(popupClass.getName() + "$CascadingMenuInfo"),
                from(androidx.appcompat.widget.MenuPopupWindow.class, null),
                from(MenuBuilder.class, menu), from(int.class, 0)));
        Handler handler = ReflectionHelpers.getField(popup, "mSubMenuHoverHandler");
        TaggedAdapter hover = new TaggedAdapter(popup, 0);
        hover.onItemHoverEnter(menu, menu.add("a"));
        // Hover enter posts a message with the menu as token on the popup's submenu hover handler,
        // and hover exit removes it.
        assertTrue(handler.hasMessages(0, menu));
        hover.onItemHoverExit(menu, menu.getItem(0));
        assertFalse(handler.hasMessages(0, menu));
    }
}
