/*
 * Hosts the app's four-tab shell and runs most of its start-up work. onCreate binds views,
 * registers EventBus, the network receiver and push, shows the home tab, and starts the WeChat,
 * Baidu map and OCR, Bugly, JPush, X5 and GrowingIO SDKs. It then makes server calls for login
 * logging, the version check, an unfinished trail, user info and a remote setting. The version
 * check and the birthday check both answer the shared `result` listener, whose `count` decides
 * when getAdvertisement and initbanner show the home advertisement overlay. Tabs are fragments
 * added once into frameLayout and then hidden or shown by setSelect, with currentPage recording
 * the visible one. Notification payloads and external jump extras arrive through the launch intent
 * or onNewIntent, and EventBus events drive push re-setup, tab icons, exit and publish results.
 */
package com.altetro.moyou.activity;

import static com.altetro.moyou.common.GlobalKt.log;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.internal.JConstants;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.gyf.immersionbar.ImmersionBar;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.ZinxunDetailActivity;
import com.altetro.moyou.adapter.banner.HomeBannerAdapter;
import com.altetro.moyou.api.other.AnnualReportApi;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.bean.CheckVersionBean;
import com.altetro.moyou.bean.ExitEvent;
import com.altetro.moyou.bean.GoTopBean;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.NetEvent;
import com.altetro.moyou.bean.PublishSuccessEvent;
import com.altetro.moyou.bean.PushSetAliasEvent;
import com.altetro.moyou.bean.PushSetLogoutAliasEvent;
import com.altetro.moyou.bean.RefreshHomeTabEvent;
import com.altetro.moyou.bean.RefreshVersionUpdateStatusEvent;
import com.altetro.moyou.bean.TrackPointBean;
import com.altetro.moyou.bean.VersionUpdateCancelEvent;
import com.altetro.moyou.bean.VersionUpdateEvent;
import com.altetro.moyou.bean.banner.BannerBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.fragment.CarNetFragmet;
import com.altetro.moyou.fragment.HomePageFragment;
import com.altetro.moyou.fragment.MyFragment;
import com.altetro.moyou.fragment.UseCarFragment;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.listener.ResultStringListener;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.service.MyDownloadService;
import com.altetro.moyou.service.VersionUpdateService;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.NetUtil;
import com.altetro.moyou.utils.PostAuthorizationUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.wx.WxLoginUtil;
import com.altetro.moyou.version.VersionUtils;
import com.altetro.moyou.widget.BirthdayDialog;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.LoadingDialog;
import com.altetro.moyou.widget.PostTypeSelectDialog;
import com.altetro.moyou.widget.VersionUpdateDialog;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.bean.res.UserInfo;
import com.elberex.tianshu.library.constant.TsErrorCode;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.tab1)
    ImageView imgShouye;
    @BindView(R.id.tab2)
    ImageView imgChelianwang;
    @BindView(R.id.tab4)
    ImageView imgUseCar;
    @BindView(R.id.tab5)
    ImageView imgMy;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvFour)
    TextView tvFour;
    @BindView(R.id.tvFive)
    TextView tvFive;
    @BindView(R.id.id_tab_tab1)
    RelativeLayout mTabtab1;
    @BindView(R.id.id_tab_tab2)
    RelativeLayout mTabtab2;
    @BindView(R.id.id_tab_tab5)
    RelativeLayout mTabtab5;
    @BindView(R.id.id_tab_tab4)
    RelativeLayout mTabtab4;
    @BindView(R.id.id_tab_tab3)
    RelativeLayout mTabtab3;
    @BindView(R.id.vPointMine)
    View vPointMine;
    @BindView(R.id.tab1BackTop)
    ImageView tab1BackTop;
    /**
     * Created lazily by setSelect on the first visit to each tab and kept afterwards;
     * clearFragment only drops these references.
     */
    private HomePageFragment homePageFragment;
    private CarNetFragmet carNetFragmet;
    private UseCarFragment useCarFragment;
    private MyFragment myFragment;
    private NetBroadcastReceiver netBroadcastReceiver;

    /**
     * JSON keys read from a JPush notification payload in getPushData; only KEY_EXTRAS affects
     * which screen opens.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private Banner bannerHome;
    private RelativeLayout rlHome;
    /**
     * Time of the last back press or ExitEvent that showed the exit toast; both paths share it, so
     * either one can complete the two-press exit.
     */
    private long exitTime;

    @BindView(R.id.rl_loading_container)
    RelativeLayout rlLoadingCOntainer;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private final long TIME_INTERVAL = 1000; // # milliseconds.
    private long mLastClickTime = 0;

    private long mLastConnectTime = 0;
    /**
     * Previous point while getTrailPointAll sums segment lengths; after a run it holds the last
     * point of that trail.
     */
    LatLng last = new LatLng(0, 0);
    /**
     * Index of the visible tab: 0 home, 1 car network, 3 use-car, 4 mine. 2 is never stored
     * because tab3 opens a dialog instead of a fragment.
     */
    private int currentPage = 0;
    private Context mContext = null;
    /**
     * Set by `result` once the start-up checks have shown no dialog. initbanner clears it only
     * when it actually runs on the visible home tab, so until then onResume and setSelect(0) retry
     * the fetch.
     */
    private boolean needShowAdv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else because the listeners and shared-preference calls below read
        // mContext.
        mContext = this;
        super.onCreate(savedInstanceState);
        //不是任务栈根且由桌面图标启动时，关闭当前界面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Without this check, a launcher relaunch on top of an existing task would build a
            // second copy. Finishing here keeps the existing instance, and the rest of onCreate is
            // skipped, so this instance registers nothing.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                log(TAG, "界面关闭");
                finish();
                return;
            }
        }
        // ImmersionBar is initialised twice; the later call, made after setContentView, switches
        // to dark status-bar text.
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0f)
                .init();
        getWindow().setNavigationBarColor(getResources().getColor(R.color.main_one_bg));
        setContentView(R.layout.activity_main);
        rlHome = findViewById(R.id.rlHome);
        bannerHome = findViewById(R.id.bannerHome);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 1f)
                .init();
        // ButterKnife must bind before initEvent and before EventBus registration because both
        // touch bound views. Sticky events such as RefreshHomeTabEvent are delivered during
        // register and change the tab icons at once.
        ButterKnife.bind(this);
        initEvent();
        EventBus.getDefault().register(this);
        lookNetStatus();
        getPushData();
        // Home is shown before the network calls so that currentPage is 0 when the advertisement
        // callback reaches initbanner. setSelect(0) is not skipped even though currentPage already
        // starts at 0.
        setSelect(0);
        WxLoginUtil.initWx(this);
        initBaiduMap();
        initBugly();
        initPush();
        initOcrAccessToken();
        initX5Webview();
        initWebView();
        initGrowingIO();
        setGrowingIOUserId();
        sendLoginMsg();
        // checkVersion answers `result` once its response arrives. getUserInfo answers it as well,
        // but only for a logged-in user, which is why `result` waits for two false answers in that
        // case and for one otherwise.
        checkVersion(result);
        if (Judge.p(SharePreferenceUtils.getBoolean(mContext, "isLogin"))) {
            lastTrailCheck();
            getUserInfo(result);
        }
        // Requested on every start, whatever the login state.
        getMsgApplloCarType();
        getIntentInfo();
    }

    /**
     * 获取广告配置
     */
    private void getAdvertisement() {
        // Fetches the advertisement list and passes it to initbanner, minus any ads the user
        // closed earlier. closeHomeAds is expected to hold a JSON array of ad ids; a malformed
        // value throws JSONException and nothing is shown. A failed request returns without
        // touching the overlay.
        AnnualReportApi.getAdvertisement(this, 2, TAG, new ResultStringListener() {
            @Override
            public void onResult(boolean result, String str) {
                if (!result) {
                    return;
                }
                try {
                    BannerBean bannerBean = new Gson().fromJson(str, BannerBean.class);
                    List<BannerBean.DataBean> data = bannerBean.getData();
                    if (data != null && data.size() > 0) {
                        //当有数据时，去掉已被关闭的广告
                        String str2 = SharePreferenceUtils.getString(mContext, "closeHomeAds");
                        if (Judge.p(str2)) {
                            JSONArray jsonArray;
                            jsonArray = new JSONArray(str2);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Walks the list backwards so that removing index i does not shift
                                // the items still to be checked, and every entry matching the
                                // closed id is removed. Example: ids [a, b, c] with b closed leave
                                // [a, c].
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    if (jsonArray.get(j).equals(data.get(i).getId())) {
                                        data.remove(i);
                                    }
                                }
                                log(TAG, jsonArray.get(j));
                            }
                        }
                        log(TAG, data.toString());
                        // Called with true even when the filtering emptied the list; initbanner
                        // checks the size again and hides the overlay.
                        initbanner(true, data);
                    } else {
                        // data may be null here; initbanner reads it only when the flag is true.
                        initbanner(false, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //是否显示banner
    private void initbanner(boolean br, List<BannerBean.DataBean> data) {
        // The overlay appears only while the home tab is current and the window is visible. In
        // every other case it is hidden and needShowAdv keeps its value, so a later onResume or a
        // switch to home fetches the ads again.
        if (currentPage == 0 && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            //如果当前不是首页 不显示
            needShowAdv = false;
            //添加数据到广告位
            if (br && data.size() > 0) {
                rlHome.setVisibility(View.VISIBLE);
                // Consumes every touch on the overlay, so the home page beneath cannot be scrolled
                // or tapped while ads are shown.
                rlHome.setOnTouchListener((view, motionEvent) -> true);
                log(TAG, "首页广告=" + data.size());
                HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(this, data);
                bannerHome.setAdapter(bannerAdapter, false)
                        .setIndicator(new CircleIndicator(this), false)
                        .setBannerGalleryEffect(33, 32)
                        .isAutoLoop(false);
                IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
                margins.topMargin = 100;
                bannerHome.setIndicatorMargins(margins);
                // tag comes from HomeBannerAdapter: 1 opens the ad's target, 3 removes the tapped
                // ad, and 2 or any other value does nothing.
                bannerAdapter.setOnClickListener(new HomeBannerAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, int tag, int postion, boolean show) {
                        switch (tag) {
                            case 1://详情
                                // Navigation happens only when the ad's linkType is non-null and
                                // not 5; otherwise the tap does nothing.
                                log(TAG, "1 详情");
                                //跳转到相应的页面功能  传这个参数

                                if (data.get(postion).getLinkType() != null && (data.get(postion).getLinkType() != null && data.get(postion).getLinkType() != 5)) {
                                    int linkType = data.get(postion).getLinkType();
                                    jumpFun(data.get(postion).getBusinessId(), data.get(postion).getLinkType(), data.get(postion).getLinkAddress(), data.get(postion).getAdvertisementName());
                                }
                                break;
                            case 2:
                                break;
                            case 3://关闭
                                log(TAG, "3关闭" + postion);
                                // After the removal, the overlay is hidden once the ad list is
                                // empty, so closing the last ad dismisses the whole layer.
                                bannerAdapter.delDatas(postion);
                                log(TAG, "3关闭=长度还剩=" + data.size());
                                if (data == null || data.size() == 0) {
                                    rlHome.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
            } else {
                rlHome.setVisibility(View.GONE);
            }
        } else {
            rlHome.setVisibility(View.GONE);
        }
    }

    private void jumpFun(String businessId, int linkType, String linkAddress, String advertisementName) {
        // Navigation is delegated to AnnualReportApi.jumpFun. A visible overlay is then hidden and
        // its banner destroyed, so an ad tap or an external jump leaves the home overlay closed.
        AnnualReportApi.jumpFun(this,businessId,linkType,linkAddress,advertisementName,TAG);
        if (rlHome.getVisibility() == View.VISIBLE) {
            rlHome.setVisibility(View.GONE);
            bannerHome.destroy();
        }
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline, whose arguments are NUL-separated; trim strips
     * the trailing NUL characters because they are below U+0020. Any failure, including a missing
     * file, yields null, and the reader is closed in finally either way.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Crash reports are uploaded only from the main process, which is identified by a process name
     * equal to the package name, or when the name cannot be read.
     */
    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initOcrAccessToken() {
        // Starts the asynchronous OCR access-token request; errors are only printed.
        OCR.getInstance(MainActivity.this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    /**
     * 初始化X5 WebView
     */
    private void initX5Webview() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调，arg0 表示x5内核是否加载成功
                Log.d(TAG, "QbSdk onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        String model = Build.MODEL;
        // Lets X5 download its core over mobile data as well as Wi-Fi. Initialisation is
        // asynchronous, and only the view-init result is logged.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initWebView() {
        // Android 9.0 起多进程使用WebView需为非主进程设置不同的数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(android.os.Process.myPid());
            // A process whose name differs from the package name gets its own name as the data
            // directory suffix; the main process keeps the default directory.
            if (!"com.altetro.moyou".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 判断生日
     *
     * @param result
     */
    private void checkUserBirth(ResultListener result) {
        // Answers result with true only when a birthday dialog is shown now. Example: the stored
        // birthday falls on today's month and day and lastBirthday holds yesterday's date, so the
        // dialog opens, true is sent and lastBirthday becomes today. A second call on the same day
        // finds lastBirthday equal to today and sends false.
        String birthday = SharePreferenceUtils.getString(mContext, "birthday");
        log(TAG, "生日---" + birthday);
        // Both the login flag and a stored birthday are required; getUserInfo stores an empty
        // string when it found no birthday.
        if (Judge.p(SharePreferenceUtils.getBoolean(mContext, "isLogin")) && Judge.p(birthday)) {
            String birth = StringUtil.getMDByBirthday(birthday);
            //当前日期
            String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            String today_md = DateUtil.formatDateToMD(today);
            // Only the month and day are compared, so the year in the stored birthday does not
            // matter.
            if (today_md.equals(birth)) {
                //如果相等就说明是 今天过生日
                String lastBirthday = SharePreferenceUtils.getString(mContext, "lastBirthday");
                log(TAG, "生日-" + lastBirthday);
                if (Judge.p(lastBirthday)) {
                    if (lastBirthday.equals(today)) {
                        //今天已弹出过生日弹窗
                        result.onResult(false);
                        return;
                    } else {
                        result.onResult(true);
                        //弹出生日弹窗
                        BirthdayDialog dialog = new BirthdayDialog(mContext);
                        dialog.show();
                    }
                } else {
                    result.onResult(true);
                    //弹出生日弹窗
                    BirthdayDialog dialog = new BirthdayDialog(mContext);
                    dialog.show();
                }
                // Written whenever today is the birthday, the first time included, so later calls
                // on the same day take the already-shown path.
                SharePreferenceUtils.setString(mContext, "lastBirthday", today);
            } else {
                //今天不是生日
                result.onResult(false);
            }
        } else {
            //未登录或不知道生日信息
            result.onResult(false);
        }
    }

    private void sendLoginMsg() {
        // Only logged-in users are recorded. The record carries a fixed version-name string, the
        // device brand and model, the stored user id and phone, and the current time formatted by
        // GlobalKt.getSdf3; failures are only logged.
        if (Judge.p(SharePreferenceUtils.getBoolean(mContext, "isLogin"))) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("versionName", "3.0.1");
                jsonObject.put("systemVersion", "Android " + Build.VERSION.RELEASE);
                jsonObject.put("phoneModel", Build.BRAND + " " + Build.MODEL);
                jsonObject.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "userCenterId"));
                jsonObject.put("loginName", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "phone"));
                jsonObject.put("userName", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "phone"));
                jsonObject.put("loginAt", GlobalKt.getSdf3().format(new Date()));
                Http3.httpPostString("https://app-external-api.vendor.example/app-api/v1/app/login-record", jsonObject, 101, "登录信息记录(APP对外接口)", this, 0, new HttpCallback() {
                    @Override
                    public void onError(String errMsg, String errCode, int id) {
                        super.onError(errMsg, errCode, id);
                        log("Http", "登录信息记录(APP对外接口) " + (errMsg == null ? "异常信息为空" : errMsg));
                    }

                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        log("Http", "登录信息记录(APP对外接口)" + response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initGrowingIO() {
        // Starts GrowingIO for the whole application with automatic fragment tracking and with
        // test and debug modes off; setGrowingIOUserId follows it in onCreate.
        GrowingIO.startWithConfiguration(this.getApplication(), new Configuration()
                .trackAllFragments()
                .setTestMode(false)
                .setDebugMode(false)
                .setChannel("XXX应用商店"));
    }

    private void setGrowingIOUserId() {
        // The user id is attached only when one is stored; LoginSuccessEvent sets it again after a
        // later login.
        if (Judge.p(SharePreferenceUtils.getString(mContext, "id"))) {
            GrowingIO.getInstance().setUserId(SharePreferenceUtils.getString(mContext, "id"));
        }
    }

    // true表示当前应用在前台
    public static boolean isRunningForeground(Context context) {
        // Looks at the top activity of the single most recent task and compares its package with
        // this app's package.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log(TAG, "[onNewIntent]");
        // setIntent replaces the stored intent, so getPushData and getIntentInfo, which both call
        // getIntent, read this new intent instead of the launch intent.
        setIntent(intent);//更新intent内容，这样才能从中得到有用的信息
        getPushData();
        getIntentInfo();
    }

    /**
     * 接受外部传递数据
     */
    private void getIntentInfo() {
        // External launches pass isExternal_businessId, isExternal_linkType and
        // isExternal_linkAddress as string extras; a jump is attempted when the business id or the
        // link address passes Judge.p.
        Intent intent = getIntent();
        String businessId = intent.getStringExtra("isExternal_businessId");
        String linkType = intent.getStringExtra("isExternal_linkType");
        String linkAddress = intent.getStringExtra("isExternal_linkAddress");
        log(TAG, "外部跳转"+businessId+"="+linkType);
        if (Judge.p(businessId) || Judge.p(linkAddress) ) {
            // linkType must be a decimal integer string for this jump to run. Integer.parseInt
            // throws NumberFormatException on null or other text; that is caught and logged, and
            // nothing opens. The advertisement name passed is empty.
            try {
                jumpFun(businessId, Integer.parseInt(linkType),linkAddress,"");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void getPushData() {
        // The payload is taken from the intent's data URI string first and falls back to the
        // JMessageExtra extra. When both are empty, the intent did not come from a notification
        // and nothing happens.
        String rom = null;
        if (getIntent().getData() != null) {
            rom = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(rom) && getIntent().getExtras() != null) {
            rom = getIntent().getExtras().getString("JMessageExtra");
        }
        log("===========", rom);
        //如果rom为空，则说明没有点击推送消息
        if (TextUtils.isEmpty(rom)) {
            return;
        }
        try {
            // The message id, push-channel type, title and content are parsed, but only n_extras
            // decides the target screen. The full payload is forwarded as JMessageExtra so that
            // the opened screen can read it.
            JSONObject obj = new JSONObject(rom);
            String id = obj.optString(KEY_MSGID);
            int which = obj.optInt(KEY_WHICH_PUSH_SDK);
            String title = obj.optString(KEY_TITLE);
            String content = obj.optString(KEY_CONTENT);
            String extra = obj.optString(KEY_EXTRAS);
            Intent intent = new Intent();
            // 可以按照extra内容进行界面跳转
            Bundle bundle = new Bundle();
            bundle.putString("JMessageExtra", obj.toString());
            intent.putExtras(bundle);
            if (!TextUtils.isEmpty(extra)) {
                // n_extras is itself a JSON string, and its extras_index picks the screen. A
                // missing extras_index throws JSONException, which the outer catch logs without
                // opening anything. Example: extras_index my_system_like opens MsgListActivity
                // with into_model set to my_system_like.
                JSONObject obj_extras = new JSONObject(extra);
                String index = obj_extras.getString("extras_index");
                switch (index) {
                    case "zcs_fencing_noti"://电子围栏通知
                    case "zcs_safe_noti"://车辆状态推送
                        intent.setClass(this, MsgSafeRemindDetailActivity.class);
                        break;
                    case "my_system_commoncontent"://系统通知-资讯
                        intent.setClass(this, ZinxunDetailActivity.class);
                        break;
                    case "my_system_comment"://系统通知-评论
                        intent.setClass(this, MsgListActivity.class);
                        intent.putExtra("into_model", "my_system_comment");
                        break;
                    case "my_system_like"://系统通知-点赞
                        intent.setClass(this, MsgListActivity.class);
                        intent.putExtra("into_model", "my_system_like");
                        break;
                    case "my_system_audit"://系统通知-退回
                        intent.setClass(this, MsgListActivity.class);
                        intent.putExtra("into_model", "my_system_audit");
                        break;
                    // Unknown index values leave the intent with no target class.
                    default:
                        break;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "parse notification error=" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVersionUpdateStatus();
        log(TAG, "[onResume] ");
        // Retries the advertisement on returning to this activity when start-up decided to show it
        // and initbanner has not yet done so. The Tianshu SDK is re-initialised on every resume,
        // so its user info follows the stored profile.
        if (needShowAdv && currentPage == 0) {
            getAdvertisement();
        }
        initTSSDk();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is not registered when onCreate ended early for a non-root launch, so an
        // unregister failure is caught and only printed.
        try {
            unregisterReceiver(netBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        // Only the field references are dropped; the fragments themselves stay with the
        // FragmentManager.
        clearFragment();
        AppContext.locCurType = "过滤基站定位";
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        System.gc();
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Tabs 1, 2, 4 and 5 switch fragments through setSelect with indexes 0, 1, 3 and 4. tab3
        // never changes currentPage; it opens the post-type picker, and it sends a logged-out user
        // to LoginActivity instead.
        switch (view.getId()) {
            case R.id.id_tab_tab1:
                setSelect(0);
                break;
            case R.id.id_tab_tab2:
                setSelect(1);
                break;
            case R.id.id_tab_tab3:
                if (Judge.n(SharePreferenceUtils.getBoolean(mContext, "isLogin"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                PostTypeSelectDialog dialog = new PostTypeSelectDialog(this);
                dialog.show(type -> {
                    switch (type) {
                        case Txt:
                            startActivity(new Intent(mContext, PublishArticleActivity.class));
                            break;
                        case Vedio:
                            // When a stored video title or path exists, the user goes straight to
                            // PublishVedioActivity. Only when both are empty does the video album
                            // picker open, with pageFrom set to video.
                            String title = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoTxt");
                            String path = SharePreferenceUtils.getString(getApplicationContext(), "boxVideoPath");
                            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(path)) {
                                Intent intent = new Intent(mContext, VideoAlbumActivity.class);
                                intent.putExtra("pageFrom", "video");
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, PublishVedioActivity.class));

                            }
                            break;
                        case Picture:
                            startActivity(new Intent(mContext, PublishPictureActivity.class));
                            break;
                    }
                });
                break;
            case R.id.id_tab_tab4:
                setSelect(3);
                break;
            case R.id.id_tab_tab5:
                setSelect(4);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. Example: with exitTime 0, a press at 10,000 ms
            // gives 10,000 > 2000, so the toast shows and the press is consumed. A second press at
            // 11,500 ms gives 1,500, so the activity finishes and any running MyDownloadService is
            // stopped.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                ToastUtils.showToasts("再按一次退出");
                return true;
            } else {
                finish();
                //1: 判断是否是正在下载
                if (MyDownloadService.isRunning) {
                    Intent intent = new Intent(this, MyDownloadService.class);
                    stopService(intent);//是的话停止下载服务
                }
            }
        }
        // Other keys, and the back press that finishes the activity, return false without calling
        // super.
        return false;
    }

    /**
     * 动态注册方法，实现对网络变化的监听
     */
    private void lookNetStatus() {
        //动态注册一个广播接收器，用于监听网络的变化
        IntentFilter intentFilter = new IntentFilter();
        // On newer Android versions CONNECTIVITY_ACTION reaches only receivers registered at
        // runtime, as this one is; it is unregistered in onDestroy.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //先检查网络是否连接
        NetBroadcastReceiver.initNetOk(this);
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, intentFilter);
    }


    /**
     * Counts the false answers from the start-up checks and is never reset.
     */
    AtomicInteger count = new AtomicInteger(0);

    /**
     * Shared by checkVersion and getUserInfo. A true answer means a dialog was shown; it is not
     * counted, so no advertisement follows it. When logged in, both checks must answer false: an
     * up-to-date version gives count 1, no birthday today gives count 2, and only then is
     * needShowAdv set and the ad requested. When logged out, only checkVersion reports, so the
     * first false is enough.
     */
    ResultListener result = new ResultListener() {

        @Override
        public void onResult(boolean result) {
            log(TAG, "计数=" + count.get());
            if (!result) {
                //true 弹出
                //false 不弹出
                if (Judge.p(SharePreferenceUtils.getBoolean(mContext, "isLogin"))) {
                    if (count.incrementAndGet() == 2) {
                        needShowAdv = true;
                        getAdvertisement();
                    }
                } else if(Judge.n(SharePreferenceUtils.getBoolean(mContext, "isLogin"))) {
                    if (count.incrementAndGet() == 1) {
                        needShowAdv = true;
                        getAdvertisement();
                    }
                }
            }
        }
    };

    private String mApkName = null;

    /**
     * Returns without answering lsn when offline, so the advertisement chain depends on this
     * request. Compares the server's latest version with the installed one; when the server's is
     * newer it shows the update dialog, otherwise it deletes a leftover APK of the installed
     * version. Every branch that reaches the end posts RefreshVersionUpdateStatusEvent.
     */
    private void checkVersion(ResultListener lsn) {
        if (!NetUtil.IsNetConnected(this)) {
            return;
        }
        Http3.httpGet("https://app-external-api.vendor.example/app-api/v1/app/last-version", null, 101, "获取当前应用最新版本信息(APP对外接口)", this, 0,
                new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        // A response that arrives after the activity is destroyed is dropped
                        // without answering lsn.
                        if (isDestroyed()) {
                            return;
                        }
                        if (response == null) {
                            lsn.onResult(false);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.optString("data");
                        CheckVersionBean checkVersionBean = new Gson().fromJson(data, CheckVersionBean.class);
                        log(TAG, "版本=" + checkVersionBean.getVersionName());
                        if (isUpdate(checkVersionBean)) {
                            //获取时间戳
                            Long time = SharePreferenceUtils.getlong(mContext, "last_version_time_key");
                            String verstionNum = SharePreferenceUtils.getString(mContext, "last_version_key");
                            //版本号一致且非强制更新时，48小时内不再提示
                            if (checkVersionBean.getVersionName().equals(verstionNum)) {
                                if (checkVersionBean.getUpgradeType() == 2) {
                                    if ((System.currentTimeMillis() - time) < 48 * 60 * 60 * 1000) {
                                        lsn.onResult(false);
                                        return;
                                    }
                                } else if (checkVersionBean.getUpgradeType() == 3) {
                                    if ((System.currentTimeMillis() - time) < 48 * 60 * 60 * 1000) {
                                        lsn.onResult(false);
                                        return;
                                    }
                                }
                            }
                            // Showing the dialog restarts the 48-hour window and records the
                            // offered version; VersionUpdate marks that an update is pending.
                            SharePreferenceUtils.setlong(mContext, "last_version_time_key", System.currentTimeMillis());
                            SharePreferenceUtils.setString(mContext, "last_version_key", checkVersionBean.getVersionName());
                            SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", true);
                            // mApkName is shared with the dialog callbacks: the download event
                            // uses it as the file name and gotoInstall looks it up, so both must
                            // see the same value. Example: version 3.2.0 gives the app name
                            // followed by 3.2.0.apk.
                            mApkName = getResources().getString(R.string.app_name) + checkVersionBean.getVersionName() + ".apk";
                            VersionUpdateDialog dialog = new VersionUpdateDialog(mContext);
                            // A forced update passes null as the cancel action, while the optional
                            // branch posts VersionUpdateCancelEvent on cancel. Both branches start
                            // VersionUpdateService and post a sticky VersionUpdateEvent, which a
                            // subscriber that registers later still receives.
                            if (Judge.p(checkVersionBean.getUpgradeType() == 1)) {//强制更新
                                dialog.show("V" + checkVersionBean.getVersionName(),
                                        checkVersionBean.getPublishTips(),
                                        checkVersionBean.getUpgradeType() == 1,
                                        () -> {
                                            startService(new Intent(MainActivity.this, VersionUpdateService.class));
                                            VersionUpdateEvent event = new VersionUpdateEvent();
                                            event.setVersionUrl(checkVersionBean.getPublishAddress());
                                            event.setVersionName(mApkName);
                                            event.setShowDownload(true);
                                            EventBus.getDefault().postSticky(event);
                                            ToastUtils.showToasts("新版本正在后台下载，请稍候");
                                            return null;
                                        },
                                        null,
                                        () -> {
                                            VersionUtils.gotoInstall(MainActivity.this, mApkName);
                                            return null;
                                        });
                            } else {//非强制更新
                                dialog.show("V" + checkVersionBean.getVersionName(),
                                        checkVersionBean.getPublishTips(),
                                        false,
                                        () -> {//非强制更新
                                            startService(new Intent(MainActivity.this, VersionUpdateService.class));
                                            VersionUpdateEvent event = new VersionUpdateEvent();
                                            event.setVersionUrl(checkVersionBean.getPublishAddress());
                                            event.setVersionName(mApkName);
                                            event.setShowDownload(true);
                                            EventBus.getDefault().postSticky(event);
                                            ToastUtils.showToasts("新版本正在后台下载，请稍候");
                                            return null;
                                        },
                                        () -> {
                                            EventBus.getDefault().post(new VersionUpdateCancelEvent());
                                            return null;
                                        },
                                        () -> {
                                            VersionUtils.gotoInstall(MainActivity.this, mApkName);
                                            return null;
                                        });
                            }
                            // true tells `result` that a dialog was shown, which stops the
                            // advertisement chain.
                            lsn.onResult(true);
                        } else {
                            SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", false);
                            //版本号 //获取packagemanager的实例
                            PackageManager packageManager = getPackageManager();
                            //getPackageName()是你当前类的包名，0代表是获取版本信息
                            PackageInfo packInfo = null;
                            String version = null;
                            try {
                                packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                version = packInfo.versionName;
                                mApkName = getResources().getString(R.string.app_name) + version + ".apk";
                                // No newer version exists, so the APK named after the installed
                                // version, for example the app name plus 3.0.1.apk in the app's
                                // external Downloads/apk folder, is deleted if present.
                                String filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/apk/" + mApkName;
                                rmoveFile(filePath);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            lsn.onResult(false);
                        }
                        EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());
                    }
                });
    }

    /**
     * 查询上次骑行是否完成
     */
    private void lastTrailCheck() {
        // Asks the server whether the user's last trail is still open. When hasTrailing is 1, a
        // dialog offers a choice: its first callback saves the trail through getTrailPointAll, and
        // its second deletes the record. When offline, nothing is asked.
        if (!NetUtil.IsNetConnected(this)) {
            return;
        }
        JSONObject dataRequest = new JSONObject();
        try {
            dataRequest.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://app-gw.vendor.example/api/v1/trail/last-trail/check", dataRequest, 0, TAG +
                "验上次骑行是否完成", this, 0, new HttpCallback() {
            @Override
            public void onError(String errMsg, String errCode, int id) {
                super.onError(errMsg, errCode, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    // Parse errors are printed and the check ends; any hasTrailing other than 1
                    // also ends it.
                    JSONObject jsonObject = new JSONObject(response);
                    String idTemp = jsonObject.optString("id");
                    int hasTrailing = jsonObject.optInt("hasTrailing");
                    if (hasTrailing == 1) {
                        new InfoDialog(MainActivity.this).show("上次骑行已经结束，是否保存记录？",
                                "", "不保存", "保存", false, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        getTrailPointAll(idTemp);
                                        return null;
                                    }
                                }, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        deleteRecord(idTemp);
                                        return null;
                                    }
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteRecord(String idTemp) {
        JSONObject dataRequest = new JSONObject();
        try {
            dataRequest.put("trailId", idTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog opened here is dismissed on either outcome unless the activity is
        // already destroyed.
        showProgressDialog();
        Http3.httpPost("https://app-gw.vendor.example/api/v1/trail/delete", dataRequest, TAG + "删除骑行记录",
                this, new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errMsg, String errCode, int id) {
                        super.onError(errMsg, errCode, id);
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 根据骑行圈id获取所有点
     *
     * @param cycleId
     */
    private void getTrailPointAll(String cycleId) {
        JSONObject dataRequest = new JSONObject();
        try {
            dataRequest.put("trailId", cycleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        // On success the spinner opened here stays up, and upDataToFinishRiding dismisses it after
        // the save request; only failures inside this method dismiss it directly.
        Http3.httpGet("https://app-gw.vendor.example/api/v1/trail/point/all", dataRequest, " 获取指定骑行记录所有轨迹点",
                this, new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            List<TrackPointBean> jsonList = JsonUtil.getJsonList(response,
                                    TrackPointBean.class, "trajectoryVOList");
                            double totalDis = 0;
                            // Sums the distance between each pair of consecutive points, in metres
                            // from DistanceUtil; the first point only seeds `last`. Example: three
                            // points with segments of 1,234 m and 567 m give 1,801 m. An empty
                            // list gives 0, and a point with a non-numeric latitude or longitude
                            // aborts the save.
                            for (int i = 0; i < jsonList.size(); i++) {
                                TrackPointBean bean = jsonList.get(i);
                                LatLng cur = new LatLng(Double.parseDouble(bean.getLat()),
                                        Double.parseDouble(bean.getLng()));
                                if (i > 0) {
                                    totalDis += DistanceUtil.getDistance(last, cur);
                                }
                                last = cur;
                            }
                            upDataToFinishRiding(cycleId, totalDis);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(String errMsg, String errCode, int id) {
                        super.onError(errMsg, errCode, id);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * 结束完成骑行保存
     *
     * @param id
     * @param totalDis
     */
    private void upDataToFinishRiding(String id, double totalDis) {
        JSONObject jsonText = new JSONObject();
        try {
            // The distance is sent in kilometres with two decimals: 1,801 m becomes 1.801,
            // formatted as 1.80, and 0 m becomes 0.00.
            DecimalFormat df = new DecimalFormat("0.00");
            jsonText.put("id", id);
            jsonText.put("mile", df.format(totalDis / 1000));
            Http3.httpPostString("https://app-gw.vendor.example/api/v1/trail/finish-trail", jsonText, TAG + "App骑行结束", this, new
                    HttpCallback() {
                @Override
                public void onError(String errMsg, String errCode, int id) {
                    super.onError(errMsg, errCode, id);
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }


    /**
     * True only when the integer form of the server version from CommonUtil.version2Int is
     * strictly greater than that of the installed one, so equal versions never prompt.
     */
    protected boolean isUpdate(CheckVersionBean checkVersionBean) {
        //网络的版本大于当前的版本
        return CommonUtil.version2Int(checkVersionBean.getVersionName()) >
                CommonUtil.version2Int(CommonUtil.getVersionName(mContext));
    }

    /**
     * 根据路径创建文件对象
     *
     * @param file
     * @return
     */
    public File getPathFile(String file) {
        return new File(file);
    }

    /**
     * 删除文件
     *
     * @param file
     */
    public void rmoveFile(String file) {
        // Deletes only an existing file; the result of delete is not checked.
        File filePath = getPathFile(file);
        if (filePath.exists()) {    //存在即删除
            filePath.delete();
        }
    }

    private void refreshVersionUpdateStatus() {
        // The dot on the mine tab is always hidden, whatever VersionUpdate holds. This runs on
        // every resume and on each RefreshVersionUpdateStatusEvent.
        vPointMine.setVisibility(View.INVISIBLE);
    }

    private void initEvent() {
        mTabtab1.setOnClickListener(this);
        mTabtab2.setOnClickListener(this);
        mTabtab3.setOnClickListener(this);
        mTabtab4.setOnClickListener(this);
        mTabtab5.setOnClickListener(this);
    }


    /**
     * Hides every fragment created so far, so the one shown next in the same transaction is the
     * only one visible.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (homePageFragment != null) {
            fragmentTransaction.hide(homePageFragment);
        }
        if (carNetFragmet != null) {
            fragmentTransaction.hide(carNetFragmet);
        }
        if (useCarFragment != null) {
            fragmentTransaction.hide(useCarFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    private void clearFragment() {
        if (homePageFragment != null) {
            homePageFragment = null;
        }
        if (carNetFragmet != null) {
            carNetFragmet = null;
        }
        if (useCarFragment != null) {
            useCarFragment = null;
        }
        if (myFragment != null) {
            myFragment = null;
        }
    }

    private void setSelect(int i) {
        // Reselecting the current non-home tab does nothing. Reselecting home runs again, so the
        // back-to-top icon can send GoTopBean and a pending advertisement can be retried.
        if (i == currentPage && currentPage != 0) {
            return;
        }
        // Icons and labels are first reset to the unselected style; the chosen tab then restores
        // its selected style, with home handled after the commit.
        resetImgs();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (i) {
            //首页
            case 0:
                if (homePageFragment == null) {
                    // 如果Fragment为空,则创建一个并添加到界面上
                    homePageFragment = new HomePageFragment();
                    fragmentTransaction.add(R.id.frameLayout, homePageFragment);
                } else {
                    // 如果Fragment不为空,则直接将它显示出来
                    fragmentTransaction.show(homePageFragment);
                }
                break;
            case 1:
                if (carNetFragmet == null) {
                    // 如果Fragment为空,则创建一个并添加到界面上
                    carNetFragmet = new CarNetFragmet();
                    fragmentTransaction.add(R.id.frameLayout, carNetFragmet);
                } else {
                    // 如果Fragment不为空,则直接将它显示出来
                    fragmentTransaction.show(carNetFragmet);
                }
                imgChelianwang.setImageResource(R.mipmap.ic_car_net_selected);
                tvTwo.setTextColor(getResources().getColor(R.color.main_light_txt));
                break;
            case 3:
                if (useCarFragment == null) {
                    // 如果Fragment为空,则创建一个并添加到界面上
                    useCarFragment = new UseCarFragment();
                    fragmentTransaction.add(R.id.frameLayout, useCarFragment);
                } else {
                    // 如果Fragment不为空,则直接将它显示出来
                    fragmentTransaction.show(useCarFragment);
                }
                imgUseCar.setImageResource(R.mipmap.ic_use_car_selected);
                tvFour.setTextColor(getResources().getColor(R.color.main_light_txt));
                break;
            case 4:
                if (myFragment == null) {
                    // 如果Fragment为空,则创建一个并添加到界面上
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.frameLayout, myFragment);
                } else {
                    // 如果Fragment不为空,则直接将它显示出来
                    fragmentTransaction.show(myFragment);
                }
                imgMy.setImageResource(R.mipmap.ic_mine_selected);
                tvFive.setTextColor(getResources().getColor(R.color.main_light_txt));
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, for example when an EventBus handler calls setSelect. Such a transaction is
        // not kept in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
        currentPage = i;
        if (currentPage == 0) {
            //显示首页角标图片
            if (!SharePreferenceUtils.getBoolean(this, "ShowBackTopIcon", false)) {
                tab1BackTop.setVisibility(View.GONE);
                imgShouye.setVisibility(View.VISIBLE);
                tvOne.setVisibility(View.VISIBLE);
                //图片样式变换
                imgShouye.setImageResource(R.mipmap.ic_home_page_selected);
                tvOne.setTextColor(getResources().getColor(R.color.main_light_txt));
            } else {
                tab1BackTop.setVisibility(View.VISIBLE);
                imgShouye.setVisibility(View.GONE);
                tvOne.setVisibility(View.GONE);
                //通知首页回到顶部
                if (currentPage == 0) {
                    EventBus.getDefault().post(new GoTopBean(homePageFragment.getCurPosition(), true));
                }
            }
            log(TAG, "是否显示广告=" + needShowAdv);
            // A pending advertisement is requested again whenever home becomes current.
            if (needShowAdv) {
                getAdvertisement();
            }
        }
    }

    private void resetImgs() {
        tab1BackTop.setVisibility(View.GONE);
        imgShouye.setVisibility(View.VISIBLE);
        tvOne.setVisibility(View.VISIBLE);
        //默认颜色
        imgShouye.setImageResource(R.mipmap.ic_home_page);
        imgChelianwang.setImageResource(R.mipmap.ic_car_net);
        imgUseCar.setImageResource(R.mipmap.ic_use_car);
        imgMy.setImageResource(R.mipmap.ic_mine);
        tvOne.setTextColor(getResources().getColor(R.color.state_enable));
        tvTwo.setTextColor(getResources().getColor(R.color.state_enable));
        tvFour.setTextColor(getResources().getColor(R.color.state_enable));
        tvFive.setTextColor(getResources().getColor(R.color.state_enable));

        tvOne.setTypeface(Typeface.DEFAULT);
        tvTwo.setTypeface(Typeface.DEFAULT);
        tvFour.setTypeface(Typeface.DEFAULT);
        tvFive.setTypeface(Typeface.DEFAULT);

    }

    /**
     * Delays the JPush alias call until after init; MyHandler holds the activity only through a
     * weak reference.
     */
    private Handler pushAliasHandler = new MyHandler(this);

    /**
     * 初始化极光推送信息
     */
    private void initPush() {
        // pushId keeps the id used for the alias, so unboundJPush can later build its logout alias
        // from it.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(this, "id"))) {
            SharePreferenceUtils.setString(mContext, "pushId", SharePreferenceUtils.getString(this, "id"));
            JConstants.CMD_TO_PRINT_ALL_LOG = false;
            JPushInterface.setDebugMode(false);
            JCoreInterface.setDebugMode(false);
            JPushInterface.init(mContext);
            JCollectionAuth.setAuth(mContext, true);
            JPushInterface.resumePush(mContext);
            log(TAG, "设置极光 tag=initPush" + SharePreferenceUtils.getString(this, "id"));
            // The alias is set 1000 ms later by MyHandler, which acts only on message 0.
            pushAliasHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            unboundJPush();
        }
    }

    /**
     * 极光  handler
     */
    public class MyHandler extends Handler {
        private WeakReference<MainActivity> reference;

        public MyHandler(MainActivity appCompatActivity) {
            reference = new WeakReference<MainActivity>(appCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs only while the activity is still reachable and only for message 0. The alias
            // sequence is the last six characters of the stored id read as an integer: an id
            // ending in 004321 gives 4321. An id shorter than six characters, or one ending in
            // non-digits, throws inside the try and leaves the sequence at 0.
            if (reference != null && reference.get() != null && msg.what == 0) {
                int seq = 0;
                String id = SharePreferenceUtils.getString(mContext, "id");
                if (id == null) return;
                try {
                    String seqStr = id.substring(id.length() - 6, id.length());
                    log(TAG, "setAlias seqStr=" + seqStr);
                    seq = Integer.parseInt(seqStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String Registration_id = JPushInterface.getRegistrationID(mContext);

                log(TAG, "极光 注册ID是  : " + Registration_id);
                log(TAG, "极光 tag=" + id);
                JPushInterface.setAlias(mContext, seq, id);


            }
        }
    }


    /**
     * 登录成功 要去重新设置极光
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Sticky, so a login posted before this activity registered is still handled during
        // EventBus registration. Re-initialises push with the new id, records the login, tags
        // GrowingIO and sends the authorization post. shouldPostAuthorization is cleared only
        // after a successful response, so a failed post is tried again on the next login event.
        initPush();
        sendLoginMsg();
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(this, "id"))) {
            //设置用戶的ID
            GrowingIO.getInstance().setUserId(SharePreferenceUtils.getString(this, "id"));
            if (SharePreferenceUtils.getBoolean(this, "shouldPostAuthorization")) {
                PostAuthorizationUtils.doPostAuthorization(this, TAG, new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        Log.e(TAG, "onResponse: " + response);
                        SharePreferenceUtils.setBoolean(MainActivity.this, "shouldPostAuthorization", false);
                    }

                    @Override
                    public void onError(String errMsg, String errCode, int id) {
                        super.onError(errMsg, errCode, id);
                    }
                });
            }
        }
        initTSSDk();
    }

    /**
     * Last total distance reported by the Tianshu callback; null until its first report.
     */
    public Double totalDistance;

    public void initTSSDk() {
        //初始化 Tianshu SDK
        String id = SharePreferenceUtils.getString(mContext, "id");
        if (id == null) return;
        UserInfo userInfo = new UserInfo();
        userInfo.setAccountId(id);
        userInfo.setIcon(SharePreferenceUtils.getString(mContext, "photoFile"));
        userInfo.setNickName(SharePreferenceUtils.getString(mContext, "nickname"));
        userInfo.setSex(1);
        userInfo.setSign("");
        TianshuManager.getInstance().init(this, userInfo,
                new TianshuManager.RidingCallBack() {
                    @Override
                    public void unFinishRiding(Long ridingId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        new InfoDialog(MainActivity.this)
                                                .show("提示", "您有尚未完成的骑行，是否继续骑行？", "结束骑行", "继续骑行", false, new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        TianshuManager.getInstance().doLastRiding(ridingId);
                                                        return null;
                                                    }
                                                }, new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        TianshuManager.getInstance().finishRiding(ridingId);
                                                        int errn = TsErrorCode.FINISH_ERROR_MIN_DISTANCE;
                                                        TianshuManager.getInstance().finishRiding(ridingId);
                                                        return null;
                                                    }
                                                });
                                    }
                                }, 1000);
                            }
                        });
                    }

                    @Override
                    public void unFinishMakeRoad(Long ridingId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        new InfoDialog(MainActivity.this)
                                                .show("提示", "您有尚未完成的路书制作，是否继续制作？", "结束制作", "继续制作", false, new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        TianshuManager.getInstance().doLastMakeRoad(ridingId);
                                                        return null;
                                                    }
                                                }, new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        TianshuManager.getInstance().finishLastMakeRoad();
                                                        return null;
                                                    }
                                                });
                                    }
                                }, 1000);
                            }
                        });
                    }

                    @Override
                    public void totalDistance(double dis) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Written on the UI thread, so code reading it on the UI thread
                                // sees the latest value.
                                totalDistance = dis;
                            }
                        });
                    }
                });
    }

    /**
     * 设置别名
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PushSetAliasEvent event) {
        initPush();
    }


    /**
     * 置顶标题
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeTabEvent event) {
        log(TAG, "置顶ICON=" + event.isScrollState());
        // When scrolled, the home icon and label give way to the back-to-top icon, and
        // ShowBackTopIcon is stored for setSelect. Otherwise the normal icon returns, in the
        // selected style only while home is current.
        if (Judge.p(event) && event.isScrollState()) {
            tab1BackTop.setVisibility(View.VISIBLE);
            imgShouye.setImageResource(R.mipmap.ic_home_page_selected);
            imgShouye.setVisibility(View.GONE);
            tvOne.setVisibility(View.GONE);
            SharePreferenceUtils.setBoolean(this, "ShowBackTopIcon", true);
        } else {
            tab1BackTop.setVisibility(View.GONE);
            imgShouye.setVisibility(View.VISIBLE);
            tvOne.setVisibility(View.VISIBLE);
            SharePreferenceUtils.setBoolean(this, "ShowBackTopIcon", false);
            if (currentPage == 0) {
                //图片样式变换
                imgShouye.setImageResource(R.mipmap.ic_home_page_selected);
                tvOne.setTextColor(getResources().getColor(R.color.main_light_txt));
            } else {
                //默认颜色
                imgShouye.setImageResource(R.mipmap.ic_home_page);
                tvOne.setTextColor(getResources().getColor(R.color.state_enable));
                tvOne.setTypeface(Typeface.DEFAULT);
            }
        }
    }


    /**
     * 登出 要去重新设置极光
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PushSetLogoutAliasEvent event) {
        unboundJPush();
    }

    /**
     * 取消监听推送的信息
     */
    private void unboundJPush() {
        // Stops push and then re-inits and resumes it before setting the logout alias: stopPush
        // followed by the saved pushId, so pushId 42 gives stopPush42, and the alias is plain
        // stopPush when none is saved.
        JPushInterface.setDebugMode(false);
        try {
            JPushInterface.stopPush(mContext);
            JPushInterface.init(mContext);
            JPushInterface.resumePush(mContext);
            String alis = SharePreferenceUtils.getString(mContext, "pushId", "");
            log(TAG, "设置极光 tag=stopPush" + alis);
            JPushInterface.setAlias(mContext, 0, "stopPush" + alis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收网络状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIsNet(NetEvent mNetEvent) {
        boolean isNet = mNetEvent.getNet();
        log(TAG, "getIsNet: " + isNet);
    }


    /**
     * 退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent event) {
        // Shares exitTime with the back key, so a back press followed by this event within 2000 ms
        // also exits; unlike the back path, it does not stop the download service.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.showToasts("再按一次退出");
        } else {
            finish();
        }
    }

    /**
     * 发布成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishSuccessEvent event) {
        log(TAG, "PublishSuccessEvent");
        // After a post is published the home tab is shown, which also runs the home branch of
        // setSelect again.
        setSelect(0);
    }

    /**
     * 刷新版本更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVersionUpdateStatusEvent event) {
        refreshVersionUpdateStatus();
    }

    private final int PERMISSION_REQUEST = 1;

    /**
     * 强制使用默认配置（如字体缩放），不跟随系统设置变化
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Each call applies a fresh default Configuration to the shared Resources, so system font
        // scaling and similar settings are overridden wherever this activity reads resources,
        // including the calls in onCreate before setContentView.
        Resources res = super.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private LocationClient mLocationClient;

    public void startLocation(BDAbstractLocationListener myListener) {
        // When a client already exists, a running one is stopped and then asked for a location,
        // and an idle one is started. The listener is registered only when the client is first
        // created, so later calls do not use their listener argument.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
                mLocationClient.requestLocation();
            } else {
                mLocationClient.start();
            }
        } else {
            try {
                // The constructor can throw; the client then stays null, nothing starts, and the
                // next call tries again.
                mLocationClient = new LocationClient(MainActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mLocationClient != null) {
                mLocationClient.registerLocationListener(myListener);    //注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                // bd09ll matches the BD09LL coordinate type set in initBaiduMap; Wi-Fi cache
                // results expire after 5 * 60 * 1000 = 300,000 ms.
                option.setCoorType("bd09ll");
                option.setScanSpan(0);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);
                option.setLocationNotify(true);
                option.setIgnoreKillProcess(true);
                option.SetIgnoreCacheException(false);
                option.setWifiCacheTimeOut(5 * 60 * 1000);
                option.setEnableSimulateGps(false);
                mLocationClient.setLocOption(option);
                mLocationClient.start();

            }
        }
    }

    private boolean isLocationEnabled() {
        int locationMode = 0;
        try {
            // A missing LOCATION_MODE setting counts as disabled, and any mode other than
            // LOCATION_MODE_OFF counts as enabled.
            locationMode = Settings.Secure.getInt(MainActivity.this.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;

    }

    private LoadingDialog mProgressDialog;

    public void showProgressDialog() {
        // Both dialog methods do nothing after destruction, so callbacks that finish late can
        // still call them. One LoadingDialog is created lazily and reused, and it is shown only
        // when not already showing.
        if (isDestroyed()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (isDestroyed()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void getMsgApplloCarType() {
        // Stores the raw response under MsgApplloCarType when it passes Judge.p; a failure leaves
        // the previous value in place.
        Http3.httpGet("https://app-gw.vendor.example/api/v1/QueryApolloSettings?spaceName=ZCS.Setting&key=WarningTypeConfig", null, TAG + "获取阿波罗配置", this, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (Judge.p(response)) {
                    SharePreferenceUtils.setString(mContext, "MsgApplloCarType", response);
                }
            }

            public void onError(String errMsg, String errCode, int id) {
                super.onError(errMsg, errCode, id);
            }
        });
    }


    /**
     * 获取个人信息
     *
     * @param result
     */
    private void getUserInfo(ResultListener result) {
        // Answers result with false on an empty body, a ret other than "0", a JSON error or a
        // network error; otherwise it stores the birthday and lets checkUserBirth answer.
        Http3.httpGet("https://app-gw.vendor.example/api/v2/User/userinfo", null, TAG + "获取个人信息", this, new HttpCallback() {
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                log(TAG, response);
                if (Judge.p(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String state = jsonObject.optString("ret");
                        if ("0".equals(state)) {
                            JSONObject nextObject = jsonObject.optJSONObject("data");
                            String birthday = "";
                            if (Judge.p(nextObject)) {
                                birthday = nextObject.optString("birthday");
                            }
                            if (Judge.p(birthday)) {
                                // For a server birthday, the T separator is removed and the first
                                // ten characters are kept: 1990-05-12T00:00:00 becomes
                                // 1990-05-1200:00:00 and then 1990-05-12.
                                birthday = birthday.replace("T", "");
                                if (birthday.length() > 9) {
                                    birthday = birthday.substring(0, 10);
                                }
                            } else {
                                String idNumber = "";
                                if (Judge.p(nextObject)) {
                                    idNumber = nextObject.optString("idNumber");
                                }
                                // Without a server birthday, the date comes from the id number. A
                                // 15-character number gives 19 plus characters 7-8, then 9-10 and
                                // 11-12; an 18-character number gives characters 7-10, 11-12 and
                                // 13-14. Example: an 18-character number whose characters 7-14 are
                                // 19900512 gives 1990-05-12. Other lengths store an empty
                                // birthday.
                                if (idNumber.length() == 15) {
                                    birthday = "19" + idNumber.substring(6, 8) + "-" + idNumber.substring(8, 10) + "-" + idNumber.substring(10, 12);
                                } else if (idNumber.length() == 18) {
                                    birthday = idNumber.substring(6, 10) + "-" + idNumber.substring(10, 12) + "-" + idNumber.substring(12, 14);
                                }
                                log("TAG", "身份证=" + birthday);
                            }
                            SharePreferenceUtils.setString(mContext, "birthday", birthday);
                            checkUserBirth(result);
                        } else {
                            result.onResult(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.onResult(false);
                    }
                } else {
                    result.onResult(false);
                }
            }

            public void onError(String errMsg, String errCode, int id) {
                super.onError(errMsg, errCode, id);
                result.onResult(false);
            }
        });
    }

    private void initBaiduMap() {
        // Privacy consent is given before initialize; a BaiduMapSDKException is swallowed, and the
        // coordinate type is still set afterwards.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        try {
            SDKInitializer.initialize(getApplicationContext());
            LocationClient.setAgreePrivacy(true);
        } catch (BaiduMapSDKException e) {

        }
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the use-car fragment, and only when it has been created.
        UseCarFragment useCarFragment = this.useCarFragment;
        if (useCarFragment != null) {
            useCarFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
