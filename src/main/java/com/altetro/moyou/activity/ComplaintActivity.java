/*
 * Lets a user file a complaint about another user, or about a post when a postId extra is given:
 * one reason from a server-loaded grid, an optional description and optional pictures. On start it
 * fetches the reasons into tabList, the same list the grid adapter draws from. A tap there sets
 * lastCheckMenu and enables the confirm button. Confirm uploads each picture in two steps, first
 * fetching bucket credentials and then doing a multipart form POST, after compressing files over 1
 * MB. An AtomicInteger counts finished uploads, and the complaint is posted only after every
 * upload has finished and all of them succeeded.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.bean.ComplaintMenuBean;
import com.altetro.moyou.bean.FileUploadResultBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.FileSizeUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PictureUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.NumberEditText;
import com.altetro.moyou.widget.SoftHideKeyBoardUtil;
import com.altetro.moyou.widget.ninepicture.NinePictureAddWidget;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.netTxt)
    NumberEditText netTxt;
    @BindView(R.id.npw)
    NinePictureAddWidget npw;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.rlv_my_menu)
    RecyclerView rlvMyMenu;

    private String relUserId;//需要投诉用户的id
    private String postId; //若传了postId则为投诉动态
    private final String TAG = ComplaintActivity.class.getSimpleName();

    private MyMenuAdapter menuAdapter;
    /**
     * Upload results in the order they arrive. It is replaced on each submit, reordered before
     * publish, and read by publish to build the image list.
     */
    private List<FileUploadResultBean> uploadOrderList = new ArrayList<>();
    /**
     * The same instance is handed to MyMenuAdapter, so appending to it and notifying is enough to
     * show new reasons.
     */
    private List<ComplaintMenuBean> tabList = new ArrayList<ComplaintMenuBean>() {};

    /**
     * Set only by the grid click callback, which also enables tv_confirm, so publish sends
     * whatever reason was tapped last.
     */
    private String lastCheckMenu="";//最后点击的那条投诉原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_complaint, false, -1);
        SoftHideKeyBoardUtil.assistActivity(this);
        // initInfo must run before getMenuData, because the menu response calls
        // rlvMyMenu.getAdapter() and needs the adapter to be attached already.
        initInfo();
        npw.setIsCanDown(false);
        getMenuData();
    }

    private void initInfo() {
        // Hint text with a 200-character limit; both change callbacks are empty, and the text is
        // read only when publish calls getText.
        netTxt.setText(null, "详细描述（选填）", 200, length -> {
        }, content -> {
        });
        // A non-empty postId later makes complaintType 2; without it the complaint is type 1,
        // against relUserId.
        if (getIntent() != null) {
            relUserId = getIntent().getStringExtra("relUserId");
            postId = getIntent().getStringExtra("postId");
        }

        rlvMyMenu.setLayoutManager(new GridLayoutManager(this, 3));
        // Only records the reason id and enables confirm; the adapter itself moves the checked
        // flag between items.
        menuAdapter = new MyMenuAdapter(ComplaintActivity.this, tabList, new OnItemClickLister() {
            @Override
            public void onItemClick(int position) {
               lastCheckMenu=tabList.get(position).getId();
                tv_confirm.setEnabled(true);
            }
        });
        rlvMyMenu.setAdapter(menuAdapter);
    }

    /**
     * Both views are wired here through ComplaintActivity_ViewBinding's debouncing listeners, so
     * rapid repeat taps are filtered before they reach this method.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_confirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                processPublish();
                break;
        }
    }

    /**
     * Loads the complaint reasons with empty params. The progress dialog stays up until a response
     * or an error arrives, unless the screen was destroyed first.
     */
    private void getMenuData() {
        JSONObject params = new JSONObject();
        showProgressDialog();
        Http3.httpGet("https://app-gateway.example/api/v1/dictionaries/DT0000000380/children/all", params, TAG + "投诉菜单查询", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error_code, String error_message, int page) {
                super.onError(error_code, error_message, page);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int page) {
                GlobalKt.log(TAG, "onResponse: 骑行统计==" + response);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    // The body must be a JSON array. Anything else throws, is logged below, and
                    // leaves tabList unchanged. Results are appended, not replacing what is there.
                    List<ComplaintMenuBean> dataBeans = JsonUtil.json2List(new JSONArray(response).toString(), ComplaintMenuBean.class);
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        tabList.addAll(dataBeans);
                    }
                    // Runs even when nothing was added, so an empty reply just leaves the grid
                    // empty.
                    rlvMyMenu.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                }
            }
        });
    }

    private void processPublish() {
        showProgressDialog();
        // If this check on the picture list passes, the complaint is posted straight away with no
        // images; otherwise every picture goes through upload first.
        if (Judge.n(npw.getPictureList())) {
            publish();
        } else {
            // A fresh list per submit keeps results from an earlier attempt out of this one.
            uploadOrderList = new ArrayList<>();
            // Counts finished attempts, successes and failures alike. It is compared with the
            // picture count to detect the last completion.
            AtomicInteger uploadSuccessSize = new AtomicInteger();
            for (int k = 0; k < npw.getPictureList().size(); k++) {
                // 文件大小，单位MB
                double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(npw.getPictureList().get(k), 3);
                // Rounds the size up to whole MB. For example, 0.4 MB gives 1 and is sent as is,
                // while 2.3 MB gives 3 and is compressed.
                int sizeM = (int) Math.ceil(fileOrFilesSize);
                GlobalKt.log(TAG, "[publishImg] sizeM=" + sizeM + " path=" + npw.getPictureList().get(k));
                // Compressed copies go into a "moyou" folder under the public Downloads directory,
                // each named after the current millisecond.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "moyou");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File compassFile = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                if (sizeM > 1) {
                    try {
                        // If the copy cannot be created, the picture counts as finished and is
                        // never uploaded. When it is the last one, the failure toast is shown
                        // here.
                        compassFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        GlobalKt.log(TAG, "[processPublishImg] 文件创建失败" + npw.getPictureList().get(k));
                        uploadSuccessSize.getAndIncrement();
                        if (uploadSuccessSize.get() == npw.getPictureList().size()) {
                            dismissProgressDialog();
                            showToast("图片上传失败");
                        }
                        continue;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(npw.getPictureList().get(k));
                    // The target passed is sizeM / 2 in integer math, e.g. 3 gives 1 and 5 gives
                    // 2.
                    PictureUtil.getInstance(this).sizeCompress(bitmap, compassFile, sizeM / 2);
                    GlobalKt.log(TAG, "[processPublishImg] 压缩后路径=" + compassFile.getPath());
                }

                // Uploads the compressed copy only when one was made, and passes k as the order so
                // results can be sorted back later.
                upload(sizeM > 1 ? compassFile.getPath() : npw.getPictureList().get(k), k, new UploadCallback() {
                    @Override
                    public void onFinish(FileUploadResultBean bean) {
                        // Returning here skips the counter, so a destroyed screen never reaches
                        // publish.
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            // For pictures that were not compressed, compassFile was never
                            // created, so this delete finds nothing to remove.
                            compassFile.delete();
                        } catch (Exception e) {
                            GlobalKt.log(TAG, "[processPublishImg] 删除压缩文件失败=" + e.getMessage());
                        }
                        uploadSuccessSize.getAndIncrement();
                        if (bean != null) {
                            uploadOrderList.add(bean);
                        }

                        // Fires only on the last completion. Publishing needs one bean per
                        // picture: with 3 pictures and 2 beans, the toast is shown and nothing is
                        // posted.
                        if (uploadSuccessSize.get() == npw.getPictureList().size()) {
                            if (uploadSuccessSize.get() == uploadOrderList.size()) {
                                // Callbacks arrive in completion order, so the results, each
                                // carrying its picture index as order, are passed through
                                // getOrderedUploadResultList before publish.
                                uploadOrderList = KotlinMethodKt.getOrderedUploadResultList(uploadOrderList);
                                publish();
                            } else {
                                dismissProgressDialog();
                                showToast("图片上传失败");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles the picture selector result and adds the chosen files' real paths to the picture
     * widget.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> pathList = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        // Entries without a real path are dropped, so pathList can be shorter than
                        // selectList.
                        if (!StringUtil.isEmpty(media.getRealPath())) {
                            pathList.add(media.getRealPath());
                        }
                    }
                    if (selectList != null && selectList.size() > 0) {
                        npw.addPictureList(pathList, false);
                    }
                }
                break;
        }
    }

    /**
     * Caches the reason label view of one grid cell.
     */
    class MenuHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public MenuHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Draws reasons from the shared list and keeps a single selection by toggling each bean's
     * checked flag.
     */
    class MyMenuAdapter extends RecyclerView.Adapter<MenuHolder> {
        private LayoutInflater inflater;
        private List<ComplaintMenuBean> datalist;
        private OnItemClickLister itemClickLister;
        private Activity activity;

        public MyMenuAdapter(Activity activity, List<ComplaintMenuBean> datalist, OnItemClickLister itemClickLister) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
            this.datalist = datalist;
            this.itemClickLister = itemClickLister;
        }

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MenuHolder(inflater.inflate(R.layout.item_complaint_reson, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MenuHolder menuHolder, int i) {
            ComplaintMenuBean dataBean = datalist.get(i);
            menuHolder.tvContent.setText(dataBean.getName());
            // The checked flag picks between the selected and the normal background.
            if (dataBean.isChecked()) {
                menuHolder.tvContent.setBackground(getResources().getDrawable(R.drawable.icon_complaint_item));
            } else {
                menuHolder.tvContent.setBackground(getResources().getDrawable(R.drawable.bg_complaint_reson_item));
            }

            // The listener captures the bind position i. It marks only that bean as checked,
            // clears all others, reports i to the screen, then redraws every cell.
            menuHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < datalist.size(); j++) {
                        if (j == i) {
                            datalist.get(j).setChecked(true);
                        } else {
                            datalist.get(j).setChecked(false);
                        }
                    }
                    itemClickLister.onItemClick(i);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }
    }


    /**
     * Receives the position of the reason the user tapped.
     */
    interface OnItemClickLister {
        void onItemClick(int position);
    }


    /**
     * The first of the two upload steps: it asks for bucket credentials, then hands off to
     * uploadPic. Every failure path ends in a single onFinish(null).
     */
    private void upload(String fileUrl, int order, UploadCallback callback) {
        Map<String, String> paramsLoad = new HashMap<>();
        paramsLoad.put("fileType", "1");
        Map<String, File> filesLoad = new HashMap<>();
        final File file = new File(fileUrl);
        filesLoad.put(file.getName(), file);
        JSONObject params = new JSONObject();
        try {
            params.put("bucketName", "lunz-moyou");
            params.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An error response yields a null result, which counts as a failed picture in
        // processPublish.
        Http3.httpPostString("https://storage-api.example/api/v1/buckets", params, TAG + " 取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {

            @Override
            public void onError(String error_code, String error_message, int page) {
                super.onError(error_code, error_message, page);
                GlobalKt.log("PublishArticleActivity", "获取图片buckets失败");
                callback.onFinish(null);
            }

            @Override
            public void onResponse(String response, int page) {
                // A missing body object or missing data also ends as a failed upload.
                BucketsInfoResponse bucketsInfo = new Gson().fromJson(response, BucketsInfoResponse.class);
                if (bucketsInfo != null) {
                    BucketsInfoResponse.DataBean dataBean = bucketsInfo.getData();
                    if (dataBean != null) {
                        uploadPic(dataBean, file, order, callback);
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
     * Posts the file as a multipart form to the host returned by the bucket request, with the
     * access id, generated key, policy and signature as fields. OkHttp calls back off the main
     * thread, so every result is posted to the UI thread.
     */
    private void uploadPic(BucketsInfoResponse.DataBean ossInfo, File file, int order, UploadCallback callback) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String ossPath = makeOssPicName(file);
        OkHttpClient client = new OkHttpClient.Builder().build();
        // The file is always labelled image/jpg, whatever its extension.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", ossInfo.getAccessId())
                .addFormDataPart("key", ossPath)
                .addFormDataPart("policy", ossInfo.getPolicy())
                .addFormDataPart("signature", ossInfo.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody).build();

        Request request = new Request.Builder().url(ossInfo.getHost()).post(requestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On failure it switches to the UI thread, does nothing if the screen is gone, and
                // otherwise reports null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[上传图片] onError: " + e.getMessage());
                        if (isDestroyed()) {
                            return;
                        }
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
                if (isDestroyed() && response.body() != null) {
                    return;
                }
                try {
                    FileUploadResultBean uploadSuccessInfo = new FileUploadResultBean();
                    // Only HTTP 204 counts as success; any other status reports null.
                    if (response.code() == 204) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding bounds only fills outWidth and outHeight without loading
                        // pixels, so the size is read cheaply from the uploaded file.
                        options.inJustDecodeBounds = true;
                        Bitmap previewBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (previewBitmap == null) {
                            Log.e(TAG, "通过options获取到的bitmap为空 ===");
                        }
                        int heightI = options.outHeight;
                        int widthI = options.outWidth;

                        // The public URL is the host, a separator and the key, and order lets the
                        // results be sorted later.
                        uploadSuccessInfo.setFileUrl(ossInfo.getHost() + File.separator + ossPath);
                        uploadSuccessInfo.setFileType(1);
                        uploadSuccessInfo.setHeight(heightI);
                        uploadSuccessInfo.setWidth(widthI);
                        uploadSuccessInfo.setOrder(order);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(uploadSuccessInfo);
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
                    // Any exception while building the result is reported as a failed upload.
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
     * Builds the upload key from the current time in milliseconds (formatted and parsed back at
     * millisecond precision), a random number and the file extension. For example, time 123456,
     * random 42 and "photo.jpg" give "12345642.jpg".
     */
    private String makeOssPicName(File file) {
        Date startDate = null;
        // A value from 0 to 99, appended without padding, so 5 adds just "5".
        int randomNum = (int) (Math.random() * (100));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = sdf.format(new Date());//格式化时间

        try {
            startDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The extension is the text after the last dot. With no dot, lastIndexOf is -1 and the
        // whole name is used.
        String fileName = "" + startDate.getTime() + randomNum + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
        return fileName;
    }

    /**
     * A null result means that picture's upload failed. uploadPic delivers it on the UI thread.
     */
    public interface UploadCallback {
        void onFinish(FileUploadResultBean resultBean);
    }


    private void publish() {
        JSONObject params = new JSONObject();
        JSONArray reasonIds = new JSONArray();
        // Always a one-element array holding the last tapped reason id.
        reasonIds.put(lastCheckMenu);
        try {
            JSONArray images = new JSONArray();
            for (int k = 0; k < uploadOrderList.size(); k++) {
                images.put(uploadOrderList.get(k).getFileUrl());
            }
            // The images key is sent only when at least one picture was uploaded.
            if (images.length() > 0) {
                params.put("images", images);
            }
            params.put("complaintType", TextUtils.isEmpty(postId) ? 1 : 2);
            // org.json drops a key whose value is null, so postId and relUserId are left out when
            // the extras were absent.
            params.put("postId", postId);
            params.put("reasonIds", reasonIds);
            params.put("relUserId", relUserId);
            params.put("remark", netTxt.getText());
            // Falls back to the text "null" when no id is stored.
            params.put("userId", SharePreferenceUtils.getString(mActivity, "id", "null"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On error the dialog closes and the screen stays open for another try. Any response is
        // treated as success and closes the screen.
        Http3.httpPostString("https://app-gateway.example/api/v1/complaint", params, TAG + "投诉提交", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error_code, String error_message, int page) {
                super.onError(error_code, error_message, page);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int page) {
                dismissProgressDialog();
                ToastUtils.showToasts("提交成功");
                finish();
            }
        });
    }
}
