/*
 * Shows and edits the signed-in user's profile: nickname, avatar, region, introduction, gender and
 * birthday. setContentView loads stored values from SharePreferenceUtils into fields and views,
 * then click handlers open the gender popup, the avatar source popup, the city picker and the date
 * picker. A new avatar goes through onActivityResult, then processImg (compresses when the rounded
 * size is over 2), then upload (fetches a signed upload policy), then uploadPic (a multipart POST
 * to the returned host), which sets SingleImgUrl and isChangePhoto. relSave sends a JSON PUT of
 * the edited fields, and OkHttpCallback writes them back to preferences and closes the page when
 * the reply's "ret" is "0".
 */
package com.altetro.moyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.FileSizeUtil;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.GlideEngine;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.OSSUtils;
import com.altetro.moyou.utils.PictureUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.view.DataPickerPopupWindow;
import com.altetro.moyou.widget.InfoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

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

/**
 * 个人信息界面
 */
public class PersonalActivity extends BaseActivity {

    /**
     * Used as the log tag and as the prefix of the request descriptions passed to Http3.
     */
    private final String TAG = "PersonalActivity";

    @BindView(R.id.imageHeade)
    ImageView imageHeade;
    @BindView(R.id.imageRightHead)
    ImageView imageRightHead;
    @BindView(R.id.edPersonNicheng)
    EditText edPersonNicheng;
    @BindView(R.id.tvPersonAddress)
    TextView tvPersonAddress;
    @BindView(R.id.edPersonjianjie)
    EditText edPersonjianjie;
    @BindView(R.id.tvPersonsex)
    TextView tvPersonsex;
    @BindView(R.id.tvPersonbirthday)
    TextView tvPersonBirthday;

    /**
     * Avatar address. It is loaded from the "photoFile" preference, replaced with host plus upload
     * key after an upload answered with 204, and sent as photoFile by relSave.
     */
    private String SingleImgUrl;
    private ArrayList<String> mListSex;
    private ArrayList<String> mListHead;

    /**
     * Filled by initView. nickname and introduce keep the stored values so getLeftBack can compare
     * the views against them. provinceName and city are replaced by the city picker result and
     * sent on save.
     */
    private String sUserId, username, password, linkmanName, nickname, provinceName, city, address,
            introduce, strParams, token, sid, name;
    /**
     * Stored gender. After initView it is the stored value, or 3 if that value was zero or
     * negative. checkedSexId starts equal to it and only the gender popup changes checkedSexId, so
     * a difference between the two means the gender was edited.
     */
    private int sexId;
    private OSSUtils instance;

    private ArrayList<String> mSelectPath;
    /**
     * Request code for CityPickerActivity. Its result is accepted only together with resultCode 2.
     */
    private static final int REQUEST_City = 2;
    /**
     * Set to province plus city when a province was stored, and logged by relSave.
     */
    private String citys;
    private Integer checkedSexId;
    private String birthday;

    /**
     * Created while the activity is constructed on the main thread. uploadPic uses it to run the
     * avatar refresh back on that thread from OkHttp's background callback.
     */
    protected Handler mHandle = new Handler();
    private TimePickerView pvTime;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_person, false, -1);
        // The stored user id. upload uses it as a file name prefix.
        sid = SharePreferenceUtils.getString(mContext, "id");
        GlobalKt.log(TAG, "img_url---->" + sid);

        // 初始化界面
        initView();

        // These labels are shown in the gender popup and are also matched by their text in
        // showChooseDialog to get 1, 2 or 3. Renaming a label needs the matching case changed too.
        mListSex = new ArrayList<>();
        mListSex.add("男");
        mListSex.add("女");
        mListSex.add("保密");

        //性别选择弹框
        showChooseDialog(mListSex);

        //头像选择项
        takeHead();
    }

    /**
     * Labels for the avatar source popup. showHeadDialog matches them by text: the first opens the
     * camera and the second opens the gallery.
     */
    private void takeHead() {
        mListHead = new ArrayList<>();
        mListHead.add("拍照");
        mListHead.add("相册");
    }

    /**
     * Reads every profile value from preferences, turns placeholder text into empty strings, fills
     * the views, builds the date picker and installs the nickname input filters. Because nickname,
     * introduce and citysOld are captured here, they act as the baseline that getLeftBack checks
     * before leaving.
     */
    private void initView() {
        username = SharePreferenceUtils.getString(mContext, "username");
        password = SharePreferenceUtils.getString(mContext, "password");
        linkmanName = SharePreferenceUtils.getString(mContext, "linkmanName", "123456");
        sexId = SharePreferenceUtils.getInt(mContext, "gender", -1);

        introduce = SharePreferenceUtils.getString(mContext, "introduce", "");
        nickname = SharePreferenceUtils.getString(mContext, "nickname", "");
        provinceName = SharePreferenceUtils.getString(mContext, "proName", "");
        city = SharePreferenceUtils.getString(mContext, "cityName", "");
        //头像地址
        SingleImgUrl = SharePreferenceUtils.getString(mContext, "photoFile", "");
        address = SharePreferenceUtils.getString(mContext, "address", "");
        sUserId = SharePreferenceUtils.getString(mContext, "id", "");
        token = SharePreferenceUtils.getString(mContext, "token");
        birthday = SharePreferenceUtils.getString(mContext, "birthday", "");

        // A null value makes the first test true, so it becomes empty. An empty string fails the
        // null test and stays empty. Only the literal text "null" is also cleared. The result is
        // sent unchanged as linkmanName by relSave.
        if ((TextUtils.isEmpty(linkmanName) && linkmanName == null) || linkmanName.equals("null")) {
            linkmanName = "";
        }

        // TextUtils.isEmpty is checked first, so a null is replaced before equals is reached. The
        // literal string "null" is also treated as empty.
        if (TextUtils.isEmpty(nickname) || nickname == null || nickname.equals("null")) {
            nickname = "";
        }
        if (TextUtils.isEmpty(provinceName) || provinceName == null || provinceName.equals("null")) {
            provinceName = "";
        }
        if (TextUtils.isEmpty(city) || city == null || city.equals("null")) {
            city = "";
        }
        if (TextUtils.isEmpty(address) || address == null || address.equals("null")) {
            address = "";
        }
        if (TextUtils.isEmpty(introduce) || introduce == null || introduce.equals("null")) {
            introduce = "";
        }
        if (Judge.n(birthday)) {
            birthday = "";
        }

        // Gender codes: 1 male, 2 female, 3 private. Example: a missing preference gives the
        // default -1, so checkedSexId and sexId both become 3 and the label shows the private
        // option. getLeftBack then sees no gender change.
        if (sexId <= 0) {
            checkedSexId = 3;
            tvPersonsex.setText("保密");
            sexId = 3;//设置默认性别
        } else {
            checkedSexId = sexId;
            if (checkedSexId == 1) {
                tvPersonsex.setText("男");
            }
            if (checkedSexId == 2) {
                tvPersonsex.setText("女");
            }
            if (checkedSexId == 3) {
                tvPersonsex.setText("保密");
            }
        }

        // Loads a 71dp-square thumbnail, converted to pixels, of the stored avatar address as a
        // circle. The default logo is used both as placeholder and on failure.
        GlideUtils.showImageCircle(this, imageHeade, ImageLoadingUtil.GetThumbnailByOss(SingleImgUrl, DrawLocalLongPictureUtil.dp2px(this, 71.0F), DrawLocalLongPictureUtil.dp2px(this, 71.0F)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        if (!StringUtil.isEmpty(nickname) && !nickname.equals("null")) {
            edPersonNicheng.setText(nickname);

        }
        // The region label and citysOld are set only when a province is stored. Otherwise citysOld
        // keeps its initial empty value, which getLeftBack compares against the label text.
        if (!StringUtil.isEmpty(provinceName) && !provinceName.equals("null")) {
            citys = provinceName + city;
            citysOld = provinceName + city;
            tvPersonAddress.setText(String.format("%s", citysOld));
        }
        if (!StringUtil.isEmpty(introduce) && !introduce.equals("null")) {
            edPersonjianjie.setText(introduce);
        }
        if (Judge.p(birthday)) {
            tvPersonBirthday.setText(birthday);
        }

        //初始化照片保存路径
        PictureUtil.getInstance(this).createPicDir();

        //时间选择器
        initTimePicker();

        instance = OSSUtils.getInstance();

        // Each time the nickname field gains focus, the special-character input filter from
        // StringUtil is reapplied.
        edPersonNicheng.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                // HasFocus
                if (hasfocus == true) {
                    StringUtil.setEditTextInhibitInputSpeChat(edPersonNicheng);
                }
            }
        });

        edPersonNicheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                GlobalKt.log(TAG, "------sss-->" + start + "  count:" + count + " before:" + before + "  s:" + s);
                // At 20 characters or fewer the special-character filter is reapplied. Above 20,
                // setFilters replaces the whole filter array with a single 20-character
                // LengthFilter. From then on, that length limit is the filter in force.
                int length = edPersonNicheng.getText().toString().length();
                if (length <= 20) {
                    StringUtil.setEditTextInhibitInputSpeChat(edPersonNicheng);
                } else {
                    //输入最多20字
                    InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                    edPersonNicheng.setFilters(filters);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Returns true for every key code, so the event is reported as handled. The back key is routed
     * through getLeftBack so unsaved edits trigger the confirmation dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getLeftBack();
        }
        return true;
    }

    @OnClick({R.id.relPersonSave,
            R.id.imageHeade,
            R.id.imageRightHead,
            R.id.imageRightPlcae,
            R.id.tvPersonAddress,
            R.id.backImage, R.id.tvPersonbirthday, R.id.iv_Personbirthday})

    public void OnClick(View v) {
        // Save, avatar, city, back and birthday clicks are dispatched here. The avatar and
        // birthday each have two views sharing one case.
        switch (v.getId()) {
            case R.id.relPersonSave://保存
                relSave();
                break;
            case R.id.imageHeade:
            case R.id.imageRightHead://选择头像
                showHeadDialog(mListHead);
                break;
            case R.id.tvPersonAddress:
            case R.id.imageRightPlcae://选择城市
                // The extra tells CityPickerActivity it was opened from the profile page. The
                // chosen province and city come back in onActivityResult with resultCode 2.
                Intent intent = new Intent(mContext, CityPickerActivity.class);
                intent.putExtra("PageType_isPerson", true);
                startActivityForResult(intent, REQUEST_City);
                break;
            case R.id.backImage://返回
                getLeftBack();
                break;
            case R.id.tvPersonbirthday:
            case R.id.iv_Personbirthday://生日

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // peekDecorView can return null when the window has no decor view yet, so the
                // keyboard is only hidden when one exists. This keeps the keyboard from covering
                // the date picker.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                pvTime.show(v, false);
                break;
        }
    }

    /**
     * Becomes true only after an avatar upload answered with 204, so a new avatar counts as an
     * unsaved change in getLeftBack.
     */
    private boolean isChangePhoto = false;
    private String citysOld = "";

    //返回拦截，判断内容是否有修改
    private void getLeftBack() {
        // Finishes at once only when the avatar is unchanged and the nickname, region label and
        // introduction equal the values loaded in initView, and the gender code is unchanged. In
        // every other case a confirmation dialog appears, and its callback finishes the page.
        if (!isChangePhoto && edPersonNicheng.getText().toString().equals(nickname) &&
                tvPersonAddress.getText().toString().equals(citysOld) &&
                edPersonjianjie.getText().toString().equals(introduce) &&
                sexId == checkedSexId) {
            finish();
        } else {
            new InfoDialog(mActivity).show("您输入的信息尚未保存，确定离开此页面吗？", "", "取消", "确定", () -> {
                finish();
                return null;
            }, null);
        }

    }

    /**
     * Builds the birthday picker once and keeps it in pvTime. setType shows only year, month and
     * day. The range is limited by startDate and endDate. Calendar months are zero-based, so month
     * argument 1 means the second month and 9 the tenth.
     */
    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1919, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 9, 10);
        //时间选择器 //自定义布局
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted as yyyy-MM-dd and written only to the label.
                // relSave later reads the label text as the birthday.
                String getTime = getTime(date);
                GlobalKt.log(TAG, "birthday---->" + getTime);
                tvPersonBirthday.setText(getTime);
            }
        })
                .setLayoutRes(R.layout.layout_date_picker, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout must contain tv_finish and iv_cancel. returnData makes
                        // the picker call onTimeSelect with the current wheel values before
                        // dismiss closes it, while cancel only dismisses.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(0xff0000ff)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)
                .build();
    }


    /**
     * Refuses to save when the nickname field is empty and shows a toast. Otherwise it builds the
     * update JSON and sends it as a PUT. The reply goes to OkHttpCallback, which shows the
     * progress dialog before the request and hides it afterwards.
     */
    private void relSave() {// 点击保存

        GlobalKt.log(TAG, "citys:" + citys);
        //保存
        if (!edPersonNicheng.getText().toString().isEmpty()) {
            JSONObject json = new JSONObject();
            try {
                // These locals shadow the fields of the same name. nickname, introduce and
                // birthday come from the views, gender from checkedSexId, and the region from
                // provinceName and city. linkmanName copies the field. The id and code keys and
                // address are sent as empty strings.
                Object id = sUserId;
                Object linkmanName = this.linkmanName;
                Object nickname = edPersonNicheng.getText().toString();
                Object gender = checkedSexId;
                Object photoFile = SingleImgUrl;
                Object introduce = edPersonjianjie.getText().toString();
                Object birthday = tvPersonBirthday.getText().toString();

                Object proId = "";
                Object proCode = "";
                Object proName = provinceName;
                Object cityId = "";
                Object cityCode = "";
                Object cityName = city;
                Object address = "";

                json.put("id", id);
                json.put("linkmanName", linkmanName);
                json.put("nickname", nickname);
                json.put("gender", gender);
                json.put("photoFile", photoFile);
                json.put("introduce", introduce);
                json.put("birthday", birthday);
                json.put("proId", proId);
                json.put("proCode", proCode);
                json.put("proName", proName);
                json.put("cityId", cityId);
                json.put("cityCode", cityCode);
                json.put("cityName", cityName);
                json.put("address", address);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://app-gw.example/api/v1/User/UpdateUserInfo";
            Http3.httpPut(url, json, TAG + "更新用户信息", getActivity(), new OkHttpCallback());
        } else {
            ToastUtils.showToasts("昵称不能为空");
        }

    }

    /**
     * Type 1 starts the system camera without EXTRA_OUTPUT, so the result carries only a small
     * bitmap in the "data" extra. Any other type opens PictureSelector for exactly one image, with
     * no camera, compression or crop. Its result arrives under PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePic(int type) {
        // 拍照
        if (type == 1) {
            //快速调用系统的相机进行拍照操作
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(it, TAKE_PHOTO_REQUEST);
        } else {
            //打开相册
            List<LocalMedia> singleList = new ArrayList<>();
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .isCamera(false)
                    .isAndroidQTransform(false)
                    .compress(false)
                    .enableCrop(false)
                    .selectionData(singleList)
                    .minimumCompressSize(2048)
                    .synOrAsy(false)
                    .isPageStrategy(true, 40, true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Produces the yyyy-MM-dd text shown in the birthday label.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Matched in onActivityResult for results from the camera started by choosePic.
     */
    private static final int TAKE_PHOTO_REQUEST = 4657;//拍照请求

    /**
     * Starts the camera with a file Uri under the public Downloads folder as EXTRA_OUTPUT, and
     * returns that Uri. Returns null when no app resolves the capture intent or when no file could
     * be made, and in that case does not start anything.
     */
    public Uri takePhoto(Activity activity, int actionCode) throws IOException {
        Uri imgUri = null;
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File imageFile = null;
            try { // 创建一个用来存放照片的文件
                imageFile = createImageFile(storageDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) { // 为照片设置一个输出地址
                imgUri = Uri.fromFile(imageFile);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                activity.startActivityForResult(imageCaptureIntent, actionCode);//启动系统相机
            }
        }
        return imgUri;
    }

    /**
     * 创建一个用来存放照片的文件
     */
    public File createImageFile(File storageDir) throws IOException {
        // The file is named JPEG_ plus a yyyyMMdd_HHmmss stamp with a .jpg extension, inside a
        // takephoto subfolder of storageDir. Errors from createNewFile are swallowed, so the
        // returned File is given back whether or not it was created.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storeDir = new File(storageDir, "takephoto");
        File imageFile = new File(storeDir.getPath(), imageFileName + ".jpg");
        if (!imageFile.exists()) {//判断文件是否已经创建
            try {
                imageFile.createNewFile();//创建文件
            } catch (Exception e) {

            }
        }
        return imageFile;
    }

    /**
     * Three independent checks run in order: picker or camera results with RESULT_OK, the city
     * picker with resultCode 2, and resultCode 100 for any request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used, since maxSelectNum is 1. The progress
                    // dialog opened here is closed by the upload callbacks.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    showProgressDialog();
                    if (!StringUtil.isEmpty(selectList.get(0).getRealPath())) {
                        processImg(selectList.get(0).getRealPath());
                    }
                    break;
                case TAKE_PHOTO_REQUEST: //拍照返回
                    GlobalKt.log(TAG, "path--->" + data);
                    if (resultCode == RESULT_CANCELED) {
                        GlobalKt.log(TAG, "取消了拍照");
                        return;
                    }
                    //相机返回的缩略图
                    Bitmap photo = data.getParcelableExtra("data");
                    String pathV = saveImageToGallery(this, photo);
                    GlobalKt.log(TAG, "取消了拍照");
                    processImg(pathV);
                    break;
            }
        }
        // The city picker replies with resultCode 2 instead of RESULT_OK. Province and city are
        // updated in the fields and the label at once, but reach the server and preferences only
        // through relSave.
        if (resultCode == 2 && requestCode == REQUEST_City) {//选择城市
            provinceName = data.getStringExtra("provinceName");
            city = data.getStringExtra("city");
            GlobalKt.log(TAG, "city----->" + provinceName + "  city:" + city);
            tvPersonAddress.setText(provinceName + city);
        }
        // Result code 100 from any request shows the no-photo toast.
        if (resultCode == 100) {
            ToastUtils.showToasts("没有获取到照片");
        }
    }


    //        保存图片到缓存目录
    public String saveImageToGallery(Context context, Bitmap bmp) {
        // Writes into a head folder of the app's external cache, named moyou_ plus current
        // milliseconds and .jpg, at JPEG quality 100. The path is returned even if writing failed,
        // because the exception is only printed.
        File appDir = new File(getExternalCacheDir().getAbsolutePath(), "head");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "moyou_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    private void processImg(String path) {
        // The FileSizeUtil value is rounded up before comparing with 2. Example: 2.1 becomes 3 and
        // the image is compressed, while 2.0 stays 2 and the original path is uploaded.
        int sizeM = (int) Math.ceil(FileSizeUtil.getFileOrFilesSize(path, 3));
        GlobalKt.log(TAG, "[publishImg] sizeM=" + sizeM + " path=" + path);
        File cacheDir = getExternalCacheDir();
        File picDir = new File(cacheDir.getAbsolutePath(), "head");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        // The compressed copy goes into the same cache head folder under a compress_ plus
        // milliseconds name. It is created only when compression is needed.
        File photoFile = new File(picDir.getAbsolutePath() + "/compress_" + System.currentTimeMillis() + ".png");
        if (sizeM > 2) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                GlobalKt.log(TAG, "[processPublishImg] 文件创建失败" + path);
                return;
            }
            // Tries PictureUtil.compress first. If it throws IOException, the full image is
            // decoded into a Bitmap and quality compression writes to the same target file.
            try {
                PictureUtil.getInstance(this).compress(path, photoFile);
            } catch (IOException e) {
                e.printStackTrace();
                // 当我们用尺寸压缩 不行的情况，再用质量压缩
                // 此时可能会 oom
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                PictureUtil.getInstance(this).qualityCompress(bitmap, photoFile);
            }
            GlobalKt.log(TAG, "[processPublishImg] 压缩后路径=" + photoFile.getPath());
        }
        // Uploads the compressed copy when one was made, otherwise the original, and passes 0 for
        // both int arguments.
        upload(sizeM > 2 ? photoFile.getPath() : path, 0, 0);
    }

    /**
     * First asks the buckets endpoint for the upload host, access id, policy and signature. When
     * the parsed reply and its data are both non-null, it hands them and the file to uploadPic. On
     * error it closes the progress dialog and shows a toast.
     */
    private void upload(String mPath, int crop, int height) {
        long timeMillis = new Date().getTime();
        int value = (int) (Math.random() * 100);
        GlobalKt.log(TAG, "随机数value=" + value);
        File file = new File(mPath);
        GlobalKt.log(TAG, "文件名==" + file.getName());
        // The extension is the text after the last dot. With no dot, lastIndexOf returns -1 and
        // the whole file name is used.
        String suffixName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String timestamp = formatter.format(new Date());
        Date mDate = null;
        try {
            mDate = formatter.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newFileName = sid + "_" + mDate.getTime() + "." + suffixName;

        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("fileType", "1");

        JSONObject json = new JSONObject();
        try {
            json.put("bucketName", "example-bucket");
            json.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://open-api.example/api/v1/buckets";
        Http3.httpPostString(url, json, TAG + " 取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String statusCode, int errorCode) {
                super.onError(msg, statusCode, errorCode);
                GlobalKt.log("PublishArticleActivity", "获取图片buckets失败");
                dismissProgressDialog();
                showToast("获取图片buckets失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson maps the reply into BucketsInfoResponse. A missing data object stops the
                // upload chain here without a message.
                BucketsInfoResponse mBucketsInfo = new Gson().fromJson(response, BucketsInfoResponse.class);
                if (mBucketsInfo != null) {
                    BucketsInfoResponse.DataBean mDataBean = mBucketsInfo.getData();
                    if (mDataBean != null) {
                        // 开始上传图片
                        uploadPic(mDataBean, file);
                    }
                }
            }
        });
    }

    /**
     * Deletes the cache head folder, including the camera JPEGs and compressed copies written by
     * saveImageToGallery and processImg, before the base class teardown.
     */
    @Override
    protected void onDestroy() {
        FileUtil.deleteDirWihtFile(new File(getExternalCacheDir().getAbsolutePath(), "head"));
        super.onDestroy();
    }

    /**
     * Sends the file as a multipart form to the host from the buckets reply, with access id,
     * generated key, policy, signature, an empty callback and the file part. A new OkHttpClient is
     * built for each call, and only status 204 counts as success.
     */
    private void uploadPic(BucketsInfoResponse.DataBean mDataBean, File file) {
        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());
        String imgName = makeOssPicName(file);
        //先创建client
        OkHttpClient client = new OkHttpClient.Builder().build();
        //创建RequestBody
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody build = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", mDataBean.getAccessId())
                .addFormDataPart("key", imgName)
                .addFormDataPart("policy", mDataBean.getPolicy())
                .addFormDataPart("signature", mDataBean.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        Request request = new Request.Builder()
                .url(mDataBean.getHost())
                .post(build)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure on a background thread, so the log, destroy check, dialog
                // and toast run inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobalKt.log(TAG, "[上传图片] onError: " + e.getMessage());
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[上传图片] onResponse: " + response);

                // Returns early only when the activity is destroyed and the response has a body.
                if (isDestroyed() && response.body() != null) {
                    return;
                }
                dismissProgressDialog();
                if (response.code() == 204) {
                    // The public avatar address is the host joined to the upload key with
                    // File.separator, which is "/" on Android. Example: host H and key K give H/K.
                    SingleImgUrl = mDataBean.getHost() + File.separator + imgName;
                    GlobalKt.log(TAG, "SingleImgUrl:" + SingleImgUrl);
                    // Posted through mHandle so the image view is updated and isChangePhoto is set
                    // on the main thread.
                    mHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.showImageCircle(PersonalActivity.this, imageHeade, SingleImgUrl, R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                            //标记头像已修改
                            isChangePhoto = true;
                        }
                    });
                } else {
                    // 回调在子线程，提示需切回主线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 对文件名进行处理  进行命名
     */
    private String makeOssPicName(File file) {
        // Builds the upload key as current milliseconds followed directly by a random number from
        // 0 to 99 and the original extension. Example: 1000 ms, value 7 and a.png give 10007.png.
        // The format-then-parse round trip keeps milliseconds, so it yields the current time.
        int value = (int) (Math.random() * 100);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String timestamp = formatter.format(new Date());
        Date mDate = null;
        try {
            mDate = formatter.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newFileName = "" + mDate.getTime() + value + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
        return newFileName;
    }

    /**
     * Handles the profile update reply. onBefore and onAfter show and hide the progress dialog,
     * and onError only logs unless the activity is destroyed.
     */
    private class OkHttpCallback extends HttpCallback {

        @Override
        public void onBefore(int id) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissProgressDialog();
        }

        @Override
        public void onError(String msg, String statusCode, int errorCode) {
            super.onError(msg, statusCode, errorCode);
            if (isDestroyed()) {
                return;
            }

            GlobalKt.log(TAG, "出错了00---->" + msg);
        }

        @Override
        public void onResponse(String response, int id) {
            if (isDestroyed()) {
                return;
            }
            GlobalKt.log(TAG, "返回-0------》" + response);
            try {
                JSONObject obj = new JSONObject(response);
                // Success is "ret" equal to "0". It writes the saved values to the same preference
                // keys initView reads, so the next visit shows them, then finishes. Any other ret
                // shows the server message. The nickname is stored trimmed while relSave sent it
                // untrimmed.
                if ("0".equals(obj.optString("ret"))) {
                    GlobalKt.log(TAG, "保存成功---->" + edPersonNicheng.getText().toString().trim() + "   " + SingleImgUrl + "  " +
                            provinceName + city + "=" + edPersonjianjie.getText().toString() + "=="
                            + checkedSexId);

                    //昵称
                    SharePreferenceUtils.setString(mContext, "nickname", edPersonNicheng.getText().toString().trim());
                    //头像
                    SharePreferenceUtils.setString(mContext, "photoFile", SingleImgUrl);
                    //省份
                    SharePreferenceUtils.setString(mContext, "proName", provinceName);
                    //个人简介
                    SharePreferenceUtils.setString(mContext, "introduce", edPersonjianjie.getText().toString());
                    //性别
                    SharePreferenceUtils.setInt(mContext, "gender", checkedSexId);

                    //城市
                    SharePreferenceUtils.setString(mContext, "cityName", city);
                    //生日
                    SharePreferenceUtils.setString(mContext, "birthday", tvPersonBirthday.getText().toString().trim());
                    finish();
                } else {
                    ToastUtils.showToasts(obj.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    // 性别选择弹框
    private void showChooseDialog(ArrayList<String> mlist) {

        // Installs the gender label's click handler, which opens a bottom option list. A choice
        // sets the label text, closes the popup and maps the label text to checkedSexId 1, 2 or 3.
        // The stored gender changes only after a successful save.
        tvPersonsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一般使用
                DataPickerPopupWindow.alertBottomOptionNotWheel(PersonalActivity.this, mlist, new BaseRecyclerAdapter.OnClickListener() {
                    @Override
                    public void onClick(View v, int index) {
                        tvPersonsex.setText(mlist.get(index));// 选择完性别
                        DataPickerPopupWindow.dismissPopup();// 关闭选择性别的弹窗

                        // 男1，女2，保密3
                        switch (mlist.get(index)) {
                            case "男":
                                checkedSexId = 1;
                                break;
                            case "女":
                                checkedSexId = 2;
                                break;
                            case "保密":
                                checkedSexId = 3;
                                break;
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Closes the popup, then asks for the camera or media permission through PermissionDialogUtils
     * with a message built from the app name. choosePic runs only when the callback reports
     * isChanged as true: 1 for the camera, 2 for the gallery.
     */
    private void showHeadDialog(ArrayList<String> mlist) {
        DataPickerPopupWindow.alertBottomOptionNotWheel(this, mlist, new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int index) {
                DataPickerPopupWindow.dismissPopup();
                switch (mlist.get(index)) {
                    case "拍照":
                        String permissionMsg = mActivity.getResources().getString(R.string.app_name) + "访问你的相机权限，用于编辑头像功能";
                        PermissionDialogUtils.checkPermission(PersonalActivity.this, true, permissionMsg, 0, new ResultInfoListener() {
                            @Override
                            public void onResult(boolean isChanged, Object obj) {
                                if (isChanged) {
                                    choosePic(1);
                                }
                            }
                        });
                        break;
                    case "相册":
                        String permission = mActivity.getResources().getString(R.string.app_name) + "访问你的媒体库权限，用于编辑头像功能";
                        PermissionDialogUtils.checkPermission(PersonalActivity.this, true, permission, -1, new ResultInfoListener() {
                            @Override
                            public void onResult(boolean isChanged, Object obj) {
                                if (isChanged) {
                                    choosePic(2);
                                }
                            }
                        });
                        break;
                }
            }
        }, true);
    }
}
