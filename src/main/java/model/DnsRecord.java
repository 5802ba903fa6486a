/*
 * A mutable lookup record: host, scope, query type, source, level, times, stats and addresses. The
 * address list is copy-on-write, so a reader can iterate over it while another thread adds
 * entries.
 */
package model;

import java.util.concurrent.CopyOnWriteArrayList;

public class DnsRecord {
    public String type;
    public String address;
    public int ttl;
    public long createdAt;
    public long timestamp;
    public String host;
    public String scope;
    public String queryType;
    public String source;
    public String ipList;
    public int level;
    public long queryTime;
    public DnsStats stats;
    public CopyOnWriteArrayList<DnsAddress> addresses;
}
