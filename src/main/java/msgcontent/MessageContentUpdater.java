/*
 * Parses the message's JSON content and stores its "content" string as the display text. Null or
 * empty content leaves the message untouched. A missing base model is created first. A missing key
 * sets null.
 */
package msgcontent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** Reads a text message's shown text again from its JSON content. */
public final class MessageContentUpdater {
    public static void refresh(WKMsg msg) {
        if (msg.content == null || msg.content.isEmpty()) return;
        JSONObject json = JSON.parseObject(msg.content);
        if (msg.baseContentMsgModel == null) {
            msg.baseContentMsgModel = new WKMessageContent();
        }
        msg.baseContentMsgModel.displayContent = json.getString("content");
    }
}
