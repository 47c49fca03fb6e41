/*
 * Runs an article editor whose page is an H5 document inside a WebView, with native code doing the
 * work the page cannot do itself. The page calls in through the NativeInterface object and through
 * EventBus events, and native code answers by calling page functions with evaluateJavascript,
 * passing escaped JSON text. About two seconds after the first page load, a handler message
 * restores content from the intent, a posted edit event, the server or a saved draft. Pictures,
 * covers and videos are uploaded in two steps: fetch form credentials, then post the file.
 * uploadResList and videoCount are the counts the page reads back.
 */
package com.altetro.moyou.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.moyou.R;
import com.altetro.moyou.api.ArticleJSInterface;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.bean.CircleSelectEvent;
import com.altetro.moyou.bean.FileUploadAllResultBean;
import com.altetro.moyou.bean.FileUploadResultBean;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostEditArticleEvent;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.PublishArticleEvent;
import com.altetro.moyou.bean.PublishSuccessEvent;
import com.altetro.moyou.bean.VedioFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.BitmapUtil;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.FileSizeUtil;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PictureUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.vedio.utils.ExtractVideoInfoUtil;
import com.altetro.moyou.widget.InfoDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import map.baidu.ar.utils.ListUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章编辑器
 */
public class PublishArticleActivity extends BaseActivity {
    private final String TAG = "PublishArticleActivity";
    /**
     * Bound from the layout by ButterKnife. Every call from native code to the page goes through
     * this view, and onDestroy destroys it.
     */
    @BindView(R.id.wv)
    WebView wv;
    /**
     * Holds every image and cover the page currently has, whether uploaded now or restored from a
     * draft, an edit event or the server. getCurrentImgCount reports its size to the page, delImg
     * removes entries the page deletes, and checkContentEmpty reads it.
     */
    private List<FileUploadAllResultBean> uploadResList = new ArrayList<>();
    /**
     * Number of non-video server items that refreshLayout is waiting for. The page is filled once
     * uploadResList grows to this size.
     */
    private int imgCount;
    /**
     * Real paths from the last picture pick. The list is cleared and refilled on each pick before
     * it is handed to processImgList.
     */
    private ArrayList<String> result = new ArrayList<>();
    private int screenHeight;
    //媒体链接数量统计 注意他俩是异步的
    private int videoCount;
    /**
     * Successful results of the current picture batch only. processImgList replaces it at the
     * start of each batch and compares its size with the finished count.
     */
    private List<FileUploadResultBean> uploadList;
    /**
     * Replaced for each uploaded video and used to pull the frame that becomes the thumbnail.
     */
    private ExtractVideoInfoUtil extractVideoInfoUtil;
    /**
     * Lets only the first finished page load schedule the restore message, so later loads of the
     * same WebView do not restore content again.
     */
    private boolean firstEnter = true;
    /**
     * Created during construction, so it handles messages on the main thread. Message 0 restores
     * the editor after the first page load. Message 1 sends the user's nickname, avatar and screen
     * width after the page asks with event 5. Both are sent two seconds late, and onDestroy drops
     * any that are still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The intent's default circle is sent first. An edit event that carries its
                    // own circle then replaces it with a later receiveCircle call.
                    processDefaultCircle();
                    processEdit();
                    //改H5中键盘弹起高度
                    refreshKeyboardHeight();
                    // The draft offer runs only when Judge.p is false for the fromReEdit extra,
                    // and it comes after the other restores.
                    if (!Judge.p(getIntent().getBooleanExtra("fromReEdit", false))) {
                        checkBox();
                    }
                    break;
                case 1:
                    // Both values come from shared preferences and are escaped for a single-quoted
                    // JavaScript literal, so a quote or backslash in a nickname cannot end the
                    // argument early.
                    wv.evaluateJavascript("getUserInfo('" + StringEscapeUtils.escapeEcmaScript(SharePreferenceUtils.getString(mContext, "nickname")) +
                            "','" + StringEscapeUtils.escapeEcmaScript(SharePreferenceUtils.getString(mContext, "photoFile")) + "')", null);
                    DisplayMetrics dm1 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm1);
                    // Width in physical pixels from the default display, for example 1080 on a
                    // screen 1080 pixels wide. It is sent to the page as a string.
                    int width = dm1.widthPixels;
                    wv.evaluateJavascript("getScreenWidth('" + width + "')", null);
                    break;
            }
        }
    };
    /**
     * Post fetched by loadData. A failed fetch sets it to null, and refreshLayout reads it to fill
     * the page.
     */
    private PostDetailBean postDetailBean;
    /**
     * Set by onEvent(PostEditArticleEvent). Judge.n on it makes processEdit and loadData return
     * early, and Judge.p on it guards the id that publish() sends.
     */
    private PostEditArticleEvent postEditArticleEvent;

    private void checkBox() {
        // The draft is the JSON that showBackDialog stored under boxArticleBean. An empty value or
        // the literal text null is treated as no draft, and no dialog is shown.
        String boxArticleBean = SharePreferenceUtils.getString(getApplicationContext(), "boxArticleBean");
        if (!TextUtils.isEmpty(boxArticleBean) && !"null".equals(boxArticleBean)) {
            // One callback restores the draft and then removes it. The other removes it and
            // deletes the working picture directory. Either way the stored draft is offered only
            // once.
            new InfoDialog(mContext).show("是否读取上次编辑内容？", "", "取消", "读取", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Parsed as a PublishArticleEvent, the same type showBackDialog serialized, so
                    // processBoxEdit reads the same fields the page wrote on exit.
                    PublishArticleEvent publishArticleEvent = new Gson().fromJson(boxArticleBean, PublishArticleEvent.class);
                    processBoxEdit(publishArticleEvent);
                    //改H5中键盘弹起高度
                    refreshKeyboardHeight();
                    clearCache();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    clearCache();
                    FileUtil.deleteDirWihtFile(new File(PictureUtil.getInstance(PublishArticleActivity.this).getWorkorderArticleDirectory()));
                    return null;
                }
            });
        }
    }

    /**
     * Static and using the application context, so it can be called without an instance of this
     * activity.
     */
    public static void clearCache() {
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxArticleBean");
    }

    /**
     * 恢复草稿箱中保存的编辑内容
     *
     * @param event
     */
    private void processBoxEdit(PublishArticleEvent event) {
        // A null draft only closes the progress dialog. Nothing is sent to the page.
        if (event == null) {
            dismissProgressDialog();
            return;
        }
        // Passes 'true' as the third argument, as the edit, server and circle-selection paths do.
        // Only processDefaultCircle passes 'false'.
        if (Judge.p(event.getCircleId())) {
            wv.evaluateJavascript("receiveCircle('" + StringEscapeUtils.escapeEcmaScript(event.getCircleId()) + "'," + "'" + StringEscapeUtils.escapeEcmaScript(event.getCircleName()) + "','true')", null);
        }
        // When the image list passes the check, uploadResList is rebuilt so the page's image count
        // and later deletions match the draft. Entries with empty content are skipped, but index
        // still advances, so order keeps each item's place in the draft list. For items [a, empty,
        // c], a gets order 0 and c gets order 2.
        if (Judge.p(event.getImgList())) {
            uploadResList.clear();
            int index = 0;
            for (PostItemResourceBean postItemResourceBean : event.getImgList()) {
                if (!TextUtils.isEmpty(postItemResourceBean.getItemContent())) {
                    FileUploadResultBean fileUploadResultBean = new FileUploadResultBean();
                    fileUploadResultBean.setFileUrl(postItemResourceBean.getItemContent());
                    fileUploadResultBean.setFileType(postItemResourceBean.getItemType());
                    fileUploadResultBean.setHeight(postItemResourceBean.getHeight());
                    fileUploadResultBean.setWidth(postItemResourceBean.getWidth());
                    fileUploadResultBean.setOrder(index);
                    FileUploadAllResultBean fileUploadAllResultBean = new FileUploadAllResultBean(postItemResourceBean.getItemContent(), fileUploadResultBean);
                    uploadResList.add(fileUploadAllResultBean);
                }
                index++;
            }


        }
        try {
            // The object gathers source, images, title, circle, cover and text. The edit() call
            // below first runs unescapeJson over its text, undoing the escapes JSONObject added,
            // then escapeEcmaScript, so the result fits inside a single-quoted JavaScript
            // argument.
            JSONObject obj = new JSONObject();
            if (!TextUtils.isEmpty(event.getSourceCode())) {
                // Double quotes in the stored HTML are replaced by the marker !@ before
                // serialization, the same marker processEdit and refreshLayout use. The page
                // therefore receives the source with that marker in place of quotes.
                obj.put("sourceCode", event.getSourceCode().replace("\"", "!@").replace("\\\"", "!@"));
            } else {
                obj.put("sourceCode", "");
            }
            JSONArray jsonArray = new JSONArray();
            // A draft kept before any picture was added has no image list.
            for (int i = 0; Judge.p(event.getImgList()) && i < event.getImgList().size(); i++) {
                JSONObject obj1 = new JSONObject();
                // Each image entry carries only width, height and itemContent, the same three keys
                // the other edit paths send.
                obj1.put("width", event.getImgList().get(i).getWidth());
                obj1.put("height", event.getImgList().get(i).getHeight());
                obj1.put("itemContent", event.getImgList().get(i).getItemContent());
                jsonArray.put(obj1);
            }
            obj.put("imgUrlArray", jsonArray);
            obj.put("title", event.getTitle());
            obj.put("circleId", event.getCircleId());
            obj.put("circleName", event.getCircleName());
            // A cover that is not JSON text throws here. The catch below then skips edit() and
            // leaves the progress dialog showing. A draft kept before a cover was picked has none.
            if (Judge.p(event.getCover())) obj.put("coverJson", new JSONObject(event.getCover()));
            obj.put("txt", event.getTxt());
            //给h5发送数据
            wv.evaluateJavascript("edit('" + StringEscapeUtils.escapeEcmaScript(StringEscapeUtils.unescapeJson(obj.toString())) + "')", null);
            GlobalKt.log(TAG, StringEscapeUtils.unescapeJson(obj.toString()));
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_publish_article, false, -1);
        EventBus.getDefault().register(this);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Pending messages 0 and 1 are dropped first, since both call into the WebView that is
        // destroyed below.
        handler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().addOnLayoutChangeListener(null);
        // Unregistering before the WebView is torn down keeps the circle and video handlers from
        // calling evaluateJavascript on a destroyed view.
        EventBus.getDefault().unregister(this);
        // The page bridge is removed by the same name it was added under, and the client is
        // detached before destroy() is called.
        wv.removeJavascriptInterface("NativeInterface");
        wv.removeAllViewsInLayout();
        wv.removeAllViews();
        wv.setWebViewClient(null);
        wv.destroy();
        super.onDestroy();
    }

    /**
     * Connects the page bridge, applies the WebView settings and the page-load hook, and then
     * loads the editor page.
     */
    private void initWebView() {
        // The listener receives page calls by number. Numbers the switch does not list, such as 3,
        // fall through and do nothing.
        final ArticleJSInterface ajsi = new ArticleJSInterface(mActivity, new ArticleJSInterface.EventLsn() {
            //接口原生与h5通信
            @Override
            public void event(int what, Object obj) {
                switch (what) {
                    case 1:
                        GlobalKt.log(TAG, "h5调用原生 删除图片 " + obj);
                        // obj is whatever the page passed. delImg compares its string form with
                        // each entry's getFileUrl.
                        delImg(obj);
                        break;
                    case 2:
                        GlobalKt.log(TAG, "h5调用原生 关闭键盘");
                        //H5需要关闭键盘直接在这就处理了
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard from the window that currently has focus. Nothing
                        // happens when the input manager is not active.
                        if (imm.isActive()) {
                            if (mActivity.getCurrentFocus().getWindowToken() != null)
                                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                    case 4:
                        //h5通知原生 当前视频被删除了
                        GlobalKt.log(TAG, "h5调用原生 删除视频 ");
                        // Clamped at zero, so a delete for a video that was never counted, such as
                        // one whose upload failed, cannot make the count negative.
                        if (videoCount > 0)
                            videoCount--;
                        break;
                    // The reply is delayed two seconds. Each event 5 queues its own message 1, so
                    // repeated requests get repeated replies.
                    case 5:
                        //延时向h5发送用户信息和屏幕宽度
                        handler.sendEmptyMessageDelayed(1, 2 * 1000);
                        break;
                }
            }

            @Override
            public int getCurrentImgCount() {
                // Covers are counted as well as body images, since processCoverList adds its
                // upload to the same list.
                return uploadResList.size();
            }

            @Override
            public int getCurrentVideoCount() {
                return videoCount;
            }
        });//将ArticleJSInterface类的方法映射到js中window的NativeInterface对象中
        // The page reaches native code through this name, and onDestroy removes the interface by
        // the same name.
        wv.addJavascriptInterface(ajsi, "NativeInterface");
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setMixedContentMode(0);
        wv.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        // JavaScript must stay enabled: both the NativeInterface calls from the page and every
        // evaluateJavascript call from native code depend on it.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setGeolocationEnabled(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setSupportMultipleWindows(false);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setBlockNetworkLoads(false);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // firstEnter is flipped to false on the first finish, so at most one restore
                // message is ever queued per activity.
                if (firstEnter) {
                    firstEnter = !firstEnter;
                    handler.sendEmptyMessageDelayed(0, 2 * 1000);
                }
            }
        });
        wv.loadUrl("https://article.example/");
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenHeight = this.getWindow().getDecorView().getHeight();
        //用于监听系统键盘状态；
        this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // When the visible frame reaches the view's bottom, no keyboard covers the window.
                // With bottom 2000 and a frame ending at 2000, the difference is 0 and
                // keyboardHidden() is called. With the frame ending at 1200, the difference is 800
                // and nothing is sent. A zero bottom or old bottom is skipped, which covers the
                // first layout pass, where the old bounds are all zero.
                if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
                    //键盘隐藏 h5端调用
                    wv.evaluateJavascript("keyboardHidden()", null);
                }
            }
        });
    }


    //获取动态详情
    private void loadData() {
        // Without a stored edit event there is no post id to fetch, so no request is made.
        if (Judge.n(postEditArticleEvent)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The query carries the post id from the edit event and the user id saved in shared
            // preferences under id.
            jsonObject.put("postId", postEditArticleEvent.getPostId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onBefore shows the progress dialog. The error path, a parse failure and refreshLayout
        // each close it.
        Http3.httpGet("https://app-gw.example/api/v1/postInfo/postInfos/postInfoDtos/postId", jsonObject, TAG + "获取动态详情", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String e, String code, int id) {
                super.onError(e, code, id);
                if (isDestroyed()) {
                    return;
                }
                // The post id comes from the stored edit event. For any error code, postDetailBean
                // is cleared and the dialog is closed.
                if ("4001".equals(code)) {
                    //贴子不存在
                    //删除此次编辑
                    EventBus.getDefault().post(new PostDeletedEvent(postEditArticleEvent.getPostId()));
                }
                postDetailBean = null;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String json, int id) {
                // A response that arrives after the activity is destroyed is dropped before any
                // view is touched.
                if (isDestroyed()) {
                    return;
                }
                try {
                    postDetailBean = JsonUtil.json2Bean(json, PostDetailBean.class);
                    // The id is copied from the edit event onto the parsed bean. If parsing
                    // throws, the dialog is closed and refreshLayout still runs with whatever
                    // postDetailBean held before.
                    postDetailBean.setId(postEditArticleEvent.getPostId());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
                refreshLayout();
            }
        });
    }

    private void refreshLayout() {
        // imgCount is reset before counting, so a second refresh does not add to the first one's
        // total.
        imgCount = 0;
        if (postDetailBean != null) {
            //刷新发送圈子
            if (Judge.p(postDetailBean.getCircleId())) {
                wv.evaluateJavascript("receiveCircle('" + StringEscapeUtils.escapeEcmaScript(postDetailBean.getCircleId()) + "'," + "'" + StringEscapeUtils.escapeEcmaScript(postDetailBean.getCircleName()) + "','true')", null);
            }
            //刷新文章图片
            if (Judge.p(postDetailBean.getPostItemsDtos())) {
                // The list is cleared here so that the size check in the callbacks counts only
                // this load. Every item that is not type 2 is downloaded, which includes type 4.
                // For types [1, 4, 2, 1], imgCount ends at 3, and edit() is sent after the third
                // download lands.
                uploadResList.clear();
                for (int i = 0; i < postDetailBean.getPostItemsDtos().size(); i++) {
                    //非视频
                    if (postDetailBean.getPostItemsDtos().get(i).getItemType() != 2) {
                        imgCount++;
                        int finalI = i;
                        // Each download runs on its own thread, so callbacks can finish in any
                        // order. finalI ties each callback to its own server item.
                        getImageLocalPath(postDetailBean.getPostItemsDtos().get(i).getItemContent(), i, new PublishPictureActivity.UploadCallback() {
                            @Override
                            public void onFinish(FileUploadResultBean bean) {
                                // A failed download closes the dialog, shows a toast and adds
                                // nothing for that item.
                                if (Judge.n(bean)) {
                                    dismissProgressDialog();
                                    ToastUtils.showToasts("图片下载失败");
                                    return;
                                }
                                FileUploadResultBean obj = new FileUploadResultBean();
                                obj.setWidth(postDetailBean.getPostItemsDtos().get(finalI).getWidth());
                                obj.setHeight(postDetailBean.getPostItemsDtos().get(finalI).getHeight());
                                obj.setFileUrl(postDetailBean.getPostItemsDtos().get(finalI).getItemContent());
                                obj.setFileType(1);
                                obj.setOrder(finalI);
                                // The first argument is the local downloaded file path; obj keeps
                                // the remote URL, size and original position finalI.
                                // The download callback runs on a worker thread, so the list, the
                                // count check and evaluateJavascript all run on the UI thread.
                                runOnUiThread(() -> {
                                    uploadResList.add(new FileUploadAllResultBean(bean.getFileUrl(), obj));
                                    // Only the callback that brings the list up to imgCount builds
                                    // and sends the page data. Earlier callbacks just add their
                                    // entry.
                                    if (uploadResList.size() == imgCount) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(postDetailBean.getJsonData());
                                            // jsonData is JSON text whose htmlStr holds the
                                            // article HTML, the field publish() writes. Quotes are
                                            // swapped for !@ as in the other edit paths.
                                            GlobalKt.log(TAG, "htmlStr=" + jsonObject.getString("htmlStr").replace("\"", "!@").replace("\\\"", "!@"));
                                            JSONObject obj1 = new JSONObject();
                                            obj1.put("sourceCode", jsonObject.getString("htmlStr").replace("\"", "!@").replace("\\\"", "!@"));
                                            JSONObject coverJson = new JSONObject();
                                            JSONArray jsonArray = new JSONArray();
                                            // Only types 1 and 4 reach the page. Type 1 entries go
                                            // into imgUrlArray in server order, and a type 4 entry
                                            // fills coverJson. With several type 4 items the last
                                            // one wins, and with none coverJson is sent empty.
                                            for (int k = 0; k < postDetailBean.getPostItemsDtos().size(); k++) {
                                                if (postDetailBean.getPostItemsDtos().get(k).getItemType() == 1) {
                                                    //图片
                                                    JSONObject obj2 = new JSONObject();
                                                    obj2.put("width", postDetailBean.getPostItemsDtos().get(k).getWidth());
                                                    obj2.put("height", postDetailBean.getPostItemsDtos().get(k).getHeight());
                                                    obj2.put("itemContent", postDetailBean.getPostItemsDtos().get(k).getItemContent());
                                                    jsonArray.put(obj2);
                                                } else if (postDetailBean.getPostItemsDtos().get(k).getItemType() == 4) {
                                                    //封面
                                                    coverJson.put("width", postDetailBean.getPostItemsDtos().get(k).getWidth());
                                                    coverJson.put("height", postDetailBean.getPostItemsDtos().get(k).getHeight());
                                                    coverJson.put("itemContent", postDetailBean.getPostItemsDtos().get(k).getItemContent());
                                                }
                                            }
                                            obj1.put("imgUrlArray", jsonArray);
                                            // The post's content field is sent to the page as the
                                            // title, matching publish(), which sends the page's
                                            // title as content.
                                            obj1.put("title", postDetailBean.getContent());
                                            obj1.put("circleId", postDetailBean.getCircleId());
                                            obj1.put("circleName", postDetailBean.getCircleName());
                                            obj1.put("coverJson", coverJson);
                                            //给h5发送数据
                                            wv.evaluateJavascript("edit('" + StringEscapeUtils.escapeEcmaScript(StringEscapeUtils.unescapeJson(obj1.toString())) + "')", null);
                                            GlobalKt.log(TAG, StringEscapeUtils.unescapeJson(obj1.toString()));
                                            dismissProgressDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * 下载图片到本地 回调本地路径
     *
     * @param path
     * @param index
     * @param callback
     */
    private void getImageLocalPath(String path, int index, PublishPictureActivity.UploadCallback callback) {
        // Glide returns a future for the downloaded file, or null. A null is reported at once as a
        // failed download, on the calling thread.
        FutureTarget<File> downloadImgFile = GlideUtils.getDownloadImgFile(getActivity(), path);
        if (downloadImgFile == null) {
            callback.onFinish(null);
            return;
        }
        // get() blocks until the download ends, so it runs on a new plain thread. The callback is
        // therefore called on that thread, and callers switch to the UI thread themselves, as
        // refreshLayout does.
        Runnable runnable = () -> {
            try {
                FileUploadResultBean bean = new FileUploadResultBean();
                // The bean carries only the local absolute path and the item index. The caller
                // adds size and remote URL.
                bean.setFileUrl(downloadImgFile.get().getAbsolutePath());
                bean.setOrder(index);
                callback.onFinish(bean);
            } catch (ExecutionException e) {
                e.printStackTrace();
                // Execution and interrupt failures both report null, so the caller sees a single
                // failure signal.
                callback.onFinish(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
                callback.onFinish(null);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    //h5调用原生方法 监听图片删除
    private void delImg(Object obj) {
        GlobalKt.log(TAG, "[delImg] " + obj);
        // The match is an exact string comparison against String.valueOf(obj). Only the first
        // match is removed, so two entries with the same value need one delete each. No match
        // leaves the list unchanged.
        if (Judge.p(uploadResList)) {
            int index = -1;
            for (int i = 0; i < uploadResList.size(); i++) {
                if (uploadResList.get(i).getFileUrl().equals(String.valueOf(obj))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                uploadResList.remove(index);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (data != null && resultCode == RESULT_OK) {
            //选择图片
            if (requestCode == ArticleJSInterface.REQ_CODE_SELECT_IMAGE) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // result is cleared and refilled with each item's real path in picker order. Each
                // position later becomes that upload's order value.
                if (Judge.p(localMedia)) {
                    result.clear();
                    for (LocalMedia mLocalObject : localMedia) {
                        result.add(mLocalObject.getRealPath());
                    }
                    processImgList(result);
                }
                //选择封面
            } else if (requestCode == ArticleJSInterface.REQ_CODE_SELECT_COVER) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used as the cover, and only when its real path is
                // not empty.
                if (!StringUtil.isEmpty(localMedia.get(0).getRealPath())) {
                    processCoverList(localMedia.get(0).getRealPath());
                }
            }
        }
    }

    /**
     * 处理图片压缩与上传
     */
    private void processImgList(ArrayList<String> list) {
        // The page is told how many pictures are coming before any work starts. It gets one
        // receivePicture call once every picture has ended.
        wv.evaluateJavascript("startUploadPicture('" + list.size() + "')", null);
        uploadList = new ArrayList<>();
        // Counts pictures that have ended, whether uploaded, failed, or skipped because the
        // compressed file could not be created. An AtomicInteger lets the callbacks raise it.
        AtomicInteger count = new AtomicInteger();

        PictureUtil.getInstance(this).createImgDir(PictureUtil.getInstance(this).getWorkorderArticleDirectory());

        for (int i = 0; i < list.size(); i++) {
            // The size figure from FileSizeUtil is rounded up, so only a figure above 2 counts as
            // large. A figure of 2.0 stays 2 and the file is uploaded as is; 2.1 becomes 3 and the
            // file is compressed first.
            int sizeM = (int) Math.ceil(FileSizeUtil.getFileOrFilesSize(list.get(i), 3));
            GlobalKt.log(TAG, "[publishImg] sizeM=" + sizeM + " path=" + list.get(i));
            File dir = new File(PictureUtil.getInstance(this).getWorkorderArticleDirectory() + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Named after the current time in milliseconds. The name is made for every picture,
            // but the file is created only when compression is needed.
            File compressedImg = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
            if (sizeM > 2) {
                //大于2m 进行压缩
                try {
                    compressedImg.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    GlobalKt.log(TAG, "[processPublishImg] 文件创建失败" + list.get(i));
                    // The image is skipped before uploadImg and counted as failed, so the batch
                    // still ends and H5 gets its answer.
                    count.getAndIncrement();
                    if (count.get() == list.size()) {
                        wv.evaluateJavascript("receivePicture('{}')", null);
                    }
                    continue;
                }
                try {
                    // If compress throws, the picture is decoded in full and quality-compressed
                    // into the same file instead.
                    PictureUtil.getInstance(this).compress(list.get(i), compressedImg);
                } catch (IOException e) {
                    e.printStackTrace();
                    //压缩失败 改用质量压缩
                    Bitmap bitmap = BitmapFactory.decodeFile(list.get(i));
                    PictureUtil.getInstance(this).qualityCompress(bitmap, compressedImg);
                }
                GlobalKt.log(TAG, "[processPublishImg] 压缩后路径=" + compressedImg.getPath());
            }
            // Large pictures upload their compressed copy and others upload the picker's own path.
            // i becomes the order value carried back in the result.
            String path = sizeM > 2 ? compressedImg.getPath() : list.get(i);
            uploadImg(path, i, new UploadImgCallback() {
                @Override
                public void onFinish(FileUploadResultBean bean) {
                    // A destroyed activity ends the callback here, before the count is raised, so
                    // no receivePicture reaches a destroyed WebView.
                    if (isDestroyed()) {
                        return;
                    }
                    try {
                        // The temporary copy is removed whatever the outcome. For a small picture
                        // the file was never created, so nothing is deleted.
                        compressedImg.delete();
                    } catch (Exception e) {
                        GlobalKt.log(TAG, "[processPublishImg] 删除压缩文件失败=" + e.getMessage());
                    }
                    count.getAndIncrement();
                    if (bean != null) {
                        uploadList.add(bean);
                        // A successful upload is added both to this batch and to uploadResList,
                        // paired with the path that was uploaded.
                        uploadResList.add(new FileUploadAllResultBean(path, bean));
                    }
                    if (count.get() == list.size()) {
                        JSONObject obj = new JSONObject();
                        try {
                            // The page gets pictures only when the whole batch succeeded. If three
                            // are picked and one fails, count is 3 but uploadList holds 2, so the
                            // object stays empty and the page receives {}. On success the list
                            // passes through getOrderedUploadResultList, and the object is built
                            // with keys 0, 1, 2 in that order.
                            if (count.get() == uploadList.size()) {
                                uploadList = KotlinMethodKt.getOrderedUploadResultList(uploadList);
                                for (int i1 = 0; i1 < uploadList.size(); i1++) {
                                    JSONObject obj1 = new JSONObject();
                                    obj1.put("width", uploadList.get(i1).getWidth());
                                    obj1.put("height", uploadList.get(i1).getHeight());
                                    obj1.put("itemContent", uploadList.get(i1).getFileUrl());
                                    obj.put(i1 + "", obj1);
                                }
                            }
                            GlobalKt.log(TAG, "发送图片 [receivePicture] " + obj.toString());
                            wv.evaluateJavascript("receivePicture('" + StringEscapeUtils.escapeEcmaScript(StringEscapeUtils.unescapeJson(obj.toString())) + "')", null);
                        } catch (JSONException e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * 处理封面图压缩与上传
     *
     * @param path
     */
    private void processCoverList(String path) {
        // Unlike body pictures, the cover's temporary copy is written to a moyou folder on
        // external storage, not to the article working directory.
        wv.evaluateJavascript("startUploadCover()", null);

        // Same rounding and threshold as processImgList: a size figure above 2 after rounding up
        // triggers compression.
        int sizeM = (int) Math.ceil(FileSizeUtil.getFileOrFilesSize(path, 3));
        GlobalKt.log(TAG, "[publishImg] sizeM=" + sizeM + " path=" + path);
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "//moyou//");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File compressedImg = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
        if (sizeM > 2) {
            //大于2m 进行压缩
            try {
                compressedImg.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                GlobalKt.log(TAG, "[processPublishImg] 文件创建失败" + path);
                // H5 gets the same empty answer as for a failed upload, so it leaves its
                // uploading state.
                wv.evaluateJavascript("receiveCover('{\"0\":{}}')", null);
                return;
            }
            try {
                PictureUtil.getInstance(this).compress(path, compressedImg);
            } catch (IOException e) {
                e.printStackTrace();
                //压缩失败 改用质量压缩
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                PictureUtil.getInstance(this).qualityCompress(bitmap, compressedImg);
            }
            GlobalKt.log(TAG, "[processPublishImg] 压缩后路径=" + compressedImg.getPath());
        }
        String cover = sizeM > 2 ? compressedImg.getPath() : path;
        // Order 0 is passed, since there is only one cover.
        uploadImg(cover, 0, new UploadImgCallback() {
            @Override
            public void onFinish(FileUploadResultBean bean) {
                // A successful cover joins uploadResList, so it counts in getCurrentImgCount like
                // a body image.
                if (bean != null) {
                    uploadResList.add(new FileUploadAllResultBean(cover, bean));
                }
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject obj1 = new JSONObject();
                    // On failure obj1 stays empty, giving {"0":{}}, the same text that is sent
                    // when the temporary file could not be created.
                    if (bean != null) {
                        obj1.put("width", bean.getWidth());
                        obj1.put("height", bean.getHeight());
                        obj1.put("itemContent", bean.getFileUrl());
                    }
                    obj.put("0", obj1);
                    GlobalKt.log(TAG, "发送封面 [receiveCover] " + obj.toString());
                    wv.evaluateJavascript("receiveCover('" + StringEscapeUtils.escapeEcmaScript(StringEscapeUtils.unescapeJson(obj.toString())) + "')", null);
                } catch (JSONException e) {
                }
            }
        });
    }

    //上传图片
    private void uploadImg(String path, int order, UploadImgCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("fileType", "1");
        Map<String, File> fileList = new HashMap<>();
        final File file = new File(path);
        fileList.put(file.getName(), file);
        // The buckets request sends bucketName and appCode. Its reply holds the host, access id,
        // policy and signature that uploadPic posts with. An error from this request reports null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("bucketName", "example-bucket");
            obj.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 先获取OSS上传参数，再把图片上传到OSS
        Http3.httpPostString("https://open-api.example/api/v1/buckets", obj, TAG + " 取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {
            @Override
            public void onError(String e, String code, int id) {
                super.onError(e, code, id);
                callback.onFinish(null);
            }

            @Override
            public void onResponse(String json, int id) {
                BucketsInfoResponse response = new Gson().fromJson(json, BucketsInfoResponse.class);

                // A parsed response with data goes on to uploadPic with the same order and
                // callback. A null parse result reports null.
                if (response != null) {
                    BucketsInfoResponse.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        uploadPic(dataBean, file, order, callback);
                    }
                } else {
                    callback.onFinish(null);
                }
            }
        });
    }

    /**
     * Gets the uploaded file's result, or null on failure. The upload requests here post the call
     * to the UI thread before making it.
     */
    public interface UploadImgCallback {
        void onFinish(FileUploadResultBean bean);
    }

    /**
     * 视频上传回调
     */
    public interface UploadVedioCallback {
        /**
         * Gets the uploaded video's result, preceded by its thumbnail's result when that upload
         * worked, or null on failure.
         */
        void onFinish(List<FileUploadResultBean> list);
    }


    /**
     * 上传缩略图
     *
     * @param dataBean 将请求地址返回的数据放进来
     */
    private void uploadThumbPic(BucketsInfoResponse.DataBean dataBean, final File file, UploadImgCallback callback) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        // The object key comes from makeOssPicName, so the thumbnail is stored under a fresh name.
        // Its URL is the host joined with that key.
        String ossPicName = makeOssPicName(file);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // A multipart form with the access id, key, policy and signature from the buckets reply,
        // an empty callback field, and the file itself.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                        "OSSAccessKeyId", dataBean.getAccessId())
                .addFormDataPart("key", ossPicName)
                .addFormDataPart("policy", dataBean.getPolicy())
                .addFormDataPart("signature", dataBean.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        Request request = new Request.Builder()
                .url(dataBean.getHost())
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[上传图片] onError: " + e.getMessage());
                        if (isDestroyed()) {
                            return;
                        }
                        callback.onFinish(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[上传图片] onResponse: " + response);
                if (isDestroyed()) {
                    if (response.body() != null) {
                        return;
                    }
                }
                try {
                    final FileUploadResultBean fileUploadResultBean = new FileUploadResultBean();
                    // Only HTTP 204 counts as a stored thumbnail, and any other status reports
                    // null. The result is typed 4, which onEvent(VedioFinishEvent) reads as the
                    // video cover.
                    if (response.code() == 204) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds makes the decode fill only outWidth and outHeight,
                        // without loading pixels.
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (bitmap == null) {
                            Log.e(TAG, "通过options获取到的bitmap为空 ===");
                        }
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;

                        // File.separator is / on Android, so the URL is the host, a slash and the
                        // object key.
                        fileUploadResultBean.setFileUrl(dataBean.getHost() + File.separator + ossPicName);
                        fileUploadResultBean.setFileType(4);
                        fileUploadResultBean.setHeight(imageHeight);
                        fileUploadResultBean.setWidth(imageWidth);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(fileUploadResultBean);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(null);
                            }
                        });
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[上传图片] onResponse: " + e.getMessage());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param dataBean 将请求地址返回的数据放进来
     */
    private void uploadPic(BucketsInfoResponse.DataBean dataBean, final File file, int order, UploadImgCallback callback) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String ossPicName = makeOssPicName(file);


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                        "OSSAccessKeyId", dataBean.getAccessId())
                .addFormDataPart("key", ossPicName)
                .addFormDataPart("policy", dataBean.getPolicy())
                .addFormDataPart("signature", dataBean.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();


        Request request = new Request.Builder()
                .url(dataBean.getHost())
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed connection reports null and also shows the exception message as a
                // toast, unless the activity is already destroyed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[上传图片] onError: " + e.getMessage());
                        if (isDestroyed()) {
                            return;
                        }
                        callback.onFinish(null);
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[上传图片] onResponse: " + response);
                if (isDestroyed()) {
                    if (response.body() != null) {
                        return;
                    }
                }
                try {
                    final FileUploadResultBean fileUploadResultBean = new FileUploadResultBean();

                    // Only HTTP 204 is success here. Any other status, or an exception while
                    // reading the size, reports null on the UI thread.
                    if (response.code() == 204) {
                        // 请求成功
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (bitmap == null) {
                            Log.e(TAG, "通过options获取到的bitmap为空 ===");
                        }
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;

                        fileUploadResultBean.setFileUrl(dataBean.getHost() + File.separator + ossPicName);
                        fileUploadResultBean.setFileType(1);
                        fileUploadResultBean.setHeight(imageHeight);
                        fileUploadResultBean.setWidth(imageWidth);
                        // The order passed in from processImgList's loop index goes back with the
                        // result, so the batch can be put back in picker order.
                        fileUploadResultBean.setOrder(order);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(fileUploadResultBean);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(null);
                            }
                        });
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[上传图片] onResponse: " + e.getMessage());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo(BucketsInfoResponse.DataBean dataBean, final File file, UploadVedioCallback callback) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String ossPicName = makeOssPicName(file);


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        // Same form fields as the picture uploads, with the file sent as video/mpeg4.
        RequestBody fileBody = RequestBody.create(MediaType.parse("video/mpeg4"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                        "OSSAccessKeyId", dataBean.getAccessId())
                .addFormDataPart("key", ossPicName)
                .addFormDataPart("policy", dataBean.getPolicy())
                .addFormDataPart("signature", dataBean.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();


        Request request = new Request.Builder()
                .url(dataBean.getHost())
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[上传视频] onError: " + e.getMessage());
                        if (isDestroyed()) {
                            return;
                        }
                        callback.onFinish(null);
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A destroyed activity stops here without calling back, so no receiveVideo is sent
                // for this upload.
                if (isDestroyed()) {
                    return;
                }
                // Unlike the picture uploads, which need exactly 204, any 2xx status counts as
                // success here.
                if (!response.isSuccessful()) {
                    GlobalKt.log(TAG, "[上传视频] onResponse: " + response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(null);
                        }
                    });
                    return;
                }
                try {
                    //上传视频成功后获取视频的缩略图和视频时长
                    extractVideoInfoUtil = new ExtractVideoInfoUtil(file.getAbsolutePath());

                    // MediaPlayer is prepared synchronously on OkHttp's callback thread to read
                    // the local file's duration and size. Duration is in milliseconds and is cut
                    // to whole seconds, so 95,400 ms becomes 95.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    int videoDuration = mediaPlayer.getDuration() / 1000;//获取视频长度
                    int mVideoWidth = mediaPlayer.getVideoWidth();
                    int mVideoHeight = mediaPlayer.getVideoHeight();

                    final FileUploadResultBean fileUploadResultBean = new FileUploadResultBean();

                    fileUploadResultBean.setFileUrl(dataBean.getHost() + File.separator + ossPicName);
                    fileUploadResultBean.setFileType(2);
                    fileUploadResultBean.setVideoDuration(videoDuration + "");
                    fileUploadResultBean.setWidth(mVideoWidth);
                    fileUploadResultBean.setHeight(mVideoHeight);

                    // The extracted frame is saved as a PNG in the article working directory,
                    // named after the video with .mp4 replaced by .png, then uploaded as the
                    // thumbnail. If saving fails, the video result is sent alone.
                    Bitmap mediaBitmap = extractVideoInfoUtil.extractFrame();
                    PictureUtil.getInstance(PublishArticleActivity.this).createVideoDir(PictureUtil.getInstance(PublishArticleActivity.this).getWorkorderArticleDirectory());
                    File storeFile = new File(PictureUtil.getInstance(PublishArticleActivity.this).getWorkorderArticleDirectory(), file.getName().replace(".mp4", ".png"));
                    if (BitmapUtil.saveBitmap2file(mediaBitmap, storeFile.getAbsolutePath())) {
                        uploadThumbPic(dataBean, storeFile, new UploadImgCallback() {
                            @Override
                            public void onFinish(FileUploadResultBean bean) {
                                if (bean != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With a thumbnail the list is [thumbnail, video]. The
                                            // receiver tells them apart by file type, not by
                                            // position.
                                            callback.onFinish(new ArrayList<FileUploadResultBean>() {{
                                                add(bean);
                                                add(fileUploadResultBean);
                                            }});
                                        }
                                    });
                                } else {
                                    // A failed thumbnail upload still counts as a stored video.
                                    // Only the video result is sent, so the page gets no cover
                                    // URL.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFinish(new ArrayList<FileUploadResultBean>() {{
                                                add(fileUploadResultBean);
                                            }});
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(new ArrayList<FileUploadResultBean>() {{
                                    add(fileUploadResultBean);
                                }});
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while reading the file or making the thumbnail reports null,
                    // even though the video itself is already stored.
                    GlobalKt.log(TAG, "[上传视频] onResponse: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(null);
                        }
                    });
                }
            }
        });
    }

    private String makeOssPicName(final File file) {
        // Math.random() * 100, truncated, gives 0 to 99. The value is appended without padding.
        int random = (int) (Math.random() * 100);
        // The time is formatted to milliseconds and parsed straight back, giving the current time
        // at millisecond precision.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String time = fm.format(new Date());
        Date date = null;
        try {
            date = fm.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeStamp = date.getTime();
        // The name is the timestamp digits, the random digits, a dot and the source file's
        // extension. With timestamp 1000 and random 42, clip.mp4 becomes 100042.mp4; with random 4
        // it becomes 10004.mp4. A name without a dot keeps the whole name as its extension, since
        // lastIndexOf returns -1 and substring starts at 0.
        String ossPicName = "" + timeStamp + random + "." + (file.getName().substring(file.getName().lastIndexOf(".") + 1));
        return ossPicName;
    }

    //上传视频
    private void uploadVedio(String path, UploadVedioCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("fileType", "2");
        Map<String, File> fileList = new HashMap<>();
        final File file = new File(path);
        fileList.put(file.getName(), file);
        JSONObject json = new JSONObject();
        try {
            json.put("bucketName", "example-bucket");
            json.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same two-step flow as uploadImg: fetch credentials, then uploadVideo posts the file.
        // Both an error and a null parse result report null.
        Http3.httpPostString("https://open-api.example/api/v1/buckets", json, TAG + " 取上传视频的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {
            @Override
            public void onError(String e, String code, int id) {
                super.onError(e, code, id);
                GlobalKt.log("PublishArticleActivity", "获取视频buckets失败");
                callback.onFinish(null);
            }

            @Override
            public void onResponse(String json, int id) {
                BucketsInfoResponse response = new Gson().fromJson(json, BucketsInfoResponse.class);
                if (response != null) {
                    BucketsInfoResponse.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        uploadVideo(dataBean, file, callback);
                    }
                } else {
                    callback.onFinish(null);
                }
            }
        });
    }


    /**
     * The H5 form is sent as is. Every image item is forced to itemType 1, and the id field is
     * added only when editing an existing post. If the body cannot be built, no request is sent
     * and the editor stays open.
     */
    private void publish(PublishArticleEvent articleEvent) {
        // The dialog opens before the body is built. A build failure closes it here; otherwise
        // onAfter closes it when the request ends.
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            if (Judge.p(postEditArticleEvent) && Judge.p(postEditArticleEvent.getPostId())) {
                jsonObject.put("id", postEditArticleEvent.getPostId());
            }
            jsonObject.put("channelType", 14);
            // The circle fields go through StringUtil.ifEmp. The page's title goes out as content,
            // the field refreshLayout later sends back as the title.
            jsonObject.put("circleId", StringUtil.ifEmp(articleEvent.getCircleId()));
            jsonObject.put("circleName", StringUtil.ifEmp(articleEvent.getCircleName()));
            jsonObject.put("content", articleEvent.getTitle());
            // The cover must be JSON object text. Anything else throws here and ends publish in
            // the catch.
            jsonObject.put("cover", new JSONObject(articleEvent.getCover()));
            jsonObject.put("createdType", 1);

            JSONObject jsonData = new JSONObject();
            // jsonData keeps the raw HTML and the page's measured content height and screen size.
            // refreshLayout later reads htmlStr back from this object.
            jsonData.put("htmlStr", articleEvent.getSourceCode());
            jsonData.put("contentHeight", articleEvent.getContentHeight());
            jsonData.put("screenWidth", articleEvent.getScreenWidth());
            jsonData.put("screenHeight", articleEvent.getScreenHeight());
            jsonObject.put("jsonData", jsonData);

            JSONArray jsonArray = new JSONArray();
            if (Judge.p(articleEvent.getImgList())) {
                for (int i = 0; i < articleEvent.getImgList().size(); i++) {
                    // Each image is serialized and parsed again into a new object, so itemType can
                    // be overwritten without changing the event's own items.
                    JSONObject obj1 = new JSONObject(JsonUtil.objectToJson(articleEvent.getImgList().get(i)));
                    obj1.put("itemType", 1);
                    jsonArray.put(obj1);
                }
            }
            jsonObject.put("itemList", jsonArray);
            jsonObject.put("txt", articleEvent.getTxt());

            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            ToastUtils.showTopToasts("发布失败，请重试", false);
            return;
        }
        Http3.httpPostString("https://app-gw.example/api/v1/postInfo/publish-article", jsonObject, TAG + "发布长文章", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                // Closes the dialog after either outcome, unless the activity is already
                // destroyed.
                dismissProgressDialog();
            }

            @Override
            public void onError(String e, String code, int id) {
                super.onError(e, code, id);
                GlobalKt.log(TAG, "[发布长文章] onError: " + e);
                if (isDestroyed()) {
                    return;
                }
                // A non-empty error message is shown and the editor stays open with its content.
                // An empty message only logs.
                if (!StringUtil.isEmpty(e)) {
                    // Messages that contain the ask-the-administrator phrase are shown as
                    // received. Other messages get the generic failure toast.
                    if (e.contains("请联系管理员")) {
                        ToastUtils.showToasts(e);
                    } else {
                        ToastUtils.showTopToasts("发布失败，请重试", false);
                    }
                }
            }

            @Override
            public void onResponse(String json, int id) {
                GlobalKt.log(TAG, "[发布长文章] onResponse: " + json);
                if (isDestroyed()) {
                    return;
                }
                try {
                    // On success the user is told the post is under review and sent to the main
                    // screen. The working picture directory is then deleted and
                    // PublishSuccessEvent is posted.
                    ToastUtils.showTopToasts("发布成功，审核中", true);
                    startActivity(MainActivity.class);
                    //删掉缓存目录
                    FileUtil.deleteDirWihtFile(new File(PictureUtil.getInstance(PublishArticleActivity.this).getWorkorderArticleDirectory()));
                    EventBus.getDefault().post(new PublishSuccessEvent());
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[发布长文章] error: " + e.getMessage());
                    ToastUtils.showTopToasts("发布失败，请重试", false);
                }
            }
        });
    }

    /**
     * 把Intent中带入的默认圈子发送给h5
     */
    private void processDefaultCircle() {
        // The circle comes from the intent that opened the editor. Nothing is sent when circleId
        // fails the Judge.p check.
        if (Judge.p(getIntent().getStringExtra("circleId"))) {
            wv.evaluateJavascript("receiveCircle('" + StringEscapeUtils.escapeEcmaScript(getIntent().getStringExtra("circleId")) + "'," + "'" + StringEscapeUtils.escapeEcmaScript(getIntent().getStringExtra("circleName")) + "','false')", null);
        }
    }

    private void processEdit() {
        // Returns early when Judge.n holds for the edit event, which onEvent(PostEditArticleEvent)
        // stores.
        if (Judge.n(postEditArticleEvent)) {
            return;
        }
        //重新编辑
        if (Judge.p(getIntent().getBooleanExtra("fromMsg", false))) {
            // When the fromMsg extra passes Judge.p, the post is fetched by id and the page is
            // filled by refreshLayout. Otherwise the event's own fields are used below.
            loadData();//获取动态详情
        } else {
            //重新编辑圈子
            if (Judge.p(postEditArticleEvent.getCircleId())) {
                wv.evaluateJavascript("receiveCircle('" + StringEscapeUtils.escapeEcmaScript(postEditArticleEvent.getCircleId()) + "'," + "'" + StringEscapeUtils.escapeEcmaScript(postEditArticleEvent.getCircleName()) + "','true')", null);
            }
            if (Judge.p(postEditArticleEvent.getArticleResList())) {
                uploadResList.clear();
                // The event's resource list replaces uploadResList, so the page's image count and
                // deletions work on the edited post's pictures.
                uploadResList.addAll(postEditArticleEvent.getArticleResList());
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("sourceCode", postEditArticleEvent.getArticleSourceCode().replace("\"", "!@").replace("\\\"", "!@"));
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < postEditArticleEvent.getArticleResList().size(); i++) {
                    JSONObject obj1 = new JSONObject();
                    obj1.put("width", postEditArticleEvent.getArticleResList().get(i).getWidth());
                    obj1.put("height", postEditArticleEvent.getArticleResList().get(i).getHeight());
                    obj1.put("itemContent", postEditArticleEvent.getArticleResList().get(i).getFileUrl());
                    jsonArray.put(obj1);
                }
                obj.put("imgUrlArray", jsonArray);
                obj.put("title", postEditArticleEvent.getArticleTitle());
                obj.put("circleId", postEditArticleEvent.getCircleId());
                obj.put("circleName", postEditArticleEvent.getCircleName());
                // Unlike processBoxEdit, the cover is parsed here without a check first. Text that
                // is not a JSON object throws, and the catch skips edit().
                obj.put("coverJson", new JSONObject(postEditArticleEvent.getCover()));
                //给h5发送数据
                wv.evaluateJavascript("edit('" + StringEscapeUtils.escapeEcmaScript(StringEscapeUtils.unescapeJson(obj.toString())) + "')", null);
                GlobalKt.log(TAG, StringEscapeUtils.unescapeJson(obj.toString()));
                dismissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshKeyboardHeight() {
        // Adds a global layout listener that sends the page the keyboard height in dp on every
        // layout of the parent. Each call to this method adds another listener.
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent);
        View myLayout = getWindow().getDecorView();
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int statusBarHeight;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        parentLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = myLayout.getRootView().getHeight();
                        // The height hidden from the window is the root height minus the visible
                        // frame height. A 2340-pixel root with a 1500-pixel visible frame gives
                        // 840. Subtracting an 80-pixel status bar leaves 760 pixels, which are
                        // converted to dp before sending.
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        if (heightDifference > 100) {
                            statusBarHeight = 0;
                        }
                        // The status bar height is read on each layout through reflection on the
                        // platform's internal dimen class. If that fails, statusBarHeight keeps
                        // its last value, which starts at 0.
                        try {
                            //反射读取状态栏高度
                            @SuppressLint("PrivateApi") Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object obj = c.newInstance();
                            Field field = c.getField("status_bar_height");
                            int x = Integer.parseInt(field.get(obj).toString());
                            statusBarHeight = PublishArticleActivity.this.getApplicationContext().getResources().getDimensionPixelSize(x);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        heightDifference = heightDifference - statusBarHeight;
                        Log.e("键盘", "keyboard height(px像素) = " + heightDifference);
                        Log.e("键盘", "keyboard height(dp像素) = " + DisplayUtil.px2dip(PublishArticleActivity.this.getApplicationContext(), (float) heightDifference));
                        // Sent on every layout pass, whether or not the keyboard is shown, so the
                        // page gets the current value each time.
                        wv.evaluateJavascript("popUpKeyboard('" + DisplayUtil.px2dip(PublishArticleActivity.this.getApplicationContext(), (float) heightDifference) + "')", null);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VedioFinishEvent event) {
        GlobalKt.log(TAG, "VedioFinishEvent: mVideoPath=" + event.getVedioPath() + "    mVideoThumb=" + event.getVedioThumb());
        // startUploadVideo is sent before the upload starts. When the callback runs, receiveVideo
        // follows. If the list fails the Judge.p check, a toast is shown first. Any URL that was
        // not found is sent as the text null, because escapeEcmaScript returns null for null.
        wv.evaluateJavascript("startUploadVideo()", null);
        uploadVedio(event.getVedioPath(), new UploadVedioCallback() {
            @Override
            public void onFinish(List<FileUploadResultBean> list) {
                try {
                    String videoUrl = null;
                    String videoCover = null;
                    if (Judge.p(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            // Type 4 is the thumbnail and type 2 is the video, matching what
                            // uploadThumbPic and uploadVideo set. Only a video result raises
                            // videoCount.
                            if (list.get(i).getFileType() == 4) {
                                videoCover = list.get(i).getFileUrl();
                            } else if (list.get(i).getFileType() == 2) {
                                videoUrl = list.get(i).getFileUrl();
                                videoCount++;
                            }
                        }
                    } else {
                        showToast("视频上传失败");
                    }
                    GlobalKt.log(TAG, "发送视频 [receiveVideo]" + " videoUrl= " + videoUrl + "  videoCover= " + videoCover);
                    wv.evaluateJavascript("receiveVideo('" + StringEscapeUtils.escapeEcmaScript(videoUrl) + "','" + StringEscapeUtils.escapeEcmaScript(videoCover) + "')", null);
                } catch (Exception e) {
                }
            }
        });
    }

    private void showBackDialog(final PublishArticleEvent publishArticleEvent) {
        // One choice saves the whole page event as JSON under boxArticleBean, the key checkBox
        // reads on the next open. The other choice deletes the working picture directory. Both
        // close the editor.
        new InfoDialog(mContext).show("是否保留此次编辑？", "", "不保留", "保留", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //保存这次编辑到草稿
                String json = JsonUtil.objectToJson(publishArticleEvent);
                SharePreferenceUtils.setString(getApplicationContext(), "boxArticleBean", json);
                finish();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //删除缓存文件
                FileUtil.deleteDirWihtFile(new File(PictureUtil.getInstance(PublishArticleActivity.this).getWorkorderArticleDirectory()));
                finish();
                return null;
            }
        });
    }

    private void showEmptyBackDialog() {
        // One choice deletes the working directory and closes. The other choice is null and leaves
        // the editor open. No draft is saved on this path.
        new InfoDialog(mContext).show("是否放弃已编辑的内容？", "", "继续编辑", "放弃", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //删除缓存文件
                FileUtil.deleteDirWihtFile(new File(PictureUtil.getInstance(PublishArticleActivity.this).getWorkorderArticleDirectory()));
                finish();
                return null;
            }
        }, null);
    }

    /**
     * @return 是否是空内容
     */
    private boolean checkContentEmpty() {
        // True only when no image or cover entry is held and no uploaded video is counted.
        return ListUtils.isEmpty(uploadResList) && videoCount < 1;
    }

    /**
     * super is not called, so the hardware back key does nothing. The editor closes through the
     * PublishArticleEvent handling and its dialogs.
     */
    @Override
    public void onBackPressed() {
        //手机物理按钮返回
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleSelectEvent event) {
        // A circle picked on another screen replaces the page's circle. It is sent with 'true',
        // like the restore paths.
        wv.evaluateJavascript("receiveCircle('" + StringEscapeUtils.escapeEcmaScript(event.getId()) + "'," + "'" + StringEscapeUtils.escapeEcmaScript(event.getCircleName()) + "','true')", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishArticleEvent event) {
        // The page posts this event both to publish and to leave. On leaving, the fields checked
        // below decide between closing at once and showing a dialog.
        if (event.isPublish()) {
            //提交发布
            publish(event);
        } else {
            //判断是否是空的编辑内容
            if (TextUtils.isEmpty(event.getSourceCode()) && TextUtils.isEmpty(event.getTitle()) && TextUtils.isEmpty(event.getCircleId())) {
                // An editor with no source, title or circle closes without saving a draft or
                // deleting files.
                finish();
            } else {
                //如果从草稿箱进来
                if (Judge.p(getIntent().getBooleanExtra("fromReEdit", false))) {
                    // When fromReEdit passes the check, nothing is saved again; the only choices
                    // are to give up or to keep editing.
                    showEmptyBackDialog();
                } else {
                    showBackDialog(event);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostEditArticleEvent postEditArticleEvent) {
        // Once a stored event passes the Judge.p check, later events are logged and ignored, so
        // the data processEdit reads stays the first one received.
        if (Judge.p(this.postEditArticleEvent)) {
            //重复发送
            GlobalKt.log(TAG, "PostEditArticleEvent:重复发送" + postEditArticleEvent.toString());
            return;
        }
        GlobalKt.log(TAG, "PostEditArticleEvent:" + postEditArticleEvent.toString());
        this.postEditArticleEvent = postEditArticleEvent;
    }
}
