package model;

public class DnsRecord {
    public String type;
    public String address;
    public int ttl;
    public long createdAt;
    public long timestamp;
}
