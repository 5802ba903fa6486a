/*
 * Wraps one DnsRecord with a mutable lastUsed long, which stays zero until set.
 */
package cache;

import model.DnsRecord;

public final class CacheEntry {
    public final DnsRecord record;
    public long lastUsed;

    public CacheEntry(DnsRecord record) {
        this.record = record;
    }
}
