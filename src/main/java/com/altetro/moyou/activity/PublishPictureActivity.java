/*
 * Runs the screen for composing or re-editing a picture post with text, pictures in an
 * NinePictureAddWidget, a circle, a topic and an address, then uploading the pictures and
 * publishing. Circle and topic ids live in the tags of tvCircleSelect and tvTopicSelect and their
 * names in the text; selection screens send their choices back as EventBus events handled by the
 * onEvent methods. Pressing publish shows a progress dialog and sends handler message 1: this
 * creates a typed topic if needed, then processPublish compresses large files and uploads each one
 * through upload and uploadPic, and publish sends the post once every upload has succeeded. A
 * PostEditPicEvent switches to edit mode through handler message 0, which fills the views from the
 * event or loads the post with loadData and downloads its images. Unsent content can be saved as a
 * draft under the "boxPicture…" preference keys and is offered again by showBoxDialog the next
 * time the screen opens.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.bean.CircleSelectEvent;
import com.altetro.moyou.bean.FileUploadResultBean;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostEditPicEvent;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.PublishSuccessEvent;
import com.altetro.moyou.bean.ShareDataBean;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.bean.TopicSelectEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.FileSizeUtil;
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
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.NumberEditText;
import com.altetro.moyou.widget.ninepicture.NinePictureAddWidget;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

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

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishPictureActivity extends BaseActivity {
    /**
     * Prefix for every log line and request label this activity writes.
     */
    private final String TAG = "PublishPictureActivity";
    @BindView(R.id.npw)
    NinePictureAddWidget npw;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tvCircleSelect)
    TextView tvCircleSelect;
    @BindView(R.id.ivArr1)
    ImageView ivArr1;
    @BindView(R.id.tvCircleSelectHint)
    TextView tvCircleSelectHint;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tvTopicSelect)
    TextView tvTopicSelect;
    @BindView(R.id.ivArr2)
    ImageView ivArr2;
    @BindView(R.id.tvTopicSelectHint)
    TextView tvTopicSelectHint;
    @BindView(R.id.netTxt)
    NumberEditText netTxt;
    @BindView(R.id.llCircleSelect)
    LinearLayout llCircleSelect;
    @BindView(R.id.llTopic)
    LinearLayout llTopic;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.ivDelCircle)
    ImageView ivDelCircle;
    @BindView(R.id.ivArr3)
    ImageView ivArr3;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tvAddSelect)
    TextView tvAddSelect;
    @BindView(R.id.tvAddHint)
    TextView tvAddHint;
    @BindView(R.id.ivDelAdd)
    ImageView ivDelAdd;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.ivDelTopic)
    ImageView ivDelTopic;
    @BindView(R.id.llTopicSelect)
    LinearLayout llTopicSelect;
    @BindView(R.id.llAddSelect)
    LinearLayout llAddSelect;
    private final int PERMISSION_REQUEST = 3;
    /**
     * Address the user picked, or null for none. It is set by the AddressBean event and by draft
     * restore and cleared by ivDelAdd, and it is read by publish, by the draft save and by the
     * address picker, which receives it as the "addr" extra.
     */
    private AddressBean selectAddrevent;
    /**
     * Successful upload results for the current publish attempt. processPublish replaces it with a
     * new list at the start of each upload round, and publish turns its entries, in list order,
     * into itemList.
     */
    private List<FileUploadResultBean> uploadOrderList = new ArrayList<>();
    /**
     * Download results for the images of a post being edited. refreshLayout clears it, and the
     * download threads add to it while holding the activity's lock. Its size reaching the item
     * count marks the end of the downloads.
     */
    private List<FileUploadResultBean> loadedLocalImgOrderList = new ArrayList<>();
    /**
     * Local file paths of the edited post's images that downloaded with a URL, in the order
     * produced by getOrderedUploadResultList; handed to npw in one call.
     */
    private ArrayList<String> loadedLocalImgList = new ArrayList<>();
    /**
     * First PostEditPicEvent received; later events are ignored while it is set. When it has a
     * post id, publish sends that id so the server updates the post instead of creating a new one.
     */
    private PostEditPicEvent postEditPicEvent;
    /**
     * Post loaded by loadData; set to null when that request fails, which also stops pending image
     * downloads from filling npw.
     */
    private PostDetailBean postDetailBean;
    /**
     * Emptiness flags reported by the netTxt and npw listeners; enablePublish turns publishing on
     * as soon as either one is false.
     */
    private boolean isTxtEmpty = true, isImgEmpty = true;
    /**
     * Text length the last time the netTxt watcher ran, used to tell a single typed "#" apart from
     * pasted text or deletions.
     */
    private int txtLengthOld;
    private boolean isAllowed = false;
    /**
     * Handler created with no looper argument, so it uses the looper of the thread that builds the
     * activity. Message 0 applies a received PostEditPicEvent; message 1 starts the publish steps
     * after the progress dialog is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // While Judge.n(netTxt) holds, the message re-sends itself every 20 ms, so the
                    // setup below only runs once that check passes.
                    if (Judge.n(netTxt)) {
                        handler.sendEmptyMessageDelayed(0, 20);
                        break;
                    }
                    // The first lambda receives netTxt's emptiness flag and the second the current
                    // text. Both are installed again here because edit mode starts from a fresh
                    // setup.
                    netTxt.setText(null, "分享这一刻的骑行乐趣～", 150, b -> {
                        isTxtEmpty = b;
                        enablePublish();
                    }, s -> {
                        try {
                            // Shrinking text only records the new length, so deleting characters
                            // never opens the topic picker.
                            if (s.length() < txtLengthOld) {
                                txtLengthOld = s.length();
                                return;
                            }
                            // Only a single typed "#" opens the picker. Old length 5 and new text
                            // "abcd #" (length 6, ends in "#") opens TopicSelectActivity; pasting
                            // "a#b" (length +3) does not. With fromEdit set, the TopicSelectEvent
                            // handler strips the trailing "#" afterwards.
                            if (s.length() == txtLengthOld + 1 && s.substring(s.length() - 1, s.length()).equals("#")) {
                                Intent intent = new Intent(mContext, TopicSelectActivity.class);
                                intent.putExtra("fromEdit", true);
                                startActivity(intent);
                            }
                            txtLengthOld = s.length();
                        } catch (Exception e) {

                        }
                    });
                    npw.setEmptyLsn(b -> {
                        isImgEmpty = b;
                        enablePublish();
                    });
                    npw.setIsCanDown(false);
                    // Tags are reset to "" rather than left unset, because publish,
                    // saveRecentTopic and the draft save all call getTag().toString(), which would
                    // fail on a null tag.
                    tvTopicSelect.setTag("");
                    tvTopicSelect.setText("");
                    tvCircleSelect.setTag("");
                    tvCircleSelect.setText("");
                    // The circle comes from the event even when no post id is present, so a circle
                    // passed in for a new post is still shown.
                    if (Judge.p(postEditPicEvent.getCircleId())) {
                        tvCircleSelectHint.setVisibility(View.GONE);
                        llCircleSelect.setVisibility(View.VISIBLE);
                        tvCircleSelect.setTag(StringUtil.ifEmp(postEditPicEvent.getCircleId()));
                        tvCircleSelect.setText(StringUtil.ifEmp(postEditPicEvent.getCircleName()));
                    } else {
                        tvCircleSelectHint.setVisibility(View.VISIBLE);
                        llCircleSelect.setVisibility(View.GONE);
                        tvCircleSelect.setText("");
                        tvCircleSelect.setTag("");
                    }
                    // Text, topic and images are filled only for an existing post; the topic needs
                    // both an id and a name to appear as selected.
                    if (Judge.p(postEditPicEvent.getPostId())) {
                        // 文字
                        netTxt.setText(StringUtil.ifEmp(postEditPicEvent.getTxt()));
                        if (Judge.p(postEditPicEvent.getTopicId())) {
                            tvTopicSelectHint.setVisibility(View.GONE);
                            llTopicSelect.setVisibility(View.VISIBLE);
                            tvTopicSelect.setTag(StringUtil.ifEmp(postEditPicEvent.getTopicId()));
                            tvTopicSelect.setText(StringUtil.ifEmp(postEditPicEvent.getTopicName()));
                        } else {
                            tvTopicSelectHint.setVisibility(View.VISIBLE);
                            llTopicSelect.setVisibility(View.GONE);
                            tvTopicSelect.setText("");
                            tvTopicSelect.setTag("");
                        }
                        ArrayList<String> imgList = postEditPicEvent.getImgLocalPathList();
                        boolean fromMsg;
                        // With "fromMsg" set, the post is loaded again from the server through
                        // loadData instead of using the local image paths carried by the event.
                        fromMsg = Judge.p(getIntent().getBooleanExtra("fromMsg", false));
                        if (fromMsg) {
                            loadData();
                        } else {
                            if (Judge.p(imgList)) {
                                npw.addPictureList(imgList, false);
                            }
                        }
                    }
                    break;
                case 1:
                    // A topic with a name but an empty id (for example one typed as new in the
                    // picker) is created on the server first; addTopic stores the new id in the
                    // tag and then calls processPublish itself.
                    if (Judge.n(tvTopicSelect.getTag().toString()) && Judge.p(tvTopicSelect.getText().toString())) {
                        addTopic();
                    } else {
                        processPublish();
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.ivCancel, R.id.tvPublish, R.id.iv1, R.id.iv2, R.id.tvCircleSelect, R.id.tvCircleSelectHint,
            R.id.ivDelCircle, R.id.ivArr1, R.id.llCirclePic, R.id.tvTopicSelect, R.id.tvTopicSelectHint, R.id.ivDelTopic,
            R.id.ivArr2, R.id.llTopic, R.id.iv3, R.id.ivArr3, R.id.rl_address, R.id.tvAddHint, R.id.tvAddSelect, R.id.ivDelAdd
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            // Empty content closes at once. Otherwise a normal session offers to keep a draft,
            // while a re-edit ("fromReEdit") only asks whether to discard, so no draft is written
            // for an existing post.
            case R.id.ivCancel:
                if (checkContentEmpty()) {
                    finish();
                } else {
                    boolean isFromReEdit = Judge.p(getIntent().getBooleanExtra("fromReEdit", false));
                    if (!isFromReEdit) {
                        showBackDialog();
                    } else {
                        showEmptyBackDialog();
                    }
                }
                break;
            case R.id.tvPublish:
                // Same test as checkContentEmpty: nothing to publish when both the picture list
                // and the text fail the emptiness check.
                if (Judge.n(npw.getPictureList()) && Judge.n(netTxt.getText())) {
                    showToast("还没有发布内容~");
                    return;
                }
                // The actual work starts from handler message 1, 100 ms after the dialog is shown.
                // The dialog is dismissed by the failure branches of addTopic and processPublish
                // and by publish's onAfter.
                showProgressDialog();
                handler.sendEmptyMessageDelayed(1, 100);
                break;
            case R.id.llCirclePic:
            case R.id.iv1:
            case R.id.tvCircleSelect:
            case R.id.ivArr1:
            case R.id.tvCircleSelectHint:
                startActivity(CircleSelectActivity.class);
                break;
            case R.id.ivDelCircle:
                // 删除圈子
                tvCircleSelectHint.setVisibility(View.VISIBLE);
                llCircleSelect.setVisibility(View.GONE);
                tvCircleSelect.setText("");
                tvCircleSelect.setTag("");
                break;
            case R.id.ivDelTopic:
                // 删除话题
                tvTopicSelectHint.setVisibility(View.VISIBLE);
                llTopicSelect.setVisibility(View.GONE);
                tvTopicSelect.setText("");
                tvTopicSelect.setTag("");
                break;
            case R.id.ivDelAdd:
                // 移除地址
                tvAddHint.setVisibility(View.VISIBLE);
                tvAddSelect.setText("");
                llAddSelect.setVisibility(View.GONE);
                // Dropping the address also stops publish from sending any address fields.
                selectAddrevent = null;
                break;
            case R.id.tvTopicSelect:
            case R.id.tvTopicSelectHint:
            case R.id.iv2:
            case R.id.ivArr2:
            case R.id.llTopic:
                startActivity(TopicSelectActivity.class);
                break;
            case R.id.iv3:
            case R.id.rl_address:
            case R.id.tvAddSelect:
            case R.id.tvAddHint:
            case R.id.ivArr3:
                // The address picker opens only after the media permission is granted; a previous
                // choice is passed along so the picker can start from it.
                PermissionDialogUtils.checkPermission(this, true, getResources().getString(R.string.app_name) + "访问你的媒体库权限，用于选择相册文件功能", 2, new ResultInfoListener() {
                    @Override
                    public void onResult(boolean isAllow, Object object) {
                        if (isAllow) {
                            if (selectAddrevent != null) {
                                startActivity(AddressSelectActivity.class, "addr", selectAddrevent);
                            } else
                                startActivity(AddressSelectActivity.class);
                        }
                    }
                });
                break;
        }
    }

    /**
     * The first callback saves the draft and finishes; the second finishes without saving. Each
     * part is saved only when present, and topic and circle only when their tag holds an id, so a
     * typed topic that was never created is not kept. showBoxDialog reads the same keys back.
     */
    private void showBackDialog() {
        new InfoDialog(mContext).show("是否保留此次编辑？", "", "不保留", "保留", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // 保存文字
                if (!TextUtils.isEmpty(netTxt.getText())) {
                    SharePreferenceUtils.setString(PublishPictureActivity.this.getApplicationContext(), "boxPictureTxt", netTxt.getText());
                }
                // 保存图片地址
                if (npw.getPictureList().size() > 0) {
                    ArrayList<String> list = npw.getPictureList();
                    // Paths are joined with ","; showBoxDialog splits on "," to rebuild the list.
                    String listStr = StringUtils.join(list.toArray(new String[list.size()]), ",");
                    SharePreferenceUtils.setString(PublishPictureActivity.this.getApplicationContext(), "boxPictureList", listStr);
                }
                // 保存地址
                if (selectAddrevent != null) {
                    try {
                        // An IOException while storing the address only logs; the rest of the
                        // draft is still saved.
                        SharePreferenceUtils.saveParcelObj(PublishPictureActivity.this.getApplicationContext(), "boxPictureAddress", selectAddrevent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 保存话题
                String topic = tvTopicSelect.getText().toString();
                String topicTag = tvTopicSelect.getTag().toString();
                if (!TextUtils.isEmpty(topicTag)) {
                    SharePreferenceUtils.setString(PublishPictureActivity.this.getApplicationContext(), "boxPictureTopic", topic);
                    SharePreferenceUtils.setString(PublishPictureActivity.this.getApplicationContext(), "boxPictureTopicTag", topicTag);
                }
                // 保存圈子
                String circle = tvCircleSelect.getText().toString();
                String circleTag = tvCircleSelect.getTag().toString();
                if (!TextUtils.isEmpty(circleTag)) {
                    SharePreferenceUtils.setString(PublishPictureActivity.this.getApplicationContext(), "boxPictureCircle", circle);
                    SharePreferenceUtils.setString(PublishPictureActivity.this.getApplicationContext(), "boxPictureCircleTag", circleTag);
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
     * Only the first callback does anything: it finishes without saving. The other button just
     * closes the dialog.
     */
    private void showEmptyBackDialog() {
        new InfoDialog(mContext).show("是否放弃已编辑的内容？", "", "继续编辑", "放弃", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        }, null);
    }

    /**
     * True only when both the picture list and the text fail the emptiness check; shared by the
     * cancel icon and the back key.
     */
    private boolean checkContentEmpty() {
        if (Judge.n(npw.getPictureList()) && Judge.n(netTxt.getText())) {
            return true;
        } else return false;
    }

    /**
     * Fetches the post being edited, keyed by postId and the stored user "id", and hands the
     * result to refreshLayout. The progress dialog opened in onBefore is closed by onError, by a
     * parse failure, or at the end of the image downloads.
     */
    private void loadData() {
        if (Judge.n(postEditPicEvent)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", postEditPicEvent.getPostId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/postInfo/postInfos/postInfoDtos/postId", jsonObject, TAG + "获取动态详情", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int channelId) {
                showProgressDialog();
            }

            @Override
            public void onError(String code, String erro, int id) {
                super.onError(code, erro, id);
                // Network callbacks can arrive after the activity is destroyed, so no state or
                // view is touched then.
                if (isDestroyed()) return;
                // When the error text equals "4001", other screens are told through
                // PostDeletedEvent that this post id is gone.
                if ("4001".equals(erro)) {
                    EventBus.getDefault().post(new PostDeletedEvent(postEditPicEvent.getPostId()));
                }
                postDetailBean = null;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    // The parsed post gets the event's post id, because publish and other readers
                    // rely on it. If parsing throws, postDetailBean keeps its old value and
                    // refreshLayout does nothing when that is null.
                    postDetailBean = JsonUtil.json2Bean(response, PostDetailBean.class);
                    postDetailBean.setId(postEditPicEvent.getPostId());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
                refreshLayout();
            }
        });
    }

    /**
     * Applies the loaded post to the views: circle, only the first topic of the topic list, text,
     * and then the images. Each image is downloaded on its own thread. Once the last result
     * arrives, the results are passed through getOrderedUploadResultList, failed ones are dropped,
     * and the rest are added to npw on the UI thread.
     */
    private void refreshLayout() {
        if (postDetailBean != null) {
            // 圈子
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
            // 话题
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
            // 文字
            netTxt.setText(StringUtil.ifEmp(postDetailBean.getContent()));
            // 图片
            if (Judge.p(postDetailBean.getPostItemsDtos())) {
                loadedLocalImgOrderList.clear();
                loadedLocalImgList.clear();
                for (int i = 0; i < postDetailBean.getPostItemsDtos().size(); i++) {
                    // The loop index travels with each download so its result can be put back in
                    // the post's item order, whatever order the threads finish in.
                    getImageLocalPath(postDetailBean.getPostItemsDtos().get(i).getItemContent(), i, new UploadCallback() {
                        @Override
                        public void onFinish(FileUploadResultBean bean) {
                            // Callbacks come from several download threads at once, so adding to
                            // and reading the shared lists happens under the activity's lock.
                            synchronized (PublishPictureActivity.this) {
                                loadedLocalImgOrderList.add(bean);
                                // Checked again because loadData's onError may have cleared the
                                // post while downloads were still running.
                                if (!Judge.p(postDetailBean)) return;
                                // Counts finished downloads, failed ones included. With 3 items
                                // where item 1 fails, the size reaches 3, and only 2 paths reach
                                // npw because the failed bean has no file URL.
                                if (loadedLocalImgOrderList.size() == postDetailBean.getPostItemsDtos().size()) {
                                    loadedLocalImgOrderList = KotlinMethodKt.getOrderedUploadResultList(loadedLocalImgOrderList);
                                    for (int j = 0; j < loadedLocalImgOrderList.size(); j++) {
                                        if (!TextUtils.isEmpty(loadedLocalImgOrderList.get(j).getFileUrl())) {
                                            loadedLocalImgList.add(loadedLocalImgOrderList.get(j).getFileUrl());
                                        }
                                    }
                                    runOnUiThread(() -> {
                                        npw.addPictureList(loadedLocalImgList, false);
                                        dismissProgressDialog();
                                    });
                                }
                            }
                        }
                    });
                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * target.get() blocks until Glide has the file, so it runs on a new thread. The callback
     * therefore runs off the UI thread; a failed download reports a bean without a file URL.
     */
    private void getImageLocalPath(String imgPath, int order, UploadCallback callback) {
        // 使用Glide下载图片并获取本地缓存文件路径
        FutureTarget<File> target = GlideUtils.getDownloadImgFile(getActivity(), imgPath);
        // The task builds the bean before blocking on get(), then stamps it with the caller's
        // order so refreshLayout can restore item order.
        Runnable r = () -> {
            try {
                FileUploadResultBean bean = new FileUploadResultBean();
                File localImageFile = target.get();
                bean.setFileUrl(localImageFile.getAbsolutePath());
                bean.setOrder(order);
                callback.onFinish(bean);
            } catch (ExecutionException e) {
                e.printStackTrace();
                // A failed download still reports a bean carrying only its order, so the caller's
                // count can still reach the total.
                FileUploadResultBean failedBean = new FileUploadResultBean();
                failedBean.setOrder(order);
                callback.onFinish(failedBean);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        };
        new Thread(r).start();
    }

    /**
     * Without pictures the post is published straight away. Otherwise each picture is compressed
     * if needed and uploaded in turn. processCtrl counts finished pictures, success or not, while
     * uploadOrderList holds only successes. publish runs only when both equal the picture count.
     */
    private void processPublish() {
        if (Judge.n(npw.getPictureList())) {
            publish();
        } else {
            // Makes sure the work directory for compressed copies exists; publish deletes it after
            // a successful post.
            PictureUtil.getInstance(PublishPictureActivity.this);
            PictureUtil.getInstance(PublishPictureActivity.this)
                    .createImgDir(PictureUtil.getInstance(PublishPictureActivity.this).getWorkorderImgDirectory());
            uploadOrderList = new ArrayList<>();
            AtomicInteger processCtrl = new AtomicInteger();
            for (int i = 0; i < npw.getPictureList().size(); i++) {
                // The size is rounded up, so a value of 2.1 becomes 3 and is compressed, while
                // exactly 2.0 stays 2 and is uploaded as is.
                int sizeM = (int) Math.ceil(FileSizeUtil.getFileOrFilesSize(npw.getPictureList().get(i), 3));
                GlobalKt.log(TAG, "[publishImg] sizeM=" + sizeM + " path=" + npw.getPictureList().get(i));
                String savePath = PictureUtil.getInstance(PublishPictureActivity.this).getWorkorderImgDirectory() + "/";
                File saveDir = new File(savePath);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                // The time plus the loop index keeps copies made in the same millisecond apart.
                String name = System.currentTimeMillis() + "_" + i + ".png";
                String file = saveDir.getAbsolutePath() + "/" + name;
                final File compressFile = new File(file);
                // 大于2M的图片先压缩再上传
                if (sizeM > 2) {
                    try {
                        compressFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        GlobalKt.log(TAG, "[processPublishImg] 文件创建失败" + npw.getPictureList().get(i));
                        // A picture whose copy cannot be created still counts as finished, so the
                        // round can end. If it is the last one to finish, the failure toast shows
                        // here.
                        processCtrl.getAndIncrement();
                        if (processCtrl.get() == npw.getPictureList().size()) {
                            dismissProgressDialog();
                            showToast("图片上传失败");
                        }
                        continue;
                    }
                    try {
                        // If compression throws, the picture is decoded and quality-compressed
                        // into the same file instead.
                        PictureUtil.getInstance(PublishPictureActivity.this).compress(npw.getPictureList().get(i), compressFile);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Bitmap bitmap = BitmapFactory.decodeFile(npw.getPictureList().get(i));
                        PictureUtil.getInstance(PublishPictureActivity.this).qualityCompress(bitmap, compressFile);
                    }
                    GlobalKt.log(TAG, "[processPublishImg] 压缩后路径=" + compressFile.getPath());
                }
                // The compressed copy is uploaded only when one was made. The callback runs once
                // per picture: uploadPic delivers on the UI thread, and every failure path of
                // upload passes null.
                upload(sizeM > 2 ? compressFile.getPath() : npw.getPictureList().get(i), i, (bean) -> {
                    if (isDestroyed()) return;
                    try {
                        // Pictures that were not compressed have no copy on disk, so delete() just
                        // returns false for them.
                        compressFile.delete();
                    } catch (Exception e) {
                        GlobalKt.log(TAG, "[processPublishImg] 删除压缩文件失败=" + e.getMessage());
                    }
                    processCtrl.getAndIncrement();
                    if (bean != null) {
                        uploadOrderList.add(bean);
                    }
                    // Example with 4 pictures: after the 4th callback processCtrl is 4. If one
                    // upload returned null, uploadOrderList holds 3, so the round ends with the
                    // failure toast and nothing is published.
                    if (processCtrl.get() == npw.getPictureList().size()) {
                        // 全上传成功 才开始发布
                        if (processCtrl.get() == uploadOrderList.size()) {
                            // Successes arrive in completion order; passing them through
                            // getOrderedUploadResultList before publish puts them in the order
                            // used for itemList, whose first entry gets a different itemType.
                            uploadOrderList = KotlinMethodKt.getOrderedUploadResultList(uploadOrderList);
                            publish();
                        } else {
                            dismissProgressDialog();
                            showToast("图片上传失败");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picture selector's result: only entries with a non-empty real path are
        // added, appended to the pictures already in npw.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> pics = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {

                if (!StringUtil.isEmpty(localMedia.getRealPath())) {
                    pics.add(localMedia.getRealPath());
                }
            }
            if (selectList != null && selectList.size() > 0) {
                npw.addPictureList(pics, false);
            }
        }
    }

    /**
     * First step of an upload: asks for bucket upload credentials for the fixed bucket and app
     * code, then passes them to uploadPic. Each failure, whether a request error or a response
     * without data, calls back with null so processPublish still counts the picture.
     */
    private void upload(String imgPath, int order, UploadCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fileType", "1");
        Map<String, File> fileMap = new HashMap<>();
        File file = new File(imgPath);
        fileMap.put(file.getName(), file);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bucketName", "example-bucket");
            jsonObject.put("appCode", "YOUR_APP_CODE");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://open-api.example/api/v1/buckets", jsonObject, TAG + " " + "取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {
            @Override
            public void onError(String code, String erro, int id) {
                super.onError(code, erro, id);
                callback.onFinish(null);
            }

            @Override
            public void onResponse(String response, int id) {
                BucketsInfoResponse info = new Gson().fromJson(response, BucketsInfoResponse.class);
                if (info != null) {
                    BucketsInfoResponse.DataBean data = info.getData();
                    if (data != null) {
                        uploadPic(data, file, order, callback);
                    } else {
                        callback.onFinish(null);
                    }
                } else {
                    callback.onFinish(null);
                }
            }
        });
    }

    /**
     * Second step: sends the file as a multipart form with the returned access id, policy and
     * signature, using a name from makeOssPicName as the key. OkHttp's enqueue calls back on a
     * background thread, so every result is handed to the callback through runOnUiThread.
     */
    private void uploadPic(BucketsInfoResponse.DataBean imgInfo, File file, int order, UploadCallback callback) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String finalImgName = makeOssPicName(file);
        OkHttpClient client = new OkHttpClient.Builder().build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", imgInfo.getAccessId())
                // 目录和文件名称
                .addFormDataPart("key", finalImgName)
                .addFormDataPart("policy", imgInfo.getPolicy())
                .addFormDataPart("signature", imgInfo.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody).build();
        Request request = new Request.Builder()//创建Request 对象。
                .url(imgInfo.getHost())
                .post(form)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[上传图片] onError: " + e.getMessage());
                        if (isDestroyed()) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(null);
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[上传图片] onResponse: " + response);
                if (isDestroyed() && response.body() != null) return;
                try {
                    FileUploadResultBean bean = new FileUploadResultBean();
                    // Only HTTP 204 counts as success; any other code reports null.
                    if (response.code() == 204) {
                        // With inJustDecodeBounds set, decodeFile reads only the image header and
                        // returns null, while outWidth and outHeight still receive the size, which
                        // publish sends as width and height.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (bitmap == null) {
                            Log.e(TAG, "通过options获取到的bitmap为空 ===");
                        }
                        int sourceHeight = options.outHeight;
                        int sourceWidth = options.outWidth;
                        // The public URL is the upload host joined with the key sent in the form.
                        bean.setFileUrl(imgInfo.getHost() + File.separator + finalImgName);
                        bean.setFileType(1);
                        bean.setHeight(sourceHeight);
                        bean.setWidth(sourceWidth);
                        bean.setOrder(order);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(bean);
                            }
                        });
                    } else getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(null);
                        }
                    });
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
     * Builds the upload key from the current time in milliseconds, a whole number from 0 to 99,
     * and the file's extension, with no separator between the first two. For getTime() 987654321,
     * number 7 and file "5_0.png" it gives "9876543217.png". A name with no dot keeps the whole
     * name as its extension.
     */
    private String makeOssPicName(File file) {
        int time = (int) (Math.random() * 100);
        // The time is formatted and parsed back with the same pattern; since milliseconds are
        // kept, d.getTime() equals the current time to the millisecond.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");//日期格式
        String date = sdf.format(new Date());
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime() + "" + time + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
    }

    /**
     * Sends the post. The "id" is present only in edit mode, address fields only when an address
     * is chosen, and lat/lng only when it has coordinates. Circle and topic ids come from the view
     * tags and their names from the view text. On success it stores recent topics, opens
     * MainActivity, deletes the compressed copies and posts PublishSuccessEvent. onAfter closes
     * the progress dialog.
     */
    private void publish() {
        JSONObject jsonObject = new JSONObject();
        try {
            // 修改时传入ID
            if (Judge.p(postEditPicEvent) && Judge.p(postEditPicEvent.getPostId())) {
                jsonObject.put("id", postEditPicEvent.getPostId());
            }
            if (selectAddrevent != null) {
                jsonObject.put("address", selectAddrevent.getAddress());
                jsonObject.put("cityCode", selectAddrevent.getCityCode());
                jsonObject.put("cityName", selectAddrevent.getCityName());
                jsonObject.put("countyCode", selectAddrevent.getCountyCode());
                jsonObject.put("countyName", selectAddrevent.getCountyName());
                jsonObject.put("proName", selectAddrevent.getProName());
                if (selectAddrevent.getLatLng() != null) {
                    jsonObject.put("lat", selectAddrevent.getLatLng().latitude);
                    jsonObject.put("lng", selectAddrevent.getLatLng().longitude);
                }
            }
            jsonObject.put("channelType", 14);
            jsonObject.put("circleId", StringUtil.ifEmp(tvCircleSelect.getTag().toString()));
            jsonObject.put("circleName", StringUtil.ifEmp(tvCircleSelect.getText().toString()));
            jsonObject.put("topicId", StringUtil.ifEmp(tvTopicSelect.getTag().toString()));
            jsonObject.put("topicName", StringUtil.ifEmp(tvTopicSelect.getText().toString()));
            jsonObject.put("postType", 1);
            jsonObject.put("createdType", 1);
            jsonObject.put("content", netTxt.getText());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < uploadOrderList.size(); i++) {
                FileUploadResultBean enumItem = uploadOrderList.get(i);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("itemContent", enumItem.getFileUrl());
                // The first uploaded picture gets itemType 4 and every later one 1, so the order
                // of uploadOrderList decides which picture is first.
                jsonObject1.put("itemType", i == 0 ? 4 : 1);
                jsonObject1.put("width", enumItem.getWidth());
                jsonObject1.put("height", enumItem.getHeight());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("itemList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://app-gateway.example/api/v1/postInfo/publish", jsonObject, TAG + "发布动态", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int channelId) {
                super.onAfter(channelId);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String code, String erro, int id) {
                super.onError(code, erro, id);

                if (isDestroyed()) return;
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    // The response's "topics" array feeds the recent topic list; a parse failure
                    // shows the retry toast instead of leaving the screen.
                    List<TopicBaseBean> list = JsonUtil.getJsonList(response, TopicBaseBean.class, "topics");
                    saveRecentTopic(list);
                    startActivity(MainActivity.class);
                    FileUtil.deleteDirWihtFile(new File(PictureUtil.getInstance(PublishPictureActivity.this).getWorkorderImgDirectory()));
                    EventBus.getDefault().post(new PublishSuccessEvent());
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[PostPublishPost] error: " + e.getMessage());
                    ToastUtils.showTopToasts("发布失败，请重试", false);
                }
            }
        });
    }

    /**
     * Creates a topic from the typed name. On success the returned "id" goes into the topic tag,
     * where publish and saveRecentTopic read it, and processPublish continues. On failure the
     * progress dialog closes and a toast is shown.
     */
    private void addTopic() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelType", 14);
            jsonObject.put("topicName", StringUtil.ifEmp(tvTopicSelect.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://app-gateway.example/api/v1/topic-info-app", jsonObject, TAG + "新增话题", getActivity(), new HttpCallback() {

            @Override
            public void onError(String code, String erro, int id) {
                super.onError(code, erro, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    tvTopicSelect.setTag(StringUtil.ifEmp(JsonUtil.getJsonCodeFromString(response, "id")));
                    processPublish();
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[添加话题] error: " + e.getMessage());
                    dismissProgressDialog();
                    showToast("添加话题失败");
                }
            }
        });
    }

    /**
     * Keeps up to three recent topics for the current user under "RecentTopic" plus the user id.
     * The selected topic comes first, then the server's topics, then stored ones whose id is not
     * yet in the list. Example: selected A, server [B], stored [C, A, D] gives [A, B, C, D], so
     * [A, B, C] is saved.
     */
    private void saveRecentTopic(List<TopicBaseBean> list) {
        // Nothing changes when both the server list and the selected topic id fail the emptiness
        // check.
        if (Judge.n(list) && Judge.n(tvTopicSelect.getTag().toString())) {
            return;
        }
        List<TopicBean> recentList = new ArrayList<>();
        if (Judge.p(tvTopicSelect.getTag().toString())) {
            //添加已选择的话题
            TopicBean topic = new TopicBean();
            topic.setId(tvTopicSelect.getTag().toString());
            topic.setTopicName(tvTopicSelect.getText().toString());
            recentList.add(topic);
        }
        for (int i = 0; i < list.size(); i++) {
            TopicBean topic = new TopicBean();
            topic.setId(list.get(i).getTopicId());
            topic.setTopicName(list.get(i).getTopicName());
            recentList.add(topic);
        }
        String shareValue = SharePreferenceUtils.getString(mContext, "RecentTopic" + SharePreferenceUtils.getString(mContext, "id"));
        if (Judge.p(shareValue)) {
            List<TopicBean> sharelist = JsonUtil.json2List(shareValue, TopicBean.class);
            if (Judge.p(sharelist)) {
                // Stored topics are compared by id only against the new list, so an older entry
                // for the selected topic is not repeated.
                if (Judge.p(recentList)) {
                    for (int i = 0; i < sharelist.size(); i++) {
                        boolean isAdd = false;
                        for (int j = 0; j < recentList.size(); j++) {
                            if (recentList.get(j).getId().equals(sharelist.get(i).getId())) {
                                isAdd = true;
                                break;
                            }
                        }
                        if (!isAdd) {
                            //添加新的话题
                            recentList.add(sharelist.get(i));
                        }
                    }
                } else recentList.addAll(sharelist);
            }
        }
        // 存上次三个结果
        String value = "";
        if (recentList.size() > 3) {
            List<TopicBean> recentList1 = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                recentList1.add(recentList.get(i));
            }
            value = JsonUtil.objectToJson(recentList1);
        } else
            value = JsonUtil.objectToJson(recentList);
        SharePreferenceUtils.setString(mContext, "RecentTopic" + SharePreferenceUtils.getString(mContext, "id"), value);
    }

    /**
     * Result of one image step. The upload path reports failure as a null bean; the download path
     * reports it as a bean with no file URL.
     */
    public interface UploadCallback {
        void onFinish(FileUploadResultBean bean);
    }

    /**
     * Adds one starting picture when the intent has extras. Bytes from a sticky ShareDataBean take
     * priority over the "trailPicture" extra. Removing the sticky event means it is used only
     * once. Glide writes the image to a cache file, and a background thread waits for it before
     * adding the path to npw on the UI thread.
     */
    private void initTrackImg() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String trailPicture = extras.getString("trailPicture");
            byte[] imgBytes = null;
            ShareDataBean event = EventBus.getDefault().removeStickyEvent(ShareDataBean.class);
            if (event != null && event.getSize() != 0) {
                imgBytes = event.getBytes();
            }
            // With neither bytes nor a path there is nothing to load, so no thread is started.
            if (imgBytes == null && StringUtils.isEmpty(trailPicture)) {
                return;
            }
            FutureTarget<File> target = null;
            if (imgBytes != null) {
                target = Glide.with(mContext).load(imgBytes).downloadOnly(500, 500);
            } else {
                target = Glide.with(mContext).load(trailPicture).downloadOnly(500, 500);
            }
            ArrayList<String> localPathList = new ArrayList<>();
            FutureTarget<File> finalTarget = target;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // get() blocks until Glide has the file, which is why this runs on its own
                        // thread; a failed load only logs and adds nothing.
                        localPathList.add(finalTarget.get().getAbsolutePath());
                        GlobalKt.log(TAG, finalTarget.get().getAbsolutePath());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                npw.addPictureList(localPathList, false);
                            }
                        });
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 初始化宽度
     */
    private void initWidth() {
        // post() runs after llTopic has been laid out, so getWidth() returns its real width. Both
        // labels are capped at that width minus 28.8 dp; at a density of 3 that is about 86 px, so
        // a 1080 px row caps each label near 994 px.
        llTopic.post(new Runnable() {
            @Override
            public void run() {
                int tvWidth = llTopic.getWidth();
                Log.d(TAG, "run: tvWidth --> " + tvWidth);
                tvTopicSelect.setMaxWidth(tvWidth - ScreenUtil.dip2px(PublishPictureActivity.this, 28.800001f));
                tvCircleSelect.setMaxWidth(tvWidth - ScreenUtil.dip2px(PublishPictureActivity.this, 28.800001f));
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initInfo() {
        // Same text and picture listeners as edit mode. Unlike edit mode, a draft may be offered,
        // and the circle comes from the "circleId" and "circleName" extras.
        netTxt.setText(null, "分享这一刻的骑行乐趣～", 150, b -> {
            isTxtEmpty = b;
            enablePublish();
        }, s -> {
            try {
                if (s.length() < txtLengthOld) {
                    txtLengthOld = s.length();
                    return;
                }
                if (s.length() == txtLengthOld + 1 && s.substring(s.length() - 1, s.length()).equals("#")) {
                    Intent intent = new Intent(mContext, TopicSelectActivity.class);
                    intent.putExtra("fromEdit", true);
                    startActivity(intent);
                }
                txtLengthOld = s.length();
            } catch (Exception e) {

            }

        });
        boolean fromReEdit = Judge.p(getIntent().getBooleanExtra("fromReEdit", false));
        // 有草稿时询问是否读取
        if (!fromReEdit) {
            String txt = SharePreferenceUtils.getString(getApplicationContext(), "boxPictureTxt");
            String listStr = SharePreferenceUtils.getString(getApplicationContext(), "boxPictureList");
            if (!TextUtils.isEmpty(txt) || !TextUtils.isEmpty(listStr)) {
                showBoxDialog();
            }
        }
        npw.setEmptyLsn(b -> {
            isImgEmpty = b;
            enablePublish();
        });
        npw.setIsCanDown(false);
        // Tags start as "" so every later getTag().toString() has a value to read.
        tvTopicSelect.setTag("");
        tvTopicSelect.setText("");
        tvCircleSelect.setTag("");
        tvCircleSelect.setText("");
        if (Judge.p(getIntent().getStringExtra("circleId"))) {
            tvCircleSelectHint.setVisibility(View.GONE);
            llCircleSelect.setVisibility(View.VISIBLE);
            tvCircleSelect.setTag(StringUtil.ifEmp(getIntent().getStringExtra("circleId")));
            tvCircleSelect.setText(StringUtil.ifEmp(getIntent().getStringExtra("circleName")));
        } else {
            tvCircleSelectHint.setVisibility(View.VISIBLE);
            llCircleSelect.setVisibility(View.GONE);
            tvCircleSelect.setText("");
            tvCircleSelect.setTag("");
        }
        // When opened from a circle, the circle controls are disabled and the delete icon hidden,
        // so the circle from the extras stays selected.
        boolean fromCircle = getIntent().getBooleanExtra("fromCircle", false);
        iv1.setEnabled(!fromCircle);
        tvCircleSelectHint.setEnabled(!fromCircle);
        tvCircleSelect.setEnabled(!fromCircle);
        ivArr1.setEnabled(!fromCircle);
        ivDelCircle.setVisibility(fromCircle ? View.GONE : View.VISIBLE);
    }

    /**
     * The first callback restores the address, circle, topic, text and pictures from the draft
     * keys. Both callbacks then call clearCache, so a draft is offered only once whichever button
     * is chosen.
     */
    private void showBoxDialog() {
        new InfoDialog(mContext).show("是否读取上次编辑内容？", "", "取消", "读取", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String txt = SharePreferenceUtils.getString(PublishPictureActivity.this.getApplicationContext(), "boxPictureTxt");
                String listStr = SharePreferenceUtils.getString(PublishPictureActivity.this.getApplicationContext(), "boxPictureList");
                String topic = SharePreferenceUtils.getString(PublishPictureActivity.this.getApplicationContext(), "boxPictureTopic");
                String topicTag = SharePreferenceUtils.getString(PublishPictureActivity.this.getApplicationContext(), "boxPictureTopicTag");
                String circle = SharePreferenceUtils.getString(PublishPictureActivity.this.getApplicationContext(), "boxPictureCircle");
                String circleTag = SharePreferenceUtils.getString(PublishPictureActivity.this.getApplicationContext(), "boxPictureCircleTag");
                // 获取地址
                try {
                    selectAddrevent = (AddressBean) SharePreferenceUtils.getParcelObj(PublishPictureActivity.this.getApplicationContext(), "boxPictureAddress");
                    // The address row shows only when the restored address has text; otherwise the
                    // hint stays, though selectAddrevent is still set.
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
                if (!TextUtils.isEmpty(circleTag)) {
                    tvCircleSelectHint.setVisibility(View.GONE);
                    llCircleSelect.setVisibility(View.VISIBLE);
                    tvCircleSelect.setTag(circleTag);
                    tvCircleSelect.setText(circle);
                } else {
                    tvCircleSelectHint.setVisibility(View.VISIBLE);
                    llCircleSelect.setVisibility(View.GONE);
                    tvCircleSelect.setText("");
                    tvCircleSelect.setTag("");
                }
                if (!TextUtils.isEmpty(topicTag)) {
                    tvTopicSelect.setTag(topicTag);
                    tvTopicSelect.setText(topic);
                    tvTopicSelectHint.setVisibility(View.GONE);
                    llTopicSelect.setVisibility(View.VISIBLE);
                } else {
                    tvTopicSelect.setTag("");
                    tvTopicSelect.setText("");
                    tvTopicSelectHint.setVisibility(View.VISIBLE);
                    llTopicSelect.setVisibility(View.GONE);
                }
                // 读取文字
                if (!TextUtils.isEmpty(txt)) {
                    netTxt.setText(txt);
                }
                // 读取图片地址
                if (!TextUtils.isEmpty(listStr)) {
                    // Rebuilds the list from the string showBackDialog joined with ","; it is
                    // copied into an ArrayList because addPictureList takes one.
                    List<String> getList1 = Arrays.asList(listStr.split(","));
                    ArrayList<String> getList2 = new ArrayList<>(getList1);
                    if (getList2.size() > 0) {
                        PublishPictureActivity.this.npw.addPictureList(getList2, false);
                    }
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
     * Static and based on the application context, so it can run without an instance. It removes
     * every draft key, then writes null under the address key again. An IOException from that
     * write is rethrown unchecked.
     */
    public static void clearCache() {
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureTxt");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureList");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureTopic");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureTopicTag");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureCircle");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureCircleTag");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "boxPictureAddress");
        try {
            SharePreferenceUtils.saveParcelObj(GlobalKt.getAppCtx(), "boxPictureAddress", null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void setContentView() {
        // Installs the layout, starts EventBus delivery to the onEvent methods (undone in
        // onDestroy), then loads the starting picture, sizes the labels and sets up the page.
        setView(R.layout.activity_publish_picture, false, -1, true, R.color.white);
        EventBus.getDefault().register(this);
        // 初始化一张轨迹图
        initTrackImg();
        initWidth();
        initInfo();
    }

    @Override
    protected void onResume() {
        ivCancel.requestFocus();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and binds the @OnClick method to the listed view ids.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages, which stops the 20 ms retry of message 0 and a delayed publish
        // from running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the cancel icon: empty content leaves at once, otherwise the draft or
        // discard dialog is shown.
        if (checkContentEmpty()) {
            super.onBackPressed();
        } else {
            boolean fromReEdit = Judge.p(getIntent().getBooleanExtra("fromReEdit", false));
            if (!fromReEdit) {
                showBackDialog();
            } else showEmptyBackDialog();
        }
    }

    /**
     * Result from CircleSelectActivity: shows the row and stores the id in the tag and the name in
     * the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleSelectEvent event) {
        tvCircleSelectHint.setVisibility(View.GONE);
        llCircleSelect.setVisibility(View.VISIBLE);
        tvCircleSelect.setText(StringUtil.ifEmp(event.getCircleName()));
        tvCircleSelect.setTag(StringUtil.ifEmp(event.getId()));
    }

    /**
     * Result from TopicSelectActivity. When it was opened by typing "#", that trailing "#" is
     * removed: "ride #" becomes "ride ", and a text of just "#" becomes empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicSelectEvent event) {
        tvTopicSelectHint.setVisibility(View.GONE);
        llTopicSelect.setVisibility(View.VISIBLE);
        tvTopicSelect.setText(StringUtil.ifEmp(event.getTopicName()));
        tvTopicSelect.setTag(StringUtil.ifEmp(event.getId()));
        String txt = netTxt.getText().toString();
        if (event.isFromEdit()) {
            if (txt.substring(txt.length() - 1, txt.length()).equals("#")) {
                if (txt.equals("#")) {
                    netTxt.setText("");
                } else {
                    netTxt.setText(txt.substring(0, txt.length() - 1));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostEditPicEvent event) {
        if (Judge.p(postEditPicEvent)) {
            GlobalKt.log(TAG, "PostEditPicEvent:重复发送" + event.toString());
            return;
        }
        GlobalKt.log(TAG, "PostEditPicEvent:" + event.toString());
        postEditPicEvent = event;
        handler.sendEmptyMessage(0);
    }

    /**
     * Result from the address picker: an event with an empty address clears the selection and
     * shows the hint again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean event) {
        if (StringUtil.isEmpty(event.getAddress())) {
            selectAddrevent = null;
        } else selectAddrevent = event;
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
     * Publishing is enabled when the text or the pictures are non-empty, for example text "hi"
     * with no pictures. Only the background and enabled state differ; the text color is the same
     * in both branches.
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
}
