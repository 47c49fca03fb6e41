/*
 * Helpers for handing a route or place search to an external map app. The isXxxInstalled checks
 * look for a package name among installed packages. The open methods build a URI in that app's
 * scheme and start it with an ACTION_VIEW intent pinned to that package. Check installation first,
 * because startActivity throws ActivityNotFoundException when no activity in the pinned package
 * handles the URI. Coordinates arrive as GCJ-02, and only openBaiDuNavi converts them to BD-09
 * with GCJ02ToBD09. getDistance turns the distance between two points into short text in metres or
 * kilometres.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.altetro.moyou.common.GlobalKt;

import java.text.DecimalFormat;
import java.util.List;

public class MapNaviUtils {
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图包名
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图包名
    public static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图包名

    public static final String DOWNLOAD_GAODE_MAP = "http://www.autonavi.com/";//高德地图下载地址
    public static final String DOWNLOAD_BAIDU_MAP = "http://map.baidu.com/zt/client/index/";//百度地图下载地址
    public static final String DOWNLOAD_TENCENT_MAP = "https://map.qq.com/mobile/";//腾讯地图下载地址

    /**
     * Shared pattern for kilometre text in getDistance, which always gives two decimals, so 1.5 km
     * shows as "1.50km".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, PN_BAIDU_MAP);
    }

    public static boolean isTecentMapInstalled(Context context) {
        return isInstallPackage(context, PN_TENCENT_MAP);
    }

    /**
     * These overloads need no Context and ask PackageManager through the app's context.
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTecentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * 判断app是否安装
     * @param packagename 包名
     * @return 是否存在
     */
    private static boolean isInstallPackage(String packagename) {
        // Passes the application context from GlobalKt, so these overloads give the same answer as
        // the Context versions without the caller supplying one.
        return isInstallPackage(GlobalKt.getAppCtx(), packagename);
    }

    /**
     * 判断app是否安装
     *
     * @param context     上下文
     * @param packageName app的包名
     * @return true 表示已安装
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // A null package list counts as not installed. The match is an exact, case-sensitive
        // equality on packageName, checked package by package until the first hit.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    public MapNaviUtils() {
    }
    public void showMapNavPop(final Context context){}

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     *
     * @param bdPoint 百度坐标
     * @return 火星坐标
     */
    public static LatLng BD09ToGCJ02(LatLng bdPoint) {
        // x_pi is π scaled by 3000/180 (about 52.36), and it sets the frequency of the small sine
        // and cosine corrections below.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // Removes the fixed BD-09 offsets first, then works in polar form (z radius, theta angle)
        // to undo the small radius and angle shifts that GCJ02ToBD09 applies.
        double x = bdPoint.longitude - 0.0065;
        double y = bdPoint.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // Converts back to Cartesian: cosine gives longitude and sine gives latitude, while the
        // LatLng constructor takes latitude first.
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        LatLng gcjPoint = new LatLng(gg_lat, gg_lng);
        return gcjPoint;
    }


    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换
     * 即 谷歌、高德 转 百度
     *
     * @param gcj02Point 火星坐标
     * @return 百度坐标
     */
    public static LatLng GCJ02ToBD09(LatLng gcj02Point) {

        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

        double x = gcj02Point.longitude, y = gcj02Point.latitude;
        // The corrections here are evaluated at the GCJ-02 point, while BD09ToGCJ02 evaluates them
        // at the offset BD-09 point, so a round trip lands close to the starting coordinates but
        // not exactly on them.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        // The fixed BD-09 offsets are added back (BD09ToGCJ02 removes them first).
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        LatLng bdPoint = new LatLng(bd_lat, bd_lng);
        return bdPoint;
    }

    /**
     * 选择高德地图导航
     * @param context
     * @param sLatitude
     * @param sLongitude
     * @param sName 起点
     * @param dLatitude 终点
     * @param dLongitude 终点
     * @param dName 终点
     */
    public static void openGaoDeNavi(Context context, double sLatitude, double sLongitude, String sName, double dLatitude, double dLongitude, String dName) {
        //uri构建,例如: amapuri://route/plan/?sid=BGVIS1&slat=36.2&slon=116.1&sname=A&did=BGVIS2&dlat=39.0&dlon=-116.1&dname=B&dev=0&t=1
        StringBuilder stringBuilder = new StringBuilder()
                .append("amapuri://route/plan?sourceApplication=").append("com.altetro.moyou");
        // A start latitude of exactly 0.0 means there is no start point, and the start name and
        // coordinates are left out of the URI.
        if (0.0 != sLatitude) {
            stringBuilder.append("&sname=").append(sName).append("&slat=").append(sLatitude).append("&slon=").append(sLongitude);
        }
        // With no destination latitude only dname is sent, so the target is given by name alone.
        // Coordinates are appended exactly as passed, without conversion.
        if (0.0 != dLatitude) {
            stringBuilder.append("&dlat=").append(dLatitude).append("&dlon=").append(dLongitude).append("&dname=").append(dName).append("&dev=0").append("&t=0");
        } else {
            stringBuilder.append("&dname=").append(dName).append("&dev=0").append("&t=0");
        }
        String uriString = stringBuilder.toString();
        GlobalKt.log("NAVI", "openGaoDeNavi: uriString=" + uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pinning the package keeps the intent from resolving to another app that registers the
        // same scheme.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    /**
     * 选择百度地图导航
     *
     * @param ctx
     * @param sLat1
     * @param sLng1
     * @param sName 起点
     * @param eLat2
     * @param eLng2
     * @param eName 终点
     */
    public static void openBaiDuNavi(Context ctx, double sLat1, double sLng1, String sName, double eLat2, double eLng2, String eName) {
        // The destination is converted from GCJ-02 to BD-09 before the zero check below, so the
        // conversion runs even when the result ends up unused.
        LatLng sLatLng = MapNaviUtils.GCJ02ToBD09(new LatLng(eLat2, eLng2));
        double eLat3 = sLatLng.latitude;
        double eLng3 = sLatLng.longitude;
        StringBuilder stringBuilder = new StringBuilder()
                .append("baidumap://map/navi?mode=driving")
                .append("&src=").append("com.altetro.moyou");
        if (0.0 != sLat1) {
            // The start point is converted only when present. For example, sLat1 = 0.0 omits the
            // origin parameter entirely.
            LatLng strLatLng = MapNaviUtils.GCJ02ToBD09(new LatLng(sLat1, sLng1));
            double sLat4 = strLatLng.latitude;
            double sLng4 = strLatLng.longitude;
            stringBuilder.append("&origin=latlng:").append(sLat4).append(",").append(sLng4).append("|name:").append(sName);
        }
        // Tests the input latitude eLat2, not the converted eLat3.
        if (0.0 != eLat2) {
            stringBuilder.append("&destination=latlng:").append(eLat3).append(",").append(eLng3).append("|name:").append(eName);
        } else {
            // With no destination latitude, the whole navigation URI is discarded, including the
            // origin and src already appended, and replaced by a place search on eName.
            stringBuilder = new StringBuilder().append("baidumap://map/place/search?query=").append(eName);
        }
        String uriString = stringBuilder.toString();
        GlobalKt.log("NAVI", "openBaiDuNavi: uriString=" + uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(uriString));
        ctx.startActivity(intent);
    }

    /**
     * 选择百度地图导航
     *
     * @param ctx
     * @param sLat1
     * @param sLng1
     * @param sName 起点
     * @param eLat2
     * @param eLng2
     * @param eName 终点
     */
    public static void openBaiDuNavi1(Context ctx, double sLat1, double sLng1, String sName, double eLat2, double eLng2, String eName) {
        // Unlike openBaiDuNavi, coordinates go into this direction URI unconverted. The
        // destination is always appended, even when eLat2 is 0.0.
        StringBuilder stringBuilder = new StringBuilder()
                .append("baidumap://map/direction?mode=driving&");
        if (0.0 != sLat1) {
            stringBuilder.append("origin=latlng:").append(sLat1).append(",").append(sLng1).append("|name:").append(sName);
        }
        stringBuilder.append("&destination=latlng:").append(eLat2).append(",").append(eLng2).append("|name:").append(eName);
        String uriString = stringBuilder.toString();
        GlobalKt.log("NAVI", "openBaiDuNavi: uriString=" + uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(uriString));
        ctx.startActivity(intent);
    }

    /**
     * 选择腾讯地图导航
     * @param context
     * @param sLatitude
     * @param sLongitude
     * @param sName 起点
     * @param dLatitude 终点
     * @param dLongitude 终点
     * @param dName 终点
     */
    public static void openTencentMap(Context context, double sLatitude, double sLongitude, String sName, double dLatitude, double dLongitude, String dName) {
        StringBuilder stringBuilder = new StringBuilder()
                .append("qqmap://map/routeplan?type=drive");
        if (0.0 != sLatitude) {
            // Coordinates are sent as given, with latitude before longitude in fromcoord and
            // tocoord.
            stringBuilder.append("&from=").append(sName).append("&fromcoord=").append(sLatitude).append(",").append(sLongitude);
        }
        if (0.0 != dLatitude) {
            stringBuilder.append("&to=").append(dName).append("&tocoord=").append(dLatitude).append(",").append(dLongitude);
        } else {
            // A destination latitude of 0.0 replaces the route with a keyword search on dName,
            // which drops any from part already built.
            stringBuilder = new StringBuilder().append("qqmap://map/search?keyword=").append(dName);
        }
        String uriString = stringBuilder.toString();
        GlobalKt.log("NAVI", "openTencentMap: uriString=" + uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    /**
     * 获取两个位置的距离
     * @param l 起点经纬度
     * @param l1 终点经纬度
     * @return
     */
    public static String getDistance(LatLng l, LatLng l1) {
        // DistanceUtil gives metres. A result of -1 falls into the empty branch below and leaves
        // the placeholder "--".
        double distance = DistanceUtil.getDistance(l, l1);
        String distanceStr = "--";
        if (distance >= 1000) {
            // For example, 1234.5 m gives 1.2345, which is formatted as "1.23km".
            double kmDistance = distance / 1000;
            String string = String.valueOf(kmDistance);
            if (string.contains(".")){
                distanceStr = decimalFormat.format(kmDistance) + "km";
            }else {
                distanceStr = string + "km";
            }
        }else if (distance == -1){

        }else {
            // Below 1000 m the fraction is cut off, not rounded, so 523.7 becomes "523m". The text
            // is set only when Judge.p returns true for the string; otherwise "--" stays.
            String string = String.valueOf(distance);
            if(Judge.p(string)){
                if (string.contains(".")){
                    distanceStr = string.split("\\.")[0] + "m";
                }else {
                    distanceStr = string + "m";
                }
            }
        }
        return distanceStr;
    }
}
