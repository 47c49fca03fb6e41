/*
 * Shows a full-screen, bottom-anchored dialog offering three post types: picture, text and video.
 * While it is built, each of the three option rows is animated up and scaled in. When the picture
 * animation ends, the three v_ views are hidden and the cancel icon appears. A click on any bound
 * view dismisses the dialog. A click on an option row then reports a PostType to the listener
 * given to show(OnSelectListener); for video, that report waits until the media permission check
 * succeeds.
 */
package com.altetro.moyou.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.altetro.moyou.R;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;

//发动态选择 文字，视频，图片
public class PostTypeSelectDialog extends Dialog {
    private static final String TAG = "PostTypeSelectDialog";

    /**
     * The binding class fills these fields. The three ll rows are both click targets and animation
     * targets, and the v_ views stay visible only until the picture animation finishes.
     */
    @BindView(R.id.llPicture)
    LinearLayout llPicture;
    @BindView(R.id.llTxt)
    LinearLayout llTxt;
    @BindView(R.id.llVedio)
    LinearLayout llVedio;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.v_picture)
    View vPicture;
    @BindView(R.id.v_txt)
    View vTxt;
    @BindView(R.id.v_video)
    View vVideo;

    /**
     * Set by show(OnSelectListener) and read in OnClick. It is null if the dialog was opened with
     * the plain show(), and then every click only dismisses.
     */
    private OnSelectListener lsn;
    /**
     * Stored by initWindow so that OnClick can read string resources and hand an Activity to the
     * permission check.
     */
    private Activity activity;

    public PostTypeSelectDialog(Activity context) {
        super(context);
        init(context);
    }

    private void init(Activity context) {
        // The window feature must be requested before setContentView, which throws otherwise. The
        // views must be bound before startAnim, because startAnim reads the bound fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dynamic_select);
        initWindow(context);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        ButterKnife.bind(this);

        startAnim(context);
    }

    /**
     * Set to 300 inside startAnim and reused as the duration of all three animator sets.
     */
    private int duration;

    //开始播放动画
    private void startAnim(Activity context) {
        //图片
        AnimatorSet setPicture = new AnimatorSet();
        // Worked trace: translationY starts at 300 and the target is 300 - 300 = 0, so the row
        // rises 300 px into place. The X target equals the current 0, so there is no sideways
        // motion, and scale grows from 0 to 1.
        llPicture.setTranslationX(0f);
        llPicture.setTranslationY(300f);
        duration = 300;
        setPicture.playTogether(
                Glider.glide(Skill.CircEaseOut, duration, ObjectAnimator.ofFloat(llPicture, View.TRANSLATION_X, llPicture.getTranslationX()),
                        new BaseEasingMethod.EasingListener() {
                            @Override
                            public void on(float time, float value, float start, float end, float duration) {
                            }
                        }), Glider.glide(Skill.CircEaseOut, duration, ObjectAnimator.ofFloat(llPicture, View.TRANSLATION_Y, llPicture.getTranslationY() - 300),
                        new BaseEasingMethod.EasingListener() {
                            @Override
                            public void on(float time, float value, float start, float end, float duration) {
                            }
                        }), ObjectAnimator.ofFloat(llPicture, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(llPicture, "scaleY", 0f, 1f));
        // setDuration on an AnimatorSet overrides each child's duration, so all four animators run
        // for 300 ms.
        setPicture.setDuration(duration);
        setPicture.start();


        //文字
        AnimatorSet setTxt = new AnimatorSet();
        llTxt.setTranslationX(0f);
        llTxt.setTranslationY(300f);
        setTxt.playTogether(
                Glider.glide(Skill.CircEaseOut, duration, ObjectAnimator.ofFloat(llTxt, View.TRANSLATION_X, llTxt.getTranslationX()),
                (time, value, start, end, total) -> {
                }), Glider.glide(Skill.CircEaseOut, duration, ObjectAnimator.ofFloat(llTxt, View.TRANSLATION_Y, llTxt.getTranslationY() - 300),
                (time, value, start, end, total) -> {
                }), ObjectAnimator.ofFloat(llTxt, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(llTxt, "scaleY", 0f, 1f));
        setTxt.setDuration(duration);
        setTxt.start();


        //视频
        AnimatorSet setVedio = new AnimatorSet();
        llVedio.setTranslationX(0f);
        llVedio.setTranslationY(300f);
        setVedio.playTogether(
                Glider.glide(Skill.CircEaseOut, 500, ObjectAnimator.ofFloat(llVedio, View.TRANSLATION_X, llVedio.getTranslationX()),
                        (time, value, start, end, total) -> {

                        }), Glider.glide(Skill.CircEaseOut, 500, ObjectAnimator.ofFloat(llVedio, View.TRANSLATION_Y, llVedio.getTranslationY() - 300),
                        (time, value, start, end, total) -> {

                        }), ObjectAnimator.ofFloat(llVedio, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(llVedio, "scaleY", 0f, 1f));
        // Because the set's duration replaces its children's, this set also runs for 300 ms,
        // although its gliders are given 500.
        setVedio.setDuration(duration);
        setVedio.start();

        // The listener is attached after start() but still receives onAnimationEnd, since the set
        // advances on later frames. Only the picture set's end toggles the v_ views and the cancel
        // icon.
        setPicture.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                vPicture.setVisibility(View.GONE);
                vTxt.setVisibility(View.GONE);
                vVideo.setVisibility(View.GONE);
                ivCancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initWindow(Activity context) {
        Window dialogWindow = getWindow();
        activity = context;
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The window covers the full display width and height and sits at the bottom. dimAmount
        // 0.5 takes effect only because FLAG_DIM_BEHIND is added below.
        lp.width = (int) d.widthPixels;
        lp.height = (int) d.heightPixels;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * ll_container and iv_cancel match no case below, so a click on either only dismisses the
     * dialog.
     */
    @OnClick({R.id.llPicture, R.id.llTxt, R.id.llVedio, R.id.ll_container, R.id.iv_cancel})
    public void OnClick(View v) {
        if (lsn == null) {
            this.dismiss();
            return;
        }
        // The dialog is dismissed before the listener is told, so a listener that opens another
        // screen does so with this dialog already gone.
        this.dismiss();

        if (v.getId() == R.id.llPicture || v.getId() == R.id.llTxt || v.getId() == R.id.llVedio) {
            switch (v.getId()) {
                case R.id.llPicture://图片
                    lsn.onSelect(PostType.Picture);
                    break;
                case R.id.llTxt://文字
                    lsn.onSelect(PostType.Txt);
                    break;
                case R.id.llVedio://视频
                    // The permission prompt title is the app name followed by a fixed sentence.
                    // onSelect(Vedio) fires only if the callback reports true, and it may arrive
                    // after the dialog has closed.
                    String title = activity.getResources().getString(R.string.app_name) + "访问你的媒体库权限，用于选择视频文件";
                    PermissionDialogUtils.checkPermission(activity, true, title, -1, new ResultInfoListener() {

                        @Override
                        public void onResult(boolean result, Object data) {
                            if (result)
                                lsn.onSelect(PostType.Vedio);
                        }
                    });


                    break;
                default:

            }
        }
    }


    public void show(OnSelectListener select) {
        // The listener has to be stored before super.show(), because clicks read lsn.
        lsn = select;
        super.show();
    }

    public interface OnSelectListener {
        void onSelect(PostType selectType);
    }

    public enum PostType {
        Picture, Txt, Vedio
    }

}
