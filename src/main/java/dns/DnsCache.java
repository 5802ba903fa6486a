package dns;

import java.util.concurrent.CopyOnWriteArrayList;

import model.DnsRecord;

/**
 * The records learned from the app's DNS service, by type, and the extra records that are always
 * added to them.
 */
public final class DnsCache {
    public static CopyOnWriteArrayList<DnsRecord> ipv4Records = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<DnsRecord> ipv6Records = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<DnsRecord> hostRecords = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<DnsRecord> extraIpv4Records = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<DnsRecord> extraIpv6Records = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<DnsRecord> extraHostRecords = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<DnsRecord> authorityRecords = new CopyOnWriteArrayList<>();
    public static boolean keepTimestamps = true;

    private DnsCache() {
    }
}
