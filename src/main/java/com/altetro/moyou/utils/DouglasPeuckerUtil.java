/*
 * Simplifies a polyline of map coordinates with the Douglas–Peucker method. It finds the interior
 * point farthest from the chord joining the first and last points, splits there and recurses on
 * both halves while that distance exceeds the threshold; otherwise only the two ends are kept. The
 * chord distance is a triangle height computed with Heron's formula from the map library's
 * point-to-point distances.
 */
package com.altetro.moyou.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuckerUtil {
    /**
     * 压缩途经点，list---LatLng list 经纬集合，threshold最小压缩阀值（米）
     */
    public static List<LatLng> DouglasPeucker(List<LatLng> list, int threshold) {
        double maxHeight = 0;
        int position = 0;
        int size = list.size();
        // 找出距离首末两点间距离最大的点
        for (int i = 1; i < size - 1; i++) {
            double temp = H(list.get(0), list.get(i), list.get(size - 1));
            if (temp > maxHeight) {
                maxHeight = temp;
                position = i;
            }
        }
        List<LatLng> front = new ArrayList<>();
        List<LatLng> latter = new ArrayList<>();
        List<LatLng> compress = new ArrayList<>();
        // The comparison is strict, so a point exactly at the threshold is dropped. For example,
        // six points split at position 3 give front 0..3 and latter 3..5, both holding point 3.
        if (maxHeight > threshold) {
            for (int i = 0; i < size; i++) {
                if (i <= position) {
                    front.add(list.get(i));
                    if (i == position)
                        latter.add(list.get(i));
                } else
                    latter.add(list.get(i));
            }
            front = DouglasPeucker(front, threshold);
            latter = DouglasPeucker(latter, threshold);
            latter.remove(0); //两条曲线都包括分割点，故去除后段曲线的首个元素
            front.addAll(latter);
            compress = front;
        } else { //递归出口
            compress.add(list.get(0)); //递归至此，只添加该直线的起止点
            compress.add(list.get(size - 1));
        }
        return compress;
    }

    /**
     * 计算三点构成的三角形在ac边上的高
     */
    public static double H(LatLng a, LatLng b, LatLng c) {
        double h;
        double ab = DistanceUtil.getDistance(a, b);
        double ac = DistanceUtil.getDistance(a, c);
        double bc = DistanceUtil.getDistance(c, b);
        double s = helen(bc, ac, ab); //海伦公式求面积
        // If the first and last points coincide, ac is 0, so the height falls back to the distance
        // from that point to b and avoids dividing by zero.
        h = ac == 0 ? ab : s * 2 / ac; //返回三角形ac边的高
        return h;
    }

    /**
     * 海伦公式，以三边求三角形面积
     */
    public static double helen(double ab, double ac, double bc) {
        double p, s;
        p = (ab + ac + bc) / 2; //半周长
        s = Math.sqrt((p - ab) * p * (p - ac) * (p - bc)); //开根号
        return s;
    }

}
