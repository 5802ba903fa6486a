/*
 * Robolectric tests for ExoDecryptPlayerEngine in two roles: binding a TabLayout to a ViewPager2
 * with titles from TabTitles, and acting as the picker's video engine. The player test walks one
 * view in order through listener registration, view creation and playing a local WAV file. It then
 * pauses, resumes, seeks, destroys and starts a remote URL.
 */
package app.player;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;
import java.io.File;
import java.io.RandomAccessFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import support.TabTitles;

@RunWith(RobolectricTestRunner.class)
public class ExoDecryptPlayerEngineTest {
    final ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @Test
    public void tabsFollowThePages() {
        TabLayout tabs = new TabLayout(ctx);
        ViewPager2 pager = new ViewPager2(ctx);
        ExoDecryptPlayerEngine m = new ExoDecryptPlayerEngine(tabs, pager, new TabTitles(0, new String[]{"A", "B", "C"}));
        // Attaching before the pager has an adapter must throw.
        assertThrows(IllegalStateException.class, m::attach);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new TabLayout(ctx)) {}; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}
            public int getItemCount() { return 3; }
        });
        m.attach();
        // After attach there is one tab per item with titles taken from the array, and tab 0 is
        // selected; picking a tab moves the pager to it.
        assertEquals("C", tabs.getTabAt(2).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.selectTab(tabs.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        // A second attach on the same engine must throw as well.
        assertThrows(IllegalStateException.class, m::attach);
    }

    @Test
    public void previewPlaysPausesSeeksAndTearsDown() throws Exception {
        ExoDecryptPlayerEngine e = new ExoDecryptPlayerEngine();
        OnPlayerListener l = new OnPlayerListener() {
            public void onPlayerError() {}
            public void onPlayerReady() {}
            public void onPlayerLoading() {}
            public void onPlayerEnd() {}
        };
        e.addPlayListener(l);
        e.addPlayListener(l);
        // Adding the same listener twice keeps a single entry.
        assertEquals(1, ((java.util.List) e.listeners).size());
        PlayerView v = (PlayerView) e.onCreateVideoPlayer(ctx);
        assertFalse(v.getUseController() || e.isPlaying(v));
        File f = new File(ctx.getCacheDir(), "v.wav");
        RandomAccessFile w = new RandomAccessFile(f, "rw");
        // A WAV header is written and the file extended with setLength, giving the player a local
        // audio file to decode.
        w.write("RIFF\0\0\0\0WAVEfmt \20\0\0\0\1\0\1\0\100\37\0\0\100\37\0\0\1\0\10\0data\0\0\7\0".getBytes("ISO-8859-1"));
        w.setLength(458796);
        w.close();
        e.onStarPlayer(v, LocalMedia.generateLocalMedia(f.getPath(), null));
        // Playback starts asynchronously, so the loop idles the main looper 20 ms and sleeps 5 ms,
        // up to 1000 times, until the view reports playing.
        for (int i = 0; i < 1000 && !e.isPlaying(v); i++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(5); }
        assertTrue(e.isPlaying(v));
        e.onPause(v);
        assertFalse(e.isPlaying(v));
        e.onResume(v);
        assertTrue(e.isPlaying(v));
        e.onStartSeek(v);
        e.onSeeking(v, 600);
        // attached is true between start seek and end seek, and afterwards the position is at
        // least the seek target 600.
        assertTrue(e.attached);
        e.onEndSeek(v);
        assertFalse(e.attached);
        assertTrue(v.getPlayer().getCurrentPosition() >= 600);
        e.destroy(v);
        // destroy detaches the player from the view.
        assertNull(v.getPlayer());
        e.onStarPlayer(v, LocalMedia.generateHttpAsLocalMedia("http://localhost:1/v.mp4"));
        assertEquals("http://localhost:1/v.mp4", v.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // For an http item the player gets the URI and play-when-ready at once; the test does not
        // wait for it to play.
        assertTrue(v.getPlayer().getPlayWhenReady());
        // Removing null is expected to leave no listeners.
        e.removePlayListener(null);
        assertTrue(((java.util.List) e.listeners).isEmpty());
    }
}
