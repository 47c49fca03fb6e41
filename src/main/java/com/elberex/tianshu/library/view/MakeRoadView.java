/*
 * Declares the callbacks for a screen built from MT_local_point records and LatLng points:
 * markers, a first and a later track, Location, mileage and time updates, the deletion list and
 * its line, and several toast or image triggers, plus EmptyView's progress pair.
 */
package com.elberex.tianshu.library.view;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;

import java.util.ArrayList;
import java.util.List;

public interface MakeRoadView extends EmptyView {
    void drawMarker(MT_local_point perPoint);

    void updateMarkRoad(Marker marker, int position);

    void drawTrackLineFirst(ArrayList<LatLng> points);

    void drawTrackLine(ArrayList<LatLng> points);

    void updateLocation(Location location);

    void updateTotalMile(double maxInterval);

    void updateTime(String time);

    void showAllRoadLine();

    void clearDelLine();

    void drawDelLine(List<MT_local_point> delList);

    void updateDelInfo(List<MT_local_point> delList);

    void addDelMarker(MT_local_point localPoint);

    void showRunImg();

    void showAddMarkerToast();

    void drawMarkerStart(MT_local_point local_point);

    void drawMarkerEnd(MT_local_point local_point);

    /**
     * This overload takes one LatLng instead of a list; Java picks it by the argument's static
     * type.
     */
    void drawTrackLine(LatLng latLng);
}
