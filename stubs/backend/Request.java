// Stand-in for the app's backend (which can't be had): one HTTP request with its merged params.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query, form (urlencoded or multipart) and JSON-object body params merged into one map (later
 * sources win). JSON values that are not strings are kept as their JSON text ("true", "12",
 * "[…]"). Multipart file parts are in {@link #files()}.
 */
public class Request {
    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();
    private String rest = "";

    /** An uploaded file of a multipart body. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.path = exchange.getRequestURI().getRawPath() == null ? "/"
                : decode(exchange.getRequestURI().getRawPath().replace("+", "%2B"));
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = new JsonParser().parse(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        JsonElement v = e.getValue();
                        if (v.isJsonNull()) continue;
                        params.put(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                                ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all
                }
            } else if (text.contains("=")) {
                parseUrlEncoded(text);
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The decoded path, e.g. "/tjh/category/detail/3". */
    public String path() {
        return path;
    }

    /** For a prefix route: the path after the prefix ("3" for "/tjh/category/detail/3"). */
    public String rest() {
        return rest;
    }

    void setRest(String rest) {
        this.rest = rest;
    }

    /** The segments of {@link #rest()} split at "/" ("12/abc" → ["12","abc"]); empty rest → []. */
    public String[] restParts() {
        return rest.isEmpty() ? new String[0] : rest.split("/");
    }

    /** The param, or null when it is missing, empty or the text "null". */
    public String param(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double doubleParam(String name, double def) {
        String v = param(name);
        if (v == null) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The JSON object body (empty object if the body was not JSON). */
    public JsonObject json() {
        return json;
    }

    public Map<String, Upload> files() {
        return files;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The Host header ("127.0.0.1:8686"), or the local address if there is none. */
    public String host() {
        String h = header("Host");
        if (h == null || h.isEmpty()) {
            h = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return h;
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, partType, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String k = " " + key + "=\"";
        int i = headers.indexOf(k);
        if (i < 0) k = ";" + key + "=\"";
        i = headers.indexOf(k);
        if (i < 0) return null;
        int end = headers.indexOf('"', i + k.length());
        return end < 0 ? null : headers.substring(i + k.length(), end);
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
