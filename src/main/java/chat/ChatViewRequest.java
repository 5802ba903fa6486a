/*
 * Bundles what opening a conversation needs: the starting activity, the channel id and type,
 * orderSeq and the isNewTask flag, all final and set once in the constructor.
 */
package chat;

import android.app.Activity;

/** Asks the chat module to open a conversation. */
public class ChatViewRequest {
    public final Activity activity;
    public final String channelId;
    public final byte channelType;
    public final long orderSeq;
    public final boolean isNewTask;

    public ChatViewRequest(Activity activity, String channelId, byte channelType, long orderSeq, boolean isNewTask) {
        this.activity = activity;
        this.channelId = channelId;
        this.channelType = channelType;
        this.orderSeq = orderSeq;
        this.isNewTask = isNewTask;
    }
}
