package androidx.collection;

/** ArrayMap under the name that the permission cache uses. */
public class j_2<K, V> extends ArrayMap<K, V> {
}
