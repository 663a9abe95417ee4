// Stand-in for the ad service (not the real service), used by the tests and the example host app.
package com.tormeren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * A stand-in for the ad service, not the real service: a small HTTP server on 127.0.0.1 (free
 * port) for tests and the example host app, one per JVM. Ad request paths answer 200 with a
 * gzipped document from stubs/data/ (every {S} replaced by the base URL); /media/NAME and
 * /pages/NAME serve stubs/data/NAME (video.mp4 is a real 1 s 64x36 H.264 clip made with ffmpeg);
 * any other path (trackers, events) answers 200 with an empty body. Every request is recorded.
 * The data folder is the system property "stubs.data", by default stubs/data under the cwd.
 */
public final class StandInAdServer {

    /** One recorded request. */
    public static final class Hit {
        public final String path, query, method, body;

        Hit(String path, String query, String method, String body) {
            this.path = path; this.query = query; this.method = method; this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " [" + body + "]");
        }
    }

    private static final Map<String, String> DEFAULTS = Map.of(
            "/inappads/inappadcall.php", "image_banner.json",
            "/inappads/testinappadcall.php", "image_banner.json",
            "/lp/getinterstitialads.php", "full_page.json",
            "/mraid/adcall.php", "mraid_page.json",
            "/mraid/mraidadcall.php", "mraid_page.json",
            "/Vast/vastadcall.php", "vast.xml",
            "/overlayads/overlayadcall.php", "html_overlay.json",
            "/widget/getwidgetads.php", "full_page.json",
            "/fullpage/adcall.php", "full_page.json");

    private static final Map<String, String> served = new ConcurrentHashMap<>(DEFAULTS);
    private static final Map<String, Integer> failed = new ConcurrentHashMap<>();
    private static final List<Hit> hits = new CopyOnWriteArrayList<>();
    private static final Path DATA = Paths.get(System.getProperty("stubs.data", "stubs/data"));
    private static HttpServer server;

    private StandInAdServer() { }

    /** Starts the server once per JVM; returns the base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in ad server did not start", e);
            }
            server.createContext("/", StandInAdServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-ad-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts it, so a
            // forgotten server never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return baseUrl();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public static int port() {
        if (server == null) throw new IllegalStateException("stand-in ad server not started");
        return server.getAddress().getPort();
    }

    /** Makes {@code path} answer with the gzipped data file {@code dataFile} (a name in stubs/data). */
    public static void serve(String path, String dataFile) {
        failed.remove(path);
        served.put(path, dataFile);
    }

    /** Makes {@code path} answer the HTTP status {@code status} with an empty body. */
    public static void fail(String path, int status) {
        failed.put(path, status);
    }

    /** Back to the default data files, no failing paths, no hits. */
    public static void reset() {
        failed.clear();
        served.clear();
        served.putAll(DEFAULTS);
        hits.clear();
    }

    public static List<Hit> hits() {
        return new ArrayList<>(hits);
    }

    public static List<Hit> hits(String pathPrefix) {
        List<Hit> result = new ArrayList<>();
        for (Hit h : hits) {
            if (h.path.startsWith(pathPrefix)) result.add(h);
        }
        return result;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            hits.add(new Hit(path, ex.getRequestURI().getRawQuery(), ex.getRequestMethod(), body));
            Integer status = failed.get(path);
            if (status != null) {
                ex.sendResponseHeaders(status, -1);
                return;
            }
            String doc = served.get(path);
            byte[] out;
            if (doc != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                    gz.write(read(doc));
                }
                out = bytes.toByteArray();
                ex.getResponseHeaders().set("Content-Type", type(doc));
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            } else if ((path.startsWith("/media/") || path.startsWith("/pages/"))
                    && Files.isRegularFile(DATA.resolve(path.substring(7)))) {
                out = read(path.substring(7));
                ex.getResponseHeaders().set("Content-Type", type(path));
            } else {
                out = new byte[0];
            }
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The data file's bytes; text files get {S} replaced by the base URL. */
    private static byte[] read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(DATA.resolve(name));
        if (!type(name).startsWith("text/") && !name.endsWith(".json")) return bytes;
        return new String(bytes, StandardCharsets.UTF_8).replace("{S}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private static String type(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".xml")) return "text/xml";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
