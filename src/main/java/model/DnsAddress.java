/*
 * One resolved address: ip, port, ttl and a float score.
 */
package model;

public class DnsAddress {
    public String ip;
    public int port;
    public int ttl;
    public float score;
}
