// Stand-in for the app's node-info service and IM TCP endpoints (not here): answers GET /<id> with
// the node info that its data file holds for the id (404 for an id it doesn't know) and accepts the
// endpoints' TCP connections, on the loopback address only.
// Run: java stubs/racestub/NodeInfoStandIn.java <http port> <tcp port> stubs/racestub/nodes.txt
package racestub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NodeInfoStandIn {
    /** Data file lines: "<id> <node info JSON>"; {api}, {tcp} and {dead} are filled in at start. */
    private final List<String> lines;
    private final Map<String, String> nodes = new HashMap<>();
    private HttpServer server;
    private ServerSocket endpoint;

    public NodeInfoStandIn(Path data) throws IOException {
        lines = Files.readAllLines(data, StandardCharsets.UTF_8);
    }

    /** Starts on the given loopback ports (0: free ones) and returns the HTTP port. */
    public int start(int httpPort, int tcpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        String host = loopback.getHostAddress() + ":";
        String dead;
        try (ServerSocket closed = new ServerSocket(0, 1, loopback)) {
            dead = host + closed.getLocalPort();
        }
        endpoint = new ServerSocket(tcpPort, 50, loopback);
        server = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        String api = "http://" + host + server.getAddress().getPort() + "/";
        for (String line : lines) {
            String[] f = line.trim().split("\\s+", 2);
            if (f.length == 2 && !f[0].startsWith("#")) {
                nodes.put(f[0], f[1].replace("{api}", api).replace("{tcp}", host + endpoint.getLocalPort())
                        .replace("{dead}", dead));
            }
        }
        server.createContext("/", exchange -> {
            String node = nodes.get(exchange.getRequestURI().getPath().substring(1));
            byte[] body = node == null ? new byte[0] : node.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(node == null ? 404 : 200, node == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Thread accepter = new Thread(() -> {
            try {
                while (true) {
                    endpoint.accept().close();
                }
            } catch (IOException closed) {
            }
        });
        accepter.setDaemon(true);
        accepter.start();
        return server.getAddress().getPort();
    }

    public void stop() throws IOException {
        server.stop(0);
        endpoint.close();
    }

    public static void main(String[] args) throws IOException {
        NodeInfoStandIn standIn = new NodeInfoStandIn(Paths.get(args.length > 2 ? args[2] : "stubs/racestub/nodes.txt"));
        int port = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, args.length > 1 ? Integer.parseInt(args[1]) : 8091);
        System.out.println("Node-info stand-in on http://127.0.0.1:" + port + "/<id>");
    }
}
