/*
 * Lists the locally stored marker points of one route and lets the user act on a chosen point.
 * initView reads localRoadId and attaches an empty MainAdapter, and initData fills it from
 * TSDBTools. Tapping a row records selectPointIndex, repaints all rows to highlight it and opens a
 * shared RoadPointMoreDialog. The dialog either opens PointSettingActivity or DelPointActivity
 * with request code 1, or finishes this screen with a result code for its caller. When a
 * request-code-1 screen returns result 0, the points are reloaded from the database.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.view.RoadPointView;
import com.elberex.tianshu.library.widget.RoadPointMoreDialog;

import java.util.List;

public class RoadPointActivity extends BaseActivity implements RoadPointView {
    /**
     * Set only when the intent carries localRoadId; otherwise it keeps the field default of 0.
     */
    private long localRoadId;


    /**
     * Result code returned to the caller together with a pointId extra when the user picks the
     * locate action.
     */
    public static final int MOVE_LOCATION = 32;

    @Override
    public int getLayoutResId() {
        return R.layout.road_point_activity;
    }

    @Override
    protected void initStatusBar() {
        // Passes rlContent, which is only non-null after initView has assigned it.
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(RoadPointActivity.this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(RoadPointActivity.this);
        super.initStatusBar();
    }




    ImageView btBack;


    LinearLayout rlContent;


    RecyclerView rvList;

    private MainAdapter mMainAdapter;

    /**
     * The list the adapter shows; tap handling looks points up in it by row index, and it is
     * replaced on every reload.
     */
    private List<MT_local_point> trackMarkerPoints;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().hasExtra("localRoadId")) {
            localRoadId = getIntent().getLongExtra("localRoadId", -1l);
        }
        btBack = (ImageView) findViewById(R.id.bt_back);
        rlContent = (LinearLayout) findViewById(R.id.rl_content);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoadPointActivity.this.finish();
            }
        });
        initAdapter();
    }

    /**
     * The adapter starts empty, and rows appear only when initData or onActivityResult passes a
     * list to setNewData.
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mMainAdapter = new MainAdapter();

        rvList.setAdapter(mMainAdapter);
    }

    @Override
    public void initData() {
        // Returns early only for -1; a null query result also leaves the list empty.
        if (localRoadId == -1) {
            return;
        }
        //查询轨迹设置点
        trackMarkerPoints = TSDBTools.getMarkerPointByLocalRoadId(localRoadId);
        if (trackMarkerPoints != null) {
            mMainAdapter.setNewData(trackMarkerPoints);
        }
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


    public class MainAdapter extends BaseQuickAdapter<MT_local_point, BaseViewHolder> {
        public MainAdapter(List<MT_local_point> data) {
            super(R.layout.item_road_point, data);
        }

        public MainAdapter() {
            super(R.layout.item_road_point);
        }


        @Override
        protected void convert(BaseViewHolder helper, MT_local_point data) {
            TextView tvNum = (TextView) helper.getView(R.id.tv_num);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvMile = (TextView) helper.getView(R.id.tv_mile);
            tvNum.setText("" + (helper.getPosition() + 1));
            tvName.setText(data.name);
            tvMile.setText(TSUtils.doubleToString(data.rallyMile) + "km");

            // Both branches set a colour because recycled rows keep their old background; without
            // the else a reused row could stay green.
            if (selectPointIndex == helper.getPosition()) {
                helper.itemView.setBackgroundColor(getColor(R.color.selecct_point_green));
            } else {
                helper.itemView.setBackgroundColor(getColor(R.color.white));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, so the old highlight is cleared and
                    // only the new index turns green before the dialog opens.
                    selectPointIndex = helper.getPosition();
                    mMainAdapter.notifyDataSetChanged();
                    showRoadPointMoreDialog(trackMarkerPoints.get(selectPointIndex));
                }
            });
        }
    }

    /**
     * -1 means no row is selected, so no row matches it until the first tap.
     */
    private int selectPointIndex = -1;
    private RoadPointMoreDialog roadPointMoreDialog;

    private void showRoadPointMoreDialog(MT_local_point mt_local_point) {
        // Created on first use and reused afterwards, so later taps only swap the callback.
        if (roadPointMoreDialog == null) {
            roadPointMoreDialog = new RoadPointMoreDialog(RoadPointActivity.this);
        }
        // the callback is set on every call so it acts on the point just tapped
        roadPointMoreDialog.setCallback(new RoadPointMoreDialog.RoadPointMoreDialogCallback() {
            @Override
            public void pointSetting() {
                Bundle bundle = new Bundle();
                bundle.putLong("_id", mt_local_point._id);
                // Request code 1 is shared with the delete screen; onActivityResult tells them
                // apart by code alone.
                startActivityForResult(PointSettingActivity.class, bundle, 1);
                roadPointMoreDialog.dismiss();
            }

            @Override
            public void pointLocation() {
                Intent intent = new Intent();
                intent.putExtra("pointId", mt_local_point._id);
                // Returns the tapped point's id to the caller and closes this list.
                setResult(MOVE_LOCATION, intent);
                RoadPointActivity.this.finish();
            }

            @Override
            public void pointDelList() {
                Bundle bundle = new Bundle();
                bundle.putLong("_id", mt_local_point._id);
                bundle.putLong("localRoadId", localRoadId);
                // The delete screen also gets localRoadId.
                startActivityForResult(DelPointActivity.class, bundle, 1);
                roadPointMoreDialog.dismiss();
            }

            @Override
            public void pointDelMap() {

                // Finishes with a result code only and no intent data, so the caller acts on the
                // code alone.
                RoadPointActivity.this.setResult(Constant.REQUEST_DEL_POINT_MAP);
                RoadPointActivity.this.finish();
            }
        });
        roadPointMoreDialog.show(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 0) {
                RoadPointActivity.this.setResult(0);
                trackMarkerPoints = TSDBTools.getMarkerPointByLocalRoadId(localRoadId);
                if (trackMarkerPoints != null) {
                    mMainAdapter.setNewData(trackMarkerPoints);
                }
            }
        }
    }

    @Override
    public void showProgress() {
        RoadPointActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
        RoadPointActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }
}
