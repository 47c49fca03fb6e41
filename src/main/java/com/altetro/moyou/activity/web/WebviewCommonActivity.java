/*
 * Shows a web page in a WebView, taking its address from the "url" intent extra and exposing a
 * JSInterface to page scripts under the name NativeInterface. setContentView inflates the layout
 * and stores the address, then initWebView sets up the WebView, installs a client and loads the
 * page. Each time a page finishes loading on the same scheme and host as the starting address, the
 * client passes the "device_param" and "userParam" extras to the page functions GetDeviceInfo and
 * getUserInfo. wvBaseUrl is the state shared between the launch code and those client callbacks.
 */
package com.altetro.moyou.activity.web;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.api.JSInterface;
import com.altetro.moyou.base.BaseActivity;

import org.json.JSONObject;

public class WebviewCommonActivity extends BaseActivity {
    private final String tag = "WebviewCommonActivity";
    @BindView(2131366568)
    WebView myWebView;
    private String wvBaseUrl = "";
    private boolean isUse = false;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_webview_common,false,true,-1);
        // This must be read before initWebView runs, because both the initial load and the origin
        // check in onPageFinished use wvBaseUrl.
        wvBaseUrl = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView() {
        //允许H5使用js
        myWebView.getSettings().setJavaScriptEnabled(true);
        //允许js自动打开窗口
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //自定义对象定义别名为NativeInterface
        JSInterface jsi = new JSInterface(this);
        // The bridge is registered before loadUrl so that the first page can already see it, and
        // page scripts reach it only through this exact name.
        myWebView.addJavascriptInterface(jsi, "NativeInterface");
        //谷歌提供了远程调试支持，chrome://inspect/#devices，在你要调试的页面右击选择审查元素即可进行远程调试。
        WebView.setWebContentsDebuggingEnabled(true);

        //不允许在Https页面中加载Http内容
        myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        myWebView.getSettings().setAppCacheEnabled(false);//关闭缓存
        myWebView.getSettings().setTextZoom(100);
        myWebView.getSettings().setGeolocationEnabled(true);//启用地理定位
        myWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        myWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        myWebView.getSettings().setLoadWithOverviewMode(true);
        //将网页缩放、加宽到适合视图
        myWebView.getSettings().setUseWideViewPort(true);//布尔型
        myWebView.getSettings().setDomStorageEnabled(true);//DomStorage本地存储
        myWebView.getSettings().setDatabaseEnabled(true);//数据库存储
        //WebView是否使用其内置的变焦机制
        myWebView.getSettings().setBuiltInZoomControls(false);
        //是否允许WebView访问文件
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setBuiltInZoomControls(true);//显示缩放按钮：true
        myWebView.getSettings().setSupportZoom(true);//支持缩放：true
        //不使用缓存
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有误时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any exception thrown here, for example while parsing a URL or calling into the
                // page, is caught so that it cannot escape the callback.
                try {
                    Uri pageUri = Uri.parse(url);
                    Uri baseUri = Uri.parse(wvBaseUrl);
                    // TextUtils.equals counts two nulls as equal. A page on the same scheme and
                    // host as the start address but with a different path gets the data. A
                    // redirect to another host, or from https to http, returns here without
                    // injecting anything.
                    if (!TextUtils.equals(pageUri.getScheme(), baseUri.getScheme())
                            || !TextUtils.equals(pageUri.getHost(), baseUri.getHost())) {
                        return;
                    }

                    // The extras are read again on every finished load, so each same-origin page
                    // the user navigates to receives them again.
                    String param = getIntent().getStringExtra("device_param");
                    if (!TextUtils.isEmpty(param)){
                        //参数作为转义后的字符串字面量传入js
                        myWebView.evaluateJavascript(
                                "GetDeviceInfo(" + JSONObject.quote(param) + ")"
                                , null);
                    }
                    String userParam = getIntent().getStringExtra("userParam");
                    if (!TextUtils.isEmpty(userParam)){
                        myWebView.evaluateJavascript(
                                "getUserInfo(" + JSONObject.quote(userParam) + ")"
                                , null);
                    }

                } catch (Exception e) {

                }
            }
        });
        // The page is loaded last, after the client is installed, so that the first page's
        // onPageFinished goes through the origin check.
        myWebView.loadUrl(wvBaseUrl);
    }
}
