// Stand-in for the app's backend servers (test double, plain JDK): the riding/road module's server
// (open.ridesync.example /open-api/*, all POST JSON, envelope {code:200,msg,time,data}).
package backend;

import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class OpenApi {
    private OpenApi() {}

    static final Map<String, Long> RS_TOKENS = new HashMap<>();
    static long reviewSeconds = Long.parseLong(System.getProperty("backend.reviewSeconds", "3"));

    /** The riding account for the "Authorization: SDK <token>" header, or null. */
    static Map<String, Object> rsUser(Req r) {
        if (r.token == null) return null;
        Long id = RS_TOKENS.get(r.token);
        return id == null ? null : get("rsUsers", id);
    }

    interface RsHandler { Object handle(Req r, Map<String, Object> u) throws Exception; }

    /** Registers an /open-api route that needs the riding token (code 401 in the envelope otherwise). */
    static void route(String path, RsHandler h) {
        on("POST", path, r -> {
            Map<String, Object> u = rsUser(r);
            if (u == null) return rsFail(401, "登录已失效，请重新登录");
            return h.handle(r, u);
        });
    }

    /** Point types with their names and check-in ranges in metres (user/settings, and each released point's pointAttr). */
    static final Object[][] POINT_ATTRS = {{0, "普通点", 50}, {1, "途经点", 50}, {2, "标记点", 50}, {3, "危险点", 100}, {10, "限速开始点", 50},
            {11, "限速结束点", 50}, {12, "区间开始点", 50}, {13, "区间结束点", 50}, {16, "打卡点", 30}};
    static final double DANGER_RANGE = 200.0;

    /** The points of a submitted or released road (or of a cloud copy), each with the pointAttr the screens read. */
    static List<Map<String, Object>> roadPoints(Object roadReviewId) {
        return withAttrs(pointsOf("reviewPoints", "roadReviewId", roadReviewId));
    }

    static List<Map<String, Object>> withAttrs(List<Map<String, Object>> points) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : points) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            int type = (int) toLong(p.get("type"), 0);
            int range = 50;
            for (Object[] a : POINT_ATTRS) if ((int) a[0] == type) range = (int) a[2];
            m.put("pointAttr", map("type", type, "limitSpeed", (int) Math.round(toDouble(p.get("limitSpeed"), 0)), "checkinRange", range,
                    "danger", (int) toLong(p.get("danger"), 0), "dangerRange", DANGER_RANGE));
            out.add(m);
        }
        return out;
    }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static Map<String, Object> pointOut(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.remove("createTime");
        m.put("createTime", p.get("createTime"));
        return m;
    }

    static List<Map<String, Object>> pointsOf(String table, Object ownerKey, Object ownerId) {
        List<Map<String, Object>> l = where(table, p -> eq(p.get(ownerKey), ownerId));
        l.sort(Comparator.comparingLong(p -> toLong(p.get("number"), toLong(p.get("id"), 0))));
        return l;
    }

    /** Stores the points of a road request as rows owned by ownerKey=ownerId; returns them. */
    static List<Map<String, Object>> savePoints(String table, String ownerKey, Object ownerId, List<Object> pts) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (pts == null) return out;
        int i = 0;
        for (Object o : pts) {
            Map<String, Object> p = asMap(o);
            if (p == null) continue;
            Map<String, Object> row = new LinkedHashMap<>(p);
            row.remove("id");
            row.put(ownerKey, ownerId);
            row.putIfAbsent("number", i);
            row.put("index", i++);
            Object remark = row.remove("remark");
            if (remark != null) row.put("remarkJson", Json.str(remark));
            out.add(insert(table, row));
        }
        return out;
    }

    static void numericDefaults(Map<String, Object> s) {
        for (String k : new String[]{"distance", "navDistance", "latitude", "longitude", "duration"}) if (s.get(k) == null) s.put(k, 0.0);
        for (String k : new String[]{"checkinPointNum", "risk", "difficulty", "durationUnit"}) if (s.get(k) == null) s.put(k, 0);
        for (String k : new String[]{"dirName", "content", "summary", "pic", "nickName", "curFtpFileName"}) if (s.get(k) == null) s.put(k, "");
    }

    static double pathKm(List<Map<String, Object>> pts) {
        double m = 0;
        for (int i = 1; i < pts.size(); i++)
            m += Geo.dist(toDouble(pts.get(i - 1).get("latitude"), 0), toDouble(pts.get(i - 1).get("longitude"), 0),
                    toDouble(pts.get(i).get("latitude"), 0), toDouble(pts.get(i).get("longitude"), 0));
        return m / 1000;
    }

    static Map<String, Object> reviewUser(Object rsUserId) {
        Map<String, Object> u = get("rsUsers", rsUserId);
        return map("id", rsUserId, "nickName", u == null ? "" : u.get("nickName"), "icon", u == null ? "" : u.get("icon"));
    }

    /**
     * Automatic review of submitted roads: a submission older than reviewSeconds is approved and released.
     * auditStatus as the screens read it: 1 under review, 2 approved (lineStatus 1 released), 3 rejected.
     */
    static void review() {
        for (Map<String, Object> s : new ArrayList<>(t("roadReviews").values())) {
            if (!eq(s.get("auditStatus"), 1)) continue;
            if (System.currentTimeMillis() - toLong(s.get("createdMs"), 0) < reviewSeconds * 1000) continue;
            List<Map<String, Object>> pts = pointsOf("reviewPoints", "roadReviewId", s.get("id"));
            if (pts.size() < 2) {
                s.put("auditStatus", 3);
                s.put("auditRemark", "路线点位不足");
                continue;
            }
            s.put("auditStatus", 2);
            s.put("lineStatus", 1);
            s.put("auditRemark", "");
            Map<String, Object> rel = new LinkedHashMap<>(s);
            rel.remove("id");
            rel.remove("createTime");
            rel.put("roadReviewId", s.get("id"));
            rel.put("version", 1);
            insert("releasedRoads", rel);
        }
    }

    static Map<String, Object> roadHead(Map<String, Object> s) {
        Map<String, Object> m = map("id", s.get("id"), "roadReviewId", s.getOrDefault("roadReviewId", s.get("id")), "name", s.get("name"),
                "distance", s.get("distance"), "pic", s.get("pic"), "areaName", s.get("areaName"), "nickName", s.get("nickName"),
                "difficulty", s.get("difficulty"), "risk", s.get("risk"), "duration", s.get("duration"), "durationUnit", s.get("durationUnit"),
                "summary", s.get("summary"), "version", s.getOrDefault("version", 1), "createTime", s.get("createTime"),
                "latitude", s.get("latitude"), "longitude", s.get("longitude"), "auditStatus", s.get("auditStatus"),
                "auditRemark", s.get("auditRemark"), "lineStatus", s.get("lineStatus"));
        return m;
    }

    static void register() {
        on("POST", "/open-api/user/permit/sync", r -> {
            String acc = r.str("accountId");
            if (acc.isEmpty()) return rsFail(400, "accountId required");
            Map<String, Object> u = first("rsUsers", x -> eq(x.get("accountId"), acc));
            if (u == null) u = insert("rsUsers", map("accountId", acc));
            for (String k : new String[]{"nickName", "icon", "sex", "sign"}) if (r.raw(k) != null) u.put(k, r.raw(k));
            if (u.get("nickName") == null || "".equals(u.get("nickName"))) u.put("nickName", Accounts.nick(acc));
            String token = UUID.randomUUID().toString().replace("-", "");
            RS_TOKENS.put(token, toLong(u.get("id"), 0));
            return Api.rs(map("access_token", token, "accountId", acc));
        });
        route("/open-api/user/settings", (r, u) -> {
            List<Map<String, Object>> attrs = new ArrayList<>();
            for (Object[] a : POINT_ATTRS) attrs.add(map("code", a[0], "name", a[1], "checkinRange", a[2]));
            // minDistance is compared with a ride's mileage in km (RoadRidingPresenter/FreeRidingPresenter.finishRiding)
            return Api.rs(map("minDistance", 0.1, "dangerRange", DANGER_RANGE, "pointAttrs", attrs));
        });

        // ---- rides ----
        route("/open-api/drive/start", (r, u) -> {
            Map<String, Object> d = insert("drives", map("rsUserId", u.get("id"), "type", r.i(1, "type"), "roadId", r.str("roadId").isEmpty() ? null : (Object) r.l(0, "roadId"),
                    "startTime", r.has("startTime") ? r.s("startTime") : now(), "stopTime", "", "totalTime", 0, "totalMile", 0.0,
                    "maxSpeed", 0.0, "avSpeed", 0.0, "ridingType", 1, "isUpload", 1, "finished", false));
            return Api.rs(d);
        });
        route("/open-api/drive/location", (r, u) -> {
            List<Object> locs = asList(r.raw("locations"));
            if (locs == null) return rsFail(400, "locations required");
            int n = 0;
            for (Object o : locs) {
                Map<String, Object> p = asMap(o);
                if (p == null) continue;
                Map<String, Object> d = get("drives", p.get("driveId"));
                if (d == null || !eq(d.get("rsUserId"), u.get("id"))) continue;
                insert("driveLocations", map("driveId", d.get("id"), "latitude", toDouble(p.get("latitude"), 0), "longitude", toDouble(p.get("longitude"), 0),
                        "altitude", toDouble(p.get("altitude"), 0), "speed", text(p.get("speed")), "occurTime", p.get("occurTime"), "head", p.get("head")));
                n++;
            }
            return Api.rs(n);
        });
        route("/open-api/drive/end", (r, u) -> {
            Map<String, Object> d = get("drives", r.s("driveId"));
            if (d == null || !eq(d.get("rsUserId"), u.get("id"))) return rsFail(404, "骑行记录不存在");
            List<Map<String, Object>> locs = pointsOf("driveLocations", "driveId", d.get("id"));
            double km = r.has("distance") ? r.d(0, "distance") : pathKm(locs);
            d.put("totalMile", km);
            d.put("totalTime", r.l(0, "duration"));
            d.put("maxSpeed", r.d(0, "maxSpeed"));
            d.put("avSpeed", r.d(0, "avgSpeed"));
            d.put("stopTime", r.has("endTime") ? r.s("endTime") : now());
            d.put("ridingType", 3);
            d.put("finished", true);
            return Api.rs(d);
        });
        route("/open-api/drive/record", (r, u) -> {
            List<Map<String, Object>> all = newest(where("drives", d -> eq(d.get("rsUserId"), u.get("id")) && truthy(d.get("finished"))));
            List<Map<String, Object>> recs = new ArrayList<>();
            for (Map<String, Object> d : page(all, Math.max(1, r.i(1, "pageNum")), r.size()))
                recs.add(map("id", d.get("id"), "type", d.get("type"), "startTime", d.get("startTime"), "endTime", d.get("stopTime"),
                        "distance", d.get("totalMile"), "duration", d.get("totalTime")));
            return Api.rs(map("records", recs, "total", all.size()));
        });
        route("/open-api/drive/stat", (r, u) -> {
            List<Map<String, Object>> all = where("drives", d -> eq(d.get("rsUserId"), u.get("id")) && truthy(d.get("finished")));
            double total = 0, maxDist = 0;
            long dur = 0, maxDur = 0;
            for (Map<String, Object> d : all) {
                double km = toDouble(d.get("totalMile"), 0);
                long s = toLong(d.get("totalTime"), 0);
                total += km; dur += s; maxDist = Math.max(maxDist, km); maxDur = Math.max(maxDur, s);
            }
            return Api.rs(map("num", all.size(), "totalDistance", r2(total), "totalDuration", dur, "maxDuration", maxDur, "maxDistance", r2(maxDist),
                    "avgSpeed", r2(dur > 0 ? total / (dur / 3600.0) : 0)));
        });
        route("/open-api/drive/recordDetail", (r, u) -> {
            Map<String, Object> d = get("drives", r.s("driveId"));
            if (d == null || !eq(d.get("rsUserId"), u.get("id"))) return rsFail(404, "骑行记录不存在");
            List<Map<String, Object>> hist = new ArrayList<>();
            for (Map<String, Object> p : pointsOf("driveLocations", "driveId", d.get("id")))
                hist.add(map("latitude", p.get("latitude"), "longitude", p.get("longitude"), "occurTime", p.get("occurTime"), "speed", p.get("speed")));
            return Api.rs(map("drive", map("id", d.get("id"), "type", d.get("type"), "startTime", d.get("startTime"), "endTime", d.get("stopTime"),
                    "avgSpeed", d.get("avSpeed"), "maxSpeed", d.get("maxSpeed"), "duration", d.get("totalTime"), "distance", d.get("totalMile")),
                    "driveLocationHistorys", hist));
        });
        route("/open-api/drive/rank", (r, u) -> {
            Map<Object, Double> sum = new HashMap<>();
            for (Map<String, Object> d : where("drives", d -> truthy(d.get("finished"))))
                sum.merge(d.get("rsUserId"), toDouble(d.get("totalMile"), 0), Double::sum);
            List<Map.Entry<Object, Double>> es = new ArrayList<>(sum.entrySet());
            es.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> ranks = new ArrayList<>();
            int mine = -1; // zero-based place; -1 when the user has no finished ride (RankActivity)
            for (int i = 0; i < es.size(); i++) {
                Map<String, Object> ru = get("rsUsers", es.get(i).getKey());
                if (eq(es.get(i).getKey(), u.get("id"))) mine = i;
                if (i < 50) ranks.add(map("accountId", ru == null ? "" : ru.get("accountId"), "nickName", ru == null ? "" : ru.get("nickName"),
                        "icon", ru == null ? "" : ru.get("icon"), "distance", r2(es.get(i).getValue())));
            }
            return Api.rs(map("ranks", ranks, "userRank", mine, "userDistance", r2(sum.getOrDefault(u.get("id"), 0.0))));
        });
        route("/open-api/drive/getTotalDistance", (r, u) -> {
            String from = r.str("startDate"), to = r.str("endDate");
            double total = 0;
            for (Map<String, Object> d : where("drives", d -> eq(d.get("rsUserId"), u.get("id")) && truthy(d.get("finished")))) {
                String day = String.valueOf(d.get("startTime"));
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) total += toDouble(d.get("totalMile"), 0);
            }
            return Api.rs(map("totalDistance", r2(total)));
        });

        // ---- picture upload for road submissions ----
        route("/open-api/oss/upload", (r, u) -> {
            Req.Part f = r.files.get("file");
            if (f == null) return rsFail(400, "file required");
            String folder = r.str("folder").isEmpty() ? "misc" : r.str("folder");
            String ext = f.filename() != null && f.filename().contains(".") ? f.filename().substring(f.filename().lastIndexOf('.')) : "";
            String key = folder + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
            String url = Misc.storeFile(key, f.data(), f.contentType());
            return Api.rs(map("name", key.substring(folder.length() + 1), "originalName", f.filename(), "path", key, "size", f.data().length,
                    "state", true, "type", f.contentType(), "url", url));
        });

        // ---- submissions (review) ----
        route("/open-api/road/review/local/commit", (r, u) -> {
            String name = r.str("name").trim();
            if (name.isEmpty()) return rsFail(400, "路线名称不能为空");
            List<Object> pts = asList(r.raw("points"));
            if (pts == null || pts.size() < 2) return rsFail(400, "路线点位不足");
            Map<String, Object> s = new LinkedHashMap<>();
            for (String k : new String[]{"name", "nickName", "distance", "navDistance", "latitude", "longitude", "checkinPointNum", "risk", "difficulty",
                    "dirName", "content", "duration", "durationUnit", "summary", "pic"}) s.put(k, r.raw(k));
            s.put("rsUserId", u.get("id"));
            if (s.get("nickName") == null || "".equals(s.get("nickName"))) s.put("nickName", u.get("nickName"));
            s.put("auditStatus", 1);
            s.put("lineStatus", 0);
            s.put("auditRemark", "");
            s.put("createdMs", System.currentTimeMillis());
            Map<String, Object> p0 = asMap(pts.get(0));
            if (toDouble(s.get("latitude"), 0) == 0 && p0 != null) { s.put("latitude", toDouble(p0.get("latitude"), 0)); s.put("longitude", toDouble(p0.get("longitude"), 0)); }
            Object[] c = Geo.city(toDouble(s.get("latitude"), 0), toDouble(s.get("longitude"), 0));
            s.put("areaName", c[0].equals(c[1]) ? c[1] : c[0] + " " + c[1]);
            s.put("province", c[0]);
            s.put("city", c[1]);
            insert("roadReviews", s);
            List<Map<String, Object>> saved = savePoints("reviewPoints", "roadReviewId", s.get("id"), pts);
            numericDefaults(s);
            if (toDouble(s.get("distance"), 0) <= 0) s.put("distance", r2(pathKm(saved)));
            return Api.rs(s.get("id"));
        });
        route("/open-api/road/review/list", (r, u) -> {
            review();
            String q = r.str("name").trim();
            List<Map<String, Object>> all = newest(where("roadReviews", s -> eq(s.get("rsUserId"), u.get("id")) && (q.isEmpty() || String.valueOf(s.get("name")).contains(q))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : page(all, Math.max(1, r.i(1, "pageNum")), r.i(100, "pageSize")))
                out.add(map("id", s.get("id"), "name", s.get("name"), "distance", s.get("distance"), "createTime", s.get("createTime"),
                        "auditStatus", s.get("auditStatus"), "lineStatus", s.get("lineStatus"), "auditRemark", s.get("auditRemark")));
            return Api.rs(out);
        });
        route("/open-api/road/review/existUnaudit", (r, u) -> {
            review();
            String name = r.str("name").trim();
            return Api.rs(first("roadReviews", s -> eq(s.get("rsUserId"), u.get("id")) && eq(s.get("auditStatus"), 1) && name.equals(s.get("name"))) != null ? 1 : 0);
        });
        route("/open-api/road/review/detail", (r, u) -> {
            review();
            Map<String, Object> s = get("roadReviews", r.s("roadReviewId", "id"));
            if (s == null) return rsFail(404, "投稿不存在");
            return Api.rs(map("road", roadHead(s), "points", roadPoints(s.get("id")), "reviewUser", reviewUser(s.get("rsUserId"))));
        });

        // ---- released roads ----
        route("/open-api/road/release/hot", (r, u) -> {
            review();
            double ne = r.d(Double.NaN, "northeastLat"), nel = r.d(Double.NaN, "northeastLng"), sw = r.d(Double.NaN, "southwestLat"), swl = r.d(Double.NaN, "southwestLng");
            String city = r.str("city"), prov = r.str("province");
            int limit = r.i(20, "limit");
            List<Map<String, Object>> all = newest(where("releasedRoads", x -> {
                double lat = toDouble(x.get("latitude"), 0), lng = toDouble(x.get("longitude"), 0);
                if (!Double.isNaN(ne) && !Double.isNaN(sw) && ne != 0 && (lat > ne || lat < sw || lng > nel || lng < swl)) return false;
                if (!city.isEmpty() && !city.equals(x.get("city")) && !String.valueOf(x.get("areaName")).contains(city)) return false;
                return prov.isEmpty() || prov.equals(x.get("province")) || String.valueOf(x.get("areaName")).contains(prov);
            }));
            all.sort((a, b) -> Integer.compare(where("drives", d -> eq(d.get("roadId"), b.get("id"))).size(), where("drives", d -> eq(d.get("roadId"), a.get("id"))).size()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : all.subList(0, Math.min(limit, all.size()))) out.add(roadHead(x));
            return Api.rs(out);
        });
        route("/open-api/road/release/detail", (r, u) -> {
            review();
            Map<String, Object> x = get("releasedRoads", r.s("roadId", "id"));
            if (x == null) x = first("releasedRoads", y -> eq(y.get("roadReviewId"), r.s("roadReviewId")));
            if (x == null) return rsFail(404, "路线不存在");
            return Api.rs(map("road", roadHead(x), "points", roadPoints(x.get("roadReviewId")), "reviewUser", reviewUser(x.get("rsUserId"))));
        });
        route("/open-api/road/release/points", (r, u) -> {
            review();
            String id = r.str("roadReviewId");
            if (get("roadReviews", id) == null) return rsFail(404, "路线不存在");
            return Api.rs(roadPoints(toLong(id, 0)));
        });

        // ---- personal cloud copies of local roads ----
        route("/open-api/road/sync/save", (r, u) -> {
            String name = r.str("name").trim();
            if (name.isEmpty()) return rsFail(400, "路线名称不能为空");
            Map<String, Object> old = first("syncRoads", s -> eq(s.get("rsUserId"), u.get("id")) && name.equals(s.get("name")));
            if (old != null) {
                for (Map<String, Object> p : pointsOf("syncPoints", "syncRoadId", old.get("id"))) remove("syncPoints", p.get("id"));
                remove("syncRoads", old.get("id"));
            }
            Map<String, Object> s = new LinkedHashMap<>();
            for (String k : new String[]{"name", "nickName", "distance", "navDistance", "latitude", "longitude", "checkinPointNum", "risk", "difficulty",
                    "dirName", "content", "curFtpFileName", "summary"}) s.put(k, r.raw(k));
            s.put("rsUserId", u.get("id"));
            insert("syncRoads", s);
            List<Map<String, Object>> saved = savePoints("syncPoints", "syncRoadId", s.get("id"), asList(r.raw("points")));
            numericDefaults(s);
            if (toDouble(s.get("distance"), 0) <= 0) s.put("distance", r2(pathKm(saved)));
            if (toDouble(s.get("latitude"), 0) == 0 && !saved.isEmpty()) { s.put("latitude", saved.get(0).get("latitude")); s.put("longitude", saved.get(0).get("longitude")); }
            if ("".equals(s.get("nickName"))) s.put("nickName", u.get("nickName"));
            return Api.rs(s.get("id"));
        });
        route("/open-api/road/sync/list", (r, u) -> {
            String q = r.str("name").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : newest(where("syncRoads", s -> eq(s.get("rsUserId"), u.get("id")) && (q.isEmpty() || String.valueOf(s.get("name")).contains(q)))))
                out.add(map("id", s.get("id"), "name", s.get("name"), "distance", s.get("distance"), "createTime", s.get("createTime")));
            return Api.rs(out);
        });
        route("/open-api/road/sync/exists", (r, u) -> {
            String name = r.str("name").trim();
            Map<String, Object> s = first("syncRoads", x -> eq(x.get("rsUserId"), u.get("id")) && name.equals(x.get("name")));
            return Api.rs(s == null ? null : map("id", s.get("id"), "name", s.get("name")));
        });
        route("/open-api/road/sync/remove/{id}", (r, u) -> {
            Map<String, Object> s = get("syncRoads", r.vars.get("id"));
            if (s == null || !eq(s.get("rsUserId"), u.get("id"))) return rsFail(404, "路线不存在");
            for (Map<String, Object> p : pointsOf("syncPoints", "syncRoadId", s.get("id"))) remove("syncPoints", p.get("id"));
            remove("syncRoads", s.get("id"));
            return Api.rs(true);
        });
        route("/open-api/road/sync/{id}", (r, u) -> {
            Map<String, Object> s = get("syncRoads", r.vars.get("id"));
            if (s == null || !eq(s.get("rsUserId"), u.get("id"))) return rsFail(404, "路线不存在");
            Map<String, Object> d = new LinkedHashMap<>(s);
            d.put("points", withAttrs(pointsOf("syncPoints", "syncRoadId", s.get("id"))));
            return Api.rs(d);
        });
    }
}
