/*
 * Shows the feedback center page in an X5WebView under the title "意见反馈". setContentView only
 * installs the layout. onCreate applies the web settings and installs clients that hide the page's
 * own title element and show JavaScript dialog messages in an InfoDialog. It then loads the
 * feedback address built from the application id, the stored userCenterId and the encoded client
 * name.
 */
package com.altetro.moyou.activity.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityWebBinding;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 意见反馈
 */
public class WebActivity extends BaseActivity {

    private final static String TAG = "WebActivity";

    private ActivityWebBinding binding;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_web, false, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);

        binding.getRoot().setPadding(0, getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog stays up until onPageFinished dismisses it.
        showProgressDialog();

        binding.tvWebT.setText("意见反馈");

        // initWebView also installs a plain WebViewClient, which the client set just below
        // replaces.
        initWebView();

        binding.web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the first element with class "title" in the loaded page, so only the
                // native title bar remains.
                view.loadUrl("javascript:(function() { document.getElementsByClassName('title')[0].style.display=\"none\"; })()");

                dismissProgressDialog();
            }
        });

        binding.web.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                GlobalKt.log(TAG, "[onJsAlert] message=" + message);

                if (Judge.p(message)){
                    new InfoDialog(mActivity).show(message);
                }

                // Each JS dialog is confirmed at once, so the page script continues as if the user
                // pressed OK, while the message is shown in a native InfoDialog.
                jsResult.confirm();
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                GlobalKt.log(TAG, "[onJsConfirm] url=" + url + "  message=" + message);

                if (Judge.p(message)){
                    new InfoDialog(mActivity).show(message);
                }

                jsResult.confirm();
                // Returning true marks the dialog as handled, so the web view shows none of its
                // own.
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                GlobalKt.log(TAG, "[onJsPrompt] url=" + url + "  message=" + message+"  s2="+defaultValue);

                if (Judge.p(message)){
                    new InfoDialog(mActivity).show(message);
                }

                jsPromptResult.confirm();
                return true;
            }
        });

        String appId="YOUR_APPLICATION_ID";
        Log.e(TAG, "setContentView: "+appId );
        String name=Uri.encode("摩友");
        // userId comes from the stored userCenterId; clientName is URL-encoded because it is
        // Chinese text.
        String url="https://feedback-center.example/index.html?applicationId="+appId+"&userId="+ SharePreferenceUtils.getString(this,"userCenterId") +"&clientName="+name+"&originDevice=2";
        binding.web.loadUrl(url);

        binding.ivProtocolsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.this.finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        X5WebView web = binding.web;
        WebSettings settings = web.getSettings();
        settings.setLoadWithOverviewMode(true);

        //取消滚动条
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 让JavaScript可用
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // 设置排版，不允许双排同时进行
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
