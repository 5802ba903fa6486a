/*
 * Owns one PortRegistry, created with the manager and held in a final field.
 */
package app.proxy;

public class ProxyManager {
    public final PortRegistry portRegistry = new PortRegistry();
}
