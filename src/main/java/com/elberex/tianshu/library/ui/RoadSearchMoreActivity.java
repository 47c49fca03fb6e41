/*
 * Lists road books (路书) whose names match a search text, drawn from one of three sources picked by
 * the intent's "type" extra: the local database, the cloud list, or the user's submitted roads.
 * initView binds the views and reads the "type" and "query" extras, and initData then calls
 * queryRoad, which sets the title and fills rvList with a LocalAdapter, NetAdapter or
 * SubmitAdapter. Tapping a row's more button opens a dialog whose callbacks lead to submit,
 * upload, rename, copy, delete or download routines. These routines send JSON bodies to the server
 * through HttpUtils and read and write the local store through TSDBTools. Progress display is
 * bracketed by showProgress and hideProgress, and several network callbacks switch to the UI
 * thread with runOnUiThread before touching views.
 */
package com.elberex.tianshu.library.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.req.UploadRoadBeanReq;
import com.elberex.tianshu.library.bean.res.ExistNetBean;
import com.elberex.tianshu.library.bean.res.ExistRoadSubmitBean;
import com.elberex.tianshu.library.bean.res.NetRoadBean;
import com.elberex.tianshu.library.bean.res.NetRoadDetailBean;
import com.elberex.tianshu.library.bean.res.RankBean;
import com.elberex.tianshu.library.bean.res.SubmitListBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.presenter.EmptyPresenter;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RankView;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.LocalMoreDialog;
import com.elberex.tianshu.library.widget.NetRoadMoreDialog;
import com.elberex.tianshu.library.widget.SaveRoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the RankView to EmptyPresenter; updateRankData has an empty body here, so rank results
 * delivered through that interface have no effect on this screen.
 */
public class RoadSearchMoreActivity extends BaseActivity implements RankView {

    /**
     * 本地路书
     */
    public static final int LOCAL_ROAD = 1;
    /**
     * 云端路书
     */
    public static final int NET_ROAD = 2;

    /**
     * 投稿路书
     */
    public static final int SUBMIT_ROAD = 3;

    /**
     * Bound with findViewById in initView; rlContent is also the view handed to
     * StatusBarUtil.fitTitleBar in initStatusBar, so it must be bound before that call has any
     * effect.
     */
    LinearLayout rlContent;
    ImageView btBack;
    TextView tvTitle;
    RecyclerView rvList;

    /**
     * Search text from the "query" extra. It is used three ways: as the name argument of the local
     * database query, as a client-side substring filter on the full cloud list, and as the "name"
     * field of the submitted-list request.
     */
    private String query;
    /**
     * Holds LOCAL_ROAD, NET_ROAD or SUBMIT_ROAD. Any other value matches no case in queryRoad's
     * switch, so the title stays unset and the list stays empty.
     */
    private int type;

    /**
     * Created once in initView and set to null in onDestroy; the activity passes itself both as
     * context and as the RankView.
     */
    private EmptyPresenter presenter;
    /**
     * Only the adapter matching type is ever created. The delete and rename handlers use
     * mLocalAdapter or mNetAdapter directly, which holds because those handlers are reached only
     * from rows that the same adapter bound.
     */
    private LocalAdapter mLocalAdapter;
    private NetAdapter mNetAdapter;
    private SubmitAdapter mSubmitAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.road_search_more_activity;
    }

    @Override
    protected void initStatusBar() {
        // Requests dark status bar icons, pads the title bar by the status bar height, makes the
        // bar transparent, and only then lets BaseActivity apply its own settings.
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlContent = (LinearLayout) findViewById(R.id.rl_content);
        btBack = (ImageView) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        // The null check keeps a presenter that already exists instead of replacing it if initView
        // runs again.
        if (presenter == null) {
            presenter = new EmptyPresenter(this, this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the extra is missing, the default 1 selects LOCAL_ROAD.
        type = getIntent().getIntExtra("type", 1);
        query = getIntent().getStringExtra("query");
    }

    @Override
    public void initData() {
        queryRoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference so it does not outlive the activity.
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

    @Override
    public void initListener() {

    }

    @Override
    public void noDataViewShow() {

    }

    @Override
    public void showProgress() {
        // Posting to the UI thread lets network callbacks call this from any thread; hideProgress
        // below follows the same rule.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }

    private void queryRoad() {
        // The title text and the loader are chosen together. For example, type 2 shows "云端路书" and
        // starts the asynchronous cloud fetch in getNetRoad.
        switch (type) {
            case LOCAL_ROAD:
                tvTitle.setText("本地路书");
                getLocalRoad();
                break;
            case NET_ROAD:
                tvTitle.setText("云端路书");
                getNetRoad();
                break;
            case SUBMIT_ROAD:
                tvTitle.setText("投稿路书");
                getSubmitRoad();
                break;
        }
    }

    private void getLocalRoad() {
        // A synchronous database lookup by name. When it returns null or an empty list, no layout
        // manager or adapter is set and the screen stays blank.
        List<MT_local_road> list = TSDBTools.queryLocalRoadByName(query);
        if (list != null && list.size() > 0) {
            rvList.setLayoutManager(new LinearLayoutManager(this));
            mLocalAdapter = new LocalAdapter();
            rvList.setAdapter(mLocalAdapter);
            mLocalAdapter.setNewData(list);
        }
    }

    private void getNetRoad() {
        // The request body is an empty JSON object, so the server returns the full cloud list, and
        // the name filter is applied below on the client.
        showProgress();
        JsonObject object = new JsonObject();
        HttpUtils.getNetRoadList(object.toString(), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                NetRoadBean bean = GsonUtils.getBean(response, NetRoadBean.class);
                List<NetRoadBean.Data> netRoads = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    // The match is a case-sensitive substring test. With query "川", the name "川藏线"
                    // is kept and "滇藏线" is dropped.
                    if (bean.getData().get(i).getName().contains(query)) {
                        netRoads.add(bean.getData().get(i));
                    }
                }
                // The progress view is hidden before the list update is posted, so it is also
                // hidden when nothing matched.
                hideProgress();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the filtered list is empty, the list view keeps whatever it showed
                        // before, which on first load is nothing.
                        if (netRoads != null && netRoads.size() > 0) {
                            rvList.setLayoutManager(new LinearLayoutManager(RoadSearchMoreActivity.this));
                            mNetAdapter = new NetAdapter();
                            rvList.setAdapter(mNetAdapter);
                            mNetAdapter.setNewData(netRoads);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
            }
        });
    }

    private void getSubmitRoad() {
        showProgress();
        JsonObject object = new JsonObject();
        // Unlike the cloud branch, the name filter here is sent to the server, and the response is
        // shown unfiltered.
        object.addProperty("name", query);
        HttpUtils.getSubmitList(object.toString(), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                hideProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is parsed inside the UI runnable. A null data list is
                        // treated the same as an empty one and leaves the list unset.
                        SubmitListBean bean = GsonUtils.getBean(response, SubmitListBean.class);
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            rvList.setLayoutManager(new LinearLayoutManager(RoadSearchMoreActivity.this));
                            mSubmitAdapter = new SubmitAdapter();
                            rvList.setAdapter(mSubmitAdapter);
                            mSubmitAdapter.setNewData(bean.getData());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
            }
        });
    }

    /**
     * 本地路书
     */
    public class LocalAdapter extends BaseQuickAdapter<MT_local_road, BaseViewHolder> {

        /**
         * Both constructors use the item_road_info row layout; this class only calls the
         * no-argument form and then supplies data through setNewData.
         */
        public LocalAdapter(List<MT_local_road> data) {
            super(R.layout.item_road_info, data);
        }

        public LocalAdapter() {
            super(R.layout.item_road_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, MT_local_road data) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvInfo = helper.getView(R.id.tv_info);
            RelativeLayout btMore = helper.getView(R.id.bt_more);
            tvName.setText(data.name);
            tvInfo.setText("公里数 " + TSUtils.doubleToString(data.distance) + "km   " + data.createTime);
            btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // helper.getPosition is read when the button is clicked. The delete and rename
                    // handlers later use that position to remove or refresh the row.
                    showLocalMoreDialog(data, helper.getPosition());
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The row's database _id is the only value passed on, under the "localRoadId"
                    // key.
                    bundle.putLong("localRoadId", data._id);
                    startActivity(MakeRoadDetailActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 本地路书更多功能
     *
     * @param data
     * @param position
     */
    private void showLocalMoreDialog(MT_local_road data, int position) {
        // The rename and delete callbacks dismiss this dialog before opening their own dialog. The
        // submit, upload and copy callbacks leave it to the dialog itself.
        LocalMoreDialog localMoreDialog = new LocalMoreDialog(this);
        localMoreDialog.setCallback(new LocalMoreDialog.RoadMoreDialogCallback() {
            @Override
            public void roadSubmit() {
                //路书提交审核
                getExistRoadSubmit(data);
            }

            @Override
            public void roadUpload() {
                //上传路书到云端
                checkExists(data);
            }

            @Override
            public void roadReName() {
                //重命名
                localMoreDialog.dismiss();
                showSaveRoadDIalog("重命名", null, data, position);
            }

            @Override
            public void roadCopy() {
                //路书复制
                showCopyRoadDIalog("新路书命名", null, data);
            }

            @Override
            public void roadDel() {
                //删除路书
                localMoreDialog.dismiss();
                showDelRoadDialog(data, position);
            }
        });
        localMoreDialog.show();
    }

    /**
     * 检测路书投稿是否存在
     *
     * @param data
     */
    private void getExistRoadSubmit(MT_local_road data) {
        // Asks the server whether a submission with this road's name, under an empty dirName, is
        // already pending. A data value of 1 blocks a new submission with a notice; any other
        // value opens SubmitActivity for this road.
        showProgress();
        JsonObject params = new JsonObject();
        params.addProperty("dirName", "");
        params.addProperty("name", data.name);
        HttpUtils.existSubmitRoad(params.toString(), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                hideProgress();
                ExistRoadSubmitBean existRoadSubmitBean = GsonUtils.getBean(response, ExistRoadSubmitBean.class);
                if (existRoadSubmitBean.getData() == 1) {
                    showConfimDialog("当前路书正在审核中，请勿重新提交审核！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("localRoadId", data._id);
                    startActivity(SubmitActivity.class, bundle);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed check does not block the user: it opens SubmitActivity exactly as the
                // not-pending branch does.
                hideProgress();
                Bundle bundle = new Bundle();
                bundle.putLong("localRoadId", data._id);
                startActivity(SubmitActivity.class, bundle);
            }
        });
    }

    /**
     * 检查云端路书是否存在
     *
     * @param data
     */
    private void checkExists(MT_local_road data) {
        // Disabling cancel keeps the progress view up and uncancellable across the existence
        // check, the optional overwrite prompt and the upload. Only uploadRoad's callbacks or the
        // prompt's cancel hide it again.
        showProgress();
        setLoadingCancelEnable(false);
        JsonObject params = new JsonObject();
        params.addProperty("dirName", "");
        params.addProperty("name", data.name);
        HttpUtils.getNetRoadExists(params.toString(), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                ExistNetBean bean = GsonUtils.getBean(response, ExistNetBean.class);
                // A non-null data object means the cloud already has a road with this name. After
                // the user confirms the overwrite, uploadRoad copies that record's id into the
                // request.
                if (bean.getData() != null) {//数据存在
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showConfimDialog("温馨提示", "本地有同名路书,是否覆盖本地路书？", "取消", "覆盖", true, new ConfirmDialog.CommDialogCallback() {
                                @Override
                                public void confim() {
                                    //上传路书
                                    uploadRoad(data, bean);
                                }

                                @Override
                                public void cancel() {
                                    hideProgress();
                                }
                            });
                        }
                    });
                } else {
                    //上传路书
                    uploadRoad(data, bean);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the user sees a network-error toast, and no upload is attempted.
                ToastUtil.getInstance(RoadSearchMoreActivity.this).show("网络异常，请稍后再试");
                hideProgress();
            }
        });
    }

    /**
     * 上传路书
     *
     * @param data
     * @param bean
     */
    private void uploadRoad(MT_local_road data, ExistNetBean bean) {
        // Both lists are keyed by the road's local _id. Only the size of the marker list is used,
        // and it becomes the request's check-in point count.
        List<MT_local_point> points = TSDBTools.getPointByLocalRoadId(data._id);
        List<MT_local_point> markerPoint = TSDBTools.getMarkerPointByLocalRoadId(data._id);
        UploadRoadBeanReq req = new UploadRoadBeanReq();
        if (bean.getData() != null) {
            // The id is set only in the overwrite case; it is cast from the value getId returns to
            // long.
            req.setId((long) bean.getData().getId());
        }
        req.setCheckinPointNum(markerPoint.size());
        req.setCreateTime(data.createTime);
        req.setDistance(data.distance);
        req.setDirName("");
        // The first point's position, converted from GCJ-02 to WGS-84, becomes the road's start
        // coordinate. A road with no points is sent without one.
        if (!points.isEmpty()) {
            GPS firstPoint = GPSUtils.gcj_To_Gps84(points.get(0).latitude, points.get(0).longitude);
            req.setLatitude(firstPoint.getLat());
            req.setLongitude(firstPoint.getLon());
        }
        req.setName(data.name);
        // The navigation distance is sent with the same value as the road's distance.
        req.setNavDistance(data.distance);
        req.setNickName(TianshuManager.tsUserInfo.getNickName());
        // Risk and difficulty are always sent as 1, and the FTP file name, content and dirName are
        // sent as empty strings.
        req.setRisk(1);
        req.setDifficulty(1);
        req.setCurFtpFileName("");
        req.setContent("");
        List<UploadRoadBeanReq.Points> listPoints = new ArrayList<>();
        // Points are numbered by their index in the list returned by getPointByLocalRoadId,
        // starting at 0. Each point's coordinate is converted from GCJ-02 to WGS-84 in the same
        // way as the start coordinate above.
        for (int i = 0; i < points.size(); i++) {
            MT_local_point info = points.get(i);
            UploadRoadBeanReq.Points points1 = new UploadRoadBeanReq.Points();
            points1.setAltitude(info.altitude);
            points1.setAzimuth(info.azimuth);
            points1.setCreateTime(info.createTime);
            points1.setDanger(info.danger);
            GPS gps = GPSUtils.gcj_To_Gps84(info.latitude, info.longitude);
            points1.setLatitude(gps.getLat());
            points1.setLongitude(gps.getLon());
            points1.setMile(info.sectionDistance);
            points1.setRallyMile(info.rallyMile);
            points1.setName(info.name);
            points1.setNumber(i);
            points1.setShowName(info.name);
            points1.setType(info.type);
            // Each remark carries the local point _id and the local road _id, with empty content
            // and the point's own creation time.
            UploadRoadBeanReq.Points.Remark remark = new UploadRoadBeanReq.Points.Remark();
            remark.setContent("");
            remark.setCreateTime(info.createTime);
            remark.setPointId(info._id);
            remark.setRoadId(data._id);
            points1.setRemark(remark);
            listPoints.add(points1);
        }
        req.setPoints(listPoints);
        // The whole request is serialized with GsonUtils.getJson. Both outcomes hide the progress
        // view shown by checkExists, and each shows a toast.
        HttpUtils.uploadRoad(GsonUtils.getJson(req), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                ToastUtil.getInstance(getApplicationContext()).show("上传云端路书成功！");
                hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
                ToastUtil.getInstance(getApplicationContext()).show("网络异常，请稍后再试");
            }
        });
    }

    /**
     * 删除本地路书
     *
     * @param data
     */
    private void showDelRoadDialog(MT_local_road data, int position) {
        // On confirm, the road is deleted from the database by _id, and the row at the captured
        // position is removed from the adapter's list. Cancel does nothing.
        showConfimDialog("温馨提示", "路线删除后，不可恢复", "取消", "确定删除", true, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {
                //删除路书
                TSDBTools.delLocalRoad(data._id);
                mLocalAdapter.getData().remove(position);
                // notifyDataSetChanged redraws every row, so positions captured later by other
                // rows match the shortened list.
                mLocalAdapter.notifyDataSetChanged();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 复制出新路书
     *
     * @param title
     * @param info
     * @param data
     */
    private void showCopyRoadDIalog(String title, String info, MT_local_road data) {
        // Copies the road under a name the user types. Cancel dismisses this dialog, while ok
        // leaves dismissal to SaveRoadDialog.
        SaveRoadDialog copyRoadDialog = new SaveRoadDialog(this);
        copyRoadDialog.setCallback(new SaveRoadDialog.InputDialogCallback() {
            @Override
            public void cancel(String input) {
                copyRoadDialog.dismiss();
            }

            @Override
            public void ok(String input) {
                showProgress();
                // The Handler is created on the thread running ok and uses that thread's looper.
                // The copy runs after a fixed 1000 ms delay, and the progress view is hidden once
                // backRoadData returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backRoadData(input, data);
                        hideProgress();
                    }
                }, 1000);
            }
        });
        copyRoadDialog.show(title, info, "", "");
    }

    /**
     * 重命名路书
     *
     * @param title
     * @param info
     * @param data
     * @param position
     */
    private void showSaveRoadDIalog(String title, String info, MT_local_road data, int position) {
        // Renames in place: the road object bound to the row gets the new name, so refreshing the
        // adapter shows it without a reload.
        SaveRoadDialog saveRoadDialog = new SaveRoadDialog(this);
        saveRoadDialog.setCallback(new SaveRoadDialog.InputDialogCallback() {
            @Override
            public void cancel(String input) {
                saveRoadDialog.dismiss();
            }

            @Override
            public void ok(String input) {
                data.name = input;
                //更新本地路线
                TSDBTools.saveOrUpdateLocalRoad(data);
                mLocalAdapter.notifyDataSetChanged();
            }
        });
        saveRoadDialog.show(title, info, "", "");
    }

    /**
     * A one-button notice: it passes an empty cancel label and a no-op callback, in the same way
     * as the download result dialogs below.
     */
    private void showConfimDialog(String s){
        showConfimDialog("温馨提示", s, "", "确定", false, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {

            }

            @Override
            public void cancel() {

            }
        } );
    }

    /**
     * 存取复制产生的新路书
     *
     * @param input
     * @param mtLocalRoad
     */
    public void backRoadData(String input, MT_local_road mtLocalRoad) {
        List<MT_local_point> points = TSDBTools.getPointByLocalRoadId(mtLocalRoad._id);
        // The points are loaded before _id is cleared because the lookup is keyed by the source
        // road's id. This method edits a copy of the passed road, so the caller's object keeps
        // its own name, time and id.
        mtLocalRoad = GsonUtils.getBean(GsonUtils.getJson(mtLocalRoad), MT_local_road.class);
        mtLocalRoad._id = null;
        mtLocalRoad.name = input;
        mtLocalRoad.createTime = TimeUtils.getCurDataTime();

        // The stored road comes back with its newly assigned _id, and the copied points are
        // attached to that id.
        MT_local_road localRoad = TSDBTools.saveLocalRoad(mtLocalRoad, this);

        // Each point's _id is cleared so the save inserts new rows and leaves the source road's
        // points untouched. For example, if the source road has 3 points and the copy is stored
        // with id 12, three new point rows with roadId 12 are written.
        for (int i = 0; i < points.size(); i++) {
            points.get(i)._id = null;
            points.get(i).roadId = localRoad._id;
        }
        TSDBTools.saveLocalRoadPoints(points);
    }

    /**
     * 云端路书
     */
    public class NetAdapter extends BaseQuickAdapter<NetRoadBean.Data, BaseViewHolder> {

        /**
         * Uses the same item_road_info row layout as LocalAdapter; here the fields are read
         * through getters.
         */
        public NetAdapter(List<NetRoadBean.Data> data) {
            super(R.layout.item_road_info, data);
        }

        public NetAdapter() {
            super(R.layout.item_road_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, NetRoadBean.Data data) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvInfo = helper.getView(R.id.tv_info);
            RelativeLayout btMore = helper.getView(R.id.bt_more);
            tvName.setText(data.getName());
            tvInfo.setText("公里数 " + TSUtils.doubleToString(data.getDistance()) + "km   " + data.getCreateTime());
            btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is later passed on to delNetRoad to remove the row
                    // after a successful server delete.
                    showNetMoreDialog(data, helper.getPosition());
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cloud road's id is passed under the "localRoadId" key that the local
                    // branch also uses for its database id.
                    bundle.putLong("localRoadId", data.getId());
                    startActivity(NetRoadDetailActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 云端路书更多功能
     * @param data
     * @param position
     */
    private void showNetMoreDialog(NetRoadBean.Data data, int position) {
        // The download callback first looks for a local road with the same name. With none it
        // downloads directly; otherwise it asks before downloadRoadRefresh replaces that road.
        // Cancelling the prompt does nothing.
        NetRoadMoreDialog dialog = new NetRoadMoreDialog(this);
        dialog.setCallback(new NetRoadMoreDialog.NetMoreDialogCallback() {
            @Override
            public void roadDown() {
                //判断本地是否存在
                MT_local_road localRoadExist = TSDBTools.getLocalRoadExist(data.getName());
                if (localRoadExist == null) {
                    downloadRoad(data);
                } else {
                    showConfimDialog("温馨提示", "本地有同名路书,是否覆盖本地路书？", "取消", "覆盖", true, new ConfirmDialog.CommDialogCallback() {
                        @Override
                        public void confim() {
                            //下载路书并覆盖本地路书
                            downloadRoadRefresh(data);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void roadDel() {
                // The delete callback asks for confirmation inside delNetRoad before any request
                // is sent.
                delNetRoad(data, position);
            }
        });
        dialog.show();
    }

    /**
     * 删除云端路书
     *
     * @param data
     * @param position
     */
    private void delNetRoad(NetRoadBean.Data data, int position) {
        showConfimDialog("温馨提示", "路线删除后，不可恢复", "取消", "确定删除", true, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {
                showProgress();
                // The cloud id is sent as a decimal string. Both outcomes post to the UI thread,
                // hide the progress view there, and then either remove the row or show the
                // server's message.
                HttpUtils.delNetRoad(String.valueOf(data.getId()), new BaseCallback(RoadSearchMoreActivity.this) {
                    @Override
                    public void onSuccess(String response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // The row at the position captured on click is removed, and the
                                // whole list is redrawn so later clicks see the new positions.
                                mNetAdapter.getData().remove(position);
                                mNetAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance(getApplication()).show(msg);
                                hideProgress();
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
     * 下载路书
     *
     * @param data
     */
    private void downloadRoad(NetRoadBean.Data data) {
        // Fetches the full road detail by id and stores it as a new local road and points. No
        // progress view is shown during this request, and only the final dialog reports the
        // result.
        HttpUtils.getNetRoadDetail(String.valueOf(data.getId()), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                NetRoadDetailBean netRoadDetailBean = GsonUtils.getBean(response, NetRoadDetailBean.class);
                MT_local_road mtLocalRoad = new MT_local_road();
                mtLocalRoad.createTime = netRoadDetailBean.getData().getCreateTime();
                mtLocalRoad.name = netRoadDetailBean.getData().getName();
                mtLocalRoad.risk = netRoadDetailBean.getData().getRisk();
                mtLocalRoad.difficulty = netRoadDetailBean.getData().getDifficulty();
                mtLocalRoad.distance = netRoadDetailBean.getData().getDistance();
                // Downloaded roads are stored with type 3, owned by the current account, and with
                // both distance and mile set from the cloud distance.
                mtLocalRoad.type = 3;
                mtLocalRoad.creator = TianshuManager.tsUserInfo.getAccountId();
                mtLocalRoad.latitude = netRoadDetailBean.getData().getLatitude();
                mtLocalRoad.longitude = netRoadDetailBean.getData().getLongitude();
                mtLocalRoad.mile = netRoadDetailBean.getData().getDistance();
                mtLocalRoad.remake = netRoadDetailBean.getData().getSummary();

                // The road is saved first because each point needs the _id that this save assigns.
                MT_local_road localRoad = TSDBTools.saveLocalRoad(mtLocalRoad, RoadSearchMoreActivity.this);

                List<MT_local_point> localPoints = new ArrayList<>();
                if (netRoadDetailBean.getData().getPoints() != null) {
                    for (int i = 0; i < netRoadDetailBean.getData().getPoints().size(); i++) {
                        MT_local_point data = new MT_local_point();
                        // A non-empty showName wins over name. For example, a null or "" showName
                        // falls back to name.
                        if (TextUtils.isEmpty(netRoadDetailBean.getData().getPoints().get(i).showName)) {
                            data.name = netRoadDetailBean.getData().getPoints().get(i).name;
                        } else {
                            data.name = netRoadDetailBean.getData().getPoints().get(i).showName;
                        }
                        data.creater = TianshuManager.tsUserInfo.getAccountId();
                        data.rallyMile = netRoadDetailBean.getData().getPoints().get(i).rallyMile;
                        data.type = netRoadDetailBean.getData().getPoints().get(i).type;
                        data.altitude = netRoadDetailBean.getData().getPoints().get(i).altitude;
                        data.sectionDistance = netRoadDetailBean.getData().getPoints().get(i).mile;
                        // The cloud azimuth is stored as its String.valueOf text.
                        data.azimuth = String.valueOf(netRoadDetailBean.getData().getPoints().get(i).azimuth);
                        data.createTime = netRoadDetailBean.getData().getPoints().get(i).createTime;
                        data.danger = netRoadDetailBean.getData().getPoints().get(i).danger;
                        // The speed limit is copied only when the point carries pointAttr;
                        // otherwise the field keeps its default.
                        if (netRoadDetailBean.getData().getPoints().get(i).pointAttr != null) {
                            data.limitSpeed = netRoadDetailBean.getData().getPoints().get(i).pointAttr.getLimitSpeed();
                        }
                        // Points of type Constant.SZ get limitType 1 and points of type
                        // Constant.FZ get limitType 2. Other types keep the default limitType.
                        if (data.type == Constant.SZ) {
                            data.limitType = 1;
                        }
                        if (data.type == Constant.FZ) {
                            data.limitType = 2;
                        }
                        // Cloud coordinates are WGS-84 and are converted to GCJ-02 for local
                        // storage, the reverse of the conversion in uploadRoad.
                        GPS gps = GPSUtils.gps84_To_Gcj02(netRoadDetailBean.getData().getPoints().get(i).getLatitude(), netRoadDetailBean.getData().getPoints().get(i).getLongitude());
                        data.latitude = gps.getLat();
                        data.longitude = gps.getLon();
                        data.roadId = localRoad._id;
                        localPoints.add(data);
                    }
                }

                // All points are written in one call after the loop. A null point list from the
                // server still saves the road, with no points.
                TSDBTools.saveLocalRoadPoints(localPoints);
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
            public void onFailure(String msg) {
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
     * 下载并刷新
     *
     * @param data
     */
    private void downloadRoadRefresh(NetRoadBean.Data data) {
        // Replaces the existing local road with the same name. The local lookup runs again inside
        // the callback, and the road's _id is reused so the save below updates that row rather
        // than adding one.
        HttpUtils.getNetRoadDetail(String.valueOf(data.getId()), new BaseCallback(RoadSearchMoreActivity.this) {
            @Override
            public void onSuccess(String response) {
                NetRoadDetailBean netRoadDetailBean = GsonUtils.getBean(response, NetRoadDetailBean.class);
                MT_local_road localRoadExist = TSDBTools.getLocalRoadExist(data.getName());
                MT_local_road mtLocalRoad = new MT_local_road();
                mtLocalRoad._id = localRoadExist._id;
                mtLocalRoad.createTime = netRoadDetailBean.getData().getCreateTime();
                mtLocalRoad.name = netRoadDetailBean.getData().getName();
                mtLocalRoad.risk = netRoadDetailBean.getData().getRisk();
                mtLocalRoad.difficulty = netRoadDetailBean.getData().getDifficulty();
                mtLocalRoad.distance = netRoadDetailBean.getData().getDistance();
                mtLocalRoad.type = 3;
                mtLocalRoad.creator = TianshuManager.tsUserInfo.getAccountId();
                mtLocalRoad.latitude = netRoadDetailBean.getData().getLatitude();
                mtLocalRoad.longitude = netRoadDetailBean.getData().getLongitude();
                mtLocalRoad.mile = netRoadDetailBean.getData().getDistance();
                mtLocalRoad.remake = netRoadDetailBean.getData().getSummary();

                // saveOrUpdateLocalRoad is used here instead of saveLocalRoad because the object
                // already carries the existing _id.
                MT_local_road localRoad = TSDBTools.saveOrUpdateLocalRoad(mtLocalRoad);
                // The old points are deleted by the existing road's id before the new ones are
                // inserted, so the road holds only the downloaded points.
                TSDBTools.delPointByRoadId(localRoadExist._id);
                List<MT_local_point> localPoints = new ArrayList<>();
                if (netRoadDetailBean.getData().getPoints() != null) {
                    for (int i = 0; i < netRoadDetailBean.getData().getPoints().size(); i++) {
                        MT_local_point data = new MT_local_point();
                        if (TextUtils.isEmpty(netRoadDetailBean.getData().getPoints().get(i).showName)) {
                            data.name = netRoadDetailBean.getData().getPoints().get(i).name;
                        } else {
                            data.name = netRoadDetailBean.getData().getPoints().get(i).showName;
                        }
                        data.creater = TianshuManager.tsUserInfo.getAccountId();
                        data.rallyMile = netRoadDetailBean.getData().getPoints().get(i).rallyMile;
                        data.type = netRoadDetailBean.getData().getPoints().get(i).type;
                        data.altitude = netRoadDetailBean.getData().getPoints().get(i).altitude;
                        data.sectionDistance = netRoadDetailBean.getData().getPoints().get(i).mile;
                        data.azimuth = String.valueOf(netRoadDetailBean.getData().getPoints().get(i).azimuth);
                        data.createTime = netRoadDetailBean.getData().getPoints().get(i).createTime;
                        data.danger = netRoadDetailBean.getData().getPoints().get(i).danger;
                        if (netRoadDetailBean.getData().getPoints().get(i).pointAttr != null) {
                            data.limitSpeed = netRoadDetailBean.getData().getPoints().get(i).pointAttr.getLimitSpeed();
                        }
                        if (data.type == Constant.SZ) {
                            data.limitType = 1;
                        }
                        if (data.type == Constant.FZ) {
                            data.limitType = 2;
                        }
                        // Points go through the same WGS-84 to GCJ-02 conversion and mapping as in
                        // downloadRoad, with roadId set to the updated road's _id.
                        GPS gps = GPSUtils.gps84_To_Gcj02(netRoadDetailBean.getData().getPoints().get(i).getLatitude(), netRoadDetailBean.getData().getPoints().get(i).getLongitude());
                        data.latitude = gps.getLat();
                        data.longitude = gps.getLon();
                        data.roadId = localRoad._id;
                        localPoints.add(data);
                    }
                }

                TSDBTools.saveLocalRoadPoints(localPoints);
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
            public void onFailure(String msg) {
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
     * 投稿路书
     */
    public class SubmitAdapter extends BaseQuickAdapter<SubmitListBean.Data, BaseViewHolder> {

        /**
         * Uses its own item_road_submit row layout, which has a status label in place of the more
         * button.
         */
        public SubmitAdapter(List<SubmitListBean.Data> data) {
            super(R.layout.item_road_submit, data);
        }

        public SubmitAdapter() {
            super(R.layout.item_road_submit);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubmitListBean.Data data) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvInfo = helper.getView(R.id.tv_info);
            TextView tvSubmitType = helper.getView(R.id.tv_submit_type);
            // auditStatus 1 shows under review in yellow. Status 2 shows listed when lineStatus is
            // 1 and not listed otherwise. Status 3 shows rejected in white. Any other status
            // leaves the label untouched.
            if (data.getAuditStatus() == 1) {
                tvSubmitType.setText("审核中 ▶");
                tvSubmitType.setTextColor(getResources().getColor(R.color.yellow));
                tvSubmitType.setBackground(getApplication().getDrawable(R.drawable.submit_examine));
            } else if (data.getAuditStatus() == 2) {
                if (data.getLineStatus() == 1) {
                    tvSubmitType.setText("已上架 ▶");
                    tvSubmitType.setTextColor(getResources().getColor(R.color.black));
                    tvSubmitType.setBackground(getApplication().getDrawable(R.drawable.submit_pass));
                } else {
                    tvSubmitType.setText("未上架 ▶");
                    tvSubmitType.setTextColor(getResources().getColor(R.color.textColor2));
                    tvSubmitType.setBackground(getApplication().getDrawable(R.drawable.submit_un_hot));
                }
            } else if (data.getAuditStatus() == 3) {
                tvSubmitType.setText("未通过 ▶");
                tvSubmitType.setTextColor(getResources().getColor(R.color.white));
                tvSubmitType.setBackground(getApplication().getDrawable(R.drawable.submit_error));
            }

            tvName.setText(data.getName());
            tvInfo.setText("公里数 " + TSUtils.doubleToString(data.getDistance()) + "km   " + data.getCreateTime());
            // A tap on the label acts only for rejected roads (status 3) and shows the server's
            // audit remark in a one-button dialog. For other statuses it does nothing.
            tvSubmitType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getAuditStatus() == 3) {
                        runOnUiThread(new Runnable() {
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
            });
        }
    }

    /**
     * Required by RankView and empty, so this screen shows no rank data.
     */
    @Override
    public void updateRankData(RankBean bean) {

    }
}
