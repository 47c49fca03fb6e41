/*
 * Shows the intent's webUrl in an X5 WebView under a title bar with a back button. It has none of
 * ActivityWebActivity's JavaScript bridge, user data injection, progress dialog or link blocking.
 * The share button is shown only for survey URLs, and tapping it opens a ShareBottomDialog with a
 * null bean and 1.
 */
package com.altetro.moyou.activity.web;

import android.os.Build;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityWebBinding;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.widget.X5WebView;
import com.altetro.moyou.widget.dialog.ShareBottomDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class AdvertisementDetailActivity extends BaseActivity
{
    private ActivityWebBinding binding;
    private String webUrl;
    private static final String TAG = "AdvertisementDetailActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_web, true, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        binding.getRoot().setPadding(0, getStatusBarHeight(), 0, 0);
        this.webUrl = getIntent().getStringExtra("webUrl");
        GlobalKt.log(TAG,"weburl="+webUrl);
        // Same visibility rule as ActivityWebActivity. Because of it, the click handler set in
        // initLinsener can only be triggered for survey pages.
        if (Judge.p(webUrl)&&webUrl.contains("https://www.wenjuan.com"))
            binding.ivShareBtn.setVisibility(View.VISIBLE);
        else
            binding.ivShareBtn.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("webTitle");
        binding.tvWebT.setText(title);
        binding.web.loadUrl(webUrl);

        // The back handler is set here rather than in initLinsener, which only adds the share
        // handler.
        binding.ivProtocolsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initLinsener();
        initWebView();
    }

    private void initLinsener() {
        binding.ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(AdvertisementDetailActivity.this);
                // No ShareBean is built; the page's title and URL are not passed to the dialog.
                shareBottomDialog.setShareData(AdvertisementDetailActivity.this,null,1);
                shareBottomDialog.show();
            }
        });

    }


    private void initWebView() {
        X5WebView webView = binding.web;
        WebSettings webSettings = webView.getSettings();

        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(0);
        }
        webView.setVerticalScrollBarEnabled(false);//纵向滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);//横向滚动条不显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        // JavaScript is enabled, but no interface is added, so page script has no native bridge
        // here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);//开启DOM本地存储

        // The default client lets tapped links load inside this WebView, unlike the blocking
        // client in ActivityWebActivity.
        webView.setWebViewClient(new WebViewClient());

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


}
