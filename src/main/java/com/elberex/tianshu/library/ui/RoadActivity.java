/*
 * An Android screen that lists bike or travel roads in three swipeable pages, local, cloud and
 * submitted, and offers a search mode that hides the tabs and shows up to three matches from each
 * source. Local roads and their points are read and written through TSDBTools, while cloud and
 * submission data go through HttpUtils with JSON handled by GsonUtils. Popup dialogs create,
 * rename, copy, delete, upload and submit local roads, and delete or download cloud roads; points
 * are converted from GCJ-02 to WGS84 on upload and back on download. The three page fragments live
 * in a static list that initPage fills, so the static refresh methods and queryRoad depend on it
 * being filled and not yet cleared by onDestroy.
 */
package com.elberex.tianshu.library.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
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
import com.elberex.tianshu.library.ui.fragment.LocalRoadFragment;
import com.elberex.tianshu.library.ui.fragment.NetRoadFragment;
import com.elberex.tianshu.library.ui.fragment.SubmitRoadFragment;
import com.elberex.tianshu.library.utils.DoubleClickUtils;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.KeyboardUtil;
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
 * Implements RankView so it can be handed to EmptyPresenter as the view; its rank callback does
 * nothing here, and the progress callbacks are the only RankView members with a body.
 */
public class RoadActivity extends BaseActivity implements RankView {
  LinearLayout rlContent;
  ImageView btBack;
  SearchView etSearch;
  XTabLayout tabLayout;
  ViewPager vp;
  RelativeLayout titleBar;
  TextView btCreateRoad;
  LinearLayout llTab;
  TextView btMoreLocal;
  RecyclerView rvLocalRoad;
  LinearLayout llLocalRoad;
  TextView btMoreNet;
  RecyclerView rvNetRoad;
  LinearLayout llNetRoad;
  TextView btMoreSubmit;
  RecyclerView rvSubmitRoad;
  LinearLayout llSubmitRoad;
  NestedScrollView llSeach;

  /**
   * Page titles in the same order as fragmentList: index 0 local, 1 cloud, 2 submitted.
   */
  private String[] tabs = new String[] { "本地", "云端", "投稿" };

  /**
   * Static, so it is shared by every instance of this screen and reachable from the static refresh
   * methods; the index of each fragment is fixed by initPage and the casts elsewhere rely on it.
   */
  private static List<Fragment> fragmentList = new ArrayList<>();

  private pageAdapter mAdapter;
  private LocalAdapter mLocalAdapter;
  private NetAdapter mNetAdapter;
  private SubmitAdapter mSubmitAdapter;

  private EmptyPresenter presenter;

  /**
   * Last submitted search text, handed to the "more" buttons; it stays null until the first
   * submit.
   */
  private String queryText;

  @Override public int getLayoutResId() {
    return R.layout.road_activity;
  }

  @Override public void initData() {

  }

  @Override protected void initStatusBar() {
    StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    StatusBarUtil.fitTitleBar(RoadActivity.this, rlContent);
    StatusBarUtil.makeStatusBarTransparent(RoadActivity.this);
    super.initStatusBar();
  }

  /**
   * Binds every view, creates the presenter, builds tabs and pages, and wires all listeners; the
   * search area and the tab area are toggled by the query listeners below.
   */
  @Override public void initView(final Bundle savedInstanceState) {
    rlContent = (LinearLayout) findViewById(R.id.rl_content);
    btBack = (ImageView) findViewById(R.id.bt_back);
    etSearch = (SearchView) findViewById(R.id.et_search);
    tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
    vp = (ViewPager) findViewById(R.id.vp);
    btCreateRoad = (TextView) findViewById(R.id.bt_create_road);
    llTab = (LinearLayout) findViewById(R.id.ll_tab);
    btMoreLocal = (TextView) findViewById(R.id.bt_more_local);
    rvLocalRoad = (RecyclerView) findViewById(R.id.rv_local_road);
    llLocalRoad = (LinearLayout) findViewById(R.id.ll_local_road);
    btMoreNet = (TextView) findViewById(R.id.bt_more_net);
    rvNetRoad = (RecyclerView) findViewById(R.id.rv_net_road);
    llNetRoad = (LinearLayout) findViewById(R.id.ll_net_road);
    btMoreSubmit = (TextView) findViewById(R.id.bt_more_submit);
    rvSubmitRoad = (RecyclerView) findViewById(R.id.rv_submit_road);
    llSubmitRoad = (LinearLayout) findViewById(R.id.ll_submit_road);
    llSeach = (NestedScrollView) findViewById(R.id.ll_seach);

    // Created only when absent, so a repeated initView keeps the existing presenter.
    if (presenter == null) {
      presenter = new EmptyPresenter(this, this);
    }

    // Tabs are added before initPage calls setupWithViewPager, which binds the tab layout to the
    // pager and its adapter titles.
    initTabs();
    initPage();

    // Gaining focus in the search box opens the soft keyboard and losing it closes the keyboard.
    etSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
          KeyboardUtil.showSoftInput(RoadActivity.this,etSearch);
        }else {
          KeyboardUtil.hideSoftInput(RoadActivity.this,etSearch);
        }
      }
    });

    btBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    btCreateRoad.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Clicks within 1000 ms of the previous one are ignored, so a quick double tap cannot
        // create two roads.
        if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
          return;
        }
        showMakeRoadDialog();
      }
    });

    etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // Returning true marks the submit as handled by this listener, including when a repeated
      // submit within 1000 ms is swallowed.
      @Override public boolean onQueryTextSubmit(String query) {

        if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
          return true;
        }

        // Stored before the search runs so the three "more" buttons pass the same text on.
        queryText = query;
        queryRoad(query);

        return true;
      }

      @Override public boolean onQueryTextChange(String newText) {
        // an emptied search box switches back to the tab pages
        if (TextUtils.isEmpty(newText)) {
          llSeach.setVisibility(View.GONE);
          llTab.setVisibility(View.VISIBLE);
        }

        return true;
      }
    });

    // The type value picks the source on the "more" screen: 1 local, 2 cloud, 3 submitted,
    // matching the three search sections.
    btMoreLocal.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("query", queryText);
        bundle.putInt("type", 1);
        startActivity(RoadSearchMoreActivity.class, bundle);
      }
    });

    btMoreNet.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("query", queryText);
        bundle.putInt("type", 2);
        startActivity(RoadSearchMoreActivity.class, bundle);
      }
    });

    btMoreSubmit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("query", queryText);
        bundle.putInt("type", 3);
        startActivity(RoadSearchMoreActivity.class, bundle);
      }
    });

  }

  @Override public void initListener() {

  }

  @Override public void noDataViewShow() {

  }

  /**
   * Returns early when the static list already holds pages, so a second instance does not add
   * three more fragments; in that case this call builds no adapter.
   */
  private void initPage() {
    if (fragmentList.size() > 0) {
      return;
    }
    fragmentList.add(new LocalRoadFragment());
    fragmentList.add(new NetRoadFragment());
    fragmentList.add(new SubmitRoadFragment());

    //设置适配器
    mAdapter = new pageAdapter(getSupportFragmentManager(), RoadActivity.this, fragmentList, tabs);
    // With three pages, a limit of two keeps both other pages alive from any position, so all
    // three fragments stay created while swiping.
    vp.setOffscreenPageLimit(2);
    vp.setAdapter(mAdapter);
    tabLayout.setupWithViewPager(vp);
  }

  /**
   * Adds the three titled tabs; the selection listener has empty bodies, so tab changes have no
   * extra effect here.
   */
  private void initTabs() {
    for (int i = 0; i < 3; i++) {
      XTabLayout.Tab tab = tabLayout.newTab();
      tab.setText(tabs[i]);
      tabLayout.addTab(tab);
    }

    tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(XTabLayout.Tab tab) {
      }

      @Override public void onTabUnselected(XTabLayout.Tab tab) {

      }

      @Override public void onTabReselected(XTabLayout.Tab tab) {

      }
    });
  }

  /**
   * Forwards onResume to each fragment that is currently visible, so the shown page can refresh
   * when the user returns to this screen.
   */
  @Override protected void onResume() {
    super.onResume();
    if (fragmentList != null) {
      for (int i = 0; i < fragmentList.size(); i++) {
        if (fragmentList.get(i).isVisible()) {
          fragmentList.get(i).onResume();
        }
      }
    }
  }

  /**
   * Clearing the shared list lets the next instance rebuild fresh fragments; after this the static
   * refresh methods and queryRoad cannot find their fragments by index.
   */
  @Override protected void onDestroy() {
    super.onDestroy();

    if (presenter != null) {
      presenter = null;
    }

    fragmentList.clear();
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Wrapped in runOnUiThread so network callbacks may call it from any thread.
   */
  @Override public void showProgress() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        showProgressView();
      }
    });
  }

  @Override public void hideProgress() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        hideProgressView();
      }
    });
  }

  @Override public void updateRankData(RankBean rankBean) {

  }

  /**
   * On confirm, inserts an empty road with zero duration, the current account as creator and type
   * RIDING_START, then opens MakeRoadActivity with the new row id; if the save returns null
   * nothing is opened.
   */
  public void showMakeRoadDialog() {
    showConfimDialog("提示", "制作路线", "取消", "开始制作", true, new ConfirmDialog.CommDialogCallback() {
      @Override public void confim() {
        MT_local_road mtLocalRoad = new MT_local_road();
        mtLocalRoad.createTime = TimeUtils.getCurDataTime();
        mtLocalRoad.updateTime = TimeUtils.getCurDataTime();
        mtLocalRoad.duration = 0L;
        mtLocalRoad.creator = TianshuManager.tsUserInfo.getAccountId();
        mtLocalRoad.type = Constant.RIDING_START;
        MT_local_road mtRoad = TSDBTools.saveLocalRoad(mtLocalRoad, RoadActivity.this);
        if (mtRoad != null) {
          Bundle bundle = new Bundle();
          bundle.putLong("localRoadId", mtRoad._id);
          startActivity(MakeRoadActivity.class, bundle);
        }
      }

      @Override public void cancel() {

      }
    });
  }

  /**
   * Switches to search mode and fills three sections: local roads from the database by name, cloud
   * roads filtered from the cloud page's already loaded list, and submitted roads fetched from the
   * server.
   */
  private void queryRoad(String query) {
    llTab.setVisibility(View.GONE);
    llSeach.setVisibility(View.VISIBLE);

    List<MT_local_road> mtLocalRoads = TSDBTools.queryLocalRoadByName(query);
    // Reads the cloud fragment at index 1, so the cloud section only searches roads that page has
    // already loaded, with no new request.
    List<NetRoadBean.Data> data = ((NetRoadFragment) fragmentList.get(1)).getRoadData();

    // Started before the local and cloud sections are filled; its result arrives later and fills
    // the submitted section on its own.
    getSubmitRoad(query);

    if (mtLocalRoads != null && mtLocalRoads.size() > 0) {
      llLocalRoad.setVisibility(View.VISIBLE);
      rvLocalRoad.setLayoutManager(new LinearLayoutManager(this));
      mLocalAdapter = new LocalAdapter();
      rvLocalRoad.setAdapter(mLocalAdapter);
      // At most three rows are shown, as a subList view of the first three; for example seven
      // matches show the first three, and the rest are reached through the "more" button.
      mLocalAdapter.setNewData(mtLocalRoads.size() > 3 ? mtLocalRoads.subList(0, 3) : mtLocalRoads);
    } else {
      llLocalRoad.setVisibility(View.GONE);
    }

    final List<NetRoadBean.Data> searchNetRoad = new ArrayList<>();
    // A plain case-sensitive substring test on each cloud road name; a name "Mountain Loop"
    // matches the query "Loop" but not "loop".
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getName().contains(query)) {
        searchNetRoad.add(data.get(i));
      }
    }

    if (searchNetRoad.size() > 0) {
      llNetRoad.setVisibility(View.VISIBLE);
      rvNetRoad.setLayoutManager(new LinearLayoutManager(this));
      mNetAdapter = new NetAdapter();
      rvNetRoad.setAdapter(mNetAdapter);
      mNetAdapter.setNewData(
          searchNetRoad.size() > 3 ? searchNetRoad.subList(0, 3) : searchNetRoad);
    } else {
      llNetRoad.setVisibility(View.GONE);
    }

  }

  /**
   * Asks the server for submitted roads by name, shows progress until the reply, and on failure
   * simply hides the submitted section.
   */
  private void getSubmitRoad(String query){
    showProgress();

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("name", query);
    HttpUtils.getSubmitList(jsonObject.toString(), new BaseCallback(RoadActivity.this) {
      @Override public void onSuccess(final String result) {
        hideProgress();
        runOnUiThread(new Runnable() {
          @Override public void run() {
            // Parsing and view changes both run on the UI thread because the callback thread is
            // not known to be the main one.
            SubmitListBean submitListBean = GsonUtils.getBean(result, SubmitListBean.class);
            // Null or empty data hides the section; more than three entries are cut to the first
            // three, as in the other sections.
            if (submitListBean.getData() != null && submitListBean.getData().size() > 0){
              llSubmitRoad.setVisibility(View.VISIBLE);
              rvSubmitRoad.setLayoutManager(new LinearLayoutManager(RoadActivity.this));
              mSubmitAdapter = new SubmitAdapter();
              rvSubmitRoad.setAdapter(mSubmitAdapter);
              mSubmitAdapter.setNewData(
                  submitListBean.getData().size() > 3 ? submitListBean.getData().subList(0, 3) : submitListBean.getData());
            }else {
              llSubmitRoad.setVisibility(View.GONE);
            }
          }
        });
      }

      @Override public void onFailure(String message) {
        hideProgress();
        runOnUiThread(new Runnable() {
          @Override public void run() {
            llSubmitRoad.setVisibility(View.GONE);
          }
        });
      }
    });
  }

  /**
   * Menu for one local road; rename and delete dismiss the menu before opening their own dialog,
   * while upload, submit and copy leave it open.
   */
  private void showLocalMoreDialog(final MT_local_road data, final int position) {
    final LocalMoreDialog localMoreDialog = new LocalMoreDialog(RoadActivity.this);
    localMoreDialog.setCallback(new LocalMoreDialog.RoadMoreDialogCallback() {
      @Override public void roadUpload() {
        //上传
        checkExists(data);
      }

      @Override public void roadSubmit() {
        //投稿
        getExistRoadSubmit(data);
      }

      @Override public void roadReName() {
        //重命名
        localMoreDialog.dismiss();
        showSaveRoadDIalog("重命名", null, data, position);
      }

      @Override public void roadCopy() {
        //复制
        showCopyRoadDIalog("新路书命名", null, data);
      }

      @Override public void roadDel() {
        //删除
        localMoreDialog.dismiss();
        showDelRoadDialog(data, position);
      }
    });
    localMoreDialog.show();
  }

  /**
   * Checks by road name whether a submission of this road is still pending; dirName is sent empty
   * as in the other name checks.
   */
  private void getExistRoadSubmit(final MT_local_road data){
    showProgress();
    JsonObject param = new JsonObject();
    param.addProperty("dirName", "");
    param.addProperty("name", data.name);
    HttpUtils.existSubmitRoad(param.toString(), new BaseCallback(RoadActivity.this) {
      @Override public void onSuccess(String result) {
        hideProgress();
        ExistRoadSubmitBean submitBean = GsonUtils.getBean(result, ExistRoadSubmitBean.class);
        // A data value of 1 blocks a new submission with a notice; any other value opens
        // SubmitActivity with the local road id.
        if (submitBean.getData() == 1){
          showConfimDialog("当前路书正在审核中，请勿重新提交审核！");
        }else {
          Bundle bundle = new Bundle();
          bundle.putLong("localRoadId", data._id);
          startActivity(SubmitActivity.class, bundle);
        }
      }

      // A failed check does not block the user: the submit screen opens as if no pending
      // submission existed.
      @Override public void onFailure(String message) {
        hideProgress();
        Bundle bundle = new Bundle();
        bundle.putLong("localRoadId", data._id);
        startActivity(SubmitActivity.class, bundle);
      }
    });

  }

  /**
   * Asks the server whether a cloud road with the same name exists, then uploads either directly
   * or after the user confirms the overwrite; the progress view shown here stays up until the
   * upload ends or the user cancels.
   */
  private void checkExists(final MT_local_road data) {
    showProgress();
    setLoadingCancelEnable(false);
    String url = null;
    JsonObject json = new JsonObject();
    json.addProperty("dirName", "");
    json.addProperty("name", data.name);
    url = json.toString();

    HttpUtils.getNetRoadExists(url, new BaseCallback(this) {
      @Override public void onSuccess(String result) {
        final ExistNetBean bean = GsonUtils.getBean(result, ExistNetBean.class);
        // Non-null data means a cloud road of that name exists; its id is passed on inside bean so
        // the upload carries it.
        if (bean.getData() != null) {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              showConfimDialog("温馨提示", "本地有同名路书,是否覆盖本地路书？", "取消", "覆盖", true,
                  new ConfirmDialog.CommDialogCallback() {
                    @Override public void confim() {
                      uploadRoad(data, bean);
                    }

                    // Cancel must hide the progress view itself, because it was left showing
                    // during the dialog.
                    @Override public void cancel() {
                      hideProgress();
                    }
                  });
            }
          });
        } else {
          uploadRoad(data, bean);
        }
      }

      // On a network failure nothing is uploaded; a toast is shown and the progress view removed.
      @Override public void onFailure(String message) {
        ToastUtil.getInstance(RoadActivity.this).show("网络异常，请稍后再试");
        hideProgress();
      }
    });
  }

  /**
   * Builds one upload request from the local road row, its points and its marker points, then
   * posts it as JSON.
   */
  private void uploadRoad(MT_local_road data, ExistNetBean bean) {
    List<MT_local_point> localPoints = TSDBTools.getPointByLocalRoadId(data._id);
    List<MT_local_point> checPoints = TSDBTools.getMarkerPointByLocalRoadId(data._id);
    UploadRoadBeanReq uploadRoadBeanReq = new UploadRoadBeanReq();
    // The id is set only when the existence check found a cloud road of the same name, so a new
    // road is sent without one.
    if (bean.getData() != null) {
      uploadRoadBeanReq.setId((long) bean.getData().getId());
    }
    // The check-in count is the number of marker points, read with a separate query from the full
    // point list.
    uploadRoadBeanReq.setCheckinPointNum(checPoints.size());
    uploadRoadBeanReq.setCreateTime(data.createTime);
    uploadRoadBeanReq.setDistance(data.distance);
    uploadRoadBeanReq.setDirName("");

    // The road's own position is its first point. A road with no points is sent without one.
    if (!localPoints.isEmpty()) {
      GPS gps = GPSUtils.gcj_To_Gps84(localPoints.get(0).latitude, localPoints.get(0).longitude);
      uploadRoadBeanReq.setLatitude(gps.getLat());
      uploadRoadBeanReq.setLongitude(gps.getLon());
    }

    uploadRoadBeanReq.setName(data.name);
    uploadRoadBeanReq.setNavDistance(data.distance);
    uploadRoadBeanReq.setNickName(TianshuManager.tsUserInfo.getNickName());
    // Risk and difficulty are sent as fixed values of 1 rather than read from the local road.
    uploadRoadBeanReq.setRisk(1);
    uploadRoadBeanReq.setDifficulty(1);
    uploadRoadBeanReq.setCurFtpFileName("");
    uploadRoadBeanReq.setContent("");

    List<UploadRoadBeanReq.Points> pointsList = new ArrayList<>();
    for (int i = 0; i < localPoints.size(); i++) {
      MT_local_point point = localPoints.get(i);
      UploadRoadBeanReq.Points points = new UploadRoadBeanReq.Points();
      points.setAltitude(point.altitude);
      points.setAzimuth(point.azimuth);
      points.setCreateTime(point.createTime);
      points.setDanger(point.danger);
      // Local points are stored as GCJ-02 and converted to WGS84 before upload, the reverse of the
      // download conversion.
      GPS checkGps = GPSUtils.gcj_To_Gps84(point.latitude, point.longitude);
      points.setLatitude(checkGps.getLat());
      points.setLongitude(checkGps.getLon());
      points.setMile(point.sectionDistance);
      points.setRallyMile(point.rallyMile);
      points.setName(point.name);
      // The sequence number is the list index, so point order on the server follows the order
      // returned by getPointByLocalRoadId, starting at 0.
      points.setNumber(i);
      points.setShowName(point.name);
      points.setType(point.type);

      UploadRoadBeanReq.Points.Remark remark = new UploadRoadBeanReq.Points.Remark();
      remark.setContent("");
      remark.setCreateTime(point.createTime);
      // Remark ids are the local point and road ids, and its content is always sent empty.
      remark.setPointId(point._id);
      remark.setRoadId(data._id);
      points.setRemark(remark);

      pointsList.add(points);
    }

    uploadRoadBeanReq.setPoints(pointsList);

    HttpUtils.uploadRoad(GsonUtils.getJson(uploadRoadBeanReq), new BaseCallback(this) {
      @Override public void onSuccess(String result) {
        ToastUtil.getInstance(getApplicationContext()).show("上传云端路书成功！");
        hideProgress();
        // A successful upload reloads the cloud page so the new or overwritten road appears there.
        netDataFresh();
      }

      @Override public void onFailure(String message) {
        hideProgress();
        ToastUtil.getInstance(getApplicationContext()).show("网络异常，请稍后再试");
      }
    });

  }

  /**
   * On confirm, deletes the road row by id and then removes the entry at the given position from
   * the local search list.
   */
  private void showDelRoadDialog(final MT_local_road data, final int position) {
    showConfimDialog("温馨提示", "路线删除后，不可恢复", "取消", "确定删除", true,
        new ConfirmDialog.CommDialogCallback() {
          @Override public void confim() {
            TSDBTools.delLocalRoad(data._id);
            // The position is the adapter position captured when the row's more button was
            // clicked, so the list must not have changed in between.
            mLocalAdapter.getData().remove(position);
            mLocalAdapter.notifyDataSetChanged();
          }

          @Override public void cancel() {

          }
        });
  }

  /**
   * Asks for a name and then copies the road; dismissal on ok is left to the dialog itself.
   */
  private void showCopyRoadDIalog(String title, String info, final MT_local_road data) {
    final SaveRoadDialog copyRoadDialog = new SaveRoadDialog(this);
    copyRoadDialog.setCallback(new SaveRoadDialog.InputDialogCallback() {
      @Override public void ok(final String input) {
        showProgress();
        // The copy runs on the main thread after a one second delay, with the progress view shown
        // for that second and removed once backRoadData returns.
        new Handler().postDelayed(new Runnable() {
          public void run() {
            backRoadData(input, data);
            hideProgress();
          }
        }, 1000);
      }

      @Override public void cancel(String input) {
        copyRoadDialog.dismiss();
      }
    });
    copyRoadDialog.show(title, info, "", "");
  }

  /**
   * Rename: the passed road object is changed in place before saving, so the search list entry
   * that holds the same object carries the new name.
   */
  private void showSaveRoadDIalog(String title, String info, final MT_local_road data,
      final int position) {
    final SaveRoadDialog saveRoadDialog = new SaveRoadDialog(this);
    saveRoadDialog.setCallback(new SaveRoadDialog.InputDialogCallback() {
      @Override public void ok(String input) {
        data.name = input;
        TSDBTools.saveOrUpdateLocalRoad(data);
      }

      @Override public void cancel(String input) {
        saveRoadDialog.dismiss();
      }
    });
    saveRoadDialog.show(title, info, "", "");
  }

  /**
   * One-button notice with an empty cancel label, no outside cancel, and empty callbacks.
   */
  private void showConfimDialog(String content) {
    showConfimDialog("温馨提示", content, "", "确定", false, new ConfirmDialog.CommDialogCallback() {
      @Override public void confim() {

      }

      @Override public void cancel() {

      }
    });
  }

  /**
   * The points are read first because the lookup needs the old id. Clearing _id then makes
   * saveLocalRoad insert a new row instead of updating the source road. A duplicate of the passed
   * object is changed, so the caller's object still describes the source road.
   */
  public void backRoadData(String input, MT_local_road mtLocalRoad) {
    List<MT_local_point> localPoints = TSDBTools.getPointByLocalRoadId(mtLocalRoad._id);
    // The JSON round trip produces the independent duplicate described above.
    MT_local_road copyRoad = (MT_local_road) GsonUtils.getBean(GsonUtils.getJson(mtLocalRoad), MT_local_road.class);
    copyRoad._id = null;
    copyRoad.name = input;
    copyRoad.createTime = TimeUtils.getCurDataTime();
    // The returned row supplies the new road id given to every copied point below.
    MT_local_road data = TSDBTools.saveLocalRoad(copyRoad,this);

    // copied points get new ids and belong to the new road
    for (int i = 0; i < localPoints.size(); i++) {
      localPoints.get(i)._id = null;
      localPoints.get(i).roadId = data._id;
    }
    TSDBTools.saveLocalRoadPoints(localPoints);
  }

  /**
   * Static entry points that other screens can call to reload one page; each casts by the fixed
   * index from initPage, so it only works while the static list holds the three fragments.
   */
  public static void localDataFresh() {
    ((LocalRoadFragment) fragmentList.get(0)).loadData();
  }

  public static void netDataFresh() {
    ((NetRoadFragment) fragmentList.get(1)).loadData();
  }

  /**
   * The submitted page is reloaded from argument 0.
   */
  public static void submitDataFresh() {
    ((SubmitRoadFragment) fragmentList.get(2)).loadData(0);
  }

  /**
   * Row adapter for local search results; the more button opens the local road menu and a row tap
   * opens the road detail screen.
   */
  public class LocalAdapter extends BaseQuickAdapter<MT_local_road, BaseViewHolder> {

    public LocalAdapter(List<MT_local_road> data) {
      super(R.layout.item_road_info, data);
    }

    public LocalAdapter() {
      super(R.layout.item_road_info);
    }

    @Override protected void convert(BaseViewHolder helper, final MT_local_road data) {
      ImageView ivIcon = helper.getView(R.id.iv_icon);
      TextView tvName = helper.getView(R.id.tv_name);
      TextView tvInfo = helper.getView(R.id.tv_info);
      RelativeLayout btMore = helper.getView(R.id.bt_more);
      tvName.setText(data.name);
      // The info line shows the distance in km, three spaces, then the creation time.
      tvInfo.setText(
          "公里数 " + TSUtils.doubleToString(data.distance) + "km" + "   " + data.createTime);

      btMore.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The position is read when the click happens, not when the row was bound, so it matches
          // the row's current place in the adapter.
          showLocalMoreDialog(data, helper.getPosition());
        }
      });

      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Bundle bundle = new Bundle();
          bundle.putLong("localRoadId", data._id);
          startActivity(MakeRoadDetailActivity.class, bundle);
        }
      });
    }
  }

  /**
   * Row adapter for cloud search results; the more button opens the cloud menu and a row tap opens
   * the cloud detail screen.
   */
  public class NetAdapter extends BaseQuickAdapter<NetRoadBean.Data, BaseViewHolder> {

    public NetAdapter(List<NetRoadBean.Data> data) {
      super(R.layout.item_road_info, data);
    }

    public NetAdapter() {
      super(R.layout.item_road_info);
    }

    @Override protected void convert(BaseViewHolder helper, final NetRoadBean.Data data) {
      ImageView ivIcon = helper.getView(R.id.iv_icon);
      TextView tvName = helper.getView(R.id.tv_name);
      TextView tvInfo = helper.getView(R.id.tv_info);
      RelativeLayout btMore = helper.getView(R.id.bt_more);
      tvName.setText(data.getName());
      tvInfo.setText("公里数 " + TSUtils.doubleToString(data.getDistance()) + "km" + "   " + data
          .getCreateTime());

      btMore.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showNetMoreDialog(data, helper.getPosition());
        }
      });

      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Bundle bundle = new Bundle();
          // The cloud road id is passed under the key localRoadId.
          bundle.putLong("localRoadId", data.getId());
          startActivity(NetRoadDetailActivity.class, bundle);
        }
      });
    }
  }

  /**
   * Row adapter for submitted roads; its badge shows the review state and opens the rejection
   * remark for rejected entries.
   */
  public class SubmitAdapter extends BaseQuickAdapter<SubmitListBean.Data, BaseViewHolder> {

    public SubmitAdapter(List<SubmitListBean.Data> data) {
      super(R.layout.item_road_submit, data);
    }

    public SubmitAdapter() {
      super(R.layout.item_road_submit);
    }

    @Override protected void convert(BaseViewHolder helper, final SubmitListBean.Data data) {
      TextView tvName = helper.getView(R.id.tv_name);
      TextView tvInfo = helper.getView(R.id.tv_info);
      TextView tvSubmitType = helper.getView(R.id.tv_submit_type);
      // Audit status 1 shows "in review"; status 2 shows "listed" when lineStatus is 1 and "not
      // listed" otherwise; status 3 shows "rejected". Other status values leave the badge
      // unchanged.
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
      tvInfo.setText("公里数 " + TSUtils.doubleToString(data.getDistance()) + "km" + "   " + data.getCreateTime());

      tvSubmitType.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Only a rejected entry, status 3, responds to a badge tap, by showing the server's
          // audit remark.
          if (data.getAuditStatus() == 3){
            runOnUiThread(new Runnable() {
              @Override public void run() {
                showConfimDialog("温馨提示", data.getAuditRemark(), "", "确定", false,
                    new ConfirmDialog.CommDialogCallback() {
                      @Override public void confim() {

                      }

                      @Override public void cancel() {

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
   * Menu for one cloud road: download either directly or, when a local road has the same name,
   * after an overwrite confirmation; or delete on the server.
   */
  private void showNetMoreDialog(final NetRoadBean.Data data, int position) {
    final NetRoadMoreDialog dialog = new NetRoadMoreDialog(RoadActivity.this);
    dialog.setCallback(new NetRoadMoreDialog.NetMoreDialogCallback() {
      @Override public void roadDown() {
        // Existence is decided by name alone, so any local road with that name triggers the
        // overwrite path.
        if (TSDBTools.getLocalRoadExist(data.getName()) == null) {
          downloadRoad(data);
        } else {
          showConfimDialog("温馨提示", "本地有同名路书,是否覆盖本地路书？", "取消", "覆盖", true,
              new ConfirmDialog.CommDialogCallback() {
                @Override public void confim() {
                  downloadRoadRefresh(data);
                }

                @Override public void cancel() {

                }
              });
        }
      }

      @Override public void roadDel() {
        delNetRoad(data, position);
      }
    });
    dialog.show();
  }

  /**
   * After confirmation deletes the cloud road by id; on success removes the row at position from
   * the cloud search list, and on failure shows the server message.
   */
  private void delNetRoad(final NetRoadBean.Data data, final int position) {
    showConfimDialog("温馨提示", "路线删除后，不可恢复", "取消", "确定删除", true,
        new ConfirmDialog.CommDialogCallback() {
          @Override public void confim() {
            showProgress();
            HttpUtils.delNetRoad(String.valueOf(data.getId()), new BaseCallback(RoadActivity.this) {
              @Override public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    hideProgress();
                    // Uses the position captured when the more button was clicked, so the list
                    // must be unchanged since then.
                    mNetAdapter.getData().remove(position);
                    mNetAdapter.notifyDataSetChanged();
                  }
                });
              }

              @Override public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    ToastUtil.getInstance(getApplication()).show(message);
                    hideProgress();
                  }
                });
              }
            });
          }

          @Override public void cancel() {

          }
        });
  }

  /**
   * Fetches the full cloud road, saves it as a new local road, then saves its converted points
   * under the new road id and reports the result in a dialog.
   */
  private void downloadRoad(final NetRoadBean.Data data) {
    HttpUtils.getNetRoadDetail(String.valueOf(data.getId()), new BaseCallback(this) {
      @Override public void onSuccess(String result) {
        NetRoadDetailBean bean = GsonUtils.getBean(result, NetRoadDetailBean.class);

        MT_local_road localRoad = new MT_local_road();
        localRoad.createTime = bean.getData().getCreateTime();
        localRoad.name = bean.getData().getName();
        localRoad.risk = bean.getData().getRisk();
        localRoad.difficulty = bean.getData().getDifficulty();
        localRoad.distance = bean.getData().getDistance();
        // Downloaded roads are stored with type 3 and with the current account as creator.
        localRoad.type = 3;
        localRoad.creator = TianshuManager.tsUserInfo.getAccountId();
        localRoad.latitude = bean.getData().getLatitude();
        localRoad.longitude = bean.getData().getLongitude();
        localRoad.mile = bean.getData().getDistance();
        localRoad.remake = bean.getData().getSummary();

        // The road row must be saved first, because the points need its generated _id as their
        // roadId.
        MT_local_road temp = TSDBTools.saveLocalRoad(localRoad, RoadActivity.this);
        List<MT_local_point> points = new ArrayList<>();
        if (bean.getData().getPoints() != null) {
        for (int i = 0; i < bean.getData().getPoints().size(); i++) {
          MT_local_point point = new MT_local_point();
          // The display name is preferred, and the plain name is used when the display name is
          // null or empty.
          if (TextUtils.isEmpty(bean.getData().getPoints().get(i).showName)){
            point.name = bean.getData().getPoints().get(i).name;
          }else{
            point.name = bean.getData().getPoints().get(i).showName;
          }
          point.creater = TianshuManager.tsUserInfo.getAccountId();
          point.rallyMile = bean.getData().getPoints().get(i).rallyMile;
          point.type = bean.getData().getPoints().get(i).type;
          point.altitude = bean.getData().getPoints().get(i).altitude;
          point.sectionDistance = bean.getData().getPoints().get(i).mile;
          point.azimuth = String.valueOf(bean.getData().getPoints().get(i).azimuth);
          point.createTime = bean.getData().getPoints().get(i).createTime;
          point.danger = bean.getData().getPoints().get(i).danger;
          if (bean.getData().getPoints().get(i).pointAttr != null){
            point.limitSpeed = bean.getData().getPoints().get(i).pointAttr.getLimitSpeed();
          }
          // Point type SZ sets limit type 1 and FZ sets limit type 2; any other type leaves
          // limitType at its default.
          if (point.type == Constant.SZ.intValue()) {
            point.limitType = 1;
          }
          if (point.type == Constant.FZ.intValue()) {
            point.limitType = 2;
          }
          // server points are WGS84, local points are GCJ-02
          GPS checkGps = GPSUtils.gps84_To_Gcj02(bean.getData().getPoints().get(i).getLatitude(),
              bean.getData().getPoints().get(i).getLongitude());
          point.latitude = checkGps.getLat();
          point.longitude = checkGps.getLon();
          point.roadId = temp._id;
          points.add(point);
        }
        }
        TSDBTools.saveLocalRoadPoints(points);

        showConfimDialog("温馨提示", "路线下载成功", "", "确定", false,
            new ConfirmDialog.CommDialogCallback() {
              @Override public void confim() {

              }

              @Override public void cancel() {

              }
            });
      }

      @Override public void onFailure(String message) {
        showConfimDialog("温馨提示", "路线下载失败,请稍后重试", "", "确定", false,
            new ConfirmDialog.CommDialogCallback() {
              @Override public void confim() {

              }

              @Override public void cancel() {

              }
            });
      }
    });
  }

  /**
   * Overwrite download: same mapping as downloadRoad, but the existing local road of the same name
   * keeps its row id and its old points are replaced.
   */
  private void downloadRoadRefresh(final NetRoadBean.Data data) {
    HttpUtils.getNetRoadDetail(String.valueOf(data.getId()), new BaseCallback(this) {
      @Override public void onSuccess(String result) {

        NetRoadDetailBean bean = GsonUtils.getBean(result, NetRoadDetailBean.class);
        // Looked up again by name inside the callback; the id of this row makes
        // saveOrUpdateLocalRoad update it instead of inserting a second road.
        MT_local_road temp = TSDBTools.getLocalRoadExist(data.getName());
        MT_local_road localRoad = new MT_local_road();
        localRoad._id = temp._id;
        localRoad.createTime = bean.getData().getCreateTime();
        localRoad.name = bean.getData().getName();
        localRoad.risk = bean.getData().getRisk();
        localRoad.difficulty = bean.getData().getDifficulty();
        localRoad.distance = bean.getData().getDistance();
        localRoad.type = 3;
        localRoad.creator = TianshuManager.tsUserInfo.getAccountId();
        localRoad.latitude = bean.getData().getLatitude();
        localRoad.longitude = bean.getData().getLongitude();

        localRoad.mile = bean.getData().getDistance();
        localRoad.remake = bean.getData().getSummary();
        // The saved result replaces localRoad, and its _id becomes the roadId of each new point
        // below.
        localRoad = TSDBTools.saveOrUpdateLocalRoad(localRoad);

        // the old points of the overwritten road are replaced
        TSDBTools.delPointByRoadId(temp._id);

        List<MT_local_point> points = new ArrayList<>();
        if (bean.getData().getPoints() != null){
          for (int i = 0; i < bean.getData().getPoints().size(); i++) {
            MT_local_point point = new MT_local_point();
            if (TextUtils.isEmpty(bean.getData().getPoints().get(i).showName)){
              point.name = bean.getData().getPoints().get(i).name;
            }else{
              point.name = bean.getData().getPoints().get(i).showName;
            }
            point.creater = TianshuManager.tsUserInfo.getAccountId();
            point.rallyMile = bean.getData().getPoints().get(i).rallyMile;
            point.type = bean.getData().getPoints().get(i).type;
            point.altitude = bean.getData().getPoints().get(i).altitude;
            point.sectionDistance = bean.getData().getPoints().get(i).mile;
            point.azimuth = String.valueOf(bean.getData().getPoints().get(i).azimuth);
            point.createTime = bean.getData().getPoints().get(i).createTime;
            point.danger = bean.getData().getPoints().get(i).danger;
            if (bean.getData().getPoints().get(i).pointAttr != null){
              point.limitSpeed = bean.getData().getPoints().get(i).pointAttr.getLimitSpeed();
            }
            if (point.type == Constant.SZ.intValue()) {
              point.limitType = 1;
            }
            if (point.type == Constant.FZ.intValue()) {
              point.limitType = 2;
            }
            // Server coordinates are WGS84 and are stored locally as GCJ-02, as in downloadRoad.
            GPS checkGps = GPSUtils.gps84_To_Gcj02(bean.getData().getPoints().get(i).getLatitude(),
                bean.getData().getPoints().get(i).getLongitude());
            point.latitude = checkGps.getLat();
            point.longitude = checkGps.getLon();
            point.roadId = localRoad._id;
            points.add(point);
          }
        }

        TSDBTools.saveLocalRoadPoints(points);

        showConfimDialog("温馨提示", "路线下载成功", "", "确定", false,
            new ConfirmDialog.CommDialogCallback() {
              @Override public void confim() {

              }

              @Override public void cancel() {

              }
            });
      }

      @Override public void onFailure(String message) {
        showConfimDialog("温馨提示", "路线下载失败,请稍后重试", "", "确定", false,
            new ConfirmDialog.CommDialogCallback() {
              @Override public void confim() {

              }

              @Override public void cancel() {

              }
            });
      }
    });
  }

  /**
   * Pager adapter over the shared fragment list, with one title per position from the tabs array.
   */
  public class pageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context mContext;

    /**
     * Set in getPageTitle, so it holds the position of the last title requested, which is not
     * necessarily the page on screen.
     */
    private int currentPosition;

    public int getCurrentPosition() {
      return currentPosition;
    }

    private String[] title;

    public pageAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList,
        String[] title) {
      super(fm);
      this.mContext = context;
      this.fragmentList = fragmentList;
      this.title = title;
    }

    @Override
    public Fragment getItem(int position) {

      // Returns the existing instance from the list, so each page is always the same fragment
      // object that the static refresh methods reach.
      return fragmentList.get(position);
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      currentPosition = position;
      return title[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container , int position, Object object) {
      super.setPrimaryItem(container , position, object);
    }

    // fragments are kept alive in the static list, so nothing is destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
  }
}
