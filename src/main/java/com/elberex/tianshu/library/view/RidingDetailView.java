/*
 * Declares callbacks that take one MT_riding record and an ArrayList of LatLng points.
 */
package com.elberex.tianshu.library.view;

import com.amap.api.maps.model.LatLng;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;

import java.util.ArrayList;

public interface RidingDetailView extends EmptyView {
    void updateRidingInfo(MT_riding riding);

    void drawTrackLine(ArrayList<LatLng> points);
}
