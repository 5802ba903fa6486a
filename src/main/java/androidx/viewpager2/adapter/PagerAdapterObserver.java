/*
 * Holds one mediator, set in the constructor, and sends each of the five adapter notifications it
 * overrides to that mediator's populateTabs. The positions and counts passed in are never read, so
 * a one-item insert costs the same full rebuild as onChanged.
 */
package androidx.viewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ExoDecryptPlayerEngine;

/** The tab mediator's adapter observer: any change to the pager's pages rebuilds the tabs. */
public final class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
    private final ExoDecryptPlayerEngine mediator;

    public PagerAdapterObserver(ExoDecryptPlayerEngine mediator, int kind) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    /**
     * Removals rebuild too, so tabs for removed pages go away with no separate cleanup.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
