/*
 * Builds the "Me" tab in two passes: it draws cached preferences first, then overwrites them with
 * two network calls, one for the profile counters and one for the car list. refreshPage is the
 * single redraw entry. It runs on resume, when the tab becomes visible, and on login, logout and
 * version-update events from EventBus, which is registered when the view is created and
 * unregistered in onDestroy. Guests get the login prompt and the empty car card. Network callbacks
 * check isViewDestroy before touching views, because they may answer after the view is gone.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.AddCarActivity;
import com.altetro.moyou.activity.AllMineCircleActivity;
import com.altetro.moyou.activity.CarDetailsActivity;
import com.altetro.moyou.activity.CycleGroupStartActivity;
import com.altetro.moyou.activity.CycleRecordActivity;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MsgActivity;
import com.altetro.moyou.activity.MyCarActivity;
import com.altetro.moyou.activity.MyCollectionActivity;
import com.altetro.moyou.activity.MyComplimentActivity;
import com.altetro.moyou.activity.MyDeviceActivity;
import com.altetro.moyou.activity.MyFansActivity;
import com.altetro.moyou.activity.MyFollowActivity;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.MyTrendsActivity;
import com.altetro.moyou.activity.NormalQuesDetailActivity;
import com.altetro.moyou.activity.SettingActivity;
import com.altetro.moyou.activity.insurance.InsuranceListActivity;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.RefreshVersionUpdateStatusEvent;
import com.altetro.moyou.bean.UserHomeInfoBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.ObservableScrollView;
import com.altetro.moyou.widget.imageview.HeadImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import butterknife.BindView;

/**
 * "Me" tab: the account header with the social counters, the usual car, and the entries to the
 * user's posts, circles, collections, cars, devices, insurance, rides, messages and settings.
 * Its data is read again each time it becomes visible.
 */
public class MyFragment extends BaseFragment {

    /**
     * Used as the prefix of the request labels handed to Http3.
     */
    private final String TAG = "MyFragment";
    @BindView(R.id.my_carlogo)
    ImageView myCarlogo;
    @BindView(R.id.my_carNum)
    TextView myCarNum;
    @BindView(R.id.my_carPinPai)
    TextView myCarPinPai;
    @BindView(R.id.vPoint)
    View vPoint;
    @BindView(R.id.rlMsg)
    RelativeLayout rlMsg;
    @BindView(R.id.my_personName)
    TextView myPersonName;
    @BindView(R.id.my_guanzhuLL)
    LinearLayout myGuanzhuLL;
    @BindView(R.id.my_fansLL)
    LinearLayout myFansLL;
    @BindView(R.id.my_heardimg)
    HeadImageView myHeardimg;
    @BindView(R.id.nologinLL)
    LinearLayout nologinLL;
    @BindView(R.id.my_addcar)
    Button myAddcar;
    @BindView(R.id.my_obscroll)
    ObservableScrollView myObscroll;
    @BindView(R.id.my_set)
    ImageView mySet;
    @BindView(R.id.my_topLL)
    RelativeLayout myTopLL;
    @BindView(R.id.my_todetailLL)
    RelativeLayout myTodetailLL;
    @BindView(R.id.loginUserInfoFl)
    FrameLayout loginUserInfoFl;
    @BindView(R.id.my_setTop)
    ImageView mySetTop;
    @BindView(R.id.mytopLL)
    LinearLayout mytopLL;
    @BindView(R.id.my_guanzhuNum)
    TextView myGuanzhuNum;
    @BindView(R.id.my_introduction)
    TextView my_introduction;
    @BindView(R.id.my_posts)
    TextView my_posts;
    @BindView(R.id.my_fansNum)
    TextView myFansNum;
    @BindView(R.id.my_zanNum)
    TextView myZanNum;
    @BindView(R.id.tv_my_car_manager)
    TextView tv_my_car_manager;
    @BindView(R.id.ll_my_car_lookMore)
    LinearLayout llMyCarLookMore;
    @BindView(R.id.ll_my_car_t)
    LinearLayout llMyCart;
    @BindView(R.id.my_loginbtn)
    Button myLoginbtn;
    @BindView(R.id.my_carLL)
    LinearLayout myCarLL;
    @BindView(R.id.my_nocarll)
    LinearLayout myNocarll;
    @BindView(R.id.ll_my_carInfo)
    LinearLayout llMyCarInfo;
    @BindView(R.id.tv_my_ensure_state)
    TextView tvMyEnsureState;
    @BindView(R.id.tv_my_day)
    TextView tv_my_day;
    @BindView(R.id.tv_my_dayNum)
    TextView tv_my_dayNum;
    @BindView(R.id.tv_my_year)
    TextView tv_my_year;
    @BindView(R.id.tv_my_yearNum)
    TextView tv_my_yearNum;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.v_my_line)
    View v_my_line;
    @BindView(R.id.ll_my_ensure)
    LinearLayout ll_my_ensure;

    /** The usual car shown in the car card, opened by ll_my_carInfo. */
    private CarInfo carInfo;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_my2, container, false);
        EventBus.getDefault().register(this);
    }

    /**
     * Tabs switched by hide and show do not resume the fragment, so becoming visible triggers its
     * own refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPage();
        }
    }

    /**
     * Also runs on return from any page this tab opened, so changes made there show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPage();
    }

    public void onViewClicked(View v) {
        int id = v.getId();
        // Settings and the FAQ are open to guests; every other entry needs an account.
        if (id == R.id.my_set || id == R.id.my_setTop) {
            startActivity(SettingActivity.class);
            return;
        }
        if (id == R.id.ll_normal_ques_detail) {
            startActivity(NormalQuesDetailActivity.class);
            return;
        }
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        if (id == R.id.my_personName || id == R.id.my_heardimg || id == R.id.my_zanLL) {
            startActivity(MyInfoActivity.class);
        } else if (id == R.id.my_guanzhuLL) {
            Bundle bundle = new Bundle();
            // The signed-in user's own id comes from preferences, so the follow list shows this
            // account's follows; the fans branch below does the same under "fans_id".
            bundle.putString("follow_id", SharePreferenceUtils.getString(mContext, "id"));
            startActivity(MyFollowActivity.class, bundle);
        } else if (id == R.id.my_fansLL) {
            Bundle bundle = new Bundle();
            bundle.putString("fans_id", SharePreferenceUtils.getString(mContext, "id"));
            startActivity(MyFansActivity.class, bundle);
        } else if (id == R.id.my_postsLL) {
            startActivity(MyTrendsActivity.class);
        } else if (id == R.id.ll_praise) {
            startActivity(MyComplimentActivity.class);
        } else if (id == R.id.ll_collect) {
            startActivity(MyCollectionActivity.class);
        } else if (id == R.id.ll_circle) {
            startActivity(AllMineCircleActivity.class);
        } else if (id == R.id.my_addcar) {
            startActivity(AddCarActivity.class);
        } else if (id == R.id.ll_my_car_t || id == R.id.ll_car_list) {
            startActivity(MyCarActivity.class);
        } else if (id == R.id.ll_my_carInfo) {
            // Before the car list has answered, or when the user has no car, carInfo is null and
            // the tap does nothing.
            if (carInfo != null) {
                Intent intent = new Intent(mContext, CarDetailsActivity.class);
                // The details page receives both the id and the whole car object.
                intent.putExtra("carId", carInfo.getId());
                intent.putExtra("carItem", carInfo);
                startActivity(intent);
            }
        } else if (id == R.id.ll_device_list) {
            startActivity(MyDeviceActivity.class);
        } else if (id == R.id.ll_my_ensure) {
            startActivity(InsuranceListActivity.class);
        } else if (id == R.id.ll_cycle_record) {
            startActivity(CycleRecordActivity.class);
        } else if (id == R.id.ll_cycle_start) {
            startActivity(CycleGroupStartActivity.class);
        } else if (id == R.id.rlMsg) {
            startActivity(MsgActivity.class);
        } else if (id == R.id.my_loginbtn) {
            startActivity(LoginActivity.class);
        }
    }

    private void refreshPage() {
        // The nologinLL check covers calls that arrive before the views are bound or after they
        // are cleared, such as an event delivered while the view is gone.
        if (isViewDestroy || nologinLL == null) {
            return;
        }
        // The red dot follows the "VersionUpdate" preference; RefreshVersionUpdateStatusEvent
        // reruns this method so the dot is read again.
        vPoint.setVisibility(SharePreferenceUtils.getBoolean(mContext, "VersionUpdate") ? View.VISIBLE : View.GONE);
        // Guests return here without any request. The car card is forced back to its empty state
        // so the previous account's car is not left on screen after logout.
        if (!isLogin()) {
            nologinLL.setVisibility(View.VISIBLE);
            loginUserInfoFl.setVisibility(View.GONE);
            myCarLL.setVisibility(View.GONE);
            myNocarll.setVisibility(View.VISIBLE);
            return;
        }
        nologinLL.setVisibility(View.GONE);
        loginUserInfoFl.setVisibility(View.VISIBLE);
        // Cached values are drawn first so the header isn't blank while getInfoNum is in flight;
        // its response redraws them.
        showUser(SharePreferenceUtils.getString(mContext, "nickname", ""),
                SharePreferenceUtils.getString(mContext, "photoFile"),
                SharePreferenceUtils.getString(mContext, "introduce"));
        // The two requests run independently and may answer in either order; each callback touches
        // only its own views.
        getInfoNum();
        getCarList();
    }

    private void showUser(String nickname, String photoFile, String introduce) {
        // A literal "null" string counts as missing, as does an empty one. The name is then blank
        // and the introduction gets the placeholder text.
        myPersonName.setText(StringUtil.isEmpty(nickname) || "null".equals(nickname) ? "" : nickname);
        my_introduction.setText(StringUtil.isEmpty(introduce) || "null".equals(introduce) ? "这个人很懒，什么都没留下" : introduce);
        // The same default avatar serves as placeholder and error image, so an empty or broken
        // photoFile still shows the default avatar.
        GlideUtils.showImageCircle(mActivity, myHeardimg.getAvatar(), photoFile, R.mipmap.user_default_logo, R.mipmap.user_default_logo);
    }

    /**
     * The counters of the header, from the same home-info endpoint the profile page reads.
     */
    private void getInfoNum() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/user/home/info", jsonObject, TAG + "用户主页社交信息", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                // A null response is dropped. isViewDestroy stops the update when the reply
                // arrives after the view was torn down.
                if (isViewDestroy || response == null) {
                    return;
                }
                UserHomeInfoBean info = new Gson().fromJson(response, UserHomeInfoBean.class);
                myGuanzhuNum.setText(String.valueOf(info.getConcernNum()));
                myFansNum.setText(String.valueOf(info.getFansNum()));
                myZanNum.setText(String.valueOf(info.getBeLikeNum()));
                my_posts.setText(String.valueOf(info.getPostNum()));
                // Only a non-empty nickname refreshes the cache and the header, so a reply without
                // one can't blank the name. The introduction is redrawn but not written to
                // preferences, so each refreshPage first shows the cached "introduce" again until
                // this reply arrives.
                if (!StringUtil.isEmpty(info.getNickname())) {
                    SharePreferenceUtils.setString(mContext, "nickname", info.getNickname());
                    SharePreferenceUtils.setString(mContext, "photoFile", info.getPhotoFile());
                    showUser(info.getNickname(), info.getPhotoFile(), info.getIntroduce());
                }
            }
        });
    }

    /**
     * The car card shows the usual car, or the first one when none is marked.
     */
    private void getCarList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sUserId", SharePreferenceUtils.getString(mContext, "id"));
            jsonObject.put("QueryType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v2/UserVehicle/query", jsonObject, TAG + "获取车辆列表", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                if (isViewDestroy) {
                    return;
                }
                // A body that isn't JSON throws out of this callback before any view changes.
                JSONObject result = new JSONObject(response);
                // Only ret "0" with a data object counts as success; any other reply returns early
                // and leaves the card as it was.
                if (!"0".equals(result.optString("ret")) || result.optJSONObject("data") == null) {
                    return;
                }
                // The car list sits one level deeper, under "data" inside the "data" object.
                List<CarInfo> cars = JsonUtil.getJsonList(result.getJSONObject("data"), CarInfo.class, "data");
                // Reset before the scan so a car deleted since the last refresh is not kept.
                carInfo = null;
                // The first car is kept as a fallback, and the loop stops at the first car marked
                // often. Example: [A, B(often), C(often)] picks A, then B, then breaks, so B is
                // shown. [A, B] with none marked keeps A. An empty list leaves null and shows the
                // no-car card.
                for (CarInfo car : cars) {
                    if (carInfo == null || car.isIsOften()) {
                        carInfo = car;
                    }
                    if (car.isIsOften()) {
                        break;
                    }
                }
                if (carInfo == null) {
                    myCarLL.setVisibility(View.GONE);
                    myNocarll.setVisibility(View.VISIBLE);
                    return;
                }
                myCarLL.setVisibility(View.VISIBLE);
                myNocarll.setVisibility(View.GONE);
                myCarNum.setText(StringUtil.ifEmp(carInfo.getPlateNumber()));
                myCarPinPai.setText(StringUtil.ifEmp(carInfo.getCarBrandName()) + " " + StringUtil.ifEmp(carInfo.getCarSeriesName()));
                GlideUtils.showImage(mActivity, carInfo.getCarBrandPicture(), myCarlogo);
                GlobalKt.log(TAG, "usual car " + carInfo.getId());
            }
        });
    }

    /**
     * Login, logout and version-flag events all lead to the same redraw; they are delivered on the
     * main thread because refreshPage touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        refreshPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        refreshPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVersionUpdateStatusEvent event) {
        refreshPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens here and not when the view is destroyed, events keep
        // arriving while the fragment is hidden, so a login made on another page is already drawn
        // when the tab is shown.
        EventBus.getDefault().unregister(this);
    }
}
