// Stand-in for the app's DNS service (not here): answers GET /?name=<host> in the JSON form that
// AppHelper.parseDnsResponse reads, from the records of a zone file, on the loopback address only.
// Run: java stubs/dnsstub/DnsStandIn.java <port> stubs/dnsstub/zone.txt
package dnsstub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DnsStandIn {
    /** Zone file lines: "<host> <ttl> <value>", value an address tagged .ipv4., .ipv6. or .domain.; "@soa <ttl>" for misses. */
    private final Map<String, List<String[]>> records = new LinkedHashMap<>();
    private int missTtl = 60;
    private HttpServer server;

    public DnsStandIn(Path zone) throws IOException {
        for (String line : Files.readAllLines(zone, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 2 || f[0].startsWith("#")) {
                continue;
            }
            if (f[0].equals("@soa")) {
                missTtl = Integer.parseInt(f[1]);
            } else if (f.length >= 3) {
                records.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            }
        }
    }

    /** Starts on the given loopback port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String name = query != null && query.startsWith("name=")
                    ? URLDecoder.decode(query.substring(5), "UTF-8") : "";
            byte[] body = answer(name).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    String answer(String name) {
        List<String[]> found = records.get(name);
        if (found == null) {
            return "{\"Status\":3,\"Authority\":[{\"name\":\"" + name + ".\",\"type\":6,\"TTL\":" + missTtl + "}]}";
        }
        StringBuilder answer = new StringBuilder("{\"Status\":0,\"Answer\":[");
        for (int i = 0; i < found.size(); i++) {
            String[] f = found.get(i);
            answer.append(i > 0 ? "," : "").append("{\"name\":\"").append(name).append(".\",\"type\":16,\"TTL\":")
                    .append(f[1]).append(",\"data\":\"").append(name).append(". IN TXT ").append(f[2]).append("\"}");
        }
        return answer.append("]}").toString();
    }

    public static void main(String[] args) throws IOException {
        DnsStandIn standIn = new DnsStandIn(Paths.get(args.length > 1 ? args[1] : "stubs/dnsstub/zone.txt"));
        int port = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8053);
        System.out.println("DNS stand-in on http://127.0.0.1:" + port + "/");
    }
}
