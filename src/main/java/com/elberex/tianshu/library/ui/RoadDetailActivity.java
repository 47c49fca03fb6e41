/*
 * Shows the detail screen for one road and lets the user start riding it. initData reads the
 * roadId extra, switches to the empty view and asks RoadDetailPresenter for the road. Results come
 * back through the RoadDetailView methods, and each of them wraps its UI work in runOnUiThread.
 * showRoadData stores the response in roadPointBean, fills the header through showRoadInfo, and
 * carries speed limits along the point list before handing it to the nested LineAdapter. The
 * start-riding button sends that stored response back to the presenter, and goRiding opens
 * RoadRidingActivity after a one-second delay.
 */
package com.elberex.tianshu.library.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.res.RoadDetailBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.presenter.RoadDetailPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RoadDetailView;
import com.elberex.tianshu.library.widget.DividerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RoadDetailActivity extends BaseActivity implements RoadDetailView {

    /**
     * Road id from the launching intent, or -1 when the extra is missing; with -1 no detail
     * request is made.
     */
    private Long roadId;

    /**
     * Created in initView and set to null in onDestroy; every detail and riding request goes
     * through it.
     */
    private RoadDetailPresenter presenter;

    /**
     * Response last passed to showRoadData; it stays null until then, and the start-riding button
     * sends it to the presenter unchanged.
     */
    private RoadDetailBean roadPointBean;

    /**
     * Rebuilt on every showRoadData call, with the point list prepared there.
     */
    private LineAdapter lineAdapter;



    @Override
    public int getLayoutResId() {
        return R.layout.road_detail_activity;
    }

    @Override
    protected void initStatusBar() {
        // Passes rlContent, which is only non-null after initView has assigned it from the layout.
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(RoadDetailActivity.this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(RoadDetailActivity.this);
        super.initStatusBar();
    }



    /**
     * This and the view fields below are bound by findViewById in initView and are null before
     * that runs.
     */
    ImageView btBack;


    RelativeLayout titleBar;


    LinearLayout rlContent;


    ImageView ivVp;


    TextView tvRoadName;


    TextView tvRoadStartLocation;


    CircleImageView ivUser;


    TextView tvRoadDistance;


    TextView tvUserName;


    TextView tvDifficulty;


    TextView tvErrorType;


    TextView tvRidingTime;


    TextView tvRoadDesc;


    RecyclerView rvList;


    LinearLayout btStartRiding;


    LinearLayout llNoData;


    FrameLayout flData;


    @Override
    public void initView(Bundle savedInstanceState) {
        btBack = (ImageView) findViewById(R.id.bt_back);
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rlContent = (LinearLayout) findViewById(R.id.rl_content);
        ivVp = (ImageView) findViewById(R.id.iv_vp);
        tvRoadName = (TextView) findViewById(R.id.tv_road_name2);
        tvRoadStartLocation = (TextView) findViewById(R.id.tv_road_start_location);
        ivUser = (CircleImageView) findViewById(R.id.iv_user);
        tvRoadDistance = (TextView) findViewById(R.id.tv_road_distance);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvDifficulty = (TextView) findViewById(R.id.tv_difficulty);
        tvErrorType = (TextView) findViewById(R.id.tv_error_type);
        tvRidingTime = (TextView) findViewById(R.id.tv_riding_time);
        tvRoadDesc = (TextView) findViewById(R.id.tv_road_desc);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        btStartRiding = (LinearLayout) findViewById(R.id.bt_start_riding);
        llNoData = (LinearLayout) findViewById(R.id.llNoData);
        flData = (FrameLayout) findViewById(R.id.fl_data);
        if (presenter == null) {
            presenter = new RoadDetailPresenter(RoadDetailActivity.this,RoadDetailActivity.this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoadDetailActivity.this.finish();
            }
        });

        btStartRiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole detail response rather than roadId, so a tap before showRoadData
                // has run passes null.
                presenter.getRoadPoint(roadPointBean);
            }
        });
    }

    @Override
    public void initData() {
        // -1 is the default for a missing extra and also the sentinel checked on the next line.
        roadId = getIntent().getLongExtra("roadId", -1l);
        if (roadId != -1l) {
            // The empty view stays up until a response arrives; showRoadData calls showDataView to
            // swap the two containers back.
            showNoData();
            presenter.getRoadDetail(roadId);
        }
    }

    /**
     * Fills the header from the road object inside roadPointBean; it is called only from
     * showRoadData, after roadPointBean has been assigned.
     */
    private void showRoadInfo() {
        RoadDetailBean.Data.Road road = roadPointBean.getData().getRoad();
        //设置图片
        String json = road.getPic();
        // The pic field holds a JSON array of image URLs, parsed with a Gson TypeToken so the
        // element type survives erasure.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> listData = (ArrayList<String>) GsonUtils.getList(json, type);
        // Only the first picture is loaded; when the list is null or empty the model is null, the
        // load fails instead of delivering a bitmap, and onResourceReady is never called.
        Glide.with(this).asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.user_icon)
                        .error(R.mipmap.user_icon))
                .load(listData == null || listData.isEmpty() ? null : listData.get(0))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        //根据屏幕宽度来设置图片的高度
                        DisplayMetrics dm = RoadDetailActivity.this.getResources().getDisplayMetrics();
                        //屏幕宽
                        int widthPixels2 = dm.widthPixels;
                        //屏幕高
                        int heightPixels2 = dm.heightPixels;

                        // Example: a 1080x720 bitmap on a 1440 px wide screen gives scaleWidth
                        // 1080/1440 = 0.75 and newHeight 720/0.75 = 960.
                        float scaleWidth = ((float) w) / widthPixels2;
                        int newHeight = (int) (h / scaleWidth);
                        LogUtils.e(newHeight + "");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPixels2, newHeight);
                        ivVp.setLayoutParams(layoutParams);
                        ivVp.setImageBitmap(resource);
                    }
                });
        tvRoadName.setText(road.getName() == null ? "" : road.getName());
        // Distance is formatted by TSUtils.doubleToString with a km suffix.
        tvRoadDistance.setText(TSUtils.doubleToString(road.getDistance()) + "km");
        tvRoadStartLocation.setText(road.getAreaName() == null ? "" : road.getAreaName());
        // The avatar comes from the review user, not from the road, and shows user_icon while
        // loading or on error.
        Glide.with(this).asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.user_icon)
                        .error(R.mipmap.user_icon))
                .load(roadPointBean.getData().getReviewUser().getIcon())
                .into(ivUser);
        tvUserName.setText(road.getNickName() == null ? "" : road.getNickName());
        // Difficulty codes 1 to 5 each pick a fixed label; any other value leaves the text empty
        // with the view still shown. Null hides the view with INVISIBLE, so its layout space is
        // kept.
        if (road.getDifficulty() != null) {
            String difficulty = "";
            switch (road.getDifficulty()) {
                case 1:
                    difficulty = "轻松";
                    break;
                case 2:
                    difficulty = "标准";
                    break;
                case 3:
                    difficulty = "困难";
                    break;
                case 4:
                    difficulty = "挑战";
                    break;
                case 5:
                    difficulty = "极限";
                    break;
            }
            tvDifficulty.setText(difficulty);

        } else {
            tvDifficulty.setVisibility(View.INVISIBLE);
        }
        // Risk codes 1 to 4 map to labels the same way; other values give empty text, and null
        // hides the view but keeps its space.
        if (road.getRisk() != null) {
            String errorType = "";
            switch (road.getRisk()) {
                case 1:
                    errorType = "无";
                    break;
                case 2:
                    errorType = "低";
                    break;
                case 3:
                    errorType = "中";
                    break;
                case 4:
                    errorType = "高";
                    break;
            }
            tvErrorType.setText(errorType);
        } else {
            tvErrorType.setVisibility(View.INVISIBLE);
        }
        // A duration of 0 hides the view. Otherwise unit 1 appends the hours label and any other
        // unit the days label, so duration 3 with unit 1 shows 3 followed by the hours label.
        if (road.getDuration() != 0) {
            String ridingTime ;
            if(road.getDurationUnit()==1){
                ridingTime="小时";
            }else{
                ridingTime="天";
            }
            tvRidingTime.setText(road.getDuration()+ridingTime+"");
        }else{
            tvRidingTime.setVisibility(View.INVISIBLE);
        }
        tvRoadDesc.setText(road.getSummary());
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference so the destroyed activity no longer holds the presenter.
        if(presenter!=null){
            presenter=null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void showRoadData(RoadDetailBean roadDetailBean) {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Called on the UI thread here, so runOnUiThread inside it runs at once rather
                // than being queued.
                showDataView();
                roadPointBean = roadDetailBean;
                //上方信息区域
                showRoadInfo();
                //展示数据
                List<MT_point> datas = new ArrayList<>();
                // Only the list is new; the MT_point objects are shared with the response and get
                // their limit fields written below.
                datas.addAll(roadDetailBean.getData().getPoints());
                // -1 means no limit is active. An SZ point with a positive limit starts or
                // replaces the limit and an FZ point clears it. Every point reached while a limit
                // is active gets limitSpeedType 1 and that limit. An SZ point with a limit of 0
                // leaves the current limit in force. Example: SZ(60), plain, FZ, plain marks only
                // the first two points with 60.
                double limitSpeed = -1;
                for (int i = 0; i < datas.size(); i++) {
                    MT_point mt_point = datas.get(i);
                    //设置限速等信息
                    if (mt_point.type == Constant.SZ && mt_point.pointAttr.getLimitSpeed() > 0) {
                        limitSpeed = mt_point.pointAttr.getLimitSpeed();
                    } else if (mt_point.type == Constant.FZ) {
                        limitSpeed = -1;
                    }
                    if (limitSpeed != -1) {
                        datas.get(i).limitSpeedType = 1;
                        datas.get(i).limitSpeed = limitSpeed;
                    }
                }
                // The layout manager and adapter are replaced on each response rather than updated
                // in place.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RoadDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                rvList.setLayoutManager(linearLayoutManager);
                lineAdapter = new LineAdapter(RoadDetailActivity.this,datas);
                rvList.setAdapter(lineAdapter);
            }
        });
    }

    @Override
    public void goRiding(Long roadId, Long roadReviewId) {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //跳转到骑行界面
                        Bundle bundle = new Bundle();
                        bundle.putLong("roadId", roadId);
                        bundle.putLong("roadReviewId", roadReviewId);
                        startActivity(RoadRidingActivity.class, bundle);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    @Override
    public void showNoData() {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flData.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The inverse of showNoData; it is not part of RoadDetailView and is called from showRoadData.
     */
    public void showDataView() {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flData.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showCancelRiding() {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //弹出提示
                ToastUtil.getInstance(RoadDetailActivity.this).show("网络异常,请检查网络");
            }
        });
    }

    @Override
    public void showProgress() {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
        RoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }


    /*线路详情适配器*/
    public class LineAdapter extends RecyclerView.Adapter<LineAdapter.ViewHolder> {
        private Context context;
        private List<MT_point> datas;

        public LineAdapter(Context context,List<MT_point> datas) {
            this.context = context;
            this.datas=datas;
        }

        @Override
        public LineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view1=inflater.inflate(R.layout.ts_item_layout,null);
            return new ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(LineAdapter.ViewHolder holder, final int position) {
            //设置竖线
            if(position==0){
                holder.line_up.setVisibility(View.INVISIBLE);
            }else{
                holder.line_up.setVisibility(View.VISIBLE);
            }
            if(position==datas.size()-1){
                holder.line_down.setVisibility(View.INVISIBLE);
            }else{
                holder.line_down.setVisibility(View.VISIBLE);
            }

            MT_point info = datas.get(position);
            holder.tvPointName.setText(info.name);
            String desc ="";
            // DSS points show only the start label. Other points show their mileage, then the
            // speed hint when limitSpeed is non-zero and the danger level when danger is non-zero.
            if(info.type==Constant.DSS){
                desc="起点";
            }else{
                desc="里程"+ TSUtils.doubleToString(info.rallyMile)+"km";
                if(info.limitSpeed!=0){
                    desc=desc+"    建议速度"+info.limitSpeed+"以内";
                }
                if(info.danger!=0){
                    desc=desc+"    "+info.danger+"级危险";
                }
            }
            holder.tvPointDesc.setText(desc);
            //设置序号
            holder.tvNum.setText(""+(position+1));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Caches the row's views so findViewById runs once per inflated row and not on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            private final DividerView line_up;
            private final DividerView line_down;
            private final TextView tvPointName;
            private final TextView tvPointDesc;
            private final TextView tvNum;

            public ViewHolder(View itemView) {
                super(itemView);
                line_up = (DividerView) itemView.findViewById(R.id.line_up);
                line_down = (DividerView) itemView.findViewById(R.id.line_down);
                tvPointName = (TextView) itemView.findViewById(R.id.tv_point_name);
                tvPointDesc = (TextView) itemView.findViewById(R.id.tv_point_desc);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            }
        }
    }
}
