package manifest;

import java.util.ArrayList;
import java.util.List;

/** What a parsed AndroidManifest.xml declares: its package and the permissions it uses. */
public final class ManifestInfo {
    public String packageName;
    public final List<String> permissions = new ArrayList<>();
}
