/*
 * A share sheet anchored to the bottom of the screen. It sends a post link or a fixed vote picture
 * to QQ, WeChat friends or WeChat Moments, or opens a save-picture dialog. Callers build it and
 * then call one of the setShareData overloads before any click, because onClick reads the
 * shareData, mActivity and shareType stored there. Slow image loading runs on a ThreadUtil worker.
 * The worker posts a Message to the handler, which builds the WeChat request (what 1 or 2) or the
 * QQ image params (what 3) on the looper thread and sends them.
 */
package com.altetro.moyou.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.carnet.ThreadUtil;
import com.altetro.moyou.api.other.AnnualReportApi;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.share.ShareBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.LayoutShareBottomBinding;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PictureUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.wx.WxLoginUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description:     底部分享弹框  QQ  微信 微信朋友圈
 */

public class ShareBottomDialog extends Dialog implements View.OnClickListener {


    /**
     * Kept by init only so initWindow can read the screen width from its resources.
     */
    private Context context;
    private LayoutShareBottomBinding binding;
    /**
     * Set to true by both ShareBean overloads of setShareData.
     */
    private boolean shareCurViewPic;
    //车圈分享
    private static final int trendsCircle = 0;
    //分享方式网页分享
    private final int QQ_SHARE_WAY_WEBPAGE = 3;
    /**
     * Recreated on every QQ share by shareQQ or shareQQPic; doShareToQQ does nothing while it is
     * still null.
     */
    private Tencent mTencent;
    /**
     * When true, the QQ, WeChat and Moments clicks call AnnualReportApi before sharing; only the
     * ShareBean overloads of setShareData set it.
     */
    private boolean isReport;//是否需要上报数据
    /**
     * 0 (trendsCircle) selects the web-page share of shareData; any other value makes QQ and
     * WeChat share the votePicUrl image instead.
     */
    private int shareType = 0;
    private String votePicUrl = "https://cdn.example/app/vote_share.png";//分享之图
    /**
     * shareQQ sends this image URL when Judge.n matches the given picUrl.
     */
    private String vrShareDefault = "https://cdn.example/app/vr_share_default.png";//vr分享之图


    /**
     * With a null context the early return skips init, so binding and the window setup are never
     * created.
     */
    public ShareBottomDialog(Context context) {
        super(context);
        if (context == null) {
            return;
        }
        init(context);
    }



    /**
     * When isComponyPerson is true the QQ entry is hidden, leaving only the WeChat targets.
     */
    public ShareBottomDialog(Context context, boolean isComponyPerson) {
        super(context);
        if (context == null) {
            return;
        }
        init(context);

        //车证需求 企业个人分享，分享弹窗展示微信朋友圈/微信，隐藏qq
        if (isComponyPerson) {

            binding.llQQ.setVisibility(View.GONE);
        } else {

            binding.llQQ.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from both constructors so that every entry has the same content, listeners and window
     * layout.
     */
    private void init(Context context) {
        this.context = context;

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Inflated with no parent, so the root's layout size is not applied; initWindow sets the
        // width on the window instead.
        binding = (LayoutShareBottomBinding) DataBindingUtil.inflate(LayoutInflater.from(context)
                , R.layout.layout_share_bottom, null, false);
        setContentView(binding.getRoot());

        binding.llBottom.setVisibility(View.VISIBLE);

        // Each clickable entry goes to onClick, which switches on the view id.
        binding.llQQ.setOnClickListener(this);
        binding.llWechat.setOnClickListener(this);
        binding.llWechatParent.setOnClickListener(this);
        binding.llDownPic.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);

        initWindow();

    }

    /**
     * 接受handler发送过来的message
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        // Runs on the looper of the thread that created the dialog, so the worker threads hand
        // their results over here as Messages.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //wx
            Bundle bundle;
            Bitmap bitmap;
            String weburl, title, content;
            int scene;
            // The codes are what 1 from shareWXWeb, what 2 from shareWXPic and what 3 from
            // shareQQPic.
            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    scene = bundle.getInt("type");
                    weburl = bundle.getString("webUrl");
                    title = bundle.getString("title");
                    content = bundle.getString("content");
                    bitmap = bundle.getParcelable("bitmap");

                    // 初始化一个WXWebpageObject对象，填写url
                    WXWebpageObject webPage = new WXWebpageObject();
                    webPage.webpageUrl = weburl;

                    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msgWX = new WXMediaMessage(webPage);
                    msgWX.title = title;
                    msgWX.description = content;
                    msgWX.setThumbImage(bitmap);

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
                    req.message = msgWX;
                    // Type 0 goes to a WeChat chat; any other value, such as 1, goes to Moments.
                    req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    // 调用api接口，发送数据到微信
                    WxLoginUtil.api.sendReq(req);
                    // The bitmap is freed after sendReq, so nothing may touch it later in this
                    // case.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    dismiss();
                    break;
                case 2:
                    bundle = msg.getData();
                    scene = bundle.getInt("type");
                    bitmap = bundle.getParcelable("bitmap");
                    // A failed load posts a null bitmap, and the dialog simply closes without
                    // sending anything.
                    if (bitmap == null) {
                        dismiss();
                        break;
                    }
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msgWXImg = new WXMediaMessage();
                    msgWXImg.mediaObject = imgObj;

                    // Forces a 50 by 100 thumbnail whatever the source shape; for example, a 500
                    // by 500 picture is squeezed to 50 wide and 100 tall.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 50, 100, true);
                    msgWXImg.setThumbImage(thumbBmp);

                    // 构造一个Req
                    SendMessageToWX.Req reqImg = new SendMessageToWX.Req();
                    reqImg.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
                    reqImg.message = msgWXImg;
                    reqImg.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    // 调用api接口，发送数据到微信
                    WxLoginUtil.api.sendReq(reqImg);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    dismiss();
                    break;
                case 3:
                    // The JPEG file that shareQQPic wrote to the cache directory is shared to QQ
                    // by its local path.
                    File sharedFile = (File) msg.getData().getSerializable("bitmapFiles");
                    Bundle params = new Bundle();
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, sharedFile.getAbsolutePath());
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mActivity.getResources().getString(R.string.app_name));
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);

                    doShareToQQ(params);
                    break;
            }
        }
    };
    /**
     * Set by setShareData; used for the QQ SDK calls, resources, reporting and SharePicDialog.
     */
    private Activity mActivity;
    private ShareBean shareData;
    /**
     * Set only by the five-argument setShareData and passed to SharePicDialog when the save entry
     * is used.
     */
    private ViewGroup mViewContainer;

    /**
     * Carries the fields that shareWebPageQQ copies into the QQ share Bundle.
     */
    private abstract class ShareContent {
        protected abstract int getShareWay();

        protected abstract String getTitle();
        protected abstract String getContent();
        protected abstract String getURL();
        protected abstract String getPicUrl();
    }

    /**
     * The transparent background lets the layout's own shape show. The full display width together
     * with BOTTOM gravity makes the sheet span the screen at its bottom edge.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.take_pop_anim);
    }

    /**
     * shareData must already be set, because it is read before the switch for every id, even
     * cancel.
     */
    public void onClick(View v) {
        String url = "";
        String title = "";
        //车圈分享
        if (shareType == trendsCircle) {
            // url and title stay empty for any other shareType, because those branches share
            // votePicUrl instead of a link.
            url = shareData.getWeblink();
            title = shareData.getTitle();
        }
        String picUrl = shareData.getPicUrl();

        int id = v.getId();
        // Reports only the three share targets, not save or cancel.
        if (isReport && (v.getId() == R.id.llQQ || v.getId() == R.id.llWechat || v.getId() == R.id.llWechatParent)) {
            AnnualReportApi.PUTUpdateItem(mActivity, 5, "ShareBottomDialog");
        }
        switch (id) {
            case R.id.llDownPic:
                //保存图片
                hasPermission(2);
                break;
            case R.id.llQQ:
                //分享给QQ
                if (shareType == trendsCircle) {
                    shareQQ(url, title, shareData.getContent(), picUrl, 0);
                } else {
                    hasPermission(1);
                }

                // Closes at once; the share keeps running on the worker, and the handler later
                // calls dismiss again.
                dismiss();
                break;

            case R.id.llWechat:
                //分享微信好友
                if (shareType == trendsCircle) {
                    shareWXWeb(url, title, shareData.getContent(), picUrl, 0);
                } else {
                    shareWXPic(votePicUrl, 0);
                }
                dismiss();
                break;

            case R.id.llWechatParent:
                //分享微信朋友圈
                if (shareType == trendsCircle) {
                    shareWXWeb(url, title, shareData.getContent(), picUrl, 1);
                } else {
                    shareWXPic(votePicUrl, 1);
                }
                dismiss();
                break;

            case R.id.tvCancel:
                dismiss();
                break;
        }
    }


    /**
     * The worker loads picPath synchronously and writes it as a quality-90 JPEG to a temporary
     * file in the cache directory. It then posts what 3. If the load or the write throws, it
     * closes the stream and returns without posting, so nothing is shared.
     */
    private void shareQQPic(String picPath, int type) {
        //开通视频权限
        Tencent.setIsPermissionGranted(true);
        // A new Tencent instance is created with the app id and the file provider authority, so QQ
        // can read the shared local file.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity, "com.altetro.moyou.fileprovider");
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                File file = null;
                // getBitmap blocks until the image loads, which is why this runs inside the
                // worker.
                Bitmap bitmap = getBitmap(picPath);
                try {
                    //将bitmap转换为file
                    file = File.createTempFile("img_s", ".tmp", mActivity.getCacheDir());
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();

                    // Freed only after the JPEG has been written to the file, which is what QQ
                    // reads.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    return;
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bitmapFiles", file);
                message.setData(bundle);
                message.what = 0x03;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Value 1 starts the QQ picture share of votePicUrl. Any other value opens SharePicDialog with
     * the container, photo URL and nickname from shareData, then closes this dialog.
     */
    private void hasPermission(int type) {

        //1 QQ 分享
        if (type == 1) {
            shareQQPic(votePicUrl, 0);
        } else {

            new SharePicDialog(mActivity).show(mActivity, mViewContainer, shareData.getPhotoUrl(), shareData.getNickName());
            dismiss();
        }
    }

    private void shareQQ(String webUrl, String title, String content, String picUrl,
                         int shareWay) {
        //开通视频权限
        Tencent.setIsPermissionGranted(true);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity, "com.altetro.moyou.fileprovider");
        String sharePicUrl = picUrl;
        // Falls back to vrShareDefault as the QQ image when Judge.n matches picUrl.
        if (Judge.n(picUrl)) {
            sharePicUrl = vrShareDefault;
        }

        shareWebPageQQ(new ShareContentWebpage(title, content, webUrl, sharePicUrl), new Bundle());
    }

    public class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;

        private String url;
        private String picUrl;

        public ShareContentWebpage(String title, String content, String url,String picUrl) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.picUrl = picUrl;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected String getPicUrl() {
            return picUrl;
        }

        @Override
        protected int getShareWay() {
            return QQ_SHARE_WAY_WEBPAGE;
        }
    }

    private void shareWebPageQQ(ShareContent content, Bundle params) {
        // When Judge.p rejects the title, a single space is sent in its place.
        params.putString(QQShare.SHARE_TO_QQ_TITLE, Judge.p(content.getTitle()) ? content.getTitle() : " ");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.getContent());
        // The default type makes QQ show a link card that opens TARGET_URL and uses IMAGE_URL as
        // its picture.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content.getURL());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, content.getPicUrl());
        doShareToQQ(params);
    }

    private void doShareToQQ(Bundle params) {
        if (mTencent != null) {
            // The dialog's activity is passed so the QQ SDK can start its share screen from it.
            mTencent.shareToQQ(mActivity, params, qqShareListener);
        }
    }

    /**
     * onComplete closes the dialog, cancel and error show a toast, and warning code -19 shows a
     * toast asking for read permission on the shared file.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showToasts("onCancel: ");
        }

        @Override
        public void onComplete(Object response) {
            dismiss();
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToasts("onError: " + e.errorMessage);
        }

        @Override
        public void onWarning(int cancel) {
            if (cancel == -19) {
                ToastUtils.showToasts("onWarning: " + "请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * Loads picPath on a worker, or decodes the bundled default image when Judge.p rejects the
     * path, and posts what 2 with the target type.
     */
    private void shareWXPic(String picPath, int fromType) {
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                //有图片地址时加载网络图片，否则使用默认图片
                if (Judge.p(picPath)) {
                    bitmap = getBitmap(picPath);
                } else {
                    bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.vr_share_default);
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bitmap", bitmap);
                bundle.putInt("type", fromType);//0：好友 1：朋友圈
                message.setData(bundle);
                message.what = 0x02;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 微信分享
     *
     * @param weburl    网页地址
     * @param title     标题
     * @param content   内容
     * @param photoUrl  网络图片loc
     * @param shareType 什么方式分享，0：分享给好友 1：分享到微信朋友圈
     */
    private void shareWXWeb(final String weburl, final String title, final String content, final String photoUrl, final int shareType) {
        // When the api is missing it shows a toast and calls initWx, then carries on.
        if (WxLoginUtil.api == null) {
            ToastUtils.showToasts("微信初始化失败，请稍后重试");
            WxLoginUtil.initWx(mActivity);
        }
        // Stops early only when the api exists and reports that WeChat is not installed.
        if (WxLoginUtil.api != null && !WxLoginUtil.api.isWXAppInstalled()) {
            ToastUtils.showToasts("您还没有安装微信");
            return;
        }
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                //有图片地址时加载网络图片，否则使用默认图片
                if (Judge.p(photoUrl)) {
                    //比例为1比1
                    Bitmap bitmap1 = getBitmap(photoUrl);
                    if (Judge.p(bitmap1)) {
                        bitmap = PictureUtil.getInstance(mActivity).imageCenterArea(bitmap1, 150, 150);
                    }

                } else {
                    bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.vr_share_default);
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bitmap", bitmap);
                bundle.putInt("type", shareType);//0：好友 1：朋友圈
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("webUrl", weburl);
                message.setData(bundle);
                message.what = 0x01;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取网络图片
     *
     * @param photoUrl 请求地址
     * @return Bitmap
     */
    public static Bitmap getBitmap(String photoUrl) {
        // Loads synchronously with memory and disk caching, so a second share of the same URL can
        // reuse the cached copy; callers treat a null result as a failed load.
        DisplayImageOptions opitons = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        Bitmap loadImageSync = ImageLoader.getInstance().loadImageSync(photoUrl, opitons);
        return loadImageSync;
    }

    /**
     * 投票详情分享
     *
     * @param mActivity 当前activity
     * @param bean      详情数据返回
     */
    public void setShareData(Activity mActivity, PostDetailBean bean, int shareType) {

        // The save entry is never offered for a post share.
        binding.llDownPic.setVisibility(View.GONE);

        this.mActivity = mActivity;
        this.shareType = shareType;
        String photoUrl = "";
        //车圈分享
        if (shareType == trendsCircle) {
            binding.ivSharePic.setVisibility(View.GONE);
            //判断（是否有数据）
            if (Judge.p(bean) && bean.getPostItemsDtos().size() > 0) {
                if (bean.getPostType() == 1) {
                    PostItemResourceBean postItemResourceBean = (PostItemResourceBean) (bean.getPostItemsDtos().get(0));
                    if (postItemResourceBean.getItemType() == 4 || postItemResourceBean.getItemType() == 1) {
                        int thumbWidth = postItemResourceBean.getWidth();
                        int thumbHeight = postItemResourceBean.getHeight();
                        // Caps the thumbnail width at 75, with the height fixed at 75; for
                        // example, a 1080-wide item asks for 75 by 75, and a 60-wide item asks for
                        // 60 by 75.
                        if (thumbWidth > 75) {
                            thumbWidth = 75; //指定宽度不超过75
                        }
                        photoUrl = ImageLoadingUtil.GetThumbnailByOss(postItemResourceBean.getItemContent(), thumbWidth, 75);
                    }

                } else if (bean.getPostType() == 2) {
                    for (int m = 0; m < bean.getPostItemsDtos().size(); m++) {
                        PostItemResourceBean postItemResourceBean = (PostItemResourceBean) (bean.getPostItemsDtos().get(m));
                        if (postItemResourceBean.getItemType() == 4 || postItemResourceBean.getItemType() == 1) {
                            int thumbWidth = postItemResourceBean.getWidth();
                            int thumbHeight = postItemResourceBean.getHeight();
                            if (thumbWidth > 75) {
                                thumbWidth = 75; //指定宽度不超过75
                            }
                            photoUrl = ImageLoadingUtil.GetThumbnailByOss(postItemResourceBean.getItemContent(), thumbWidth, 75);
                            break;
                        }
                    }

                }
            }
        } else {
            //车证视频分享
            binding.ivSharePic.setVisibility(View.VISIBLE);
            GlideUtils.showImage(mActivity, votePicUrl, binding.ivSharePic);
        }
        // A fresh ShareBean replaces any earlier one; when bean is null it stays empty.
        shareData = new ShareBean();

        if (bean != null) {
            shareData.setWeblink("http://share.example/#/shared?postId=" + bean.getId());
            shareData.setPicUrl(photoUrl);//分享图片
            // Uses the post text when Judge.p accepts it; otherwise it builds a title from the
            // nickname, ending in 图片 for post type 1 and 视频 for any other type.
            shareData.setTitle(Judge.p(bean.getContent()) ? bean.getContent() : "来看看" + bean.getNickname() + "分享的" + ((bean.getPostType() == 1) ? "图片" : "视频"));//分享标题
            shareData.setContent("骑行在热爱 分享在此刻");//分享摘要
        }


    }

    /**
     * 分享
     *
     * @param mActivity 当前activity
     * @param shareData 数据对象
     */
    public void setShareData(Activity mActivity, ShareBean shareData, int shareType, boolean isShowDown) {

        // The save entry is shown only when isShowDown is true.
        if (isShowDown) {

            binding.llDownPic.setVisibility(View.VISIBLE);
        } else {
            binding.llDownPic.setVisibility(View.GONE);
        }
        this.mActivity = mActivity;
        this.shareType = shareType;

        // The caller's ShareBean is kept by reference, not copied.
        this.shareData = shareData;

        GlobalKt.log("TAG", "分享连接=" + this.shareData.getWeblink());

        this.shareData.setWeblink(shareData.getWeblink());
        // Turns on reporting for the QQ and WeChat clicks.
        shareCurViewPic = true;
        isReport = true;

    }

    /**
     * @param mActivity  当前activity
     * @param viewGroup  保存图片弹框使用的容器
     * @param shareData  数据对象
     * @param shareType  什么分享
     * @param isShowDown 是否显示保存图片
     */
    public void setShareData(Activity mActivity, ViewGroup viewGroup, ShareBean shareData, int shareType, boolean isShowDown) {

        if (isShowDown) {

            binding.llDownPic.setVisibility(View.VISIBLE);
        } else {
            binding.llDownPic.setVisibility(View.GONE);
        }
        this.mActivity = mActivity;
        this.shareType = shareType;

        this.shareData = shareData;
        GlobalKt.log("TAG", "分享连接=" + this.shareData.getNickName());

        // Appends the nickname to the caller's link; for example, "...?postId=7" with nickname
        // "abc" becomes "...?postId=7&nickName=abc". Passing the same bean again appends it a
        // second time.
        this.shareData.setWeblink(this.shareData.getWeblink() + "&nickName=" + this.shareData.getNickName());

        // The save entry needs this container for SharePicDialog.
        this.mViewContainer = viewGroup;
        shareCurViewPic = true;
        isReport = true;

    }
}
