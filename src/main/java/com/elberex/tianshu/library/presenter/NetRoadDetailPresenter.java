/*
 * Loads one network road by id, turns its points into local point records and gives the view a
 * track line plus numbered markers. start stores the id and must run before loadData. loadData
 * sends the request; on success it parses the body and rebuilds the point lists on a new thread,
 * then drawTrack sends the whole track to the view and each point of type above 1 as a marker. The
 * parsed bean and both point lists are public fields, and each successful load replaces them.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.res.NetRoadDetailBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.view.NetRoadDetailView;

import java.util.ArrayList;
import java.util.List;

public class NetRoadDetailPresenter extends EmptyPresenter {
    private Context context;
    private NetRoadDetailView aboutView;
    /**
     * Set only by start. If loadData runs first, string concatenation sends the text "null" as the
     * id.
     */
    private Long localRoadId;
    public NetRoadDetailBean mLocalRoad;
    /**
     * Holds every point of the route in server order, with coordinates already passed through
     * gps84_To_Gcj02. Each successful parse assigns a new list, so references taken earlier keep
     * the old points.
     */
    public List<MT_local_point> trackPoints = new ArrayList();
    /**
     * Holds the subset of trackPoints whose type is above 1; these are the points drawn as
     * markers.
     */
    public List<MT_local_point> trackMarkerPoints = new ArrayList();
    /**
     * Markers held here are destroyed, and the list emptied, at the start of every successful
     * parse, before the new track is drawn.
     */
    public List<Marker> markerDrawList = new ArrayList();
    public NetRoadDetailPresenter(Context context, NetRoadDetailView view) {
        super(context, view);
        this.context = context;
        this.aboutView = view;
    }

    public void start(Long localRoadId) {
        this.localRoadId = localRoadId;
    }

    public void loadData() {
        aboutView.showProgress();
        // The id goes out as a decimal string, so 42L becomes "42".
        HttpUtils.getNetRoadDetail(localRoadId + "", new BaseCallback(context) {
            @Override
            public void onSuccess(final String s) {


                // Parsing and list building run on a newly started thread, so onSuccess returns at
                // once. The drawTrackLine, drawMarker and hideProgress calls below are made from
                // that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalRoad = GsonUtils.getBean(s, NetRoadDetailBean.class);
                        // A body that does not parse, or has no data, ends the load after hiding
                        // progress. The earlier point lists stay as they were, but mLocalRoad has
                        // already been overwritten.
                        if (mLocalRoad == null || mLocalRoad.getData() == null) {
                            aboutView.hideProgress();
                            return;
                        }
                        trackPoints = new ArrayList<>();
                        trackMarkerPoints = new ArrayList<>();
                        for (int l = 0; l < markerDrawList.size(); l++) {
                            markerDrawList.get(l).destroy();
                        }
                        markerDrawList.clear();
                        if (mLocalRoad.getData().getPoints() != null) {
                            for (int i = 0; i < mLocalRoad.getData().getPoints().size(); i++) {
                                MT_local_point mt_local_point = new MT_local_point();
                                // TextUtils.isEmpty is true for both null and "", so the display
                                // name falls back to name whenever showName is missing or blank.
                                if (TextUtils.isEmpty(mLocalRoad.getData().getPoints().get(i).showName)) {
                                    mt_local_point.name = mLocalRoad.getData().getPoints().get(i).name;
                                } else {
                                    mt_local_point.name = mLocalRoad.getData().getPoints().get(i).showName;
                                }
                                mt_local_point.rallyMile = mLocalRoad.getData().getPoints().get(i).rallyMile;
                                // The server's mile value is stored as the point's
                                // sectionDistance.
                                mt_local_point.sectionDistance = mLocalRoad.getData().getPoints().get(i).mile;
                                mt_local_point.type = mLocalRoad.getData().getPoints().get(i).type;
                                mt_local_point.altitude = mLocalRoad.getData().getPoints().get(i).altitude;
                                // azimuth is stored as text by appending an empty string.
                                mt_local_point.azimuth = mLocalRoad.getData().getPoints().get(i).azimuth + "";
                                mt_local_point.createTime = mLocalRoad.getData().getPoints().get(i).createTime;
                                mt_local_point.danger = mLocalRoad.getData().getPoints().get(i).danger;

                                // Without pointAttr, the point keeps whatever limitSpeed
                                // MT_local_point starts with.
                                if(mLocalRoad.getData().getPoints().get(i).pointAttr!=null){
                                    mt_local_point.limitSpeed =  mLocalRoad.getData().getPoints().get(i).pointAttr.getLimitSpeed();
                                }

                                GPS gps = GPSUtils.gps84_To_Gcj02(mLocalRoad.getData().getPoints().get(i).latitude, mLocalRoad.getData().getPoints().get(i).longitude);
                                mt_local_point.latitude = gps.getLat();
                                mt_local_point.longitude = gps.getLon();
                                trackPoints.add(mt_local_point);

                                // Only points whose type exceeds 1 become markers. A route whose
                                // points have types 1, 2, 1, 3, 1 yields two marker points.
                                if(mt_local_point.type>1){
                                    trackMarkerPoints.add(mt_local_point);
                                }
                            }

                        }
                        drawTrack();
                        aboutView.hideProgress();
                    }
                }).start();

            }

            @Override
            public void onFailure(String e) {
                aboutView.hideProgress();
            }
        });
    }



    /**
     * Sends the track line first and the markers second, both built from the lists that loadData
     * fills.
     */
    private void drawTrack(){
        if (trackPoints != null) {
            ArrayList<LatLng> ll = new ArrayList<>();
            for (int i = 0; i < trackPoints.size(); i++) {
                ll.add(new LatLng(trackPoints.get(i).getLatitude(), trackPoints.get(i).getLongitude()));
            }
            aboutView.drawTrackLine(ll);
        }

        //绘制标点
        for (int i = 0; i < trackMarkerPoints.size(); i++) {
            MT_local_point point = trackMarkerPoints.get(i);
            // index is 1-based, while drawMarker receives the 0-based position. Three marker
            // points get indexes 1, 2, 3 and positions 0, 1, 2.
            point.index=i+1;
            aboutView.drawMarker(point, i);
        }
    }

}
