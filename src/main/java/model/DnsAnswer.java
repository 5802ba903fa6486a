/*
 * One answer entry: an ip with its ttl.
 */
package model;

public class DnsAnswer {
    public String ip;
    public int ttl;
}
