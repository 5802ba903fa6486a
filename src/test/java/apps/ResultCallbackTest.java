package apps;

import static org.junit.Assert.assertEquals;

import com.chat.base.entity.AppInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResultCallbackTest {
    @Test
    public void thePageGetsTheStatusMessageAndAppInfo() {
        List<String> replies = new ArrayList<>();
        ResultCallback callback = new ResultCallback(1, null, replies::add);
        AppInfo info = new AppInfo();
        info.app_id = "a1";
        callback.deliver(200, "", info);
        callback.deliver(500, "x", null);
        JsonObject ok = JsonParser.parseString(replies.get(0)).getAsJsonObject();
        assertEquals(200, ok.get("status").getAsInt());
        assertEquals("a1", ok.getAsJsonObject("data").get("app_id").getAsString());
        JsonObject failed = JsonParser.parseString(replies.get(1)).getAsJsonObject();
        assertEquals("x", failed.get("msg").getAsString());
        assertEquals(false, failed.has("data"));
    }
}
