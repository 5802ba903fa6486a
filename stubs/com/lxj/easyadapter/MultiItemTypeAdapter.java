// Stand-in for EasyAdapter's list adapter (EasyAdapter is served by no registry): header views
// first, then one text row per item.
package com.lxj.easyadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int HEADER_BASE = 100000;
    private static final int ITEM = 0;

    private final List<T> data;
    public final SparseArray<View> headerViews = new SparseArray<>();
    public OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(List<T> data) {
        this.data = data;
    }

    public void addHeaderView(View view) {
        headerViews.put(HEADER_BASE + headerViews.size(), view);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerViews.size() ? headerViews.keyAt(position) : ITEM;
    }

    /**
     * In this stub each row is a plain TextView showing the item's text, and a tap never calls
     * onItemClickListener, unlike EasyAdapter, which builds rows through its item delegates and
     * wires the click listener when it creates the holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = headerViews.get(viewType);
        return new ViewHolder(header != null ? header : new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= headerViews.size()) {
            ((TextView) holder.itemView).setText(String.valueOf(data.get(position - headerViews.size())));
        }
    }
}
