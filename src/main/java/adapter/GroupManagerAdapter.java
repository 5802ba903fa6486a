/*
 * Shows each channel member in the platform's one-line list row, with the member's name as the row
 * text. The base adapter calls convert for every row it binds.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvevan.wukongim.entity.WKChannelMember;

/** A group's managers, one name a row. */
public class GroupManagerAdapter extends BaseQuickAdapter<WKChannelMember, BaseViewHolder> {
    public GroupManagerAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKChannelMember item) {
        holder.setText(android.R.id.text1, item.memberName);
    }
}
