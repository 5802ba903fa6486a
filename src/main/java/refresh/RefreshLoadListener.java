/*
 * Callbacks for loading more items and for refreshing.
 */
package refresh;

public interface RefreshLoadListener {
    void onLoadMore();

    void onRefresh();
}
