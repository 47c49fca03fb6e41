// Stand-in for the app's backend servers (test double, plain JDK): the place search behind the map SDK's
// keyword suggestions and nearby search, over the places of stubs/server/places.tsv
// (name, category words, address, city, lat, lng in BD-09) and the cities of Geo.CITIES.
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Places {
    private Places() {}

    static final String HOST = "place-search.example";
    /** The data file (--places); without one the search knows only the cities. */
    static String file;
    static final List<Map<String, Object>> PLACES = new ArrayList<>();

    static void load() throws IOException {
        if (file == null) return;
        for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 6) continue;
            PLACES.add(map("uid", "p" + (PLACES.size() + 1), "name", f[0], "tags", f[1], "address", f[2], "city", f[3],
                    "lat", Double.parseDouble(f[4]), "lng", Double.parseDouble(f[5])));
        }
    }

    static boolean matches(Map<String, Object> p, String kw) {
        String k = kw.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"name", "tags", "address"}) if (text(p.get(f)).toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    /** "北京" and "北京市" are the same city. */
    static boolean sameCity(Object a, String b) { return text(a).replaceAll("市$", "").equals(text(b).replaceAll("市$", "")); }

    static void register() {
        try { load(); } catch (IOException e) { throw new UncheckedIOException(e); }
        // keyword + city: matching places of that city, then (unless cityLimit) of other cities, then matching cities
        onHost(HOST, "GET", "/suggestion", r -> {
            String kw = r.str("keyword").trim(), city = r.str("city");
            boolean limit = truthy(r.raw("cityLimit"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (kw.isEmpty()) return map("status", 0, "results", out);
            for (Map<String, Object> p : PLACES) if (matches(p, kw) && sameCity(p.get("city"), city)) out.add(p);
            if (!limit) for (Map<String, Object> p : PLACES) if (matches(p, kw) && !sameCity(p.get("city"), city)) out.add(p);
            for (Object[] c : Geo.CITIES) {
                if (!((String) c[1]).contains(kw) || (limit && !sameCity(c[1], city))) continue;
                double[] gcj = Geo.wgsToGcj((Double) c[2], (Double) c[3]), bd = Geo.gcjToBd(gcj[0], gcj[1]);
                out.add(map("uid", "c" + c[1], "name", c[1], "address", c[0], "city", c[1], "lat", bd[0], "lng", bd[1]));
            }
            return map("status", 0, "results", out);
        });
        // keyword + centre + radius (metres, none when <= 0): matching places, nearest first, page pageNum (from 0) of pageSize
        onHost(HOST, "GET", "/nearby", r -> {
            String kw = r.str("keyword").trim();
            double lat = r.d(0, "lat"), lng = r.d(0, "lng"), radius = r.d(0, "radius");
            int num = Math.max(0, r.i(0, "pageNum")), size = Math.max(1, r.i(10, "pageSize"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : PLACES) {
                double d = Geo.dist(lat, lng, toDouble(p.get("lat"), 0), toDouble(p.get("lng"), 0));
                if (!kw.isEmpty() && matches(p, kw) && (radius <= 0 || d <= radius)) all.add(with(p, "distance", Math.round(d)));
            }
            all.sort(Comparator.comparingDouble(p -> toDouble(p.get("distance"), 0)));
            List<Map<String, Object>> page = all.subList(Math.min(all.size(), num * size), Math.min(all.size(), (num + 1) * size));
            return map("status", 0, "total", all.size(), "results", page);
        });
    }
}
