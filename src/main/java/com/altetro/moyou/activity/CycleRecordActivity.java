/*
 * Shows a user's ride history as a paged list under a header of ride totals, fetched from two HTTP
 * endpoints. setContentView builds the list and header, attaches listeners and calls
 * refreshlayout, which checks the network flag and then requests the totals and the first page.
 * Pull-to-refresh, load-more, the retry button and deletion all go through getCycleRecord, which
 * shares pageIndex, dataCount and cycleRecordList with them. cycleRecordList holds the same rows
 * as the adapter but without the header, so adapter position p is list index p - 1.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.CycleRecordAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CycleRecordEntity;
import com.altetro.moyou.bean.TrackCensusEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑行记录
 */
public class CycleRecordActivity extends BaseActivity {

    /**
     * Also added to each request label passed to Http3.
     */
    private final String TAG = "CycleRecordActivity";
    @BindView(R.id.cycle_imgLeft)
    ImageView imgLeft;//返回
    @BindView(R.id.cycleRecord_recyclerview)
    SlideRecyclerView cycleRecordRecyclerview;
    @BindView(R.id.cycleRecord_refresh)
    SmartRefreshLayout cycleRecordRefresh;
    @BindView(R.id.internet_refreshbtn)//刷新按钮
            Button internetRefreshbtn;
    @BindView(R.id.no_internetLL)
    LinearLayout noInternetLL;//无网络状态
    @BindView(R.id.emptyLL)//数据为空
            LinearLayout emptyLL;
    private String userId;
    private String token;
    /**
     * One-based page number sent to the server; step it only in onLoadmore and undo it in the
     * error callback.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Rows loaded so far, in adapter order but without the header row.
     */
    private List<CycleRecordEntity.DataBean> cycleRecordList;
    /**
     * Total record count reported by the last page response; onLoadmore compares it with
     * cycleRecordList.size() to decide whether another page exists.
     */
    private int dataCount;
    private CycleRecordAdapter cycleRecordAdapter;
    /**
     * Header text views filled by the totals response; they are found once in initView.
     */
    private TextViewBarlowCondensedMedium trackCenMile, trackCenNum, trackCenTime, trackCenAvSpeed;
    private View headerView;
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * initView must run before initListener and refreshlayout because both use the adapter and
     * header view it creates, and df must exist before any totals response is formatted.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activty_cyclerecord, false, -1);
        initView();
        initListener();
        df = new DecimalFormat("0.00");
        cycleRecordList = new ArrayList<>();
        refreshlayout(true);

    }

    /**
     * flag says whether to also fetch the first page; the page callback passes false so it
     * refreshes the panels and totals without requesting the page again in a loop.
     */
    private void refreshlayout(boolean flag) {
        if (NetBroadcastReceiver.netOk) {
            noInternetLL.setVisibility(View.GONE);
            emptyLL.setVisibility(View.GONE);
            // The header is taken off while offline and put back here once the network flag is set
            // again.
            cycleRecordAdapter.setHeaderView(headerView);
            getCycleRecordNum();
            if (flag) {
                getCycleRecord();
            }

        } else {
            noInternetLL.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
            cycleRecordAdapter.setHeaderView(null);

        }
    }

    /**
     * 骑行统计
     */
    private void getCycleRecordNum() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://app-gateway.example/api/v1/trail/census", jsonObject, TAG + "骑行统计", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String result, int id) {
                GlobalKt.log(TAG, "onResponse: 骑行统计==" + result);
                TrackCensusEntity trackCensusEntity = new Gson().fromJson(result, TrackCensusEntity.class);
                if (null != trackCensusEntity) {
                    String avgSpeed = trackCensusEntity.getAvgSpeed();  //平均速度
                    double mile = trackCensusEntity.getMile();
                    String finishTime = trackCensusEntity.getFinishTime();
                    String drivingTime = trackCensusEntity.getDrivingTime();//骑行时长
                    // The average speed arrives as a string and goes through BigDecimal so
                    // DecimalFormat "0.00" can round it, e.g. "12.3" becomes "12.30"; mile 5.0
                    // becomes "5.00".
                    BigDecimal bigDecimal = new BigDecimal(avgSpeed);
                    String avgSp = df.format(bigDecimal);
                    trackCenAvSpeed.setText(avgSp);
                    trackCenNum.setText(finishTime);
                    trackCenTime.setText(drivingTime);
                    trackCenMile.setText(df.format(mile));
                }
            }
        });
    }

    private void initListener() {
        cycleRecordRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with dataCount 23 and pageSize 10, pages 1, 2 and 3 give 23 rows, so
                // the fourth gesture ends with no-more-data instead of requesting page 4.
                if (cycleRecordList.size() >= dataCount) {
                    //没有更多数据
                    cycleRecordRefresh.finishLoadmoreWithNoMoreData();
                    return;
                }
                pageIndex++;

                getCycleRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 and turns load-more back on, since an earlier no-more-data
                // state would otherwise block it.
                cycleRecordList.clear();
                pageIndex = 1;
                getCycleRecord();
                cycleRecordRefresh.setEnableLoadmore(true);
                cycleRecordRefresh.resetNoMoreData();
            }
        });
        cycleRecordAdapter.setOnClickListener(new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int positon) {
                //跳转轨迹详情，位置0为列表头
                if (positon > 0) {
                    // Position 0 is the header, so adapter position 3 maps to cycleRecordList
                    // index 2.
                    String trailId = cycleRecordList.get(positon - 1).getId();
                    Intent intent = new Intent(CycleRecordActivity.this, TrackListDetailActivity.class);
                    intent.putExtra("trailId", trailId);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        userId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this, "token");
        cycleRecordRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        cycleRecordAdapter = new CycleRecordAdapter(this);
        cycleRecordRecyclerview.setAdapter(cycleRecordAdapter);
        cycleRecordRecyclerview.setOnSlideLeftListener(new SlideRecyclerView.OnSlideLeftListener() {
            @Override
            public void onClick(int position) {
                GlobalKt.log(TAG, "删除position==" + position);
                // Row 0 is the header and cannot be deleted; the dialog callback turns the adapter
                // position into a list index before calling deleteRecord.
                if (position >= 1) {
                    /**
                     * 删除之前历史轨迹
                     */
                    new InfoDialog(getActivity())
                            .show("提示", "是否删除该条记录", "返回", "删除", new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    deleteRecord(position - 1);
                                    return null;
                                }
                            }, null);

                }

            }
        });
        // Inflated without a parent so the adapter can host it as a header; the view is kept in
        // headerView so refreshlayout can add it again later.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_cyclerrecord_heard, null, false);
        trackCenMile = (TextViewBarlowCondensedMedium) view.findViewById(R.id.trackCen_mile);
        trackCenNum = (TextViewBarlowCondensedMedium) view.findViewById(R.id.trackCen_num);
        trackCenTime = (TextViewBarlowCondensedMedium) view.findViewById(R.id.trackCen_time);
        trackCenAvSpeed = (TextViewBarlowCondensedMedium) view.findViewById(R.id.trackCen_avSpeed);
        headerView = view;
        cycleRecordAdapter.setHeaderView(view);

    }

    /**
     * position is a list index, not an adapter position; indexes out of range are ignored without
     * a request.
     */
    private void deleteRecord(int position) {
        GlobalKt.log(TAG, "删除position=-=" + cycleRecordList.size() + "=" + position);
        if (null != cycleRecordList && cycleRecordList.size() > position && position >= 0) {
            String trailId = cycleRecordList.get(position).getId();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("trailId", trailId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress dialog is closed in both callbacks, after the destroyed check.
            showProgressDialog();
            Http3.httpPost("https://app-gateway.example/api/v1/trail/delete", jsonObject, TAG + "删除骑行记录", getActivity(), new HttpCallback() {
                @Override
                public void onResponse(String result, int id) throws JSONException {
                    super.onResponse(result, id);
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgressDialog();
                    // The row is removed from the list and from the adapter (index + 1 for the
                    // header). The list is then cleared and page 1 reloaded, so the screen is
                    // rebuilt from the server.
                    cycleRecordList.remove(position);
                    cycleRecordAdapter.removeIndexDatas(position + 1);
                    cycleRecordList.clear();
                    pageIndex = 1;
                    getCycleRecord();
                    cycleRecordRefresh.setEnableLoadmore(true);
                    cycleRecordRefresh.resetNoMoreData();

                }

                @Override
                public void onError(String result, String msg, int id) {
                    super.onError(result, msg, id);
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgressDialog();
                }
            });
        }


    }

    /**
     * 骑行历史
     */
    public void getCycleRecord() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://app-gateway.example/api/v1/trail/page", jsonObject, TAG + "骑行轨迹", getActivity(), new HttpCallback() {
            @Override
            public void onError(String result, String msg, int id) {
                super.onError(result, msg, id);
                // A response can arrive after the screen has closed; the views are not touched
                // then.
                if (getActivity().isDestroyed()) {
                    return;
                }
                GlobalKt.log(TAG, "onError: " + result);
                cycleRecordRefresh.finishRefresh(false);
                cycleRecordRefresh.finishLoadmore(false);
                // Steps the page number back so the next load-more asks for the same page again.
                pageIndex--;
                ToastUtils.showToasts(result);

            }

            @Override
            public void onResponse(String result, int id) {
                if (getActivity().isDestroyed()) {
                    return;
                }
                refreshlayout(false);
                GlobalKt.log(TAG, "骑行记录==" + result);

                CycleRecordEntity cycleRecordEntity = new Gson().fromJson(result, CycleRecordEntity.class);

                // Cases: no data or a zero count shows the empty panel. An empty page shows it
                // only on page 1. Page 1 replaces the list and adapter rows, later pages append.
                List<CycleRecordEntity.DataBean> data = cycleRecordEntity.getData();
                if (null != data) {
                    dataCount = cycleRecordEntity.getCount();
                    if (dataCount > 0) {
                        if (data.size() > 0) {
                            if (pageIndex == 1) {
                                cycleRecordList.clear();
                            }
                            cycleRecordList.addAll(data);
                            emptyLL.setVisibility(View.GONE);
                            if (pageIndex == 1) {
                                cycleRecordAdapter.setDatas(data);
                            } else {
                                cycleRecordAdapter.addDatas(data);
                            }
                        } else {
                            if (pageIndex == 1) {
                                emptyLL.setVisibility(View.VISIBLE);

                            }
                        }

                    } else {
                        emptyLL.setVisibility(View.VISIBLE);
                    }

                } else {
                    emptyLL.setVisibility(View.VISIBLE);

                }
                // One callback serves both refresh and load-more, so both finish calls are made to
                // end whichever gesture started the request.
                cycleRecordRefresh.finishRefresh(true);
                cycleRecordRefresh.finishLoadmore(true);
            }
        });
    }

    @OnClick({R.id.cycle_imgLeft, R.id.internet_refreshbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.cycle_imgLeft:
                finish();
                break;
            //刷新按钮
            case R.id.internet_refreshbtn:
                // The list is not cleared here; the page 1 response clears it before adding rows.
                pageIndex = 1;
                refreshlayout(true);
                break;

            default:
                break;

        }
    }
}
