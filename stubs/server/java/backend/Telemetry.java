// Stand-in for the app's backend servers (test double, plain JDK): device positions and everything
// computed from them - live location, tracks, trips, daily/monthly driving data, warnings, reverse
// geocoding. Devices push positions with POST /api/v1/device/report.
package backend;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Telemetry {
    private Telemetry() {}

    /** imei -> points sorted by time; each point: lat, lng, speed, alt, ori, acc, ms, gpsTimeStamp. */
    static final Map<String, List<Map<String, Object>>> POINTS = new HashMap<>();
    static final ZoneId Z = ZoneId.systemDefault();
    static final long GAP_MS = 5 * 60 * 1000;

    static long parseTime(Object v) {
        if (v == null) return -1;
        if (v instanceof Number) { long n = ((Number) v).longValue(); return n < 100_000_000_000L ? n * 1000 : n; }
        String s = String.valueOf(v).trim().replace('T', ' ').replace('/', '-');
        if (s.isEmpty()) return -1;
        if (s.matches("\\d{10,13}")) return parseTime(Long.parseLong(s));
        try {
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay(Z).toInstant().toEpochMilli();
            if (s.length() > 19) s = s.substring(0, 19);
            String[] dt = s.split(" ");
            String[] d = dt[0].split("-");
            String[] t = dt.length > 1 ? dt[1].split(":") : new String[]{"0", "0", "0"};
            LocalDateTime ldt = LocalDateTime.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]),
                    Integer.parseInt(t[0]), t.length > 1 ? Integer.parseInt(t[1]) : 0, t.length > 2 ? Integer.parseInt(t[2]) : 0);
            return ldt.atZone(Z).toInstant().toEpochMilli();
        } catch (Exception e) { return -1; }
    }

    static String fmt(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), Z).format(DT); }
    static LocalDateTime ldt(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), Z); }

    static List<Map<String, Object>> points(String imei) { return POINTS.getOrDefault(imei, List.of()); }

    static boolean online(String imei) {
        List<Map<String, Object>> p = points(imei);
        return !p.isEmpty() && System.currentTimeMillis() - toLong(p.get(p.size() - 1).get("ms"), 0) < 10 * 60 * 1000;
    }

    static List<Map<String, Object>> range(String imei, long from, long to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : points(imei)) { long ms = toLong(p.get("ms"), 0); if (ms >= from && ms <= to) out.add(p); }
        return out;
    }

    static double km(List<Map<String, Object>> ps) {
        double m = 0;
        for (int i = 1; i < ps.size(); i++)
            m += Geo.dist(toDouble(ps.get(i - 1).get("lat"), 0), toDouble(ps.get(i - 1).get("lng"), 0), toDouble(ps.get(i).get("lat"), 0), toDouble(ps.get(i).get("lng"), 0));
        return m / 1000;
    }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    /** Trips: runs of points with no gap over 5 minutes and the ignition (acc) not reported off. */
    static List<List<Map<String, Object>>> trips(List<Map<String, Object>> ps) {
        List<List<Map<String, Object>>> out = new ArrayList<>();
        List<Map<String, Object>> cur = new ArrayList<>();
        for (Map<String, Object> p : ps) {
            boolean off = p.containsKey("acc") && toLong(p.get("acc"), 1) == 0;
            if (!cur.isEmpty() && (toLong(p.get("ms"), 0) - toLong(cur.get(cur.size() - 1).get("ms"), 0) > GAP_MS || off)) {
                if (cur.size() > 1) out.add(cur);
                cur = new ArrayList<>();
            }
            if (!off) cur.add(p);
        }
        if (cur.size() > 1) out.add(cur);
        return out;
    }

    static Map<String, Object> locView(Map<String, Object> p, String imei) {
        double lat = toDouble(p.get("lat"), 0), lng = toDouble(p.get("lng"), 0);
        double[] g = Geo.wgsToGcj(lat, lng), b = Geo.gcjToBd(g[0], g[1]);
        String ts = String.valueOf(p.get("gpsTimeStamp"));
        // gG_Lat/gG_Lng: the app reads them as GPS (WGS-84) coordinates (MapDetailActivity converts them with wgs84tobd09 / gps84_To_Gcj02)
        return map("imei", imei, "lat", String.valueOf(lat), "lng", String.valueOf(lng), "gG_Lat", String.valueOf(lat), "gG_Lng", String.valueOf(lng),
                "baiduLat", String.valueOf(b[0]), "baiduLng", String.valueOf(b[1]), "gpsTimeStamp", ts, "gpsTimestamp", ts,
                "lastTimestamp", ts, "lastTimeStamp", ts, "spd", String.valueOf(p.get("speed")), "speed", toDouble(p.get("speed"), 0),
                "ori", String.valueOf(p.getOrDefault("ori", 0)), "alt", String.valueOf(p.getOrDefault("alt", 0)), "acc", (int) toLong(p.getOrDefault("acc", 1), 1),
                "battary", String.valueOf(p.getOrDefault("battary", "")), "vol", String.valueOf(p.getOrDefault("vol", "")),
                "mile", (float) r2(km(points(imei))), "locateMode", 0, "locmode", 0, "sbcStatus", online(imei) ? 3 : 1, "gnss", 1,
                "gsm", String.valueOf(p.getOrDefault("gsm", "")), "address", Geo.address(lat, lng), "dateTime", toLong(p.get("ms"), 0),
                // the app reads status 1 offline, 3 online; signal and supply voltage from ext (numbers, or absent)
                "ext", map("gsm", p.get("gsm") == null ? null : String.valueOf(p.get("gsm")), "vol", p.get("vol") == null ? null : String.valueOf(p.get("vol")),
                        "acc", (int) toLong(p.getOrDefault("acc", 1), 1), "mile", (float) r2(km(points(imei))), "locmode", 0, "gnss", 1));
    }

    static Map<String, Object> pointView(Map<String, Object> p, String imei) {
        double lat = toDouble(p.get("lat"), 0), lng = toDouble(p.get("lng"), 0);
        double[] g = Geo.wgsToGcj(lat, lng);
        // Track points carry their time as yyyy-MM-ddTHH:mm:ss (Trace2Activity parses that form only).
        return map("imei", imei, "lat", lat, "lng", lng, "gG_Lat", g[0], "gG_Lng", g[1], "ori", toDouble(p.get("ori"), 0),
                "gpsTimeStamp", String.valueOf(p.get("gpsTimeStamp")).replace(' ', 'T'), "alt", toDouble(p.get("alt"), 0), "speed", toDouble(p.get("speed"), 0), "dateTime", toLong(p.get("ms"), 0));
    }

    static Map<String, Object> section(List<Map<String, Object>> t, String imei) {
        Map<String, Object> a = t.get(0), z = t.get(t.size() - 1);
        long s = toLong(a.get("ms"), 0), e = toLong(z.get("ms"), 0);
        double[] ga = Geo.wgsToGcj(toDouble(a.get("lat"), 0), toDouble(a.get("lng"), 0)), gz = Geo.wgsToGcj(toDouble(z.get("lat"), 0), toDouble(z.get("lng"), 0));
        return map("imei", imei, "startDateTime", fmt(s), "endDateTime", fmt(e), "mile", String.format("%.2f", km(t)),
                "min", (int) Math.round((e - s) / 60000.0), "startLat", ga[0], "startLng", ga[1], "endLat", gz[0], "endLng", gz[1],
                "isDriving", true, "driving", true, "dateTime", s);
    }

    /** Devices (imei) for a request: deviceNumber/imei, else the car (carUserId), else all of the user's devices. */
    static List<String> imeis(Req r) {
        String imei = r.str("deviceNumber", "imei").trim();
        if (!imei.isEmpty()) return List.of(imei);
        List<String> out = new ArrayList<>();
        String car = r.str("carUserId");
        Long uid = r.uid();
        for (Map<String, Object> d : t("devices").values())
            if ((!car.isEmpty() && eq(d.get("carUserId"), car)) || (car.isEmpty() && uid != null && eq(d.get("userId"), uid)))
                out.add(String.valueOf(d.get("deviceNumber")));
        return out;
    }

    /** Driving statistics for the trips that start in [from, to). */
    static Map<String, Object> stats(List<String> imeis, long from, long to) {
        double mile = 0, maxSpeed = 0, peakMile = 0, nightMile = 0;
        long sec = 0, morning = 0, evening = 0, deepNight = 0, other = 0;
        int accel = 0, decel = 0, over = 0, fatigue = 0, deepUse = 0, trips = 0;
        Set<LocalDate> days = new TreeSet<>();
        for (String imei : imeis) {
            for (List<Map<String, Object>> t : trips(points(imei))) {
                long s = toLong(t.get(0).get("ms"), 0);
                if (s < from || s >= to) continue;
                trips++;
                days.add(ldt(s).toLocalDate());
                long dur = toLong(t.get(t.size() - 1).get("ms"), 0) - s;
                if (dur > 4 * 3600_000L) fatigue++;
                int h0 = ldt(s).getHour();
                if (h0 < 5) deepUse++;
                boolean speeding = false;
                for (int i = 0; i < t.size(); i++) {
                    double v = toDouble(t.get(i).get("speed"), 0);
                    maxSpeed = Math.max(maxSpeed, v);
                    if (v > 100 && !speeding) over++;
                    speeding = v > 100;
                    if (i == 0) continue;
                    Map<String, Object> p = t.get(i - 1), q = t.get(i);
                    long dt = toLong(q.get("ms"), 0) - toLong(p.get("ms"), 0);
                    double dkm = Geo.dist(toDouble(p.get("lat"), 0), toDouble(p.get("lng"), 0), toDouble(q.get("lat"), 0), toDouble(q.get("lng"), 0)) / 1000;
                    mile += dkm;
                    sec += dt / 1000;
                    int h = ldt(toLong(p.get("ms"), 0)).getHour();
                    if (h >= 6 && h < 9) morning += dt / 1000;
                    else if (h >= 17 && h < 20) evening += dt / 1000;
                    else if (h >= 23 || h < 5) deepNight += dt / 1000;
                    else other += dt / 1000;
                    if ((h >= 7 && h < 9) || (h >= 17 && h < 19)) peakMile += dkm;
                    if (h >= 20 || h < 6) nightMile += dkm;
                    if (dt > 0 && dt <= 5000) {
                        double a = (toDouble(q.get("speed"), 0) - toDouble(p.get("speed"), 0)) / (dt / 1000.0);
                        if (a >= 8) accel++;
                        if (a <= -8) decel++;
                    }
                }
            }
        }
        double score = Math.max(0, 100 - 2 * accel - 2 * decel - 3 * over - 5 * fatigue - 2 * deepUse);
        int level = score >= 90 ? 5 : score >= 80 ? 4 : score >= 70 ? 3 : score >= 60 ? 2 : 1;
        double hours = sec / 3600.0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceNumber", imeis.isEmpty() ? "" : imeis.get(0));
        m.put("mile", r2(mile));
        m.put("drivingTime", String.valueOf(Math.round(sec / 60.0)));
        m.put("drivingTimeSec", String.valueOf(sec));
        m.put("avgSpeed", String.format("%.1f", hours > 0 ? mile / hours : 0));
        m.put("maxSpeed", String.format("%.1f", maxSpeed));
        m.put("morningTime", String.valueOf(Math.round(morning / 60.0)));
        m.put("nightTime", String.valueOf(Math.round(evening / 60.0)));
        m.put("deepNightTime", String.valueOf(Math.round(deepNight / 60.0)));
        m.put("otherTime", String.valueOf(Math.round(other / 60.0)));
        m.put("rapidlyAccelerateCount", accel);
        m.put("raapidacceleCou", accel);
        m.put("raapidacceleCount", accel);   // the month beans (DrivingMonthBean2) read this name
        m.put("sharpslowdownCount", decel);
        m.put("sharpSlowdownCount", decel);
        m.put("sharpBendCount", 0);
        m.put("crashWarnCount", 0);
        m.put("fatigueDrivingCount", fatigue);
        m.put("deepNightUsecarCount", deepUse);
        m.put("overSpeedCount", over);
        m.put("modelScore", score);
        m.put("userLevel", level);
        m.put("driverCount", days.size());
        m.put("tripCount", trips);
        m.put("avgMile", r2(days.isEmpty() ? 0 : mile / days.size()));
        m.put("peakDriverMile", r2(peakMile));
        m.put("nightDriverMile", r2(nightMile));
        m.put("peakDriverPercent", String.format("%.0f", mile > 0 ? peakMile * 100 / mile : 0));
        m.put("nightDriverPercent", String.format("%.0f", mile > 0 ? nightMile * 100 / mile : 0));
        m.put("fatigueDrivingPercent", String.format("%.0f", trips > 0 ? fatigue * 100.0 / trips : 0));
        m.put("similarityRoutePercent", "0");
        m.put("pkType", 0);
        m.put("insertTime", now());
        return m;
    }

    static long dayStart(String s) { LocalDate d = Cars.parseDate(s); return d == null ? -1 : d.atStartOfDay(Z).toInstant().toEpochMilli(); }

    static List<Map<String, Object>> alarms(String imei) { return newest(where("alarms", a -> eq(a.get("deviceNumber"), imei))); }

    /** A warning as the message list reads it (MsgDeviceWarningBean): with the device's car and position. */
    static Map<String, Object> warningView(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        Map<String, Object> d = first("devices", x -> eq(x.get("deviceNumber"), a.get("deviceNumber")));
        Map<String, Object> car = d == null ? null : get("vehicles", d.get("carUserId"));
        m.put("id", String.valueOf(a.get("id")));
        m.put("plateNumber", car == null ? "" : text(car.get("plateNumber")));
        m.put("carUserRemark", car == null ? "" : text(car.get("remark")));
        m.put("deviceLat", a.get("lat"));
        m.put("deviceLng", a.get("lng"));
        m.put("locType", 1);
        return m;
    }

    static void addAlarm(String imei, int type, Map<String, Object> p) {
        String name = "报警";
        for (Object[] t : Cars.DEVICE_TYPES) if (eq(t[0], type)) name = (String) t[1];
        double lat = toDouble(p.get("lat"), 0), lng = toDouble(p.get("lng"), 0);
        insert("alarms", map("deviceNumber", imei, "imei", imei, "alarmType", String.valueOf(type), "alarmName", name,
                "alarmTime", p.get("gpsTimeStamp"), "lat", lat, "lng", lng, "address", Geo.address(lat, lng)));
    }

    static void register() {
        // ---- the device side: push positions (and alarms) ----
        on("POST", "/api/v1/device/report", r -> {
            String imei = r.str("imei", "deviceNumber").trim();
            if (first("deviceInventory", d -> eq(d.get("imei"), imei)) == null) return fail("unknown device " + imei);
            List<Object> raw = asList(r.raw("points", "locations"));
            if (raw == null) raw = List.of(new LinkedHashMap<>(r.params));
            List<Map<String, Object>> list = POINTS.computeIfAbsent(imei, k -> new ArrayList<>());
            int n = 0;
            for (Object o : raw) {
                Map<String, Object> q = asMap(o);
                if (q == null || q.get("lat") == null || q.get("lng") == null) continue;
                long ms = parseTime(q.getOrDefault("gpsTimeStamp", q.get("time")));
                if (ms < 0) ms = System.currentTimeMillis();
                Map<String, Object> p = map("lat", toDouble(q.get("lat"), 0), "lng", toDouble(q.get("lng"), 0), "speed", toDouble(q.get("speed"), 0),
                        "alt", toDouble(q.get("alt"), 0), "ori", toDouble(q.get("ori"), 0), "ms", ms, "gpsTimeStamp", fmt(ms));
                for (String k : new String[]{"acc", "battary", "vol", "gsm"}) if (q.get(k) != null) p.put(k, q.get(k));
                int pos = list.size();
                while (pos > 0 && toLong(list.get(pos - 1).get("ms"), 0) > ms) pos--;
                list.add(pos, p);
                n++;
                if (q.get("alarmType") != null) addAlarm(imei, (int) toLong(q.get("alarmType"), 0), p);
                if (pos > 0) {
                    Map<String, Object> prev = list.get(pos - 1);
                    long dt = ms - toLong(prev.get("ms"), 0);
                    if (dt > 0 && dt <= 5000) {
                        double a = (toDouble(p.get("speed"), 0) - toDouble(prev.get("speed"), 0)) / (dt / 1000.0);
                        if (a >= 8) addAlarm(imei, 14, p);
                        if (a <= -8) addAlarm(imei, 15, p);
                    }
                }
            }
            return ok(map("imei", imei, "accepted", n, "total", list.size()));
        });
        on("POST", "/api/v1/device/inventory", r -> {
            String imei = r.str("imei").trim();
            if (!imei.matches("\\d{10,20}")) return fail("imei must be digits");
            if (first("deviceInventory", d -> eq(d.get("imei"), imei)) != null) return fail("exists");
            return ok(insert("deviceInventory", map("imei", imei, "simNumber", r.str("simNumber"), "materialId", r.str("materialId"),
                    "materialName", r.str("materialName"), "materialType", r.str("materialType"))));
        });
        on("GET", "/api/v1/device/inventory", r -> ok(new ArrayList<>(t("deviceInventory").values())));

        // ---- live position ----
        Handler current = r -> {
            String imei = r.str("imei", "deviceNumber").trim();
            List<Map<String, Object>> ps = points(imei);
            if (ps.isEmpty()) return map("ret", 1, "message", "设备暂无定位数据", "success", false, "hasErrors", true, "allMessages", "设备暂无定位数据", "data", null);
            return map("ret", 0, "message", "success", "success", true, "hasErrors", false, "allMessages", "", "data", locView(ps.get(ps.size() - 1), imei));
        };
        on("GET", "/api/v1/LbsAPI/GetCurrentDeviceByExtIMEI", current);
        on("GET", "/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", current);

        // ---- tracks and trips ----
        on("GET", "/api/v1/deviceformobile/GetArcTrackByImeiV2", r -> {
            String imei = r.str("imei").trim();
            long from = parseTime(r.s("startDateTime", "startDatetime")), to = parseTime(r.s("endDateTime", "endDatetime"));
            if (from < 0 || to < 0 || to < from) return map("ret", 1, "message", "请求错误", "data", List.of());
            List<Map<String, Object>> ps = range(imei, from, to);
            int max = r.i(100000, "maxValue");
            if (ps.size() > max) { List<Map<String, Object>> thin = new ArrayList<>(); double step = ps.size() / (double) max; for (int i = 0; i < max; i++) thin.add(ps.get((int) (i * step))); ps = thin; }
            if (ps.isEmpty()) return map("ret", 1, "message", "该时间段没有数据", "data", List.of());
            List<Map<String, Object>> locs = new ArrayList<>();
            for (Map<String, Object> p : ps) locs.add(pointView(p, imei));
            return map("ret", 0, "message", "success", "data", List.of(map("imei", imei, "mileage", r2(km(ps)), "locations", locs)));
        });
        on("GET", "/api/v2/UserDevice/querydriverecordsection", r -> {
            long from = parseTime(r.s("beginDate", "startDateTime")), to = parseTime(r.s("endDate", "endDateTime"));
            if (from < 0 || to < 0) return fail("请求错误");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String imei : imeis(r))
                for (List<Map<String, Object>> t : trips(range(imei, from, to))) out.add(section(t, imei));
            out.sort(Comparator.comparing(m -> String.valueOf(m.get("startDateTime"))));
            if ("false".equalsIgnoreCase(r.str("isASC"))) Collections.reverse(out);
            return ok(out);
        });
        on("POST", "/api/v2/device/GetArcSectionMileage", r -> {
            List<Object> secs = asList(r.raw("sections"));
            if (secs == null) return fail("sections required");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : secs) {
                Map<String, Object> s = asMap(o);
                String imei = text(s.get("imei"));
                double k = km(range(imei, parseTime(s.get("startDateTime")), parseTime(s.get("endDateTime"))));
                out.add(map("imei", imei, "startDateTime", s.get("startDateTime"), "endDateTime", s.get("endDateTime"), "mileage", String.format("%.2f", k)));
            }
            return ok(out);
        });

        // ---- driving data ----
        on("GET", "/api/v2/UserDevice/querydriverecordday", r -> {
            long from = dayStart(r.s("startDateTime", "beginDate")), to = dayStart(r.s("endDateTime", "endDate"));
            if (from < 0 || to < 0) return fail("日期格式错误");
            List<String> imeis = imeis(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (LocalDate d = ldt(from).toLocalDate(); !d.isAfter(ldt(to).toLocalDate()); d = d.plusDays(1)) {
                long s = d.atStartOfDay(Z).toInstant().toEpochMilli();
                Map<String, Object> st = stats(imeis, s, s + 86_400_000L);
                if (toLong(st.get("tripCount"), 0) == 0) continue;
                st.put("checkDate", d + " 00:00:00");
                st.put("carUserId", r.str("carUserId"));
                st.put("userId", r.uid());
                out.add(st);
            }
            return list(out, out.size());
        });
        on("GET", "/api/v2/device/GetDailyDriverReport", r -> {
            long s = dayStart(r.s("date"));
            if (s < 0) return fail("日期格式错误");
            Map<String, Object> st = stats(imeis(r), s, s + 86_400_000L);
            st.put("checkDate", ldt(s).toLocalDate() + " 00:00:00");
            st.put("carUserId", r.str("carUserId"));
            return ok(st);
        });
        on("GET", "/api/v2/UserDevice/querydriverecorddaysum", r -> {
            long from = dayStart(r.s("startDateTime")), to = dayStart(r.s("endDateTime"));
            if (from < 0 || to < 0) return fail("日期格式错误");
            Map<String, Object> st = stats(imeis(r), from, to + 86_400_000L);
            st.put("checkDate", ldt(from).toLocalDate().toString().substring(0, 7));
            st.put("carUserId", r.str("carUserId"));
            return ok(st);
        });
        on("GET", "/api/v2/UserDevice/querydriverecordmonth", r -> {
            long from = dayStart(r.s("startDateTime")), to = dayStart(r.s("endDateTime"));
            if (from < 0 || to < 0) return fail("日期格式错误");
            List<String> imeis = imeis(r);
            List<Map<String, Object>> out = new ArrayList<>();
            YearMonth last = YearMonth.from(ldt(to));
            for (YearMonth m = YearMonth.from(ldt(from)); !m.isAfter(last); m = m.plusMonths(1)) {
                long s = m.atDay(1).atStartOfDay(Z).toInstant().toEpochMilli(), e = m.plusMonths(1).atDay(1).atStartOfDay(Z).toInstant().toEpochMilli();
                Map<String, Object> st = stats(imeis, s, e);
                if (toLong(st.get("tripCount"), 0) == 0) continue;
                st.put("checkDate", m.toString());
                st.put("carUserId", r.str("carUserId"));
                out.add(st);
            }
            return list(out, out.size());
        });
        on("GET", "/api/v2/UserDevice/querymileageinstant", r -> {
            long s = dayStart(r.s("date"));
            if (s < 0) return fail("日期格式错误");
            double k = 0;
            for (String imei : imeis(r)) k += km(range(imei, s, s + 86_400_000L - 1));
            return ok(r2(k));
        });

        // ---- warnings ----
        on("GET", "/api/v1/warningforapp/queryDateAlarmCount", r -> {
            long from = parseTime(r.s("startTime", "beginDate", "date")), to = parseTime(r.s("endTime", "endDate"));
            if (to < 0) to = System.currentTimeMillis();
            List<String> types = r.all("alarmtype");
            if (types.isEmpty()) types = List.of("14", "15", "16");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String t : types) {
                int n = 0;
                for (String imei : imeis(r))
                    for (Map<String, Object> a : alarms(imei)) {
                        long ms = parseTime(a.get("alarmTime"));
                        if (eq(a.get("alarmType"), t) && (from < 0 || ms >= from) && ms <= to) n++;
                    }
                out.add(map("alarmType", toLong(t, 0), "alarmAmount", n));
            }
            return ok(out);
        });
        Handler warnings = r -> {
            boolean fence = r.path.endsWith("GetFenceList");
            Set<String> typesWanted = new HashSet<>();
            String imeiWanted = null;
            for (int i = 0; i < 4; i++) {
                String field = r.str("filter.rules[" + i + "].field");
                if (field.equals("alarmType")) {
                    for (int j = 0; j < 50; j++) { String v = r.s("filter.rules[" + i + "].datas[" + j + "]"); if (v != null) typesWanted.add(v); }
                    if (r.has("filter.rules[" + i + "].data")) typesWanted.add(r.s("filter.rules[" + i + "].data"));
                } else if (field.equals("deviceNumber") || field.equals("imei")) imeiWanted = r.s("filter.rules[" + i + "].data");
            }
            List<String> imeis = imeiWanted != null ? List.of(imeiWanted) : imeis(r);
            List<Map<String, Object>> all = new ArrayList<>();
            for (String imei : imeis)
                for (Map<String, Object> a : alarms(imei)) {
                    long type = toLong(a.get("alarmType"), 0);
                    boolean fenceType = type == 200 || type == 201;
                    // GetFenceList: fence warnings only; GetWarningList: the types asked for, else all but the fence ones.
                    if (fence ? !fenceType : typesWanted.isEmpty() && fenceType) continue;
                    if (!typesWanted.isEmpty() && !typesWanted.contains(String.valueOf(type))) continue;
                    all.add(warningView(a));
                }
            newest(all);
            return list(page(all, r.page(), r.size()), all.size());
        };
        on("GET", "/api/v1/warningforapp/GetWarningList", warnings);
        on("GET", "/api/v1/warningforapp/GetFenceList", warnings);

        // ---- reverse geocoding: data[i].lat / data[i].lng -> [{lat, lng, address}] ----
        on("GET", "/api/v1/baidu/getCoorAndNear", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; r.has("data[" + i + "].lat"); i++) {
                double lat = r.d(0, "data[" + i + "].lat"), lng = r.d(0, "data[" + i + "].lng");
                Object[] c = Geo.city(lat, lng);
                out.add(map("lat", String.valueOf(lat), "lng", String.valueOf(lng), "address", Geo.address(lat, lng), "province", c[0], "city", c[1]));
            }
            return out;
        });
    }
}
