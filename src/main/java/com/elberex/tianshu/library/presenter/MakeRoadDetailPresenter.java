/*
 * Loads a stored local road and shows it. start records the road id, and loadData then reads the
 * road, its track points and its marker points on a new worker thread and hands them to the view.
 * The point lists and markerDrawList are public and are replaced on each load.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.view.MakeRoadDetailView;

import java.util.ArrayList;
import java.util.List;

public class MakeRoadDetailPresenter extends EmptyPresenter {
    private Context context;
    private MakeRoadDetailView aboutView;

    private Long localRoadId;
    public MT_local_road mLocalRoad;
    public List<MT_local_point> trackPoints = new ArrayList<>();//点集合
    public List<MT_local_point> trackMarkerPoints = new ArrayList<>();//点集合
    public List<Marker> markerDrawList = new ArrayList<>();

    public MakeRoadDetailPresenter(Context context, MakeRoadDetailView aboutView) {
        super(context, aboutView);
        this.context = context;
        this.aboutView = aboutView;
    }

    public void start(Long localRoadId) {
        // Only stores the id; nothing is shown until loadData is called.
        this.localRoadId = localRoadId;
    }

    public void loadData() {
        // All of this work, including the view calls, runs on the new worker thread. Markers held
        // from a previous load are destroyed first. If the road is missing, both lists stay empty
        // and only an empty track line is drawn.
        new Thread(new Runnable() {
            @Override
            public void run() {
                aboutView.showProgress();
                mLocalRoad = TSDBTools.getLocalRoad(localRoadId);
                trackPoints = new ArrayList<>();//点集合
                trackMarkerPoints = new ArrayList<>();
                for (int i = 0; i < markerDrawList.size(); i++) {
                    markerDrawList.get(i).destroy();
                }
                markerDrawList.clear();

                if (mLocalRoad != null) {
                    trackPoints = TSDBTools.getPointByLocalRoadId(localRoadId);
                    trackMarkerPoints = TSDBTools.getMarkerPointByLocalRoadId(localRoadId);
                }

                for (int i = 0; i < trackMarkerPoints.size(); i++) {
                    // Markers get 1-based index values while drawMarker receives the 0-based
                    // position, e.g. the first marker has index 1 and is drawn with 0.
                    trackMarkerPoints.get(i).index = i + 1;
                    aboutView.drawMarker(trackMarkerPoints.get(i), i);
                }

                drawTrack();
                aboutView.hideProgress();
            }
        }).start();
    }



    /**
     * Draws all track points as one line; a null list from the database skips drawing.
     */
    public void drawTrack() {
        if (trackPoints != null) {
            ArrayList<LatLng> latList = new ArrayList<>();
            for (int i = 0; i < trackPoints.size(); i++) {
                latList.add(new LatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
            }
            aboutView.drawTrackLine(latList);
        }
    }
}
