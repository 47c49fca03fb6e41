// Stand-in for the app's backend servers (test double, plain JDK): cars, licences, annual inspection,
// devices, 4S stores and news, insurance (CRM), notification and message settings, dashboard cards,
// brand database.
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Cars {
    private Cars() {}

    static long uidOf(Req r) { return toLong(r.me().get("id"), 0); }

    static Map<String, Object> myCar(Req r, Object id) {
        Map<String, Object> c = get("vehicles", id);
        if (c == null || !eq(c.get("userId"), uidOf(r))) return null;
        return c;
    }

    static List<Map<String, Object>> carsOf(long uid) {
        List<Map<String, Object>> l = where("vehicles", v -> eq(v.get("userId"), uid));
        l.sort(Comparator.comparing((Map<String, Object> v) -> !truthy(v.get("isOften"))).thenComparing(v -> toLong(v.get("id"), 0)));
        return l;
    }

    static List<Map<String, Object>> devicesOfCar(Object carId) {
        return where("devices", d -> eq(d.get("carUserId"), carId));
    }

    static LocalDate parseDate(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim().replace('/', '-').replace('T', ' ');
        if (s.length() >= 10) s = s.substring(0, 10);
        String[] p = s.split("-");
        try { return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])); } catch (Exception e) { return null; }
    }

    /** CarInfo as the app reads it (MyCar, CorrelationCar, AddCar, annual check). */
    static Map<String, Object> carInfo(Map<String, Object> v) {
        Map<String, Object> m = new LinkedHashMap<>(v);
        for (String k : new String[]{"carBrandId", "carBrandName", "carBrandPicture", "carSeriesId", "carSeriesName", "carModelId", "carModelName",
                "plateNumber", "engineNumber", "vinNumber", "name", "remark"}) m.putIfAbsent(k, "");
        m.replaceAll((k, x) -> x == null ? "" : x);
        m.put("createdAt", v.get("createTime"));
        m.put("deleted", false);
        List<Map<String, Object>> ds = devicesOfCar(v.get("id"));
        m.put("isInstallDevice", !ds.isEmpty());
        LocalDate end = parseDate((String) v.get("exemptionEnd"));
        if (end != null) m.put("countDown", (int) ChronoUnit.DAYS.between(LocalDate.now(), end));
        List<Map<String, Object>> ins = insuranceFor(v);
        m.put("insuranceCount", ins.size());
        if (!ins.isEmpty()) m.put("insuranceEndTime", ins.get(ins.size() - 1).get("InsurEndDate"));
        return m;
    }

    /** StoreCarBean as the car-net tab and SwitchCar read it. */
    static Map<String, Object> storeCar(Map<String, Object> v) {
        Map<String, Object> m = new LinkedHashMap<>();
        Object id = v.get("id");
        m.put("carId", String.valueOf(id));
        m.put("carUserId", String.valueOf(id));
        m.put("userId", v.get("userId"));
        for (String k : new String[]{"plateNumber", "remark", "carBrandId", "carBrandName", "carSeriesId", "carSeriesName", "carModelId", "carModelName", "carBrandPicture", "vinNumber"}) {
            String uk = "user" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
            m.put(k, v.get(k) == null ? "" : v.get(k));
            m.put(uk, m.get(k));
        }
        m.put("carMode", m.get("carModelName"));
        m.put("isOften", truthy(v.get("isOften")));
        m.put("carState", true);
        m.put("carRelationType", 0);
        m.put("custRelationType", 0);
        m.put("createdAt", v.get("createTime"));
        List<Map<String, Object>> devs = new ArrayList<>();
        for (Map<String, Object> d : devicesOfCar(id)) {
            devs.add(map("deviceId", String.valueOf(d.get("id")), "deviceNumber", d.get("deviceNumber"), "createdAt", d.get("createTime"),
                    "materialType", d.get("materialType"), "deviceState", Telemetry.online(String.valueOf(d.get("deviceNumber"))) ? 1 : 0,
                    "deviceTypeId", d.get("deviceTypeId"), "materialTypeSortOrder", 0, "deviceStateOrder", 0));
        }
        m.put("devices", devs);
        if (!devs.isEmpty()) {
            Map<String, Object> d0 = devs.get(0);
            for (String k : new String[]{"deviceId", "deviceNumber", "materialType", "deviceState", "deviceTypeId"}) m.put(k, d0.get(k));
        }
        return m;
    }

    static List<Map<String, Object>> insuranceFor(Map<String, Object> v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : t("insurance").values())
            if (eq(p.get("VinNumber"), v.get("vinNumber")) || (!"".equals(v.get("plateNumber")) && eq(p.get("PlateNumber"), v.get("plateNumber"))))
                out.add(p);
        return out;
    }

    // ---- annual inspection rules (carType 1-6, accidentType 1 none / 2 injury accident) ----

    /** {exemptionEnd (next inspection date), exemptionPeriod (current cycle in years), countDay}. */
    static Map<String, Object> annual(int carType, LocalDate reg, int accident) {
        LocalDate today = LocalDate.now();
        long age = ChronoUnit.YEARS.between(reg, today);
        LocalDate next;
        int period;
        boolean exempt = accident != 2 && (carType == 3 || carType == 5);
        if (exempt && age < 6) { next = reg.plusYears(6); period = 6; }
        else if (exempt && age < 10) { next = reg.plusYears(10); period = 4; }
        else {
            int yearlyUntil, halfAfter;
            switch (carType) {
                case 1: yearlyUntil = 0; halfAfter = 5; break;          // operating buses: yearly, then half-yearly after 5 years
                case 2: yearlyUntil = 0; halfAfter = 10; break;         // trucks, large/medium buses
                case 4: yearlyUntil = 6; halfAfter = 15; break;         // vans and 7+ seat cars: every 2 years up to 6 years
                case 3: case 5: yearlyUntil = 0; halfAfter = 15; break; // after the exemption years, or after an injury accident
                default: yearlyUntil = 0; halfAfter = 15;
            }
            if (age < yearlyUntil) {
                next = reg.plusYears(((age / 2) + 1) * 2);
                period = 2;
            } else if (age < halfAfter) {
                next = reg.plusYears(age + 1);
                period = 1;
            } else {
                next = reg.plusYears(age);
                while (!next.isAfter(today)) next = next.plusMonths(6);
                period = 1;
            }
        }
        while (next.isBefore(today)) next = next.plusYears(1);
        return map("exemptionEnd", next + " 00:00:00", "exemptionPeriod", period, "countDay", (int) ChronoUnit.DAYS.between(today, next));
    }

    static final Object[][] DEVICE_TYPES = {{1, "电量过低提醒"}, {2, "断电报警"}, {4, "翻滚报警"}, {10, "震动报警"}, {14, "急加速"},
            {15, "急减速"}, {16, "急转弯"}, {19, "倾倒报警"}, {43, "跌落报警"}, {200, "出围栏"}, {201, "进围栏"}};

    static List<Map<String, Object>> msgSettings(long uid, int configureType) {
        List<Map<String, Object>> l = where("msgSettings", s -> eq(s.get("userId"), uid));
        if (l.isEmpty()) {
            for (Object[] t : DEVICE_TYPES)
                insert("msgSettings", map("userId", uid, "buttonType", t[0], "buttonName", t[1], "open", true,
                        "configureType", ((Integer) t[0] >= 200) ? 2 : 1));
            l = where("msgSettings", s -> eq(s.get("userId"), uid));
        }
        l.sort(Comparator.comparingLong(s -> toLong(s.get("buttonType"), 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : l)
            if (configureType == 0 || configureType == 7 || eq(s.get("configureType"), configureType))
                out.add(map("buttonType", s.get("buttonType"), "buttonName", s.get("buttonName"), "open", s.get("open"), "isOpen", truthy(s.get("open")) ? 1 : 0));
        return out;
    }

    static List<Map<String, Object>> notifySwitches(long uid) {
        List<Map<String, Object>> l = where("notifySwitches", s -> eq(s.get("userId"), uid));
        if (l.isEmpty()) {
            insert("notifySwitches", map("userId", uid, "buttonType", 501, "buttonName", "聊天/评论", "isOpen", 1));
            insert("notifySwitches", map("userId", uid, "buttonType", 502, "buttonName", "点赞", "isOpen", 1));
            l = where("notifySwitches", s -> eq(s.get("userId"), uid));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : l)
            out.add(map("notificationId", String.valueOf(s.get("id")), "buttonType", s.get("buttonType"), "isOpen", s.get("isOpen"), "buttonName", s.get("buttonName")));
        return out;
    }

    static final String[] CARD_KEYS = {"cyclingDaily", "cyclingData", "historyStay", "realLocation", "trackCycling", "weatherReport", "sensitivityControl", "securityFence"};

    static Map<String, Object> cards(long uid) {
        Map<String, Object> c = first("cards", x -> eq(x.get("userId"), uid));
        if (c == null) {
            c = map("userId", uid);
            for (String k : CARD_KEYS) c.put(k, 1);
            insert("cards", c);
        }
        return c;
    }

    /** A one-page PDF listing the policy, stored in the bucket; returns its URL. */
    static String policyPdf(Map<String, Object> policy, Map<String, Object> item) {
        String key = "policies/" + item.get("Id") + ".pdf";
        if (Misc.FILES.containsKey(key)) return Misc.uploadBase() + "/" + key;
        List<String> lines = List.of("Theft insurance policy " + item.get("Id"), "Plate: " + policy.get("PlateNumber"),
                "VIN: " + policy.get("VinNumber"), "Device: " + policy.get("DeviceNumber"),
                "From " + item.get("InsurBeginDate") + " to " + item.get("InsurEndDate"), "Cover: " + item.get("PilferPrice") + " CNY");
        StringBuilder txt = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) txt.append("(").append(l.replace("(", "[").replace(")", "]").replaceAll("[^\\x20-\\x7e]", "?")).append(") '\n");
        txt.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + txt.length() + " >>\nstream\n" + txt + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) { offs.add(pdf.length()); pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offs) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return Misc.storeFile(key, pdf.toString().getBytes(StandardCharsets.ISO_8859_1), "application/pdf");
    }

    static void register() {
        // ---- vehicles ----
        Handler queryCars = r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : carsOf(uidOf(r))) out.add(carInfo(v));
            return map("ret", 0, "message", "success", "data", map("data", out, "count", out.size()), "count", out.size());
        };
        on("GET", "/api/v2/UserVehicle/query", queryCars);
        on("PUT", "/api/v2/UserVehicle/query", queryCars);
        on("GET", "/api/v2/UserVehicle/detail/{id}", r -> {
            Map<String, Object> v = myCar(r, r.vars.get("id"));
            if (v == null) return fail("车辆不存在");
            return ok(carInfo(v));
        });
        on("GET", "/api/v2/vehicle/queryuservehicle", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : carsOf(uidOf(r))) out.add(storeCar(v));
            return out;
        });
        Handler save = r -> {
            long uid = uidOf(r);
            boolean create = r.path.endsWith("/create");
            Map<String, Object> v;
            if (create) v = map("userId", uid, "isOften", carsOf(uid).isEmpty());
            else {
                v = myCar(r, r.s("id", "carId"));
                if (v == null) return fail("车辆不存在");
            }
            String vin = r.str("vinNumber").trim().toUpperCase(Locale.ROOT);
            // AddCarActivity sends the VIN's last six characters (its form asks for them); a full VIN is kept too.
            if (!vin.isEmpty() && !vin.matches("[A-Z0-9]{6}|[A-HJ-NPR-Z0-9]{17}")) return fail("请输入车架号后六位");
            String plate = r.str("plateNumber").trim().toUpperCase(Locale.ROOT);
            final Map<String, Object> cur = v;
            if (!plate.isEmpty() && first("vehicles", o -> o != cur && eq(o.get("userId"), uid) && plate.equals(o.get("plateNumber"))) != null)
                return fail("该车牌号已添加");
            if (r.str("carBrandName").isEmpty() && create) return fail("请选择车辆品牌");
            for (String k : new String[]{"carBrandId", "carBrandName", "carBrandPicture", "carSeriesId", "carSeriesName", "carModelId", "carModelName", "engineNumber", "name", "remark"})
                if (r.raw(k) != null) v.put(k, r.s(k));
            v.put("plateNumber", plate);
            v.put("vinNumber", vin);
            if (create) insert("vehicles", v);
            return map("ret", 0, "message", create ? "添加成功" : "修改成功", "data", carInfo(v));
        };
        on("POST", "/api/v1/UserVehicle/create", save);
        on("PUT", "/api/v1/UserVehicle/update", save);
        on("DELETE", "/api/v1/UserVehicle/delete/{id}", r -> {
            Map<String, Object> v = myCar(r, r.vars.get("id"));
            if (v == null) return fail("车辆不存在");
            if (!devicesOfCar(v.get("id")).isEmpty()) return fail("请先解绑该车辆上的设备");
            remove("vehicles", v.get("id"));
            if (truthy(v.get("isOften"))) carsOf(uidOf(r)).stream().findFirst().ifPresent(o -> o.put("isOften", true));
            return map("ret", 0, "message", "删除成功", "data", true);
        });
        on("PUT", "/api/v1/UserVehicle/setoften", r -> {
            Map<String, Object> v = myCar(r, r.s("id", "carId"));
            if (v == null) return fail("车辆不存在");
            for (Map<String, Object> o : carsOf(uidOf(r))) o.put("isOften", o == v);
            return map("ret", 0, "message", "设置成功", "data", true);
        });

        // ---- annual inspection ----
        on("POST", "/api/v1/UserVehicle/calulate", r -> {
            int type = r.i(0, "carType");
            int acc = r.i(1, "accidentType");
            LocalDate reg = parseDate(r.s("registerDate"));
            if (type < 1 || type > 6) return fail("请选择车辆类型");
            if (reg == null || reg.isAfter(LocalDate.now())) return fail("请选择正确的注册登记日期");
            return ok(annual(type, reg, acc));
        });
        on("PUT", "/api/v1/UserVehicle/updateinsection", r -> {
            Map<String, Object> v = myCar(r, r.s("id", "carId"));
            if (v == null) return fail("车辆不存在");
            int type = r.i(0, "carType");
            LocalDate reg = parseDate(r.s("registerDate"));
            if (type < 1 || type > 6 || reg == null) return fail("参数错误");
            Map<String, Object> a = annual(type, reg, r.i(1, "accidentType"));
            v.put("carType", type);
            v.put("registerDate", reg.toString());
            v.put("accidentType", r.i(1, "accidentType"));
            v.putAll(a);
            v.put("countDown", a.get("countDay"));
            return map("ret", 0, "message", "保存成功", "data", carInfo(v));
        });

        // ---- driving licences ----
        on("POST", "/api/v1/UserVehicle/addlicense", r -> {
            long uid = uidOf(r);
            String no = r.str("driverLicenseNumber").trim().toUpperCase(Locale.ROOT);
            if (!no.matches("\\d{17}[\\dX]|\\d{15}|[A-Z0-9]{12}")) return fail("驾驶证号格式不正确");
            if (first("licenses", l -> eq(l.get("userId"), uid) && no.equals(l.get("driverLicenseNumber"))) != null) return fail("该驾驶证已添加");
            boolean first = where("licenses", l -> eq(l.get("userId"), uid)).isEmpty();
            Map<String, Object> l = insert("licenses", map("userId", uid, "driverLicenseNumber", no, "archivesNumber", r.str("archivesNumber"),
                    "firstReceiveDate", r.str("firstReceiveDate"), "district", r.str("district"), "isDefault", first, "isRemind", true));
            return map("ret", 0, "message", "添加成功", "data", l);
        });
        on("PUT", "/api/v1/UserVehicle/updatelicense", r -> {
            long uid = uidOf(r);
            Map<String, Object> l = get("licenses", r.s("id"));
            if (l == null || !eq(l.get("userId"), uid)) return fail("驾驶证不存在");
            for (String k : new String[]{"driverLicenseNumber", "archivesNumber", "firstReceiveDate", "district"}) if (r.raw(k) != null) l.put(k, r.s(k));
            return map("ret", 0, "message", "修改成功", "data", l);
        });
        on("DELETE", "/api/v1/UserVehicle/deletelicense", r -> {
            long uid = uidOf(r);
            Map<String, Object> l = get("licenses", r.s("id"));
            if (l == null || !eq(l.get("userId"), uid)) return fail("驾驶证不存在");
            remove("licenses", l.get("id"));
            if (truthy(l.get("isDefault"))) where("licenses", x -> eq(x.get("userId"), uid)).stream().findFirst().ifPresent(x -> x.put("isDefault", true));
            return map("ret", 0, "message", "删除成功", "data", true);
        });
        on("PUT", "/api/v1/UserVehicle/setdefault", r -> {
            long uid = uidOf(r);
            Map<String, Object> l = get("licenses", r.s("id"));
            if (l == null || !eq(l.get("userId"), uid)) return fail("驾驶证不存在");
            for (Map<String, Object> x : where("licenses", x -> eq(x.get("userId"), uid))) x.put("isDefault", x == l);
            return map("ret", 0, "message", "设置成功", "data", true);
        });
        on("PUT", "/api/v1/UserVehicle/setremind", r -> {
            long uid = uidOf(r);
            Map<String, Object> l = get("licenses", r.s("id"));
            Map<String, Object> target = l != null && eq(l.get("userId"), uid) ? l : myCar(r, r.s("id"));
            if (target == null) return fail("记录不存在");
            target.put("isRemind", truthy(r.raw("isRemind")));
            return map("ret", 0, "message", "设置成功", "data", true);
        });
        Handler licList = r -> {
            long uid = uidOf(r);
            return ok(where("licenses", l -> eq(l.get("userId"), uid)));
        };
        on("GET", "/api/v1/UserVehicle/querylicense", licList);
        on("GET", "/api/v1/UserVehicle/licenselist", licList);

        // ---- devices ----
        on("GET", "/api/v1/deviceformobile/finddeviceinfobyimeifilter", r -> {
            Map<String, Object> inv = first("deviceInventory", d -> eq(d.get("imei"), r.str("imei").trim()));
            if (inv == null) return fail("设备号不存在，请核对后重新输入");
            Map<String, Object> bound = first("devices", d -> eq(d.get("deviceNumber"), inv.get("imei")));
            if (bound != null) return fail("该设备已被绑定");
            return ok(map("materialId", inv.get("materialId"), "materialName", inv.get("materialName"), "materialType", inv.get("materialType"), "imei", inv.get("imei")));
        });
        on("GET", "/api/v2/device/deviceSimNumber", r -> {
            Map<String, Object> inv = first("deviceInventory", d -> eq(d.get("imei"), r.str("deviceNumber").trim()));
            if (inv == null) return map("HasErrors", true, "AllMessages", "设备不存在", "Data", null);
            return map("HasErrors", false, "AllMessages", "", "Data", map("SimNumber", inv.get("simNumber"), "DeviceNumber", inv.get("imei")));
        });
        on("POST", "/api/v2/deviceformobile/createDevice", r -> {
            long uid = uidOf(r);
            Map<String, Object> veh = asMap(r.raw("vehicle"));
            if (veh == null) return fail("请选择车辆");
            Map<String, Object> car = myCar(r, veh.get("carUserId"));
            if (car == null) return fail("车辆不存在");
            List<Object> devs = asList(veh.get("devices"));
            if (devs == null || devs.isEmpty()) return fail("请填写设备号");
            List<Object> created = new ArrayList<>();
            for (Object o : devs) {
                Map<String, Object> d = asMap(o);
                String imei = text(d.get("deviceNumber"));
                Map<String, Object> inv = first("deviceInventory", x -> eq(x.get("imei"), imei));
                if (inv == null) return fail("设备号不存在：" + imei);
                if (first("devices", x -> eq(x.get("deviceNumber"), imei)) != null) return fail("该设备已被绑定");
                created.add(insert("devices", map("deviceNumber", imei, "deviceTypeId", inv.get("materialId"), "deviceTypeName", inv.get("materialName"),
                        "materialType", inv.get("materialType"), "simNumber", inv.get("simNumber"), "userId", uid, "carUserId", car.get("id"),
                        "isDefault", true, "deviceImage", "")).get("id"));
            }
            return map("ret", 0, "message", "绑定成功", "data", created);
        });
        on("GET", "/api/v2/device/userdevicelist", r -> {
            long uid = uidOf(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : where("devices", d -> eq(d.get("userId"), uid))) {
                Map<String, Object> car = get("vehicles", d.get("carUserId"));
                Map<String, Object> m = new LinkedHashMap<>(d);
                m.put("plateNumber", car == null ? "" : car.get("plateNumber"));
                m.put("carBrandPicture", car == null ? "" : car.get("carBrandPicture"));
                m.put("remark", car == null ? "" : car.get("remark"));
                m.put("carUserId", String.valueOf(d.get("carUserId")));
                out.add(m);
            }
            return out;
        });
        on("DELETE", "/api/v1/device/delete/{id}", r -> {
            Map<String, Object> d = get("devices", r.vars.get("id"));
            if (d == null || !eq(d.get("userId"), uidOf(r))) return fail("设备不存在");
            remove("devices", d.get("id"));
            return map("ret", 0, "message", "解绑成功", "data", true);
        });
        on("PUT", "/api/v2/deviceformobile/changeBindVehicleForUser", r -> {
            Map<String, Object> d = get("devices", r.s("DeviceId", "deviceId"));
            if (d == null || !eq(d.get("userId"), uidOf(r))) return fail("设备不存在");
            Map<String, Object> car = myCar(r, r.s("CarUserId", "carUserId"));
            if (car == null) return fail("车辆不存在");
            d.put("carUserId", car.get("id"));
            return map("ret", 0, "message", "换绑成功", "data", true);
        });

        // ---- dashboard cards, vibration sensitivity ----
        on("GET", "/api/v1/userItem/postcard", r -> {
            Map<String, Object> c = new LinkedHashMap<>(cards(uidOf(r)));
            c.put("ret", 0);
            return c;
        });
        on("POST", "/api/v1/userItem/postcard", r -> {
            Map<String, Object> c = cards(uidOf(r));
            for (String k : CARD_KEYS) if (r.raw(k) != null) c.put(k, r.i(1, k) == 0 ? 0 : 1);
            // CustomCardActivity reads the saved flags at the top level, as the GET gives them
            Map<String, Object> out = new LinkedHashMap<>(c);
            out.put("ret", 0);
            out.put("message", "success");
            return out;
        });
        on("GET", "/api/v2/device/ShockThresholdDetail", r -> {
            Map<String, Object> d = first("devices", x -> eq(x.get("deviceNumber"), r.str("imei")));
            if (d == null) return fail("设备不存在");
            return ok(map("level", toLong(d.getOrDefault("shockLevel", 2), 2), "devType", d.get("deviceTypeName"), "imei", d.get("deviceNumber")));
        });
        on("PUT", "/api/v2/device/SaveShockThreshold", r -> {
            Map<String, Object> d = first("devices", x -> eq(x.get("deviceNumber"), r.str("imei")));
            if (d == null) return fail("设备不存在");
            int level = r.i(-1, "level");
            if (level < 1 || level > 4) return fail("灵敏度等级应为1-4");  // the app offers four levels: low, middle, high, highest
            d.put("shockLevel", level);
            return map("ret", 0, "message", "设置成功", "data", map("level", level));
        });

        // ---- notification switches (community) and device message settings ----
        on("GET", "/api/v1/notifications/all", r -> notifySwitches(uidOf(r)));
        on("POST", "/api/v1/notifications", r -> {
            long uid = uidOf(r);
            notifySwitches(uid);
            Map<String, Object> s = get("notifySwitches", r.s("notificationId"));
            if (s == null || !eq(s.get("userId"), uid)) return fail("设置项不存在");
            s.put("isOpen", r.i(0, "isOpen") == 0 ? 0 : 1);
            return map("ret", 0, "message", "设置成功", "data", true);
        });
        on("GET", "/api/v1/User/quermessagesetting", r -> ok(msgSettings(uidOf(r), r.i(0, "configureType"))));
        on("PUT", "/api/v1/User/messagesetting", r -> {
            long uid = uidOf(r);
            msgSettings(uid, 0);
            List<Object> items = asList(r.raw("msgSettingInfo"));
            if (items == null) return fail("参数错误");
            for (Object o : items) {
                Map<String, Object> it = asMap(o);
                if (it == null) continue;
                Map<String, Object> s = first("msgSettings", x -> eq(x.get("userId"), uid) && eq(x.get("buttonType"), it.get("buttonType")));
                if (s != null) s.put("open", truthy(it.containsKey("open") ? it.get("open") : it.get("isOpen")));
            }
            return map("ret", 0, "message", "设置成功", "data", msgSettings(uid, 0));
        });

        // ---- 4S stores and their news ----
        on("GET", "/api/v1/User/GetBindStore", r -> {
            long uid = uidOf(r);
            Map<String, Object> u = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : where("storeBindings", x -> eq(x.get("userId"), uid))) {
                Map<String, Object> s = get("stores", b.get("storeId"));
                if (s == null) continue;
                Map<String, Object> m = new LinkedHashMap<>(s);
                m.put("storeId", String.valueOf(s.get("id")));
                m.put("userId", String.valueOf(uid));
                m.put("defaultStore", eq(u.get("defaultStoreId"), s.get("id")));
                out.add(m);
            }
            return ok(out);
        });
        on("POST", "/api/v1/customer/bind", r -> {
            long uid = uidOf(r);
            Map<String, Object> s = get("stores", r.s("storeId"));
            if (s == null) return fail("门店不存在");
            if (first("storeBindings", x -> eq(x.get("userId"), uid) && eq(x.get("storeId"), s.get("id"))) != null) return fail("已绑定该门店");
            insert("storeBindings", map("userId", uid, "storeId", s.get("id")));
            Map<String, Object> u = r.me();
            if (u.get("defaultStoreId") == null || "".equals(u.get("defaultStoreId"))) u.put("defaultStoreId", s.get("id"));
            return map("ret", 0, "message", "绑定成功", "data", true);
        });
        on("PUT", "/api/v1/User/UpdateDefaultStoreId", r -> {
            long uid = uidOf(r);
            Map<String, Object> s = get("stores", r.s("storeId"));
            if (s == null || first("storeBindings", x -> eq(x.get("userId"), uid) && eq(x.get("storeId"), s.get("id"))) == null)
                return fail("未绑定该门店");
            r.me().put("defaultStoreId", s.get("id"));
            return map("ret", 0, "message", "设置成功", "data", true);
        });
        on("GET", "/api/v1/storeforapp/detail/{id}", r -> {
            Map<String, Object> s = get("stores", r.vars.get("id"));
            if (s == null) return fail("门店不存在");
            return ok(with(s, "storeId", String.valueOf(s.get("id"))));
        });
        on("GET", "/api/v1/commoncontenthelp-froms/custmodalForApp", r -> {
            String prov = r.str("providerId");
            List<Map<String, Object>> l = newest(where("news", n -> prov.isEmpty() || "-1".equals(prov) || eq(n.get("providerId"), prov) || eq(n.get("providerId"), "")));
            List<Map<String, Object>> out = new ArrayList<>();
            // MyNewsAdapter reads createdAt as yyyy-MM-ddTHH:mm:ss
            for (Map<String, Object> n : l) out.add(with(n, "createdAt", String.valueOf(n.get("createTime")).replace(' ', 'T')));
            return map("success", true, "ret", 0, "message", "success", "data", out);
        });
        on("GET", "/api/v1/commoncontenthelp-from/{id}", r -> {
            Map<String, Object> n = get("news", r.vars.get("id"));
            if (n == null) throw new HttpError(404, "资讯不存在");
            return with(n, "createdAt", String.valueOf(n.get("createTime")).replace(' ', 'T'), "ret", 0);
        });
        on("POST", "/api/v1/commoncontenthelp-from", r -> {
            Map<String, Object> n = insert("news", map("contentName", r.str("contentName"), "contentDesc", r.str("contentDesc"), "ossUrl", r.str("ossUrl"),
                    "providerId", r.str("providerId"), "isDefault", truthy(r.raw("isDefault")), "effectState", 1,
                    "topBeginAt", r.str("topBeginAt"), "topEndAt", r.str("topEndAt")));
            return ok(n);
        });

        // ---- theft insurance (CRM envelope {Success, Data, AllMessages}) ----
        on("GET", "/api/WeChat/GetInsuranceByUsertel", r -> {
            String tel = r.str("userTel", "usertel");
            if (tel.isEmpty() && r.user != null) tel = String.valueOf(r.user.get("phoneNumber"));
            final String t = tel;
            List<Map<String, Object>> all = where("insurance", p -> eq(p.get("UserTel"), t));
            List<Map<String, Object>> pg = page(all, r.page(), r.size());
            return map("Success", true, "Data", pg, "AllMessages", "", "Count", all.size());
        });
        on("GET", "/api/WeChat/GetInsurDetailById", r -> {
            String id = r.str("messid", "id");
            for (Map<String, Object> p : t("insurance").values()) {
                List<Object> items = asList(p.get("InsurInfo"));
                if (items == null) continue;
                for (Object o : items) {
                    Map<String, Object> it = asMap(o);
                    if (it != null && eq(it.get("Id"), id))
                        return map("Success", true, "AllMessages", "", "Data", map("UserName", p.get("UserName"), "PlateNumber", p.get("PlateNumber"),
                                "InsurFeePrice", it.get("InsurFeePrice"), "DeadLine", it.get("DeadLine"), "PilferPrice", it.get("PilferPrice"),
                                "printNum", it.get("Id"), "pdfurl", policyPdf(p, it)));
                }
            }
            return map("Success", false, "AllMessages", "保单不存在", "Data", null);
        });
        on("POST", "/api/WeChat/AddInsurance", r -> {
            Map<String, Object> car = first("vehicles", v -> eq(v.get("vinNumber"), r.str("VinNumber", "vinNumber")));
            String tel = r.str("UserTel", "userTel");
            if (tel.isEmpty()) return map("Success", false, "AllMessages", "UserTel required");
            LocalDate begin = parseDate(r.s("InsurBeginDate"));
            if (begin == null) begin = LocalDate.now();
            int years = Math.max(1, r.i(1, "DeadLine"));
            Map<String, Object> item = map("Id", "P" + nextId(), "InsurBeginDate", begin + "T00:00:00", "InsurEndDate", begin.plusYears(years) + "T00:00:00",
                    "DeadLine", years, "PilferPrice", r.i(3000, "PilferPrice"), "InsurFeePrice", r.str("InsurFeePrice"));
            Map<String, Object> p = first("insurance", x -> eq(x.get("UserTel"), tel) && eq(x.get("VinNumber"), r.str("VinNumber", "vinNumber")));
            if (p == null) p = insert("insurance", map("UserTel", tel, "UserName", r.str("UserName"),
                    "CarBrandName", car == null ? r.str("CarBrandName") : car.get("carBrandName"), "CarSeriesName", car == null ? "" : car.get("carSeriesName"),
                    "CarModelName", car == null ? "" : car.get("carModelName"), "PlateNumber", car == null ? r.str("PlateNumber") : car.get("plateNumber"),
                    "VinNumber", r.str("VinNumber", "vinNumber"), "DeviceNumber", r.str("DeviceNumber"), "InsurInfo", new ArrayList<>()));
            asList(p.get("InsurInfo")).add(item);
            return map("Success", true, "AllMessages", "", "Data", p);
        });

        // ---- brand database (dc-old-api; PascalCase envelope {Data}) ----
        on("GET", "/api/vehicle/Brand/TopBrandList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : where("brands", b -> eq(b.get("level"), 1))) out.add(brandRow(b));
            out.sort(Comparator.comparing(b -> String.valueOf(b.get("SortLetters"))));
            return map("Success", true, "Data", out);
        });
        on("GET", "/api/vehicle/Brand/GetChildListByParentId", r -> {
            String parent = r.str("parentId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> mk : where("brands", b -> eq(b.get("level"), 2) && eq(b.get("parentId"), parent))) {
                List<Map<String, Object>> series = new ArrayList<>();
                for (Map<String, Object> s : where("brands", b -> eq(b.get("level"), 3) && eq(b.get("parentId"), mk.get("id"))))
                    series.add(map("Id", String.valueOf(s.get("id")), "Name", s.get("name")));
                out.add(map("Id", String.valueOf(mk.get("id")), "Name", mk.get("name"), "ImageUrl", mk.get("imageUrl"), "Vehicle_Series", series));
            }
            return map("Success", true, "Data", out);
        });
        on("GET", "/api/vehicle/Info/YearInfoListBySeriesID", r -> {
            Map<String, Object> series = get("brands", r.str("seriesid", "seriesId"));
            if (series == null) return map("Success", true, "Data", List.of());
            Map<String, Object> maker = get("brands", series.get("parentId"));
            Map<String, Object> brand = maker == null ? null : get("brands", maker.get("parentId"));
            TreeMap<String, List<Map<String, Object>>> byYear = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> m : where("brands", b -> eq(b.get("level"), 4) && eq(b.get("parentId"), series.get("id"))))
                byYear.computeIfAbsent(String.valueOf(m.get("year")), k -> new ArrayList<>()).add(map("Id", String.valueOf(m.get("id")), "VehicleName", m.get("name"),
                        "Displacement", m.get("displacement"), "Year", m.get("year"), "BrandId", brand == null ? "" : String.valueOf(brand.get("id")),
                        "BrandName", brand == null ? "" : brand.get("name"), "SeriesId", String.valueOf(series.get("id")), "SeriesName", series.get("name")));
            List<Map<String, Object>> out = new ArrayList<>();
            byYear.forEach((y, l) -> out.add(map("Year", y, "infolist", l)));
            return map("Success", true, "Data", out);
        });
    }

    static Map<String, Object> brandRow(Map<String, Object> b) {
        String id = String.valueOf(b.get("id"));
        return map("Id", id, "id", id, "Name", b.get("name"), "name", b.get("name"), "ImageUrl", b.get("imageUrl"), "imageUrl", b.get("imageUrl"),
                "SortLetters", b.get("letter"), "sortLetters", b.get("letter"));
    }
}
