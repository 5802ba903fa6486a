/*
 * Callback that receives a channel's new state whenever a caller reports a change.
 */
package sticker;

import com.chat.base.entity.WKChannelState;

public interface ChannelStateListener {
    void onChannelStateChanged(WKChannelState channelState);
}
