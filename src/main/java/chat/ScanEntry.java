package chat;

import java.util.Map;

/** A plugin's answer to "wk_scan": its handler tries to handle a scanned code. */
public class ScanEntry {
    public interface Handler {
        boolean handle(Map<String, Object> scan);
    }

    public final Handler handler;

    public ScanEntry(Handler handler) {
        this.handler = handler;
    }
}
