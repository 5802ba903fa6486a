/*
 * Plays local and HTTP videos through ExoPlayer for the picture selector, and in its other role
 * keeps a TabLayout in step with a ViewPager2. The three-argument constructor puts the tab layout,
 * pager and titles into listeners, target and handler. The no-argument constructor puts a listener
 * list, null and a main-looper Handler there instead. Every method casts the fields to what its
 * role expects, so attach and populateTabs work only on tab-built instances and the player methods
 * only on no-argument ones. onStarPlayer builds the player and stores its event listener in
 * target, which destroy and onPlayerDetachedFromWindow remove before release.
 */
package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.window.embedding.HttpDataSourceFactory;

import async.PendingRunnable;

import com.chat.redenvelop.EnvelopeRecordsActivity;
import com.chat.redenvelop.GroupSendActivity;
import com.chat.redenvelop.WalletActivity;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;
import com.luck.picture.lib.thread.PictureThreadUtils;

import dispatch.MediaCallback;
import extract.ExtractorSet;
import listener.PlayerEventListener;
import localmedia.LocalMediaTask;
import media.StreamSourceFactory;
import app.prdownloader.MultiTypeWrapper;
import support.TabTitles;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

// Serves both as a tab/pager mediator and as the video player engine; the fields are shared by the two roles.
public final class ExoDecryptPlayerEngine implements VideoPlayerEngine {
   /**
    * TabLayout in the tab role; in the player role a CopyOnWriteArrayList of OnPlayerListener,
    * which can be iterated while listeners are added or removed.
    */
   public final Object listeners;
   /**
    * ViewPager2 in the tab role; in the player role null until onStarPlayer stores the
    * PlayerEventListener it registers on the player.
    */
   public Object target;
   public final Object handler;
   /**
    * Holds the pager's adapter after attach; cancelPending instead treats it as a PendingRunnable
    * posted to the handler.
    */
   public Object adapter;
   /**
    * Guards attach against a second call in the tab role; onStartSeek and onEndSeek toggle it in
    * the player role.
    */
   public boolean attached;


   public ExoDecryptPlayerEngine(TabLayout tabLayout, ViewPager2 viewPager, TabTitles titles) {
      this.listeners = tabLayout;
      this.target = viewPager;
      this.handler = titles;
   }



   public ExoDecryptPlayerEngine() {
      this.listeners = new CopyOnWriteArrayList();
      this.target = null;
      this.handler = new Handler(Looper.getMainLooper());
   }

   public void attach() {
      // A second attach throws rather than registering the page, tab and adapter callbacks twice.
      if (attached) {
         throw new IllegalStateException("TabLayoutMediator is already attached");
      } else {
         ViewPager2 viewPager = (ViewPager2)target;
         adapter = viewPager.getAdapter();
         // The adapter must already be set, since the tab count and the data observer both come
         // from it.
         if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
         } else {
            attached = true;
            TabPageChangeCallback onPageChangeCallback = new TabPageChangeCallback((TabLayout)listeners);
            viewPager.registerOnPageChangeCallback(onPageChangeCallback);
            PagerTabSelectedListener onTabSelectedListener = new PagerTabSelectedListener(viewPager, 1);
            ((TabLayout)listeners).addOnTabSelectedListener(onTabSelectedListener);
            androidx.viewpager2.adapter.PagerAdapterObserver pagerAdapterObserver = new androidx.viewpager2.adapter.PagerAdapterObserver(this, 3);
            ((RecyclerView.Adapter)adapter).registerAdapterDataObserver(pagerAdapterObserver);
            // Tabs are built once from the current adapter, then the strip moves to the pager's
            // current item with zero offset, updating both the selected tab and the indicator.
            this.populateTabs();
            ((TabLayout)listeners).setScrollPosition(viewPager.getCurrentItem(), 0.0F, true, true);
         }
      }
   }

   @Override
   public void addPlayListener(OnPlayerListener playerListener) {
      // Duplicates are skipped, so adding the same listener twice leaves a single entry.
      if (!((CopyOnWriteArrayList)listeners).contains(playerListener)) {
         ((CopyOnWriteArrayList)listeners).add(playerListener);
      }

   }

   public void populateTabs() {
      TabLayout tabLayout = (TabLayout)listeners;
      // All tabs are removed first, so each call rebuilds from scratch; with no adapter the layout
      // is left empty.
      tabLayout.removeAllTabs();
      RecyclerView.Adapter adapter = (RecyclerView.Adapter) this.adapter;
      if (adapter != null) {
         int adapterCount = adapter.getItemCount();


         int count;

         TabLayout.Tab newTab;
         for(count = 0; count < adapterCount; ++count) {
            newTab = tabLayout.newTab();
            // Each branch sets the title at the same index, so titles needs at least adapterCount
            // entries or the lookup throws ArrayIndexOutOfBoundsException.
            switch(((TabTitles) this.handler).kind){
               case 0:
                  int titleEnvelope = EnvelopeRecordsActivity.a;
                  newTab.setText(((TabTitles) this.handler).titles[count]);
                  break;
               case 1:
                  int titleGroup = GroupSendActivity.b;
                  newTab.setText(((TabTitles) this.handler).titles[count]);
                  break;
               default:
                  int titleWallet = WalletActivity.a;
                  newTab.setText(((TabTitles) this.handler).titles[count]);
                  break;
            }
            // Tabs are added unselected so that selection happens once, after the loop.
            tabLayout.addTab(newTab, false);
         }

         if (adapterCount > 0) {
            count = tabLayout.getTabCount() - 1;
            // Clamps the pager's item to the last tab: with 3 tabs and current item 5, position is
            // min(5, 2) = 2.
            int position = Math.min(((ViewPager2)this.target).getCurrentItem(), count);
            // selectTab runs only when the clamped position differs from the tab already selected.
            if (position != tabLayout.getSelectedTabPosition()) {
               tabLayout.selectTab(tabLayout.getTabAt(position), true);
            }
         }
      }

   }

   public void cancelPending() {
      PendingRunnable pending = (PendingRunnable)this.adapter;
      // A null adapter means nothing is posted, so nothing is removed; clearing the field makes a
      // repeat call do nothing.
      if (pending != null) {
         ((Handler)this.handler).removeCallbacks(pending);
         this.adapter = null;
      }

   }

   @Override
   public void destroy(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      Player player = playView.getPlayer();
      // The event listener is removed before the player is released and the view is detached.
      // Without a player, nothing happens.
      if (player != null) {
         if ((PlayerEventListener)this.target != null) {
            ((ExoPlayer)player).removeListener((PlayerEventListener)this.target);
         }

         ((ExoPlayer)player).release();
         playView.setPlayer(null);
      }

   }

   @Override
   public boolean isPlaying(Object playerView) {
      Player player = ((PlayerView)playerView).getPlayer();
      // A view without a player reports not playing instead of throwing.
      return player != null && ((BasePlayer)player).isPlaying();
   }

   @Override
   public View onCreateVideoPlayer(Context context) {
      PlayerView playerView = new PlayerView(context);
      // Hides the view's built-in playback controls.
      playerView.setUseController(false);
      Log.d("ExoDecryptPlayerEngine", "onCreateVideoPlayer: ");
      return playerView;
   }

   public void onEndSeek(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      // Both seek callbacks only toggle attached; the cast still throws ClassCastException for
      // anything other than a PlayerView.
      this.attached = false;
   }

   @Override
   public void onPause(Object playerView) {
      Player player = ((PlayerView)playerView).getPlayer();
      if (player != null) {
         ((ExoPlayer)player).setPlayWhenReady(false);
      }

   }

   @Override
   public void onPlayerAttachedToWindow(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
   }

   @Override
   public void onPlayerDetachedFromWindow(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      // Any posted runnable is removed first, then the same teardown as destroy runs: listener
      // removed, player released, view cleared.
      this.cancelPending();
      Player player = playView.getPlayer();
      if (player != null) {
         if ((PlayerEventListener)this.target != null) {
            ((ExoPlayer)player).removeListener((PlayerEventListener)this.target);
         }

         ((ExoPlayer)player).release();
         playView.setPlayer(null);
      }

   }

   @Override
   public void onResume(Object playerView) {
      Player player = ((PlayerView)playerView).getPlayer();
      if (player != null) {
         ((ExoPlayer)player).setPlayWhenReady(true);
      }

   }

   public void onSeeking(Object playerView, long position) {
      Player player = ((PlayerView)playerView).getPlayer();
      if (player != null) {
         BasePlayer basePlayer = (BasePlayer)player;
         // Seeks within the current media item, with the position in milliseconds: onSeeking(view,
         // 5000) moves to 5 seconds into that item.
         basePlayer.seekTo(basePlayer.getCurrentMediaItemIndex(), position);
      }

   }

   @Override
   public void onStarPlayer(Object playerView, LocalMedia media) {
      PlayerView playView = (PlayerView)playerView;
      ExoPlayer.Builder builder;
      ExoPlayer player;
      // Both branches enable decoder fallback, so a lower-priority decoder is tried when the first
      // fails to initialize; only HTTP paths also get StreamSourceFactory as the media source
      // factory.
      if (!PictureMimeType.isHasHttp(media.getAvailablePath())) {
         builder = new ExoPlayer.Builder(playView.getContext());
         DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(playView.getContext());
         renderersFactory.setEnableDecoderFallback(true);
         builder.setRenderersFactory(renderersFactory);
         player = builder.build();
      } else {
         Context context = playView.getContext();
         StreamSourceFactory sourceFactory = new StreamSourceFactory(new MultiTypeWrapper(new HttpDataSourceFactory(7), 28), new ExtractorSet());
         builder = new ExoPlayer.Builder(context);
         DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
         renderersFactory.setEnableDecoderFallback(true);
         builder.setRenderersFactory(renderersFactory);
         builder.setMediaSourceFactory(sourceFactory);
         player = builder.build();
      }

      playView.setPlayer(player);
      // Each call replaces target, so only the listener of the latest player is removed at
      // teardown.
      this.target = new PlayerEventListener(this, player);
      player.addListener((PlayerEventListener)this.target);
      Player exoPlayer = playView.getPlayer();
      if (exoPlayer != null) {
         // HTTP media is set and prepared at once, and playWhenReady starts it as soon as it is
         // ready.
         if (PictureMimeType.isHasHttp(media.getAvailablePath())) {
            MediaItem mediaItem = MediaItem.fromUri(media.getAvailablePath());
            // Loop auto-play repeats the media; otherwise it plays once.
            int repeatMode = SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF;
            ((ExoPlayer)exoPlayer).setRepeatMode(repeatMode);
            ((ExoPlayer)exoPlayer).setMediaItem(mediaItem);
            ((ExoPlayer)exoPlayer).prepare();
            ((ExoPlayer)exoPlayer).setPlayWhenReady(true);
         } else {
            Context context = playView.getContext();
            String path = media.getAvailablePath();
            String mimeType = media.getMimeType();
            String availablePath = media.getAvailablePath();
            // File name for the loader task: an empty path gives "", otherwise the text after the
            // last separator, so /sdcard/Movies/a.mp4 gives a.mp4 and a path without a separator
            // is kept whole.
            if (TextUtils.isEmpty(availablePath)) {
               availablePath = "";
            } else {
               int separatorIndex = availablePath.lastIndexOf(File.separator);
               if (separatorIndex != -1) {
                  availablePath = availablePath.substring(separatorIndex + 1);
               }
            }

            MediaCallback callListener = new MediaCallback(16, media, exoPlayer);
            // Local media is loaded on PictureSelector's IO thread pool rather than the calling
            // thread, and the MediaCallback is given the media and the player.
            PictureThreadUtils.executeByIo(new LocalMediaTask(path, context, availablePath, mimeType, callListener));
         }
      }

   }

   public void onStartSeek(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      this.attached = true;
   }

   @Override
   public void removePlayListener(OnPlayerListener playerListener) {
      // A null listener clears every registered listener instead of removing a single one.
      if (playerListener != null) {
         ((CopyOnWriteArrayList)this.listeners).remove(playerListener);
      } else {
         ((CopyOnWriteArrayList)this.listeners).clear();
      }

   }

}
