// Stand-in for the app's upload server (not here): takes a multipart POST whose part "file" holds
// a file, keeps the file in its folder and answers {"path": "<where it is kept>"}; a request with
// no file or an empty one is refused (400). Listens on the loopback address only.
// Run: java stubs/uploadstub/UploadStandIn.java <port> <folder>
package uploadstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public final class UploadStandIn {
    private final Path folder;
    private HttpServer server;

    public UploadStandIn(Path folder) throws IOException {
        this.folder = Files.createDirectories(folder);
    }

    /** Starts on the given loopback port (0: a free one) and returns it. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path kept = keep(exchange);
            byte[] body = (kept == null ? "{\"error\":\"no file\"}"
                    : "{\"path\":\"" + kept.toAbsolutePath().toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(kept == null ? 400 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Saves the non-empty part "file" of a multipart POST; null when there is none. */
    private Path keep(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            return null;
        }
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(at + 9).replace("\"", "");
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = text.substring(start, headersEnd);
            int name = headers.indexOf("filename=\"");
            if (headers.contains("name=\"file\"") && name >= 0 && next > headersEnd + 4) {
                String fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
                Path kept = Files.createTempFile(folder, "upload-", "-" + Paths.get(fileName).getFileName());
                Files.write(kept, Arrays.copyOfRange(bytes, headersEnd + 4, next));
                return kept;
            }
            start = next + 2;
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UploadStandIn standIn = new UploadStandIn(Paths.get(args.length > 1 ? args[1] : "uploads"));
        int port = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("Upload stand-in on http://127.0.0.1:" + port + "/upload, keeping files in " + standIn.folder.toAbsolutePath());
    }
}
