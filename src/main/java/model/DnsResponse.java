package model;

/** A resolver's answer for one host, scope and query type, and where it came from. */
public class DnsResponse {
    public String host;
    public String scope;
    public String queryType;
    public String source;
    public int level;
    public DnsStats stats;
    public DnsAnswer[] answers;
}
