/*
 * Keys are compared by id alone, so two keys with equal ids find the same map entry. id must be
 * non-null, because equals and hashCode call methods on it.
 */
package sticker;

/** The key of a pooled resource. */
public final class PoolKey {
    public final String id;

    public PoolKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PoolKey && id.equals(((PoolKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
