package app.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which endpoint each local port of the proxy serves. */
public class PortRegistry {
    public final Map<Integer, ProxyEndpoint> entries = new ConcurrentHashMap<>();
}
