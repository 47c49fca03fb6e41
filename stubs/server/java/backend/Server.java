// Stand-in for the app's backend servers (test double, plain JDK): the HTTP/HTTPS listener.
package backend;

import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Usage: java -cp classes backend.Server [--bind 127.0.0.1] [--http 80] [--https 443]
 *        [--keystore server.p12 --storepass changeit] [--places places.tsv]
 * All data lives in memory for the life of the process.
 */
public final class Server {
    public static String UPLOAD_HOST = "oss-bucket.example";
    public static String UPLOAD_SCHEME = "http";

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) a.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        String bind = a.getOrDefault("bind", "127.0.0.1");
        int http = Integer.parseInt(a.getOrDefault("http", "80"));
        int https = Integer.parseInt(a.getOrDefault("https", "443"));
        UPLOAD_HOST = a.getOrDefault("upload-host", UPLOAD_HOST);
        UPLOAD_SCHEME = a.getOrDefault("upload-scheme", UPLOAD_SCHEME);
        if (a.containsKey("review-seconds")) {
            Community.reviewSeconds = Long.parseLong(a.get("review-seconds"));
            OpenApi.reviewSeconds = Community.reviewSeconds;
        }

        Places.file = a.get("places");
        Areas.registerAll();

        HttpHandler h = Server::handle;
        if (http > 0) {
            HttpServer s = HttpServer.create(new InetSocketAddress(bind, http), 64);
            s.createContext("/", h);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
            log("listening http " + bind + ":" + http);
        }
        if (https > 0 && a.containsKey("keystore")) {
            char[] pw = a.getOrDefault("storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(a.get("keystore"))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(bind, https), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/", h);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
            log("listening https " + bind + ":" + https);
        }
    }

    /** A log line without the time prefix (the SMS code line tests read). */
    public static synchronized void raw(String s) {
        System.out.println(s);
        System.out.flush();
    }

    public static synchronized void log(String s) {
        System.out.println(LocalTime.now().withNano(0) + " " + s);
        System.out.flush();
    }

    private static void handle(HttpExchange ex) {
        Api.Resp resp;
        String who = "-";
        Req r = null;
        try {
            r = new Req(ex);
            synchronized (Db.LOCK) {
                r.user = Accounts.userForToken(r.token);
                if (r.user != null) who = "u" + r.user.get("id");
                Api.Handler hd = Api.find(r);
                if (hd == null) {
                    resp = Api.Resp.json(404, Db.map("message", "no such endpoint: " + r.method + " " + r.path));
                } else {
                    resp = toResp(hd.handle(r));
                }
            }
        } catch (Api.HttpError e) {
            Object body = e.body != null ? e.body : Db.map("ret", e.status, "message", e.getMessage());
            resp = Api.Resp.json(e.status, body);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            resp = Api.Resp.json(500, Db.map("errorCode", "E500", "errorMessage", List.of(String.valueOf(e))));
        }
        String line = (r == null ? ex.getRequestMethod() + " " + ex.getRequestURI() : r.toString()) + " -> " + resp.status() + " " + who;
        if (r != null && !r.params.isEmpty()) {
            Map<String, Object> shown = new LinkedHashMap<>(r.params);
            shown.replaceAll((k, v) -> k.toLowerCase(Locale.ROOT).contains("password") || k.equalsIgnoreCase("pwd") ? "***" : v);
            String p = Json.str(shown);
            line += " " + (p.length() > 300 ? p.substring(0, 300) + "…" : p);
        }
        log(line);
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type());
            boolean noBody = resp.status() == 204 || resp.status() == 304 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(resp.status(), noBody ? -1 : resp.body().length);
            if (!noBody) try (OutputStream o = ex.getResponseBody()) { o.write(resp.body()); }
        } catch (Exception e) {
            log("write failed: " + e);
        } finally {
            ex.close();
        }
    }

    private static Api.Resp toResp(Object o) {
        if (o instanceof Api.Resp) return (Api.Resp) o;
        if (o == null) return new Api.Resp(204, "text/plain", new byte[0]);
        if (o instanceof String) return new Api.Resp(200, "text/plain; charset=utf-8", ((String) o).getBytes(StandardCharsets.UTF_8));
        return Api.Resp.json(200, o);
    }
}
