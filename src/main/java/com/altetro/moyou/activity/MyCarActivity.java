/*
 * Shows the signed-in user's cars and lets them open one, add one, or mark one as their usual car.
 * On setup it reads the user id and token from shared preferences and loads the list with a GET
 * request whose reply goes to getCarMethod. That callback rebuilds mCarInfoList, switches between
 * the list and an empty-state panel, and installs a fresh adapter. Picking a car in the adapter
 * sends a PUT and, on success, reloads the list. Preference flags carry state between screens:
 * "refreshmycarlist" triggers a reload on resume, and "selectedIndex" picks which adapter
 * constructor the next load uses.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CarListAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the row click handler, which opens car details, and as the pull-to-refresh
 * listener, which reloads the list.
 */
public class MyCarActivity extends BaseActivity  implements AdapterView.OnItemClickListener , OnRefreshListener {
    @BindView(R.id.imgLeftCar)
    ImageView imgLeftCar;
    @BindView(R.id.relcarvisable)
    RelativeLayout relcarvisable;
    @BindView(R.id.mycar_Header)
    ClassicsHeader mycarHeader;
    @BindView(R.id.mycar_smrefresh)
    SmartRefreshLayout mycarSmrefresh;
    @BindView(R.id.relqueding)
    RelativeLayout relqueding;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    @BindView(R.id.listview)
    ListView mListView;
    private static final String TAG = "MyCarActivity";
    /**
     * Request id passed to Http3.httpGet and echoed back to the callback, which ignores replies
     * that carry any other id.
     */
    private static final int GET_CARLIST_MSG = 1;
    private String sUserId;
    private String token;
    /**
     * Holds the last request body built by setoften.
     */
    private String strParams;
    private CarListAdapter adapter;
    Intent intent=new Intent();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared between loads and click handlers, and its indices match the list positions, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_mycar,false,-1);
        // The back arrow, like the back key in onKeyDown, returns to MainActivity with CLEAR_TOP
        // and NEW_TASK, so an existing main screen is brought forward instead of a new one being
        // stacked.
        imgLeftCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        sUserId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this,"token");
        GlobalKt.log("","sUserId:"+sUserId);
        // With no stored user id the first load is skipped, and the screen stays as laid out until
        // a refresh.
        if (!TextUtils.isEmpty(sUserId)){
            getCarList(sUserId);
        }
        mListView.setOnItemClickListener(this);
        // Only the empty-state button checks NetBroadcastReceiver.netOk first; with no network it
        // shows a toast instead of opening AddCarActivity.
        relqueding.setOnClickListener(v -> {   //空状态添加车辆
            if (NetBroadcastReceiver.netOk){
                startActivity(AddCarActivity.class);
            }else {
                ToastUtils.showToasts("网络出走了，请稍后再试");
            }
        });
        tvAddCar.setOnClickListener(v -> { //有车主动添加车辆
            startActivity(AddCarActivity.class);
        });
        mycarSmrefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to false right after the reload, so one raised flag causes one reload
        // and not a reload on every resume.
        if (SharePreferenceUtils.getBoolean(getActivity(),"refreshmycarlist")){//添加车辆完成刷新列表
            if (!TextUtils.isEmpty(sUserId)){
                getCarList(sUserId);
            }
            SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", false);
        }
    }

    /**
     * Builds a body with the user id and QueryType 0 and fires an asynchronous GET; results arrive
     * in getCarMethod, so the list is not yet updated when this returns.
     */
    public void getCarList(String sUserId){
        JSONObject jsonObject= new JSONObject();
        try {
            jsonObject.put("sUserId", sUserId);
            jsonObject.put("QueryType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v2/UserVehicle/query",jsonObject, GET_CARLIST_MSG,TAG+"获取车辆列表",getActivity(),new getCarMethod());
    }
    
    /**
     * Inner class so it can reach the activity's views, list and preferences; each handler returns
     * early once the activity is destroyed, because a reply can arrive after the screen is gone.
     */
    public class getCarMethod extends HttpCallback {
        @Override
        public void onBefore(int id) {
        }

        @Override
        public void onError(String e, String url,int id) {
            super.onError(e, url,id);
            if (isDestroyed())return;
            GlobalKt.log(TAG,"e---->"+e+"  id:"+id);
            showToast(e);
        }

        @Override
        public void onAfter(int id) {
            if (isDestroyed())return;
        }

        @Override
        public void onResponse(String result, int id) {
            if (isDestroyed())return;
            GlobalKt.log(TAG,"response---->"+result+"  id:"+id);
           if (id==GET_CARLIST_MSG){
               try {
                   JSONObject jsonObject=new JSONObject(result);
                   String ret = jsonObject.optString("ret");
                   String message = jsonObject.optString("message");
                   // Success is ret "0". The cars sit as a JSON string inside data.data, for
                   // example {"ret":"0","data":{"data":"[{...},{...}]"}}, so that string is parsed
                   // a second time into an array. A missing data object or field raises a
                   // JSONException, which is only logged.
                   if ("0".equals(ret)){
                       JSONObject datnum = jsonObject.getJSONObject("data");
                       String data = datnum.getString("data");
                       JsonParser parser = new JsonParser();
                       JsonArray json = parser.parse(data).getAsJsonArray();
                       // The raw array is cached under "TagCarList" even when it is empty, so the
                       // preference tracks the latest successful load.
                       SharePreferenceUtils.setString(mContext,"TagCarList",json.toString());
                       // Zero cars shows the empty-state panel and hides both the list and the add
                       // link; one or more cars does the reverse.
                       if (json.size()==0) {
                           mListView.setVisibility(View.GONE);
                           tvAddCar.setVisibility(View.GONE);
                           relcarvisable.setVisibility(View.VISIBLE);
                       } else {
                           relcarvisable.setVisibility(View.GONE);
                           tvAddCar.setVisibility(View.VISIBLE);
                           mListView.setVisibility(View.VISIBLE);
                           mCarInfoList.clear();
                           Gson gson = new Gson();
                           for (JsonElement car : json) {
                               CarInfo carInfo = gson.fromJson(car, new TypeToken<CarInfo>() {
                               }.getType());
                               mCarInfoList.add(carInfo);
                           }
                           // selectedIndex is stored as 1 after a successful usual-car change
                           // below; with 1 the adapter gets the extra 0 argument, and any other
                           // stored value uses the two-argument constructor.
                           int selectedIndex = SharePreferenceUtils.getInt(MyCarActivity.this, "selectedIndex");
                           if (selectedIndex==1){
                               adapter = new CarListAdapter(MyCarActivity.this, mCarInfoList,0);
                           }else {
                               GlobalKt.log(TAG,"else------>"+selectedIndex);
                               adapter = new CarListAdapter(MyCarActivity.this,mCarInfoList);
                           }
                           mListView.setAdapter(adapter);
                           // The listener is attached to each new adapter, because every reload
                           // replaces the adapter.
                           adapter.setOnSelectClickListener(new CarListAdapter.OnSelectClickListener() {
                               @Override
                               public void onItemClick(int pos, View view, ViewGroup parent, int selectedIndex) {
                                   GlobalKt.log(TAG,"777777777--->"+pos);
                                   // The row is marked as selected before the request is sent, so
                                   // a failed request leaves that mark in place until the next
                                   // load.
                                   adapter.setSelectedIndex(pos);
                                   // A car with an empty id gets no request.
                                   if (!StringUtil.isEmpty(mCarInfoList.get(pos).getId())){
                                       String mUserId = mCarInfoList.get(pos).getId();
                                       // setoften puts its first argument, the car id, under "id"
                                       // and its second, the user id, under "sUserId".
                                       String json = setoften(mUserId,sUserId);
                                       JSONObject jsonObject= new JSONObject();
                                       try {
                                           jsonObject = new JSONObject(json);
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                       Http3.httpPut("https://app-gateway.example/api/v1/UserVehicle/setoften",jsonObject,TAG+"设置常用车",getActivity(),new HttpCallback() {
                                           @Override
                                           public void onError(String e, String url, int id) {
                                               super.onError(e, url, id);
                                               if (isDestroyed())return;
                                               GlobalKt.log(TAG,"777777777 error--->"+e);
                                               showToast(e);
                                           }

                                           @Override
                                           public void onResponse(String result, int id) throws JSONException {
                                               super.onResponse(result, id);
                                               if (isDestroyed())return;
                                               GlobalKt.log(TAG,"777777777 response--->"+result);
                                               try {
                                                   JSONObject jsonObject=new JSONObject(result);
                                                   String ret = jsonObject.optString("ret");
                                                   String message = jsonObject.optString("message");
                                                   // On success "refreshcarlist" is raised for other
                                                   // screens, selectedIndex 1 is stored and the list is
                                                   // reloaded, which rebuilds the adapter through the
                                                   // three-argument constructor.
                                                   if ("0".equals(ret)){
                                                       SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                                       SharePreferenceUtils.setInt(MyCarActivity.this, "selectedIndex", 1);
                                                       showToast("设置成功");
                                                       getCarList(sUserId);
                                                   }else {
                                                       showToast(message);
                                                   }
                                               } catch (JSONException e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       });
                                   }
                               }
                           });
                       }

                   }else {
                       ToastUtils.showToasts(message);
                   }

               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCarList(sUserId);
        // The refresh indicator closes after a fixed 1200 ms delay, not when the reply arrives.
        mycarSmrefresh.finishRefresh(1200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true and is routed to MainActivity the same way as
        // the back arrow; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(MyCarActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row position, the car id and the whole CarInfo; putExtra with an object
        // argument requires CarInfo to be Serializable or Parcelable.
        Intent intent = new Intent(mContext, CarDetailsActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("carId",mCarInfoList.get(position).getId());
        intent.putExtra("carItem",mCarInfoList.get(position));
        startActivity(intent);
    }

    /**
     * Returns the body as a string and also stores it in strParams; a JSONException from put is
     * only logged, leaving that field out of the body.
     */
    private String setoften(String carid,String mUserId){
        JSONObject jsonObject= new JSONObject();
        try {
            jsonObject.put("id",carid);
            jsonObject.put("sUserId",mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strParams = jsonObject.toString();
    }
}
