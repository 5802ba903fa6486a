/*
 * Holds HTTP-DNS records in one shared concurrent map by cache key; put replaces the entry under a
 * key and markUsed stamps its lastUsed time.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

import model.DnsRecord;

/** The HTTP-DNS records by cache key (scope, host and query type). */
public final class DnsCache {
    public static final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static void put(String key, DnsRecord record) {
        // ConcurrentHashMap rejects null keys, so a null key is skipped.
        if (key != null) {
            entries.put(key, new CacheEntry(record));
        }
    }

    public static void markUsed(String key) {
        CacheEntry entry = key == null ? null : entries.get(key);
        if (entry != null) {
            entry.lastUsed = System.nanoTime();
        }
    }
}
