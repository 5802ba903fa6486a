package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.l0_2;
import androidx.recyclerview.widget.e1_2;
import androidx.viewpager2.widget.ViewPager2;
import androidx.window.embedding.m_2;

import async.PendingRunnable;
import check.Checks;

import com.chat.redenvelop.EnvelopeRecordsActivity;
import com.chat.redenvelop.GroupSendActivity;
import com.chat.redenvelop.WalletActivity;
import com.google.android.exoplayer2.a1_2;
import com.google.android.exoplayer2.d0_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.o_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x1;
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
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

// Serves both as a tab/pager mediator and as the video player engine; the fields are shared by the two roles.
public final class ExoDecryptPlayerEngine implements VideoPlayerEngine {
   /**
    * In the tab role this holds the TabLayout; in the player role it holds the player listener
    * list.
    */
   public final Object listeners;
   /**
    * In the tab role this holds the ViewPager2; in the player role it holds the current
    * PlayerEventListener, so teardown can unregister it.
    */
   public Object target;
   /**
    * In the tab role this holds the TabTitles; in the player role it holds the main-looper
    * Handler.
    */
   public final Object handler;
   /**
    * In the tab role this holds the pager adapter; in the player role it holds the pending
    * runnable.
    */
   public Object adapter;
   /**
    * In the tab role this guards against a second attach; in the player role it is true between
    * onStartSeek and onEndSeek.
    */
   public boolean attached;


   public ExoDecryptPlayerEngine(TabLayout tabLayout, ViewPager2 viewPager, TabTitles configicon) {
      this.listeners = tabLayout;
      this.target = viewPager;
      this.handler = configicon;
   }



   /**
    * Player-role constructor. The listener list tolerates adds and removes during iteration
    * without ConcurrentModificationException.
    */
   public ExoDecryptPlayerEngine() {
      this.listeners = new CopyOnWriteArrayList();
      this.target = null;
      this.handler = new Handler(Looper.getMainLooper());
   }

   /**
    * Can be called once. If there is no adapter, attached stays false, so attach can be retried
    * after an adapter is set.
    */
   public void attach() {
      if (attached) {
         throw new IllegalStateException("TabLayoutMediator is already attached");
      } else {
         ViewPager2 vp = (ViewPager2)target;
         adapter = vp.getAdapter();
         if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
         } else {
            attached = true;
            TabPageChangeCallback onPageChangeCallback = new TabPageChangeCallback((TabLayout)listeners);
            ((ArrayList)vp.c.b).add(onPageChangeCallback);
            PagerTabSelectedListener onTabSelectedListener = new PagerTabSelectedListener(vp, 1);
            ((TabLayout)listeners).a(onTabSelectedListener);
            androidx.viewpager2.adapter.d_2 pagerAdapterObserver = new androidx.viewpager2.adapter.d_2(this, 3);
            ((e1_2)adapter).registerAdapterDataObserver(pagerAdapterObserver);
            // Tabs are built before the TabLayout is moved to the pager's current item, so that
            // position already has a tab.
            this.populateTabs();
            ((TabLayout)listeners).n(vp.getCurrentItem(), 0.0F, true, true, true);
         }
      }
   }

   @Override
   public void addPlayListener(OnPlayerListener playerListener) {
      // Duplicates are ignored, so each listener is registered at most once.
      if (!((CopyOnWriteArrayList)listeners).contains(playerListener)) {
         ((CopyOnWriteArrayList)listeners).add(playerListener);
      }

   }

   /**
    * Builds one tab per adapter item. Without an adapter, no tabs are added.
    */
   public void populateTabs() {
      TabLayout tabLayout = (TabLayout)listeners;
      tabLayout.k();
      e1_2 adapter = (e1_2) this.adapter;
      if (adapter != null) {
         int adapterCount = adapter.getItemCount();


         int count;

         com.google.android.material.tabs.b_2 newTab;
         // The titles array must have at least adapterCount entries, or this throws
         // ArrayIndexOutOfBoundsException.
         for(count = 0; count < adapterCount; ++count) {
            newTab = tabLayout.i();
            // Each kind reads a different static field, but every branch takes its title from the
            // same titles array.
            switch(((TabTitles) this.handler).kind){
               case 0:
                  int titleEnvelope = EnvelopeRecordsActivity.a;
                  newTab.a(((TabTitles) this.handler).titles[count]);
                  break;
               case 1:
                  int titleGroup = GroupSendActivity.b;
                  newTab.a(((TabTitles) this.handler).titles[count]);
                  break;
               default:
                  int titleWallet = WalletActivity.a;
                  newTab.a(((TabTitles) this.handler).titles[count]);
                  break;
            }
            tabLayout.b(newTab, false);
         }

         // The selection is clamped to the last tab. For example, with current item 5 and 3 tabs
         // it becomes 2. Skipped when there are no items, which avoids index -1.
         if (adapterCount > 0) {
            count = tabLayout.getTabCount() - 1;
            int position = Math.min(((ViewPager2)this.target).getCurrentItem(), count);
            if (position != tabLayout.getSelectedTabPosition()) {
               tabLayout.l(tabLayout.h(position), true);
            }
         }
      }

   }

   /**
    * Here the adapter field holds the pending runnable. Clearing it makes a repeat call do
    * nothing.
    */
   public void cancelPending() {
      PendingRunnable pending = (PendingRunnable)this.adapter;
      if (pending != null) {
         ((Handler)this.handler).removeCallbacks(pending);
         this.adapter = null;
      }

   }

   @Override
   public void destroy(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      x1 mPlayer = playView.getPlayer();
      // The event listener is removed before L1 and before the view is detached. Without a player,
      // nothing happens.
      if (mPlayer != null) {
         if ((PlayerEventListener)this.target != null) {
            ((d0_2)mPlayer).M1((PlayerEventListener)this.target);
         }

         ((d0_2)mPlayer).L1();
         playView.setPlayer(null);
      }

   }

   @Override
   public boolean isPlaying(Object playerView) {
      x1 mPlayer = ((PlayerView)playerView).getPlayer();
      // Returns false when no player is attached.
      return mPlayer != null && ((l0_2)mPlayer).W0();
   }

   @Override
   public View onCreateVideoPlayer(Context context) {
      PlayerView playerView = new PlayerView(context);
      // No playback controls are shown; playback is driven only through this engine.
      playerView.setUseController(false);
      Log.d("ExoDecryptPlayerEngine", "onCreateVideoPlayer: ");
      return playerView;
   }

   @Override
   public void onEndSeek(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      this.attached = false;
   }

   @Override
   public void onPause(Object playerView) {
      x1 mPlayer = ((PlayerView)playerView).getPlayer();
      if (mPlayer != null) {
         d0_2 player = (d0_2)((l0_2)mPlayer);
         player.a2();
         int playerState = player.D1();
         // Same sequence as onResume, but with false and a fixed reason of 1.
         int playWhenReadyChangeReason = player.A.c(playerState, false);
         player.X1(playWhenReadyChangeReason, 1, false);
      }

   }

   @Override
   public void onPlayerAttachedToWindow(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
   }

   @Override
   public void onPlayerDetachedFromWindow(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      // The pending runnable is cancelled first, then the teardown matches destroy.
      this.cancelPending();
      x1 mPlayer = playView.getPlayer();
      if (mPlayer != null) {
         if ((PlayerEventListener)this.target != null) {
            ((d0_2)mPlayer).M1((PlayerEventListener)this.target);
         }

         ((d0_2)mPlayer).L1();
         playView.setPlayer(null);
      }

   }

   @Override
   public void onResume(Object playerView) {
      x1 mPlayer = ((PlayerView)playerView).getPlayer();
      if (mPlayer != null) {
         d0_2 player = (d0_2)((l0_2)mPlayer);
         player.a2();
         int playerState = player.D1();
         int playWhenReadyChangeReason = player.A.c(playerState, true);
         // Reason 1 is kept and any other value maps to 2.
         int reason = playWhenReadyChangeReason != 1 ? 2 : 1;
         player.X1(playWhenReadyChangeReason, reason, true);
      }

   }

   @Override
   public void onSeeking(Object playerView, long position) {
      x1 mPlayer = ((PlayerView)playerView).getPlayer();
      if (mPlayer != null) {
         l0_2 basePlayer = (l0_2)mPlayer;
         // The long position is cast to int, so values above Integer.MAX_VALUE wrap.
         basePlayer.a1(((d0_2)basePlayer).u1(), false, (int)position);
      }

   }

   @Override
   public void onStarPlayer(Object playerView, LocalMedia media) {
      PlayerView playView = (PlayerView)playerView;
      q_2 exoPlayerConfig;
      d0_2 configPlayer;
      // Local paths get a player with only the renderer setup; http paths also get the stream
      // source factory.
      if (!PictureMimeType.isHasHttp(media.getAvailablePath())) {
         exoPlayerConfig = new q_2(playView.getContext());
         k_2 renderersFactory = new k_2(playView.getContext());
         renderersFactory.c = true;
         Checks.checkState(!exoPlayerConfig.r);
         exoPlayerConfig.c = new o_2(renderersFactory, 0);
         Checks.checkState(!exoPlayerConfig.r);
         // After r is set, further changes to this builder fail the checkState guards above.
         exoPlayerConfig.r = true;
         configPlayer = new d0_2(exoPlayerConfig);
      } else {
         Context context = playView.getContext();
         StreamSourceFactory sourceFactory = new StreamSourceFactory(new MultiTypeWrapper(new m_2(7), 28), new ExtractorSet());
         exoPlayerConfig = new q_2(context);
         k_2 renderersFactory = new k_2(context);
         renderersFactory.c = true;
         Checks.checkState(!exoPlayerConfig.r);
         exoPlayerConfig.c = new o_2(renderersFactory, 0);
         Checks.checkState(!exoPlayerConfig.r);
         exoPlayerConfig.d = new o_2(sourceFactory, 1);
         Checks.checkState(!exoPlayerConfig.r);
         exoPlayerConfig.r = true;
         configPlayer = new d0_2(exoPlayerConfig);
      }

      playView.setPlayer(configPlayer);
      // Stored so that destroy and onPlayerDetachedFromWindow can unregister this listener.
      this.target = new PlayerEventListener(this, configPlayer);
      configPlayer.l.a((PlayerEventListener)this.target);
      x1 exoPlayer = playView.getPlayer();
      if (exoPlayer != null) {
         if (PictureMimeType.isHasHttp(media.getAvailablePath())) {
            a1_2 mediaItem = a1_2.b(media.getAvailablePath());
            // Loop auto-play maps to repeat mode 2; otherwise 0 is used.
            int repeatModex = SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay ? 2 : 0;
            ((d0_2)exoPlayer).Q1(repeatModex);
            ((d0_2)exoPlayer).e1(mediaItem);
            ((d0_2)exoPlayer).K1();
            // Starts playback using the same steps as onResume.
            d0_2 player = (d0_2)((l0_2)exoPlayer);
            player.a2();
            int playerState = player.D1();
            int playWhenReadyChangeReason = player.A.c(playerState, true);
            int reason = playWhenReadyChangeReason != 1 ? 2 : 1;
            player.X1(playWhenReadyChangeReason, reason, true);
         } else {
            Context context = playView.getContext();
            String path = media.getAvailablePath();
            String mineType = media.getMimeType();
            String availablePath = media.getAvailablePath();
            // Keeps only the file name. For example, "/a/b/v.mp4" becomes "v.mp4". A null or empty
            // path becomes "".
            if (TextUtils.isEmpty(availablePath)) {
               availablePath = "";
            } else {
               int separatorIndex = availablePath.lastIndexOf(File.separator);
               if (separatorIndex != -1) {
                  availablePath = availablePath.substring(separatorIndex + 1);
               }
            }

            MediaCallback callListener = new MediaCallback(16, media, exoPlayer);
            // The local media is resolved on an IO thread, and the callback receives the media and
            // player.
            PictureThreadUtils.executeByIo(new LocalMediaTask(path, context, availablePath, mineType, callListener));
         }
      }

   }

   @Override
   public void onStartSeek(Object playerView) {
      PlayerView playView = (PlayerView)playerView;
      this.attached = true;
   }

   @Override
   public void removePlayListener(OnPlayerListener playerListener) {
      // Passing null removes every listener.
      if (playerListener != null) {
         ((CopyOnWriteArrayList)this.listeners).remove(playerListener);
      } else {
         ((CopyOnWriteArrayList)this.listeners).clear();
      }

   }

}
