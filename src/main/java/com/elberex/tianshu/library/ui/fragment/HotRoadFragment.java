/*
 * Shows a one-column list of hot routes handed in through setData, with each row's length,
 * distance from the given location, area, difficulty, risk and riding time. Tapping a row
 * highlights it and passes its review id to the host's RoadListCallback. The start-riding button
 * downloads the route's points, stores the road and its points in the local database, then opens
 * RoadRidingActivity. The detail button opens RoadDetailActivity. setData must run before
 * onCreateView, because loadData reads dataBean only once, while the view is built.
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
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseFragment;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_road;
import com.elberex.tianshu.library.bean.res.HotRoadBean;
import com.elberex.tianshu.library.bean.res.RoadPointBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.RoadDetailActivity;
import com.elberex.tianshu.library.ui.RoadRidingActivity;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.SpacesItemDecoration;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotRoadFragment extends BaseFragment {
    private String TAG = "HotRoadFragment";
    private View view;
    RecyclerView rv;
    LinearLayout llNoData;
    /**
     * Source of the rows. The click handlers look rows up in this list by adapter position, so it
     * must be the same list the adapter was given.
     */
    private HotRoadBean dataBean;
    private RoadListCallback callback;

    private Location location;
    /**
     * Adapter position of the highlighted row. -1 means no row is highlighted; a row click sets
     * it.
     */
    private int selectIndex = -1;
    private MainAdapter mMainAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        view = setView(R.layout.hot_road_fragment, container, false);
        initView();
        // Runs after initView because it needs rv, llNoData and mMainAdapter to be assigned
        // already.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        LogUtils.e(TAG);
        llNoData = view.findViewById(R.id.llNoData);
        rv = view.findViewById(R.id.rv_list);
        initAdapter();
        LogUtils.e(TAG);
    }
    private void loadData() {
        // A null bean, a null list or an empty list all hide the list and show the empty-state
        // layout instead.
        if (dataBean!=null){
            if (dataBean.getData() != null && !dataBean.getData().isEmpty()) {
                rv.setVisibility(View.VISIBLE);
                mMainAdapter.setNewData(dataBean.getData());
            } else {
                llNoData.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }else {
            llNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        // A staggered grid with one column lays the items out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        //设置间隙策略,防止间距变化
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.setLayoutManager(staggeredGridLayoutManager);
        // SpacesItemDecoration reads its spacing from these four keys. Only the top gets a gap, of
        // 20dp converted to pixels, so the rows are separated vertically.
        HashMap<String, Integer> gap = new HashMap<>();
        gap.put("top_space", StatusBarUtil.dip2px(getContext(),20));
        gap.put("bottom_space", 0);
        gap.put("left_space", 0);
        gap.put("right_space", 0);
        rv.addItemDecoration(new SpacesItemDecoration(gap));
        mMainAdapter = new MainAdapter();
        rv.setAdapter(mMainAdapter);
    }
    /**
     * Only stores the values and does not refresh the adapter, so later calls do not reach a list
     * that is already shown. GDlocation may be null, in which case the distance-to-me text is not
     * set.
     */
    public void setData(HotRoadBean dataBean, Location GDlocation){
        this.dataBean=dataBean;
        this.location=GDlocation;
    }

    public void setCallback(RoadListCallback callback) {
        this.callback = callback;
    }

    /**
     * The view fields are reassigned on every convert call, so they only point at the row
     * currently being bound.
     */
    public class MainAdapter extends BaseQuickAdapter<HotRoadBean.Data, BaseViewHolder> {

        TextView tvRoadMame,tvRoadDistance,tvRoadDistanceForMe,tvRoadStartLocation,tvDifficulty,tvErrorType,tvRidingTime,btStartRiding;
        LinearLayout btRoadDetail;
        public MainAdapter(List<HotRoadBean.Data> data) {
            super(R.layout.item_hot_road, data);
        }
        public MainAdapter() {
            super(R.layout.item_hot_road);
        }
        @Override
        protected void convert(BaseViewHolder helper, HotRoadBean.Data item) {
            LogUtils.e("MainAdapter,渲染第"+helper.getPosition()+"个");
            tvRoadMame=helper.itemView.findViewById(R.id.tv_road_mame);
            tvRoadDistance=helper.itemView.findViewById(R.id.tv_road_distance);
            tvRoadDistanceForMe=helper.itemView.findViewById(R.id.tv_road_distance_for_me);
            tvRoadStartLocation=helper.itemView.findViewById(R.id.tv_road_start_location);
            tvDifficulty=helper.itemView.findViewById(R.id.tv_difficulty);
            tvErrorType=helper.itemView.findViewById(R.id.tv_error_type);
            tvRidingTime=helper.itemView.findViewById(R.id.tv_riding_time);
            btStartRiding=helper.itemView.findViewById(R.id.bt_start_riding);
            btRoadDetail=helper.itemView.findViewById(R.id.bt_road_detail);
            tvRoadMame.setText(item.getName());
            tvRoadDistance.setText(TSUtils.doubleToString(item.getDistance())+"km");
            if (location!=null){
                // The location is converted with gcj_To_Gps84 before being measured against the
                // route's start coordinates.
                GPS dd =GPSUtils.gcj_To_Gps84(location.getLatitude(),location.getLongitude());
                double dis=TSUtils.getDistance(dd.getLat(),dd.getLon(),item.getLatitude(),item.getLongitude());
                tvRoadDistanceForMe.setText(TSUtils.doubleToString(dis)+"km");
            }
            tvRoadStartLocation.setText(item.getAreaName());
            String Difficulty="";
            // Difficulty codes 1 to 5 map to labels. Any other non-null code leaves the label
            // empty but still visible.
            if (item.getDifficulty()!=null){
                int Difficulty1 = item.getDifficulty();
                switch (Difficulty1){
                    case 1 :
                        Difficulty="难度:轻松";
                        break;
                    case 2 :
                        Difficulty="难度:标准";
                        break;
                    case 3 :
                        Difficulty="难度:困难";
                        break;
                    case 4 :
                        Difficulty="难度:挑战";
                        break;
                    case 5 :
                        Difficulty="难度:极限";
                        break;
                    default:
                        break;
                }
                tvDifficulty.setVisibility(View.VISIBLE);
                tvDifficulty.setText(Difficulty);
            }else {
                tvDifficulty.setVisibility(View.GONE);
            }
            String risk="";
            // Risk codes 1 to 4 map to labels. As with difficulty, an unknown code shows an empty
            // but visible label.
            if (item.getRisk()!=null){
                int Risk = item.getRisk();
                switch (Risk){
                    case 1 :
                        risk="风险:无";
                        break;
                    case 2 :
                        risk="风险:低";
                        break;
                    case 3 :
                        risk="风险:中";
                        break;
                    case 4 :
                        risk="风险:高";
                        break;
                    default:
                        break;
                }

                tvErrorType.setVisibility(View.VISIBLE);
                tvErrorType.setText(risk);
            }else {
                tvErrorType.setVisibility(View.GONE);
            }
            // A unit of 1 means hours and any other unit means days. For example, a duration of 3
            // with unit 2 shows "3天". A zero duration hides the field.
            if (item.getDuration()!=0){
                tvRidingTime.setVisibility(View.VISIBLE);
                tvRidingTime.setText(item.getDuration() + (item.getDurationUnit().intValue()==1?"小时":"天") +"");
            }else {
                tvRidingTime.setVisibility(View.GONE);
            }
            // Only the row whose position matches selectIndex gets the selected background; every
            // other row is reset to the unselected background.
            if (selectIndex == helper.getPosition()) {
                helper.itemView.setBackground(getContext().getDrawable(R.drawable.hot_road_bg_select));
            } else {
                helper.itemView.setBackground(getContext().getDrawable(R.drawable.hot_road_bg_unselect));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged rebinds all rows, which moves the highlight off the
                    // previously selected row. The callback always receives type 0.
                    selectIndex = helper.getPosition();
                    notifyDataSetChanged();
                    if (callback != null) {
                        callback.roadSelect(dataBean.getData().get(selectIndex).getRoadReviewId(),0);
                    }
                }
            });
            btStartRiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes both the row and its review id, which getRoadPoint sends to the
                    // server as roadReviewId.
                    getRoadPoint(dataBean.getData().get(helper.getPosition()),dataBean.getData().get(helper.getPosition()).getRoadReviewId());
                }
            });
            btRoadDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // RoadDetailActivity receives the road id and the review id under the keys
                    // "roadId" and "roadReviewId".
                    Bundle mbBundle = new Bundle();
                    mbBundle.putLong("roadId", dataBean.getData().get(helper.getPosition()).getId());
                    mbBundle.putLong("roadReviewId", dataBean.getData().get(helper.getPosition()).getRoadReviewId());
                    startActivity(RoadDetailActivity.class, mbBundle);
                }
            });
            LogUtils.e("MainAdapter,渲染完第"+helper.getPosition()+"个");
        }
    }
    public interface RoadListCallback{
        void roadSelect(Long roadReviewId,int type);
    }

    /**
     * Shows the progress dialog and requests the points for roadPointId. On success it rebuilds
     * the local copy of the road and then opens the riding screen. On failure it only shows a
     * network toast.
     */
    private void getRoadPoint(HotRoadBean.Data data, Long roadPointId){
        showProgressDialog();
        JsonObject jsonpara=new JsonObject();
        jsonpara.addProperty("roadReviewId", roadPointId);
        HttpUtils.getRoadPoint(jsonpara.toString(), new BaseCallback(mContext) {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("okhttp:获取到路线详情，数据处理");
                RoadPointBean roadPointBean= GsonUtils.getBean(response,RoadPointBean.class);
                //存道路对象
                MT_road mt_road= new MT_road();
                mt_road.id = data.getId();
                mt_road.roadReviewId = data.getRoadReviewId();
                mt_road.createTime = data.getCreateTime();
                mt_road.distance = data.getDistance();
                mt_road.mile = data.getDistance();
                mt_road.name = data.getName();
                mt_road.version = data.getVersion();
                // The road is upserted first. Its stored points are then deleted by review id, so
                // the downloaded set replaces the old points instead of being appended to them.
                TSDBTools.saveOrUpdateRoad(mt_road);
                TSDBTools.delPointByRoadId(mt_road.roadReviewId);
                //存点
                List<MT_point> list=new ArrayList<>();
                if (roadPointBean.getData()!=null){
                    // The speed limit carries over from point to point. An SZ point with a
                    // positive limit starts it, and every later point of type above 1 is tagged
                    // with it until an FZ point resets it to -1. For example, the sequence
                    // SZ(limit 30), other, FZ, other gives limits of 30, 30, none, none.
                    double speed = -1;
                    for (int i=0;i<roadPointBean.getData().size();i++){
                        MT_point mt_point=roadPointBean.getData().get(i);
                        // Only points of type above 1 take part in limit tracking and get their
                        // pointAttr serialized into pointAttrStr; points of type 0 or 1 are stored
                        // without either.
                        if (mt_point.type>1){
                            if (mt_point.type==Constant.SZ.intValue()&&mt_point.pointAttr.getLimitSpeed()>0) {
                                speed = mt_point.pointAttr.getLimitSpeed();
                            }else if (mt_point.type==Constant.FZ.intValue()){
                                speed =-1;
                            }
                            if (speed!=-1){
                                mt_point.limitSpeedType = 1;
                                mt_point.limitSpeed = speed;
                            }
                            mt_point.pointAttrStr = GsonUtils.getJson(mt_point.pointAttr);
                        }
                        // Each point's coordinates are converted with gps84_To_Gcj02 and replaced
                        // before saving. The point is also tied to the road's id and review id.
                        GPS gps = GPSUtils.gps84_To_Gcj02(mt_point.getLatitude(), mt_point.getLongitude());
                        mt_point.latitude = gps.getLat();
                        mt_point.longitude = gps.getLon();
                        mt_point.roadId = mt_road.id;
                        mt_point.roadReviewId = mt_road.roadReviewId;
                        list.add(mt_point);
                    }
                    // All points are saved in one call, and only when the response contains a
                    // point list. A null list leaves the road with no points, because they were
                    // already deleted.
                    TSDBTools.savePoint(list);
                }
                dismissProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putLong("roadId", data.getId());
                // The riding screen gets the same id pair as the detail screen, with the review id
                // taken from the request argument.
                bundle.putLong("roadReviewId", roadPointId);
                LogUtils.e("okhttp:获取到路线详情，准备跳转");
                startActivity(RoadRidingActivity.class, bundle);
            }
            @Override
            public void onFailure(String error) {
                // The dialog and toast are posted to the UI thread. This is skipped when the
                // fragment is no longer attached to an activity, which leaves the progress dialog
                // open.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.getInstance(getContext()).show("网络异常,请检查网络");
                        }
                    });
                }
            }
        });
    }
}
