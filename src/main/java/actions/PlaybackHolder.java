/*
 * Hands each bottom-navigation selection to the tab screen's static menu handler together with the
 * stored owner. The handler's result is returned, which decides whether the item shows as
 * selected.
 */
package actions;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.chat.uikit.TabActivity;
import com.google.android.material.navigation.NavigationBarView;

/** The tab screen's bottom-navigation listener. */
public final class PlaybackHolder implements NavigationBarView.OnItemSelectedListener {
    public final TabActivity owner;

    public PlaybackHolder(TabActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return TabActivity.handleMenuItem(owner, item);
    }
}
