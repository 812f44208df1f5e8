// Stand-in for the app's API server: a JDK HttpServer on 127.0.0.1:3000 answering every /v2 route
// the app calls (GLApiState holds the data and the answers), /images/* with a placeholder PNG and
// /shop/*, /share/* with a small HTML page. Its data starts from stubs/server/seed.json, read from
// the working directory (tests and the start command run from the project root).
// Tests: GLApiServer.start() (idempotent), reset() before each test, then read what it keeps.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import org.json.JSONObject;

public final class GLApiServer {
    public static final int PORT = Integer.getInteger("gleam.api.port", 3000);
    public static final String BASE_URL = "http://localhost:" + PORT;
    public static final String SEED_FILE = "stubs/server/seed.json";
    public static final String TOKEN_HEADER = "X-Gleam-Session-Token";
    // Robolectric loads this class once per sandbox, so a server started by another sandbox's copy
    // is found by the name of its keeper thread (a JDK type every copy sees) and stopped first.
    private static final String KEEPER = "GLApiServer-" + PORT;
    /**
     * Every /images/ path is answered with these same bytes, one solid 30 by 40 picture, whatever
     * look, size or avatar the file name asks for.
     */
    private static final byte[] PNG = png(30, 40, 0xE4D6CF);
    private static GLApiServer running;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "GLApiServer-worker");
        t.setDaemon(true);
        return t;
    });
    private final Thread keeper;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>();
    private final Map<String, Long> delays = new LinkedHashMap<>();
    private GLApiState state;

    private GLApiServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        keeper = new Thread(() -> {
            try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException stop) { /* stop below */ }
            http.stop(0);
            pool.shutdownNow();
        }, KEEPER);
        keeper.setDaemon(true);
        keeper.start();
    }

    /** Starts the server, or returns the one already running. */
    public static synchronized GLApiServer start() {
        if (running != null && running.keeper.isAlive()) return running;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(KEEPER)) {
                t.interrupt();
                try { t.join(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
        }
        try {
            running = new GLApiServer();
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in cannot listen on 127.0.0.1:" + PORT, e);
        }
        return running;
    }

    /** Stops the server, if one is running. */
    public static synchronized void stop() {
        if (running == null) return;
        running.keeper.interrupt();
        try { running.keeper.join(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        running = null;
    }

    public static void main(String[] args) throws InterruptedException {
        GLApiServer server = start();
        System.out.println("Gleam API stand-in on " + BASE_URL + "/v2");
        server.keeper.join();
    }

    // ---- for tests -----------------------------------------------------------------------------

    /** Back to the seed: users, tokens, likes, posted records, the request log and failures. */
    public synchronized void reset() {
        try {
            state = new GLApiState(new JSONObject(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8)), BASE_URL);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed " + Paths.get(SEED_FILE).toAbsolutePath(), e);
        }
        requests.clear();
        failures.clear();
        delays.clear();
    }

    /** Makes every request whose path (e.g. "/v2/likes.json") starts with pathPrefix answer status; 0 removes it. */
    public synchronized void failRoute(String pathPrefix, int status) {
        if (status == 0) failures.remove(pathPrefix); else failures.put(pathPrefix, status);
    }

    /** Makes every request whose path starts with pathPrefix wait millis before it is answered; 0 removes it. */
    public synchronized void delayRoute(String pathPrefix, long millis) {
        if (millis == 0) delays.remove(pathPrefix); else delays.put(pathPrefix, millis);
    }

    /** The /v2 requests received, as "METHOD /v2/path?query", oldest first. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** Every user as the owner gets it (without token), in id order. */
    public synchronized List<JSONObject> users() {
        List<JSONObject> out = new ArrayList<>();
        for (int id : state.users.keySet()) out.add(user(id));
        return out;
    }

    /** A user as the app reads it (without token), or null. */
    public synchronized JSONObject user(int id) {
        try { return state.users.containsKey(id) ? state.userJson(id, null, false, false) : null; }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The id of the user with this e-mail (any case), or null. */
    public synchronized Integer userIdByEmail(String email) {
        try { return state.userByEmail(email); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The id of the user a session token belongs to, or null. */
    public synchronized Integer userIdForToken(String token) { return state.tokens.get(token); }

    /** The look ids a user likes, oldest like first (empty for an unknown user). */
    public synchronized List<Integer> likes(int userId) {
        return new ArrayList<>(state.likes.getOrDefault(userId, new LinkedHashSet<>()));
    }

    /** Takes back every like of a user, who then has an empty closet. */
    public synchronized void clearLikes(int userId) { state.likes.get(userId).clear(); }

    /** The total like count the server gives a look (seed count plus users' likes). */
    public synchronized int likeCount(int lookId) { return state.likeCount(lookId); }

    /** Bodies posted to /devices.json, /sessions and /open_buy.json; reports as {look_id, message_id[, user_id]}. */
    public synchronized List<JSONObject> devices() { return new ArrayList<>(state.devices); }
    public synchronized List<JSONObject> sessions() { return new ArrayList<>(state.sessions); }
    public synchronized List<JSONObject> openBuys() { return new ArrayList<>(state.openBuys); }
    public synchronized List<JSONObject> reports() { return new ArrayList<>(state.reports); }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/shop/") || path.startsWith("/share/")) {
                // The shop and share pages carry no look data: each is the same heading plus the
                // request path with <, > and & removed.
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Gleam shop</h1><p>" + path.replaceAll("[<>&]", "")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                GLApiState.Reply reply;
                long delay = 0;
                synchronized (this) {
                    requests.add(method + " " + path + (query == null ? "" : "?" + query));
                    for (Map.Entry<String, Long> d : delays.entrySet()) if (path.startsWith(d.getKey())) delay = d.getValue();
                    Integer fail = null;
                    for (Map.Entry<String, Integer> f : failures.entrySet()) if (path.startsWith(f.getKey())) fail = f.getValue();
                    if (fail != null) reply = GLApiState.err(fail);
                    else if (!path.startsWith("/v2/")) reply = GLApiState.err(404);
                    else reply = state.handle(method, path.substring(3), params(query), new String(in, StandardCharsets.UTF_8),
                            ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                }
                Thread.sleep(delay);
                send(ex, reply.status, "application/json; charset=utf-8", reply.body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"error\":500}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null) return out;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception bad) {
                out.put(k, v);
            }
        }
        return out;
    }

    /** A solid-colour RGB PNG, written by hand (no AWT). */
    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
