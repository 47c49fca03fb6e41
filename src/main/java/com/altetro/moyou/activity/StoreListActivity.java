/*
 * Shows the current user's bound stores in a list and lets the user pick a default store or bind a
 * new one by scanning a QR code. The list is loaded by getBindStore into mList, which backs the
 * adapter. Tapping a row opens a confirm dialog that calls setDefaultStore; only a server ret of 0
 * leads to applyDefaultStore and closing the screen. A scan returns through onActivityResult,
 * which stores the code in mStoreId, fetches its details, and on confirm calls bind4S, which
 * reloads the list.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.ml.scan.HmsScan;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.StoreListAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.FourStoreDetailBean;
import com.altetro.moyou.bean.StoreBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.Utils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.widget.InfoDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreListActivity extends BaseActivity {
    private final String TAG = "StoreListActivity";
    /**
     * Serves as the request code for both the permission check and the scan activity;
     * onActivityResult only handles results carrying this code.
     */
    private final int REQUEST_QRCODE = 1;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tvScan)
    TextView tvScan;
    /**
     * The adapter holds this same list, so every change here (refill, selection, reorder) is
     * followed by notifyDataSetChanged.
     */
    private List<StoreBean> mList = new ArrayList<>();
    RecyclerView rv;
    /**
     * mStoreId is written in onActivityResult before getStoreDetail runs and is read later by
     * bind4S, so the bind always targets the last scanned code.
     */
    private String mUserId = null, mStoreId = null, token,providerId;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;

    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView");
        setView(R.layout.activity_store_list, false, -1);
        rv = (RecyclerView) findViewById(R.id.rv);
        titleTv.setText("门店列表");
        // The stored "id" preference becomes userID in getBindStore and userId in bind4S.
        mUserId = SharePreferenceUtils.getString(mContext, "id");
        token = SharePreferenceUtils.getString(getActivity(), "token");
        providerId = SharePreferenceUtils.getString(getActivity(), "providerId");

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The row callback marks only the tapped row as selected, then asks for confirmation
        // before anything is sent to the server.
        rv.setAdapter(new StoreListAdapter(mContext, mList, (position, t) -> {
            // Single selection: for a tap on position 2 of 4 rows, only index 2 ends up selected
            // and the other three are cleared.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelected(i == position);
            }
            rv.getAdapter().notifyDataSetChanged();
            InfoDialog infoDialog = new InfoDialog(mContext);
            infoDialog.show("确定将该门店设为当前门店？", "", "取消", "确定", () -> {
                // The choice is applied locally only after the server returns ret 0.
                setDefaultStore(mList.get(position));
                return null;
            }, () -> {
                // On cancel, every row's selection is cleared so no row stays highlighted.
                for (int k = 0; k < mList.size(); k++) {
                    mList.get(k).setSelected(false);

                }
                rv.getAdapter().notifyDataSetChanged();
                return null;
            });
        }));
        // The first load runs as soon as the adapter is attached, so the empty list is shown until
        // the response arrives.
        getBindStore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.imgLeft, R.id.tvScan})
    public void OnClick(View v) {
        // Both bound views share this handler, and the view id picks the action.
        if (v.getId() == R.id.imgLeft) {
            finish();
        } else if (v.getId() == R.id.tvScan) {
            //判断是否有摄像头和文件存储权限
            String msg = mActivity.getResources().getString(R.string.app_name) + "访问你的相机、文件存储权限，用于绑定门店功能";
            // The scanner starts only when the permission result reports true; otherwise nothing
            // happens.
            PermissionDialogUtils.checkPermission(mActivity, true, msg, REQUEST_QRCODE, new ResultInfoListener() {
                @Override
                public void onResult(boolean closeViewBoolean, Object o) {
                    if (closeViewBoolean) {
                        //1.生成二维码扫描页面
                        Intent intent = new Intent(StoreListActivity.this, HmsScanActivity.class);
                        //2.启动扫描页面
                        startActivityForResult(intent, REQUEST_QRCODE);
                    }

                }
            });
        }
    }

    /**
     * 获取绑定的门店列表
     */
    private void getBindStore() {
        // A JSONException from put is only printed, so the request still goes out without userID.
        JSONObject params = new JSONObject();
        try {
            params.put("userID", mUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/User/GetBindStore", params, TAG + " 4S店列表", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();

            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();

            }


            @Override
            public void onError(String content, String error, int id) {
                super.onError(content, error, id);
                ToastUtils.showToasts("未获取到门店信息!");
            }

            @Override
            public void onResponse(String content, int id) throws JSONException {
                super.onResponse(content, id);
                // Reads the "data" array from the response as StoreBean objects; a null result
                // leaves mList empty after the clear.
                List<StoreBean> list = (List) JsonUtil.getJsonList(content, StoreBean.class, "data");
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                    // With exactly one bound store, it is marked default locally even though no
                    // server call is made; with two or more, the flags come from the response.
                    if (mList != null && mList.size() > 0 && mList.size() == 1) {
                        mList.get(0).setDefaultStore(true);
                    }
                }
                rv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 绑定4S店
     */
    private void bind4S() {
        JSONObject params = new JSONObject();
        try {
            params.put("storeId", mStoreId);
            params.put("userId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://api-gateway.example/api/v1/customer/bind", params, TAG + "绑定4S店", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String content, int id) throws JSONException {
                super.onResponse(content, id);
                try {
                    // A response missing "ret" or "message" throws here; the exception is caught
                    // below and only logged, with no toast.
                    JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                    String ret = jsonObject.get("ret").getAsString();
                    if (ret.equals("0")) {
                        ToastUtils.showToasts("绑定成功！");
                        // A successful bind reloads the list so the new store appears.
                        getBindStore();
                    } else {
                        ToastUtils.showToasts(jsonObject.get("message").getAsString());
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[绑定4S店] 异常: " + e.getMessage());
                }
            }

            @Override
            public void onError(String content, String error, int id) {
                super.onError(content, error, id);
                GlobalKt.log(TAG, "[bind4S] onError: " + content);
                ToastUtils.showToasts("未获取到门店信息!");
            }
        });
    }

    /**
     * 通过id获取4s店详情
     */
    private void getStoreDetail(String id) {
        // The store id is appended to the URL path, and no query parameters are sent.
        Http3.httpGet("https://api-gateway.example/api/v1/storeforapp/detail/" + id, null, TAG + "通过ID获取门店详情", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }


            @Override
            public void onResponse(String content, int id) throws JSONException {
                super.onResponse(content, id);
                try {
                    Gson gson = new Gson();
                    FourStoreDetailBean fourStoreDetailBean = gson.fromJson(content, FourStoreDetailBean.class);
                    // A ret of 0 with null data is treated as a wrong QR code, not as a server
                    // error.
                    if (fourStoreDetailBean.getRet() == 0) {
                        FourStoreDetailBean.DataBean bean = fourStoreDetailBean.getData();
                        if (bean == null) {
                            ToastUtils.showToasts("请扫描正确的二维码");
                            return;
                        }
                        String address = "";
                        // The address is appended only when Judge.p accepts it; otherwise the
                        // dialog's second line stays empty.
                        address = Judge.p(bean.getAddress()) ? address + bean.getAddress() : address;
                        String storeName = bean.getStoreName();
                        InfoDialog infoDialog = new InfoDialog(mActivity);
                        // Only the confirm action is supplied; cancel passes null, so closing the
                        // dialog leaves mStoreId set but binds nothing.
                        infoDialog.show("您即将绑定" + storeName, address, "取消", "确定", () -> {
                            bind4S();
                            return null;
                        }, null);
                    } else {
                        ToastUtils.showToasts(fourStoreDetailBean.getMessage());
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[getStoreDetail] 异常: " + e.getMessage());
                }
            }

            @Override
            public void onError(String content, String error, int id) {
                super.onError(content, error, id);
                GlobalKt.log(TAG, "[getStoreDetail] onError: " + content);
                ToastUtils.showToasts("未获取到门店信息!");
            }
        });
    }

    /**
     * 设置默认门店
     */
    private void setDefaultStore(StoreBean t) {
        // The user id is taken from the StoreBean itself, not from mUserId.
        JSONObject params = new JSONObject();
        try {
            params.put("id", t.getUserId());
            params.put("storeId", t.getStoreId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPut("https://api-gateway.example/api/v1/User/UpdateDefaultStoreId", params, TAG + "设置默认门店", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String content, int id) throws JSONException {
                super.onResponse(content, id);
                try {
                    // Any ret other than 0 keeps the screen open and leaves the local default
                    // flags unchanged.
                    int code = JsonUtil.getJsonCode(content, "ret");
                    if (code == 0) {
                        ToastUtils.showToasts("门店切换成功");
                        // On ret 0 the list, preferences and EventBus post are updated, then the
                        // screen closes.
                        applyDefaultStore(t);
                        finish();
                    } else {
                        ToastUtils.showToasts("门店切换失败");
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[设置默认门店] 异常: " + e.getMessage());
                }
            }

            @Override
            public void onError(String content, String error, int id) {
                super.onError(content, error, id);
                GlobalKt.log(TAG, "[setDefaultStore] onError: " + content);
                ToastUtils.showToasts("门店切换失败");
            }
        });

    }

    /**
     * Marks t as the default store, persists its ids, broadcasts it, and moves it to the top of
     * the list.
     */
    private void applyDefaultStore(StoreBean t) {
        for (int i = 0; i < mList.size(); i++) {
            // Matching is by reference, so t must be the same object that is still in mList; if
            // mList was refilled in between, no element matches and every entry is set to
            // non-default.
            if (mList.get(i) == t) {
                mList.get(i).setDefaultStore(true);
                // An empty storeId or provider id is saved as "-1" rather than as an empty string.
                SharePreferenceUtils.setString(mContext, "storeId", TextUtils.isEmpty(mList.get(i).getStoreId()) ? "-1" : mList.get(i).getStoreId());
                SharePreferenceUtils.setString(mContext, "providerId", TextUtils.isEmpty(mList.get(i).getZcpProviderId()) ? "-1" : mList.get(i).getZcpProviderId());
                // Other screens receive the chosen StoreBean through EventBus.
                EventBus.getDefault().post(mList.get(i));
            } else {
                mList.get(i).setDefaultStore(false);
            }
        }
        // default store first
        Collections.sort(mList, new Comparator<StoreBean>() {
            @Override
            public int compare(StoreBean o1, StoreBean o2) {
                // Only a pair with differing default flags is ordered; equal pairs return 0.
                // Because Collections.sort is stable, [A, B*, C] with B default becomes [B, A, C],
                // and A keeps its place before C.
                boolean b = o1.isDefaultStore();
                if (b ^ o2.isDefaultStore())
                    return b ? -1 : 1;
                else
                    return 0;

            }
        });
        // The adapter is refreshed even though finish() is called right after in setDefaultStore.
        rv.getAdapter().notifyDataSetChanged();
    }


    /**
     * 二维码扫描回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code is ignored.
        if (requestCode == REQUEST_QRCODE && resultCode == RESULT_OK) {
            //4.接收扫描结果
            HmsScan obj = data.getParcelableExtra("scanResult");
            String result = obj.originalValue;
            // The store-id format check runs only on a non-empty scan value; a value that fails it
            // stops the flow with a toast.
            if (!StringUtil.isEmpty(result)) {
                boolean storeId = Utils.isStoreId(result);
                if (!storeId) {
                    ToastUtils.showToasts("请扫描正确的二维码");
                    return;
                }
            }
            // The value must be saved before the detail request, because bind4S reads mStoreId
            // after the user confirms the dialog.
            mStoreId = result;
            getStoreDetail(mStoreId);
        }
    }

}
