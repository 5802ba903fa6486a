package app.proxy;

import java.net.Socket;

/** A socket of the local proxy that knows the endpoint it serves, if any. */
public class ProxySocket extends Socket {
    private final ProxyEndpoint endpoint;

    public ProxySocket(ProxyEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public ProxyEndpoint endpoint() {
        return endpoint;
    }
}
