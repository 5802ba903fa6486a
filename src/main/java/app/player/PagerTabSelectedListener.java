/*
 * Links a TabLayout to a ViewPager2 in one direction only: selecting a tab moves the pager.
 * Unselect and reselect do nothing.
 */
package app.player;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Turns the pager to the selected tab; kind 1 scrolls smoothly. */
public final class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 viewPager;
    private final int kind;

    public PagerTabSelectedListener(ViewPager2 viewPager, int kind) {
        this.viewPager = viewPager;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position is used directly as the page index, so tabs and pages must be in the
        // same order.
        viewPager.setCurrentItem(tab.getPosition(), kind == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
