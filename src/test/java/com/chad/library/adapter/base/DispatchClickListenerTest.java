/*
 * Robolectric tests that drive DispatchClickListener, whose kind number picks what a click does
 * with a source and target pair, and check the visible effect: a started screen, a changed field,
 * a closed dialog or popup, or a toast. Each test builds a listener and calls onClick directly,
 * mostly through click, which passes no view. The ChatActivity built in setUp is the context, and
 * started reads back the intents launched from it. Video opens go through openVideo, which first
 * clears the picker's shared double-open timer, and previewed reads the chosen media from the
 * picker's global selector config.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.AppVersion;
import com.chat.base.entity.PopupMenuItem;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.msgmodel.WKCardContent;
import com.chat.uikit.enity.WKPinnedMsg;
import com.chat.uikit.setting.TestActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKVideoContent;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.tencent.qcloud.tuikit.tuicallkit.state.UserState;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.SelectGroupMemberAdapter;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.videolayout.MultiCallVideoLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import action.PendingAction;
import chatadapter.MessageListAdapter;
import chatitem.ChatItemProvider;
import chatitem.ChatMessage;
import dialog.ButtonDialog;
import forbidden.ForbiddenViewHolder;
import menu.PopupMenuView;
import popup.MenuPopupView;
import popupmenu.MenuItemHolder;
import record.MessageRecordAdapter;
import record.PinnedMessageAdapter;

@RunWith(RobolectricTestRunner.class)
public class DispatchClickListenerTest {
    /**
     * Rebuilt before every test; its shadow records each intent started from it, and started pops
     * them one at a time.
     */
    private ChatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    /**
     * Gives the list one measure and layout pass at 800 by 1600 pixels, so its rows have view
     * holders without a real window. Both the adapter and the layout manager are set before
     * measuring; without a layout manager the list lays out no children and
     * findViewHolderForAdapterPosition would return null.
     */
    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    /**
     * Calls onClick with a null view, so it only suits kinds whose effect depends on source and
     * target alone.
     */
    private static void click(int kind, Object source, Object target) {
        new DispatchClickListener(kind, source, target).onClick(null);
    }

    private void openVideo(int kind, Object source, Object target) throws Exception {
        // the picker ignores an open within 600 ms of the last one, in this test or another
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Half of Long.MIN_VALUE keeps now minus this value inside long range: about 1.7e12 plus
        // 4.6e18 stays under Long.MAX_VALUE of about 9.2e18. Long.MIN_VALUE itself would wrap to a
        // negative gap, which still looks like a recent open.
        lastClickTime.setLong(null, Long.MIN_VALUE / 2);
        click(kind, source, target);
    }

    private static LocalMedia previewed() {
        // Takes the first entry of the picker's global preview selection, and throws if nothing
        // was selected. The video test relies on each open leaving its media first.
        return SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0);
    }

    /**
     * Pops the next recorded intent and checks the screen it targets. If nothing was started, the
     * null intent fails here with a NullPointerException rather than an assertion message.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A 10 by 10 popup shown over the decor view, so a test can see whether a click dismissed it.
     */
    private PopupWindow shownPopup() {
        PopupWindow popup = new PopupWindow(new View(activity), 10, 10);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popup;
    }

    @Test
    public void cardClickInTheRecordsOpensTheContactsDetails() {
        // Kind 13 turns the card's uid and name into extras for the user details screen; the
        // middle card argument is not checked.
        click(13, new MessageRecordAdapter(activity), new WKCardContent("u1", "v", "Ann"));
        Intent intent = started(UserDetailActivity.class);
        assertEquals("u1 Ann", intent.getStringExtra("uid") + " " + intent.getStringExtra("name"));
    }

    @Test
    public void providerItemClickSkipsTheHeaderWhenItLooksUpTheItem() {
        MessageListAdapter adapter = new MessageListAdapter(activity);
        List<Object> clicked = new ArrayList<>();
        adapter.addItemProvider(new ChatItemProvider() {
            @Override
            public void onClick(BaseViewHolder helper, View view, ChatMessage data, int position) {
                clicked.add(data);
            }
        });
        // The header shifts the message to adapter position 1, so the provider gets the message
        // only if the lookup subtracts the header count.
        adapter.addHeaderView(new TextView(activity), -1, LinearLayoutManager.VERTICAL);
        ChatMessage message = new ChatMessage(new WKMsg());
        adapter.setList(Arrays.asList(message));
        BaseViewHolder row = (BaseViewHolder) laidOut(adapter).findViewHolderForAdapterPosition(1);
        new DispatchClickListener(0, row, adapter).onClick(row.itemView);
        // A holder never attached to the list has no adapter position, and the single-entry
        // expected list shows that such a click must not reach the provider.
        click(0, new BaseViewHolder(new View(activity)), adapter);
        assertEquals(Arrays.asList(message), clicked);
    }

    @Test
    public void easyAdapterItemClickReportsThePositionBelowTheHeaders() {
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(Arrays.asList("a", "b", "c", "d"));
        adapter.addHeaderView(new TextView(activity));
        adapter.addHeaderView(new TextView(activity));
        List<Integer> clicked = new ArrayList<>();
        // Two headers make adapter position 5 the fourth item, d, so the listener must report data
        // index 3 (5 minus 2).
        ViewHolder row = (ViewHolder) laidOut(adapter).findViewHolderForAdapterPosition(5);
        // With no item listener set yet, the click must do nothing and not throw, so only the
        // second click is recorded.
        click(1, adapter, row);
        adapter.onItemClickListener = clicked::add;
        click(1, adapter, row);
        assertEquals(Arrays.asList(3), clicked);
    }

    @Test
    public void memberPickerTapTogglesTheMember() {
        GroupMemberInfo member = new GroupMemberInfo();
        // Kind 2 flips the member's isSelected from its default false to true.
        click(2, new SelectGroupMemberAdapter.GroupMemberViewHolder(new View(activity)), member);
        assertTrue(member.isSelected);
    }

    @Test
    public void participantTileTapMakesThatParticipantLarge() {
        MultiCallVideoLayout layout = new MultiCallVideoLayout(activity);
        UserState.User user = new UserState.User();
        // Kind 3 records the tapped user as the layout's largeUser.
        click(3, layout, user);
        assertSame(user, layout.largeUser);
    }

    @Test
    public void debugScreenRunsARandomTest() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The seeded Random is the target, so a fresh Random(1) predicts the first nextInt(100)
        // that the screen draws and toasts.
        click(6, screen, new Random(1));
        assertEquals("test " + new Random(1).nextInt(100), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCancelClosesOnlyAnOptionalUpdate() {
        AppVersion forced = new AppVersion();
        forced.is_force = 1;
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // An is_force of 1 marks a forced update, which keeps the dialog open; a default
        // AppVersion counts as optional, and the dialog closes.
        click(7, forced, dialog);
        assertTrue(dialog.isShowing());
        click(7, new AppVersion(), dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogButtonRunsItsListenerThenClosesWithOne() {
        List<String> seen = new ArrayList<>();
        ButtonDialog dialog = new ButtonDialog(activity, which -> {
            seen.add("closed " + which);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        // The expected order shows that the button's own listener runs while the dialog is still
        // showing, and only then does the dialog's close callback receive 1.
        click(8, dialog, (View.OnClickListener) v -> seen.add("button " + dialog.isShowing()));
        assertEquals(Arrays.asList("button true", "closed 1"), seen);
    }

    @Test
    public void popupMenuItemsCloseThePopupBeforeTheirAction() {
        List<String> seen = new ArrayList<>();
        PopupWindow window = shownPopup();
        // The action records whether the window is still showing, so "item false" proves the
        // dismissal ran first.
        PopupMenuItem item = new PopupMenuItem(0, 0, () -> seen.add("item " + window.isShowing()));
        click(9, new PopupMenuView(window), item);
        // With a null window the click does nothing: the expected list holds only one item entry.
        click(9, new PopupMenuView(null), item);
        MenuPopupView popup = new MenuPopupView(() -> seen.add("before"));
        // Kind 10 runs the popup's before-callback ahead of the pending action.
        click(10, new MenuItemHolder(popup), new PendingAction(() -> seen.add("action")));
        assertEquals(Arrays.asList("item false", "before", "action"), seen);
    }

    @Test
    public void forbiddenTipHandsOnThePickedUrlAndHides() {
        List<String> picked = new ArrayList<>();
        View tip = new View(activity);
        // The url reaches the callback while the tip is still visible, and the tip is gone
        // afterwards, so the callback runs before the hide.
        click(11, new ForbiddenViewHolder(tip, url -> {
            picked.add(url + " " + tip.getVisibility());
            return kotlin.Unit.INSTANCE;
        }), "https://x");
        assertEquals(Arrays.asList("https://x " + View.VISIBLE), picked);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void videoClickPreviewsTheLocalFileOrElseTheServerCopy() throws Exception {
        // Base that a relative video url is joined to whenever no local copy exists.
        api.ApiClient.INSTANCE.setBaseUrl("http://api.test/");
        WKVideoContent video = new WKVideoContent();
        video.url = "v/1.mp4";
        video.localPath = "/no/such/file.mp4";
        openVideo(12, video, new MessageRecordAdapter(activity));
        started(PictureSelectorTransparentActivity.class);
        assertEquals("http://api.test/v/1.mp4", previewed().getPath());

        // Once the local file exists, its path becomes the previewed media's real path instead.
        File local = File.createTempFile("video", ".mp4");
        video.localPath = local.getPath();
        openVideo(12, video, new MessageRecordAdapter(activity));
        assertEquals(local.getPath(), previewed().getRealPath());

        WKPinnedMsg.MessagesDTO pinned = new WKPinnedMsg.MessagesDTO();
        pinned.payload = new WKPinnedMsg.PayloadDTO();
        pinned.payload.url = "v/2.mp4";
        // Kind 14 takes the adapter as source and the pinned message as target, the reverse of
        // kind 12, and builds the url from the payload in the same way.
        openVideo(14, new PinnedMessageAdapter(activity), pinned);
        assertEquals("http://api.test/v/2.mp4", previewed().getPath());
    }
}
