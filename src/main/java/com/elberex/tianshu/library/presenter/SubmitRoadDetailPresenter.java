/*
 * Fetches a road's details for the view and, when asked, downloads that road's points into the
 * local database before starting a ride. getRoadDetail only shows the parsed detail. getRoadPoint
 * takes that detail bean, requests the points by roadReviewId, writes the road record and then
 * every point, and calls goRiding once the loop ends. Points are stored with coordinates from
 * gps84_To_Gcj02, and those of type above 1 carry a running speed limit.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_road;
import com.elberex.tianshu.library.bean.res.RoadDetailBean;
import com.elberex.tianshu.library.bean.res.RoadPointBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.view.RoadDetailView;

public class SubmitRoadDetailPresenter extends EmptyPresenter {
    private Context context;
    private RoadDetailView view;

    public SubmitRoadDetailPresenter(Context context, RoadDetailView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    public void getRoadDetail(long roadReviewId) {
        view.showProgress();
        JsonObject roadReviewIdJson = new JsonObject();
        // The long argument is placed in the JSON body under the key roadId.
        roadReviewIdJson.addProperty("roadId", roadReviewId);
        HttpUtils.getRoadDetail(roadReviewIdJson.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String s) {
                final RoadDetailBean roadDetailBean = GsonUtils.getBean(s, RoadDetailBean.class);
                view.hideProgress();
                view.showRoadData(roadDetailBean);
            }

            @Override
            public void onFailure(String e) {
                view.hideProgress();
                view.showNoData();
            }
        });
    }

    /**
     * Requires a detail bean with data and a road. The road's id and roadReviewId are read here
     * and again inside the success callback.
     */
    public void getRoadPoint(RoadDetailBean roadDetailBean) {
        view.showProgress();
        JsonObject roadReviewIdJson = new JsonObject();
        roadReviewIdJson.addProperty("roadReviewId", roadDetailBean.getData().getRoad().getRoadReviewId());
        HttpUtils.getRoadPoint(roadReviewIdJson.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String s) {
                RoadPointBean roadPointBean = GsonUtils.getBean(s, RoadPointBean.class);
                MT_road mtRoad = new MT_road();
                mtRoad.id = roadDetailBean.getData().getRoad().getId();
                mtRoad.roadReviewId = roadDetailBean.getData().getRoad().getRoadReviewId();
                mtRoad.createTime = roadDetailBean.getData().getRoad().getCreateTime();
                mtRoad.distance = roadDetailBean.getData().getRoad().getDistance();
                // The road's distance fills both mile and distance.
                mtRoad.mile = roadDetailBean.getData().getRoad().getDistance();
                mtRoad.name = roadDetailBean.getData().getRoad().getName();
                mtRoad.version = roadDetailBean.getData().getRoad().getVersion();
                TSDBTools.saveOrUpdateRoad(mtRoad);
                // Runs before the loop with roadReviewId, which is also the value each saved point
                // receives as its roadReviewId.
                TSDBTools.delPointByRoadId(mtRoad.roadReviewId);
                if (roadPointBean.getData() != null) {
                    // A running limit: -1 stands for none, and any other value is applied to each
                    // later qualifying point until reset.
                    double limitSpeed = -1;
                    for (int i = 0; i < roadPointBean.getData().size(); i++) {
                        MT_point point = roadPointBean.getData().get(i);
                        if (point.type > 1) {
                            // A point of type SZ with a positive limit sets the running limit, and
                            // one with a limit of zero or less keeps the previous value. A point
                            // of type FZ clears it. Sequence: SZ at 40, then a point of type 3,
                            // then FZ. The first two get limitSpeed 40 and limitSpeedType 1, while
                            // the FZ point gets none. SZ points are expected to carry pointAttr.
                            if (point.type == Constant.SZ && point.pointAttr.getLimitSpeed() > 0) {
                                limitSpeed = point.pointAttr.getLimitSpeed();
                            } else if (point.type == Constant.FZ) {
                                limitSpeed = -1;
                            }
                            if (limitSpeed != -1) {
                                point.limitSpeedType = 1;
                                point.limitSpeed = limitSpeed;
                            }
                            // pointAttr is kept as a JSON string only for points of type above 1.
                            point.pointAttrStr = GsonUtils.getJson(point.pointAttr);
                        }
                        // The saved latitude and longitude are the converted values, not the
                        // server's originals.
                        GPS gps = GPSUtils.gps84_To_Gcj02(point.getLatitude(), point.getLongitude());
                        point.latitude = gps.getLat();
                        point.longitude = gps.getLon();
                        point.roadId = mtRoad.id;
                        point.roadReviewId = mtRoad.roadReviewId;
                        TSDBTools.savePoint(point);
                    }
                }
                view.hideProgress();
                // goRiding is called with the road id and roadReviewId only after all points are
                // written.
                view.goRiding(roadDetailBean.getData().getRoad().getId(), roadDetailBean.getData().getRoad().getRoadReviewId());
            }

            @Override
            public void onFailure(String e) {
                view.hideProgress();
                // On failure nothing from this call reaches the database, and the view is told to
                // cancel riding.
                view.showCancelRiding();
            }
        });
    }
}
