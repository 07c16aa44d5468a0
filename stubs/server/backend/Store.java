/* The stand-in backend's in-memory state, seeded from seed.json (class path, else stubs/server/seed.json):
 * every top-level array of the seed is a table of records (String -> String, or nested lists/maps), the
 * top-level strings are texts (e.g. "agreement"), and "files" maps served paths to Base64 bytes.
 * Tables the seed lacks start empty, e.g. "uploads". */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
    private static final Type MAP = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
    private static String seed;

    private final Map<String, Object> data;
    /** Served bytes by path, e.g. "/file/F100001.png" (GET BASE_URL + path). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Login sessions: token -> userNo. */
    final Map<String, String> sessions = new HashMap<>();
    private int seq = 100000;

    @SuppressWarnings("unchecked")
    Store() {
        data = GSON.fromJson(seedText(), MAP);
        Map<String, String> seeded = (Map<String, String>) data.remove("files");
        if (seeded != null) seeded.forEach((path, b64) -> files.put(path, Base64.getDecoder().decode(b64)));
    }

    private static synchronized String seedText() {
        if (seed == null) {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                seed = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        : Files.readString(Paths.get("stubs/server/seed.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return seed;
    }

    /** The records of a table (created empty if new); add to it to store a record. */
    public List<Map<String, Object>> table(String name) {
        return list(data, name);
    }

    /** The first record of the table whose key equals value, or null. */
    public Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> r : table(table)) {
            if (str(r, key).equals(value)) return r;
        }
        return null;
    }

    /** Field out of the record found by key = value, or "". */
    public String lookup(String table, String key, String value, String field) {
        return str(find(table, key, value), field);
    }

    public String text(String name) {
        return str(data, name);
    }

    /** A fresh number: prefix + a counter, e.g. "F100001". */
    public String next(String prefix) {
        return prefix + ++seq;
    }

    /** Opens a session for the user; the token goes in the `token` header of later calls. */
    public String login(String userNo) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userNo);
        return token;
    }

    /** The value as text, "" when absent. */
    public static String str(Map<String, ?> record, String key) {
        Object v = record == null ? null : record.get(key);
        return v == null ? "" : v.toString();
    }

    /** The record's list under the key, an empty one put there when absent. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> record, String key) {
        return (List<Map<String, Object>>) record.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** A new record with the given fields of the source ("" for absent ones). */
    public static Map<String, Object> pick(Map<String, ?> source, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, source.get(k) == null ? "" : source.get(k));
        return out;
    }
}
