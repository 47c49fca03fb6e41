// Stand-in for the app's backend servers (test double, plain JDK): the app's own ride recorder (trails),
// group cycling, the annual riding report counters and advertisements.
package backend;

import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Riding {
    private Riding() {}

    static Map<String, Object> myTrail(Req r, Object id) {
        Map<String, Object> t = get("trails", id);
        if (t == null || !eq(t.get("userId"), toLong(r.me().get("id"), 0))) return null;
        return t;
    }

    static List<Map<String, Object>> trailPoints(Object trailId) {
        List<Map<String, Object>> l = where("trailPoints", p -> eq(p.get("trailId"), trailId));
        l.sort(Comparator.comparingLong(p -> toLong(p.get("id"), 0)));
        return l;
    }

    static Map<String, Object> trailView(Map<String, Object> t) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        v.put("createdAt", t.get("createTime"));
        List<Map<String, Object>> pts = new ArrayList<>();
        for (Map<String, Object> p : trailPoints(t.get("id")))
            pts.add(map("lat", text(p.get("lat")), "lng", text(p.get("lng")), "speed", p.get("speed"), "createdAt", p.get("createTime")));
        v.put("trajectoryVOList", pts);
        return v;
    }

    // ---- group cycling ----

    static Map<String, Object> memberOf(long uid) {
        return first("groupMembers", m -> eq(m.get("userId"), uid));
    }

    static HttpError groupError(String code, String msg) {
        return new HttpError(500, map("errorCode", code, "errorMessage", List.of(msg)), msg);
    }

    static Map<String, Object> groupView(Map<String, Object> g) {
        Map<String, Object> v = new LinkedHashMap<>(g);
        List<Map<String, Object>> ms = where("groupMembers", m -> eq(m.get("groupId"), g.get("id")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : ms) {
            Map<String, Object> u = get("users", m.get("userId"));
            long last = toLong(m.get("updatedMs"), 0);
            out.add(map("memberId", String.valueOf(m.get("id")), "userId", String.valueOf(m.get("userId")), "nickName", m.get("nickName") != null ? m.get("nickName") : u == null ? "" : u.get("nickname"),
                    "photoFile", u == null ? "" : u.get("photoFile"), "isLeader", eq(g.get("leaderId"), m.get("userId")) ? 1 : 0,
                    "lat", toDouble(m.get("lat"), 0), "lng", toDouble(m.get("lng"), 0), "lastUpdatedAt", m.get("lastUpdatedAt"),
                    "isOnLine", last > 0 && System.currentTimeMillis() - last < 120_000 ? 1 : 0));
        }
        v.put("groupId", String.valueOf(g.get("id")));
        v.put("groupMemberVOList", out);
        v.put("memberNumber", out.size());
        v.put("isFull", out.size() >= 50 ? 1 : 0);
        return v;
    }

    static void notice(Object userId, String msg) { insert("groupNotices", map("userId", userId, "message", msg)); }

    static void register() {
        // ---- ride recorder ----
        on("POST", "/api/v1/trail/start-trail", r -> {
            long uid = toLong(r.me().get("id"), 0);
            Map<String, Object> open = first("trails", t -> eq(t.get("userId"), uid) && eq(t.get("status"), 0));
            if (open != null) open.put("status", 2); // an unfinished ride left behind is closed as abandoned
            Map<String, Object> t = insert("trails", map("userId", uid, "status", 0, "cityCode", r.str("cityCode"), "cityName", r.str("cityName"),
                    "countyName", r.str("countyName"), "proCode", r.str("proCode"), "proName", r.str("proName"),
                    "mile", 0.0, "avgSpeed", "0", "maxSpeed", "0", "drivingTime", "0", "trailPicture", "", "finishTime", ""));
            return map("ret", 0, "message", "success", "id", String.valueOf(t.get("id")), "data", map("id", String.valueOf(t.get("id"))));
        });
        on("POST", "/api/v1/trail/point", r -> {
            Map<String, Object> t = myTrail(r, r.s("trailId"));
            if (t == null) return fail("骑行记录不存在");
            if (!eq(t.get("status"), 0)) return fail("骑行已结束");
            double lat = r.d(Double.NaN, "lat"), lng = r.d(Double.NaN, "lng");
            if (Double.isNaN(lat) || Double.isNaN(lng)) return fail("坐标无效");
            insert("trailPoints", map("trailId", t.get("id"), "lat", lat, "lng", lng, "speed", r.d(0, "speed")));
            return ok(true);
        });
        on("POST", "/api/v1/trail/finish-trail", r -> {
            Map<String, Object> t = myTrail(r, r.s("id", "trailId"));
            if (t == null) return fail("骑行记录不存在");
            List<Map<String, Object>> pts = trailPoints(t.get("id"));
            double meters = 0, max = 0;
            for (int i = 0; i < pts.size(); i++) {
                max = Math.max(max, toDouble(pts.get(i).get("speed"), 0));
                if (i > 0) meters += Geo.dist(toDouble(pts.get(i - 1).get("lat"), 0), toDouble(pts.get(i - 1).get("lng"), 0),
                        toDouble(pts.get(i).get("lat"), 0), toDouble(pts.get(i).get("lng"), 0));
            }
            double mile = r.has("mile") ? r.d(0, "mile") : Math.round(meters / 10.0) / 100.0;
            long secs = r.has("drivingTime") ? r.l(0, "drivingTime") : (pts.size() > 1 ? (java.time.Duration.between(
                    java.time.LocalDateTime.parse(String.valueOf(pts.get(0).get("createTime")), DT),
                    java.time.LocalDateTime.parse(String.valueOf(pts.get(pts.size() - 1).get("createTime")), DT)).getSeconds()) : 0);
            t.put("mile", mile);
            t.put("drivingTime", String.valueOf(secs));
            t.put("avgSpeed", r.has("avgSpeed") ? r.s("avgSpeed") : String.format("%.2f", secs > 0 ? mile / (secs / 3600.0) : 0));
            t.put("maxSpeed", r.has("maxSpeed") ? r.s("maxSpeed") : String.format("%.2f", max));
            if (r.has("trailPicture")) t.put("trailPicture", r.s("trailPicture"));
            t.put("status", 1);
            t.put("finishTime", now());
            return ok(trailView(t));
        });
        on("POST", "/api/v1/trail/last-trail/check", r -> {
            long uid = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> open = newest(where("trails", t -> eq(t.get("userId"), uid) && eq(t.get("status"), 0)));
            if (open.isEmpty()) return map("id", "", "hasTrailing", 0);
            return map("id", String.valueOf(open.get(0).get("id")), "hasTrailing", 1);
        });
        on("GET", "/api/v1/trail/point/all", r -> {
            Map<String, Object> t = myTrail(r, r.s("trailId"));
            if (t == null) return fail("骑行记录不存在");
            Object pts = trailView(t).get("trajectoryVOList");
            return map("ret", 0, "message", "success", "trajectoryVOList", pts, "data", map("trajectoryVOList", pts));
        });
        on("POST", "/api/v1/trail/delete", r -> {
            Map<String, Object> t = myTrail(r, r.s("trailId", "id"));
            if (t == null) return fail("骑行记录不存在");
            remove("trails", t.get("id"));
            for (Map<String, Object> p : trailPoints(t.get("id"))) remove("trailPoints", p.get("id"));
            return map("ret", 0, "message", "删除成功", "data", true);
        });
        on("GET", "/api/v1/trail/census", r -> {
            // totals over the finished rides; "finishTime" is how many times a ride was finished
            // (the records header shows it in its count field, trackCen_num)
            long uid = toLong(r.me().get("id"), 0);
            double mile = 0;
            long secs = 0;
            int finished = 0;
            for (Map<String, Object> t : where("trails", t -> eq(t.get("userId"), uid) && eq(t.get("status"), 1))) {
                mile += toDouble(t.get("mile"), 0);
                secs += toLong(t.get("drivingTime"), 0);
                finished++;
            }
            mile = Math.round(mile * 100) / 100.0;
            return map("ret", 0, "mile", mile, "drivingTime", String.valueOf(secs), "finishTime", String.valueOf(finished),
                    "avgSpeed", String.format("%.2f", secs > 0 ? mile / (secs / 3600.0) : 0));
        });
        on("GET", "/api/v1/trail/page", r -> {
            long uid = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> all = newest(where("trails", t -> eq(t.get("userId"), uid) && eq(t.get("status"), 1)));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : page(all, r.page(), r.size())) out.add(with(t, "createdAt", t.get("createTime")));
            return list(out, all.size());
        });
        on("GET", "/api/v1/trail/detail", r -> {
            Map<String, Object> t = myTrail(r, r.s("trailId", "id"));
            if (t == null) return fail("骑行记录不存在");
            return with(trailView(t), "ret", 0, "message", "success");
        });

        // ---- annual riding report counters (plain-text answer) ----
        on("PUT", "/api/v1/trail/annualRiding/updateItem", r -> {
            Long uid = r.uid();
            int item = r.i(0, "item");
            Map<String, Object> c = first("annualCounters", x -> eq(x.get("userId"), uid) && eq(x.get("item"), item));
            if (c == null) c = insert("annualCounters", map("userId", uid, "item", item, "count", 0));
            c.put("count", toLong(c.get("count"), 0) + 1);
            return "true";
        });
        on("GET", "/api/v1/trail/annualRiding", r -> {
            long uid = toLong(r.me().get("id"), 0);
            int year = r.i(java.time.LocalDate.now().getYear(), "year");
            double mile = 0;
            long secs = 0;
            int rides = 0;
            for (Map<String, Object> t : where("trails", t -> eq(t.get("userId"), uid) && eq(t.get("status"), 1)
                    && String.valueOf(t.get("createTime")).startsWith(String.valueOf(year)))) {
                rides++;
                mile += toDouble(t.get("mile"), 0);
                secs += toLong(t.get("drivingTime"), 0);
            }
            return ok(map("year", year, "rides", rides, "mile", Math.round(mile * 100) / 100.0, "drivingTime", secs,
                    "counters", where("annualCounters", x -> eq(x.get("userId"), uid))));
        });

        // ---- group cycling ----
        on("GET", "/api/v1/group/user/message", r -> {
            long uid = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> ns = newest(where("groupNotices", n -> eq(n.get("userId"), uid)));
            String msg = ns.isEmpty() ? "" : String.valueOf(ns.get(0).get("message"));
            for (Map<String, Object> n : ns) remove("groupNotices", n.get("id"));
            return map("ret", 0, "message", msg);
        });
        on("POST", "/api/v1/group/create", r -> {
            long uid = toLong(r.me().get("id"), 0);
            if (memberOf(uid) != null) throw bad("你已在一个队伍中，请先退出");
            String pwd = null;
            for (int i = 0; i < 100 && pwd == null; i++) {
                String c = String.valueOf(100_000 + Accounts.RND.nextInt(900_000)); // the app keeps it as an int
                if (first("groups", g -> eq(g.get("password"), c)) == null) pwd = c;
            }
            if (pwd == null) return fail("请重试");
            Map<String, Object> g = insert("groups", map("groupName", Accounts.nick(uid) + "的队伍", "password", pwd, "leaderId", uid,
                    "address", "", "groupLat", 0.0, "groupLng", 0.0));
            insert("groupMembers", map("groupId", g.get("id"), "userId", uid, "lat", r.d(0, "lat"), "lng", r.d(0, "lng"), "lastUpdatedAt", now(), "updatedMs", System.currentTimeMillis()));
            return groupView(g);
        });
        on("POST", "/api/v1/group/user/join", r -> {
            long uid = toLong(r.me().get("id"), 0);
            String pwd = r.str("password").trim();
            Map<String, Object> g = first("groups", x -> eq(x.get("password"), pwd));
            if (g == null) throw bad("口令错误，队伍不存在");
            Map<String, Object> cur = memberOf(uid);
            if (cur != null && !eq(cur.get("groupId"), g.get("id"))) throw bad("你已在其他队伍中，请先退出");
            if (cur == null) {
                if (where("groupMembers", m -> eq(m.get("groupId"), g.get("id"))).size() >= 50) throw bad("队伍已满");
                insert("groupMembers", map("groupId", g.get("id"), "userId", uid, "lat", 0.0, "lng", 0.0, "lastUpdatedAt", now(), "updatedMs", System.currentTimeMillis()));
            }
            return groupView(g);
        });
        on("GET", "/api/v1/group/detail", r -> {
            long uid = toLong(r.me().get("id"), 0);
            Map<String, Object> m = memberOf(uid);
            if (m == null) throw groupError("4007", "你已不在队伍中");
            Map<String, Object> g = get("groups", m.get("groupId"));
            if (g == null) { remove("groupMembers", m.get("id")); throw groupError("4005", "队伍已解散"); }
            return groupView(g);
        });
        on("POST", "/api/v1/group/user/update", r -> {
            long uid = toLong(r.me().get("id"), 0);
            Map<String, Object> m = memberOf(uid);
            if (m == null) throw groupError("4007", "你已不在队伍中");
            if (r.has("lat")) m.put("lat", r.d(0, "lat"));
            if (r.has("lng")) m.put("lng", r.d(0, "lng"));
            if (r.has("nickName")) m.put("nickName", r.s("nickName")); // the rider's name in this team (GroupNameEditActivity)
            m.put("lastUpdatedAt", now());
            m.put("updatedMs", System.currentTimeMillis());
            return ok(true);
        });
        on("POST", "/api/v1/group/update", r -> {
            long uid = toLong(r.me().get("id"), 0);
            Map<String, Object> m = memberOf(uid);
            if (m == null) throw groupError("4007", "你已不在队伍中");
            Map<String, Object> g = get("groups", m.get("groupId"));
            if (!eq(g.get("leaderId"), uid)) throw bad("只有队长可以修改");
            if (r.has("groupName")) g.put("groupName", r.s("groupName"));
            if (r.has("address")) g.put("address", r.s("address"));
            if (r.has("lat")) g.put("groupLat", r.d(0, "lat"));
            if (r.has("lng")) g.put("groupLng", r.d(0, "lng"));
            return ok(groupView(g));
        });
        on("POST", "/api/v1/group/remove", r -> {
            long uid = toLong(r.me().get("id"), 0);
            // the settings screen dissolves with an empty body: then it is the caller's own team
            Map<String, Object> mine = memberOf(uid);
            Map<String, Object> g = r.has("groupId") ? get("groups", r.s("groupId")) : mine == null ? null : get("groups", mine.get("groupId"));
            if (g == null) throw groupError("4005", "队伍已解散");
            Map<String, Object> target = get("groupMembers", r.s("memberId"));
            if (!eq(g.get("leaderId"), uid)) throw bad("只有队长可以操作");
            if (target == null || eq(target.get("userId"), uid)) {
                // the leader removing himself dissolves the team
                for (Map<String, Object> m : where("groupMembers", m -> eq(m.get("groupId"), g.get("id")))) {
                    if (!eq(m.get("userId"), uid)) notice(m.get("userId"), "队伍「" + g.get("groupName") + "」已解散");
                    remove("groupMembers", m.get("id"));
                }
                remove("groups", g.get("id"));
                return map("ret", 0, "message", "队伍已解散");
            }
            if (!eq(target.get("groupId"), g.get("id"))) throw bad("该成员不在队伍中");
            remove("groupMembers", target.get("id"));
            notice(target.get("userId"), "你已被移出队伍「" + g.get("groupName") + "」");
            return map("ret", 0, "message", "已移出队伍");
        });
        on("POST", "/api/v1/group/user/leave", r -> {
            long uid = toLong(r.me().get("id"), 0);
            Map<String, Object> m = memberOf(uid);
            if (m == null) throw groupError("4007", "你已不在队伍中");
            Map<String, Object> g = get("groups", m.get("groupId"));
            remove("groupMembers", m.get("id"));
            List<Map<String, Object>> rest = where("groupMembers", x -> eq(x.get("groupId"), m.get("groupId")));
            if (g != null && rest.isEmpty()) remove("groups", g.get("id"));
            else if (g != null && eq(g.get("leaderId"), uid)) g.put("leaderId", rest.get(0).get("userId"));
            return map("ret", 0, "message", "已退出队伍");
        });

        // ---- advertisements: location 2 = home pop-up, 11 = recommend banner ----
        on("GET", "/api/v1/advertisement/list", r -> {
            String loc = r.str("location");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : t("ads").values()) if (loc.isEmpty() || eq(a.get("location"), loc)) out.add(a);
            return ok(out);
        });
        on("POST", "/api/v1/advertisement", r -> {
            int lt = r.i(5, "linkType");
            if (lt < 1 || lt > 5) return fail("linkType 1-5");
            return ok(insert("ads", map("location", r.i(11, "location"), "advertisementName", r.str("advertisementName"), "picture", r.str("picture"),
                    "linkType", lt, "linkAddress", r.str("linkAddress"), "businessId", r.str("businessId"))));
        });
        on("DELETE", "/api/v1/advertisement/{id}", r -> remove("ads", r.vars.get("id")) == null ? fail("不存在") : ok(true));
    }
}
