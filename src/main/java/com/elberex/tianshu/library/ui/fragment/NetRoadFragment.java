/*
 * Lists roads fetched from the server in a pull-to-refresh RecyclerView and lets each row be
 * opened, deleted on the server, or downloaded into the local road tables. loadData parses the
 * list response into info and hands its data list to the adapter. Every row action then works by
 * row index into info.getData(), so info must hold the list being shown. A row's more button opens
 * a dialog: its download choice checks for a same-named local road and takes either the plain
 * download path or the overwrite path, and its delete choice confirms, calls the server and drops
 * the row. Both download paths fetch the road detail, save the road first, then save its points
 * tagged with the saved road id, and ask RoadActivity to refresh.
 */
package com.elberex.tianshu.library.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.base.BaseFragment;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.res.NetRoadBean;
import com.elberex.tianshu.library.bean.res.NetRoadDetailBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.NetRoadDetailActivity;
import com.elberex.tianshu.library.ui.RoadActivity;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.NetRoadMoreDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NetRoadFragment extends BaseFragment {

    private String TAG = "NetRoadFragment";
    private View view;
    SmartRefreshLayout lyPullRefresh;
    RecyclerView rv;

    /**
     * Last parsed list response; null until the first successful load, and the source that every
     * index-based row action reads from.
     */
    private NetRoadBean info;
    /**
     * Created in initAdapter; the request callbacks null-check it before pushing data.
     */
    private MainAdapter mMainAdapter;
    /**
     * Empty-state view, made visible only when the list request fails.
     */
    LinearLayout llNoData;

    /**
     * The lifecycle overrides from here to onDestroyView only forward to the superclass and add no
     * state of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        view = setView(R.layout.local_fragment, container, false);
        // Views are looked up and the adapter attached before loadData runs, because the request
        // callbacks write into lyPullRefresh, llNoData and the adapter.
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
        llNoData = view.findViewById(R.id.llNoData);
        rv = view.findViewById(R.id.rv_list);
        lyPullRefresh = view.findViewById(R.id.ly_pull_refresh);

        initAdapter();
        // A pull reruns the same full list request; there is no paging, so each refresh replaces
        // the whole list.
        lyPullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with no data; rows appear only after setNewData is called in a load callback.
        mMainAdapter = new MainAdapter();
        rv.setAdapter(mMainAdapter);
    }


    /**
     * Exposes the data list of the last successful response, the same list that was handed to the
     * adapter.
     */
    public List<NetRoadBean.Data> getRoadData() {
        return info.getData();
    }

    public void loadData() {
        // The request body is an empty JSON object, so no filter or page parameters are sent.
        HttpUtils.getNetRoadList(new JsonObject().toString(), new BaseCallback(getContext()) {
            @Override
            public void onSuccess(String result) {
                // info is replaced on the UI thread together with the adapter data, so index
                // lookups always match the rows shown; when detached it is replaced directly.
                final NetRoadBean bean = GsonUtils.getBean(result, NetRoadBean.class);
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            info = bean;
                            // Both finish calls are made so the indicator stops whichever gesture
                            // started the request.
                            lyPullRefresh.finishLoadMore();
                            lyPullRefresh.finishRefresh();
                            // Success hides the empty-state view and shows the list again, undoing
                            // an earlier failure.
                            llNoData.setVisibility(View.GONE);
                            lyPullRefresh.setVisibility(View.VISIBLE);
                            if (mMainAdapter != null) {
                                mMainAdapter.setNewData(info.getData());
                            }
                        }
                    });
                else
                    info = bean;
            }

            @Override
            public void onFailure(String message) {
                // On failure info and the adapter keep their previous contents; only the
                // visibility of the list and the empty-state view changes.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lyPullRefresh.finishLoadMore();
                            lyPullRefresh.finishRefresh();
                            llNoData.setVisibility(View.VISIBLE);
                            lyPullRefresh.setVisibility(View.GONE);
                        }
                    });
            }
        });
    }


    /**
     * index is the tapped row's adapter position and is used directly as an index into
     * info.getData() by every callback below.
     */
    private void showLocalMoreDialog(int index) {
        final NetRoadMoreDialog dialog = new NetRoadMoreDialog(getContext());
        dialog.setCallback(new NetRoadMoreDialog.NetMoreDialogCallback() {
            @Override
            public void roadDown() {
                // The match is by road name only, so any local road sharing the name counts as
                // existing, whatever its content.
                MT_local_road localRoadExist = TSDBTools.getLocalRoadExist(info.getData().get(index).getName());
                if (localRoadExist == null) {
                    downloadRoad(index);
                } else {
                    // a local road with the same name exists: ask before overwriting it
                    showConfimDialog("温馨提示", "本地有同名路书,是否覆盖本地路书？", "取消", "覆盖", true, new ConfirmDialog.CommDialogCallback() {
                        @Override
                        public void confim() {
                            downloadRoadRefresh(index);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void roadDel() {
                // Deletion asks for its own confirmation inside delNetRoad.
                delNetRoad(index);
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation, then deletes on the server by the row's id. The row is removed
     * locally only after the server reports success, so a failure leaves the list as it was and
     * shows the server message in a toast.
     */
    private void delNetRoad(int index) {
        showConfimDialog("温馨提示", "路线删除后，不可恢复", "取消", "确定删除", true, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {
                showProgressDialog();
                HttpUtils.delNetRoad(String.valueOf(info.getData().get(index).getId()), new BaseCallback(getActivity()) {
                    @Override
                    public void onSuccess(String result) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    // Removes by position, then redraws from the same list.
                                    // Example: with three rows and index 1, the middle road goes
                                    // and the former third row becomes index 1.
                                    info.getData().remove(index);
                                    if (mMainAdapter != null) {
                                        mMainAdapter.setNewData(info.getData());
                                    }
                                }
                            });
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance(getActivity()).show(message);
                                    dismissProgressDialog();
                                }
                            });
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Fetches the road detail for the tapped row and writes it as a new local road plus its
     * points, then reports the outcome in a dialog.
     */
    private void downloadRoad(int index) {
        showProgressDialog();
        HttpUtils.getNetRoadDetail(String.valueOf(info.getData().get(index).getId()), new BaseCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                NetRoadDetailBean bean = GsonUtils.getBean(result, NetRoadDetailBean.class);
                MT_local_road mt_local_road = new MT_local_road();
                // Road fields are copied from the detail response; distance fills both distance
                // and mile, and summary goes into remake.
                mt_local_road.createTime = (bean.getData().getCreateTime());
                mt_local_road.name = (bean.getData().getName());
                mt_local_road.risk = (bean.getData().getRisk());
                mt_local_road.difficulty = (bean.getData().getDifficulty());
                mt_local_road.distance = (bean.getData().getDistance());
                // Type is fixed at 3 in both download paths.
                mt_local_road.type = 3;
                // The creator is the current account id from TianshuManager.tsUserInfo, not the
                // server record's author.
                mt_local_road.creator = (TianshuManager.tsUserInfo.getAccountId());
                mt_local_road.latitude = (bean.getData().getLatitude());
                mt_local_road.longitude = (bean.getData().getLongitude());
                mt_local_road.mile = (bean.getData().getDistance());
                mt_local_road.remake = (bean.getData().getSummary());

                // The road must be saved before its points, because the returned record's _id is
                // what each point stores as roadId.
                MT_local_road mt_local_road1 = TSDBTools.saveLocalRoad(mt_local_road, getContext());

                List<MT_local_point> list = new ArrayList<>();
                // A null points list still saves the road with no points and is still reported as
                // a success.
                if (bean.getData().getPoints() != null) {


                    for (int i = 0; i < bean.getData().getPoints().size(); i++) {
                        MT_local_point mt_local_point = new MT_local_point();
                        // showName wins when present; TextUtils.isEmpty treats null and "" alike,
                        // so either falls back to name.
                        if (TextUtils.isEmpty(bean.getData().getPoints().get(i).showName)) {
                            mt_local_point.name = (bean.getData().getPoints().get(i).name);
                        } else {
                            mt_local_point.name = (bean.getData().getPoints().get(i).showName);
                        }
                        mt_local_point.rallyMile = (bean.getData().getPoints().get(i).rallyMile);
                        // The server's per-point mile becomes the local sectionDistance, while
                        // rallyMile keeps its name.
                        mt_local_point.sectionDistance = (bean.getData().getPoints().get(i).mile);
                        mt_local_point.type = (bean.getData().getPoints().get(i).type);
                        mt_local_point.altitude = (bean.getData().getPoints().get(i).altitude);
                        // The azimuth is stored in its text form via String.valueOf.
                        mt_local_point.azimuth = (String.valueOf(bean.getData().getPoints().get(i).azimuth));
                        mt_local_point.createTime = (bean.getData().getPoints().get(i).createTime);
                        mt_local_point.danger = (bean.getData().getPoints().get(i).danger);

                        // limitSpeed is set only when pointAttr is present; otherwise the field
                        // keeps its default.
                        if (bean.getData().getPoints().get(i).pointAttr != null)
                            mt_local_point.limitSpeed = (bean.getData().getPoints().get(i).pointAttr.getLimitSpeed());
                        // limitType becomes 1 for Constant.SZ and 2 for Constant.FZ; points of
                        // other types keep the default.
                        if (mt_local_point.type == Constant.SZ)
                            mt_local_point.limitType = (1);
                        if (mt_local_point.type == Constant.FZ)
                            mt_local_point.limitType = (2);

                        // server points are WGS-84; stored locally as GCJ-02
                        GPS gps = GPSUtils.gps84_To_Gcj02(bean.getData().getPoints().get(i).latitude, bean.getData().getPoints().get(i).longitude);
                        mt_local_point.latitude = (gps.getLat());
                        mt_local_point.longitude = (gps.getLon());
                        mt_local_point.roadId = (mt_local_road1._id);

                        list.add(mt_local_point);
                    }

                }

                // All points are saved in one call after the loop, in the server's order.
                TSDBTools.saveLocalRoadPoints(list);


                // The refresh hook runs after both saves, so the local list sees the road together
                // with its points.
                RoadActivity.localDataFresh();

                dismissProgressDialog();

                // The success dialog has an empty cancel label and empty callbacks; it only
                // informs.
                showConfimDialog("温馨提示", "路线下载成功", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                    @Override
                    public void confim() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // Nothing is written before the response is parsed, so a failed request leaves the
                // database unchanged.
                dismissProgressDialog();
                showConfimDialog("温馨提示", "路线下载失败,请稍后重试", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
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

    /**
     * Same mapping as downloadRoad, for the overwrite case. It differs by deleting the same-named
     * local road first, reusing its _id, passing mContext to the save, and setting creater on each
     * point.
     */
    private void downloadRoadRefresh(int index) {
        showProgressDialog();
        HttpUtils.getNetRoadDetail(String.valueOf(info.getData().get(index).getId()), new BaseCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                NetRoadDetailBean bean = GsonUtils.getBean(result, NetRoadDetailBean.class);
                // replace the existing local road, keeping its id
                MT_local_road localRoadExist = TSDBTools.getLocalRoadExist(info.getData().get(index).getName());
                // The old road is deleted before the new save so that the reused _id is free.
                TSDBTools.delLocalRoad(localRoadExist._id);

                MT_local_road mt_local_road = new MT_local_road();
                mt_local_road._id = localRoadExist._id;
                mt_local_road.createTime = (bean.getData().getCreateTime());
                mt_local_road.name = (bean.getData().getName());
                mt_local_road.risk = (bean.getData().getRisk());
                mt_local_road.difficulty = (bean.getData().getDifficulty());
                mt_local_road.distance = (bean.getData().getDistance());
                mt_local_road.type = 3;
                mt_local_road.creator = (TianshuManager.tsUserInfo.getAccountId());
                mt_local_road.latitude = (bean.getData().getLatitude());
                mt_local_road.longitude = (bean.getData().getLongitude());
                mt_local_road.mile = (bean.getData().getDistance());
                mt_local_road.remake = (bean.getData().getSummary());

                MT_local_road mt_local_road1 = TSDBTools.saveLocalRoad(mt_local_road, mContext);

                List<MT_local_point> list = new ArrayList<>();
                if (bean.getData().getPoints() != null) {


                    for (int i = 0; i < bean.getData().getPoints().size(); i++) {
                        MT_local_point mt_local_point = new MT_local_point();
                        if (TextUtils.isEmpty(bean.getData().getPoints().get(i).showName)) {
                            mt_local_point.name = (bean.getData().getPoints().get(i).name);
                        } else {
                            mt_local_point.name = (bean.getData().getPoints().get(i).showName);
                        }
                        // Only this path fills creater on the points, with the current account id.
                        mt_local_point.creater = TianshuManager.tsUserInfo.getAccountId();
                        mt_local_point.rallyMile = (bean.getData().getPoints().get(i).rallyMile);
                        mt_local_point.type = (bean.getData().getPoints().get(i).type);
                        mt_local_point.altitude = (bean.getData().getPoints().get(i).altitude);
                        mt_local_point.sectionDistance = (bean.getData().getPoints().get(i).mile);
                        mt_local_point.azimuth = (String.valueOf(bean.getData().getPoints().get(i).azimuth));
                        mt_local_point.createTime = (bean.getData().getPoints().get(i).createTime);
                        mt_local_point.danger = (bean.getData().getPoints().get(i).danger);
                        if (bean.getData().getPoints().get(i).pointAttr != null)
                            mt_local_point.limitSpeed = (bean.getData().getPoints().get(i).pointAttr.getLimitSpeed());
                        if (mt_local_point.type == Constant.SZ)
                            mt_local_point.limitType = (1);
                        if (mt_local_point.type == Constant.FZ)
                            mt_local_point.limitType = (2);

                        // server points are WGS-84; stored locally as GCJ-02
                        GPS gps = GPSUtils.gps84_To_Gcj02(bean.getData().getPoints().get(i).getLatitude(), bean.getData().getPoints().get(i).getLongitude());
                        mt_local_point.latitude = (gps.getLat());
                        mt_local_point.longitude = (gps.getLon());
                        // Points are tied to the reused id, so they attach under the same id the
                        // replaced road had.
                        mt_local_point.roadId = (mt_local_road1._id);

                        list.add(mt_local_point);
                    }

                }

                TSDBTools.saveLocalRoadPoints(list);


                RoadActivity.localDataFresh();

                dismissProgressDialog();

                showConfimDialog("温馨提示", "路线下载成功", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                    @Override
                    public void confim() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showConfimDialog("温馨提示", "路线下载失败,请稍后重试", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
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

    /**
     * Row adapter for the server list. Rows use item_road_info, and data arrives through
     * setNewData from loadData and delNetRoad.
     */
    public class MainAdapter extends BaseQuickAdapter<NetRoadBean.Data, BaseViewHolder> {

        public MainAdapter(List<NetRoadBean.Data> data) {
            super(R.layout.item_road_info, data);
        }

        public MainAdapter() {
            super(R.layout.item_road_info);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NetRoadBean.Data data) {
            ImageView mImageView = helper.getView(R.id.iv_icon);
            TextView mTextView = helper.getView(R.id.tv_name);
            TextView mTvInfo = helper.getView(R.id.tv_info);

            RelativeLayout buttonMore = helper.getView(R.id.bt_more);

            mTextView.setText(data.getName());
            // The info line is "公里数 " (kilometres), then the distance as formatted by
            // TSUtils.doubleToString, then "km", three spaces, and the server's createTime string
            // as given.
            mTvInfo.setText("公里数 " + TSUtils.doubleToString(data.getDistance()) + "km   " + data.getCreateTime());


            buttonMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time rather than captured
                    // during binding, so it follows rows that have shifted after a delete.
                    showLocalMoreDialog(helper.getPosition());
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The bundle key is localRoadId, but the value is the server road's id taken
                    // from the list row.
                    bundle.putLong("localRoadId", data.getId());

                    startActivity(NetRoadDetailActivity.class, bundle);
                }
            });


        }
    }

}
