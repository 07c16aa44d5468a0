/* One request to the stand-in backend as a handler sees it: its fields (decrypted and signature-checked out
 * of the form field `data`, or the plain parts of a multipart upload), its file parts and the logged-in user. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Call {
    /** Answers with a code other than "0" and a msg that the app toasts. */
    static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public record Part(String filename, byte[] bytes) {
    }

    private final Store store;
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private final Map<String, Object> user;
    String msg = "成功";

    Call(Store store, HttpExchange ex) throws IOException {
        this.store = store;
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readParts(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(UTF_8));
        } else {
            readData(form(new String(body, UTF_8)).get("data"));
        }
        String userNo = store.sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        user = userNo == null ? null : store.find("users", "userNo", userNo);
    }

    /** The field's value; "" when the app left it out or sent null. */
    public String get(String name) {
        return fields.getOrDefault(name, "");
    }

    public boolean has(String name) {
        return fields.containsKey(name);
    }

    /** A field that holds JSON text (addMessage, approvalList, ...), parsed to Maps/Lists/Strings; null if empty. */
    public Object json(String name) {
        return Store.GSON.fromJson(get(name), Object.class);
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The logged-in user's record of the "users" table (null only on the paths opened without login). */
    public Map<String, Object> user() {
        return user;
    }

    public String userNo() {
        return Store.str(user, "userNo");
    }

    public Store store() {
        return store;
    }

    /** The msg of a successful answer (default "成功"); some screens toast it. */
    public void msg(String msg) {
        this.msg = msg;
    }

    /** Use as `throw c.fail("...")`: answers code "1" with that msg. */
    public RuntimeException fail(String msg) {
        return new Failure("1", msg);
    }

    private void readData(String data) {
        try {
            JsonObject envelope = JsonParser.parseString(data).getAsJsonObject();
            String plain = Crypto.decrypt(envelope.get("data").getAsString());
            if (!Crypto.verify(plain, envelope.get("sign").getAsString())) throw new GeneralSecurityException("sign");
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new Failure("1", "请求数据校验失败");
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return map;
    }

    /** multipart/form-data: each part between delimiters is headers, a blank line, content and CRLF. */
    private void readParts(byte[] body, byte[] delimiter) {
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name");
            String filename = param(head, "filename");
            if (filename != null) files.put(name, new Part(filename, content));
            else fields.put(name, new String(content, UTF_8));
            at = next;
        }
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
