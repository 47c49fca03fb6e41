/*
 * Declares callbacks that take MT_local_point records for start, end and numbered markers, an
 * ArrayList of LatLng for a track, a Marker with a position, and two label strings, plus
 * EmptyView's progress pair.
 */
package com.elberex.tianshu.library.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;

import java.util.ArrayList;

public interface MakeRoadDetailView extends EmptyView {

    void setTypeString(String dist, String ele);

    void drawMarkerStart(MT_local_point local_point);

    void drawMarkerEnd(MT_local_point local_point);

    void drawMarker(MT_local_point point, int anInt);

    void drawTrackLine(ArrayList<LatLng> points);

    void updateMarkRoad(Marker marker, int position);
}
