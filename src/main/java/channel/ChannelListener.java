/*
 * Receives channel updates: an action code, an original key and the channel.
 */
package channel;

import com.chat.base.entity.ChannelInfoEntity;

public interface ChannelListener {
    void onChannelUpdate(int action, String orgKey, ChannelInfoEntity channel);
}
