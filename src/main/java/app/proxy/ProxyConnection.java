package app.proxy;

/** One connection of the local proxy, run on its own thread. */
public class ProxyConnection extends Thread {
    public final ProxyManager manager;
    public volatile boolean registered;

    public ProxyConnection(ProxyManager manager, Runnable work) {
        super(work, "ProxyConnection");
        this.manager = manager;
    }
}
