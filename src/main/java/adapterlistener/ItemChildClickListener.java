package adapterlistener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.i_2;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/** A tap on a row's child view, for lists whose adapter is an i_2. */
public interface ItemChildClickListener extends OnItemChildClickListener {
    void onItemChildClick(i_2 adapter, View view, int position);

    @Override
    @SuppressWarnings("rawtypes")
    default void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick((i_2) adapter, view, position);
    }
}
