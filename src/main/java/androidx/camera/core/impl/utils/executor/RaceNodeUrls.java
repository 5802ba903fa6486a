package androidx.camera.core.impl.utils.executor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's server discovery: the node-info address patterns of the server race, where "%s" takes
 * the server id. They are the setting `race.node.urls` (a system property, comma-separated);
 * without it there are none.
 */
public final class RaceNodeUrls {
    private RaceNodeUrls() {
    }

    public static List<String> patterns() {
        String urls = System.getProperty("race.node.urls");
        return urls == null || urls.isEmpty() ? Collections.emptyList() : Arrays.asList(urls.split(","));
    }
}
