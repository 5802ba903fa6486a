/*
 * Pairs a fixed ProxyConnection with a mutable target string that starts out null.
 */
package app.proxy;

public class ProxySession {
    public String target;
    public final ProxyConnection connection;

    public ProxySession(ProxyConnection connection) {
        this.connection = connection;
    }
}
