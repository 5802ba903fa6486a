package app.racing;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.DispatchRunnable;
import app.log.Logger;

import com.alibaba.fastjson.JSON;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;

import org.xsocket.connection.INonBlockingConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The server race: finds the node info of a server id and the endpoints of it that answer first. */
public final class ServerRaceTask {
    private static final String TAG = "ServerIDManager";
    private static final int TIMEOUT_SECONDS = 5;
    private static final ServerRaceTask instance = new ServerRaceTask();

    public final AtomicBoolean racing = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    // The race waits on this executor for its own fetches and probes, so each task gets a thread.
    public final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());

    public static ServerRaceTask getInstance() {
        return instance;
    }

    /**
     * Asks every node-info address at once and returns the first answer. An id that the service
     * doesn't know (404) gives node info with idExist false; null means no address answered.
     */
    public static OssInfo fetchOssInfo(ThreadPoolExecutor executor, String serverId, List<String> urls) {
        List<Callable<OssInfo>> fetches = new ArrayList<>();
        for (String url : urls) {
            fetches.add(() -> fetch(url));
        }
        try {
            return executor.invokeAny(fetches, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.error(TAG, serverId + " node info not fetched: " + e);
            return null;
        }
    }

    private static OssInfo fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_SECONDS * 1000);
        connection.setReadTimeout(TIMEOUT_SECONDS * 1000);
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return new OssInfo();
            }
            try (InputStream in = connection.getInputStream()) {
                OssInfo info = JSON.parseObject(in, OssInfo.class);
                info.idExist = true;
                return info;
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Connects to every endpoint at once, at its TCP address or else at its API URL's host:port.
     * The first to connect gives info its API URL and TCP address; with none, info is left as is.
     */
    public static void raceEndpoints(OssInfo ossInfo, ThreadPoolExecutor executor, BootInfo info) throws InterruptedException {
        Map<String, OssInfo.Endpoint> byAddress = new HashMap<>();
        for (OssInfo.Endpoint endpoint : ossInfo.getEndpoints()) {
            byAddress.put(endpoint.tcpAddress != null ? endpoint.tcpAddress : URI.create(endpoint.apiUrl).getAuthority(), endpoint);
        }
        ConcurrentHashMap<String, INonBlockingConnection> results = new ConcurrentHashMap<>();
        ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<>(Math.max(1, byAddress.size()));
        for (String address : byAddress.keySet()) {
            executor.execute(new DispatchRunnable(address, 11, results, queue));
        }
        String winner = queue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        for (INonBlockingConnection connection : results.values()) {
            try {
                connection.close();
            } catch (IOException ignored) {
            }
        }
        if (winner == null) {
            Logger.error(TAG, "no endpoint of " + info.getId() + " answered");
            return;
        }
        OssInfo.Endpoint endpoint = byAddress.get(winner);
        info.setApiUrl(endpoint.apiUrl);
        info.setTcpAddress(endpoint.tcpAddress);
    }
}
