/* Stand-in for the app's backend, which can't be had: a JDK HttpServer on 127.0.0.1 that speaks the protocol of
 * app/Auth.java (POST form field `data` = {sign, data}, RSA; multipart for uploads; headers token, Authorization)
 * and answers {code, msg, data} (code "0" success, "-1" not logged in, "1" refused; every scalar a string).
 * State lives in memory (Store, seeded from seed.json). Paths arrive with or without the /getway prefix.
 *
 * Adding an area: a class with `static void register(Server s)`, listed in AREAS, that calls
 *   s.on("/app/...", c -> ...)    a path that needs a login (no or unknown `token` header: code "-1"), or
 *   s.open("/app/...", c -> ...)  a path without one.
 * A handler gets a Call: c.get("field") (text, "" if absent), c.json("field"), c.file("file"), c.user() (the
 * record of the "users" table), c.userNo(), c.store() (tables: table/find/lookup/next, Store.str/pick),
 * c.msg("...") for the success msg, `throw c.fail("msg")` for code "1". It returns the answer's data: a Map,
 * a List, a String or null. GET BASE_URL + path serves store().files (uploads and seeded pictures).
 *
 * Tests: Server s = Server.start(0); s.port(); s.reset() (seed state again, sessions and uploads gone); s.stop().
 * Command line: main, port from the system property backend.port (default 8891). */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class Server {
    public interface Handler {
        Object handle(Call c);
    }

    private static final List<Consumer<Server>> AREAS = List.of(
            UserPaths::register, FilePaths::register, NoticePaths::register, FlowPaths::register, ApplyPaths::register, MessagePaths::register, AttendancePaths::register, SchedulePaths::register, CrmPaths::register, MinePaths::register, ProjectPaths::register, DealPaths::register, TenancyPaths::register);
    private static final String PREFIX = "/getway";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> paths = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private Store store = new Store();

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        AREAS.forEach(area -> area.accept(this));
    }

    public static Server start(int port) {
        try {
            Server server = new Server(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        Server server = start(Integer.getInteger("backend.port", 8891));
        System.out.println("backend listening on http://127.0.0.1:" + server.port() + PREFIX);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void reset() {
        store = new Store();
    }

    public void on(String path, Handler handler) {
        paths.put(path, handler);
    }

    public void open(String path, Handler handler) {
        on(path, handler);
        open.add(path);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(PREFIX + "/")) path = path.substring(PREFIX.length());
            Handler handler = paths.get(path);
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = store.files.get(path);
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file);
            } else if (handler == null) {
                System.err.println("backend: no such path " + path);
                send(ex, 404, "text/plain", null);
            } else {
                byte[] json = GSON.toJson(answer(ex, path, handler)).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=UTF-8", json);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(HttpExchange ex, String path, Handler handler) throws IOException {
        try {
            Call c = new Call(store, ex);
            if (c.user() == null && !open.contains(path)) return envelope("-1", "登录已失效，请重新登录", null);
            Object data = handler.handle(c);
            return envelope("0", c.msg, data);
        } catch (Call.Failure f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope("1", "服务器错误：" + e, null);
        }
    }

    private static JsonObject envelope(String code, String msg, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", strings(GSON.toJsonTree(data)));
        return out;
    }

    /** Every number and boolean as a string, as the app's beans read them. */
    private static JsonElement strings(JsonElement e) {
        if (e.isJsonPrimitive()) return new JsonPrimitive(e.getAsString());
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(strings(x)));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> out.add(x.getKey(), strings(x.getValue())));
            return out;
        }
        return e;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
    }
}
