package app.proxy;

import app.holder.ObjectHolder;

/** One local-proxy job; holder carries its ProxySession. */
public class ProxyTask {
    public final ObjectHolder holder = new ObjectHolder();
}
