/*
 * Shows one ride's summary and track, reading them from the local database when it holds that ride
 * and otherwise fetching them from the server. getData chooses the source from the database
 * lookup. getNetRidingInfo copies the server's drive record into an MT_riding, so the view
 * receives the same type on both paths. It also converts each recorded location with
 * gps84_To_Gcj02 before drawing.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.bean.res.RidingDetailInfo;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.view.RidingDetailView;

import java.util.ArrayList;
import java.util.List;

public class RidingDetailPresenter extends EmptyPresenter {
    private Context context;
    private RidingDetailView aboutView;

    public RidingDetailPresenter(Context context, RidingDetailView view) {
        super(context, view);
        this.context = context;
        this.aboutView = view;
    }

    public void getData(long id) {
        MT_riding riding = TSDBTools.getRidingById(id);
        // A missing local record is the only case that goes to the network. The local path shows
        // no progress indicator.
        if (riding == null) {
            getNetRidingInfo(id);
        } else {
            List<MT_point> ridingPoints = TSDBTools.getPointByRidingId(id);
            aboutView.updateRidingInfo(riding);
            //绘制轨迹
            if (ridingPoints != null) {
                ArrayList<LatLng> ll = new ArrayList<>();
                for (int i = 0; i < ridingPoints.size(); i++) {
                    // Stored points are drawn with their coordinates unchanged, unlike on the
                    // network path. drawTrackLine is called here even when the list is empty.
                    ll.add(new LatLng(ridingPoints.get(i).latitude, ridingPoints.get(i).longitude));
                }
                aboutView.drawTrackLine(ll);
            }
        }
    }

    private void getNetRidingInfo(long id) {
        aboutView.showProgress();
        JsonObject json = new JsonObject();
        // The ride id is sent as the driveId property of a JSON object, for example {"driveId":7}.
        json.addProperty("driveId", id);
        HttpUtils.getRideDetail(json.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String s) {
                RidingDetailInfo info = GsonUtils.getBean(s, RidingDetailInfo.class);
                MT_riding riding = new MT_riding();
                riding.setId(info.getData().getDrive().getId());
                riding.setStartTime(info.getData().getDrive().getStartTime());
                // Every ride built from server data is tagged with ridingType 3.
                riding.setRidingType(3);
                // Server type 1 maps to 0 and every other value maps to 1, so a drive of type 2
                // becomes type 1.
                riding.setType(info.getData().getDrive().getType() == 1 ? 0 : 1);
                riding.setAvSpeed(info.getData().getDrive().getAvgSpeed());
                riding.setTotalTime(info.getData().getDrive().getDuration());
                riding.setMaxSpeed(info.getData().getDrive().getMaxSpeed());
                riding.setTotalMile(info.getData().getDrive().getDistance());
                riding.setStopTime(info.getData().getDrive().getEndTime());
                aboutView.updateRidingInfo(riding);
                //绘制轨迹
                if (info.getData().getDriveLocationHistorys() != null) {
                    ArrayList<LatLng> ll = new ArrayList<>();
                    for (int i = 0; i < info.getData().getDriveLocationHistorys().size(); i++) {
                        GPS gps = GPSUtils.gps84_To_Gcj02(info.getData().getDriveLocationHistorys().get(i).getLatitude(), info.getData().getDriveLocationHistorys().get(i).getLongitude());
                        ll.add(new LatLng(gps.getLat(), gps.getLon()));
                    }
                    // The line is drawn only when at least one location came back.
                    if (!ll.isEmpty()) {
                        aboutView.drawTrackLine(ll);
                    }
                }

                aboutView.hideProgress();
            }

            @Override
            public void onFailure(String e) {
                // On failure the view only loses its progress indicator, and no ride info reaches
                // it.
                aboutView.hideProgress();
            }
        });
    }

}
