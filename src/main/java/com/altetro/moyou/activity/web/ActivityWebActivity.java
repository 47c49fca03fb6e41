/*
 * Shows a web page in an in-app WebView, set up from intent extras that give the URL, title,
 * header visibility and a business id. setContentView builds the layout, registers for bus events,
 * starts loading the URL, then wires the back button and configures the WebView and its client.
 * When a page on the expected HTTPS host finishes loading, the client pushes the business id, the
 * nickname and a bearer token into that page through two script calls. A share request arriving on
 * the event bus is parsed as JSON and shown in a bottom sharing dialog, and the bus registration
 * is dropped in onDestroy.
 */
package com.altetro.moyou.activity.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.altetro.moyou.R;
import com.altetro.moyou.api.JSInterface;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.event.JsInterfaceEvent;
import com.altetro.moyou.bean.share.ShareBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityWebBinding;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.X5WebView;
import com.altetro.moyou.widget.dialog.ShareBottomDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWebActivity extends BaseActivity
{
    private ActivityWebBinding binding;
    private String webUrl;
    private String businessId;

    private static final String TAG = "ActivityWebActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_web, true, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        // Top padding of the status bar height keeps the content below the status bar.
        binding.getRoot().setPadding(0, getStatusBarHeight(), 0, 0);
        // This registration lets onEvent receive bus events, and it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        // The extra defaults to false, so the header stays visible unless the caller asks to hide
        // it.
        if (getIntent().getBooleanExtra("TopTitleHidden",false)){
            binding.rlTopTitle.setVisibility(View.GONE);
        }else {
            binding.rlTopTitle.setVisibility(View.VISIBLE);
        }
        this.businessId = getIntent().getStringExtra("businessId");
        this.webUrl = getIntent().getStringExtra("webUrl");
        GlobalKt.log(TAG,"weburl="+webUrl);
        // The share button shows only when webUrl passes the left-hand check and also contains the
        // fixed prefix; because of &&, the prefix test runs only after that check passes.
        if (Judge.p(webUrl)&&webUrl.contains("https://www.wenjuan.com"))
            binding.ivShareBtn.setVisibility(View.VISIBLE);
        else
            binding.ivShareBtn.setVisibility(View.GONE);

        String title = getIntent().getStringExtra("webTitle");
        binding.tvWebT.setText(title);
        binding.web.loadUrl(webUrl);

        initLinsener();
        initWebView();
    }

    private void initLinsener() {
        binding.ivProtocolsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        X5WebView webView = binding.web;
        WebSettings webSettings = binding.web.getSettings();
        binding.web.getSettings().setJavaScriptEnabled(true);
        binding.web.getSettings().setDomStorageEnabled(true);
        // Page scripts reach JSInterface as the global NativeInterface object, which works only
        // because JavaScript is enabled just above.
        binding.web.addJavascriptInterface(new JSInterface(this), "NativeInterface");

        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On Lollipop and later, plain-HTTP resources inside an HTTPS page are blocked.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setVerticalScrollBarEnabled(false);//纵向滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);//横向滚动条不显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        webView.getSettings().setDomStorageEnabled(true);//开启DOM本地存储
        // With LOAD_NO_CACHE, every load goes to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);



        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog opened here is closed on both exit paths of onPageFinished.
                showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 用户信息和token只交给自家https活动页
                Uri page = Uri.parse(url);
                if (!"https".equals(page.getScheme()) || !"h5.example".equals(page.getHost())) {
                    dismissProgressDialog();
                    return;
                }

                JSONObject param1 = new JSONObject();
                try {
                    param1.put("id",businessId);
                    param1.put("nickName",SharePreferenceUtils.getString(ActivityWebActivity.this,"nickname"));
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, so it ends the callback instead of
                    // being ignored.
                    throw new RuntimeException(e);
                }
                String json = param1.toString();
                // 以转义后的JS字符串传参，避免引号破坏脚本
                binding.web.evaluateJavascript("GetUserInfos(" + JSONObject.quote(json) + ")", null);

                JSONObject param2 = new JSONObject();
                try {
                    // When no token is stored, the default "null" turns the value into the literal
                    // text "Bearer null".
                    param2.put("token","Bearer "+SharePreferenceUtils.getString(ActivityWebActivity.this,"token","null"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                json = param2.toString();
                binding.web.evaluateJavascript("GetToken(" + JSONObject.quote(json) + ")", null);

                // The dialog closes only after both scripts have been queued, and the early return
                // above closes it too, so no finished page leaves it open.
                dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // This only delegates to the base client and shows no error view of its own.
                super.onReceivedError(webView, i, s, s1);
            }

            /*拦截页面内的跳转，不加载新地址 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsInterfaceEvent event)
    {
        // Delivery on the main thread allows the dialog to be built here; events with any other
        // name are ignored.
        if ("shareActivity".equals(event.getName()))
        {
            GlobalKt.log(TAG,"分享="+event.getAddress());
            share(event.getAddress());
        }
    }

    private void share(String address) {
        JSONObject jsonObject = null;
        String photoFile = SharePreferenceUtils.getString(ActivityWebActivity.this,"photoFile");
        String nickName = SharePreferenceUtils.getString(ActivityWebActivity.this,"nickname");
        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(ActivityWebActivity.this,true);
        try {
            // The address must be a JSON object; a malformed payload throws a RuntimeException,
            // and optString returns "" for a missing url, title or desc.
            jsonObject = new JSONObject(address);
            String url = jsonObject.optString("url");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");

            ShareBean shareBean = new ShareBean();
            shareBean.setWeblink(url);
            // The preview picture is always this fixed image, while the photo and nickname come
            // from stored preferences rather than from the payload.
            shareBean.setPicUrl("https://lunz-moyou.oss-cn-chengdu.aliyuncs.com/moyou-app/vr_share_default.png");
            shareBean.setTitle(title);
            shareBean.setPhotoUrl(photoFile);
            shareBean.setNickName(nickName);
            shareBean.setContent(desc);
            shareBottomDialog.setShareData(ActivityWebActivity.this,shareBean,0,false);
            shareBottomDialog.show();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding on to and calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
