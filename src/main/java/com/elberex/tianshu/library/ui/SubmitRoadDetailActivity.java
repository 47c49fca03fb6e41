/*
 * Shows the details of a submitted road: a header photo, route facts, the reviewer's avatar and a
 * numbered list of route points. The road comes in through the launching intent. initView binds
 * the views and makes the presenter, and initData then reads the road and calls showRoadData.
 * showRoadData reveals the data area, fills the header through showRoadInfo, then carries speed
 * limits forward across the points before handing them to the inner LineAdapter. The progress
 * callbacks from EmptyView are sent to the UI thread, so they can be called from any thread.
 */
package com.elberex.tianshu.library.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.elberex.tianshu.library.bean.res.SubmitRoadInfoBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.presenter.EmptyPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.view.EmptyView;
import com.elberex.tianshu.library.widget.DividerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements EmptyView so that EmptyPresenter can drive the progress indicator through
 * showProgress and hideProgress.
 */
public class SubmitRoadDetailActivity extends BaseActivity implements EmptyView {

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
    LinearLayout llNoData;
    FrameLayout flData;
    private LineAdapter lineAdapter;
    /**
     * Set once in initData from the intent extra, then read by both showRoadInfo and showRoadData,
     * which assume it is not null.
     */
    private SubmitRoadInfoBean.Data roadPointBean;
    /**
     * Created lazily in initView and dropped in onDestroy; this screen never calls it directly.
     */
    private EmptyPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.submit_road_detail_activity;
    }

    @Override
    protected void initStatusBar() {
        //黑色字体
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        // rlContent is the view adjusted for the status bar height, so this step depends on
        // rlContent already being bound when initStatusBar runs.
        StatusBarUtil.fitTitleBar(this, rlContent);
        //透明
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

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
        llNoData = (LinearLayout) findViewById(R.id.llNoData);
        flData = (FrameLayout) findViewById(R.id.fl_data);
        // The null check means a second initView call reuses the existing presenter instead of
        // building another one.
        if (presenter==null){
            presenter=new EmptyPresenter(this, this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The launching intent is expected to carry a SubmitRoadInfoBean.Data under the key
        // "submitRoad"; everything shown on this screen comes from it.
        roadPointBean = (SubmitRoadInfoBean.Data) getIntent().getSerializableExtra("submitRoad");
        showRoadData();
    }

    /**
     * Fills the header views from the road and the reviewing user. Optional values that are
     * missing either hide their view or leave the text empty, so stale layout text is never shown.
     */
    private void showRoadInfo() {

        SubmitRoadInfoBean.Data.Road road = roadPointBean.getRoad();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // The road's pic field holds a JSON array of strings, which is parsed into a list of photo
        // URLs; only the first URL is used below.
        ArrayList<String> photos = (ArrayList<String>) GsonUtils.getList(road.getPic(), listType);


        Glide.with(this)
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon))
                .load(photos == null || photos.isEmpty() ? null : photos.get(0))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        final int imageWidth = resource.getWidth();
                        final int imageHeight = resource.getHeight();
                        DisplayMetrics metric = getResources().getDisplayMetrics();
                        int width = metric.widthPixels; // 屏幕宽度（像素）
                        int height = metric.heightPixels; // 屏幕高度（像素）
                        // Scales the bitmap to the full screen width and keeps its aspect ratio.
                        // For example, a 1080x720 image on a 1440-pixel-wide screen gives scale
                        // 0.75 and a height of 720 / 0.75 = 960.
                        float scale = (float) imageWidth / width; //按屏幕宽度等比缩放
                        int finalheight = (int) (imageHeight / scale);
                        LogUtils.e(finalheight + "");
                        // Setting explicit LinearLayout params makes the view take exactly the
                        // computed size, so the header's height follows each photo's proportions.
                        ivVp.setLayoutParams(new LinearLayout.LayoutParams(width, finalheight));
                        ivVp.setImageBitmap(resource);
                    }
                });

        tvRoadName.setText(road.getName() == null ? "" : road.getName());
        tvRoadDistance.setText(TSUtils.doubleToString(road.getDistance()) + "km");
        tvRoadStartLocation.setText(road.getAreaName() == null ? "" : road.getAreaName());
        Glide.with(this)
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon))
                .load(roadPointBean.getReviewUser().getIcon())
                .into(ivUser);
        tvUserName.setText(road.getNickName() == null ? "" : road.getNickName());
        // Levels 1 to 5 each map to a fixed label. Any other non-null value sets empty text but
        // leaves the view visible, while null hides the view and keeps its layout space.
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
        // Risk has four labelled levels, 1 to 4; values outside that range also produce empty
        // text.
        if (road.getRisk() != null) {
            String danger = "";
            switch (road.getRisk()) {
                case 1:
                    danger = "无";
                    break;
                case 2:
                    danger = "低";
                    break;
                case 3:
                    danger = "中";
                    break;
                case 4:
                    danger = "高";
                    break;
            }
            tvErrorType.setText(danger);
        } else {
            tvErrorType.setVisibility(View.INVISIBLE);
        }

        // A zero duration hides the view. Otherwise unit 1 picks the hour label and any other unit
        // the day label, so duration 3 with unit 1 reads as 3 followed by the hour label.
        if (road.getDuration() != 0) {
            String durationUnit = "天";
            if (road.getDurationUnit() == 1) {
                durationUnit = "小时";
            }
            tvRidingTime.setText(road.getDuration() + durationUnit + "");
        } else {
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

        if (presenter != null) {
            presenter = null;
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


    /**
     * Builds the point list on the UI thread. Called from initData, which already runs there,
     * runOnUiThread executes the block right away.
     */
    public void showRoadData() {

        SubmitRoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDataView();
                showRoadInfo();

                List<MT_point> points = new ArrayList<>();
                // The new list holds the same MT_point objects as the bean, so the speed fields
                // set below also change the points stored in roadPointBean.
                points.addAll(roadPointBean.getPoints());
                // 限速从设置点起沿用到下一个取消点
                double speed = -1;
                for (int i = 0; i < points.size(); i++) {

                    MT_point mt_point = points.get(i);
                    // A setting point with a positive limit starts or replaces the active speed,
                    // and a cancel point clears it. A setting point whose limit is 0 or less
                    // changes nothing, so any earlier limit keeps running through it.
                    if (mt_point.type == Constant.SZ.intValue() && mt_point.pointAttr.getLimitSpeed() > 0) {
                        speed = mt_point.pointAttr.getLimitSpeed();
                    } else if (mt_point.type == Constant.FZ.intValue()) {
                        speed = -1;
                    }
                    // The check comes after the reset, so a cancel point itself gets no limit. For
                    // example, with types SZ(60), plain, FZ, plain, only the first two points are
                    // marked with 60.
                    if (speed != -1) {
                        points.get(i).limitSpeedType = 1;
                        points.get(i).limitSpeed = speed;
                    }
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(SubmitRoadDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                rvList.setLayoutManager(layoutManager);
                // A new adapter is created on each call, with the processed list; the list is not
                // updated in place afterwards.
                lineAdapter = new LineAdapter(SubmitRoadDetailActivity.this,points);
                rvList.setAdapter(lineAdapter);
            }
        });
    }

    /**
     * Shows the data container and removes the no-data layout (GONE), so the empty state takes up
     * no space.
     */
    public void showDataView(){
        SubmitRoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flData.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Both progress methods post to the UI thread, so presenter callbacks that come from worker
     * threads can still touch views.
     */
    @Override
    public void showProgress() {
        SubmitRoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
        SubmitRoadDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }

    /**
     * Inner class, so it can reach the activity's resources. Each row shows a 1-based number, the
     * point name and a summary line.
     */
    public class LineAdapter extends RecyclerView.Adapter<LineAdapter.ViewHolder> {
        private List<MT_point> datas;
        private Context context;
        public LineAdapter(Context context, List<MT_point> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public LineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied, so the row takes the RecyclerView's default item params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_item_layout, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull LineAdapter.ViewHolder holder, int position) {
            // The first row hides its upper connector and the last row hides its lower one, so the
            // dividers form one unbroken line that stops at both ends. A single-row list hides
            // both.
            holder.line_up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.line_down.setVisibility(position == datas.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            String pointDesc ="";
            MT_point point=datas.get(position);
            holder.tvPointName.setText(point.name);

            // A point of type Constant.DSS shows only the start label; no mileage, speed or danger
            // text is shown for it.
            if (point.type==Constant.DSS.intValue()){
                pointDesc ="起点";
            }else {
                // The other points always show their mileage in km. Speed advice and danger level
                // are added only when they are non-zero, each joined by four spaces.
                pointDesc="里程" + TSUtils.doubleToString(point.rallyMile) + "km";
                if (point.limitSpeed != 0) {
                    pointDesc = pointDesc + "    " + "建议速度" + point.limitSpeed + "以内";
                }
                if (point.danger != 0) {
                    pointDesc = pointDesc + "    " + point.danger + "级危险";
                }
            }

            holder.tvPointDesc.setText(pointDesc);
            // Rows are numbered by position, starting at 1, not by any id stored on the point.
            holder.tvNum.setText(position+1+"");
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Holds the views of one ts_item_layout row, looked up once when the holder is created
         * rather than on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final DividerView line_up;
            private final DividerView line_down;
            private final TextView tvPointName;
            private final TextView tvPointDesc;
            private final TextView tvNum;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                line_up = itemView.findViewById(R.id.line_up);
                line_down = itemView.findViewById(R.id.line_down);
                tvPointName = itemView.findViewById(R.id.tv_point_name);
                tvPointDesc = itemView.findViewById(R.id.tv_point_desc);
                tvNum = itemView.findViewById(R.id.tv_num);


            }
        }
    }
}
