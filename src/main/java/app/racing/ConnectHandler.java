package app.racing;

import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.INonBlockingConnection;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

/** Records a race probe that connected: its connection in results, its address in the queue in arrival order. */
public final class ConnectHandler implements IConnectHandler {
    private final ConcurrentHashMap<String, INonBlockingConnection> results;
    private final String address;
    private final ArrayBlockingQueue<String> queue;

    public ConnectHandler(ConcurrentHashMap<String, INonBlockingConnection> results, String address, ArrayBlockingQueue<String> queue) {
        this.results = results;
        this.address = address;
        this.queue = queue;
    }

    @Override
    public boolean onConnect(INonBlockingConnection connection) {
        results.put(address, connection);
        queue.offer(address);
        return true;
    }
}
