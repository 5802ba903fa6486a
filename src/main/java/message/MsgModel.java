/*
 * Changes conversation state both locally and on the server. Reminder ids are posted to the
 * server. Mentions are cleared only in the local reminder store. Unread counts are set in the
 * local conversation first and then sent with a PUT. Server replies pass through the base model's
 * request, and IGNORED stands in when no listener is wanted.
 */
package message;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKReminder;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import listener.RequestListener;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** Message requests that change the state of a conversation. */
public class MsgModel extends WKBaseModel {
    public interface MsgService {
        @POST("message/reminder/done")
        Observable<CommonResponse> completeReminders(@Body List<Long> ids);

        @PUT("conversation/clearUnread")
        Observable<CommonResponse> clearUnread(@Body JSONObject body);
    }

    /**
     * Shared no-op listener for requests whose reply nobody reads.
     */
    private static final RequestListener IGNORED = new RequestListener() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onFail(int code, String msg) {
        }
    };

    public void completeReminders(List<Long> ids) {
        // The server's reply is discarded.
        request(createService(MsgService.class).completeReminders(ids), IGNORED);
    }

    /** The mention tips of a channel are its reminders; they are marked done here. */
    public void clearMention(String channelID, byte channelType) {
        List<WKReminder> reminders = WKIM.getInstance().getReminderManager().getReminders(channelID, channelType);
        // Every reminder of the channel is set done, whether it was done already or not.
        for (WKReminder reminder : reminders) {
            reminder.done = 1;
        }
        // The reminders are saved back in one batch. No server request is made here.
        WKIM.getInstance().getReminderManager().saveOrUpdateReminders(reminders);
    }

    /** Sets the unread count here and on the server; a null listener ignores the reply. */
    public void updateUnread(String channelID, byte channelType, int unread, RequestListener listener) {
        // The local count changes before the request, so it stays changed even if the request
        // fails.
        WKIM.getInstance().getConversationManager().updateRedDot(channelID, channelType, unread);
        // For example, channel "a", type 1 and unread 0 give
        // {"channel_id":"a","channel_type":1,"unread":0}.
        JSONObject body = new JSONObject();
        body.put("channel_id", channelID);
        body.put("channel_type", channelType);
        body.put("unread", unread);
        request(createService(MsgService.class).clearUnread(body), listener == null ? IGNORED : listener);
    }
}
