/*
 * Shows the locally stored road books from the database in a list and runs each row's actions:
 * open detail, submit for review, upload to the cloud, rename, copy and delete. initView wires the
 * views once from onCreateView, and loadData fills them; loadData runs on every onResume, on
 * pull-to-refresh, and whenever a dialog action calls onResume after changing the database. The
 * cloud upload is a two-step chain. checkExists asks the server for a road with the same name, and
 * uploadRoad then builds an UploadRoadBeanReq from the road and its points. When a match exists,
 * the request carries that road's id. The progress dialog opened by checkExists stays up across
 * both steps and closes in whichever callback ends the chain.
 */
package com.elberex.tianshu.library.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.elberex.tianshu.library.bean.req.UploadRoadBeanReq;
import com.elberex.tianshu.library.bean.res.ExistNetBean;
import com.elberex.tianshu.library.bean.res.ExistRoadSubmitBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.MakeRoadActivity;
import com.elberex.tianshu.library.ui.MakeRoadDetailActivity;
import com.elberex.tianshu.library.ui.RoadActivity;
import com.elberex.tianshu.library.ui.SubmitActivity;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.LocalMoreDialog;
import com.elberex.tianshu.library.widget.SaveRoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LocalRoadFragment extends BaseFragment {

    private String TAG = "LocalRoadFragment";
    /**
     * These views are looked up in initView during onCreateView, so they are set before onResume's
     * loadData touches them.
     */
    SmartRefreshLayout lyPullRefresh;
    RecyclerView rv;
    RelativeLayout btNoDataCreatRoad;
    private View view;
    private MainAdapter mMainAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onCreateView(ViewGroup container) {

        // The inflated root must be stored before initView, because every findViewById there
        // searches inside it.
        view = setView(R.layout.local_fragment, container, false);

        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list show roads made or edited in MakeRoadActivity
        // or MakeRoadDetailActivity after returning from them.
        loadData();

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
        rv = view.findViewById(R.id.rv_list);
        lyPullRefresh = view.findViewById(R.id.ly_pull_refresh);
        btNoDataCreatRoad = view.findViewById(R.id.bt_no_data_creat_road);
        initAdapter();
        // A pull gesture re-runs loadData, and loadData always calls finishRefresh, so the spinner
        // stops even when no roads are found.
        lyPullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        btNoDataCreatRoad.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The empty-state button asks for confirmation first; only confirming
                        // creates and saves a new road record.
                        showConfimDialog("提示", "制作路线", "取消"
                                , "开始制作", true, new ConfirmDialog.CommDialogCallback() {
                                    @Override
                                    public void confim() {

                                        // The new road starts blank: createTime and updateTime
                                        // both hold the current time, duration is 0, creator is
                                        // the signed-in account and type is RIDING_START.
                                        MT_local_road localRoad = new MT_local_road();
                                        localRoad.createTime = TimeUtils.getCurDataTime();
                                        localRoad.updateTime = TimeUtils.getCurDataTime();
                                        localRoad.duration = 0L;
                                        localRoad.creator = TianshuManager.tsUserInfo.getAccountId();
                                        localRoad.type = Constant.RIDING_START;
                                        MT_local_road mt_local_road = TSDBTools.saveLocalRoad(localRoad, getActivity());
                                        // Navigation happens only if the save returned a record.
                                        // Its generated _id is passed under "localRoadId", the
                                        // same key the detail and submit screens receive.
                                        if (mt_local_road != null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putLong("localRoadId", mt_local_road._id);
                                            startActivity(MakeRoadActivity.class, bundle);
                                        }

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }
                }
        );
    }

    private void initAdapter() {

        // The adapter is created without data and is filled later by setNewData in loadData.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMainAdapter = new MainAdapter();
        rv.setAdapter(mMainAdapter);
    }


    public void loadData() {
        // The database read runs on the calling thread, and only the view changes are posted to
        // the UI thread. A null result and an empty result are handled the same way.
        List<MT_local_road> mtLocalRoads = TSDBTools.getLocalRoad();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mtLocalRoads == null || mtLocalRoads.size() == 0) {
                    lyPullRefresh.setVisibility(View.GONE);
                    btNoDataCreatRoad.setVisibility(View.VISIBLE);
                } else {
                    // When roads exist, the list is shown in place of the create button and the
                    // adapter's data is replaced wholesale. In the empty branch the adapter keeps
                    // its old rows but they are hidden.
                    btNoDataCreatRoad.setVisibility(View.GONE);
                    lyPullRefresh.setVisibility(View.VISIBLE);
                    mMainAdapter.setNewData(mtLocalRoads);
                }
                lyPullRefresh.finishRefresh();
            }


        });
    }


    /**
     * Each row binds one MT_local_road to the item_road_info layout.
     */
    public class MainAdapter extends BaseQuickAdapter<MT_local_road, BaseViewHolder> {

        public MainAdapter(List<MT_local_road> data) {
            super(R.layout.item_road_info, data);
        }

        public MainAdapter() {
            super(R.layout.item_road_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, MT_local_road road) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvInfo = helper.getView(R.id.tv_info);
            RelativeLayout btMore = helper.getView(R.id.bt_more);

            tvName.setText(road.name);

            // The info line is the label, the distance formatted by TSUtils.doubleToString with
            // "km", three spaces, then createTime. For example, a road of distance 12.5 created at
            // time T reads as the label, the formatted 12.5, "km   " and T.
            tvInfo.setText("公里数 " + TSUtils.doubleToString(road.distance) + "km" + "   " + road.createTime);

            // Listeners are set again on every bind because rows are recycled; each closure
            // captures the road bound in this pass.
            btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLocalMoreDialog(road);
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("localRoadId", road._id);
                    startActivity(MakeRoadDetailActivity.class, bundle);
                }
            });

        }
    }


    /**
     * Bottom sheet of per-road actions. Rename and delete dismiss the sheet before opening their
     * own dialog, while submit, upload and copy leave it showing.
     */
    private void showLocalMoreDialog(MT_local_road data) {
        LocalMoreDialog bottomDialog = new LocalMoreDialog(getContext());
        bottomDialog.setCallback(new LocalMoreDialog.RoadMoreDialogCallback() {
            @Override
            public void roadSubmit() {
                getExistRoadSubmit(data);
            }

            @Override
            public void roadUpload() {
                checkExists(data);
            }

            @Override
            public void roadReName() {
                bottomDialog.dismiss();
                showSaveRoadDIalog("重命名", null, data);
            }

            @Override
            public void roadCopy() {
                showCopyRoadDIalog("新路书命名", null, data);
            }

            @Override
            public void roadDel() {
                bottomDialog.dismiss();
                showDelRoadDialog(data);
            }
        });
        bottomDialog.show();
    }

    /**
     * Asks the server whether a road of this name is already under review, with an empty dirName.
     * A result of 1 blocks resubmission with a notice, and any other value opens SubmitActivity.
     */
    private void getExistRoadSubmit(MT_local_road data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dirName", "");
        jsonObject.addProperty("name", data.name);
        HttpUtils.existSubmitRoad(jsonObject.toString(), new BaseCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                ExistRoadSubmitBean existRoadSubmitBean = GsonUtils.getBean(result, ExistRoadSubmitBean.class);
                if (existRoadSubmitBean.getData() == 1) {
                    showConfimDialog("当前路书正在审核中，请勿重新提交审核！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("localRoadId", data._id);
                    startActivity(SubmitActivity.class, bundle);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed check does not block submission; it opens SubmitActivity just as a
                // negative answer would.
                Bundle bundle = new Bundle();
                bundle.putLong("localRoadId", data._id);
                startActivity(SubmitActivity.class, bundle);
            }
        });
    }

    /**
     * The progress dialog shown here is closed by the failure branch, by the overwrite prompt
     * before it appears, or by uploadRoad's callbacks when the upload goes ahead directly.
     */
    private void checkExists(MT_local_road data) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dirName", "");
        jsonObject.addProperty("name", data.name);
        HttpUtils.getNetRoadExists(jsonObject.toString(), new BaseCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {

                ExistNetBean existNetBean = GsonUtils.getBean(result, ExistNetBean.class);
                // Non-null data means the cloud already has a road with this name. Its id is
                // reused in uploadRoad, so the upload targets that record instead of creating
                // another.
                if (existNetBean.getData() != null) {
                    if (getActivity() != null) {
                        // The prompt is posted to the UI thread and skipped entirely when the
                        // fragment has no activity. Cancelling it leaves the road un-uploaded with
                        // the progress dialog already closed.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showConfimDialog("温馨提示", "本地有同名路书,是否覆盖本地路书？", "取消"
                                        , "覆盖", true, new ConfirmDialog.CommDialogCallback() {
                                            @Override
                                            public void confim() {
                                                uploadRoad(data, existNetBean);
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                            }
                        });
                    }
                } else {
                    // With no match, the upload proceeds at once, and the request gets no id.
                    uploadRoad(data, existNetBean);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.getInstance(getContext()).show("网络异常，请稍后再试");
                dismissProgressDialog();
            }
        });
    }

    private void uploadRoad(MT_local_road data, ExistNetBean existNetBean) {
        // All of the road's points are sent, while the marker points are used only for their count
        // as checkinPointNum.
        List<MT_local_point> points = TSDBTools.getPointByLocalRoadId(data._id);
        List<MT_local_point> markerPoints = TSDBTools.getMarkerPointByLocalRoadId(data._id);
        UploadRoadBeanReq uploadRoadBeanReq = new UploadRoadBeanReq();
        // The id is set only for an existing cloud road; otherwise the request carries no id.
        if (existNetBean.getData() != null) {
            uploadRoadBeanReq.setId(existNetBean.getData().getId());
        }
        uploadRoadBeanReq.setCheckinPointNum(markerPoints.size());
        uploadRoadBeanReq.setCreateTime(data.createTime);
        uploadRoadBeanReq.setDistance(data.distance);
        uploadRoadBeanReq.setDirName("");
        // The road's position is its first point, converted from GCJ-02 to WGS-84
        if (!points.isEmpty()) {
            GPS gps = GPSUtils.gcj_To_Gps84(points.get(0).latitude, points.get(0).longitude);
            uploadRoadBeanReq.setLatitude(gps.getLat());
            uploadRoadBeanReq.setLongitude(gps.getLon());
        }
        uploadRoadBeanReq.setName(data.name);
        uploadRoadBeanReq.setNavDistance(data.distance);
        uploadRoadBeanReq.setNickName(TianshuManager.tsUserInfo.getNickName());
        // Risk and difficulty are fixed at 1, and the file name and content are sent empty.
        uploadRoadBeanReq.setRisk(1);
        uploadRoadBeanReq.setDifficulty(1);
        uploadRoadBeanReq.setCurFtpFileName("");
        uploadRoadBeanReq.setContent("");
        List<UploadRoadBeanReq.Points> pointsList = new ArrayList<>();
        for(int i=0;i<points.size();i++) {
            MT_local_point point = points.get(i);
            UploadRoadBeanReq.Points pots = new UploadRoadBeanReq.Points();
            pots.setAltitude(point.altitude);
            pots.setAzimuth(point.azimuth);
            pots.setCreateTime(point.createTime);
            pots.setDanger(point.danger);
            // Each point gets the same coordinate conversion as the first point above.
            GPS g = GPSUtils.gcj_To_Gps84(point.latitude, point.longitude);
            pots.setLatitude(g.getLat());
            pots.setLongitude(g.getLon());
            // mile comes from sectionDistance and rallyMile is copied as is.
            pots.setMile(point.sectionDistance);
            pots.setRallyMile(point.rallyMile);
            pots.setName(point.name);
            // The number is the list index, so points are numbered from 0 in the order
            // getPointByLocalRoadId returned them.
            pots.setNumber(i);
            pots.setShowName(point.name);
            pots.setType(point.type);
            pots.setLimitSpeed(point.limitSpeed);
            UploadRoadBeanReq.Points.Remark remark = new UploadRoadBeanReq.Points.Remark();
            // The remark repeats rallyMile as text; a rallyMile of 3.5 becomes "3.5". It also
            // links back to the local point and road ids.
            remark.setContent("" + point.rallyMile);
            remark.setCreateTime(point.createTime);
            remark.setPointId(point._id);
            remark.setRoadId(data._id);
            pots.setRemark(remark);
            pointsList.add(pots);
        }
        uploadRoadBeanReq.setPoints(pointsList);
        HttpUtils.uploadRoad(GsonUtils.getJson(uploadRoadBeanReq), new BaseCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                // The toast is posted to the UI thread only while an activity is attached, but the
                // progress dialog is dismissed and RoadActivity.netDataFresh is called either way.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(getContext()).show("上传云端路书成功！");
                        }
                    });
                }
                dismissProgressDialog();
                RoadActivity.netDataFresh();
            }

            @Override
            public void onFailure(String error) {
                dismissProgressDialog();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(getContext()).show("网络异常，请稍后再试");
                        }
                    });
                }
            }
        });
    }

    private void showDelRoadDialog(MT_local_road data) {
        showConfimDialog("温馨提示", "路线删除后，不可恢复", "取消"
                , "确定删除", true, new ConfirmDialog.CommDialogCallback() {
                    @Override
                    public void confim() {
                        // The delete runs synchronously on this thread, so the list reload
                        // triggered through onResume already sees the road gone.
                        showProgressDialog();
                        TSDBTools.delLocalRoad(data._id);
                        onResume();
                        dismissProgressDialog();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    private void showCopyRoadDIalog(String title, String msg, MT_local_road road) {
        SaveRoadDialog inputDialog1 = new SaveRoadDialog(getContext());
        inputDialog1.setCallback(new SaveRoadDialog.InputDialogCallback() {
            @Override
            public void cancel(String input) {
                inputDialog1.dismiss();
            }

            @Override
            public void ok(String input) {
                showProgressDialog();
                // Confirming the copy waits 1000 ms on a Handler tied to the looper of the thread
                // that calls ok. It then copies the road, reloads the list and closes the progress
                // dialog, which stays visible for at least that second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        backRoadData(input, road);
                        onResume();
                        dismissProgressDialog();
                    }
                }, 1000);
            }
        });
        inputDialog1.show(title, msg, "", "");
    }

    private void showSaveRoadDIalog(String title, String msg, MT_local_road road) {
        SaveRoadDialog inputDialog1 = new SaveRoadDialog(getContext());
        inputDialog1.setCallback(new SaveRoadDialog.InputDialogCallback() {
            @Override
            public void cancel(String input) {
                inputDialog1.dismiss();
            }

            @Override
            public void ok(String input) {
                // Rename changes the adapter's own road object in place, saves it and reloads the
                // list; the input is stored as given, including an empty string.
                road.name = input;
                TSDBTools.saveOrUpdateLocalRoad(road);
                onResume();
            }
        });
        inputDialog1.show(title, msg, "", "");
    }


    private void showConfimDialog(String msg) {
        // This is a one-button notice, with empty cancel text, "确定" as the only action and false
        // as the flag.
        showConfimDialog("温馨提示", msg, "", "确定", false, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {

            }

            @Override
            public void cancel() {

            }
        });

    }


    /**
     * Copies a road and all its points under the new name n. The passed road object itself is
     * reused, so after the call it holds the copy's name, createTime and cleared _id. updateTime
     * is kept from the source. For example, a road with _id 7 and three points is saved with _id
     * null and comes back with a new id, such as 12. The three points are then saved with _id null
     * and roadId 12, so the rows of road 7 are left unchanged.
     */
    public void backRoadData(String n, MT_local_road mtLocalRoad) {

        // The points must be read while _id still holds the source road's id; clearing it first
        // would lose the lookup key.
        List<MT_local_point> mtLocalPoints = TSDBTools.getPointByLocalRoadId(mtLocalRoad._id);
        mtLocalRoad._id = null;
        mtLocalRoad.name = n;
        mtLocalRoad.createTime = TimeUtils.getCurDataTime();
        // saveLocalRoad must return a record here, since its _id becomes every copied point's
        // roadId.
        MT_local_road mt_local_road = TSDBTools.saveLocalRoad(mtLocalRoad, getActivity());
        for (int i = 0; i < mtLocalPoints.size(); i++) {
            // Each point's _id is cleared before saveLocalRoadPoints, the same way the road's id
            // was cleared before its save.
            mtLocalPoints.get(i)._id = null;
            mtLocalPoints.get(i).roadId = mt_local_road._id;
        }
        TSDBTools.saveLocalRoadPoints(mtLocalPoints);
    }

}
