// Stand-in for the app's backend servers (test double, plain JDK): one parsed HTTP request.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Query, form, multipart and JSON bodies merged into one parameter map (JSON wins, then form, then query). */
public final class Req {
    public final String method, host, path, contentType;
    public final byte[] body;
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final Object json;
    /** Path parameters captured by {name} segments of the route. */
    public final Map<String, String> vars = new HashMap<>();
    /** The user the Bearer/SDK token belongs to, or null. */
    public Map<String, Object> user;
    public String token;

    public record Part(String name, String filename, String contentType, byte[] data) {}

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        String h = headers.getOrDefault("host", "localhost");
        int colon = h.lastIndexOf(':');
        host = (colon > 0 && !h.endsWith("]") ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
        path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String rq = ex.getRequestURI().getRawQuery();
        if (rq != null) parseUrlEncoded(rq, query);
        query.forEach((k, v) -> params.put(k, v.get(v.size() - 1)));
        body = readAll(ex.getRequestBody());
        contentType = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        Object j = null;
        if (contentType.startsWith("multipart/")) {
            parseMultipart(headers.get("content-type"));
        } else if (contentType.contains("x-www-form-urlencoded")) {
            Map<String, List<String>> form = new LinkedHashMap<>();
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            form.forEach((k, v) -> params.put(k, v.get(v.size() - 1)));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            j = Json.tryParse(text);
            if (j == null && text.contains("=") && !text.startsWith("{")) {
                Map<String, List<String>> form = new LinkedHashMap<>();
                parseUrlEncoded(text, form);
                form.forEach((k, v) -> params.put(k, v.get(v.size() - 1)));
            }
        }
        json = j;
        if (j instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) j;
            params.putAll(m);
        }
        String auth = headers.getOrDefault("authorization", "").trim();
        int sp = auth.indexOf(' ');
        if (sp > 0) token = auth.substring(sp + 1).trim();
        else if (!auth.isEmpty()) token = auth;
        if (token != null && token.isEmpty()) token = null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }

    static void parseUrlEncoded(String s, Map<String, List<String>> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private void parseMultipart(String ct) {
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before delimiter
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > end) { pos = next; continue; }
            String hdrs = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, end));
            String name = null, filename = null, pct = null;
            for (String line : hdrs.split("\r\n")) {
                String low = line.toLowerCase(Locale.ROOT);
                if (low.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (low.startsWith("content-type:")) pct = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) files.put(name, new Part(name, filename, pct, data));
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int k = 0; k < b.length; k++) if (a[i + k] != b[k]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- parameter access ----

    /** The first of the names that is present (exact, then case-insensitive), or null. */
    public Object raw(String... names) {
        for (String n : names) if (params.containsKey(n) && params.get(n) != null) return params.get(n);
        for (String n : names)
            for (Map.Entry<String, Object> e : params.entrySet())
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null) return e.getValue();
        return null;
    }

    public String s(String... names) {
        Object v = raw(names);
        return v == null ? null : Db.text(v);
    }

    /** String value, or "" when absent. */
    public String str(String... names) {
        String v = s(names);
        return v == null ? "" : v;
    }

    public boolean has(String... names) {
        String v = s(names);
        return v != null && !v.isEmpty();
    }

    public long l(long def, String... names) { return Db.toLong(raw(names), def); }

    public int i(int def, String... names) { return (int) Db.toLong(raw(names), def); }

    public double d(double def, String... names) { return Db.toDouble(raw(names), def); }

    /** All values of a repeated query key. */
    public List<String> all(String name) { return query.getOrDefault(name, List.of()); }

    public String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }

    /** The logged-in user or a 401. */
    public Map<String, Object> me() {
        if (user == null) throw new Api.HttpError(401, "未登录或登录已失效");
        return user;
    }

    /** The id of the logged-in user, else the userId-like parameter, else null. */
    public Long uid(String... names) {
        if (user != null) return Db.toLong(user.get("id"), 0);
        String[] n = names.length == 0 ? new String[]{"userId", "sUserId", "userID"} : names;
        long v = l(0, n);
        return v == 0 ? null : v;
    }

    public int page() { return Math.max(1, i(1, "pageIndex", "page", "pageNum", "current")); }

    public int size() { int s = i(10, "pageSize", "size", "limit", "rows"); return s <= 0 ? 10 : s; }

    @Override public String toString() { return method + " " + host + path; }
}
