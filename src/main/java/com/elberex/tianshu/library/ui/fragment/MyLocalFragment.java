/*
 * Lists the routes stored locally in a single-column list and lets the user pick one or start
 * riding it. onCreateView inflates the layout and sets up the list and adapter. It then reads the
 * local routes from the database and shows a placeholder when there are none. Each row shows the
 * route name and total distance, plus the distance from a location passed in through setData to
 * the route's first point. Tapping a row highlights it and reports the route id to the callback.
 * The start button copies the route and its points into the road and point tables, then opens the
 * riding screen.
 */
package com.elberex.tianshu.library.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.base.BaseFragment;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_road;
import com.elberex.tianshu.library.bean.res.SettingInfo;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.RoadRidingActivity;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.SpacesItemDecoration;
import com.elberex.tianshu.library.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLocalFragment extends BaseFragment {
        /**
         * Position of the highlighted row; -1 means no row is highlighted. It is set from the
         * tapped row and compared against each row's position while binding.
         */
        private int selectIndex=-1;
        private RoadListCallback callback;

        LinearLayout llNoData;
        RecyclerView rv;

        private View view;
        /**
         * Stays null until setData is called, and while it is null rows leave the distance-from-me
         * text untouched.
         */
        private Location location;

    @Override
    public void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        // The order matters: initView looks up views inside the inflated layout, and loadData uses
        // the list and adapter that initView creates.
        view = setView(R.layout.hot_road_fragment, container, false);
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    private void initView() {
        LogUtils.e("MyLocalFragment");
        llNoData=view.findViewById(R.id.llNoData);
        rv=view.findViewById(R.id.rv_list);
        initAdapter();
        LogUtils.e("MyLocalFragment");

    }
    private void initAdapter() {
        // A staggered grid with one vertical span acts as a plain vertical list, and
        // GAP_HANDLING_NONE stops the layout manager from moving items to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.setLayoutManager(staggeredGridLayoutManager);

        HashMap<String, Integer> map = new HashMap<>();
        // Only the top gets spacing, 20 dp converted to pixels for the screen density; the other
        // three sides get zero.
        map.put("top_space", StatusBarUtil.dip2px(getContext(), 20.0F));
        map.put("bottom_space", 0);
        map.put("left_space", 0);
        map.put("right_space", 0);
        rv.addItemDecoration(new SpacesItemDecoration(map));
        mMainAdapter = new MainAdapter();
        rv.setAdapter(mMainAdapter);
    }
    private MainAdapter mMainAdapter;



    private void loadData() {
        LogUtils.e("MyLocalFragment");
        // Both a null result and an empty list lead to the placeholder with the list hidden; only
        // a non-empty list is handed to the adapter.
        List<MT_local_road> list = TSDBTools.getLocalRoad();
        if (list!=null){
            if(list!=null&&!list.isEmpty()){
                rv.setVisibility(View.VISIBLE);
                mMainAdapter.setNewData(list);
            }else{
                llNoData.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }else {
            llNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
        LogUtils.e("MyLocalFragment");
    }
    /**
     * The four view fields are looked up again on every bind, so they always point at the row
     * currently being bound.
     */
    public class MainAdapter extends BaseQuickAdapter<MT_local_road, BaseViewHolder> {

        TextView tvRoadMame; //线路名称
        TextView tvRoadDistance;  //路线总里程
        TextView tvRoadDistanceForMe;  //距离我多远
        TextView btStartRiding;  //开始骑行按钮

        public MainAdapter(List<MT_local_road> data) {
            super(R.layout.item_hot_road, data);
        }

        public MainAdapter() {
            super(R.layout.item_local_road);
        }

        @Override
        protected void convert(BaseViewHolder helper, MT_local_road item) {
            LogUtils.e("MainAdapter,渲染第"+helper.getPosition()+"个");
            tvRoadMame = helper.itemView.findViewById(R.id.tv_road_mame);
            tvRoadDistance = helper.itemView.findViewById(R.id.tv_road_distance);
            tvRoadDistanceForMe = helper.itemView.findViewById(R.id.tv_road_distance_for_me);
            btStartRiding = helper.itemView.findViewById(R.id.bt_start_riding);
            tvRoadMame.setText(item.name);
            tvRoadDistance.setText(TSUtils.doubleToString(item.distance)+"km");

            // The distance is worked out only when a location is known. If the route has a stored
            // first point, its coordinates replace the route item's latitude and longitude before
            // measuring; otherwise the item's own coordinates are used.
            if (location!=null ){
                MT_local_point mt_local_point = TSDBTools.getFirstPointByLocalRoadId(item._id);
                if (mt_local_point!=null){
                    item.latitude =mt_local_point.latitude;
                    item.longitude =mt_local_point.longitude;
                }

                double distance =TSUtils.getDistance(location.getLatitude(),location.getLongitude(),item.latitude,item.longitude);
                tvRoadDistanceForMe.setText(TSUtils.doubleToString(distance)+"km");
            }


            // Rows are recycled, so both branches must set a background; otherwise a reused view
            // would keep the highlight from an earlier row.
            if (selectIndex==helper.getPosition()){
                helper.itemView.setBackground(getContext().getDrawable(R.drawable.hot_road_bg_select));
            }else{
                helper.itemView.setBackground(getContext().getDrawable(R.drawable.hot_road_bg_unselect));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, so the row highlighted before drops
                    // back to the unselected background.
                    selectIndex=helper.getPosition();
                    MainAdapter.this.notifyDataSetChanged();
                    if(callback!=null){
                        // Row taps always report flag 1 together with the local route id.
                        callback.roadSelect(item._id,1);

                    }
                }
            });
            btStartRiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开始骑行按钮，展示路线详情
                    getRoadPoint(item);
                }
            });
            LogUtils.e("MainAdapter,渲染完第"+helper.getPosition()+"个");

        }
    }


    /**
     * With no callback set, tapping a row only changes the highlight.
     */
    public void setCallback(RoadListCallback callback){
        this.callback=callback;
    }
    /**
     * Only stores the location; rows already on screen keep their text until they are bound again.
     */
    public void setData(Location GDlocation) {
        this.location=GDlocation;
    }

    public interface RoadListCallback{
        void roadSelect(Long id,int flag);
    }
    /**
     * Copies a local route into the road and point tables and then opens the riding screen. The
     * road reuses the local id both as its id and as its review id, and the creator is the current
     * account.
     */
    private void getRoadPoint(MT_local_road road) {
        LogUtils.e("okhttp:获取到路线详情，数据处理");
        MT_road mt_road = new MT_road();
        mt_road.id=road._id;
        mt_road.roadReviewId =road._id;
        mt_road.createTime=road.createTime;
        mt_road.creator= TianshuManager.tsUserInfo.getAccountId();
        mt_road.distance=road.distance;
        mt_road.mile=road.mile;
        mt_road.name=road.name;
        mt_road.version=road.version;
        TSDBTools.saveOrUpdateRoad(mt_road);
        // Points saved earlier under this id are deleted first, so starting the same route again
        // replaces its points instead of adding to them.
        TSDBTools.delPointByRoadId(mt_road.roadReviewId );
        List<MT_local_point> pointList = TSDBTools.getPointByLocalRoadId(mt_road.id);
        List<MT_point> list = new ArrayList<>();

        // speed limit carries over to following points until an FZ point resets it
        double ss = -1;
        for (int i = 0; i < pointList.size(); i++) {
            MT_point mt_point = new MT_point();
            mt_point.name=  pointList.get(i).name;
            mt_point.type = pointList.get(i).type;
            mt_point.roadId = pointList.get(i)._id;
            mt_point.altitude= pointList.get(i).altitude;
            mt_point.mile = pointList.get(i).rallyMile;
            mt_point.longitude = pointList.get(i).longitude;
            mt_point.latitude = pointList.get(i).latitude;
            mt_point.createTime=pointList.get(i).createTime;
            mt_point.creater=TianshuManager.tsUserInfo.getAccountId();
            mt_point.azimuth=pointList.get(i).azimuth;
            mt_point.danger=pointList.get(i).danger;
            MT_point.PointAttr attr =new MT_point.PointAttr();
            attr.setDanger(pointList.get(i).danger);
            // The danger range does not depend on the point; every point gets the same stored
            // minimum.
            attr.setDangerRange(MMKVTools.getMinDangerRange());
            attr.setLimitSpeed((int) pointList.get(i).limitSpeed);
            attr.setType(pointList.get(i).type);
            // When a stored list exists, it is parsed once per point, and the last entry whose
            // code matches the point type sets the check-in range. If no entry matches, the range
            // keeps whatever PointAttr defaults to; with no stored list at all it is 50.
            if (MMKVTools.getMinCheckinRange() != null) {
                List<SettingInfo.Data.PointAttrs> pointAttrs = GsonUtils.getList(MMKVTools.getMinCheckinRange(), new TypeToken<ArrayList<SettingInfo.Data.PointAttrs>>() {
                }.getType());

                for (int j = 0; j < pointAttrs.size(); j++) {
                    if (attr.getType().intValue() == pointAttrs.get(j).getCode()) {
                        attr.setCheckinRange(pointAttrs.get(j).getCheckinRange());
                    }
                }

            }else {
                attr.setCheckinRange(50);
            }
            mt_point.pointAttr=attr;

                // Only types above 1 take part in the speed-limit chain and get pointAttrStr. For
                // example, an SZ point with limit 60 sets ss to 60, and every later point above
                // type 1 gets limitSpeed 60 with limitSpeedType 1 until an FZ point. The FZ point
                // itself gets no limit, and an SZ point with limit 0 keeps the previous value.
                if (mt_point.type > 1) {
                    if (mt_point.type == Constant.SZ.intValue()) {
                        if ( mt_point.pointAttr.getLimitSpeed() > 0) {
                            ss =  mt_point.pointAttr.getLimitSpeed();
                        }
                    } else if (mt_point.type == Constant.FZ.intValue()) {
                        ss = -1;
                    }
                    if (ss != -1) {
                        mt_point.limitSpeedType = 1;
                        mt_point.limitSpeed = ss;
                    }
                    // The attributes are serialized after the speed fields are set, but those
                    // fields live on the point, not on pointAttr.
                    mt_point.pointAttrStr = GsonUtils.getJson(mt_point.pointAttr);
                }
            // Every point is linked to the road copied above, through both its road id and its
            // review id.
            mt_point.roadId =mt_road.id;
            mt_point.roadReviewId=mt_road.id;
            list.add(mt_point);
        }
        // All points are saved in one call before the screen is opened, and the bundle carries the
        // same id under both keys.
        TSDBTools.savePoint(list);
        //页面跳转
        Bundle bundle = new Bundle();
        bundle.putLong("roadId", mt_road.id);
        bundle.putLong("roadReviewId", mt_road.id);
        LogUtils.e("okhttp:获取到路线详情，准备跳转");
        startActivity(RoadRidingActivity.class,bundle);
    }
}
