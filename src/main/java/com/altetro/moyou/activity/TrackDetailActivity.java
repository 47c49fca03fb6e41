/*
 * Shows the summary of the ride stored in the local database and the track map image passed in
 * through the intent, and can upload that image and report the finished ride. When the intent asks
 * for saving, upLoadPic first fetches upload credentials, uploadPic posts the file to the returned
 * host as a multipart form, and on a 204 reply upDataToFinishRiding sends the ride figures plus
 * the image URL and then clears the ride tables. The ride row read in initData and the uploaded
 * image URL are kept in fields that this chain and the publish button read later.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.altetro.moyou.Dao.GreenDaoManager;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.bean.beanDao.CycleEntity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = TrackDetailActivity.class.getSimpleName();

    /**
     * First ride row loaded by initData; it stays null when the ride table is empty, and
     * upDataToFinishRiding reads its speeds, time, distance and id.
     */
    private CycleEntity mCycleEntity;
    private TextView tvNickName, tvdistance, tvPiSpeed, tvDuration, ivPubRiding2circle, tvCicleDateTime;
    private View mViewSavePicRiding2circle;
    private ImageView ivShare, ivBack;
    private ImageView ivHeadView;
    /**
     * URL of the uploaded map image, set only after the upload returns 204; until then it is null,
     * and the publish button passes that null on.
     */
    private String fileUrl;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_trackdetail, false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initData, which writes the ride figures and profile data
        // straight into them.
        findviews();
        initData();

        ImageView ivMapPic = findViewById(R.id.ivMapPic);

        Intent intent = getIntent();
        // With no extra the flag defaults to false, so the image is only shown and nothing is
        // uploaded or reported.
        boolean isSaveMap = intent.getBooleanExtra("isSaveMap", false);
        String mapPic = intent.getStringExtra("mapPic");

        if (isSaveMap) {
            // The dialog stays up across the whole upload chain, and each end of that chain that
            // is reached dismisses it.
            showProgressDialog();
            upLoadPic(mapPic);
        }

        // The map is shown whether or not the upload runs; a missing file gives a null bitmap,
        // which leaves the image view empty.
        Bitmap bitmap = getLoacalBitmap(mapPic);

        ivMapPic.setImageBitmap(bitmap);
    }

    private void upLoadPic(String picPath) {
        Map<String, String> mapQuest = new HashMap<String, String>();
        mapQuest.put("fileType", "1");
        Map<String, File> maps = new HashMap<>();

        File file = new File(picPath);

        maps.put(file.getName(), file);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bucketName", "lunz-moyou");
            jsonObject.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String buckets = "https://oss-api.example/api/v1/buckets";
        // This POST only asks for the target host and signed credentials; the file itself is sent
        // later by uploadPic.
        Http3.httpPostString(buckets, jsonObject, TAG + " 取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {
            @Override
            public void onError(String method, String ret, int type) {
                super.onError(method, ret, type);

                GlobalKt.log("PublishArticleActivity", "获取图片buckets失败");
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String ret, int type) {
                BucketsInfoResponse bucketsInfoResponse = new Gson().fromJson(ret, BucketsInfoResponse.class);
                // When the reply cannot be parsed into a bean or carries no data, the chain stops
                // here and this callback does not dismiss the dialog.
                if (bucketsInfoResponse != null) {
                    BucketsInfoResponse.DataBean data = bucketsInfoResponse.getData();

                    if (data != null) {
                        uploadPic(data, file);
                    }
                }
            }
        });
    }

    private void uploadPic(BucketsInfoResponse.DataBean data, File file) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        // Object key under which the host stores the file; on success it is also appended to the
        // host to form fileUrl.
        String picKay = makeOssPicName(file);

        OkHttpClient client = new OkHttpClient.Builder().build();

        MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("image/jpg");

        // The whole file becomes the body of the last form part, declared as a JPEG whatever the
        // file's real extension.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);

        // Access id, policy and signature are copied unchanged from the bucket reply, the callback
        // field is sent empty, and the file part comes last.
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", data.getAccessId())
                .addFormDataPart("key",picKay)//目录和图片名称key
                .addFormDataPart("policy", data.getPolicy())
                .addFormDataPart("signature", data.getSignature())
                .addFormDataPart("callback","")
                .addFormDataPart("file", file.getName(), requestBody)
                .build();

        Request request = new Request.Builder()
                .url(data.getHost())//host
                .post(multipartBody)
                .build();

        // enqueue runs the request off the main thread and calls back on a background thread,
        // which is why the dialog is dismissed through runOnUiThread below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // If the screen is already gone, the failure is ignored and the dialog is left as
                // it is.
                if (isDestroyed()) return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[上传图片] onResponse: " + response);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });

                if (isDestroyed() && response.body() != null) return;

                // Only 204 counts as success; any other status ends the chain after the dialog was
                // already dismissed above, and fileUrl stays null.
                if (response.code() == 204) {   //  成功的code
                    // Example: host H and key K give H/K, with File.separator supplying the slash.
                    fileUrl = data.getHost() + File.separator + picKay;
                    // The ride is reported only once the image URL exists, so the server receives
                    // it in trailPicture.
                    upDataToFinishRiding(fileUrl);
                }
            }
        });
    }

    private String makeOssPicName(File file) {
        // A value from 0 to 99, appended without padding, so two names made in the same
        // millisecond usually differ.
        int random = (int) (Math.random() * 100);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

        String timeStr = sdf.format(new Date());

        Date date = null;

        try {
            // Formatting and parsing back with the same pattern, milliseconds included, yields the
            // current time as a Date again.
            date = sdf.parse(timeStr);

        } catch (ParseException e) {
            e.printStackTrace();

        }

        // Name is the epoch milliseconds followed by the random number and the original extension;
        // e.g. time 1000, random 7 and map.png give 10007.png. A name with no dot has lastIndexOf
        // -1, so the whole name is used as the extension.
        return "" + date.getTime() +  random + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
    }

    private void upDataToFinishRiding(String fileUrl) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Speeds and distance are sent as text with exactly two decimals, e.g. 3.1 becomes
            // 3.10 and 7 becomes 7.00.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            jsonObject.put("avgSpeed", "" + decimalFormat.format(mCycleEntity.getAvSpeed()));
            jsonObject.put("drivingTime", "" + mCycleEntity.getTotalTime());
            jsonObject.put("id", "" + mCycleEntity.getCycleId());
            jsonObject.put("maxSpeed", "" + decimalFormat.format(mCycleEntity.getMaxSpeed()));
            jsonObject.put("mile", decimalFormat.format(mCycleEntity.getTotalDistance()));
            jsonObject.put("trailPicture", fileUrl);

            // Reached only from the 204 branch, so the ride is reported only after a successful
            // image upload.
            Http3.httpPostString("https://app-gw.example/api/v1/trail/finish-trail", jsonObject, TAG + "App骑行结束",
                    getActivity(), new HttpCallback() {

                        @Override
                        public void onError(String method, String ret, int type) {
                            super.onError(method, ret, type);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(String ret, int type) {
                            //用完要清空数据库
                            GreenDaoManager.getInstance().getSession().getCycleEntityDao().deleteAll();
                            // Both ride tables are emptied once the server accepts the ride, so a
                            // later open of this screen finds no ride row and leaves the figures
                            // at their layout text.
                            GreenDaoManager.getInstance().getSession().getLocEntityDao().deleteAll();
                            // The callback can arrive after the screen is closed, so the view is
                            // only touched while the activity is alive.
                            if (!isFinishing() && !TrackDetailActivity.this.isDestroyed()) {
                                mViewSavePicRiding2circle.setVisibility(View.GONE);
                            }

                            dismissProgressDialog();
                        }
                    });
        } catch (Exception e) {
            // Any exception here, including one from a null ride row, is only logged and ends the
            // chain with the dialog dismissed.
            e.printStackTrace();
            dismissProgressDialog();
        }
    }


    private void initData() {
        GreenDaoManager mManager = GreenDaoManager.getInstance();
        // limit(1) takes the first row the query returns, with no ordering, so at most one ride is
        // shown.
        List<CycleEntity> cycleEntityDaoList = mManager.getSession().getCycleEntityDao().queryBuilder().limit(1).build().list();

        Log.d(TAG, "距离size=" + cycleEntityDaoList.size());
        // With no rows the ride fields keep their layout text, but the profile part below still
        // runs.
        if (cycleEntityDaoList != null && cycleEntityDaoList.size() > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            mCycleEntity = cycleEntityDaoList.get(0);

            Log.d(TAG, "距离=" + mCycleEntity.getTotalTime() + "=" + mCycleEntity.getTotalDistance());
            double d = mCycleEntity.getTotalDistance();
            String s = decimalFormat.format(d);

            tvdistance.setText(s);
            tvPiSpeed.setText(decimalFormat.format(mCycleEntity.getAvSpeed()));
            tvDuration.setText(formatTime(mCycleEntity.getTotalTime()));
            // The first location time is read as epoch milliseconds and printed through
            // formatDateTime.
            tvCicleDateTime.setText(formatDateTime(mCycleEntity.getFistLocTime()));
        }
        // Nickname and avatar come from shared preferences, not from the ride row.
        String nickname = SharePreferenceUtils.getString(this, "nickname");
        tvNickName.setText(nickname);

        String photoFile = SharePreferenceUtils.getString(this, "photoFile");

        // The default logo serves as both placeholder and error image, so an empty or failed photo
        // path still shows an avatar.
        GlideUtils.showImageCircle(mContext, ivHeadView, photoFile, R.mipmap.user_default_logo, R.mipmap.user_default_logo);
    }

    private CharSequence formatDateTime(long fistLocTime) {
        // Formats epoch milliseconds as year/month/day and hours:minutes:seconds on a 24-hour
        // clock in the device's default time zone.
        Date date = new Date(fistLocTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        String timeStr = sdf.format(date);

        return timeStr;
    }

    private void findviews() {
        tvdistance = findViewById(R.id.tv_distance);
        tvNickName = findViewById(R.id.tv_nickname);
        tvPiSpeed = findViewById(R.id.tv_pispeed);
        tvCicleDateTime = findViewById(R.id.tv_date_time);
        tvDuration = findViewById(R.id.tv_duration);
        ivHeadView = findViewById(R.id.iv_head);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        mViewSavePicRiding2circle = findViewById(R.id.view_save_pic_riding2circle);
        //  我要发布
        ivPubRiding2circle = findViewById(R.id.iv_pub_riding2circle);

        // These taps all go to onClick, which switches on the view id.
        ivPubRiding2circle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * Takes a file path and decodes it; returns null when the file does not exist, and
     * decodeStream itself returns null for data that is not an image.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats totalTime as seconds and splits it into hours, minutes and seconds; e.g. 3725 gives
     * 1, 2 and 5, printed as 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
     */
    private String formatTime(long totalTime) {

        DecimalFormat decimalFormat = new DecimalFormat("00"); //不足2位会以0补足

        String hour = decimalFormat.format(totalTime / 3600);

        String min = decimalFormat.format((totalTime % 3600) / 60);

        String se = decimalFormat.format(totalTime % 60);

        return hour + ":" + min + ":" + se;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_pub_riding2circle:
                //发布到圈子
                Bundle bundle = new Bundle();
                // fileUrl is null here until an upload in this screen has returned 204.
                bundle.putString("trailPicture", fileUrl);
                startActivity(PublishPictureActivity.class, bundle);
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
