/*
 * Shows one news item. The item id comes from the "id" extra, or otherwise from the push payload
 * in "JMessageExtra". getNewsDetail fetches the detail with Http3, onResponse stores it in detail,
 * and initView then fills the name, time, picture and an X5 WebView holding the HTML body. A
 * progress dialog is shown before the request and dismissed in onAfter, and again by handler one
 * second after initView. Any request error, "not found" state or parse failure closes the screen.
 */
package com.altetro.moyou.activity.web;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.NewsBean;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新资讯详情
 */
public class ZinxunDetailActivity extends BaseActivity {
    private String id;
    private String TAG = "ZinxunDetailActivity";
    /**
     * This stays null until onResponse sets it, and initView reads it without any further check.
     */
    private NewsBean detail;
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.back_iv)
    ImageView mBackIV;
    @BindView(R.id.contentname)
    TextView mContentNameTV;
    @BindView(R.id.contentpic)
    ImageView mContentPicIV;
    @BindView(R.id.contenttime)
    TextView mContentTimeTV;
    @BindView(2131366568)
    WebView mWebview;

    /**
     * Every message dismisses the progress dialog, and initView is the only code that sends one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dismissProgressDialog();
        }
    };

    @Override
    protected void setContentView() {
        mContext = this;
        setView(R.layout.activity_news_detail);
        mTitleTV.setText("最新资讯");
        id = getIntent().getStringExtra("id");
        // A missing id means the screen was opened from a notification. There, "n_extras" is
        // itself a JSON string whose "my_system_commoncontent" object carries "contentId"; for
        // example contentId "42" leads to getNewsDetail("42").
        if (id==null){
            String notificationJson = getIntent().getStringExtra("JMessageExtra");
            try {
                JSONObject obj = new JSONObject(notificationJson);
                // optString gives "" when the key is absent, so nothing is fetched. getJSONObject
                // and getString throw JSONException on a missing key, which the catch below
                // handles.
                String n_extras = obj.optString("n_extras");
                if (!TextUtils.isEmpty(n_extras)){
                    JSONObject n_extras_jsonObj=new JSONObject(n_extras);
                    JSONObject my_system_commoncontent = n_extras_jsonObj.getJSONObject("my_system_commoncontent");
                    String contentId = my_system_commoncontent.getString("contentId");
                    getNewsDetail(contentId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            getNewsDetail(id);
        }


    }

    /**
     * The parameter shadows the id field, which is left unchanged. The id is appended to the
     * request path as it is.
     */
    private void getNewsDetail(String id) {
        showProgressDialog();
        Http3.httpGet("https://api-gateway.example/api/v1/commoncontenthelp-from/" + id
                , null, TAG + "获取客户端资讯详情", mActivity, new HttpCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Callbacks can arrive after the activity is destroyed. This guard keeps
                        // them from touching a dialog or views that are already gone.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errorMsg,String s,int id) {
                        super.onError(errorMsg,s,id);
                        // Any failed request closes the screen after the base handling in super
                        // has run.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) {
                            return;
                        }
                        detail = JsonUtil.json2Bean(response, NewsBean.class);
                        try {
                            // State 3 is treated as content that no longer exists: a toast is
                            // shown and the screen closes. If detail is null, the call throws, and
                            // the catch closes the screen instead.
                            if (detail.getEffectState() == 3) {
                                ToastUtils.showToasts("很抱歉，您访问的内容不存在");
                                finish();
                            }else {
                                initView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        mContentNameTV.setText(StringUtil.ifEmp(detail.getContentName()));
        // Every "T" is replaced, so a value shaped like yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd
        // HH:mm:ss.
        mContentTimeTV.setText(StringUtil.ifEmp(detail.getCreatedAt()).replace("T" , " "));
        if (!StringUtil.isEmpty(detail.getOssUrl())) {
            if (detail.getOssUrl().startsWith("http")) {
                ImageLoaderUtils.showImage(mContentPicIV, detail.getOssUrl(), R.color.transparent, R.color.transparent);
            } else {
                ImageLoaderUtils.showImage(mContentPicIV, "http:" + detail.getOssUrl(), R.color.transparent, R.color.transparent);
            }
        }

        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT); //WebView背景透明
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        mWebview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebview.getSettings().setBlockNetworkImage(false);// 是否有网络图片
        mWebview.getSettings().setJavaScriptEnabled(true);// 是否支持js
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 是否允许js自动打开窗口
        mWebview.getSettings().setDomStorageEnabled(true);// 是否支持存储
        mWebview.getSettings().setDatabaseEnabled(true);// 是否支持数据库
        mWebview.getSettings().setGeolocationEnabled(true);// 是否支持定位
        mWebview.getSettings().setAllowFileAccess(true); // 设置可以访问文件
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setSupportMultipleWindows(false);// 是否支持多窗口(相当于以前的addView添加多个webview)
        mWebview.getSettings().setAppCacheEnabled(true); //开启缓存
        mWebview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE); //设置缓存
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setBlockNetworkLoads(false);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebview.setWebChromeClient(new WebChromeClient());

        //隐藏X5内核显示的"QQ浏览器"提示
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This runs on every layout pass of the decor view and hides only the first view
                // whose text matches.
                ArrayList<View> outView = new ArrayList<>();
                getActivity().getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",
                        View.FIND_VIEWS_WITH_TEXT);
                if (!outView.isEmpty()) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });

        // An empty description leaves the WebView blank. The body is wrapped by getHtmlData and
        // loaded from a string with no base URL.
        if (!StringUtil.isEmpty(detail.getContentDesc())) {
            String data = getHtmlData(detail.getContentDesc());
            mWebview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }

        // The dialog is dismissed one second later whether or not the page has finished, and
        // onAfter may already have closed it.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Puts the body inside a page that sets the viewport to the device width with scaling off,
     * makes images fill the width with automatic height, and removes all margins. The body text is
     * inserted without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Loading is stopped and child views and clients are detached before destroy, and
        // super.onDestroy runs last.
        mWebview.stopLoading();
        mWebview.removeAllViewsInLayout();
        mWebview.removeAllViews();
        mWebview.setWebViewClient(null);
        mWebview.setWebChromeClient(null);
        mWebview.destroy();
        super.onDestroy();
    }


    /**
     * Only the back button is bound here, so every other id reaches the default branch.
     */
    @OnClick({R.id.back_iv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
