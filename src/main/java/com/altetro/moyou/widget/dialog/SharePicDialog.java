/*
 * Shows a bottom-anchored share sheet that previews an annual riding report card and shares it as
 * an image. show(...) must be called first: it stores the activity that every later share uses,
 * sets the card title and avatar, and 200 ms later copies a snapshot of the caller's container
 * into the card. Each button enables the card's drawing cache, reports the share, then hands the
 * cached bitmap to the WeChat or car-share utility or, for QQ, writes it to a temp JPEG on a
 * worker thread and posts the file back to a main-looper handler. dismiss() turns the drawing
 * cache off again, so it runs only after the cache has been read.
 */
package com.altetro.moyou.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.carnet.ThreadUtil;
import com.altetro.moyou.api.other.AnnualReportApi;
import com.altetro.moyou.common.Constant;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.LayoutSharePicBinding;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.share.SharePopUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePicDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LayoutSharePicBinding binding;
    private Activity mActivity;
    private String nickname;
    private String photoUrl;

    /**
     * With a null context, init is skipped and binding stays null, so no view or method here can
     * be used on that instance.
     */
    public SharePicDialog(Context context) {
        super(context);
        if(context == null){
            return;
        }
        init(context);
    }


    /**
     * Runs once from the constructor and stores the context that initWindow and show later read
     * for screen width and dimensions.
     */
    private void init(Context context){
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_pic,null,false);
        setContentView(binding.getRoot());
        // INVISIBLE rather than GONE keeps the card's space in the layout; show's callback makes
        // it visible once the snapshot is loaded.
        binding.blScreenShot.setVisibility(View.INVISIBLE);

        binding.llCar.setOnClickListener(this);
        //微信好友
        binding.llWechat.setOnClickListener(this);
        //朋友圈
        binding.llWechatParent.setOnClickListener(this);
        //qq好友
        binding.llQQParent.setOnClickListener(this);
        //页面退出
        binding.tvCancel.setOnClickListener(this);

        initWindow();
    }

    /**
     * Must run after setContentView: it makes the window span the full screen width, pins it to
     * the bottom edge and applies the slide animation.
     */
    private void initWindow(){
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //SOFT_INPUT_STATE_HIDDEN : 软键盘隐藏
        //SOFT_INPUT_ADJUST_PAN : 窗口平移以显示焦点
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.take_pop_anim);
    }

    @Override
    public void onClick(View view) {
        // Enables the card's drawing cache so the share utilities and shareQQPic can read its
        // bitmap; dismiss() turns it off again.
        binding.blScreenShot.setDrawingCacheEnabled(true);
        // Uses mActivity, which is only set in show(Activity, ...), so clicks before that call
        // pass null here and in the QQ path.
        AnnualReportApi.PUTUpdateItem(mActivity,7,TAG);
        switch (view.getId()){
            //QQ好友
            case R.id.llQQParent:
                hasPermission(binding.blScreenShot);
                break;
            //微信好友
            case R.id.llWechat:
                // Casts the constructor context to Activity, so the dialog must be built with an
                // Activity. The last argument is 0 here and 1 for the Moments button.
                SharePopUtil.doShareImgByViewWeiXin((Activity) context,binding.blScreenShot,0);
                // Dismissing 230 ms later leaves the drawing cache enabled until after the share
                // call has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 230);
                break;
            case R.id.llWechatParent:
                SharePopUtil.doShareImgByViewWeiXin((Activity) context,binding.blScreenShot,1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 230);
                break;
            case R.id.llCar:
                // This path dismisses at once, with no delay.
                SharePopUtil.doShareImgByView((Activity)context,binding.blScreenShot,2);
                dismiss();
                break;
            //页面退出
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Despite its name, no permission is checked. It starts the QQ share and dismisses after the
     * same 230 ms delay as the WeChat buttons.
     */
    private void hasPermission(ViewGroup viewGroup) {
        shareQQPic(viewGroup, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 230);
    }

    private Tencent mTencent;
    /**
     * The type argument is not read. Only the snapshot is taken on the calling thread, before the
     * delayed dismiss can disable the cache. Encoding and file I/O run on the ThreadUtil worker.
     */
    private void shareQQPic(ViewGroup view,int type) {     //分享图片
        Tencent.setIsPermissionGranted(true);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity,"com.altetro.moyou.fileprovider");
        // An immutable ARGB_8888 copy is taken, so the worker keeps valid pixels even after the
        // drawing cache is released.
        final Bitmap snapshot = view != null && view.getDrawingCache() != null ? view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false) : null;
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File tmp = null;
                if (view != null) {
                    Bitmap bitmap = snapshot;
                    FileOutputStream fos = null;
                    try {
                        // The temp file is created in the activity's cache directory and written
                        // as JPEG at quality 90. The copy is recycled once written, because the
                        // worker is its only user.
                        tmp = File.createTempFile("img_s", ".tmp", mActivity.getCacheDir());
                        fos = new FileOutputStream(tmp);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                // The message is sent even when writing failed. tmp is null if creation threw, and
                // the handler then does nothing.
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putSerializable("bitmapFiles",tmp);
                message.setData(bundle);
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Dismisses the dialog only when QQ reports completion. Cancel and error only show a toast,
     * leaving the dialog open.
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
        public void onWarning(int i) {
            // For warning code -19, a toast asks the user to give QQ read permission for the
            // shared file.
            if (i == -19){
                ToastUtils.showToasts("onWarning: 请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * Bound to the main looper so the worker's message 3 and the delayed message 5 are both
     * handled on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    Bundle bundle = msg.getData();
                    File bitmapFiles = (File) bundle.getSerializable("bitmapFiles");
                    if (bitmapFiles == null) {
                        break;
                    }
                    final Bundle params = new Bundle();
                    // QQ receives the temp file's absolute path as a local image, with the app
                    // name and the image share type.
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,bitmapFiles.getAbsolutePath());
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mActivity.getResources().getString(R.string.app_name));
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                    // mTencent is created in shareQQPic before the worker starts, so it is set by
                    // the time message 3 arrives.
                    if (mTencent != null) {
                        mTencent.shareToQQ(mActivity, params, qqShareListener);
                    }
                    break;
                // Sent 200 ms after the snapshot is shown in the card. It saves the card's current
                // drawing cache to the gallery.
                case 5:
                    binding.blScreenShot.setDrawingCacheEnabled(true);
                    Bitmap bitmap = binding.blScreenShot.getDrawingCache();
                    GlideUtils.saveImageToGallery(mActivity,bitmap);
                    break;
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Turning the cache off releases the bitmap that onClick and message 5 read.
        if(binding.blScreenShot != null){
            binding.blScreenShot.setDrawingCacheEnabled(false);
        }
    }

    private static final String TAG = SharePicDialog.class.getSimpleName();
    /**
     * rlContainer is the view whose rendered pixels become the report image; name and photoUrl
     * fill the card's title and avatar. super.show() at the end displays the sheet before the
     * delayed capture runs.
     */
    public void show(Activity activity, ViewGroup rlContainer, String photoUrl, String name) {
        mActivity = activity;
        binding.llBg.setVisibility(View.VISIBLE);
        this.photoUrl = photoUrl;
        this.nickname = name;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.blScreenShot.getLayoutParams();
        // The card gets dp_68 side margins and a dp_10 bottom margin. requestLayout applies them
        // before the sheet is drawn.
        lp.setMargins((int) context.getResources().getDimension(R.dimen.dp_68), 0, (int) context.getResources().getDimension(R.dimen.dp_68), (int) context.getResources().getDimension(R.dimen.dp_10));
        binding.blScreenShot.setLayoutParams(lp);
        binding.blScreenShot.requestLayout();

        String annualYear = Constant.getAnnualYear();
        binding.tvShareName.setText(name + "的" + annualYear + "年度骑行报告");

        // Runs 200 ms after this call, by which time super.show() below has already displayed the
        // sheet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlContainer.setDrawingCacheEnabled(true);
                Bitmap cacheBitmap = rlContainer.getDrawingCache();
                // A mutable copy is made before the container's cache is disabled on the next
                // lines, since disabling it frees the cached bitmap.
                Bitmap tu = cacheBitmap.copy(cacheBitmap.getConfig(), true);

                GlobalKt.log(TAG, "tu="+tu);

                rlContainer.setDrawingCacheEnabled(false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Swaps the llBg placeholder for the loaded snapshot, then schedules
                        // message 5 to save the finished card 200 ms later.
                        Glide.with(activity).load(tu).into(binding.ivScreenShot);
                        binding.llBg.setVisibility(View.GONE);
                        binding.blScreenShot.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(5, 200);
                    }
                });
            }
        }, 200);

        // Requests a 36 dp by 36 dp OSS thumbnail of the avatar, drawn as a circle, with
        // user_default_logo used for both the placeholder and the error image.
        GlideUtils.showImageCircle(mActivity, binding.ivSharePhoto, ImageLoadingUtil.GetThumbnailByOss(photoUrl, DrawLocalLongPictureUtil.dp2px(mActivity, 36), DrawLocalLongPictureUtil.dp2px(mActivity, 36)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        super.show();
    }
}
