/*
 * Declares the largest contract here: numeric updates for speed, total mileage, top and average
 * speed, a time string and a Location, plus map drawing from LatLng lists and MT_point records and
 * a speed-limit view taking a coordinate and a radius. Dialog, animation and voice triggers are
 * chosen by int codes.
 */
package com.elberex.tianshu.library.view;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.res.HotRoadBean;

import java.util.ArrayList;
import java.util.List;

public interface RidingView extends EmptyView {
    void updateSpeed(float speed);

    void updateTotalMile(double totalMile);

    void updateTopSpeed(double speed);

    void updateAvSpeed(double v);

    void updateTime(String seconds2Time);

    void showTimeErrorDialog();

    void showWarnAnimation(int typePerson);

    void showRoadData(HotRoadBean data);

    void updateLocation(Location location);

    void drawTrackLine(ArrayList<LatLng> points);

    /**
     * This single-LatLng overload sits beside the list version above, and Java picks one by
     * argument type.
     */
    void drawTrackLine(LatLng latLng);

    void drawMarker(MT_point point, int anInt);

    void showErrorRiding();

    void showLimitSpeed(int speedLimit, double latitude, double longitude, int nowSpeedLimitRadius);

    void dismissLimitSpeedView();

    void drawRoadLine(List<LatLng> latLngList);

    void drawErrorListPoint(List<MT_point> errHotPointList);

    void playVoice(int type);
}
