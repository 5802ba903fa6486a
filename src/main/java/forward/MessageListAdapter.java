package forward;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvevan.wukongim.entity.WKMsg;

/** The messages of a chat, each forwardable; a row shows the message's display text. */
public class MessageListAdapter extends BaseQuickAdapter<WKMsg, BaseViewHolder> {
    public MessageListAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKMsg item) {
        holder.setText(android.R.id.text1, item.baseContentMsgModel.displayContent);
    }
}
