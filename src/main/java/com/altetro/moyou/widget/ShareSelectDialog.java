/*
 * A bottom sheet that shows a card with an avatar, a nickname and several values, and shares an
 * image of that card by several routes. The constructor inflates the data-bound layout with the
 * card's bottom bar and screenshot area hidden. show(...) stores the texts, sizes the screenshot
 * area to the given image's proportions and opens the dialog. showMapPic stores a trace image path
 * and a VR flag, then posts a message whose handler fills in and reveals the card. Each share
 * click passes the rlshare view to SharePopUtil and then closes the dialog.
 */
package com.altetro.moyou.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.altetro.moyou.R;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.LayoutShareSelectBinding;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.share.SharePopUtil;

public class ShareSelectDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = ShareSelectDialog.class.getSimpleName();
    private Context context;
    private LayoutShareSelectBinding binding;

    private String photoUrl, nickname, timeRegin, mile, hour, min, speed;
    private String traceImgPath;
    private boolean isVR;

    /**
     * With a null context, init is skipped, so binding stays null and the window is never set up.
     */
    public ShareSelectDialog(Context context) {
        super(context);
        if (context == null) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_share_select, null, false);
        setContentView(binding.getRoot());

        binding.llBottom.setVisibility(View.INVISIBLE);
        binding.llScreenShot.setVisibility(View.INVISIBLE);
        binding.llCar.setOnClickListener(this);
        binding.llWechat.setOnClickListener(this);
        binding.llWechatParent.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        // The drawing cache on rlshare is turned on here and turned off again in dismiss.
        binding.rlshare.setDrawingCacheEnabled(true);
        initWindow();
    }


    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置对话框背景为透明
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // Bottom gravity and full screen width place the dialog as a sheet along the bottom edge,
        // and take_pop_anim animates it in and out.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        //加上动画
        window.setWindowAnimations(R.style.take_pop_anim);
    }

    @Override
    public void onClick(View view) {
        // context is cast to Activity on every share route, so the dialog must be created with an
        // Activity.
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.llCar:
                // The last argument selects the route inside SharePopUtil: 2 here, and 0 or 1 in
                // the two doShareImgByViewWeiXin calls below.
                SharePopUtil.doShareImgByView((Activity) context, binding.rlshare, 2);
                this.dismiss();
                break;
            case R.id.llWechat:
                SharePopUtil.doShareImgByViewWeiXin((Activity) context, binding.rlshare, 0);
                // Unlike the first route, these close the dialog 230 ms later through a Handler on
                // the calling thread's looper, so the dialog and rlshare stay on screen until
                // then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 230);
                break;
            case R.id.llWechatParent:
                SharePopUtil.doShareImgByViewWeiXin((Activity) context, binding.rlshare, 1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 230);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (binding.rlshare != null) {
            binding.rlshare.setDrawingCacheEnabled(false);
        }
    }

    /**
     * The handler is bound to the main looper, so showMapPic can be called from another thread and
     * the view changes still happen on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.llScreenShot.setVisibility(View.VISIBLE);

            // The trace image replaces the llBg placeholder only when the path passes Judge.p and
            // the file decodes to a bitmap; otherwise llBg keeps the visibility show(...) gave it.
            if (Judge.p(traceImgPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(traceImgPath);
                if (Judge.p(bitmap)) {
                    binding.llBg.setVisibility(View.GONE);
                    GlideUtils.showImageLocal(context, bitmap, binding.ivScreenShot);
                }
            }
            // VR mode always shows the VR default avatar and skips the badge decision.
            if (isVR) {
                GlideUtils.showImageCircle(context, binding.ivSharePhoto,
                        "", R.mipmap.vr_user_default, R.mipmap.vr_user_default);
            } else {
                // The ivShareV badge is shown only when the id stored in shared preferences equals
                // this fixed string.
                if ("ZC9999999954".equals(SharePreferenceUtils.getString(context, "id"))) {
                    binding.ivShareV.setVisibility(View.VISIBLE);
                } else {
                    binding.ivShareV.setVisibility(View.INVISIBLE);
                }

                if (Judge.p(photoUrl)) {
                    GlideUtils.showImageCircle(context, binding.ivSharePhoto,
                            photoUrl, R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                } else {
                    GlideUtils.showImageCircle(context, binding.ivSharePhoto,
                            "", R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                }
            }
            // These fields hold whatever show(...) last stored; in VR mode a fixed label replaces
            // the nickname.
            binding.tvNickname.setText(isVR?"虚拟体验车辆":StringUtil.ifEmp(nickname));
            binding.tvTimeDuration.setText(StringUtil.ifEmp(timeRegin));
            binding.tvMile.setText(StringUtil.ifZero(mile));
            binding.tvSpeed.setText(StringUtil.ifZero(speed));

            binding.tvHour.setText(StringUtil.ifZero(hour));
            binding.tvMin.setText(StringUtil.ifZero(min));
        }
    };

    /**
     * 地图分享
     */
    public void showMapPic(final String traceImgPath, boolean isVR) {
        // The 10 ms delay moves the card update to a later pass of the main looper instead of
        // running it inside this call.
        this.traceImgPath = traceImgPath;
        GlobalKt.log(TAG, "traceImgPath="+traceImgPath);
        this.isVR = isVR;
        handler.sendEmptyMessageDelayed(0, 10);
    }

    /**
     * Stores the text values for the handler, then sizes the screenshot area before calling
     * super.show. imgWidth must not be zero, because height1 is divided by it.
     */
    public void show(int imgWidth, int imgHeight, String photoUrl, String nickname, String timeRegin, String mile, String hour, String min, String speed) {
        this.photoUrl = photoUrl;
        this.nickname = nickname;
        this.timeRegin = timeRegin;
        this.mile = mile;
        this.hour = hour;
        this.min = min;
        this.speed = speed;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.llScreenShot.getLayoutParams();

        // Margins are dp_40 on the left and right and dp_10 on the top and bottom, which matches
        // the width reduction below.
        params.setMargins((int) context.getResources().getDimension(R.dimen.dp_40)
                , (int) context.getResources().getDimension(R.dimen.dp_10)
                , (int) context.getResources().getDimension(R.dimen.dp_40)
                , (int) context.getResources().getDimension(R.dimen.dp_10));
        binding.llScreenShot.setLayoutParams(params);
        binding.llScreenShot.requestLayout();

        // The width leaves room for both side margins, and the height keeps the image's aspect
        // ratio. For example, imgWidth 1080, imgHeight 1920 and a dp_40 of 120 px give width1 840
        // and height1 840*1920/1080 = 1493 after integer division; multiplying before dividing
        // keeps the rounding to a single step.
        int width1 = imgWidth - ((int) context.getResources().getDimension(R.dimen.dp_40) * 2);
        RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) binding.rlScreenShot.getLayoutParams();
        int height1 = width1 * imgHeight / imgWidth;
        prams.width = width1;
        prams.height = height1;

        GlobalKt.log(TAG, "高-=width1==" + width1);
        GlobalKt.log(TAG, "高=height1=" + height1);

        binding.rlScreenShot.setLayoutParams(prams);
        binding.rlScreenShot.requestLayout();
        // llBg stays visible as a placeholder until the handler swaps in a decoded trace image.
        binding.llBg.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams llScreenShot1 = (RelativeLayout.LayoutParams) binding.llScreenShot.getLayoutParams();
        GlobalKt.log(TAG, "llScreenShot1.leftMargin=" + llScreenShot1.leftMargin);
        super.show();
    }

}
