/*
 * True only for a non-null collection holding at least one item.
 */
package common;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean hasItems(Collection<?> items) {
        return items != null && !items.isEmpty();
    }
}
