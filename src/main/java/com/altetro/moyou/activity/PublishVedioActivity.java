/*
 * Composes and publishes a post made of text and at most one video, with optional circle, topic
 * and address selections. The chosen video arrives through VedioFinishEvent or the "data" extra
 * and lives in mVideoPath and mVideoThumb; refreshVedioLayout and the text box's empty callback
 * both feed enablePublish, which gates the publish button. A text-only post goes straight to
 * publish(1), while a video goes through upload, uploadVideo and uploadThumbPic, which fill
 * uploadList before publish(2) sends it. Editing an existing post arrives as PostEditVideoEvent
 * and is applied by the handler. Unsent drafts are kept in SharedPreferences under "boxVideo*"
 * keys and offered back on the next open.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.bean.CircleSelectEvent;
import com.altetro.moyou.bean.DownloadEvent;
import com.altetro.moyou.bean.DownloadFinishEvent;
import com.altetro.moyou.bean.FileUploadResultBean;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostEditVideoEvent;
import com.altetro.moyou.bean.PublishSuccessEvent;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.bean.TopicSelectEvent;
import com.altetro.moyou.bean.VedioDelEvent;
import com.altetro.moyou.bean.VedioFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.service.DownloadFileService;
import com.altetro.moyou.utils.BitmapUtil;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PictureUtil;
import com.altetro.moyou.utils.ScreenUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.utils.vedio.utils.ExtractVideoInfoUtil;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.NumberEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频发布页
 **/
public class PublishVedioActivity extends BaseActivity  {
    /**
     * Log tag, also prefixed to the request labels passed to Http3.
     */
    private final String TAG = "PublishVedioActivity";

    /**
     * Its width, measured after layout in setContentView, caps how wide the selected topic and
     * circle names may grow.
     */
    @BindView(R.id.llTopicVideo)
    LinearLayout llTopic;//话题

    @BindView(R.id.iv_del)
    ImageView iv_del;//删除视频
    @BindView(R.id.ivCancel)
    ImageView ivCancel;//取消

    @BindView(R.id.iv1)
    ImageView iv1;//圈子
    @BindView(R.id.iv2)
    ImageView iv2;//话题
    @BindView(R.id.iv3)
    ImageView iv3;//位置
    @BindView(R.id.ivAddVedio)
    ImageView ivAddVedio;//添加视频
    @BindView(R.id.ivArr1)
    ImageView ivArr1;
    @BindView(R.id.ivArr2)
    ImageView ivArr2;
    @BindView(R.id.ivArr3)
    ImageView ivArr3;
    @BindView(R.id.ivDelAdd)
    ImageView ivDelAdd;
    @BindView(R.id.ivDelCircle)
    ImageView ivDelCircle;
    @BindView(R.id.ivDelTopic)
    ImageView ivDelTopic;
    @BindView(R.id.ivVedio)
    ImageView ivVedio;//视频封面
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.llAddSelect)
    LinearLayout llAddSelect;
    @BindView(R.id.llCircleSelect)
    LinearLayout llCircleSelect;
    @BindView(R.id.llTopicSelect)
    LinearLayout llTopicSelect;
    @BindView(R.id.netTxt)
    NumberEditText netTxt;//文本编辑框
    @BindView(R.id.rlVedio)
    RelativeLayout rlVedio;
    @BindView(R.id.tvAddHint)
    TextView tvAddHint;
    @BindView(R.id.tvAddSelect)
    TextView tvAddSelect;
    @BindView(R.id.tvCircleSelect)
    TextView tvCircleSelect;
    @BindView(R.id.tvCircleSelectHint)
    TextView tvCircleSelectHint;
    @BindView(R.id.tvPublish)
    TextView tvPublish;//发布
    @BindView(R.id.tvTopicSelect)
    TextView tvTopicSelect;
    @BindView(R.id.tvTopicSelectHint)
    TextView tvTopicSelectHint;

    /**
     * Text length seen by the previous change callback, so the watcher can tell a one-character
     * insertion from a deletion or paste. Example: old 5, new text of length 6 ending in "#" opens
     * topic selection; new length 4 only stores 4.
     */
    private int txtLengthOld;//最后一次编辑文本长度

    /**
     * Upload results in publish order: the video item first, then the cover item if its upload
     * succeeded. uploadVideo clears it before each video upload, and publish turns it into the
     * "itemList" array.
     */
    private List<FileUploadResultBean> uploadList = new ArrayList<>();
    /**
     * Set by the text box's empty callback; together with isImgEmpty it decides in enablePublish
     * whether publishing is allowed.
     */
    private boolean isTxtEmpty = true;//文本编辑框内容是否为空
    /**
     * Takes the argument given to refreshVedioLayout as is, whether or not a file exists at
     * mVideoPath.
     */
    private boolean isImgEmpty = true;//视频是否为空
    private final int PERMISSION_REQUEST = 3;
    private boolean isAllowed = false;
    /**
     * Post details loaded by loadData for an edited post and consumed by refreshLayout; reset to
     * null when the request fails.
     */
    private PostDetailBean postDetailBean;
    /**
     * Created anew for each successful video upload to take one frame as the cover image.
     */
    private ExtractVideoInfoUtil extractVideoInfoUtil;
    /**
     * A value here is what checkContentEmpty, the publish click and the preview click treat as "a
     * video is present"; it is null after VedioDelEvent.
     */
    private String mVideoPath; //视频本地路径
    /**
     * May be a remote URL or a local file path; refreshVedioLayout picks the loader by the "http"
     * prefix.
     */
    private String mVideoThumb;//视频封面图路径
    /**
     * Selected address, or null when none; publish sends its fields, showBackDialog stores it as a
     * draft and the address selector is reopened with it.
     */
    private AddressBean selectAddrevent;



    /**
     * Called by BaseActivity to inflate the layout. Registers for EventBus, wires the text box,
     * starts with no video, presets the circle from the intent, offers a saved draft, and finally
     * shows a video passed in the "data" extra.
     */
    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView");
        setView(R.layout.activity_publish_vedio, false, -1, true, R.color.white);
        EventBus.getDefault().register(this);

        //计算话题和圈子文本宽度
        llTopic.post(new Runnable() {
            @Override
            public void run() {
                int tvWidth = llTopic.getWidth();
                Log.d(TAG, "run: tvWidth --> " + tvWidth);
                tvTopicSelect.setMaxWidth(tvWidth - ScreenUtil.dip2px(PublishVedioActivity.this, 28.800001f));
                tvCircleSelect.setMaxWidth(tvWidth - ScreenUtil.dip2px(PublishVedioActivity.this, 28.800001f));
            }
        });


        // The first callback reports whether the box is empty and refreshes the publish button;
        // the second receives every new text for the "#" check.
        netTxt.setText(null, "\u5206\u4eab\u8fd9\u4e00\u523b\u7684\u9a91\u884c\u4e50\u8da3\uff5e", 150, isEmpty -> {
            isTxtEmpty = isEmpty;
            enablePublish();
        }, s -> {
            // Any exception in the check is swallowed so text editing keeps working.
            try {
                if (s.length() < txtLengthOld) {
                    txtLengthOld = s.length();
                } else {
                    //输入"#"时跳转选择话题
                    if (s.length() == (txtLengthOld + 1) && s.substring(s.length() - 1, s.length()).equals("#")) {
                        Intent mIntent = new Intent(mContext, TopicSelectActivity.class);
                        mIntent.putExtra("fromEdit", true);
                        startActivity(mIntent);
                    }
                    txtLengthOld = s.length();
                }
            } catch (Exception e) {
            }
        });

        // Starts with no video, which also sets isImgEmpty and the publish button's first state.
        refreshVedioLayout(true);


        // Tags start as empty strings because publish, saveRecentTopic and showBackDialog call
        // getTag().toString() on them, so they must never be null.
        tvTopicSelect.setTag("");
        tvTopicSelect.setText("");
        tvCircleSelect.setTag("");
        tvCircleSelect.setText("");

        // A circle passed by the caller as "circleId" and "circleName" is preselected; otherwise
        // the hint is shown.
        if (Judge.p(getIntent().getStringExtra("circleId"))) {
            tvCircleSelectHint.setVisibility(View.GONE);
            llCircleSelect.setVisibility(View.VISIBLE);
            tvCircleSelect.setTag(getIntent().getStringExtra("circleId"));
            tvCircleSelect.setText(getIntent().getStringExtra("circleName"));
        } else {
            tvCircleSelectHint.setVisibility(View.VISIBLE);
            llCircleSelect.setVisibility(View.GONE);
            tvCircleSelect.setText("");
            tvCircleSelect.setTag("");
        }
        // When opened from a circle, the circle choice is locked: the picker views are disabled
        // and the clear icon hidden.
        boolean fromCircle = getIntent().getBooleanExtra("fromCircle", false);

        iv1.setEnabled(!fromCircle);
        tvCircleSelectHint.setEnabled(!fromCircle);
        tvCircleSelect.setEnabled(!fromCircle);
        ivArr1.setEnabled(!fromCircle);
        ivDelCircle.setVisibility(fromCircle ? View.GONE : View.VISIBLE);




        //从编辑或重新编辑进来就不走这个dialog了，直接走初始化到编辑框逻辑
        if (!Judge.p(getIntent().getBooleanExtra("fromReEdit", false))) {
            String boxTxt = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoTxt");
            String boxPath = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoPath");

            if (!TextUtils.isEmpty(boxTxt) || !TextUtils.isEmpty(boxPath)) {
                showBoxDialog();
            }
        }

        // A video chosen before this screen opened comes in as a VedioFinishEvent extra and is
        // shown the same way the event handler would.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            VedioFinishEvent event = (VedioFinishEvent) getIntent().getSerializableExtra("data");
            mVideoPath = event.getVedioPath();
            mVideoThumb = event.getVedioThumb();
            GlobalKt.log(TAG, "VedioFinishEvent: mVideoPath=" + mVideoPath + "    mVideoThumb=" + mVideoThumb);
            refreshVedioLayout(false);
        }
    }

    /**
     * Removes every draft key. It then reads the stored address for logging and writes null under
     * the same key, turning IO or class errors into RuntimeException. Static, so it is usable
     * without an instance.
     */
    public static void clearCache() {
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoTxt");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoPath");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoThumb");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoTopic");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoTopicTag");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoCircle");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoCircleTag");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxVideoAddress");
        try {
            Object boxVideoAddress = SharePreferenceUtils.getParcelObj(GlobalKt.getAppCtx(), "boxVideoAddress");
            GlobalKt.log("TAGd", boxVideoAddress);
            SharePreferenceUtils.saveParcelObj(GlobalKt.getAppCtx(), "boxVideoAddress", null);
         } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both dialog buttons end with clearCache, so a saved draft is offered only once. Confirming
     * restores address, circle, topic, text and video, in that order.
     */
    private void showBoxDialog() {
        new InfoDialog(mContext).show("\u662f\u5426\u8bfb\u53d6\u4e0a\u6b21\u7f16\u8f91\u5185\u5bb9\uff1f", "", "\u53d6\u6d88", "\u8bfb\u53d6", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String boxTxt = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoTxt");
                String boxPath = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoPath");
                String boxTopic = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoTopic");
                String boxTopicTag = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoTopicTag");
                String boxCircle = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoCircle");
                String boxCircleTag = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoCircleTag");
                try {
                    // A stored address with an empty text shows the hint; when nothing is stored
                    // the address views are left untouched.
                    AddressBean obj = (AddressBean) SharePreferenceUtils.getParcelObj(getApplicationContext(), "boxVideoAddress");
                    selectAddrevent = obj;
                    if (selectAddrevent != null) {
                        if (StringUtil.isEmpty(selectAddrevent.getAddress())) {
                            llAddSelect.setVisibility(View.GONE);
                            tvAddHint.setVisibility(View.VISIBLE);
                        } else {
                            tvAddHint.setVisibility(View.GONE);
                            llAddSelect.setVisibility(View.VISIBLE);
                            tvAddSelect.setText(selectAddrevent.getAddress());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                // The draft's circle replaces any circle preset from the intent; a draft saved
                // without a circle clears that preset.
                if (!TextUtils.isEmpty(boxCircleTag)) {
                    tvCircleSelectHint.setVisibility(View.GONE);
                    llCircleSelect.setVisibility(View.VISIBLE);
                    tvCircleSelect.setTag(boxCircleTag);
                    tvCircleSelect.setText(boxCircle);
                } else {
                    tvCircleSelectHint.setVisibility(View.VISIBLE);
                    llCircleSelect.setVisibility(View.GONE);
                    tvCircleSelect.setText("");
                    tvCircleSelect.setTag("");
                }

                if (!TextUtils.isEmpty(boxTopicTag)) {
                    tvTopicSelect.setTag(boxTopicTag);
                    tvTopicSelect.setText(boxTopic);
                    tvTopicSelectHint.setVisibility(View.GONE);
                    llTopicSelect.setVisibility(View.VISIBLE);
                } else {
                    tvTopicSelect.setTag("");
                    tvTopicSelect.setText("");
                    tvTopicSelectHint.setVisibility(View.VISIBLE);
                    llTopicSelect.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(boxTxt)) {
                    netTxt.setText(boxTxt);
                }
                // The cover path is read only when a video path was saved, since showBackDialog
                // stores them independently. refreshVedioLayout still shows the add button if the
                // file is gone.
                if (!TextUtils.isEmpty(boxPath)) {
                    String boxThumb = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoThumb");
                    mVideoPath = boxPath;
                    mVideoThumb = boxThumb;
                    refreshVedioLayout(false);
                }
                clearCache();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                clearCache();
                return null;
            }
        });
    }

    /**
     * Moves focus to the cancel icon each time the screen resumes, so the text box does not hold
     * it.
     */
    @Override
    protected void onResume() {
        ivCancel.requestFocus();
        super.onResume();
    }


    /**
     * Drops pending handler messages so a queued retry cannot touch views after destruction; the
     * unregister pairs with the register in setContentView.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * First edit event received; later ones are ignored. When set, publish adds its postId as "id"
     * and loadData may fetch the post.
     */
    private PostEditVideoEvent postEditVideoEvent;


    /**
     * Applies postEditVideoEvent on the main thread. While Judge.n(netTxt) holds it re-posts
     * itself every 20 ms, and only then touches any view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //控件未绑定时稍后重试
            if (Judge.n(netTxt)) {
                handler.sendEmptyMessageDelayed(0, 20);
            } else {
                // Reinstalls the same text listeners as setContentView, so the "#" detection and
                // publish gating behave the same in edit mode.
                netTxt.setText(null, "\u5206\u4eab\u8fd9\u4e00\u523b\u7684\u9a91\u884c\u4e50\u8da3\uff5e", 150, isEmpty -> {
                    isTxtEmpty = isEmpty;
                    enablePublish();
                }, s -> {
                    try {
                        if (s.length() < txtLengthOld) {
                            txtLengthOld = s.length();
                        } else {
                            if (s.length() == (txtLengthOld + 1) && s.substring(s.length() - 1, s.length()).equals("#")) {
                                Intent mIntent = new Intent(mContext, TopicSelectActivity.class);
                                mIntent.putExtra("fromEdit", true);
                                startActivity(mIntent);
                            }
                            txtLengthOld = s.length();
                        }
                    } catch (Exception e) {
                    }
                });
                refreshVedioLayout(true);

                // Selections are reset before the event's values are applied, so nothing from the
                // intent or a draft leaks into the edited post.
                tvTopicSelect.setTag("");
                tvTopicSelect.setText("");
                tvCircleSelect.setTag("");
                tvCircleSelect.setText("");
                // The circle is applied for any event; text, topic and video below only when
                // Judge.p accepts the postId.
                if (Judge.p(postEditVideoEvent.getCircleId())) {
                    tvCircleSelectHint.setVisibility(View.GONE);
                    llCircleSelect.setVisibility(View.VISIBLE);
                    tvCircleSelect.setTag(StringUtil.ifEmp(postEditVideoEvent.getCircleId()));
                    tvCircleSelect.setText(StringUtil.ifEmp(postEditVideoEvent.getCircleName()));
                } else {
                    tvCircleSelectHint.setVisibility(View.VISIBLE);
                    llCircleSelect.setVisibility(View.GONE);
                    tvCircleSelect.setText("");
                    tvCircleSelect.setTag("");
                }
                if (Judge.p(postEditVideoEvent.getPostId())) {
                    netTxt.setText(StringUtil.ifEmp(postEditVideoEvent.getTxt()));
                    if (Judge.p(postEditVideoEvent.getTopicId())) {
                        tvTopicSelectHint.setVisibility(View.GONE);
                        llTopicSelect.setVisibility(View.VISIBLE);
                        tvTopicSelect.setTag(StringUtil.ifEmp(postEditVideoEvent.getTopicId()));
                        tvTopicSelect.setText(StringUtil.ifEmp(postEditVideoEvent.getTopicName()));
                    } else {
                        tvTopicSelectHint.setVisibility(View.VISIBLE);
                        llTopicSelect.setVisibility(View.GONE);
                        tvTopicSelect.setText("");
                        tvTopicSelect.setTag("");
                    }

                    // For "fromMsg", the video is not in the event: loadData fetches the post,
                    // refreshLayout posts a DownloadEvent, and the local path comes back through
                    // DownloadFinishEvent.
                    if (Judge.p(getIntent().getBooleanExtra("fromMsg", false))) {
                        //先开启服务，再请求postinfo
                        startService(new Intent(mContext, DownloadFileService.class));
                        loadData();
                    } else {
                        // Both path and cover are required; with either missing the video is
                        // cleared and the add button shown.
                        if (Judge.p(postEditVideoEvent.getVideoPath()) && Judge.p(postEditVideoEvent.getVideoThumb())) {
                            mVideoPath = postEditVideoEvent.getVideoPath();
                            mVideoThumb = postEditVideoEvent.getVideoThumb();
                            refreshVedioLayout(false);
                        } else {
                            mVideoPath = null;
                            mVideoThumb = null;
                            refreshVedioLayout(true);
                        }
                    }
                }


            }
        }
    };

    /**
     * Single click handler for all bound views, dispatched by view id.
     */
    @OnClick({R.id.ivCancel, R.id.iv1, R.id.ivArr1, R.id.ivDelCircle, R.id.iv2,
            R.id.ivArr2, R.id.ivDelTopic, R.id.tvPublish, R.id.ivArr3, R.id.ivDelAdd, R.id.iv3, R.id.rl_address,
            R.id.tvAddSelect, R.id.iv_del, R.id.ivAddVedio, R.id.rlVedio,R.id.llCircleVideo, R.id.tvCircleSelect,
            R.id.tvCircleSelectHint, R.id.llTopicVideo, R.id.tvTopicSelect, R.id.tvTopicSelectHint,R.id.tvAddHint
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            // Leaves at once when checkContentEmpty allows it. Otherwise a new post gets the
            // keep-draft dialog and a re-edit gets the discard dialog; circle, topic and address
            // alone never trigger a dialog.
            case R.id.ivCancel://取消
                if (checkContentEmpty()) {
                    finish();
                } else {
                    if (!Judge.p(getIntent().getBooleanExtra("fromReEdit", false))) {
                        showBackDialog();
                    } else {
                        showEmptyBackDialog();
                    }
                }
                break;
            case R.id.ivAddVedio://添加视频
                // Opens the video album only after the media permission is granted; the chosen
                // video returns through VedioFinishEvent.
                PermissionDialogUtils.checkPermission(PublishVedioActivity.this, true, mActivity.getResources().getString(R.string.app_name) + "\u8bbf\u95ee\u4f60\u7684\u5a92\u4f53\u5e93\u6743\u9650\uff0c\u7528\u4e8e\u9009\u62e9\u89c6\u9891\u6587\u4ef6", -1, new ResultInfoListener() {
                    @Override
                    public void onResult(boolean allGranted, Object data) {
                        if (allGranted) {
                            Intent intent1 = new Intent(mContext, VideoAlbumActivity.class);
                            intent1.putExtra("pageFrom", "video");
                            startActivity(intent1);
                        }
                    }
                });
                break;
            case R.id.iv1://圈子
            case R.id.ivArr1://圈子
            case R.id.tvCircleSelectHint://圈子
            case R.id.tvCircleSelect://圈子
            case R.id.llCircleVideo://圈子
                // The chosen circle returns through CircleSelectEvent.
                startActivity(CircleSelectActivity.class);
                break;
            // Resetting the tag to "" makes publish send an empty circleId.
            case R.id.ivDelCircle://圈子
                tvCircleSelectHint.setVisibility(View.VISIBLE);
                llCircleSelect.setVisibility(View.GONE);
                tvCircleSelect.setText("");
                tvCircleSelect.setTag("");
                break;
            case R.id.iv2://话题
            case R.id.ivArr2://话题
            case R.id.tvTopicSelectHint://话题
            case R.id.tvTopicSelect://话题
            case R.id.llTopicVideo://话题
                // The chosen topic returns through TopicSelectEvent.
                startActivity(TopicSelectActivity.class);
                break;
            case R.id.ivDelTopic://话题
                tvTopicSelectHint.setVisibility(View.VISIBLE);
                llTopicSelect.setVisibility(View.GONE);
                tvTopicSelect.setText("");
                tvTopicSelect.setTag("");
                break;
            case R.id.iv3://位置
            case R.id.rl_address://位置
            case R.id.ivArr3://位置
            case R.id.tvAddSelect://位置
            case R.id.tvAddHint://位置
                // With location permission granted, the selector opens with the current address
                // when one exists; the result returns as an AddressBean event.
                PermissionDialogUtils.checkPermission(this, true, "", 2, new ResultInfoListener() {
                    @Override
                    public void onResult(boolean allGranted, Object data) {
                        if (allGranted) {
                            if (selectAddrevent != null) {
                                startActivity(AddressSelectActivity.class, "addr", selectAddrevent);
                            } else {
                                startActivity(AddressSelectActivity.class);
                            }
                        }
                    }
                });
                break;
            // Clears both the visible text and selectAddrevent, so publish omits all address
            // fields.
            case R.id.ivDelAdd://位置
                tvAddHint.setVisibility(View.VISIBLE);
                tvAddSelect.setText("");
                llAddSelect.setVisibility(View.GONE);
                selectAddrevent = null;
                break;
            case R.id.iv_del://删除视频
                // Deletion goes through EventBus; this activity's own VedioDelEvent subscriber
                // clears the path and cover.
                EventBus.getDefault().post(new VedioDelEvent());
                break;
            case R.id.rlVedio://视频预览
                // Preview needs both a path and a cover, which an edited post may still lack while
                // its video downloads.
                if (Judge.n(mVideoPath) || Judge.n(mVideoThumb)) {
                    showToast("\u89c6\u9891\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e");
                    return;
                } else {
                    VedioPreviewActivity.startActivity(this, mVideoPath, mVideoThumb);
                }
                break;
            case R.id.tvPublish://发布
                // Stops when there is neither a video nor text. Text-only posts publish
                // immediately with type 1; with a video the upload chain runs first and ends in
                // publish(2).
                if (Judge.n(mVideoPath) && (Judge.n(netTxt.getText()))) {
                    showToast("\u8fd8\u6ca1\u6709\u53d1\u5e03\u5185\u5bb9~");
                    return;
                }
                if (Judge.n(mVideoPath)) {
                    showProgressDialog();//仅发布文字
                    publish(1);
                } else {
                    upload();//上传视频
                }
                break;
        }
    }

    /**
     * Shows the add button when isEmpty is true or no file exists at mVideoPath; otherwise the
     * preview with its cover. Always ends by re-evaluating the publish button.
     */
    private void refreshVedioLayout(boolean isEmpty) {
        this.isImgEmpty = isEmpty;
        if (isEmpty) {
            ivAddVedio.setVisibility(View.VISIBLE);
            rlVedio.setVisibility(View.GONE);
        } else {
            if (!FileUtil.fileIsExists(mVideoPath)) {
                ivAddVedio.setVisibility(View.VISIBLE);
                rlVedio.setVisibility(View.GONE);
            } else {
                ivAddVedio.setVisibility(View.GONE);
                rlVedio.setVisibility(View.VISIBLE);
                //加载视频封面
                if (Judge.p(mVideoThumb)) {
                    if (mVideoThumb.startsWith("http")) {
                        GlideUtils.showImageCircle2CacheHolder(this, mVideoThumb, ivVedio, R.mipmap.bg_topic_top, R.mipmap.bg_topic_top);
                    } else {
                        GlideUtils.showImageLocalCircle2(this, mVideoThumb, ivVedio);
                    }
                }
            }
        }
        enablePublish();
    }

    /**
     * Holds disposables added through subscribe. unsubscribe disposes them all; once disposed, any
     * later add is disposed immediately by RxJava's CompositeDisposable.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void subscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void unsubscribe() {
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables.clear();
        }
    }

    /**
     * 上传视频
     */
    private void upload() {
        // Step one of a video publish: it asks the bucket endpoint for upload credentials and
        // host, then hands them to uploadVideo.
        Map<String, String> params = new HashMap<>();
        params.put("fileType", "2");
        Map<String, File> fileMap = new HashMap<>();
        File file = new File(mVideoPath);
        fileMap.put(file.getName(), file);
        showProgressDialog();

        //获取阿里云 oss地址 BucketsInfoResponse.DataBean
        JSONObject JSONObject_body = new JSONObject();
        try {
            JSONObject_body.put("bucketName", "example-bucket");
            JSONObject_body.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Callbacks land on the UI thread through Http3. The dialog is dismissed before
        // uploadVideo reopens it; a response without data stops here silently, with no toast.
        Http3.httpPostString("https://sre-open-api.example/api/v1/buckets", JSONObject_body, TAG + " \u53d6\u4e0a\u4f20\u89c6\u9891\u7684Oss\u8def\u5f84\uff0c\u62ff\u5230\u8def\u5f84\u540e\u5c31\u53ef\u4ee5\u4e0a\u4f20\u56fe\u7247\u4e86", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String Response, int id) {
                Gson gson = new Gson();
                dismissProgressDialog();
                BucketsInfoResponse bucketsInfoResponse = gson.fromJson(Response, BucketsInfoResponse.class);
                if (bucketsInfoResponse != null) {
                    BucketsInfoResponse.DataBean dataBean = bucketsInfoResponse.getData();
                    if (dataBean != null) {
                        uploadVideo(dataBean, file);//上传视频
                    }
                }
            }

            @Override
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                dismissProgressDialog();
                showToast("\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo(BucketsInfoResponse.DataBean dataBean, File file) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String pic_name = makeOssPicName(file);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("video/mpeg4"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", dataBean.getAccessId())
                .addFormDataPart("key", pic_name)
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
        showProgressDialog();
        // OkHttp runs these callbacks on a background thread, so anything touching views is moved
        // onto the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        showToast("\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isDestroyed()) return;
                // A non-2xx status is handled exactly like a network failure, with a null
                // exception.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                try {
                    // Cleared so items from an earlier attempt are not published twice.
                    uploadList.clear();
                    extractVideoInfoUtil = new ExtractVideoInfoUtil(file.getAbsolutePath());
                    MediaPlayer mp = new MediaPlayer();
                    mp.setDataSource(file.getAbsolutePath());

                    // Synchronous prepare is acceptable here because this callback is already off
                    // the main thread; it lets duration and size be read.
                    mp.prepare();

                    // Milliseconds truncated to whole seconds: 15300 ms becomes 15.
                    int second = mp.getDuration() / 1000;//视频时长，以秒为单位
                    int videoWidth = mp.getVideoWidth();//视频宽度
                    int videoHeight = mp.getVideoHeight();//视频高度

                    FileUploadResultBean bean = new FileUploadResultBean();
                    // The stored file's URL is the upload host, a separator and the same key used
                    // in the form; type 2 marks a video item.
                    bean.setFileUrl(dataBean.getHost() + File.separator + pic_name);
                    bean.setFileType(2);
                    bean.setVideoDuration(second + "");
                    bean.setWidth(videoWidth);
                    bean.setHeight(videoHeight);

                    //视频截图获取封面
                    Bitmap bitmap = extractVideoInfoUtil.extractFrame();
                    PictureUtil.getInstance(PublishVedioActivity.this).createVideoDir(PictureUtil.getInstance(PublishVedioActivity.this).getWorkorderVideoDirectory());
                    // Cover file name swaps ".mp4" for ".png", so "a.mp4" becomes "a.png"; a name
                    // without ".mp4" stays unchanged.
                    File file1 = new File(PictureUtil.getInstance(PublishVedioActivity.this).getWorkorderVideoDirectory(), file.getName().replace(".mp4", ".png"));
                    if (BitmapUtil.saveBitmap2file(bitmap, file1.getAbsolutePath())) {
                        //上传封面图后发布
                        uploadThumbPic(dataBean, file1, new PublishArticleActivity.UploadImgCallback() {
                            @Override
                            public void onFinish(FileUploadResultBean fileUploadResultBean) {
                                if (fileUploadResultBean != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadList.add(bean);
                                            uploadList.add(fileUploadResultBean);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    publish(2);
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadList.add(bean);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    publish(2);
                                                }
                                            });
                                        }
                                    });

                                }
                            }
                        });
                    } else {
                        // If the frame cannot be saved the whole upload counts as failed and
                        // nothing is published.
                        onFailure(call, null);
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[UploadFile] onResponse: " + e.getMessage());
                    onFailure(call, null);
                }
            }
        });

    }
    /**
     * 上传视频封面图
     */
    private void uploadThumbPic(BucketsInfoResponse.DataBean dataBean, File file, final PublishArticleActivity.UploadImgCallback callback) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String pic_name = makeOssPicName(file);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", dataBean.getAccessId())
                .addFormDataPart("key", pic_name)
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
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[\u4e0a\u4f20\u56fe\u7247] onError: " + e.getMessage());
                        if (isDestroyed()) return;
                        callback.onFinish(null);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[\u4e0a\u4f20\u56fe\u7247] onResponse: " + response);
                if (isDestroyed() && response.body() != null) return;
                try {
                    final FileUploadResultBean resultBean = new FileUploadResultBean();
                    // Only HTTP 204 counts as success; any other status, 200 included, yields
                    // null.
                    if (response.code() == 204) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // In bounds-only mode decodeFile fills outWidth and outHeight without
                        // decoding pixels and returns null, so the size is read from options.
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (bitmap == null) {
                            Log.e(TAG, "\u901a\u8fc7options\u83b7\u53d6\u5230\u7684bitmap\u4e3a\u7a7a ===");
                        }
                        //图片高度
                        final int bitmapHeight = options.outHeight;
                        //图片宽度
                        final int bitmapWidth = options.outWidth;
                        // Type 4 marks an image item; its URL is built from host and key just like
                        // the video's.
                        resultBean.setFileUrl(dataBean.getHost() + File.separator + pic_name);
                        resultBean.setFileType(4);//图片
                        resultBean.setHeight(bitmapHeight);
                        resultBean.setWidth(bitmapWidth);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(resultBean);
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
                    GlobalKt.log(TAG, "[\u4e0a\u4f20\u56fe\u7247] onResponse: " + e.getMessage());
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
     * 生成阿里云OSS图片名称
     */
    private String makeOssPicName(File file) {
        int x = (int) (Math.random() * 100);
        String newDate = "";
        Date curDate = null;
        // Formatting and reparsing with millisecond precision yields the same instant as new
        // Date().
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        newDate = sdf.format(new Date());
        try {
            curDate = sdf.parse(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Extension is the text after the last dot; a name with no dot gives lastIndexOf -1, so
        // the whole name is used.
        return "" + curDate.getTime() + x + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
    }

    /**
     * 发布
     */
    private void publish(int type) {
        // type 1-文字 2-视频
        JSONObject JSONObject_body = new JSONObject();
        try {
            // Only edit mode sends "id"; without it the server receives a new post.
            if (Judge.p(postEditVideoEvent) && Judge.p(postEditVideoEvent.getPostId())) {//编辑 重新编辑
                JSONObject_body.put("id", postEditVideoEvent.getPostId());
            }

            if (selectAddrevent != null) {
                JSONObject_body.put("address", selectAddrevent.getAddress());
                JSONObject_body.put("cityCode", selectAddrevent.getCityCode());
                JSONObject_body.put("cityName", selectAddrevent.getCityName());
                JSONObject_body.put("countyCode", selectAddrevent.getCountyCode());
                JSONObject_body.put("countyName", selectAddrevent.getCountyName());
                JSONObject_body.put("proName", selectAddrevent.getProName());
                // Coordinates are sent only when the address carries a LatLng.
                if (selectAddrevent.getLatLng() != null) {
                    JSONObject_body.put("lat", selectAddrevent.getLatLng().latitude);
                    JSONObject_body.put("lng", selectAddrevent.getLatLng().longitude);
                }
            }

            JSONObject_body.put("channelType", 14);
            // Circle and topic ids come from the view tags, the names from the view text.
            JSONObject_body.put("circleId", StringUtil.ifEmp(tvCircleSelect.getTag().toString()));//圈子
            JSONObject_body.put("circleName", StringUtil.ifEmp(tvCircleSelect.getText().toString()));//圈子
            JSONObject_body.put("topicId", StringUtil.ifEmp(tvTopicSelect.getTag().toString()));
            JSONObject_body.put("topicName", StringUtil.ifEmp(tvTopicSelect.getText().toString()));
            JSONObject_body.put("postType", type);
            JSONObject_body.put("createdType", 1);
            JSONObject_body.put("content", netTxt.getText());
            JSONObject_body.put("userId", SharePreferenceUtils.getString(mContext, "id"));

            // One entry per uploadList item; a text-only post sends whatever uploadList holds at
            // that moment.
            JSONArray JSONArray_item = new JSONArray();
            for (FileUploadResultBean bean : uploadList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemContent", bean.getFileUrl());
                jsonObject.put("itemType", bean.getFileType());
                jsonObject.put("width", bean.getWidth());
                jsonObject.put("height", bean.getHeight());
                jsonObject.put("otherData", bean.getVideoDuration());
                JSONArray_item.put(jsonObject);
            }

            JSONObject_body.put("itemList", JSONArray_item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success it records recent topics, opens MainActivity, posts PublishSuccessEvent and
        // deletes the local frame directory; a parse error shows a retry toast instead.
        Http3.httpPostString("https://zcs-app-gw.example/api/v1/postInfo/publish", JSONObject_body, TAG + "\u53d1\u5e03\u52a8\u6001", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String Response, int id) {
                if (isDestroyed()) return;
                try {
                    List<TopicBaseBean> topicList = JsonUtil.getJsonList(Response, TopicBaseBean.class, "topics");
                    saveRecentTopic(topicList);
                    startActivity(MainActivity.class);
                    EventBus.getDefault().post(new PublishSuccessEvent());
                    //删除视频截图
                    FileUtil.deleteDirWihtFile(new File(PictureUtil.getInstance(PublishVedioActivity.this).getWorkorderVideoDirectory()));
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[PostPublishPost] error: " + e.getMessage());
                    ToastUtils.showTopToasts("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", false);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            // onAfter dismisses the dialog again, so it closes whichever path the response took.
            @Override
            public void onAfter(int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

        });
    }

    //保存话题到最近使用
    private void saveRecentTopic(List<TopicBaseBean> pTopicList) {
        // Nothing to record when Judge.n holds for both the server list and the selected topic
        // tag.
        if (Judge.n(pTopicList) && Judge.n(tvTopicSelect.getTag().toString())) {
            return;
        }
        List<TopicBean> list = new ArrayList<>();
        if (Judge.p(tvTopicSelect.getTag().toString())) {
            TopicBean topic = new TopicBean();
            topic.setId(tvTopicSelect.getTag().toString());
            topic.setTopicName(tvTopicSelect.getText().toString());
            list.add(topic);
        }
        for (int i = 0; i < pTopicList.size(); i++) {
            TopicBean topic = new TopicBean();
            topic.setId(pTopicList.get(i).getTopicId());
            topic.setTopicName(pTopicList.get(i).getTopicName());
            list.add(topic);
        }

        String result = SharePreferenceUtils.getString(mContext, "RecentTopic" + SharePreferenceUtils.getString(mContext, "id"));
        if (Judge.p(result)) {
            List<TopicBean> topicList = JsonUtil.json2List(result, TopicBean.class);
            if (Judge.p(topicList)) {
                if (Judge.p(list)) {
                    // Deduplication checks stored entries only. Example: list [A, B], stored [C,
                    // A, D] gives [A, B, C, D], cut to [A, B, C].
                    for (int i = 0; i < topicList.size(); i++) {
                        boolean isIn = false;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getId().equals(topicList.get(i).getId())) {
                                isIn = true;
                                break;
                            }
                        }
                        if (!isIn) {
                            list.add(topicList.get(i));
                        }
                    }
                } else {
                    list.addAll(topicList);
                }
            }
        }

        //最多保存3个
        String resultStr = "";
        if (list.size() > 3) {
            List<TopicBean> tempList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tempList.add(list.get(i));
            }
            resultStr = JsonUtil.objectToJson(tempList);
        }else {
            resultStr = JsonUtil.objectToJson(list);
        }
        SharePreferenceUtils.setString(mContext, "RecentTopic" + SharePreferenceUtils.getString(mContext, "id"), resultStr);
    }


    /**
     * 获取动态详情
     */
    private void loadData() {
        if (Judge.n(postEditVideoEvent)) {
            return;
        }
        JSONObject JSONObject_body = new JSONObject();
        try {
            JSONObject_body.put("postId", postEditVideoEvent.getPostId());
            JSONObject_body.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://zcs-app-gw.example/api/v1/postInfo/postInfos/postInfoDtos/postId", JSONObject_body, TAG + "\u83b7\u53d6\u52a8\u6001\u8be6\u60c5", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                // The progress dialog opened here is closed by DownloadFinishEvent, by
                // refreshLayout when there are no items, or on error.
                showProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    // A parse failure leaves postDetailBean at its previous value; refreshLayout
                    // still runs.
                    postDetailBean = JsonUtil.json2Bean(response, PostDetailBean.class);
                    postDetailBean.setId(postEditVideoEvent.getPostId());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
                refreshLayout();//页面加载
            }

            @Override
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                if (isDestroyed()) return;
                // For error code 4001 it broadcasts PostDeletedEvent with the post id before
                // clearing the details.
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(postEditVideoEvent.getPostId()));
                }
                postDetailBean = null;
                dismissProgressDialog();
            }
        });
    }

    /**
     * 刷新页面状态
     */
    private void refreshLayout() {
        if (postDetailBean != null) {
            if (Judge.p(postDetailBean.getCircleId())) {
                tvCircleSelectHint.setVisibility(View.GONE);
                llCircleSelect.setVisibility(View.VISIBLE);
                tvCircleSelect.setTag(StringUtil.ifEmp(postDetailBean.getCircleId()));
                tvCircleSelect.setText(StringUtil.ifEmp(postDetailBean.getCircleName()));
            } else {
                tvCircleSelectHint.setVisibility(View.VISIBLE);
                llCircleSelect.setVisibility(View.GONE);
                tvCircleSelect.setText("");
                tvCircleSelect.setTag("");
            }

            // Only the first topic in the list is used.
            if (Judge.p(postDetailBean.getTopicNameDtoList())) {
                tvTopicSelectHint.setVisibility(View.GONE);
                llTopicSelect.setVisibility(View.VISIBLE);
                tvTopicSelect.setTag(StringUtil.ifEmp(postDetailBean.getTopicNameDtoList().get(0).getTopicId()));
                tvTopicSelect.setText(StringUtil.ifEmp(postDetailBean.getTopicNameDtoList().get(0).getTopicName()));
            } else {
                tvTopicSelectHint.setVisibility(View.VISIBLE);
                llTopicSelect.setVisibility(View.GONE);
                tvTopicSelect.setText("");
                tvTopicSelect.setTag("");
            }

            netTxt.setText(StringUtil.ifEmp(postDetailBean.getContent()));

            if (Judge.p(postDetailBean.getPostItemsDtos())) {
                for (int i = 0; i < postDetailBean.getPostItemsDtos().size(); i++) {
                    // Type 2 items start a silent download into a file named from the current
                    // millis, e.g. "1234.mp4"; the path arrives later through DownloadFinishEvent.
                    if (postDetailBean.getPostItemsDtos().get(i).getItemType() == 2) {//2-视频
                        DownloadEvent event = new DownloadEvent();
                        event.setUrl(postDetailBean.getPostItemsDtos().get(i).getItemContent());
                        event.setFileName(System.currentTimeMillis() + ".mp4");
                        event.setShowDownload(false);
                        EventBus.getDefault().post(event);
                    } else if (postDetailBean.getPostItemsDtos().get(i).getItemType() == 1 ||
                            postDetailBean.getPostItemsDtos().get(i).getItemType() == 4) {
                        //封面
                        mVideoThumb = postDetailBean.getPostItemsDtos().get(i).getItemContent();
                        // The cover is set now, but the preview replaces the add button only once
                        // mVideoPath points at an existing file.
                        refreshVedioLayout(false);
                    }

                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * 设置是否允许发送
     */
    private void enablePublish() {
        if (isTxtEmpty && isImgEmpty) {
            tvPublish.setBackgroundResource(R.mipmap.bg_publish_none);
            tvPublish.setEnabled(false);
            tvPublish.setTextColor(getResources().getColor(R.color.main_white_txt));
        } else {
            tvPublish.setBackgroundResource(R.drawable.bg_green_corner2);
            tvPublish.setEnabled(true);
            tvPublish.setTextColor(getResources().getColor(R.color.main_white_txt));
        }
    }


    /**
     * Delivered on the main thread after CircleSelectActivity picks a circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleSelectEvent event) {
        tvCircleSelectHint.setVisibility(View.GONE);
        llCircleSelect.setVisibility(View.VISIBLE);
        tvCircleSelect.setText(StringUtil.ifEmp(event.getCircleName()));
        tvCircleSelect.setTag(StringUtil.ifEmp(event.getId()));

    }

    /**
     * Delivered on the main thread after a topic is picked, from either the picker or a typed "#".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicSelectEvent event) {
        tvTopicSelectHint.setVisibility(View.GONE);
        llTopicSelect.setVisibility(View.VISIBLE);
        tvTopicSelect.setText(StringUtil.ifEmp(event.getTopicName()));
        tvTopicSelect.setTag(StringUtil.ifEmp(event.getId()));

        //去掉输入的"#"
        String content = netTxt.getText().toString();
        // When selection was triggered by typing "#", that trailing "#" is removed: "hello#"
        // becomes "hello", and "#" alone becomes empty.
        if (event.isFromEdit() && content.substring(content.length() - 1, content.length()).equals("#")) {
            if (content.equals("#")) {
                netTxt.setText("");
            } else {
                netTxt.setText(content.substring(0, content.length() - 1));
            }

        }

    }

    /**
     * Ends the edit-mode download: the event's url is used as the local video path, and the dialog
     * from loadData is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadFinishEvent event) {
        GlobalKt.log(TAG, "DownloadFinishEvent: url=" + event.getUrl());
        mVideoPath = event.getUrl();
        refreshVedioLayout(false);
        dismissProgressDialog();
    }

    /**
     * Result of the video album flow; the cover may be a local file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VedioFinishEvent event) {
        mVideoPath = event.getVedioPath();
        mVideoThumb = event.getVedioThumb();
        GlobalKt.log(TAG, "VedioFinishEvent: mVideoPath=" + mVideoPath + "    mVideoThumb=" + mVideoThumb);
        refreshVedioLayout(false);
    }

    /**
     * Clears the video state and returns to the add button; the publish button becomes disabled if
     * the text is also empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VedioDelEvent event) {
        mVideoPath = null;
        mVideoThumb = null;
        refreshVedioLayout(true);
    }

    /**
     * Only the first edit event is kept. Applying it is left to the handler, which waits until
     * netTxt is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostEditVideoEvent event) {
        if (Judge.p(postEditVideoEvent)) {
            //已收到过编辑事件则忽略
            GlobalKt.log(TAG, "PostEditVideoEvent:\u91cd\u590d\u53d1\u9001" + event.toString());
            return;
        }
        GlobalKt.log(TAG, "PostEditVideoEvent:" + event.toString());
        postEditVideoEvent = event;
        handler.sendEmptyMessage(0);
    }
    /**
     * An address with empty text acts as a clear: the selection becomes null and the hint is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean event) {
        if (StringUtil.isEmpty(event.getAddress())) {
            selectAddrevent = null;
        } else {
            selectAddrevent = event;
        }
        if (StringUtil.isEmpty(event.getAddress())) {
            llAddSelect.setVisibility(View.GONE);
            tvAddHint.setVisibility(View.VISIBLE);
        } else {
            tvAddHint.setVisibility(View.GONE);
            llAddSelect.setVisibility(View.VISIBLE);
            tvAddSelect.setText(event.getAddress());
        }
    }


    /**
     * Same decision as the cancel icon, but leaving goes through super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (checkContentEmpty()) {
            super.onBackPressed();
        } else {
            if (!Judge.p(getIntent().getBooleanExtra("fromReEdit", false))) {
                showBackDialog();

            } else {
                showEmptyBackDialog();
            }
        }
    }

    /**
     * True only when Judge.n holds for both mVideoPath and the text; circle, topic and address are
     * not considered.
     */
    private boolean checkContentEmpty() {
        return
                Judge.n(mVideoPath) &&
                        Judge.n(netTxt.getText());
    }

    /**
     * Keeping saves each non-empty part under its "boxVideo*" key, then finishes; the other button
     * finishes without writing. A cover is restored later only together with a saved path.
     */
    private void showBackDialog() {
        new InfoDialog(mContext).show("\u662f\u5426\u4fdd\u7559\u6b64\u6b21\u7f16\u8f91\uff1f", "", "\u4e0d\u4fdd\u7559", "\u4fdd\u7559", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (selectAddrevent != null) {
                    try {
                        SharePreferenceUtils.saveParcelObj(getApplicationContext(), "boxVideoAddress", selectAddrevent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                //处理视频box
                if (!TextUtils.isEmpty(netTxt.getText())) {
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoTxt", netTxt.getText());
                }
                if (!TextUtils.isEmpty(mVideoPath)) {
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoPath", mVideoPath);
                }
                if (!TextUtils.isEmpty(mVideoThumb)) {
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoThumb", mVideoThumb);
                }
                String topicStr  = tvTopicSelect.getText().toString();
                String topicTag = tvTopicSelect.getTag().toString();
                if (!TextUtils.isEmpty(topicTag)) {
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoTopic", topicStr);
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoTopicTag", topicTag);
                }
                String circleStr = tvCircleSelect.getText().toString();
                String circleTag = tvCircleSelect.getTag().toString();
                if (!TextUtils.isEmpty(circleTag)) {
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoCircle", circleStr);
                    SharePreferenceUtils.setString(getApplicationContext(), "boxVideoCircleTag", circleTag);
                }

                finish();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
    }

    /**
     * Confirming discards the edits and finishes; the other button has no action, so the user
     * stays on the screen.
     */
    private void showEmptyBackDialog() {
        new InfoDialog(mContext).show("\u662f\u5426\u653e\u5f03\u5df2\u7f16\u8f91\u7684\u5185\u5bb9\uff1f", "", "\u7ee7\u7eed\u7f16\u8f91", "\u653e\u5f03", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
