/*
 * Shows the signed-in user's theft-insurance policies grouped by vehicle, loads them page by page
 * from a web endpoint keyed by the phone number kept in SharePreferenceUtils, and opens a policy's
 * PDF when a row is tapped. loadList sends the current pageIndex and advances it. Every failure
 * path steps it back, so the next pull or load-more asks for the same page again. A successful
 * response has its date strings normalised, is merged into dataList by InsuranceApi.extracted, and
 * then passes through refreshLayout, which sets the SmartRefreshLayout state and chooses between
 * the list and the empty view. A tap calls getPdfUrl, which fetches the policy detail and starts a
 * viewer activity chosen by the Android API level.
 */
package com.altetro.moyou.activity.insurance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.insurance.InsuranceListAdapter;
import com.altetro.moyou.api.other.InsuranceApi;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.insurance.CarInsuranceOrderBean;
import com.altetro.moyou.bean.insurance.InsuranceOrderBean;
import com.altetro.moyou.bean.insurance.InsuranceOrderDetailBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the prefix of each request's description passed to Http3.
     */
    private String TAG = "InsuranceListActivity";

    ImageView ivBack;
    TextView tvTitle;
    SmartRefreshLayout srl;
    RecyclerView rv;
    LinearLayout llEmpty;
    TextView tvEmptyInfo;
    ImageView ivEmptyInfo;

    /**
     * Rows handed to the adapter, one CarInsuranceOrderBean per vehicle. On a refresh it is
     * cleared along with AllList before the reload.
     */
    private List<CarInsuranceOrderBean> dataList = new ArrayList<>();
    /**
     * Raw beans from every page loaded since the last refresh; extracted appends to it and the
     * refresh listener clears it.
     */
    private List<CarInsuranceOrderBean> AllList = new ArrayList<>();
    /**
     * Scratch list that extracted clears and refills with InsuranceApi.ListdeepCopy(AllList)
     * before merging.
     */
    private List<CarInsuranceOrderBean> pageIndexlist = new ArrayList<>();

    /**
     * Next page to request, counting from 1. After the first successful load it holds 2; each
     * failure decrements it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Captured once when the activity is created, so the split between active and expired policies
     * in extracted uses that moment, not the current time.
     */
    private Calendar now = Calendar.getInstance();

    /**
     * Rebuilt for each vehicle inside extracted and then installed as that vehicle's policy list.
     */
    private List<InsuranceOrderBean> insurInfoOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the generated InsuranceListActivity_ViewBinding, which routes ivBack clicks to
        // onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_insurance_list, false, -1);
        // Views are looked up before initView and loadList, because both use srl and rv, and
        // loadList's callbacks call rv.getAdapter().
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        srl = findViewById(R.id.srl_insuranceList);
        rv = findViewById(R.id.rv);
        llEmpty = findViewById(R.id.llEmpty);
        tvEmptyInfo = findViewById(R.id.tvEmptyInfo);
        ivEmptyInfo = findViewById(R.id.ivEmptyInfo);
        initView();

        loadList();
    }

    private void loadList() {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", "YOUR_APP_KEY");  //密钥
            json.put("userTel", SharePreferenceUtils.getString(mContext, "phone"));  //用户电话
            // Post-increment: the request carries the current page, and the field already points
            // to the next one.
            json.put("pageIndex", pageIndex++);        //页标
            json.put("pageSize", pageSize);     // 每页返回数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.example/api/WeChat/GetInsuranceByUsertel", json, TAG + " 获取保单列表", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int requestCode) {
                // onBefore and onAfter bracket the request with the progress dialog.
                showProgressDialog();
            }

            @Override
            public void onAfter(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String strErr, String errCode, int requestCode) {
                // Undoes the increment from the request so the failed page is requested again.
                pageIndex--;
                refreshLayout(false);
            }

            @Override
            public void onResponse(String response, int requestCode) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("Success")) {
                        if (Judge.p(jsonObject.optJSONArray("Data"))) {
                            List<CarInsuranceOrderBean> beanList = JsonUtil.getJsonList(response, CarInsuranceOrderBean.class, "Data");
                            for (int i = 0; i < beanList.size(); i++) {
                                if (Judge.p(beanList.get(i).getInsurInfo())) {
                                    for (int j = 0; j < beanList.get(i).getInsurInfo().size(); j++) {
                                        // Copies the vehicle's device number onto each of its
                                        // policies, so a policy carries it without reference to
                                        // the parent row.
                                        beanList.get(i).getInsurInfo().get(j).setDeviceNumber(beanList.get(i).getDeviceNumber());
                                        if (Judge.p(beanList.get(i).getInsurInfo().get(j).getInsurBeginDate())) {
                                            // Turns an ISO-style "yyyy-MM-ddTHH:mm:ss" begin date
                                            // into "yyyy-MM-dd HH:mm:ss".
                                            beanList.get(i).getInsurInfo().get(j).setInsurBeginDate(beanList.get(i).getInsurInfo().get(j).getInsurBeginDate().replace("T", " "));
                                        }
                                        if (Judge.p(beanList.get(i).getInsurInfo().get(j).getInsurEndDate())) {
                                            // Only an exact "T00:00:00" suffix is rewritten, to "
                                            // 23:59:59", so a policy ending at midnight counts as
                                            // valid through that whole day. Any other end time
                                            // keeps its "T".
                                            beanList.get(i).getInsurInfo().get(j).setInsurEndDate(beanList.get(i).getInsurInfo().get(j).getInsurEndDate().replace("T00:00:00", " 23:59:59"));
                                        }
                                    }
                                }
                            }

                            dataList.clear();
                            // dataList is replaced by the list InsuranceApi.extracted returns,
                            // built from the new beans together with AllList and pageIndexlist.
                            dataList = InsuranceApi.extracted(beanList, dataList, AllList, pageIndexlist, TAG);
                            rv.getAdapter().notifyDataSetChanged();
                            // A page shorter than pageSize means there are no more pages. For
                            // example, 7 beans with pageSize 10 passes true, and load-more is then
                            // marked as finished with no more data.
                            refreshLayout(Judge.n(beanList) || beanList.size() < pageSize);
                        } else {
                            // A successful response whose Data array fails the check still rolls
                            // the page back.
                            pageIndex--;
                            GlobalKt.log(TAG, TAG + " 获取保单列表  数据为空");
                            refreshLayout(Judge.p(dataList));
                        }
                    } else {
                        pageIndex--;
                        // Shows the server's AllMessages text as a toast, but only when Judge.p
                        // accepts it.
                        if (Judge.p(jsonObject.optString("AllMessages"))) {
                            showToast(jsonObject.optString("AllMessages"));
                        }
                        refreshLayout(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalKt.log(TAG, TAG + " 获取保单列表  数据解析异常");
                    // Any exception while parsing or merging rolls the page back and finishes the
                    // refresh as failed.
                    pageIndex--;
                    refreshLayout(false);
                }
            }
        });
    }

    /**
     * Merges beans that share a VIN into one row, keeping the order in which each VIN first
     * appears (LinkedHashMap). It then reorders each vehicle's policies. For example, if VIN A
     * arrives with policy p1 on page 1 and with p2 on page 2, the result is one row for A holding
     * both.
     */
    private void extracted(List<CarInsuranceOrderBean> beanList) throws CloneNotSupportedException {
        dataList.clear();
        pageIndexlist.clear();
        //每次开始新请求时，新数据添加到重新初始化的列表中，并将新数据深拷贝一份添加到一个新数组中，让dataList变化的时候数据不会变化
        AllList.addAll(beanList);
        pageIndexlist.addAll(InsuranceApi.ListdeepCopy(AllList));
        GlobalKt.log(TAG, "sss=" + AllList);
        if (Judge.p(beanList)) {
            Map<String, CarInsuranceOrderBean> map = new LinkedHashMap<>();
            for (CarInsuranceOrderBean carInsuranceOrderBean : pageIndexlist) {
                //存在,添加数据到原数据
                String vin = carInsuranceOrderBean.getVinNumber();
                if (map.containsKey(vin)) {
                    List<InsuranceOrderBean> insuranceOrderBeans = map.get(vin).getInsurInfo();
                    // Appends the later bean's policies to the list of the first bean seen for
                    // this VIN, so that first bean is the only one kept for the VIN.
                    insuranceOrderBeans.addAll(carInsuranceOrderBean.getInsurInfo());
                    map.get(vin).setInsurInfo(insuranceOrderBeans);
                    map.put(vin, map.get(vin));
                } else { //不存在,添加到列表中,并把车辆VIN设置为key
                    map.put(vin, carInsuranceOrderBean);
                }
            }
            for (Map.Entry<String, CarInsuranceOrderBean> entry : map.entrySet()) {
                dataList.add(entry.getValue());
            }

            try {
                for (int i = 0; i < dataList.size(); i++) {
                    insurInfoOrder = new ArrayList<>();
                    CarInsuranceOrderBean carInsuranceOrderBean = dataList.get(i);
                    // Sorts by begin date first, so that the two passes below keep chronological
                    // order inside the active group and inside the expired group.
                    Collections.sort(carInsuranceOrderBean.getInsurInfo(), new Comparator<InsuranceOrderBean>() {
                        @Override
                        public int compare(InsuranceOrderBean o1, InsuranceOrderBean o2) {
                            // A plain lexicographic String compare. This is chronological only
                            // while the dates are fixed-width and year-first.
                            return o1.getInsurBeginDate().compareTo(o2.getInsurBeginDate());
                        }
                    });
                    GlobalKt.log(TAG, "排序" + i + carInsuranceOrderBean.getInsurInfo().toString());

                    for (int n = 0; n < carInsuranceOrderBean.getInsurInfo().size(); n++) {
                        InsuranceOrderBean insuranceOrderBean = carInsuranceOrderBean.getInsurInfo().get(n);
                        // A ParseException leaves this loop through the catch below, so that
                        // vehicle and every later one keep their lists as they were.
                        Date endTime = GlobalKt.getSdf3().parse(insuranceOrderBean.getInsurEndDate());
                        // First pass: policies ending after now, the active ones, go to the front.
                        if (now.getTime().before(endTime)) {
                            insurInfoOrder.add(carInsuranceOrderBean.getInsurInfo().get(n));
                        }
                    }

                    for (int n = 0; n < carInsuranceOrderBean.getInsurInfo().size(); n++) {
                        InsuranceOrderBean insuranceOrderBean = carInsuranceOrderBean.getInsurInfo().get(n);
                        Date endTime = GlobalKt.getSdf3().parse(insuranceOrderBean.getInsurEndDate());
                        // Second pass: policies that ended before now are appended after the
                        // active ones.
                        if (now.getTime().after(endTime)) {
                            insurInfoOrder.add(carInsuranceOrderBean.getInsurInfo().get(n));
                        }
                    }

                    carInsuranceOrderBean.setInsurInfo(insurInfoOrder);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        GlobalKt.log(TAG, "sss" + dataList.size());
        rv.getAdapter().notifyDataSetChanged();
    }

    private void initView() {
        tvTitle.setText("盗抢险");

        ivEmptyInfo.setImageResource(R.mipmap.ic_no_data);

        srl.setEnableRefresh(true);
        // Load-more stays off until refreshLayout turns it on based on dataList.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh needs the network flag and isLogin(); otherwise the spinner is
            // stopped right away.
            if (NetBroadcastReceiver.netOk && isLogin()) {
                dataList.clear();
                AllList.clear();
                pageIndex = 1;
                rv.getAdapter().notifyDataSetChanged();
                loadList();
                // Clears any earlier "no more data" state so load-more can run again after the
                // reload.
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            // Load-more checks mIsLogin, whereas refresh calls isLogin().
            if (NetBroadcastReceiver.netOk && mIsLogin) {
                loadList();
            } else {
                srl.finishLoadmore();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        // The callback passes the vehicle row (groupIndex) and the policy inside it (childIndex),
        // and these pick the policy out of dataList.
        InsuranceListAdapter adapter = new InsuranceListAdapter(mContext, dataList, (groupIndex, childIndex) -> {
            GlobalKt.log(TAG, "点击了第" + groupIndex + "项的第" + childIndex + "个");
            getPdfUrl(dataList.get(groupIndex).getInsurInfo().get(childIndex));
        });

        rv.setAdapter(adapter);
    }

    private void getPdfUrl(InsuranceOrderBean insuranceOrderBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", "YOUR_APP_KEY");  //密钥
            // The detail endpoint takes the policy's id under the key "messid".
            json.put("messid", insuranceOrderBean.getId());  //保单id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.example/api/WeChat/GetInsurDetailById", json, TAG + " 获取保单详情", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestCode) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When Success is false, the response is dropped without a toast.
                    if (jsonObject.optBoolean("Success")) {
                        if (Judge.p(jsonObject.optJSONObject("Data"))) {
                            InsuranceOrderDetailBean insuranceOrderDetailBean = JsonUtil.json2Bean(jsonObject.optJSONObject("Data").toString(), InsuranceOrderDetailBean.class);
                            String strPdfUrl = insuranceOrderDetailBean.getPdfurl();
                            if (Judge.p(strPdfUrl)) {
                                Intent intent;
                                // Below API 26 the image-based TheftInsuranceImgDetailActivity
                                // opens; from API 26 on, PdfActivity opens.
                                if (Build.VERSION.SDK_INT < 26) {
                                    intent = new Intent(mContext, TheftInsuranceImgDetailActivity.class);
                                } else {
                                    intent = new Intent(mContext, PdfActivity.class);
                                }
                                intent.putExtra("pdfUrl", strPdfUrl);
                                // Takes the text after the last '/', for example ".../docs/a1.pdf"
                                // gives "a1.pdf". With no '/', lastIndexOf returns -1, +1 makes 0,
                                // and the whole URL is used.
                                intent.putExtra("pdfFileName", strPdfUrl.substring((strPdfUrl.lastIndexOf("/") + 1), strPdfUrl.length()));
                                startActivity(intent);
                            } else {
                                showToast("暂无保单链接");
                            }
                        } else {
                            GlobalKt.log(TAG, TAG + " 获取保单详情  数据为空");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalKt.log(TAG, TAG + " 获取保单详情  数据解析异常");
                }
            }
        });
    }


    /**
     * Finishes the pending refresh and load-more. It also turns load-more on or off with the same
     * Judge.p(dataList) check that chooses between the list and the empty view.
     */
    private void refreshLayout(boolean isLastData) {
        srl.setEnableLoadmore(Judge.p(dataList));
        if (isLastData) {
            srl.finishRefresh();
            // Marks the list as complete, so further load-more pulls do not fire until
            // resetNoMoreData is called.
            srl.finishLoadmoreWithNoMoreData();
        } else {
            // Passing false ends the refresh and load-more animations as unsuccessful.
            srl.finishRefresh(false);
            srl.finishLoadmore(false);
        }
        if (Judge.p(dataList)) {
            rv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered through ButterKnife, so this runs only after ButterKnife.bind in onCreate.
     */
    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
