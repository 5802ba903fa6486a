package friend;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import listener.ResultListener;
import net.ResultConsumer;
import results.CommonResultListener;

public class FriendModel extends WKBaseModel {
    /** Sends a friend request; vercode is the code that came with the entry, remark the text typed. */
    public void applyAddFriend(String uid, String vercode, String remark, CommonResultListener listener) {
        JSONObject body = new JSONObject();
        body.put("to_uid", uid);
        body.put("vercode", vercode);
        body.put("remark", remark);
        request(createService(FriendService.class).applyAddFriend(body), new ResultConsumer(listener, 15));
    }

    /** Sets a group member's flags; the reply's status and message go to listener. */
    public void updateSetting(String uid, String groupNo, int action, int key, ResultListener listener) {
        JSONObject body = new JSONObject();
        body.put("member_uid", uid);
        body.put("action", action);
        body.put("key", key);
        request(createService(FriendService.class).updateSetting(groupNo, body), new ResultConsumer(listener::onResult, 15));
    }
}
