/*
 * Hosts the yearly riding report web page in a WebView and bridges it to native features.
 * setContentView reads the cached avatar path and nickname, the vehicle bean and an optional page
 * address from the intent, configures and loads the WebView, and wires the back and refresh
 * buttons. Each time a page finishes loading, a main-thread handler pushes the vehicle data as
 * JSON into the page's sendCarInfo function. Named JsInterfaceEvent messages arriving through
 * EventBus close the progress dialog, open the share sheet or show an operator contact popup
 * fetched over HTTP. onResume sends a logged-out user to the login screen once and closes the page
 * if they come back still logged out, while NetEvent messages switch between the page and the
 * offline view.
 */
package com.altetro.moyou.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.api.JSInterface;
import com.altetro.moyou.api.other.AnnualReportApi;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.ContactBean;
import com.altetro.moyou.bean.NetEvent;
import com.altetro.moyou.bean.PopListBean;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.bean.event.JsInterfaceEvent;
import com.altetro.moyou.bean.share.ShareBean;
import com.altetro.moyou.common.Constant;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityWebBinding;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.manager.ScreenShotListenManager;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.ClipboardUtil;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.X5WebView;
import com.altetro.moyou.widget.dialog.ShareBottomDialog;
import com.altetro.moyou.widget.dialog.SharePicDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/***
 *年度骑行报告
 */
public class AnnualReportActivity extends BaseActivity{

    private final static String TAG="AnnualReportActivity";

    private ActivityWebBinding binding;

    /**
     * Read from shared preferences in setContentView and read again in onResume after a first
     * successful login; both are passed to the share and screenshot dialogs.
     */
    private String photoFile;
    private String nickName;

    /**
     * Taken from the "StoreCarBean" intent extra and serialized into the page after every load; it
     * may be null when the extra is absent.
     */
    private StoreCarBean storeCarBean;

    /**
     * Reset at every page start and set only for empty-response errors; onProgressChanged reads it
     * at 100% to decide whether to show the fault view.
     */
    private boolean isError;

    private String webUrl;

    /**
     * Becomes true once the login screen has been launched, so onResume can tell a first visit
     * from a return from login.
     */
    private boolean gotoLogin=false;

    private boolean isUse;

    /**
     * Created while the activity is constructed, so it posts to the main looper; the message
     * content is ignored and any message triggers one push of vehicle data.
     */
    private Handler handler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage( Message msg) {
            String jsonArray="";
            if (Judge.p(storeCarBean)){
                Gson gson = new Gson();
                jsonArray = gson.toJson(storeCarBean);
            }
            // The JSON is placed inside single quotes in the script text, so the page receives it
            // as one string argument; an empty string is sent when the vehicle check fails.
            binding.web.evaluateJavascript("sendCarInfo('"+jsonArray+"')",null);
            // Closes the progress dialog that onPageStarted opened.
            AnnualReportActivity.this.dismissProgressDialog();
            super.handleMessage(msg);
        }
    };

    private ScreenShotListenManager screenShotListenManager;
    private ContactBean contactBean;

    @Override
    protected void setContentView() {
        GlobalKt.log(TAG,"setContentView="+gotoLogin);
        setView(R.layout.activity_web,false,-1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);

        // Top padding equal to the status bar height keeps the title bar and page below the status
        // bar.
        binding.getRoot().setPadding(0,getStatusBarHeight(),0,0);

        // Registration is needed for both onEvent methods and is undone in onDestroy.
        EventBus.getDefault().register(this);

        // The manager is only created here; its listener is attached in onResume and removed in
        // onPause.
        screenShotListenManager = ScreenShotListenManager.newInstance(this);

        photoFile = SharePreferenceUtils.getString(this, "photoFile");
        nickName = SharePreferenceUtils.getString(this, "nickname");

        storeCarBean = (StoreCarBean) getIntent().getSerializableExtra("StoreCarBean");
        webUrl = getIntent().getStringExtra("webUrl");
        // Placeholder title, replaced by the page's own title once onReceivedTitle fires.
        binding.tvWebT.setText("摩友年度骑行报告");

        // Must run after storeCarBean and webUrl are read, because initWebview loads the page at
        // once and the finish callback reads storeCarBean.
        initWebview(binding.web, this);
        initListener();

        // Reports to AnnualReportApi with the item value 4 and this screen's tag.
        AnnualReportApi.PUTUpdateItem(mActivity,4,TAG);
    }

    /**
     * Keeps start and stop paired, so repeated onResume calls register the screenshot listener
     * once and onPause only stops a listener that was started.
     */
    private boolean isHasScreenShotListener=false;
    //开启监听
    private void startScreenShotListen() {
        if (!isHasScreenShotListener) {
            if (screenShotListenManager != null) {
                screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        // A new SharePicDialog is built for every screenshot and shown over the
                        // WebView with the cached avatar and nickname.
                        SharePicDialog sharePicDialog = new SharePicDialog(mActivity);
                        sharePicDialog.show(AnnualReportActivity.this, binding.web, photoFile, nickName);
                    }
                });
                screenShotListenManager.startListen();
                isHasScreenShotListener=true;
            }
        }
    }

    //关闭监听
    private void stopScreenShotListen() {
        if (isHasScreenShotListener) {
            if (screenShotListenManager != null) {
                screenShotListenManager.stopListen();
                isHasScreenShotListener=false;
            }
        }
    }
    private void initListener(){
        // The native share button stays hidden; sharing starts from the page through the "share"
        // event.
        binding.ivShareBtn.setVisibility(View.GONE);
        binding.ivProtocolsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新页面
                NetBroadcastReceiver.initNetOk(AnnualReportActivity.this);
                if (NetBroadcastReceiver.netOk){
                    isUse=false;
                    binding.web.reload();
                }else{
                    ToastUtils.showToasts("网络出走了，请稍后再试");
                }
            }
        });
    }
    /**
     * Builds the share payload for the given page address; with a year value Y the title reads
     * "Y年度骑行报告，开启你的Y骑行回忆" and the content is the nickname followed by "的年度骑行报告".
     */
    private void share(String address){

        //分享
        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(this,true);

        ShareBean shareBean=new ShareBean();
        shareBean.setWeblink(address);
        shareBean.setPicUrl(Constant.getAnnualAppShareIcon());
        String annualYear = Constant.getAnnualYear();
        shareBean.setTitle(annualYear+"年度骑行报告，开启你的"+annualYear+"骑行回忆");
        shareBean.setPhotoUrl(photoFile);
        shareBean.setNickName(nickName);
        shareBean.setContent(nickName+"的年度骑行报告");

        shareBottomDialog.setShareData(this,binding.web,shareBean,0,true);
        shareBottomDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Started before the login check, so screenshots are watched even on the resume that
        // redirects to login.
        startScreenShotListen();
        GlobalKt.log(TAG,"onResume=isLogin()="+isLogin()+"=hasLogin="+hasLogin+"=gotoLogin="+gotoLogin);
        // When the static flag says offline, the WebView is swapped for the network error layout;
        // when online, the swap is reversed only if the page was hidden.
        if (NetBroadcastReceiver.netOk){
            if (binding.web.getVisibility()==View.GONE){
                binding.web.setVisibility(View.VISIBLE);
                binding.llNetError.setVisibility(View.GONE);
            }
            if (isLogin()){

                // On the first resume after returning logged in from LoginActivity, the avatar and
                // nickname are refreshed and the page reloaded; hasLogin stops later resumes from
                // reloading again.
                if (!hasLogin&&gotoLogin){
                    hasLogin=true;
                    photoFile = SharePreferenceUtils.getString(this, "photoFile");
                    nickName = SharePreferenceUtils.getString(this, "nickname");
                    binding.web.reload();
                }
                hasPermission();
            }else{
                //前往登陆页面登陆
                if (gotoLogin){
                    GlobalKt.log(TAG,"onResume="+gotoLogin);
                    finish();
                }else {
                    gotoLogin=true;
                    startActivity(LoginActivity.class);
                }
            }
        }else{
            if (binding.web.getVisibility()==View.VISIBLE){
                binding.web.setVisibility(View.GONE);
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasLogin=false;
    private void hasPermission() {

    }

    //配置webview
    private void initWebview(X5WebView webview, Activity activity){
        // JavaScript and DOM storage are required for the page script and for calls through
        // NativeInterface.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        // 添加js交互接口类，并起别名 NativeInterface
        webview.addJavascriptInterface(new JSInterface(activity), "NativeInterface");
        webview.setVerticalScrollBarEnabled(true); //纵向滚动条显示
        webview.setHorizontalScrollBarEnabled(false); //水平滚动条不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//加载的html/css/js等文件不可以是http协议的
        }
        //设置ron和H5适配
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(true);
        //支持缩放
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        //使用软件渲染
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Clears the cache together with disk files, so each opening fetches the report afresh.
        webview.clearCache(true);

        // Loads the intent address, or the default report page when the check on webUrl fails.
        webview.loadUrl(Judge.p(webUrl)?webUrl:"https://h5.example/#/annual_report");

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Resetting per load keeps an earlier empty-response failure from hiding a later
                // successful reload.
                isError=false;
                showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                //向网页发送车辆数据
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);

                // Only empty-response errors mark the load as failed; other errors leave the page
                // visible.
                if (s.contains("ERR_EMPTY_RESPONSE")){
                    isError=true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled, and nothing here loads it,
                // so link navigation does not replace the report page.
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
            }

            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
                return super.onCreateWindow(webView,isDialog,isUserGesture,message);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page's own title overrides the placeholder set in setContentView.
                binding.tvWebT.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //加载完成且出错时显示故障页面
                if (newProgress == 100) {
                    if (isError){
                        showErrorPage();
                    }
                }
                if (newProgress==100){
                    AnnualReportActivity.this.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The fault view stays until a NetEvent arrives, which hides it again.
     */
    private void showErrorPage(){
        binding.llFault.setVisibility(View.VISIBLE);
        binding.web.setVisibility(View.GONE);
    }

    //客服弹窗
    private void customerService(){
        // Repeated taps inside the fast-click window are dropped so only one request and popup are
        // produced.
        if (!CommonUtil.isFastClick()){
            showProgressDialog();

            getMsgApplloCarType(new ResultListener() {
                @Override
                public void onResult(boolean success) {
                    AnnualReportActivity.this.dismissProgressDialog();
                    if (success){
                        // contactBean is only assigned when a matching entry is found, so a value
                        // from an earlier request remains if a later response contains none.
                        if (Judge.p(contactBean)){
                            List<PopListBean> list=new ArrayList<>();
                            //通过运营方式进行跳转
                            //拨打电话
                            if (Judge.p(contactBean.getPhoneNumber())){
                                PopListBean util=new PopListBean();
                                util.setName("拨打电话");
                                util.setValue(contactBean.getPhoneNumber());
                                list.add(util);
                            }
                            //微信咨询
                            if (Judge.p(contactBean.getWeChatNumber())){
                                PopListBean util2=new PopListBean();
                                util2.setName("微信咨询");
                                util2.setValue(contactBean.getWeChatNumber());
                                list.add(util2);
                            }
                            if (list.size()>0){
                                ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
                                PostUtil.showPopBackText(mActivity, decorView, list, new PostUtil.OnItemCheckClickListener() {
                                    @Override
                                    public void onItemCheckClick(int position, PopListBean util) {

                                        // Items are dispatched by their display name; ACTION_DIAL
                                        // opens the dialer prefilled with the number without
                                        // placing the call.
                                        if ("拨打电话".equals(util.getName())){
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:"+util.getValue());
                                            intent.setData(data);
                                            startActivity(intent);
                                        }else if ("微信咨询".equals(util.getName())){
                                            if(Judge.p(util.getValue())){
                                                ClipboardUtil.copy(getActivity(),util.getValue());
                                                ToastUtils.showToasts("微信号已成功复制，去微信添加好友吧");
                                            }else{
                                                ToastUtils.showToasts("微信号复制失败，再试一下吧");
                                            }
                                        }

                                    }
                                });
                            }else {
                                ToastUtils.showToasts("请到店加装设备");
                            }
                        }else {
                            ToastUtils.showToasts("请到店加装设备");
                        }
                    }else {
                        GlobalKt.log(TAG,"请求失败");
                    }
                }
            });
        }
    }

    /**
     * Fetches the operator contact settings, parses the body as a JSON array of ContactBean and
     * keeps the first entry whose channel type is 14, then reports to the listener.
     */
    private void getMsgApplloCarType( ResultListener listener){
        Http3.httpGet("https://app-gw.example/api/v1/QueryApolloSettings?spaceName=ZCS.Setting&key=OperatorContactInformation", null, TAG+"获取阿波罗配置", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (Judge.p(response)){
                    GlobalKt.log(TAG,"运营联系方式="+response);
                    try {
                        // An empty object is skipped because it is not an array and the JSONArray
                        // constructor would throw.
                        if (Judge.p(response)&&!"{}".equals(response)){
                            JSONArray jsonArray = new JSONArray(response);
                            List<ContactBean> contactBeans = JsonUtil.json2List(jsonArray.toString(), ContactBean.class);
                            if (contactBeans!=null&&contactBeans.size()>0){
                                for (int i = 0; i < contactBeans.size(); i++) {
                                    if (Judge.p(contactBeans.get(i))){
                                        if (contactBeans.get(i).getChannelType()==14){
                                            contactBean=contactBeans.get(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Parse failures are caught above, so success is still reported and the caller
                    // falls back to the existing contactBean.
                    listener.onResult(true);
                }
            }

            @Override
            public void onError(String errCode, String errMsg, int requestId) {
                super.onError(errCode, errMsg, requestId);
                listener.onResult(false);
            }
        });
    }

    /**
     * Dispatches on the event name; names other than the three handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsInterfaceEvent event) {
        if ("dismissProgressDialog".equals(event.getName())) {
            dismissProgressDialog();
        } else if ("share".equals(event.getName())) {
            GlobalKt.log(TAG, "分享=" + event.getAddress());
            share(event.getAddress());
        } else if ("customerService".equals(event.getName())) {
            customerService();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetEvent event) {
        // When the connection returns and the page is hidden, the page is shown and reloaded; a
        // loss of connection only hides it.
        if (event.getNet()) {
            if (binding.web.getVisibility()==View.GONE){
                binding.web.setVisibility(View.VISIBLE);
                binding.llNetError.setVisibility(View.GONE);
                isUse=false;
                binding.web.reload();
            }
        } else {
            if (binding.web.getVisibility()==View.VISIBLE){
                binding.web.setVisibility(View.GONE);
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
        // Any network change clears the fault view, so a retry is possible after a failed load.
        binding.llFault.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping here keeps screenshots taken while another screen is in front from opening the
        // share dialog on this one.
        stopScreenShotListen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
