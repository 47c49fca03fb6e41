// Stand-in for the Baidu location SDK (com.baidu.location, BaiduMapSDK_Location), which Maven Central does not serve:
// the reverse geocoding its servers do for a fix, here a nearest-city lookup in a small table.
package com.baidu.location;

import java.util.Locale;

/**
 * Nearest-city reverse geocoder for the stand-in's fixes: a compact table of Chinese city centres
 * (province, city, lat, lng; the same table as the backend stand-in's Geo.CITIES), the nearest by
 * great-circle distance, none beyond 300 km. The address string is composed as the backend
 * stand-in's Geo.address does: "浙江省杭州市(距市中心东北方向3.2公里)", "上海市市中心" within 500 m,
 * "经度… 纬度…" when no city is near. The district is not known (empty).
 */
final class NearestCity {
    private static final double MAX_DISTANCE_M = 300_000;

    private static final Object[][] CITIES = {
            {"北京市", "北京市", 39.9042, 116.4074}, {"天津市", "天津市", 39.3434, 117.3616}, {"上海市", "上海市", 31.2304, 121.4737},
            {"重庆市", "重庆市", 29.5630, 106.5516}, {"河北省", "石家庄市", 38.0428, 114.5149}, {"山西省", "太原市", 37.8706, 112.5489},
            {"内蒙古自治区", "呼和浩特市", 40.8426, 111.7492}, {"辽宁省", "沈阳市", 41.8057, 123.4315}, {"辽宁省", "大连市", 38.9140, 121.6147},
            {"吉林省", "长春市", 43.8171, 125.3235}, {"黑龙江省", "哈尔滨市", 45.8038, 126.5350}, {"江苏省", "南京市", 32.0603, 118.7969},
            {"江苏省", "苏州市", 31.2989, 120.5853}, {"浙江省", "杭州市", 30.2741, 120.1551}, {"浙江省", "宁波市", 29.8683, 121.5440},
            {"安徽省", "合肥市", 31.8206, 117.2272}, {"福建省", "福州市", 26.0745, 119.2965}, {"福建省", "厦门市", 24.4798, 118.0894},
            {"江西省", "南昌市", 28.6820, 115.8579}, {"山东省", "济南市", 36.6512, 117.1201}, {"山东省", "青岛市", 36.0671, 120.3826},
            {"河南省", "郑州市", 34.7466, 113.6254}, {"湖北省", "武汉市", 30.5928, 114.3055}, {"湖南省", "长沙市", 28.2282, 112.9388},
            {"广东省", "广州市", 23.1291, 113.2644}, {"广东省", "深圳市", 22.5431, 114.0579}, {"广东省", "东莞市", 23.0207, 113.7518},
            {"广西壮族自治区", "南宁市", 22.8170, 108.3665}, {"海南省", "海口市", 20.0440, 110.1999}, {"四川省", "成都市", 30.5728, 104.0668},
            {"贵州省", "贵阳市", 26.6470, 106.6302}, {"云南省", "昆明市", 25.0389, 102.7183}, {"西藏自治区", "拉萨市", 29.6500, 91.1000},
            {"陕西省", "西安市", 34.3416, 108.9398}, {"甘肃省", "兰州市", 36.0611, 103.8343}, {"青海省", "西宁市", 36.6171, 101.7782},
            {"宁夏回族自治区", "银川市", 38.4872, 106.2309}, {"新疆维吾尔自治区", "乌鲁木齐市", 43.8256, 87.6168},
            {"香港特别行政区", "香港", 22.3193, 114.1694}, {"澳门特别行政区", "澳门", 22.1987, 113.5439}, {"台湾省", "台北市", 25.0330, 121.5654},
    };

    private static final String[] DIRECTIONS = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};

    private NearestCity() {
    }

    /** Fills province, city, district ("") and the address string of b for (lat, lng); with no city near, only the address string. */
    static void fill(BDLocation b, double lat, double lng) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] c : CITIES) {
            double d = distance(lat, lng, (Double) c[2], (Double) c[3]);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        if (best == null || bestDistance > MAX_DISTANCE_M) {
            b.setAddress(null, null, null, null, null, null, null,
                    String.format(Locale.ROOT, "经度%.5f 纬度%.5f", lng, lat));
            return;
        }
        String province = (String) best[0];
        String city = (String) best[1];
        String head = province.equals(city) ? city : province + city;
        String addrStr;
        if (bestDistance < 500) {
            addrStr = head + "市中心";
        } else {
            double dy = lat - (Double) best[2];
            double dx = (lng - (Double) best[3]) * Math.cos(Math.toRadians(lat));
            int idx = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45.0);
            idx = ((idx % 8) + 8) % 8;
            addrStr = String.format(Locale.ROOT, "%s(距市中心%s方向%.1f公里)", head, DIRECTIONS[idx], bestDistance / 1000);
        }
        b.setAddress(null, null, province, city, "", null, null, addrStr);
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
