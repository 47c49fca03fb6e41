// Stand-in for the app's backend servers (test double, plain JDK): app shell (version, login record,
// Apollo settings, error/log reports) and the OSS-style upload signer and bucket.
package backend;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Misc {
    private Misc() {}

    /** accessId -> secret of issued upload credentials. */
    static final Map<String, String> UPLOAD_KEYS = new HashMap<>();
    /** key -> file bytes and type. */
    static final Map<String, Object[]> FILES = new LinkedHashMap<>();

    static String sign(String secret, String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    static String uploadBase() { return Server.UPLOAD_SCHEME + "://" + Server.UPLOAD_HOST; }

    /** Stores a file and returns its public URL. */
    static String storeFile(String key, byte[] data, String type) {
        key = key.replaceAll("^/+", "");
        FILES.put(key, new Object[]{data, type == null ? guessType(key) : type});
        return uploadBase() + "/" + key;
    }

    static String guessType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".pdf")) return "application/pdf";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static void register() {
        // ---- version ----
        on("GET", "/app-api/v1/app/last-version", r -> {
            List<Map<String, Object>> vs = newest(new ArrayList<>(t("versions").values()));
            if (vs.isEmpty()) return ok(null);
            return ok(vs.get(0));
        });
        on("POST", "/app-api/v1/app/version", r -> {
            String name = r.str("versionName");
            if (!name.matches("\\d+(\\.\\d+)*")) return fail("versionName must look like 3.3.0");
            Map<String, Object> v = insert("versions", map("versionName", name, "upgradeType", r.i(2, "upgradeType"),
                    "publishTips", r.str("publishTips"), "publishAddress", r.str("publishAddress"), "publishAt", now()));
            return ok(v);
        });
        on("POST", "/app-api/v1/app/login-record", r -> {
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.put("appKey", r.header("AppKey"));
            insert("loginRecords", row);
            return ok(row.get("id"));
        });
        on("GET", "/app-api/v1/app/login-record", r -> paged(newest(new ArrayList<>(t("loginRecords").values())), r));

        // ---- error and log reports ----
        on("POST", "/app-api/v1/app/error-record", r -> {
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.put("source", "error-record");
            row.put("appKey", r.header("AppKey"));
            insert("logs", row);
            return ok(row.get("id"));
        });
        on("POST", "/api/sendmsg", r -> {
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.put("source", "log-center");
            insert("logs", row);
            return map("ret", 0, "message", "success", "code", 200, "data", row.get("id"));
        });
        on("GET", "/api/logs", r -> {
            List<Map<String, Object>> all = newest(new ArrayList<>(t("logs").values()));
            if (r.has("source")) all.removeIf(l -> !eq(l.get("source"), r.s("source")));
            return list(all, all.size());
        });

        // ---- Apollo settings: the stored JSON value is the body ----
        on("GET", "/api/v1/QueryApolloSettings", r -> {
            Map<String, Object> s = first("apollo", a -> eq(a.get("spaceName"), r.str("spaceName")) && eq(a.get("key"), r.str("key")));
            if (s == null) return new Resp(200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            return s.get("value");
        });
        Handler setApollo = r -> {
            Object value = r.raw("value");
            if (value instanceof String) { Object p = Json.tryParse((String) value); if (p != null) value = p; }
            String space = r.str("spaceName"), key = r.str("key");
            if (space.isEmpty() || key.isEmpty()) return fail("spaceName and key are required");
            Map<String, Object> s = first("apollo", a -> eq(a.get("spaceName"), space) && eq(a.get("key"), key));
            if (s == null) s = insert("apollo", map("spaceName", space, "key", key));
            s.put("value", value);
            return ok(s);
        };
        on("PUT", "/api/v1/QueryApolloSettings", setApollo);
        on("POST", "/api/v1/QueryApolloSettings", setApollo);

        // ---- inspection of the in-memory store (tests): GET /_db lists tables, GET /_db/{table} its rows ----
        on("GET", "/_db", r -> ok(Db.tableNames()));
        on("GET", "/_db/{table}", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : t(r.vars.get("table")).values()) {
                Map<String, Object> m = new LinkedHashMap<>(row);
                if (m.containsKey("password")) m.put("password", "***");
                rows.add(m);
            }
            return list(rows, rows.size());
        });

        // ---- H5 hosts the app opens in WebViews: a minimal page naming the route (the real H5 apps are not part of the stand-in) ----
        for (String h : new String[]{"webapp.example", "h5.example", "article.example", "article-web.example", "share.example",
                "guide.example", "feedback-center.example", "app-web-test.example"}) {
            Handler page = r -> {
                String title = h + r.path;
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3><p>H5 page of the backend stand-in; the route after # is handled by the page script.</p></body></html>";
                return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            };
            onHost(h, "GET", "/", page);
            onHost(h, "GET", "/**", page);
        }
        // static images on cdn.example: a generated placeholder PNG
        onHost("cdn.example", "GET", "/**", r -> {
            String k = r.path.toLowerCase(Locale.ROOT);
            if (!k.endsWith(".png") && !k.endsWith(".jpg") && !k.endsWith(".jpeg")) return Resp.text(404, "not found");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x2D, 0xDB, 0x7A));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", b);
            return new Resp(200, "image/png", b.toByteArray());
        });

        // ---- upload signer: POST /api/v1/buckets -> {accessId, policy, signature, host} ----
        on("POST", "/api/v1/buckets", r -> {
            String bucket = r.str("bucketName");
            String dir = bucket.isEmpty() ? "uploads/" : bucket + "/";
            String accessId = "AK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String secret = UUID.randomUUID().toString();
            UPLOAD_KEYS.put(accessId, secret);
            long expire = Instant.now().getEpochSecond() + 3600;
            String policyJson = Json.str(map("expiration", Instant.ofEpochSecond(expire).toString(), "conditions",
                    List.of(List.of("content-length-range", 0, 200L * 1024 * 1024))));
            String policy = Base64.getEncoder().encodeToString(policyJson.getBytes(StandardCharsets.UTF_8));
            return ok(map("accessId", accessId, "policy", policy, "signature", sign(secret, policy), "host", uploadBase(),
                    "dir", dir, "expire", expire, "bucketName", bucket, "fileType", r.str("fileType")));
        });
        // the bucket itself: form upload (204) and download
        onHost(Server.UPLOAD_HOST, "POST", "/", r -> {
            String accessId = r.str("OSSAccessKeyId");
            String secret = UPLOAD_KEYS.get(accessId);
            if (secret == null) return Resp.text(403, "InvalidAccessKeyId");
            String policy = r.str("policy");
            if (!sign(secret, policy).equals(r.str("signature"))) return Resp.text(403, "SignatureDoesNotMatch");
            Map<String, Object> pol = asMap(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
            if (pol == null || Instant.parse(String.valueOf(pol.get("expiration"))).isBefore(Instant.now()))
                return Resp.text(403, "Policy expired");
            String key = r.str("key");
            Req.Part f = r.files.get("file");
            if (key.isEmpty() || f == null) return Resp.text(400, "key and file are required");
            storeFile(key.replace("${filename}", f.filename()), f.data(), f.contentType());
            return null; // 204
        });
        onHost(Server.UPLOAD_HOST, "GET", "/**", r -> {
            Object[] f = FILES.get(r.vars.get("**"));
            if (f == null) return Resp.text(404, "NoSuchKey");
            return new Resp(200, (String) f[1], (byte[]) f[0]);
        });
        onHost(Server.UPLOAD_HOST, "GET", "/", r -> ok(new ArrayList<>(FILES.keySet())));
    }
}
