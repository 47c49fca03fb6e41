/*
 * Lists the user's submitted roads page by page from a server call and shows an audit-status badge
 * on each row. A SmartRefreshLayout drives the paging: pull-to-refresh and onResume reload page 1,
 * and load-more asks for the next page only when the adapter holds a full set of 10 rows per page
 * requested so far. Each response is parsed into the shared data field and then applied to the
 * adapter on the UI thread. Page 1 replaces the list and later pages append to it. Tapping a row
 * opens the road's detail screen, and tapping a rejected row's badge shows the audit remark.
 */
package com.elberex.tianshu.library.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseFragment;
import com.elberex.tianshu.library.bean.res.SubmitListBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.SubmitRoadPointInfoActivity;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SubmitRoadFragment extends BaseFragment {

    private View view;
    RecyclerView rv;
    LinearLayout llNoData;
    SmartRefreshLayout lyPullRefresh;
    /**
     * One-based page index that is sent as pageNum. Load-more advances it, and refresh and
     * onResume reset it to 1.
     */
    private Integer pageSize = 1;
    private MainAdapter mMainAdapter;
    /**
     * The most recent parsed response. It holds only the last page fetched, not the accumulated
     * list shown in the adapter.
     */
    private SubmitListBean data;
    private String TAG = "SubmitRoadFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateView(ViewGroup container) {
        // initView must run after setView, because it looks up the list, empty-state and refresh
        // views inside the inflated view.
        view = setView(R.layout.local_fragment, container, false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 and resets the page counter.
        pageSize = 1;
        loadData(pageSize);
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
        llNoData = view.findViewById(R.id.llNoData);
        rv = view.findViewById(R.id.rv_list);
        lyPullRefresh = view.findViewById(R.id.ly_pull_refresh);
        initAdapter();
        lyPullRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A short page means the server has nothing more. For example, on page 2 the
                // adapter must hold 20 rows. With 17 rows, 17 < 2 * 10, so loading stops with the
                // no-more-data state instead of requesting page 3.
                if (mMainAdapter.getData().size() < pageSize * 10) {
                    lyPullRefresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The counter is advanced before the request is sent, so the value passed to
                // loadData is the page being fetched.
                pageSize = pageSize + 1;
                loadData(pageSize);

            }
        });
        lyPullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageSize = 1;
                loadData(1);
            }
        });
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMainAdapter = new MainAdapter();
        rv.setAdapter(mMainAdapter);


    }

    /**
     * Valid only after a request has succeeded, because data is assigned in onSuccess. It returns
     * the rows of the last page received.
     */
    public List<SubmitListBean.Data> getRoadData() {
        return data.getData();
    }

    public void loadData(Integer pageSize) {
        // The network check only shows a warning. The request below is still sent, and a real
        // failure ends up in onFailure.
        if (!NetWorkUtil.isNetworkAvailable(getActivity())){
            ToastUtil.getInstance(getActivity()).show("网络异常,请检查网络");
        }
        JsonObject object = new JsonObject();
        object.addProperty("pageNum", pageSize);
        // The fixed page size of 10 must match the 10 used by the load-more check in initView.
        object.addProperty("pageSize", 10);
        HttpUtils.getSubmitList(object.toString(), new BaseCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any exception from parsing or from the posted UI work setup is caught below
                    // and dropped, so the list keeps its previous contents.
                    data = GsonUtils.getBean(result, SubmitListBean.class);
                    if (getActivity() != null) {
                        // Views are changed only on the UI thread. The update is skipped when the
                        // fragment is no longer attached to an activity.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llNoData.setVisibility(View.GONE);
                                lyPullRefresh.setVisibility(View.VISIBLE);
                                // This pageSize is the method parameter, not the field. Page 1
                                // ends the refresh indicator and replaces the rows, while any
                                // other page ends load-more and appends.
                                if (pageSize == 1) {
                                    lyPullRefresh.finishRefresh();
                                    mMainAdapter.setNewData(data.getData());
                                } else {
                                    lyPullRefresh.finishLoadMore();
                                    mMainAdapter.addData(data.getData());
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both indicators are finished, because the callback does not know
                            // whether a refresh or a load-more started the request. The list is
                            // then swapped for the empty-state view.
                            lyPullRefresh.finishLoadMore();
                            lyPullRefresh.finishRefresh();
                            llNoData.setVisibility(View.VISIBLE);
                            lyPullRefresh.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

    }

    /**
     * Binds one submitted road per row and takes its text, colours and badge background from the
     * road's audit and line status.
     */
    public class MainAdapter extends BaseQuickAdapter<SubmitListBean.Data, BaseViewHolder> {

        public MainAdapter(List<SubmitListBean.Data> data) {
            super(R.layout.item_road_submit, data);
        }

        public MainAdapter() {
            super(R.layout.item_road_submit);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubmitListBean.Data data) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_info = (TextView) helper.getView(R.id.tv_info);
            TextView tv_submit_type = (TextView) helper.getView(R.id.tv_submit_type);
            // Audit status 1, 2 and 3 each get their own badge. Status 2 is split further by line
            // status, where 1 gets one badge and any other value gets another.
            if (data.getAuditStatus() == 1) {
                tv_submit_type.setText("审核中 ▶");
                tv_submit_type.setTextColor(getResources().getColor(R.color.yellow));
                tv_submit_type.setBackground(SubmitRoadFragment.this.getContext().getDrawable(R.drawable.submit_examine));
            } else if (data.getAuditStatus() == 2) {
                if (data.getLineStatus()==1){
                    tv_submit_type.setText("已上架 ▶");
                    tv_submit_type.setTextColor(getResources().getColor(R.color.black));
                    tv_submit_type.setBackground(SubmitRoadFragment.this.getContext().getDrawable(R.drawable.submit_pass));
                }else{
                    tv_submit_type.setText("未上架 ▶");
                    tv_submit_type.setTextColor(getResources().getColor(R.color.textColor2));
                    tv_submit_type.setBackground(SubmitRoadFragment.this.getContext().getDrawable(R.drawable.submit_un_hot));
                }
            } else if (data.getAuditStatus() == 3) {
                tv_submit_type.setText("未通过 ▶");
                tv_submit_type.setTextColor(getResources().getColor(R.color.white));
                tv_submit_type.setBackground(SubmitRoadFragment.this.getContext().getDrawable(R.drawable.submit_error));
            }
            tv_name.setText(data.getName());
            // The distance is formatted by TSUtils.doubleToString and followed by "km", then the
            // creation time is appended after a gap.
            tv_info.setText("公里数 " + TSUtils.doubleToString(data.getDistance()) + "km   " + data.getCreateTime());
            //点击跳转至详情页
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the road id and its line status through the
                    // bundle.
                    bundle.putLong("localRoadId", data.getId());
                    bundle.putInt("lineStatus",data.getLineStatus());
                    startActivity(SubmitRoadPointInfoActivity.class, bundle);
                }
            });
            tv_submit_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only status 3 reacts to a badge tap. It shows the server's audit remark in a
                    // single-button dialog whose callbacks do nothing.
                    if (data.getAuditStatus() == 3) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showConfimDialog("温馨提示", data.getAuditRemark(), "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                                        @Override
                                        public void confim() {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
