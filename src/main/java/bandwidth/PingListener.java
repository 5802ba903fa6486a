/*
 * A callback taking one int type for each ping.
 */
package bandwidth;

public interface PingListener {
    void onPing(int type);
}
