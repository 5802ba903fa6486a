package permissioncache;

import androidx.collection.ArrayMap;

/** Permission objects by permission name. */
public final class PermissionCache {
    public static final ArrayMap<String, Object> cache = new ArrayMap<>();
}
