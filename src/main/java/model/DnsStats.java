/*
 * hitCount is atomic for concurrent increments, while maxLevel is a plain int.
 */
package model;

import java.util.concurrent.atomic.AtomicInteger;

public class DnsStats {
    public final AtomicInteger hitCount = new AtomicInteger();
    public int maxLevel;
}
