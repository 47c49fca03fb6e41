/*
 * Lets the user submit a locally recorded road for review, with a cover photo, name, difficulty,
 * risk, duration and description. initData loads the road, its ordered points and its marker
 * points from the local database using the "localRoadId" extra. The radio listeners write the form
 * choices straight into that loaded road object, so they rely on that load having happened. A
 * cover photo comes from a dialog that launches the Chico picker; its result returns through
 * onActivityResult to addPic. Uploading is a two-step chain: uploadRoad validates the form and
 * uploads the picture, then submitRoad builds the route request from the returned URL and posts
 * it.
 */
package com.elberex.tianshu.library.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.elberex.tianshu.library.Chico.Chico;
import com.elberex.tianshu.library.Chico.util.MimeType;
import com.elberex.tianshu.library.Chico.util.SelectMode;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.req.SubmitRoadBeanReq;
import com.elberex.tianshu.library.bean.res.HttpFilePathReponse;
import com.elberex.tianshu.library.bean.res.RankBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.presenter.EmptyPresenter;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.FileUtils;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.PermissionUtil;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RankView;
import com.elberex.tianshu.library.widget.ChoosePhotoOrTakeDialog;
import com.elberex.tianshu.library.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Form screen for one local road; the view fields are bound in initView and stay null until it
 * runs.
 */
public class SubmitActivity extends BaseActivity implements RankView {

    LinearLayout rlContent;
    ImageView btBack;
    TextView btUpload;
    LinearLayout llSelectPhoto;
    ImageView ivSelectPhoto;
    RelativeLayout btSelectPhoto;
    TextView tvStartLocation;
    EditText etRoadName;
    RadioButton rbDifficulty0;
    RadioButton rbDifficulty1;
    RadioButton rbDifficulty2;
    RadioButton rbDifficulty3;
    RadioButton rbDifficulty4;
    RadioButton rbRisk0;
    RadioButton rbRisk1;
    RadioButton rbRisk2;
    RadioButton rbRisk3;
    RadioButton rbTimeHour;
    RadioButton rbTimeDay;
    EditText etRoadTime;
    EditText etRoadDesc;
    TextView tvTimeType;
    RadioGroup rgDifficulty;
    RadioGroup rgRisk;
    RelativeLayout titleBar;
    /**
     * Paths from the most recent pick. addPic replaces the whole list each time, and only the
     * first entry is shown and uploaded.
     */
    private List<String> pics = new ArrayList<>();
    private ChoosePhotoOrTakeDialog selectPhotoDialog;
    private EmptyPresenter presenter;
    /**
     * Loaded road record, also used as scratch storage for the form's difficulty, risk and
     * duration unit, which submitRoad reads back. initData null-checks it before writing the
     * defaults.
     */
    private MT_local_road mtLocalRoad;
    /**
     * Route points in track order; submitRoad numbers them by their index in this list.
     */
    private List<MT_local_point> mtLocalPoints;
    /**
     * Marker points; only their count is sent, as the check-in point number.
     */
    private List<MT_local_point> mtMarkerLocalPoints;

    @Override
    public int getLayoutResId() {
        return R.layout.submit_activity;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlContent = findViewById(R.id.rl_content);
        btBack = findViewById(R.id.bt_back);
        btUpload = findViewById(R.id.bt_upload);
        llSelectPhoto = findViewById(R.id.ll_select_photo);
        ivSelectPhoto = findViewById(R.id.iv_select_photo);
        btSelectPhoto = findViewById(R.id.bt_select_photo);
        tvStartLocation = findViewById(R.id.tv_start_location);
        etRoadName = findViewById(R.id.et_road_name);
        rbDifficulty0 = findViewById(R.id.rb_difficulty_0);
        rbDifficulty1 = findViewById(R.id.rb_difficulty_1);
        rbDifficulty2 = findViewById(R.id.rb_difficulty_2);
        rbDifficulty3 = findViewById(R.id.rb_difficulty_3);
        rbDifficulty4 = findViewById(R.id.rb_difficulty_4);
        rbRisk0 = findViewById(R.id.rb_risk_0);
        rbRisk1 = findViewById(R.id.rb_risk_1);
        rbRisk2 = findViewById(R.id.rb_risk_2);
        rbRisk3 = findViewById(R.id.rb_risk_3);
        rbTimeHour = findViewById(R.id.rb_time_hour);
        rbTimeDay = findViewById(R.id.rb_time_day);
        etRoadTime = findViewById(R.id.et_road_time);
        etRoadDesc = findViewById(R.id.et_road_desc);
        tvTimeType = findViewById(R.id.tv_time_type);
        rgDifficulty = findViewById(R.id.rg_difficulty);
        rgRisk = findViewById(R.id.rg_risk);

        // Created only once, so a repeated initView keeps the existing presenter.
        if (presenter == null) {
            presenter = new EmptyPresenter(this, SubmitActivity.this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitActivity.this.finish();
            }
        });

        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadRoad();
            }
        });

        btSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result opens the dialog at once. Otherwise request code 123 routes the
                // user's answer to onRequestPermissionsResult, which opens the dialog only if
                // access was granted.
                if (PermissionUtil.checkPermissions(SubmitActivity.this, permissionArray, 123)){
                    showPhotoDialog();
                }
            }
        });

        rgDifficulty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the five buttons to levels 1 to 5 by position. For example, rb_difficulty_2
                // stores 3. An id matching none of the buttons leaves the previous value.
                if(checkedId == R.id.rb_difficulty_0){
                    mtLocalRoad.difficulty = 1;
                }else if(checkedId == R.id.rb_difficulty_1){
                    mtLocalRoad.difficulty = 2;

                }else if(checkedId == R.id.rb_difficulty_2){
                    mtLocalRoad.difficulty = 3;

                }else if(checkedId == R.id.rb_difficulty_3){
                    mtLocalRoad.difficulty = 4;

                }else if(checkedId == R.id.rb_difficulty_4){
                    mtLocalRoad.difficulty = 5;
                }
            }
        });

        rgRisk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for risk, with four buttons giving levels 1 to 4. For example,
                // rb_risk_3 stores 4.
                if(checkedId == R.id.rb_risk_0){
                    mtLocalRoad.risk = 1;
                }else if(checkedId == R.id.rb_risk_1){
                    mtLocalRoad.risk = 2;

                }else if(checkedId == R.id.rb_risk_2){
                    mtLocalRoad.risk = 3;

                }else if(checkedId == R.id.rb_risk_3){
                    mtLocalRoad.risk = 4;
                }
            }
        });

        // Unit 2 means days. Only the checked event acts; the unchecked event is ignored because
        // the other button's checked event sets the new unit and label.
        rbTimeDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tvTimeType.setText("天");
                    mtLocalRoad.durationUnit = 2;
                }
            }
        });

        // Unit 1 means hours, matching the default set in initData.
        rbTimeHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tvTimeType.setText("小时");;
                    mtLocalRoad.durationUnit = 1;
                }
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra yields -1. The same id is read three times, so road, points and markers
        // always refer to one road.
        mtLocalRoad = TSDBTools.getLocalRoad(getIntent().getLongExtra("localRoadId", -1));
        mtLocalPoints = TSDBTools.getPointByLocalRoadId(getIntent().getLongExtra("localRoadId", -1));
        mtMarkerLocalPoints = TSDBTools.getMarkerPointByLocalRoadId(getIntent().getLongExtra("localRoadId", -1));
        // The start location shows the address of the first recorded point; with no points the
        // field keeps its layout text.
        if(mtLocalPoints != null && mtLocalPoints.size() > 0) {
            tvStartLocation.setText(mtLocalPoints.get(0).adress);
        }
        if(mtLocalRoad != null) {
            etRoadName.setText(mtLocalRoad.name);
            // Every default is 1, the value each listener assigns to its first button, and it
            // overwrites whatever the stored road held. The submitted values stay 1 unless the
            // user changes a choice.
            mtLocalRoad.durationUnit = 1; //默认小时
            mtLocalRoad.difficulty = 1; //默认最低难度
            mtLocalRoad.risk = 1;//默认最低风险
        }
    }

    @Override
    public void updateRankData(RankBean bean) {

    }

    @Override
    public void noDataViewShow() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference once the screen is destroyed.
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress() {
        // Posts to the UI thread so that network callbacks on any thread can call this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the current cover stays as it is.
        if (data == null) {
            return;
        }

        // 100 is the gallery pick and 67 the camera pick, as launched in showPhotoDialog. Both
        // deliver paths in the "output" string list, and an empty list is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            final ArrayList<String> returnValue = data.getStringArrayListExtra("output");
            if (returnValue == null || returnValue.isEmpty()) {
                return;
            }
            addPic(returnValue);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 67) {
            final ArrayList<String> returnValue = data.getStringArrayListExtra("output");
            if (returnValue != null && !returnValue.isEmpty()) {
                addPic(returnValue);
            }
        }
    }


    /**
     * Swaps the placeholder layout for the image view and shows the first path. Glide is given the
     * application context rather than the activity.
     */
    private void addPic(final ArrayList<String> returnValue) {
        pics.clear();
        pics.addAll(returnValue);
        ivSelectPhoto.setVisibility(View.VISIBLE);
        llSelectPhoto.setVisibility(View.GONE);
         Glide.with(getApplication())
                 .asBitmap()
                 .load(returnValue.get(0))
                 .into(ivSelectPhoto);
    }

    private void showPhotoDialog() {
        // Built once and reused on later taps, with the same callback.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new ChoosePhotoOrTakeDialog(SubmitActivity.this);
            selectPhotoDialog.setCallback(new ChoosePhotoOrTakeDialog.SelectPhotoDialogCallback() {
                @Override
                public void picture() {
                    // Gallery: one image, cropped, returned with request code 100.
                    Chico.with(SubmitActivity.this)
                            .mimeType(MimeType.IMAGE)
                            .selectMode(SelectMode.MODE_SINGLE)
                            .crop(true)
                            .result(100)
                            .launch();
                }

                @Override
                public void takePhoto() {
                    // Camera: one cropped photo, returned with request code 67 so onActivityResult
                    // can tell the two sources apart.
                    Chico.with(SubmitActivity.this)
                            .mimeType(MimeType.IMAGE)
                            .selectMode(SelectMode.MODE_SINGLE)
                            .camera(true)
                            .crop(true)
                            .result(67)
                            .launch();
                }
            });
        }
        selectPhotoDialog.show();
    }

    /**
     * Checks cover, name and time in that order and stops at the first missing one with a toast.
     * The time is only checked for emptiness here; submitRoad parses it.
     */
    private void uploadRoad() {
        if(pics.isEmpty()){
            ToastUtil.getInstance(this).show("请上传封面图");
            return;
        }
        if(etRoadName.getText().toString().isEmpty()){
            ToastUtil.getInstance(this).show("请填写路线名称");
            return;
        }
        if(etRoadTime.getText().toString().isEmpty()){
            ToastUtil.getInstance(this).show("请填写骑行时间");
            return;
        }
        // Progress stays up across both network calls. Every failure branch in this method and in
        // submitRoad hides it, and so does the final success.
        showProgress();

        // Uploads only the first picked file, passing "road" as the upload's first argument.
        HttpUtils.uploadPic("road", FileUtils.getFileByPath(pics.get(0)), new BaseCallback(this) {
            @Override
            public void onSuccess(String result) {
                // The response is parsed on the UI thread. A missing data object counts as failure
                // and shows a resubmit dialog instead of continuing.
                SubmitActivity.this.runOnUiThread(() -> {
                    HttpFilePathReponse bean = GsonUtils.getBean(result, HttpFilePathReponse.class);
                    if (bean.data != null) {
                        String iconUrl = bean.data.url;
                        // Continues the chain with the uploaded URL, which becomes the request's
                        // single cover picture.
                        submitRoad(iconUrl);
                    } else {
                        hideProgress();
                        LogUtils.e("投稿路线失败，请重新投稿！1");
                        showConfimDialog("温馨提示", "投稿路线失败，请重新投稿！", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                            @Override
                            public void confim() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                SubmitActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("投稿路线失败，请重新投稿！2");
                        showConfimDialog("温馨提示", "投稿路线失败，请重新投稿！", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                            @Override
                            public void confim() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
                // Called outside the runnable; hideProgress posts itself to the UI thread, so this
                // is allowed.
                hideProgress();
            }
        });


    }

    /**
     * Builds the route request from the loaded road, the form fields and every point, then posts
     * it as JSON.
     */
    private void submitRoad(String icon) {
        SubmitRoadBeanReq submitRoadBeanReq = new SubmitRoadBeanReq();
        // Counts marker points only; their coordinates are not sent.
        submitRoadBeanReq.setCheckinPointNum(mtMarkerLocalPoints.size());
        submitRoadBeanReq.setCreateTime(mtLocalRoad.createTime);
        submitRoadBeanReq.setDistance(mtLocalRoad.distance);
        submitRoadBeanReq.setDirName("");
        // Runs after the first setters because it only guards the point access below. A road with
        // no points aborts with the generic failure toast, after the cover has already been
        // uploaded.
        if (mtLocalPoints == null || mtLocalPoints.isEmpty()) {
            hideProgress();
            ToastUtil.getInstance(this).show("投稿路线失败，请重新投稿！");
            return;
        }
        // Start coordinates come from the first point, put through the same GPSUtils.gcj_To_Gps84
        // call that each track point gets below, so start and track agree.
        GPS gps = GPSUtils.gcj_To_Gps84(mtLocalPoints.get(0).latitude, mtLocalPoints.get(0).longitude);

        submitRoadBeanReq.setLatitude(gps.getLat());
        submitRoadBeanReq.setLongitude(gps.getLon());
        submitRoadBeanReq.setName(etRoadName.getText().toString());
        // The navigation distance is the same recorded distance sent above.
        submitRoadBeanReq.setNavDistance(mtLocalRoad.distance);
        // Reads the nickname from the shared user info held by TianshuManager.
        submitRoadBeanReq.setNickName(TianshuManager.tsUserInfo.getNickName());
        submitRoadBeanReq.setRisk(mtLocalRoad.risk);
        submitRoadBeanReq.setDifficulty(mtLocalRoad.difficulty);
        // Only emptiness is checked beforehand. Text that is not a decimal number stops the
        // submission with the same toast as an empty field.
        try {
            // Accepts any decimal text, for example "2.5" becomes 2.5, interpreted with the unit
            // set just after.
            submitRoadBeanReq.setDuration(Double.valueOf(etRoadTime.getText().toString()));
        } catch (NumberFormatException e) {
            hideProgress();
            ToastUtil.getInstance(this).show("请填写骑行时间");
            return;
        }
        submitRoadBeanReq.setDurationUnit(mtLocalRoad.durationUnit);
        submitRoadBeanReq.setSummary(etRoadDesc.getText().toString());
        submitRoadBeanReq.setContent("");
        //封面
        List<String> picList = new ArrayList<>();
        picList.add(icon);
        // The picture field is a JSON-encoded list as a string, holding the single cover URL.
        submitRoadBeanReq.setPic(GsonUtils.getJson(picList).toString());
        List<SubmitRoadBeanReq.Points> points = new ArrayList<>();
        // Each point keeps its list index as its number, so a route of three points is sent as 0,
        // 1 and 2. The point's name fills both name and showName, and sectionDistance becomes the
        // mile value.
        for(int i = 0; i <mtLocalPoints.size(); i++){
            MT_local_point mtLocalPoint = mtLocalPoints.get(i);
            SubmitRoadBeanReq.Points pointsReq = new SubmitRoadBeanReq.Points();
            pointsReq.setAltitude(mtLocalPoint.altitude);
            pointsReq.setAzimuth(mtLocalPoint.azimuth);
            pointsReq.setCreateTime(mtLocalPoint.createTime);
            pointsReq.setDanger(mtLocalPoint.danger);
            GPS gpsTemp = GPSUtils.gcj_To_Gps84(mtLocalPoint.latitude, mtLocalPoint.longitude);
            pointsReq.setLatitude(gpsTemp.getLat());
            pointsReq.setLongitude(gpsTemp.getLon());
            pointsReq.setMile(mtLocalPoint.sectionDistance);
            pointsReq.setName(mtLocalPoint.name);
            pointsReq.setNumber(i);
            pointsReq.setRallyMile(mtLocalPoint.rallyMile);
            pointsReq.setShowName(mtLocalPoint.name);
            pointsReq.setLimitSpeed(mtLocalPoint.limitSpeed);
            pointsReq.setType(mtLocalPoint.type);
            points.add(pointsReq);
        }
        submitRoadBeanReq.setPoints(points);
        // Posts the request serialized as JSON; both outcomes are handled on the UI thread.
        HttpUtils.submitRoad(GsonUtils.getJson(submitRoadBeanReq), new BaseCallback(this) {

            @Override
            public void onSuccess(String result) {
                SubmitActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides progress before the dialog. Confirming closes this screen;
                        // cancelling keeps it open.
                        hideProgress();
                        LogUtils.e("投稿路线失败，请重新投稿！3");
                            showConfimDialog("温馨提示", "投稿成功,请等待审核！", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                                @Override
                                public void confim() {
                                    finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        //刷新
                        RoadActivity.submitDataFresh();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                SubmitActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        LogUtils.e("投稿路线失败，请重新投稿！4");
                        // Shows the server's failure message as is, so the form stays filled for
                        // another try.
                        showConfimDialog("温馨提示", message, "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                            @Override
                            public void confim() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers the request started with code 123 from the photo button, and only on
        // Android 6 or later.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 13 on, READ_EXTERNAL_STORAGE is never granted, so it is checked only below.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // Leads to system settings instead of asking again.
                showDialogTipUserGoToAppSettting(this,
                        "相机或存储权限不可用",
                        "请在-应用设置-权限-中，允许应用使用相机和存储权限来选择封面图");
            } else {
                // Camera and, where needed, storage are granted, so the dialog opens as if the
                // permission check had passed at first.
                showPhotoDialog();

            }
        }
    }

    /**
     * Static, so it keeps the most recently shown settings prompt after the activity that showed
     * it is gone.
     */
    static AlertDialog dialog;
    /**
     * Requested together by the photo button; onRequestPermissionsResult decides using only camera
     * and read storage.
     */
    static String[] permissionArray = {Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Cannot be dismissed by tapping outside, so the user must choose. The positive button opens
     * settings; the negative one just closes the prompt.
     */
    public static void showDialogTipUserGoToAppSettting(Activity context, String title, String message) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("立即开启", (dialog, which) -> goToAppSetting(context))
                .setNegativeButton("暂不开启", (dialog, which) -> {
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Opens this app's details page in system settings. Its request code 123 matches neither 100
     * nor 67, so onActivityResult takes no action on return, and the user taps the photo button
     * again to retry.
     */
    private static void goToAppSetting(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivityForResult(intent, 123);
    }

}
