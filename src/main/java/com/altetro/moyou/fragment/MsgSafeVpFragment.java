/*
 * Shows a paged list of vehicle safety warnings, filtered by the message categories the user has
 * switched on, plus a popup for moving categories between the tab bar and a hidden set. In normal
 * mode onCreateView fetches the category settings, and uploadMsgTypeData splits them into open
 * categories (tabs after an "all" tab) and closed ones. It then loads page 1 of the "all" tab; tab
 * selection, pull-to-refresh and load-more all call loadData with a tab position, which builds
 * filter parameters for getTypeList, and refreshLayout settles the UI afterwards. In VR mode the
 * list is filled once from a bundled asset, and refresh, load-more and item clicks do nothing. The
 * paths share pageIndex, dataList (the adapter's backing list), the typelist/typeListMore pair
 * that the popup edits and setMsgTypeData sends back, and msgTypelist, a deep-copied server
 * snapshot used to throw away unsaved popup edits.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.MsgSafeRemindDetailActivity;
import com.altetro.moyou.adapter.MsgSafeWarningAdapter;
import com.altetro.moyou.adapter.MsgWarmMenuAdapter;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.MsgDeviceWarningBean;
import com.altetro.moyou.bean.MsgReloadEvent;
import com.altetro.moyou.bean.MsgServiceUnreadEvent;
import com.altetro.moyou.bean.NotifyZCSBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.HorizontalScrollMenuView.DensityUtil;
import com.altetro.moyou.widget.ninepicture.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads isVR and imei from its arguments and stays registered on EventBus from onCreate until
 * onDestroy.
 */
public class MsgSafeVpFragment extends BaseFragment {

    private String TAG = "MsgSafeVpFragment";
    @BindView(R.id.rvSafe)
    RecyclerView rv;
    @BindView(R.id.srlSafe)
    SmartRefreshLayout srl;

    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * When true, the list comes from a local asset and every network-driven path returns early.
     */
    private boolean isVR;
    private int dataCount;
    /**
     * When non-empty, loadData adds a second filter rule that limits warnings to this device
     * number.
     */
    private String imei;//车辆信息与车辆安全问题  对应的车辆
    /**
     * Same instance the MsgSafeWarningAdapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<MsgDeviceWarningBean> dataList = new ArrayList<>();
    /**
     * Next page to request: loadData sends the current value and then increments it, so a
     * successful first load leaves it at 2, while error or empty responses roll it back by one.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private String userId;
    private ViewSkeletonScreen skeletonScreen;

    private LinearLayout ll_msg_screen;
    private LinearLayout ll_msg_content;
    private XTabLayout xtl_title;
    /**
     * Toggled by the popup's edit button; if the popup closes while this is still true, the
     * category lists are restored from the snapshot.
     */
    private boolean isEditMenu = false;
    /**
     * Popup content view, inflated once in initRecyclerView and reused by every PopupWindow that
     * showPopup creates.
     */
    private View inflate;
    private PopupWindow popupWindow;
    private TextView tvPopMenuEdit;
    /**
     * Open categories, in tab order: tab position p > 0 maps to element p - 1, and menuAdapter
     * shows and edits this same list.
     */
    private List<NotifyZCSBean> typelist = new ArrayList<>();
    /**
     * Closed categories, shown in the popup's second grid through menuMoreAdapter.
     */
    private List<NotifyZCSBean> typeListMore = new ArrayList<>();
    private MsgWarmMenuAdapter menuAdapter, menuMoreAdapter;
    /**
     * Working list that typelist and typeListMore are split from; it is reassigned rather than
     * copied into.
     */
    private List<NotifyZCSBean> msgTypelists;
    /**
     * Deep copy of the last category list received from the server, the snapshot restoreTypeLists
     * rebuilds from.
     */
    private List<NotifyZCSBean> msgTypelist = new ArrayList<>();
    private ItemTouchHelper mItemHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        isVR = arguments.getBoolean("isVR");
        imei = arguments.getString("imei");
        GlobalKt.log(TAG, "VR=" + isVR);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        View inflater = setView(R.layout.layout_msg_vp_list, container, false);

        ll_msg_screen = inflater.findViewById(R.id.ll_msg_screen);
        xtl_title = inflater.findViewById(R.id.xtl_title);

        ll_msg_content = inflater.findViewById(R.id.ll_msg_content);
        View view_block = inflater.findViewById(R.id.view_block);
        ll_msg_screen.setVisibility(View.VISIBLE);
        view_block.setVisibility(View.GONE);

        userId = SharePreferenceUtils.getString(mContext, "id");
        // initView must run before either load path, because it sets the adapter and skeleton
        // screen that getLocalVRData, loadData and refreshLayout use, and initRecyclerView creates
        // the menu adapters before the popup can open.
        initView();
        initRecyclerView();//初始化popupwindow
        initListener();
        if (!isVR) {
            ll_msg_screen.setVisibility(View.VISIBLE);
            getMsgTypeData(resultLsn);//消息设置
        } else {
            ll_msg_screen.setVisibility(View.GONE);
            getLocalVRData();
        }
    }

    /**
     * Runs after the category request whether or not it succeeded: it starts again at page 1 and
     * always loads the "all" tab (index 0), whatever tab is selected.
     */
    private ResultListener resultLsn = result -> {
        pageIndex = 1;
        GlobalKt.log(TAG, "获取消息=" + xtl_title.getSelectedTabPosition());
        loadData(0);
    };

    /**
     * Deliberately empty: after a save, the response itself rebuilds the tabs through
     * uploadMsgTypeData.
     */
    private ResultListener resultFinishLsn = result -> {

    };

    /**
     * Reads the bundled demo warnings line by line into one string (line breaks are dropped, which
     * JSON tolerates) and parses it with Gson into the warning beans.
     */
    private void getLocalVRData() {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        InputStreamReader reader = null;
        BufferedReader bReader = null;
        try {
            is = getResources().getAssets().open("vrdata/virtualMessageWarning.json");
            reader = new InputStreamReader(is);
            bReader = new BufferedReader(reader);
            String tmp = "";
            while ((tmp = bReader.readLine()) != null) {
                sb.append(tmp);
            }
            bReader.close();
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonStr = sb.toString();

        Type type = new TypeToken<List<MsgDeviceWarningBean>>() {
        }.getType();
        List<MsgDeviceWarningBean> list = new Gson().fromJson(jsonStr, type);
        GlobalKt.log(TAG, "VRList=" + list.size());

        java.util.Date dt = new java.util.Date();
        Calendar calendar = Calendar.getInstance();

        // Each item's alarm time is replaced by a date from DateUtil.beforeOneHourToNowDate, given
        // the current time and the item's index, and formatted with sdf3, so times in the asset
        // are ignored.
        for (int i = 0; i < list.size(); i++) {
            GlobalKt.log(TAG, "VRList=" + list.get(i).getAddress());
            Date d = DateUtil.beforeOneHourToNowDate(calendar, dt, i);
            String adateTime = GlobalKt.getSdf3().format(d);
            list.get(i).setAlarmTime(adateTime);
        }

        // Clear-then-add keeps the adapter's list instance, which is why notifyDataSetChanged is
        // enough.
        dataList.clear();
        dataList.addAll(list);
        rv.getAdapter().notifyDataSetChanged();
        //隐藏骨架屏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                skeletonScreen.hide();
            }
        }, 200);

        // Chooses between the list and the empty placeholder; refreshLayout repeats this choice
        // for network loads.
        if (dataList.isEmpty()) {
            rv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }

    private void initView() {
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        // The skeleton covers the refresh layout until a load path hides it after a short delay.
        skeletonScreen = Skeleton.bind(srl)
                .load(R.layout.layout_img_skeleton)
                .angle(0)
                .show();
        // Offline or logged out means no request will finish to hide the skeleton later, so it is
        // hidden here.
        if (!NetBroadcastReceiver.netOk || !isLogin()) {
            //隐藏骨架屏
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    skeletonScreen.hide();
                }
            }, 200);
        }

        // Pull-to-refresh resets pageIndex to 1, so loadData clears the list first;
        // resetNoMoreData re-enables load-more after an earlier end-of-data.
        srl.setOnRefreshListener(refreshLayout -> {
            if (isVR) {
                srl.finishRefresh();
                return;
            }
            if (NetBroadcastReceiver.netOk && isLogin()) {
                pageIndex = 1;
                GlobalKt.log(TAG, "刷新=" + xtl_title.getSelectedTabPosition());
                loadData(xtl_title.getSelectedTabPosition());
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        // Load-more leaves pageIndex alone, so the next page of the selected tab is requested and
        // appended.
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (isVR) {
                srl.finishLoadmore();
                return;
            }
            if (NetBroadcastReceiver.netOk && isLogin()) {
                GlobalKt.log(TAG, "加载=" + xtl_title.getSelectedTabPosition());
                loadData(xtl_title.getSelectedTabPosition());
            } else {
                srl.finishLoadmore();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item clicks turn the warning into a JSON string for the detail screen; the callback
        // returns null in every case.
        MsgSafeWarningAdapter adapter = new MsgSafeWarningAdapter(getContext(), dataList, msgDeviceWarningBean -> {
            if (isVR) return null;

            try {
                // alarmTime is treated as fixed-width text: the first 10 characters are the date
                // parsed with sdf, and characters 11–15 are the hour and minute used below.
                Date nowTime = GlobalKt.getSdf().parse(msgDeviceWarningBean.getAlarmTime().substring(0, 10));
                //1   根据年月日获取 星期几
                String nowWeek = null;
                Calendar cal = Calendar.getInstance();
                cal.setTime(nowTime);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); each value maps to the
                // matching Chinese weekday name appended to the date.
                switch (cal.get(Calendar.DAY_OF_WEEK)) {
                    case 1:
                        nowWeek = "星期日";
                        break;
                    case 2:
                        nowWeek = "星期一";
                        break;
                    case 3:
                        nowWeek = "星期二";
                        break;
                    case 4:
                        nowWeek = "星期三";
                        break;
                    case 5:
                        nowWeek = "星期四";
                        break;
                    case 6:
                        nowWeek = "星期五";
                        break;
                    case 7:
                        nowWeek = "星期六";
                        break;
                }
                JSONObject json = new JSONObject();
                String mDate = msgDeviceWarningBean.getAlarmTime().substring(0, 10) + " " + nowWeek;
                json.put("index",Integer.parseInt(msgDeviceWarningBean.getAlarmType()));
                json.put("date", mDate);
                json.put("time", msgDeviceWarningBean.getAlarmTime().substring(11, 16));
                json.put("deviceLng", msgDeviceWarningBean.getDeviceLng());
                json.put("deviceLat", msgDeviceWarningBean.getDeviceLat());
                json.put("address", msgDeviceWarningBean.getAddress());
                // Falls back to a fixed "not yet plated" label; a remark, when present, wraps it,
                // giving "remark（plate）".
                String plateNumber = "";
                if (Judge.p(msgDeviceWarningBean.getPlateNumber())) {
                    plateNumber = msgDeviceWarningBean.getPlateNumber();
                } else {
                    plateNumber = "暂未上牌";
                }
                if (Judge.p(msgDeviceWarningBean.getCarUserRemark())) {
                    plateNumber = msgDeviceWarningBean.getCarUserRemark() + "（" + plateNumber + "）";
                }
                json.put("plateNumber", plateNumber);
                json.put("locType", msgDeviceWarningBean.getLocType());

                Intent intent = new Intent(getContext(), MsgSafeRemindDetailActivity.class);
                intent.putExtra("json", json.toString());
                startActivity(intent);
            } catch (ParseException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        });
        rv.setAdapter(adapter);
    }

    /**
     * Sends a GET with configureType 7 and channelType 14; on success the response rebuilds the
     * tabs, and lsn still receives true even if parsing threw.
     */
    private void getMsgTypeData(ResultListener lsn) {
        // 创建参数
        JSONObject json = new JSONObject();
        try {
            json.put("configureType", 7);
            json.put("userId", userId);
            json.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
            lsn.onResult(false);
        }

        //获取消息分类
        Http3.httpGet("https://app-gw.example/api/v1/User/quermessagesetting", json, TAG + "消息分类", mActivity, new HttpCallback() {
            @Override
            public void onError(String code, String msg, int id) {
                GlobalKt.log(TAG, "[" + "消息分类" + "] onError: " + code);
                // Callbacks that arrive after the view is gone return early, because the follow-up
                // touches views.
                if (isViewDestroy) return;
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[" + "消息分类" + "] onResponse: " + response);

                if (isViewDestroy) return;

                GlobalKt.log(TAG, "通知开关" + response);
                try {
                    uploadMsgTypeData(response, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lsn.onResult(true);
            }
        });
    }

    /**
     * Example: A(open), B(closed), C(open) gives typelist [A, C], typeListMore [B] and tabs all,
     * A, C. The snapshot is a deep copy, so later popup moves on the working beans do not touch
     * msgTypelist.
     */
    private void uploadMsgTypeData(String response, boolean isOpen) {
        List<NotifyZCSBean> jsonList = JsonUtil.getJsonList(response, NotifyZCSBean.class, "data");
        msgTypelist.clear();
        msgTypelist.addAll(ListdeepCopy(jsonList));
        //消息设置列表
        msgTypelists = jsonList;
        GlobalKt.log(TAG, "消息====" + msgTypelist.toString());
        // For an empty list, typelist and typeListMore keep their previous contents, yet the tabs
        // are still rebuilt from them.
        if (msgTypelists != null && !msgTypelists.isEmpty()) {
            typelist.clear();
            typeListMore.clear();
            for (int i = 0; i < msgTypelists.size(); i++) {
                if (msgTypelists.get(i).isOpen()) {
                    typelist.add(msgTypelists.get(i));
                } else {
                    typeListMore.add(msgTypelists.get(i));
                }
            }
        }
        reflushTab(isOpen);//刷新tab
    }

    /**
     * Rebuilds every tab: "all" goes at index 0, then one tab per typelist entry, which keeps the
     * position-to-category mapping that loadData relies on.
     */
    private void reflushTab(boolean isOpen) {
        xtl_title.removeAllTabs();
        // This condition holds for any size, so the "all" tab is added even when there are no open
        // categories.
        if (0 <= typelist.size()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_warm_tab_menu, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            XTabLayout.Tab tab = xtl_title.newTab();
            tv_title.setText("全部");
            tv_title.setTextColor(getResources().getColor(R.color.main_txt));
            tab.setCustomView(view);

            xtl_title.addTab(tab, 0);
        }


        for (int i = 0; i < typelist.size(); i++) {
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_warm_tab_menu, null);
            TextView tv_title = view2.findViewById(R.id.tv_title);
            View iv_dot = view2.findViewById(R.id.iv_dot);
            XTabLayout.Tab tab2 = xtl_title.newTab();
            tv_title.setText(typelist.get(i).getButtonName());
            tv_title.setTextColor(getResources().getColor(R.color.main_three_txt));
            tab2.setCustomView(view2);
            xtl_title.addTab(tab2);

        }
        // The listener is replaced on each rebuild; selecting a tab highlights its title, resets
        // to page 1 and loads that position, while unselecting greys the title.
        xtl_title.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                try {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.main_txt));
                    int position = tab.getPosition();
                    GlobalKt.log(TAG, "tab切换" + position);
                    pageIndex = 1;
                    loadData(position);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                try {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.main_three_txt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                try {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.main_txt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the popup content once: a three-column grid of open categories and one of closed
     * categories, plus an edit/done toggle.
     */
    private void initRecyclerView() {
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.pop_msg_type, null);
        tvPopMenuEdit = (TextView) inflate.findViewById(R.id.tv_edit);
        RecyclerView rlvMyMenu = (RecyclerView) inflate.findViewById(R.id.rlv_my_menu);
        RecyclerView rlvMoreMenu = (RecyclerView) inflate.findViewById(R.id.rlv_more_menu);


        tvPopMenuEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // isEditMenu is cleared before dismiss so the dismiss listener does not restore
                // the lists, then the edited lists are sent to the server.
                if (isEditMenu) {
                    isEditMenu = false;
                    tvPopMenuEdit.setText("编辑");
                    tvPopMenuEdit.setTextColor(getResources().getColor(R.color.main_light_txt));

                    popupWindow.dismiss();
                    setMsgTypeData(resultFinishLsn);
                } else {
                    isEditMenu = true;
                    tvPopMenuEdit.setText("完成");
                    tvPopMenuEdit.setTextColor(getResources().getColor(R.color.main_txt));
                }
                menuAdapter.notifyDataSetChanged();
                menuAdapter.setMenuEditState(isEditMenu);
                menuMoreAdapter.notifyDataSetChanged();
                menuMoreAdapter.setMenuEditState(isEditMenu);


            }
        });


        rlvMyMenu.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rlvMyMenu.addItemDecoration(new SpaceItemDecoration(mActivity, 3, 5, false));
        // Removing an item here moves it from typelist to the end of typeListMore; both grids
        // share these list instances, so each refreshes its view.
        menuAdapter = new MsgWarmMenuAdapter(mActivity, typelist, mItemHelper, new MsgWarmMenuAdapter.CommandClick() {
            @Override
            public void add(NotifyZCSBean add) {

            }

            @Override
            public void cancel(NotifyZCSBean cancel) {

                typelist.remove(cancel);
                menuAdapter.notifyDataSetChanged();
                typeListMore.add(cancel);
                menuMoreAdapter.notifyDataSetChanged();

            }
        });

        rlvMyMenu.setAdapter(menuAdapter);


        rlvMoreMenu.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rlvMoreMenu.addItemDecoration(new SpaceItemDecoration(mActivity, 3, DensityUtil.dip2px(3.0F), false));
        // Adding an item here moves it from typeListMore to the end of typelist, so it becomes the
        // last tab once saved.
        menuMoreAdapter = new MsgWarmMenuAdapter(mActivity, typeListMore, null, new MsgWarmMenuAdapter.CommandClick() {
            @Override
            public void add(NotifyZCSBean add) {

                typelist.add(add);
                menuAdapter.notifyDataSetChanged();
                typeListMore.remove(add);
                menuMoreAdapter.notifyDataSetChanged();

            }

            @Override
            public void cancel(NotifyZCSBean cancel) {


            }
        });

        rlvMoreMenu.setAdapter(menuMoreAdapter);


    }

    /**
     * Sends a PUT listing every category, open ones first in tab order and then closed ones; the
     * response is parsed like a settings fetch, so the body must carry the updated list under
     * "data".
     */
    private void setMsgTypeData(ResultListener lsn) {
        // 创建参数
        JSONObject postJson = new JSONObject();
        try {


            postJson.put("configureType", 7);
            postJson.put("userId", userId);
            postJson.put("channelType", 14);

        } catch (JSONException e) {
            e.printStackTrace();
            lsn.onResult(false);
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < typelist.size(); i++) {
                NotifyZCSBean msgTypeBean = typelist.get(i);

                // Each bean goes through JsonUtil's object-to-JSON conversion, so the server
                // receives all its serialized fields.
                JSONObject jsonobject = new JSONObject(JsonUtil.objectToJson(msgTypeBean));
                jsonArray.put(jsonobject);

            }
            for (int i = 0; i < typeListMore.size(); i++) {
                NotifyZCSBean msgTypeBean = typeListMore.get(i);

                JSONObject jsonobject = new JSONObject(JsonUtil.objectToJson(msgTypeBean));
                jsonArray.put(jsonobject);

            }

            postJson.put("configureType", 7);
            postJson.put("userId", userId);

            postJson.put("msgSettingInfo", jsonArray);

        } catch (Exception e) {
            e.printStackTrace();

        }

        Http3.httpPut("https://app-gw.example/api/v1/User/messagesetting", postJson, TAG + "设置消息分类", mActivity, new HttpCallback() {
            @Override
            public void onError(String code, String msg, int id) {
                GlobalKt.log(TAG, "[" + "设置消息分类" + "] onError: " + code);
                if (isViewDestroy) return;
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[" + "设置消息分类" + "] onResponse: " + response);

                if (isViewDestroy) return;

                try {
                    uploadMsgTypeData(response, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lsn.onResult(true);

            }

        });
    }

    /**
     * index is a tab position: 0 or less asks for every open category, and p > 0 asks for
     * typelist[p - 1] only. Example: typelist [A, C], index 0 gives datas[0]=A, datas[1]=C; index
     * 2 gives datas[0]=C.
     */
    private void loadData(int index) {

        // A first-page request empties the list right away, so items from the old tab vanish
        // before the response arrives.
        if (pageIndex == 1) {
            dataList.clear();
            rv.getAdapter().notifyDataSetChanged();
        }
        // With no open categories no request is made, and refreshLayout shows the empty state.
        if (typelist != null && typelist.size() > 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("pageIndex", pageIndex++);
                json.put("pageSize", pageSize);
                json.put("userId", SharePreferenceUtils.getString(getContext(), "id"));
                // Filter rules go out as flat bracketed keys: rule 0 matches alarmType against the
                // chosen button types.
                json.put("filter.op", "and");
                json.put("filter.rules[0].field", "alarmType");
                json.put("filter.rules[0].op", "ins");
                if (index <= 0) {
                    //解析typelist组成参数  alarmType
                    for (int i = 0; i < typelist.size(); i++) {
                        json.put("filter.rules[0].datas[" + i + "]", typelist.get(i).getButtonType());
                    }
                } else {
                    json.put("filter.rules[0].datas[0]", typelist.get(index - 1).getButtonType());
                }

                if (Judge.p(imei)) {
                    json.put("filter.rules[1].field", "deviceNumber");//IMEI
                    json.put("filter.rules[1].op", "eq");
                    json.put("filter.rules[1].data", imei);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GlobalKt.log(TAG, "[" + "获取安全消息列表" + "] 入参 " + json);
            //获取安全消息列表
            getTypeList(json);
        } else {
            refreshLayout();
        }


    }

    /**
     * Appends the returned page to dataList; every outcome ends in refreshLayout so refresh and
     * load-more indicators always finish.
     */
    private void getTypeList(JSONObject json) {
        Http3.httpGet("https://app-gw.example/api/v1/warningforapp/GetWarningList", json, TAG + "获取安全消息列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String code, String msg, int id) {
                GlobalKt.log(TAG, "[" + "获取安全消息列表" + "] onError: " + code);
                // If the hosting activity is gone the response is dropped; otherwise the failed
                // page is rolled back so the next attempt asks for it again.
                if (getActivity() == null || getActivity() != null && getActivity().isDestroyed()) {
                    return;
                }
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[" + "获取安全消息列表" + "] onResponse: " + response);

                if (getActivity() == null || getActivity() != null && getActivity().isDestroyed())
                    return;

                try {
                    List<MsgDeviceWarningBean> jsonList = JsonUtil.getJsonList(response, MsgDeviceWarningBean.class, "data");
                    if (Judge.p(jsonList)) {
                        dataList.addAll(jsonList);
                        rv.getAdapter().notifyDataSetChanged();
                        // A page shorter than 15 items, the same value as pageSize, marks the end
                        // and disables further load-more.
                        if (jsonList.size() < 15) {
                            srl.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        // An empty result rolls pageIndex back so the same page can be requested
                        // again.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[" + "获取安全消息列表" + "] onResponse: " + e.getMessage());
                    pageIndex--;
                }
                refreshLayout();
            }
        });
    }

    /**
     * Hides the skeleton after 500 ms, finishes the refresh indicators and switches between the
     * list and the empty view.
     */
    private void refreshLayout() {
        //隐藏骨架屏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                skeletonScreen.hide();
            }
        }, 500);

        //是否更新dot标记
        if (pageIndex <= 2) {//下拉刷新、第一次进来都是第一页数据
            if (dataList.size() > 0) {//有数据时再判断
                //保存alarmTime
                String alarmTime = SharePreferenceUtils.getString(getActivity(), "SafeId", "");
                long diff = 0;//1、 有时间，判断记录的时间比第一个大，更新记录时间点  2、无时间看时间变化，并更新本地时间
                if (Judge.p(alarmTime)) {
                    // The first item is taken as the newest warning; its time is compared with the
                    // time stored under "SafeId".
                    diff = DateUtil.getSecondDiff(alarmTime, dataList.get(0).getAlarmTime());
                }

                // The stored time is overwritten when the difference is positive or nothing was
                // stored yet; the unread event is then posted whenever the first page has items.
                if (diff > 0 || Judge.n(alarmTime)) {
                    SharePreferenceUtils.setString(getActivity(), "SafeId", dataList.get(0).getAlarmTime());
                }
                EventBus.getDefault().post(new MsgServiceUnreadEvent(false, 1));
            }
            rv.scrollToPosition(0);
            srl.finishRefresh();
        }

        // Load-more is finished on every call, including first-page loads where it was not
        // running.
        srl.finishLoadmore();
        if (dataList.isEmpty()) {
            rv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

        // Load-more stays off while the list is empty, so it cannot run before a first page has
        // arrived.
        srl.setEnableLoadmore(!dataList.isEmpty());
    }

    /**
     * Tapping the filter bar opens the category popup.
     */
    private void initListener() {
        //点击筛选栏弹出分类菜单
        ll_msg_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });


    }

    /** Rebuilds both type lists from the last server snapshot. */
    private void restoreTypeLists() {
        // The copies are fresh deep copies, so moves and edits in the popup never reach the saved
        // snapshot.
        msgTypelists = ListdeepCopy(msgTypelist);
        //消息设置列表
        typelist.clear();
        typeListMore.clear();
        for (int i = 0; i < msgTypelists.size(); i++) {
            if (msgTypelists.get(i).isOpen()) {
                typelist.add(msgTypelists.get(i));
            } else {
                typeListMore.add(msgTypelists.get(i));
            }
        }
    }

    /**
     * Each opening restores both lists from the snapshot and creates a new focusable PopupWindow
     * around the shared content view, anchored directly below the filter bar.
     */
    private void showPopup() {

        GlobalKt.log(TAG, "消息====1=" + msgTypelist.toString());
        // Discards unsaved moves from an earlier opening.
        restoreTypeLists();
        // These measurements are only written to the log.
        int height1 = ll_msg_content.getHeight();
        int bottom = ll_msg_screen.getBottom();
        GlobalKt.log(TAG, height1 - bottom);


        //初始化PopupWindow时传入的宽和高的大小
        popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(inflate);
        //设置可触摸
        popupWindow.setTouchable(true);
        //设置外部点击是否可关闭
        popupWindow.setOutsideTouchable(false);
        //指定位置

        popupWindow.showAsDropDown(ll_msg_screen, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

        // Closing while still editing (for example with the back key) discards the moves; in every
        // case the button returns to its "edit" label and both grids leave edit mode.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isEditMenu) {
                    restoreTypeLists();
                }
                isEditMenu = false;
                tvPopMenuEdit.setText("编辑");
                tvPopMenuEdit.setTextColor(Color.parseColor("#23e67a"));
                menuAdapter.notifyDataSetChanged();
                menuAdapter.setMenuEditState(isEditMenu);
                menuMoreAdapter.notifyDataSetChanged();
                menuMoreAdapter.setMenuEditState(isEditMenu);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
    }

    @Override
    public void onDestroy() {
        GlobalKt.log(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        GlobalKt.log(TAG, "onDestroyView: ");
        super.onDestroyView();

    }

    /**
     * Only logs; the view check has nothing after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        GlobalKt.log(TAG, "LogoutEvent");
        if (isViewDestroy) return;

    }

    /**
     * Reloads only for pager position 2, outside VR mode and when logged in; the category fetch
     * then reloads the "all" tab through resultLsn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgReloadEvent event) {
        GlobalKt.log(TAG, "MsgReloadEvent:" + event.getPosition());
        if (isViewDestroy) return;
        if (event.getPosition() != 2) return;
        if (isVR) return;
        if (isLogin()) {
            //获取消息分类
            getMsgTypeData(resultLsn);
        }
    }

    /**
     * Copies through a Java serialization round trip, so NotifyZCSBean and its fields must be
     * serializable; if anything throws, the error is logged and an empty list is returned.
     */
    public List<NotifyZCSBean> ListdeepCopy(List<NotifyZCSBean> src) {
        List<NotifyZCSBean> dest = new ArrayList<NotifyZCSBean>();
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(
                    byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<NotifyZCSBean>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            GlobalKt.log(TAG, "消息==-----");
        }
        return dest;
    }
}
