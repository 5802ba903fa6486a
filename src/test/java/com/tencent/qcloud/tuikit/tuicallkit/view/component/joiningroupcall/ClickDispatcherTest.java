/*
 * Tests ClickDispatcher, a click listener whose constructor picks a behaviour by an integer kind
 * and holds the objects that behaviour needs. Kinds 0 to 2 take the kind as the first argument and
 * kinds 4 and 5 as the last. Kind 0 joins a group call through the banner view, kind 1 applies an
 * ExoPlayer track override and updates the settings label, and kind 2 enqueues an upgrade download
 * with DownloadManager. Kinds 4 and 5 open an image preview dialog whose forward entry hands a
 * WKImageContent to ChatMenuOwner.
 */
package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.AppVersion;
import com.chat.uikit.R;
import com.chat.uikit.enity.WKPinnedMsg;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.chat.task.TrackEntry;
import app.chat.task.TrackListAdapter;
import uikit.actions.ChatMenuOwner;
import upgrade.UpgradeHandler;
import image.ImageGridAdapter;
import image.PinnedImageAdapter;

@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void kind0JoinsTheGroupCallOfTheBanner() {
        JoinInGroupCallView banner = new JoinInGroupCallView(context);
        TUICommonDefine.RoomId room = new TUICommonDefine.RoomId();
        // The click records the room id and group id as the first two entries of the banner's
        // joinRequest array.
        new ClickDispatcher(0, banner, room, "g1", TUICallDefine.MediaType.Video).onClick(banner);
        assertEquals(room, banner.joinRequest[0]);
        assertEquals("g1", banner.joinRequest[1]);
    }

    @Test
    public void kind1OverridesTheChosenTrackAndClosesTheSettings() {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        Format audio = new Format.Builder().setSampleMimeType("audio/mp4a-latm").build();
        // Two identical audio formats make one group of two tracks; index 0 starts selected and
        // index 1 does not.
        TrackGroup group = new TrackGroup(audio, audio);
        Tracks.Group tracks = new Tracks.Group(group, false, new int[] {4, 4}, new boolean[] {true, false});
        PopupWindow window = new PopupWindow(new View(context));
        TextView label = new TextView(context);
        TrackListAdapter adapter = new TrackListAdapter(new TrackListAdapter.TrackSettings(window, label));
        // Choosing entry 1 must produce an override whose only track index is 1, and must copy the
        // entry's name onto the label.
        new ClickDispatcher(1, adapter, player, group, new TrackEntry(tracks, 1, "Deutsch")).onClick(label);
        assertEquals(Collections.singletonList(1), player.getTrackSelectionParameters().overrides.get(group).trackIndices);
        assertEquals("Deutsch", label.getText().toString());
        // The player holds threads and codecs, so it is released once the assertions are done.
        player.release();
    }

    @Test
    public void kind2StartsTheDownloadAndAForcedOneShowsProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeHandler handler = new UpgradeHandler();
        // The progress bar starts hidden so the forced case can be seen turning it visible.
        handler.progressBar = new ProgressBar(activity);
        handler.progressBar.setVisibility(View.GONE);
        AppVersion version = new AppVersion();
        version.download_url = "https://example.test/app.apk";
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // A non-forced upgrade dismisses the dialog and still enqueues the download.
        new ClickDispatcher(2, handler, version, dialog, activity).onClick(new View(activity));
        assertFalse(dialog.isShowing());
        version.is_force = 1;
        // With is_force set to 1 the progress bar is shown; since both clicks enqueue a request,
        // the download manager then holds two, and request index 1 belongs to the forced click.
        new ClickDispatcher(2, handler, version, dialog, activity).onClick(new View(activity));
        assertEquals(View.VISIBLE, handler.progressBar.getVisibility());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals("https://example.test/app.apk", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
    }

    /**
     * Assumes the preview dialog's root layout has the forward entry as its second child and
     * clicks it.
     */
    private static void tapForward(Dialog preview) {
        ViewGroup content = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
    }

    @Test
    public void kinds4And5PreviewTheImageWithAForwardEntry() {
        ImageView image = new ImageView(context);
        // The image gets R.id.imageView so the dispatcher can find it through the view holder.
        image.setId(R.id.imageView);
        LinearLayout row = new LinearLayout(context);
        row.addView(image);
        BaseViewHolder holder = new BaseViewHolder(row);
        WKImageContent content = new WKImageContent();
        ImageGridAdapter grid = new ImageGridAdapter();
        // Attaching each adapter to a RecyclerView gives it a context and a recycler view to open
        // the preview from.
        new RecyclerView(context).setAdapter(grid);
        new ClickDispatcher(grid, "https://example.test/a.jpg", holder, content, 4).onClick(image);
        tapForward(ShadowDialog.getLatestDialog());
        // Kind 4 forwards the very content object it was built with.
        assertEquals(content, ChatMenuOwner.instance.getPendingTarget());

        WKPinnedMsg.MessagesDTO pinned = new WKPinnedMsg.MessagesDTO();
        pinned.payload = new WKPinnedMsg.PayloadDTO();
        pinned.payload.localPath = "/tmp/p.jpg";
        PinnedImageAdapter pins = new PinnedImageAdapter(Collections.singletonList(pinned));
        new RecyclerView(context).setAdapter(pins);
        // Kind 5 builds a new WKImageContent from the pinned message, taking the url passed in and
        // the payload's local path.
        new ClickDispatcher(pins, "https://example.test/p.jpg", pinned, holder, 5).onClick(image);
        tapForward(ShadowDialog.getLatestDialog());
        WKImageContent sent = (WKImageContent) ChatMenuOwner.instance.getPendingTarget();
        assertEquals("https://example.test/p.jpg", sent.url);
        assertTrue(sent.localPath.endsWith("p.jpg"));
    }
}
