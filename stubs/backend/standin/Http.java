// Stand-in backend for tests: the HTTP side. Reads a request's fields from the query, a form body
// (retrofit's @FormUrlEncoded) or a JSON body (retrofit's @Body, the app's raw OkHttp posts),
// and writes one-line JSON answers (ServerErrorUtil reads only the first line of an error body).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route's code: returns the body of a 200 answer, or throws Fail. */
    interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** An error answer: HTTP status and the {success, code, message} body the app reads as APIError. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static Fail bad(String message) {
        return new Fail(400, 100, message);
    }

    /** One request: method, path, headers and all fields (query first, then body). */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String body = "";
        byte[] raw = new byte[0];

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The first value of a field; null when it is missing, empty or the text "null". */
        String p(String... names) {
            for (String name : names) {
                List<String> values = fields.get(name);
                if (values == null) continue;
                for (String v : values) {
                    if (v != null && !v.isEmpty() && !v.equals("null")) return v;
                }
            }
            return null;
        }

        List<String> all(String name) {
            List<String> values = fields.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        String need(String... names) throws Fail {
            String v = p(names);
            if (v == null) throw bad("Missing parameter " + names[0]);
            return v;
        }

        int intOf(String name, int fallback) {
            try {
                String v = p(name);
                return v == null ? fallback : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        void add(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        ex.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) req.headers.put(k.toLowerCase(), v.get(0));
        });
        parseForm(ex.getRequestURI().getRawQuery(), req);
        req.raw = ex.getRequestBody().readAllBytes();
        req.body = new String(req.raw, StandardCharsets.UTF_8);
        String type = req.headers.getOrDefault("content-type", "");
        String trimmed = req.body.trim();
        if (type.contains("json") || trimmed.startsWith("{")) {
            try {
                JsonElement root = JsonParser.parseString(trimmed);
                if (root.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                        addJson(req, e.getKey(), e.getValue());
                    }
                }
            } catch (RuntimeException ignored) {
                // a malformed body leaves only the query fields
            }
        } else {
            parseForm(req.body, req);
        }
        return req;
    }

    private static void addJson(Req req, String name, JsonElement value) {
        if (value == null || value.isJsonNull()) return;
        if (value.isJsonArray()) {
            req.fields.computeIfAbsent(name, k -> new ArrayList<>());
            for (JsonElement item : value.getAsJsonArray()) addJson(req, name, item);
        } else if (value.isJsonPrimitive()) {
            req.add(name, value.getAsString());
        } else {
            req.add(name, value.toString());
        }
    }

    private static void parseForm(String text, Req req) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.add(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void send(HttpExchange ex, int status, Object body) throws IOException {
        // a byte[] answer is a file (feed images through signed URLs), anything else JSON
        byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** {"success": true, "data": data}: the BaseResponse shape most models read. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        if (data != null) m.put("data", data);
        return m;
    }

    /** An ordered map from alternating keys and values; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static JsonObject parseObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Hex SHA-512, as the app's SHA512Helper sends the account hash (ah). */
    static String sha512(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Http() {
    }
}
