/*
 * Declares the same map callbacks as MakeRoadDetailView except setTypeString, with identical
 * parameter types, but does not extend it.
 */
package com.elberex.tianshu.library.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;

import java.util.ArrayList;

public interface NetRoadDetailView extends EmptyView {

    void drawTrackLine(ArrayList<LatLng> points);

    void updateMarkRoad(Marker marker, int position);

    void drawMarker(MT_local_point perPoint, int anInt);

    void drawMarkerStart(MT_local_point perPoint);

    void drawMarkerEnd(MT_local_point point);
}
