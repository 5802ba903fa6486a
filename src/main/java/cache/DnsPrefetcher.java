package cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import model.DnsRecord;

/** The hosts whose records are about to expire and are being looked up again. */
public final class DnsPrefetcher {
    public static final Set<String> hosts = ConcurrentHashMap.newKeySet();

    public static void prefetch(DnsRecord record) {
        hosts.add(record.host);
    }
}
