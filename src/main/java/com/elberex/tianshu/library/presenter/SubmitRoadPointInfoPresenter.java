/*
 * Loads a submitted road book's detail from the server by review id and turns its points into map
 * data for a MakeRoadDetailView. start stores the id and lineStatus, then calls loadData. On
 * success every point becomes an MT_local_point with converted coordinates: all of them go into
 * trackPoints, and those with type above 1 also go into trackMarkerPoints. drawTrack then gives
 * the view the audit status text, the markers and the line. The lists are only appended to, so
 * each successful load adds its points after any earlier ones.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.res.SubmitRoadInfoBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.view.MakeRoadDetailView;

import java.util.ArrayList;
import java.util.List;

public class SubmitRoadPointInfoPresenter extends EmptyPresenter {
    private Context context;
    private MakeRoadDetailView aboutView;
    public Long localRoadId;
    /**
     * Compared with 1 in drawTrack to tell a listed approved road from an unlisted one.
     */
    public int lineStatus;
    /**
     * Parsed server response; stays null until the first successful load, which getShowData
     * checks.
     */
    public SubmitRoadInfoBean data;

    /**
     * Every point of the road in response order, used for the track line.
     */
    public List<MT_local_point> trackPoints = new ArrayList<>();
    public List<MT_local_point> trackMarkerPoints = new ArrayList<>();
    public List<Marker> markerDrawList = new ArrayList<>();

    public SubmitRoadPointInfoPresenter(Context context, MakeRoadDetailView arrangeAboutActivity) {
        super(context, arrangeAboutActivity);
        this.context = context;
        aboutView = arrangeAboutActivity;
    }

    /**
     * 获取展示数据（仅包含 type 大于 1 的标示点）
     */
    public SubmitRoadInfoBean.Data getShowData() {

        // Builds a new Data with the same road and review user but only the points whose type is
        // above 1; for point types 1, 2, 3 it keeps the last two. Returns null before any
        // successful load.
        SubmitRoadInfoBean.Data data1 = new SubmitRoadInfoBean.Data();
        if (data != null) {

            data1.setRoad(data.getData().getRoad());

            ArrayList<MT_point> points = new ArrayList<>();
            for (int i = 0; i < data.getData().getPoints().size(); i++) {
                if (data.getData().getPoints().get(i).type > 1) {
                    points.add(data.getData().getPoints().get(i));
                }
            }

            data1.setPoints(points);
            data1.setReviewUser(data.getData().getReviewUser());
            return data1;
        }
        return null;
    }

    public void start(Long localRoadId, int lineStatus) {
        this.localRoadId = localRoadId;
        this.lineStatus = lineStatus;
        loadData();
    }


    /**
     * 加载提交的路书详情
     */
    public void loadData() {
        // Without a network the call returns silently: no progress is shown and nothing is drawn.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return;
        }

        aboutView.showProgress();
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("roadReviewId", localRoadId);
        HttpUtils.getSubmitRoadDetail(jsonObject1.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String json) {
                data = GsonUtils.getBean(json, SubmitRoadInfoBean.class);

                for (int i = 0; i < data.getData().getPoints().size(); i++) {
                    MT_local_point mt_local_point = new MT_local_point();
                    mt_local_point.name = data.getData().getPoints().get(i).name;
                    // The creator is the current account, not a value taken from the response.
                    mt_local_point.creater = TianshuManager.tsUserInfo.getAccountId();
                    mt_local_point.rallyMile = data.getData().getPoints().get(i).rallyMile;
                    mt_local_point.sectionDistance = data.getData().getPoints().get(i).mile;
                    mt_local_point.type = data.getData().getPoints().get(i).type;
                    mt_local_point.altitude = data.getData().getPoints().get(i).altitude;
                    mt_local_point.azimuth = String.valueOf(data.getData().getPoints().get(i).azimuth);
                    mt_local_point.createTime = data.getData().getPoints().get(i).createTime;
                    mt_local_point.danger = data.getData().getPoints().get(i).danger;
                    if (data.getData().getPoints().get(i).pointAttr != null) {
                        mt_local_point.limitSpeed = data.getData().getPoints().get(i).pointAttr.getLimitSpeed();
                    }


                    // Coordinates pass through gps84_To_Gcj02 before being stored, so both lists
                    // hold the converted values rather than the raw response values.
                    GPS gps = GPSUtils.gps84_To_Gcj02(data.getData().getPoints().get(i).latitude, data.getData().getPoints().get(i).longitude);

                    mt_local_point.latitude = gps.getLat();
                    mt_local_point.longitude = gps.getLon();

                    trackPoints.add(mt_local_point);

                    if (mt_local_point.type > 1) {
                        trackMarkerPoints.add(mt_local_point);
                    }
                }

                // Drawing runs only after every point is converted and only on success; onFailure
                // just hides the progress.
                drawTrack(data.getData().getRoad());
                aboutView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                aboutView.hideProgress();
            }
        });
    }


    /**
     * 绘制轨迹 绘制标示点
     */
    public void drawTrack(SubmitRoadInfoBean.Data.Road road) {


        // Status text: auditStatus 1 gives 审核中 and 3 gives 未通过. 2 gives 已上架 when lineStatus is 1
        // and 未上架 otherwise. Any other value leaves the text empty.
        String typeStr = "";
        if (road.getAuditStatus() == 1)
            typeStr = "审核中";
        else if (road.getAuditStatus() == 2)
            if (lineStatus == 1)
                typeStr = "已上架";
            else
                typeStr = "未上架";
        else if (road.getAuditStatus() == 3)
            typeStr = "未通过";

        aboutView.setTypeString(typeStr,road.getAuditRemark());




        for (int i = 0; i < trackMarkerPoints.size(); i++) {
            // Markers get 1-based indexes while the view receives the 0-based position, so three
            // markers carry index 1, 2, 3 and are drawn at 0, 1, 2.
            trackMarkerPoints.get(i).index = i + 1;
            aboutView.drawMarker(trackMarkerPoints.get(i), i);
        }

        ArrayList<LatLng> trackLatLon = new ArrayList<>();
        for (int i = 0; i < trackPoints.size(); i++) {
            trackLatLon.add(new LatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
        }
        aboutView.drawTrackLine(trackLatLon);
    }


}
