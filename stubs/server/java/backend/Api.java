// Stand-in for the app's backend servers (test double, plain JDK): routing and response envelopes.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.*;

/** Routes (method + path pattern with {var} segments, host ignored unless given) and the envelopes the app reads. */
public final class Api {
    private Api() {}

    public interface Handler { Object handle(Req r) throws Exception; }

    /** A raw response: status, content type and body. */
    public record Resp(int status, String type, byte[] body) {
        public static Resp text(int status, String s) { return new Resp(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        public static Resp json(int status, Object o) { return new Resp(status, "application/json; charset=utf-8", Json.str(o).getBytes(StandardCharsets.UTF_8)); }
    }

    public static final class HttpError extends RuntimeException {
        public final int status;
        public final Object body;
        public HttpError(int status, String msg) { super(msg); this.status = status; this.body = null; }
        public HttpError(int status, Object body, String msg) { super(msg); this.status = status; this.body = body; }
    }

    private record Route(String method, String host, String[] segs, Handler h) {}

    private static final List<Route> ROUTES = new ArrayList<>();

    /** method: GET/POST/PUT/DELETE or "*" for any. pattern: "/api/v1/x/{id}". */
    public static void on(String method, String pattern, Handler h) { ROUTES.add(new Route(method, null, pattern.split("/"), h)); }

    /** A route only for one host. */
    public static void onHost(String host, String method, String pattern, Handler h) { ROUTES.add(new Route(method, host, pattern.split("/"), h)); }

    static Handler find(Req r) {
        Route best = null;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Route rt : ROUTES) {
                if (pass == 0 && rt.host == null) continue;   // host-specific routes first
                if (pass == 1 && rt.host != null) continue;
                if (rt.host != null && !rt.host.equals(r.host)) continue;
                if (!rt.method.equals("*") && !rt.method.equals(r.method)) continue;
                Map<String, String> vars = match(rt.segs, r.path);
                if (vars == null) continue;
                // prefer literal matches over {var} matches: literal routes are registered before var routes
                r.vars.clear();
                r.vars.putAll(vars);
                best = rt;
                break;
            }
        }
        return best == null ? null : best.h;
    }

    private static Map<String, String> match(String[] segs, String path) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String[] ps = p.split("/");
        boolean tail = segs.length > 0 && segs[segs.length - 1].equals("**");
        if (tail ? ps.length < segs.length - 1 : ps.length != segs.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < segs.length; i++) {
            if (tail && i == segs.length - 1) { vars.put("**", String.join("/", Arrays.copyOfRange(ps, i, ps.length))); break; }
            String s = segs[i];
            if (s.startsWith("{") && s.endsWith("}")) vars.put(s.substring(1, s.length() - 1), ps[i]);
            else if (!s.equalsIgnoreCase(ps[i])) return null;
        }
        return vars;
    }

    // ---- envelopes ----

    /** Gateway success: {ret:0, message, data}. */
    public static Map<String, Object> ok(Object data) {
        return Db.map("ret", 0, "message", "success", "data", data);
    }

    /** Gateway list: {ret:0, message, data:[page], count:total}. */
    public static Map<String, Object> list(List<?> pageItems, int total) {
        return Db.map("ret", 0, "message", "success", "data", pageItems, "count", total);
    }

    /** Gateway list paged by pageIndex/pageSize (or lastId when sent). */
    public static Map<String, Object> paged(List<Map<String, Object>> all, Req r) {
        return list(Db.cursor(all, r), all.size());
    }

    /** Gateway failure that still reaches the callback: {ret:1, message}. */
    public static Map<String, Object> fail(String message) {
        return Db.map("ret", 1, "message", message, "data", null);
    }

    /** Riding-module envelope: {code:200, msg, time, data}. */
    public static Map<String, Object> rs(Object data) {
        return Db.map("code", 200, "msg", "success", "time", System.currentTimeMillis(), "data", data);
    }

    public static Map<String, Object> rsFail(int code, String msg) {
        return Db.map("code", code, "msg", msg, "time", System.currentTimeMillis(), "data", null);
    }

    /** 400 with a JSON array of messages (the app joins them into a toast). */
    public static HttpError bad(String msg) { return new HttpError(400, List.of(msg), msg); }
}
