/*
 * Picks the stored text by the title and shows it at once if present, then asks cacheProtocols to
 * refresh the stored list. The refresh callback reads the same SP key again and reloads the web
 * view only when the text changed, which is tracked in shownHtml. Links open inside the view, back
 * steps back through them, and the web view is destroyed together with the screen.
 */
package com.altetro.moyou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import kotlin.Unit;

/**
 * Shows one of the agreement texts in a web view. The extra "title" names the text and is shown as
 * the page title: "服务协议" (also when the extra is missing, as from AgreementDialog), "隐私政策",
 * "个人信息收集清单" or "第三方信息共享清单" (SettingActivity).
 * <p>
 * The texts are the HTML contentDesc entries of the agreement list (KotlinMethod.cacheProtocols):
 * the service agreement is stored in SP "protocol4", the privacy policy in "protocol3" (the same
 * split as ProtocolsActivity). The two lists are parts of the privacy policy and show it too.
 * A stored text is shown at once; the list is fetched again and a changed text replaces it.
 */
public class NewProtocolsActivity extends BaseActivity {

    private final String TAG = "NewProtocolsActivity";

    @BindView(R.id.ivProtocolsBack)
    ImageView ivProtocolsBack;
    @BindView(R.id.tvProtocolsTitleName)
    TextView tvProtocolsTitleName;
    @BindView(R.id.webviewProtocols)
    WebView webviewProtocols;

    /** SP key of the text this page shows. */
    private String spKey;
    /** The HTML last loaded, so the refresh does not reload the same text. */
    private String shownHtml;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_protocols_webview, false, -1);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "服务协议";
        }
        tvProtocolsTitleName.setText(title);
        // Only the exact service title maps to protocol4. Every other title, for example "隐私政策" or
        // either of the two lists, reads protocol3.
        spKey = "服务协议".equals(title) ? "protocol4" : "protocol3";
        // The web view is set up before any text is loaded into it.
        initWebView();

        String cached = SharePreferenceUtils.getString(mContext, spKey, "");
        if (Judge.p(cached)) {
            showHtml(cached);
        } else {
            // With nothing stored, the page stays blank under the progress dialog until the
            // refresh finishes.
            showProgressDialog();
        }
        // The callback is a Kotlin function, so it returns Unit.INSTANCE on every path.
        KotlinMethodKt.cacheProtocols(() -> {
            // The refresh can finish after the screen has closed; in that case the views are not
            // touched.
            if (isDestroyed()) {
                return Unit.INSTANCE;
            }
            dismissProgressDialog();
            String html = SharePreferenceUtils.getString(mContext, spKey, "");
            if (Judge.p(html)) {
                // Comparing with shownHtml avoids loading the same page a second time when the
                // fetched text equals the stored one.
                if (!html.equals(shownHtml)) {
                    showHtml(html);
                }
            } else if (Judge.n(shownHtml)) {
                showToast("暂无内容");
            }
            return Unit.INSTANCE;
        });
    }

    private void initWebView() {
        WebSettings settings = webviewProtocols.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webviewProtocols.setHorizontalScrollBarEnabled(false);
        // Links inside the text open in this view, not in an outside browser.
        webviewProtocols.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this view, which is
                // what makes canGoBack true later.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /** Loads the stored HTML fragment as a page fitted to the screen width. */
    private void showHtml(String html) {
        // Recorded before loading, so the refresh callback compares against what was last put on
        // screen.
        shownHtml = html;
        GlobalKt.log(TAG, "showHtml: " + spKey);
        String page = "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">"
                + "<style>body{margin:16px;word-wrap:break-word;}img{max-width:100%;}</style>"
                + "</head><body>" + html + "</body></html>";
        // The viewport meta tag and the img max-width rule keep wide content within the screen,
        // together with the wide-viewport settings above.
        webviewProtocols.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    @OnClick(R.id.ivProtocolsBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivProtocolsBack) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A link opened inside the text goes back to the text first.
        if (webviewProtocols != null && webviewProtocols.canGoBack()) {
            webviewProtocols.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before the views were bound.
        if (webviewProtocols != null) {
            webviewProtocols.stopLoading();
            webviewProtocols.destroy();
        }
        super.onDestroy();
    }
}
