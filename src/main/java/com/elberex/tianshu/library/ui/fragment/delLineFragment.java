/*
 * Lets the user cut a stretch out of a locally stored track by choosing two of its marker points.
 * loadData reads the markers, all track points and the road record from the local database, and
 * the adapter shows the markers as checkable rows. Taps keep the two selected positions ordered so
 * that selectIndex1 is at most selectIndex2. On confirmation the points between the two markers
 * are deleted from the database and from the in-memory track. Cumulative mileage is then
 * recomputed and saved, and the markers are reloaded with both selections cleared.
 */
package com.elberex.tianshu.library.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.base.BaseFragment;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.DelPointActivity;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class delLineFragment extends BaseFragment {

    private View view;
    RecyclerView rv;
    Button btCancel, btConfim;
    private MainAdapter mMainAdapter;
    private List<MT_local_point> trackMarkerPoints;
    private List<MT_local_point> trackPoints;
    /**
     * Adapter positions of the chosen start and end markers, where -1 means none is chosen. When
     * both are set, the click logic keeps selectIndex1 less than or equal to selectIndex2.
     */
    private int selectIndex1 = -1;
    private int selectIndex2 = -1;
    private MT_local_road localRoad;
    private long localRoadId;
    private Context context;

    /**
     * The context is later cast to BaseActivity to set a result and to finish, so it must be that
     * activity.
     */
    public delLineFragment(long localRoadId, Context context) {
        this.localRoadId = localRoadId;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateView(ViewGroup container) {
        view = setView(R.layout.del_point_fragment, container, false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the database on every resume. The selections are not cleared here, so they stay
        // as adapter positions over the reloaded marker list.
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
        btConfim = view.findViewById(R.id.bt_confim);
        btCancel = view.findViewById(R.id.bt_cancel);
        btConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelPointDialog();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMainAdapter = new MainAdapter();
        rv.setAdapter(mMainAdapter);
    }

    /**
     * Markers fill the list. The full point list supplies the deletion bounds and the mileage
     * recomputation, and the road record receives the new total distance. A null marker list
     * leaves the adapter showing its previous rows.
     */
    private void loadData() {
        trackMarkerPoints = TSDBTools.getMarkerPointByLocalRoadId(localRoadId);
        trackPoints = TSDBTools.getPointByLocalRoadId(localRoadId);
        localRoad = TSDBTools.getLocalRoad(localRoadId);
        if (trackMarkerPoints != null) {
            mMainAdapter.setNewData(trackMarkerPoints);
        }
    }

    public void showDelPointDialog() {
        // Both ends are required. A single selection shows a warning and opens no dialog.
        if (selectIndex1 == -1 || selectIndex2 == -1) {
            ToastUtil.getInstance(getActivity()).show("请选择两个删除点位！");
            return;
        }
        showConfimDialog("提示", "轨迹删除后将不可恢复", "取消", "确定删除", true, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {

                String startOp, endOp;
                // A selected marker is normally kept and only the points past it are cut. When it
                // is the track's very first point it is cut as well. For example, with point ids
                // 10 to 50 and markers 10 and 30, the bounds become >= 10 and < 30, so points 10
                // to 29 are removed.
                if (trackMarkerPoints.get(selectIndex1)._id.longValue() != trackPoints.get(0)._id.longValue()) {
                    startOp = ">";
                } else {
                    startOp = ">=";
                }
                // Likewise the end bound is inclusive when the second selected marker is the last
                // track point.
                if (trackMarkerPoints.get(selectIndex2)._id.longValue() != trackPoints.get(trackPoints.size() - 1)._id.longValue()) {
                    endOp = "<";
                } else {
                    endOp = "<=";
                }
                TSDBTools.delLocalLine(trackMarkerPoints.get(selectIndex1)._id, trackMarkerPoints.get(selectIndex2)._id, startOp, endOp, localRoadId);
                List<MT_local_point> mtLocalPoints = new ArrayList<>();
                for (int i = 0; i < trackPoints.size(); i++) {
                    MT_local_point mtLocalPoint = trackPoints.get(i);
                    // Collects the points the database delete above removed (the same bounds), so
                    // the mileage below is recomputed over the points that remain.
                    long from = trackMarkerPoints.get(selectIndex1)._id, to = trackMarkerPoints.get(selectIndex2)._id;
                    if ((">=".equals(startOp) ? mtLocalPoint._id >= from : mtLocalPoint._id > from)
                            && ("<=".equals(endOp) ? mtLocalPoint._id <= to : mtLocalPoint._id < to)) {
                        mtLocalPoints.add(mtLocalPoint);
                    }
                }
                // The in-memory removal must happen before mixPointMile, or the deleted points
                // would still add to the recomputed distance.
                delLocalPointList(mtLocalPoints);
                mixPointMile();
                loadData();
                // Marker positions shift after the reload, so the old indices no longer point at
                // the same markers and are cleared.
                selectIndex1 = -1;
                selectIndex2 = -1;
                DelPointActivity.delPointFresh();
                ((BaseActivity)context).setResult(0);
            }

            // Choosing the dialog's cancel button closes the host activity, not just the dialog.
            @Override
            public void cancel() {
                ((BaseActivity)context).finish();
            }
        });
    }

    /**
     * Recomputes mileage over the remaining trackPoints in list order, then saves the road's total
     * and the updated points.
     */
    public void mixPointMile() {
        //将点按轨迹拼装
        List<MT_local_point> mtLocalPoints = new ArrayList<>();
        // addAll copies only references, so setting rallyMile and sectionDistance here changes the
        // same objects that trackPoints holds.
        mtLocalPoints.addAll(trackPoints);
        double sectionMile = 0, rallyMile = 0;
        for (int i = 0; i < mtLocalPoints.size(); i++) {
            // The first point keeps 0 for both values. For example, with gaps of 1.2 and 0.8
            // between three points, rallyMile becomes 0, 1.2 and 2.0, and sectionDistance becomes
            // 0, 1.2 and 0.8.
            if (i > 0) {
                sectionMile = TSUtils.getDistanceByGD(mtLocalPoints.get(i).getLatitude(), mtLocalPoints.get(i).getLongitude(),
                        mtLocalPoints.get(i - 1).getLatitude(), mtLocalPoints.get(i - 1).getLongitude());
                rallyMile += sectionMile;
            }
            mtLocalPoints.get(i).rallyMile = rallyMile;
            mtLocalPoints.get(i).sectionDistance = sectionMile;
        }
        //保存轨迹
        localRoad.distance = rallyMile;
        // The road's distance becomes the final cumulative value, which is the same as the last
        // point's rallyMile.
        TSDBTools.saveOrUpdateLocalRoad(localRoad);
        TSDBTools.updateLocalRoadPoint(mtLocalPoints);
    }

    public void delLocalPointList(List<MT_local_point> mtLocalPoints) {
        // An empty list removes nothing. Otherwise its first and last elements hold the smallest
        // and largest ids. That holds here because it is filtered from trackPoints in order.
        if (mtLocalPoints.isEmpty()) {
            return;
        }
        // Removes every point whose id lies between the first and last collected ids, inclusive.
        // This changes only the in-memory list, and the database rows were already deleted by
        // delLocalLine.
        trackPoints.removeIf(mtLocalPoint -> mtLocalPoint._id >= mtLocalPoints.get(0)._id &&
                mtLocalPoint._id <= mtLocalPoints.get(mtLocalPoints.size() - 1)._id);
    }

    /**
     * Shows one marker per row with a one-based number, its name and its cumulative mileage in km,
     * and handles the tap logic that picks the two ends.
     */
    public class MainAdapter extends BaseQuickAdapter<MT_local_point, BaseViewHolder> {

        public MainAdapter(List<MT_local_point> data) {
            super(R.layout.item_road_point_del, data);
        }

        public MainAdapter() {
            super(R.layout.item_road_point_del);
        }

        @Override
        protected void convert(BaseViewHolder helper, MT_local_point data) {
            TextView tv_num = (TextView) helper.getView(R.id.tv_num);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_mile = (TextView) helper.getView(R.id.tv_mile);
            CheckBox rb_check = (CheckBox) helper.getView(R.id.rb_check);


            // The checkbox is set on every bind, so recycled rows do not keep a stale tick.
            if (helper.getPosition() == selectIndex1 || helper.getPosition() == selectIndex2) {
                rb_check.setChecked(true);
            } else {
                rb_check.setChecked(false);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a selected end deselects it. With no selection the tap becomes
                    // selectIndex1. With one end set, the tap becomes the other end, and the pair
                    // is swapped if needed so that the lower position is selectIndex1. For
                    // example, choosing 5 and then 2 gives selectIndex1 = 2 and selectIndex2 = 5.
                    if (helper.getPosition() == selectIndex1) {
                        selectIndex1 = -1;
                        mMainAdapter.notifyDataSetChanged();
                    } else if (helper.getPosition() == selectIndex2) {
                        selectIndex2 = -1;
                        mMainAdapter.notifyDataSetChanged();
                    } else if (selectIndex1 == -1 && selectIndex2 == -1) {
                        selectIndex1 = helper.getPosition();
                        mMainAdapter.notifyDataSetChanged();
                    } else if (selectIndex1 != -1 && selectIndex2 == -1) {
                        if (helper.getPosition() < selectIndex1) {
                            selectIndex2 = selectIndex1;
                            selectIndex1 = helper.getPosition();
                        } else {
                            selectIndex2 = helper.getPosition();
                        }
                        mMainAdapter.notifyDataSetChanged();
                    } else if (selectIndex1 == -1 && selectIndex2 != -1) {
                        if (helper.getPosition() < selectIndex2) {
                            selectIndex1 = helper.getPosition();
                        } else {
                            selectIndex1 = selectIndex2;
                            selectIndex2 = helper.getPosition();
                        }
                        mMainAdapter.notifyDataSetChanged();
                    } else {
                        // With both ends set, a tap outside the range widens it. A tap on row 0
                        // moves the start to 0, and a tap past the end moves the end to that row.
                        if (helper.getPosition() < selectIndex1) {
                            selectIndex1 = helper.getPosition();
                        }
                        if (helper.getPosition() > selectIndex2) {
                            selectIndex2 = helper.getPosition();
                        }
                        mMainAdapter.notifyDataSetChanged();
                    }
                }
            });
            if (selectIndex1 != -1 && selectIndex2 != -1) {
                // Rows strictly between the two ends are shaded and get a click listener that does
                // nothing, so the range can only be changed through its ends or from outside it.
                if (helper.getPosition() < selectIndex2 && helper.getPosition() > selectIndex1) {
                    helper.itemView.setBackgroundColor(delLineFragment.this.getContext().getColor(R.color.bg_content));
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    helper.itemView.setBackgroundColor(delLineFragment.this.getContext().getColor(R.color.white));
                }
            } else {
                helper.itemView.setBackgroundColor(delLineFragment.this.getContext().getColor(R.color.white));
            }
            // Rows are numbered by adapter position plus one, not by the point's id.
            tv_num.setText((helper.getPosition() + 1) + "");
            tv_name.setText(data.name);
            tv_mile.setText(TSUtils.doubleToString(data.rallyMile) + "km");

        }
    }
}
