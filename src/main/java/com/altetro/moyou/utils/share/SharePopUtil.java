/*
 * Shows a full-screen share popup over an activity, captures a container view into a rounded
 * preview, and sends view snapshots either to WeChat through the open SDK or to
 * PublishPictureActivity via a sticky EventBus event. doShare keeps the popup and its views in
 * static fields so its click handlers and setDismissed can reach them later. The share card's
 * drawing cache is switched on when the popup is built and switched off on dismiss, after
 * publishing or after a WeChat send. Snapshot bytes come from Bitmap2Bytes, which PNG-encodes and
 * shrinks large images, and every WeChat path relies on WxLoginUtil.api having been set up
 * beforehand.
 */
package com.altetro.moyou.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.PublishPictureActivity;
import com.altetro.moyou.bean.ShareDataBean;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.Utils;
import com.altetro.moyou.utils.wx.WxLoginUtil;
import com.altetro.moyou.widget.SumeFitImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class SharePopUtil {

    /**
     * References to the views of the popup most recently built by doShare; each call overwrites
     * them, so setDismissed and the send helpers act only on the latest popup.
     */
    private static RelativeLayout llShare;
    private static PopupWindow window;
    private static RelativeLayout rlPopBg;
    private static SumeFitImage ivPreview;

    /**
     * Main-looper handler with no extra message handling; doShareImgByViewWeiXin uses it only to
     * run its delayed snapshot task on the UI thread.
     */
    private static Handler handlerScreenShot = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * rlContainer is the inflate parent (without attaching), the source of the preview capture and
     * the anchor for showAtLocation; listener is called every time the popup is dismissed.
     */
    public static void doShare(Activity activity, ViewGroup rlContainer, OnDismissListener listener) {

        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share_main, rlContainer, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAnimationStyle(R.style.take_pop_anim);

        ivPreview = view.findViewById(R.id.iv_preview);
        llShare = view.findViewById(R.id.llShare);
        // The card's cache has to be on for later getDrawingCache calls in the publish and WeChat
        // handlers to return a bitmap; each exit path turns it off again.
        llShare.setDrawingCacheEnabled(true);

        view.findViewById(R.id.ll_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShare.setDrawingCacheEnabled(false);
                window.dismiss();
            }
        });
        // new Handler() binds to the calling thread's Looper, so doShare must be called from a
        // thread that has one; the container is captured 300 ms after the popup is set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlContainer.setDrawingCacheEnabled(true);
                        Bitmap bm1 = rlContainer.getDrawingCache();
                        // getDrawingCache can return null, for example for a view that has not
                        // been laid out or has zero size; the capture then gives up and the
                        // preview stays empty.
                        if (bm1 == null) {
                            rlContainer.setDrawingCacheEnabled(false);
                            return;
                        }
                        // The copy is taken before the cache is turned off, because turning it off
                        // can release the cached bitmap while Glide still needs the pixels.
                        Bitmap copy = bm1.copy(bm1.getConfig(), true);
                        rlContainer.setDrawingCacheEnabled(false);
                        // Glide must be started on the main thread, where the capture above also
                        // runs.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loads the copied bitmap into the preview with corners rounded by
                                // 3 dp converted to pixels.
                                Glide.with(activity).load(copy)
                                        .transform(new RoundedCorners(Utils.dip2px(activity, 3.0F))).into(ivPreview);
                            }
                        });
                    }
                });
            }
        }, 300);

        // Publish path: the card snapshot is sent as a sticky ShareDataBean so
        // PublishPictureActivity can still receive it after it starts, and the "haveData" extra
        // marks that data is waiting.
        view.findViewById(R.id.ll_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here does not touch llShare's drawing cache, so the snapshot read
                // just below is still available.
                window.dismiss();
                Bundle bundle = new Bundle();
                byte[] bs = Bitmap2Bytes(llShare.getDrawingCache());
                // Bitmap2Bytes returns null only when the drawing cache was null; the handler then
                // shows a toast and returns without starting the activity.
                if (bs == null) {
                    ToastUtils.showToasts("数据为空");
                    return;
                }
                ShareDataBean eventBusDataBean = new ShareDataBean(bs.length, bs);
                EventBus.getDefault().postSticky(eventBusDataBean);
                Intent intent = new Intent(activity, PublishPictureActivity.class);
                bundle.putString("haveData", "haveData");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                llShare.setDrawingCacheEnabled(false);
            }
        });

        view.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Scene 0 selects the chat session in doShareImg; the handler below passes 1,
                // which selects the timeline.
                doShareImg(activity, 0, llShare);
            }
        });

        view.findViewById(R.id.ll_wechat_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                doShareImg(activity, 1, llShare);
            }
        });

        // A background drawable together with setOutsideTouchable lets a touch outside the content
        // close the popup.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        // If showing fails, the method returns before dimming the window or installing the dismiss
        // listener, so no dim is left behind.
        try {
            window.showAtLocation(rlContainer, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Dims the whole activity window to 70% opacity while the popup is shown; the dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The caller's callback runs first on each dismiss, then full opacity is restored.
                listener.onDismiss();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

    }


    // 获取bitmap的宽
    private static int getBitmapWidth(Bitmap bitmap) {
        return bitmap.getWidth();
    }

    // 获取bitmap的高
    private static int getBitmapHeight(Bitmap bitmap) {
        return bitmap.getHeight();
    }


    /**
     * Closes the popup from outside, clearing the card's cache first; does nothing if doShare has
     * never run.
     */
    public static void setDismissed() {
        if (window != null) {
            if (llShare != null) {
                llShare.setDrawingCacheEnabled(false);
            }
            window.dismiss();
        }
    }

    /**
     * Runs on a new thread and reads view's drawing cache, which must still be enabled; the full
     * bitmap is the image and a 150x150 scaled copy, PNG-encoded, is the thumbnail.
     */
    private static void doShareImg(Activity activity, int wxSceneSession, View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Bitmap bitmap = view.getDrawingCache();
                    // A null drawing cache makes createScaledBitmap throw; the catch below then
                    // only logs and turns off llShare's cache, so nothing is sent.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                    WXImageObject imgObj = new WXImageObject(bitmap);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.title = "骑行";
                    msg.description = "图片";
                    msg.mediaObject = imgObj;
                    msg.thumbData = Bitmap2Bytes(thumbBmp);
                    // Bitmap2Bytes returns null only for null input, so this check does not fire
                    // for a thumbnail that was just created.
                    if (Bitmap2Bytes(thumbBmp) == null) {
                        ToastUtils.showToasts("数据为空");
                        return;
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // 0 selects the chat session; any other value selects the timeline.
                    req.scene = wxSceneSession == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    WxLoginUtil.api.sendReq(req);
                    llShare.setDrawingCacheEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    llShare.setDrawingCacheEnabled(false);
                }
            }
        }).start();
    }

    /**
     * Sends plain text to a WeChat chat session on a background thread, with the same text as the
     * description and a fixed transaction string; exceptions are only logged.
     */
    public static void doShareText(Activity activity, String shareText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = shareText;

                    //用WXTextObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = shareText;
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "text";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    WxLoginUtil.api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts WeChat's launcher activity by explicit component name in a new task; if it is not
     * installed, ActivityNotFoundException is caught and a toast is shown.
     */
    public static void gotoWechat(final Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new
                    ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToasts("检查到您手机没有安装微信，请安装后使用该功能");
        }


    }


    /**
     * 通过View分享,文图并存
     */
    public static void doShareImgByView(Activity
                                                activity, View viewSha, int isPublish) {


        // isPublish 2 or 3 hands the snapshot to PublishPictureActivity, and 3 also finishes the
        // calling activity; 0 shares to the WeChat chat session and any other value to the
        // timeline.
        if (isPublish == 2 || isPublish == 3) {
            Bundle bundle = new Bundle();
            // The caller must have enabled viewSha's drawing cache beforehand; this method never
            // turns it on or off.
            byte[] bs = Bitmap2Bytes(viewSha.getDrawingCache());
            if (bs == null) {
                ToastUtils.showToasts("数据为空");
            } else {

                ShareDataBean eventBusDataBean = new ShareDataBean(bs.length, bs);
                EventBus.getDefault().postSticky(eventBusDataBean);
                Intent intent = new Intent(activity, PublishPictureActivity.class);
                bundle.putString("haveData", "haveData");
                intent.putExtras(bundle);
                // The bundle goes both into the intent extras and into the options argument of
                // startActivity.
                activity.startActivity(intent, bundle);
                if (isPublish == 3) {
                    activity.finish();
                }
            }
        } else {
            // The install check is skipped when api is null; the sendReq call below then throws
            // inside the try, is only logged, and nothing is sent.
            if (null != WxLoginUtil.api && !WxLoginUtil.api.isWXAppInstalled()) {
                ToastUtils.showToasts("您还没有安装微信");
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Bitmap bitmap = viewSha.getDrawingCache();
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                        WXImageObject imgObj = new WXImageObject(bitmap);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.title = "骑行";
                        msg.description = "图片";
                        msg.mediaObject = imgObj;
                        msg.thumbData = Bitmap2Bytes(thumbBmp);
                        if (Bitmap2Bytes(thumbBmp) == null) {
                            ToastUtils.showToasts("数据为空");
                            return;
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = isPublish == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        WxLoginUtil.api.sendReq(req);

                        /*返回本应用*/
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * 通过View分享,文图并存
     */
    public static void doShareImgByViewWeiXin(Activity
                                                      activity, View viewSha, int isPublish) {

        if (null != WxLoginUtil.api && !WxLoginUtil.api.isWXAppInstalled()) {
            ToastUtils.showToasts("您还没有安装微信");
            return;
        }


        // Same send as doShareImgByView's WeChat branch, but run on the main thread 200 ms later
        // and without finishing the activity; viewSha's cache must be enabled by then.
        handlerScreenShot.postDelayed(() -> {

            try {

                Bitmap bitmap = viewSha.getDrawingCache();
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.title = "骑行";
                msg.description = "图片";
                msg.mediaObject = imgObj;
                msg.thumbData = Bitmap2Bytes(thumbBmp);
                if (Bitmap2Bytes(thumbBmp) == null) {
                    ToastUtils.showToasts("数据为空");
                    return;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = isPublish == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                WxLoginUtil.api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 200);

    }


    /**
     * Encodes as PNG, for which the quality value 100 is ignored, then shrinks once per 6,000,000
     * bytes: 7,000,000 bytes gives s=1 and a 70% re-scale, 13,000,000 gives s=2 and 40%, s=3 gives
     * 10%.
     */
    private static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        //计算压缩画质大小
        int s = result.length / 6000000;
        if (s > 0) {
            //设置压缩比例
            float su = (float) (100 - 30 * s) / 100;
            baos = new ByteArrayOutputStream();
            // From s=4 on, su is zero or negative, so the first encoding is decoded again with
            // inSampleSize set to s, which the decoder rounds down to a power of two (s=5 samples
            // every 4th pixel).
            if (su > 0) {
                // Width and height are truncated to whole pixels, so 1080x1920 at 0.7 becomes
                // 756x1343.
                Bitmap btm = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * su), (int) (bm.getHeight() * su), true);
                btm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This bounds-only decode fills options with the image size without allocating
                // pixels; the sample size is taken straight from s rather than from those bounds.
                BitmapFactory.decodeByteArray(result, 0, result.length, options);
                options.inSampleSize = s;
                // 设置为 false,这样图片按照上面设置的比例压缩
                options.inJustDecodeBounds = false;
                // 此时返回的bitmap对象就被压缩了
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length, options);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
            return baos.toByteArray();
        }
        return result;
    }

    /**
     * Returns 1 when the bounds fit the requested size; otherwise each side is divided by its
     * request and rounded, and the larger ratio wins: 4000x3000 against 1000x1000 gives 4, while
     * 1400x900 gives round(1.4)=1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int rqsW, int rqsH) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > rqsH || width > rqsW) {
            final int heightRatio = Math.round((float) height / (float) rqsH);
            final int widthRatio = Math.round((float) width / (float) rqsW);
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Passed to doShare; its onDismiss runs on every popup dismissal, before the window's opacity
     * is restored.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
