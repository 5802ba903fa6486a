/*
 * Fills each row of the profile friends list from a WKChannel, and reads the fragment's
 * onlineStateVisible each time a row is bound.
 */
package profile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.lorvevan.wukongim.entity.WKChannel;

/** Each friend's name, followed by "online" while the friend is online and the state may show. */
public class FriendStateAdapter extends BaseQuickAdapter<WKChannel, BaseViewHolder> {
    private final ProfileFragment fragment;

    public FriendStateAdapter(ProfileFragment fragment) {
        super(android.R.layout.simple_list_item_1);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, WKChannel friend) {
        // Falls back to the channel ID when the name is null; e.g. a friend with no name and ID u1
        // shows u1.
        String name = friend.channelName != null ? friend.channelName : friend.channelID;
        // Only the value 1 counts as online. The flag is read on each bind, so a change shows only
        // once rows are bound again.
        if (fragment.onlineStateVisible && friend.online == 1) {
            name = name + " " + getContext().getString(R.string.online);
        }
        holder.setText(android.R.id.text1, name);
    }
}
