package app.proxy;

/** The far end that traffic from one local port of the proxy goes to. */
public class ProxyEndpoint {
    public final String host;
    public final int port;

    public ProxyEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
