/*
 * Shows the details of one recorded ride. It reads trailId and userId from the launching intent,
 * fills the user header from shared preferences, and fetches the ride record over HTTP, which Gson
 * parses into the detail entity. The response callback fills in distance, average speed, duration
 * and date. When there are no track points it shows the stored route picture; otherwise it draws
 * the points on a Baidu map as a polyline with start and end markers and fits the camera to them.
 * The publish button opens the share popup, using a map snapshot when a route exists, and
 * hasDismiss lets the back key close that popup instead of the screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.TrackListDetailEntity;
import com.altetro.moyou.bean.TrackPointBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.share.SharePopUtil;
import com.altetro.moyou.utils.vedio.utils.UIUtils;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackListDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivPublish;
    private HeadImageView ivHeadView;
    private TextView tvdistance;
    private TextView tvNickName,tvPiSpeed;
    private TextView tvCicleDateTime;
    private ImageView ivMapPic;
    private TextureMapView ttmvBaiduMap;
    private String trailId;
    private TextView tvDuration;
    private String trailPicture;
    private RelativeLayout rlContainer;
    private  String userId;

    /**
     * True while no share popup is open. onClick clears it before showing the popup, each dismiss
     * listener sets it back, and onBackPressed reads it to decide between closing the popup and
     * leaving the screen.
     */
    private  boolean hasDismiss = true;

    private TrackListDetailEntity trackListDetailEntity;
    public static final String TAG = "TrackListDetailActivity";
    /**
     * Set from the response. While it is null or empty, onClick shares the container directly
     * instead of taking a map snapshot first.
     */
    private List<TrackPointBean> trackPointList;
    private DecimalFormat df;
    /**
     * 定位点集合（polyline）
     */
    private List<LatLng> points = new ArrayList<LatLng>();

    /**
     * 中心坐标
     */
    private LatLng centerPoint;

    /**
     * 缩放等级
     */
    private float mCurrentZoom = 15;


    @Override
    protected void setContentView() {
        setView(R.layout.activity_tracklistdetail,false,-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Pattern "0.00" always gives two decimals, e.g. 12.3 becomes "12.30". Both distance and
        // speed use it.
        df = new DecimalFormat("0.00");
        trailId = intent.getStringExtra("trailId");
        userId = intent.getStringExtra("userId");
        // findviews must run first because initData writes into the views, and mBaiduMap must be
        // assigned before getCycleRecord because the response callback draws on it.
        findviews();
        ttmvBaiduMap.showZoomControls(false);
        mBaiduMap = ttmvBaiduMap.getMap();
        initData();
        getCycleRecord();
    }


    private void getCycleRecord() {

        // The two ids travel as a JSON object. A JSONException only prints its trace, and the
        // request is still sent.
        JSONObject parent = new JSONObject();
        try {
            parent.put("trailId",trailId);
            parent.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://api-gateway.example/api/v1/trail/detail", parent, TAG+"骑行详情", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String resultStringResponse, int serverStatusCode) {
                // The response can arrive after the screen has been closed. Returning here keeps
                // the callback away from views and the map of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }


                trackListDetailEntity = new Gson().fromJson(resultStringResponse, TrackListDetailEntity.class);
                // A null parse result skips every UI update, and onClick then shows the error
                // toast on publish.
                if (trackListDetailEntity != null) {
                    trackListDetailEntity.getAvgSpeed();
                    String drivingTime = trackListDetailEntity.getDrivingTime();
                    double mile = trackListDetailEntity.getMile();
                    trailPicture = trackListDetailEntity.getTrailPicture();

                    String createdAt = trackListDetailEntity.getCreatedAt();
                    tvCicleDateTime.setText(createdAt);

                    if (!StringUtil.isEmpty(df.format(mile))){
                        tvdistance.setText(df.format(mile));
                    }

                    // Both getHourAvSeep and formatDrivingTime parse drivingTime as whole seconds,
                    // so a non-numeric or null value throws inside this callback.
                    String speed = getHourAvSeep(drivingTime,mile);

                    tvPiSpeed.setText(speed);

                    String driveTime = formatDrivingTime(drivingTime);

                    if (!StringUtil.isEmpty(driveTime))
                    tvDuration.setText(driveTime);


                    trackPointList = trackListDetailEntity.getTrajectoryVOList();

                    // With no trajectory the live map is hidden and the stored trail picture is
                    // loaded into the image view instead.
                    if (trackPointList == null || trackPointList.size() == 0){
                        ttmvBaiduMap.setVisibility(View.GONE);
                        ivMapPic.setVisibility(View.VISIBLE);
                        GlideUtils.showImage(mContext,trailPicture,ivMapPic);
                    } else {
                        ttmvBaiduMap.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trackPointList.size(); i++) {
                            // Coordinates arrive as strings and are parsed into doubles, keeping
                            // the list order so that the first and last entries become the start
                            // and end markers.
                            LatLng point = new LatLng(Double.parseDouble(trackPointList.get(i).getLat()),
                                    Double.parseDouble(trackPointList.get(i).getLng()));
                            points.add(point);
                        }
                        // A polyline needs at least two points. With exactly one point nothing is
                        // drawn and the camera is not fitted.
                        if (points.size() > 1) {
                            // Removes any earlier overlays so the route is drawn on an empty map.
                            mBaiduMap.clear();
                            // 绘折线
                            PolylineOptions line = new PolylineOptions().width(12).color(0xff24cb81).points(points);
                            // 在地图上绘出
                            mBaiduMap.addOverlay(line);

                            MarkerOptions startOption = new MarkerOptions();
                            startOption.position(points.get(0));
                            // The two markers use different vertical offsets, 54 for the start
                            // icon and 40 for the end icon.
                            startOption.yOffset(54);
                            startOption.icon(startCoverBD);
                            //设置 marker overlay
                            mBaiduMap.addOverlay(startOption);
                            MarkerOptions endOption = new MarkerOptions();
                            endOption.position(points.get(points.size() - 1));
                            endOption.yOffset(40);
                            endOption.icon(endCoverBD);
                            mBaiduMap.addOverlay(endOption);
                            getZoomLevel();
                        } else {
                            Log.d(TAG, "onResponse: 定位点数量太少");
                        }
                    }

                }
            }
        });


    }

    private String getHourAvSeep(String drivingTime,double mile) {
        // Converts seconds to hours, e.g. 5400 s gives 1.5 h, and a mile of 30 then gives "20.00".
        // A drivingTime of "0" would divide by zero hours, so the speed is reported as 0 then.
        double secondToHours = (long)Integer.valueOf(drivingTime) /3600.0 * 1.00;
        double hourAvSeep  = secondToHours == 0 ? 0 : mile / secondToHours;

        BigDecimal bigDecimal = new BigDecimal(hourAvSeep);

        return df.format(bigDecimal);
    }


    private BaiduMap mBaiduMap;
    /**
     * 起点图标
     */
    BitmapDescriptor startCoverBD = BitmapDescriptorFactory
            .fromResource(R.mipmap.cycle_startimg);
    /**
     * 终点图标
     */
    BitmapDescriptor endCoverBD = BitmapDescriptorFactory
            .fromResource(R.mipmap.ic_cycle_end_cover);

    /**
     * Fits the camera to all of points. It reads points.get(0), so it needs a non-empty list; both
     * callers reach it only after points were filled from a non-empty trajectory.
     */
    private void getZoomLevel() {
        double maxLng = points.get(0).longitude;//经度
        double minLng = points.get(0).longitude;
        double maxLat = points.get(0).latitude;//纬度
        double minLat = points.get(0).latitude;
        GlobalKt.log(TAG, "缩放=轨迹点=" + points.size());
        // Finds the bounding box of the route. For latitudes 30.0 and 30.2 the center latitude
        // becomes 30.1.
        for (int i = points.size()-1; i>=0; i--) {
            LatLng lng = points.get(i);
            if (lng.longitude > maxLng) {
                maxLng = lng.longitude;
            }
            if (lng.longitude < minLng) {
                minLng = lng.longitude;
            }
            if (lng.latitude > maxLat) {
                maxLat = lng.latitude;
            }
            if (lng.latitude < minLat) {
                minLat = lng.latitude;
            }
        }
        centerPoint = new LatLng((maxLat + minLat) / 2, (maxLng + minLng) / 2);
        MapStatus.Builder builder = new MapStatus.Builder();
        // First animates to the fixed zoom of 15. The delayed bounds update below then replaces
        // that status with one that frames the whole route.
        builder.zoom(mCurrentZoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
        for (LatLng p:points){
            builder1 = builder1.include(p);
        }
        final LatLngBounds latlngBounds = builder1.build();
        // Posting the bounds update 50 ms later lets the zoom animation start first, so the bounds
        // update is the one that ends up applied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Frames the route bounds using four paddings of 40, 120, 40 and 300 dp, each
                // converted to pixels, so the route keeps that much margin from the map edges.
                MapStatusUpdate mapstatus = MapStatusUpdateFactory.newLatLngZoom(latlngBounds,UIUtils.dp2Px(40),UIUtils.dp2Px(120),UIUtils.dp2Px(40),UIUtils.dp2Px(300));
                mBaiduMap.animateMapStatus(mapstatus);
                GlobalKt.log(TAG, "缩放=" + mBaiduMap.getMapStatus().zoom);
            }
        }, 50);
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads single digits. For example, 3725
     * gives 1 hour and 125 s left, which gives 2 minutes and 5 seconds, so the result is
     * "01:02:05". Values of 100 hours or more keep all their digits, e.g. 360000 gives
     * "100:00:00".
     */
    private String formatDrivingTime(String drivingTime) {

        int durationSecond = Integer.valueOf(drivingTime);
        String hour = "" + durationSecond / 3600;

        int leavingtSecond = durationSecond % 3600;

        String minute = "" + leavingtSecond / 60;
        String second = "" + leavingtSecond % 60;
        if (hour.length() == 1)
            hour = "0" + hour;

        if (minute.length() == 1)
            minute = "0" + minute;

        if (second.length() == 1)
            second = "0" + second;

        return hour +":"+minute+":"+second;
    }


    private void initData() {

        String nickname = SharePreferenceUtils.getString(this, "nickname");
        tvNickName.setText(nickname);

        //设置头像
        String photoFile = SharePreferenceUtils.getString(this,"photoFile");
        // Passes 1 only when userId equals this literal and 0 otherwise, including when userId is
        // null.
        ivHeadView.setUserAvatar( "ZC9999999954".equals(userId) ? 1:0);
        GlideUtils.showImageCircle(this, photoFile, ivHeadView.getAvatar());
    }

    private void findviews() {
        tvdistance = (TextView) findViewById(R.id.tv_listDetail_distance);
        tvNickName = (TextView) findViewById(R.id.tv_listDetail_nickname);
        tvPiSpeed = (TextView) findViewById(R.id.tv_listDetail_pispeed);
        tvCicleDateTime = (TextView) findViewById(R.id.tv_listDetail_date_time);
        tvDuration = (TextView) findViewById(R.id.tv_listDetail_duration);
        ivHeadView = (HeadImageView) findViewById(R.id.iv_listDetail_head);
        ivBack = (ImageView) findViewById(R.id.iv_listDetail_back);
        ivPublish = (ImageView) findViewById(R.id.iv_listDetail_publish);
        ivMapPic = (ImageView) findViewById(R.id.iv_listDetail_MapPic);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);

        ttmvBaiduMap = (TextureMapView) findViewById(R.id.ttmv_baidu_map);
        ivBack.setOnClickListener(this);
        ivPublish.setOnClickListener(this);
    }

    /**
     * Decodes the file at the given path into a Bitmap. It returns null when the file cannot be
     * opened, and BitmapFactory also yields null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same h:m:s layout as formatDrivingTime but taking a long. The "00" pattern pads each part,
     * e.g. 3725 gives "01:02:05".
     */
    private String formatTime(long time) {
        DecimalFormat df = new DecimalFormat("00");
        //时
        String format = df.format(time / (60 * 60));
        //分
        String formatMinute = df.format((time % (60 * 60) / 60));
        //秒
        String formatSecond = df.format(time % (60 * 60) % 60);
        return format + ":" + formatMinute + ":" + formatSecond;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_listDetail_back:
                finish();
                break;
            case R.id.iv_listDetail_publish:
                // The entity is still null before the response arrives or after a failed parse, so
                // sharing is refused with a toast.
                if (trackListDetailEntity == null){
                    ToastUtils.showToasts("骑行数据异常，请重试");
                    return;
                }
                // Cleared before the popup opens so a back press during sharing closes the popup
                // rather than the activity.
                hasDismiss = false;

                if (trackPointList == null || trackPointList.size() == 0){
                    SharePopUtil.doShare(TrackListDetailActivity.this, rlContainer, new SharePopUtil.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            hasDismiss = true;
                        }
                    });
                } else {
                    // With a route, the camera is refitted first. The snapshot is posted with a
                    // 500 ms delay, later than the 50 ms bounds update in getZoomLevel, so the
                    // fitting is issued before the map is captured.
                    showProgressDialog();
                    getZoomLevel();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(final Bitmap bitmap) {
                                    dismissProgressDialog();
                                    // The snapshot bitmap replaces the live map in the image view
                                    // while the share popup is open. Dismissing the popup makes
                                    // the map visible again.
                                    ttmvBaiduMap.setVisibility(View.GONE);
                                    ivMapPic.setVisibility(View.VISIBLE);
                                    ivMapPic.setImageBitmap(bitmap);
                                    SharePopUtil.doShare(getActivity(), rlContainer, new SharePopUtil.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            hasDismiss = true;
                                            ttmvBaiduMap.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                        }
                    }, 500);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a share popup is open, back asks SharePopUtil to dismiss it. Only when no popup is
        // open does the default back handling close the screen.
        if (!hasDismiss)
            SharePopUtil.setDismissed();
        else
            super.onBackPressed();
    }
}
