package permissioncache;

import androidx.collection.j_2;

/** Permission objects by permission name. */
public final class PermissionCache {
    public static final j_2<String, Object> cache = new j_2<>();
}
