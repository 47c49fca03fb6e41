/*
 * Shows a screen of riding totals above a paged, pull-to-refresh list of riding records. initData
 * starts two separate HttpUtils requests, one for the statistics block and one for the first page
 * of records. Each response is parsed with GsonUtils and applied to the views inside
 * runOnUiThread. The pageSize field is shared by the refresh and load-more listeners and the
 * record callbacks; it holds the number of the last page asked for, with ten records per page.
 * Tapping a record opens RidingDetailActivity with that record's id.
 */
package com.elberex.tianshu.library.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.res.MyRidingBean;
import com.elberex.tianshu.library.bean.res.MyRidingStatBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.presenter.MyRidingPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.MyRidingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyRidingActivity extends BaseActivity implements MyRidingView {

    ImageView btBack;
    RelativeLayout titleBar;
    RelativeLayout rlContent;
    TextView tvRidingNum;
    TextView tvRidingTotalMile;
    TextView tvRidingTime;
    TextView tvRidingTopAvSpeed;
    TextView tvRidingTopMile;
    TextView tvRidingMaxTime;
    LinearLayout rvTitle;
    RecyclerView rvList;
    LinearLayout llNoData;
    CardView cardView;
    SmartRefreshLayout lyPullRefresh;

    private MainAdapter mMainAdapter;

    private MyRidingPresenter presenter;

    /**
     * Number of the last requested page, sent as pageNum. It starts at 1, is reset to 1 on
     * refresh, is raised by load-more and is lowered again when a later page fails.
     */
    private Integer pageSize = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.my_riding_activity;
    }

    /**
     * Adjusts the status bar through StatusBarUtil and fits rlContent to it before the base class
     * runs its own status bar setup.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btBack = (ImageView) findViewById(R.id.bt_back);
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        tvRidingNum = (TextView) findViewById(R.id.tv_riding_num);
        tvRidingTotalMile = (TextView) findViewById(R.id.tv_riding_totalMile);
        tvRidingTime = (TextView) findViewById(R.id.tv_riding_time);
        tvRidingTopAvSpeed = (TextView) findViewById(R.id.tv_riding_top_av_speed);
        tvRidingTopMile = (TextView) findViewById(R.id.tv_riding_top_mile);
        tvRidingMaxTime = (TextView) findViewById(R.id.tv_riding_max_time);
        rvTitle = (LinearLayout) findViewById(R.id.rv_title);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        lyPullRefresh = (SmartRefreshLayout) findViewById(R.id.ly_pull_refresh);
        llNoData = (LinearLayout) findViewById(R.id.llNoData);
        initAdapter();
        // The presenter is created only when absent, so a repeated initView keeps the same
        // instance; onDestroy drops the reference.
        if (presenter == null) {
            presenter = new MyRidingPresenter(this, this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lyPullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts paging, so the next load-more counts from page 1, and the
                // page-1 success path replaces the adapter data instead of appending to it.
                pageSize = 1;
                getRecordData(1);
            }
        });
        lyPullRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Fewer items than a full set of pages means there is nothing more to load
                if (mMainAdapter.getData().size() < pageSize * 10) {
                    lyPullRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    // Example: on page 2 with 20 rows loaded, 20 is not below 2*10, so page 3 is
                    // requested. With 17 rows the footer switches to no-more-data and no request
                    // is made.
                    pageSize += 1;
                    getRecordData(pageSize);
                }
            }
        });
        // This listener can only be set after initAdapter has created mMainAdapter. The clicked
        // row's record id goes to the detail screen under the key ridingId.
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("ridingId", ((MyRidingBean.Data.Records) adapter.getData().get(position)).getId());
                startActivity(RidingDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The two requests run independently and their callbacks update separate views, so the
        // order in which they finish does not matter.
        getStat();
        getRecordData(1);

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

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mMainAdapter = new MainAdapter();
        rvList.setAdapter(mMainAdapter);
    }

    /**
     * Binds each record into the item_my_rank_info layout. Rows arrive later through setNewData or
     * addData in getRecordData.
     */
    public class MainAdapter extends BaseQuickAdapter<MyRidingBean.Data.Records, BaseViewHolder> {

        public MainAdapter(List<MyRidingBean.Data.Records> data) {
            super(R.layout.item_my_rank_info, data);
        }

        public MainAdapter() {
            super(R.layout.item_my_rank_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyRidingBean.Data.Records data) {
            TextView tvType = helper.getView(R.id.tv_type);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvMile = helper.getView(R.id.tv_mile);
            TextView tvRidingTime = helper.getView(R.id.tv_riding_time);
            // Type 1 gets the first label; any other value gets the second.
            tvType.setText(data.getType() == 1 ? "自由骑行" : "路线骑行");
            tvTime.setText(data.getStartTime());
            tvMile.setText(TSUtils.doubleToString(data.getDistance()));
            // Duration arrives in seconds and is turned into display text by TimeUtils. Distance
            // goes through TSUtils.doubleToString, like the summary totals.
            tvRidingTime.setText(TimeUtils.convertSecondsToTime(data.getDuration()));
        }
    }


    /**
     * Requests the aggregate statistics with an empty request body and fills the six summary text
     * views from the parsed data.
     */
    private void getStat() {
        HttpUtils.getRideStat("", new BaseCallback(this) {
            @Override
            public void onSuccess(String response) {
                final MyRidingStatBean ridingStatBean = GsonUtils.getBean(response, MyRidingStatBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvRidingNum.setText(ridingStatBean.getData().getNum() + "");
                        tvRidingTotalMile.setText(TSUtils.doubleToString(ridingStatBean.getData().getTotalDistance()));
                        // Total and longest duration are written only when present; otherwise
                        // those views keep whatever text they already had.
                        if (ridingStatBean.getData().getTotalDuration() != null) {
                            tvRidingTime.setText(TimeUtils.convertSecondsToTime(ridingStatBean.getData().getTotalDuration()) + "");
                        }
                        if (ridingStatBean.getData().getMaxDuration() != null) {
                            tvRidingMaxTime.setText(TimeUtils.convertSecondsToTime(ridingStatBean.getData().getMaxDuration()) + "");
                        }
                        tvRidingTopMile.setText(TSUtils.doubleToString(ridingStatBean.getData().getMaxDistance()));
                        tvRidingTopAvSpeed.setText(ridingStatBean.getData().getAvgSpeed() + "");
                    }
                });
            }


            @Override
            public void onFailure(String message) {
                // A failed statistics request changes no view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of ten records. The parameter is the page number and shadows the pageSize
     * field, so the callbacks see the page this call asked for even if the field changes in the
     * meantime.
     */
    public void getRecordData(final int pageSize) {
        // Without a network only a toast is shown, and execution continues to the request below.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.getInstance(this).show("网络异常,请检查网络");
        }
        // Both callbacks hide the progress view shown here.
        showProgress();
        JsonObject object = new JsonObject();
        object.addProperty("pageNum", pageSize);
        object.addProperty("pageSize", 10);
        HttpUtils.getRideRecord(object.toString(), new BaseCallback(this) {
                    @Override
                    public void onSuccess(String response) {
                        final MyRidingBean ridingBean = GsonUtils.getBean(response, MyRidingBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // Page 1 replaces the list and ends the refresh animation; later
                                // pages append to the list and end the load-more footer.
                                if (pageSize == 1) {
                                    lyPullRefresh.finishRefresh();
                                    mMainAdapter.setNewData(ridingBean.getData().getRecords());
                                } else {
                                    lyPullRefresh.finishLoadMore();
                                    mMainAdapter.addData(ridingBean.getData().getRecords());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // Both finish calls are made because the failed request may have
                                // come from either pull-to-refresh or load-more.
                                lyPullRefresh.finishLoadMore();
                                lyPullRefresh.finishRefresh();
                                // A failed first page swaps the list area for the empty-state
                                // view; a failed later page keeps the rows already shown.
                                if (pageSize == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    lyPullRefresh.setVisibility(View.GONE);
                                } else {
                                    // Rolls the shared counter back to the page before this one,
                                    // so the next load-more asks for the failed page again. A
                                    // failure on page 3 leaves the field at 2 with 20 rows shown;
                                    // 20 is not below 2*10, so load-more requests page 3 again.
                                    MyRidingActivity.this.pageSize = pageSize - 1;
                                }
                            }
                        });
                    }
                }
        );
    }


    /**
     * Wrapped in runOnUiThread so that callers on any thread can use it; on the main thread the
     * Runnable runs immediately.
     */
    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    /**
     * Uses the same thread handling as showProgress, so getRecordData's callbacks can call it from
     * inside their own Runnables.
     */
    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }
}
