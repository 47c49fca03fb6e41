/*
 * A process-wide singleton whose init must run before the other methods. init stores the
 * application Context and callback, then starts asynchronous server calls that chain from the user
 * sync to the distance lookup. The resume and finish methods read the same MMKV markers and
 * TSDBTools records that checkUnfinished inspects. They either relaunch a riding or road-making
 * screen in a new task, or close the record out locally and on the server. The static tsUserInfo
 * is shared with the module's screens.
 */
package com.elberex.tianshu.library;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.bean.res.UserInfo;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.constant.TsErrorCode;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.ui.FreeRidingActivity;
import com.elberex.tianshu.library.ui.MakeRoadActivity;
import com.elberex.tianshu.library.ui.RoadDetailActivity;
import com.elberex.tianshu.library.ui.RoadRidingActivity;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * How the host app enters the riding/road module. init (after login) prepares the module's
 * storage and network (xUtils, MMKV, the TianshuSDK database, the HTTP helpers), registers the
 * user with the riding server (/open-api/user/permit/sync, whose token the later requests send),
 * reports an unfinished ride or road-making through the callback, and reports the user's riding
 * distance. The other methods act on what the callback reported, or open a released road.
 */
public class TianshuManager {

    /**
     * The host's callbacks. unFinishRiding / unFinishMakeRoad come from init when the last ride
     * or road-making was left unfinished (the app then offers doLastRiding / finishRiding or
     * doLastMakeRoad / finishLastMakeRoad); totalDistance is the user's riding distance in km.
     * They may come from any thread.
     */
    public interface RidingCallBack {
        void unFinishRiding(Long ridingId);

        void unFinishMakeRoad(Long ridingId);

        void totalDistance(double distance);
    }

    /** The user given to init; the module's screens read it (account id, nick name, icon). */
    public static UserInfo tsUserInfo;

    /**
     * Created lazily under the class lock in getInstance, so there is one per process.
     */
    private static TianshuManager instance;

    /**
     * The application context is kept, so the static singleton holds no Activity; it stays null
     * until init gets past its argument checks.
     */
    private Context context;
    private RidingCallBack callBack;

    private TianshuManager() {
    }

    /**
     * The method is synchronized so that two threads calling it at once cannot create two
     * instances.
     */
    public static synchronized TianshuManager getInstance() {
        if (instance == null) {
            instance = new TianshuManager();
        }
        return instance;
    }

    /**
     * Returns TsErrorCode.SUCCESS, or USER_INFO_EMPTY / USER_ID_EMPTY / CALLBACK_EMPTY for a
     * missing argument, or INIT_ERROR when the local database cannot be opened.
     */
    public int init(Context context, UserInfo userInfo, RidingCallBack callBack) {
        // Checks run in the order user, account id, callback, and the first failure decides the
        // code; nothing is stored until all three pass.
        if (userInfo == null) {
            return TsErrorCode.USER_INFO_EMPTY;
        }
        if (TextUtils.isEmpty(userInfo.getAccountId())) {
            return TsErrorCode.USER_ID_EMPTY;
        }
        if (callBack == null) {
            return TsErrorCode.CALLBACK_EMPTY;
        }
        // Context, callback and user are stored before storage setup, so they stay set even when
        // init then returns INIT_ERROR.
        this.context = context.getApplicationContext();
        this.callBack = callBack;
        tsUserInfo = userInfo;
        try {
            // checkUnfinished below needs MMKV and TSDBTools ready, which is why it runs only
            // after this whole block succeeds.
            initXUtils(this.context);
            HttpUtils.init(this.context);
            MMKVTools.init(this.context);
            TSDBTools.init(this.context);
        } catch (Exception e) {
            LogUtils.e("TianshuManager.init", e);
            return TsErrorCode.INIT_ERROR;
        }
        // The unfinished check is synchronous and may call the callback before init returns; the
        // network answers come later.
        checkUnfinished();
        syncUser(userInfo);
        return TsErrorCode.SUCCESS;
    }

    /**
     * Initialises xUtils only when x.app() is not yet available; an exception from x.app() counts
     * as not ready, and a context that is not an Application skips the init.
     */
    private static void initXUtils(Context appContext) {
        boolean ready;
        try {
            ready = x.app() != null;
        } catch (RuntimeException e) {
            ready = false;
        }
        if (!ready && appContext instanceof Application) {
            x.Ext.init((Application) appContext);
        }
    }

    /**
     * Looks at the markers the riding and road-making screens keep in MMKV and reports an
     * unfinished ride or road-making whose record still exists; a stale marker is cleared.
     */
    private void checkUnfinished() {
        // A ride is reported only if the record exists and is not RIDING_END. For example, a
        // stored id 12 whose record is still running calls unFinishRiding(12). An id of -1 or an
        // ended record clears both markers, so the ride is not reported again.
        if (MMKVTools.getRidingStatus()) {
            long ridingId = MMKVTools.getLastRidingId();
            MT_riding riding = ridingId == -1 ? null : TSDBTools.getRidingById(ridingId);
            if (riding != null && riding.getRidingType() != Constant.RIDING_END) {
                callBack.unFinishRiding(ridingId);
            } else {
                MMKVTools.setRidingStatus(false);
                MMKVTools.setLastRidingId(-1L);
            }
        }
        // Checked independently of the ride marker, so one start can report both an unfinished
        // ride and an unfinished road.
        if (MMKVTools.getMakeRoadStatus()) {
            long roadId = MMKVTools.getMakeRoadId();
            MT_local_road road = roadId == -1 ? null : TSDBTools.getLocalRoad(roadId);
            if (road != null) {
                callBack.unFinishMakeRoad(roadId);
            } else {
                MMKVTools.setMakeRoadStatus(false);
                MMKVTools.setMakeRoadId(-1L);
            }
        }
    }

    /**
     * Registers the user with the riding server and keeps the token it returns (data, or
     * data.access_token / accessToken / token) under "access_token", which HttpService sends as
     * "Authorization: SDK <token>". Then asks for the user's riding distance.
     */
    private void syncUser(UserInfo userInfo) {
        // The user goes out as its Gson JSON. Both success and failure continue to
        // loadTotalDistance, so the distance is requested once per init either way.
        HttpUtils.syncUser(GsonUtils.getJson(userInfo), new BaseCallback(context) {
            @Override
            public void onSuccess(String msg) {
                String token = readToken(msg);
                // An empty or missing token leaves any stored token in place.
                if (!TextUtils.isEmpty(token)) {
                    MMKVTools.setToken("access_token", token);
                }
                loadTotalDistance();
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("syncUser failed: " + msg);
                // A token kept from an earlier start may still be valid.
                loadTotalDistance();
            }
        });
    }

    /**
     * A string or number data is the token itself. An object is searched for access_token, then
     * accessToken, then token, and the first non-null one wins; {"data":{"token":"t"}} gives "t".
     * An unparsable body, a missing data or none of the keys gives null.
     */
    private static String readToken(String body) {
        try {
            JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
            if (data == null || data.isJsonNull()) {
                return null;
            }
            if (data.isJsonPrimitive()) {
                return data.getAsString();
            }
            // An array data fails here and is caught below, giving null.
            JsonObject obj = data.getAsJsonObject();
            for (String key : new String[]{"access_token", "accessToken", "token"}) {
                if (obj.has(key) && !obj.get(key).isJsonNull()) {
                    return obj.get(key).getAsString();
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e("syncUser: unreadable answer", e);
        }
        return null;
    }

    /**
     * /open-api/drive/getTotalDistance over the user's whole riding history (startDate
     * 1970-01-01, endDate today); data is the distance in km (a number, or an object with
     * totalDistance). The callback gets it.
     */
    private void loadTotalDistance() {
        JsonObject body = new JsonObject();
        body.addProperty("startDate", "1970-01-01");
        // Today is formatted in the device's default time zone; the locale only fixes the digits
        // and symbols used.
        body.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // longdata is always sent as an empty array.
        body.add("longdata", new JsonArray());
        HttpUtils.getTotalDistance(body.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String msg) {
                try {
                    JsonElement data = JsonParser.parseString(msg).getAsJsonObject().get("data");
                    // The distance defaults to 0, so an answer without usable data still reports 0
                    // km. For example, data 12.5 and {"totalDistance":12.5} both report 12.5.
                    double distance = 0;
                    if (data != null && data.isJsonPrimitive()) {
                        distance = data.getAsDouble();
                    } else if (data != null && data.isJsonObject() && data.getAsJsonObject().has("totalDistance")) {
                        distance = data.getAsJsonObject().get("totalDistance").getAsDouble();
                    }
                    if (callBack != null) {
                        callBack.totalDistance(distance);
                    }
                } catch (RuntimeException e) {
                    LogUtils.e("getTotalDistance: unreadable answer", e);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the callback gets nothing.
                LogUtils.e("getTotalDistance failed: " + msg);
            }
        });
    }

    /**
     * Continues the unfinished ride: a road ride on RoadRidingActivity (with its road), a free ride
     * on FreeRidingActivity.
     */
    public void doLastRiding(Long ridingId) {
        // Does nothing before init or when the id is null.
        if (context == null || ridingId == null) {
            return;
        }
        MT_riding riding = TSDBTools.getRidingById(ridingId);
        Intent intent;
        // A missing record, or any type other than RIDING_ROAD, opens FreeRidingActivity with the
        // id.
        if (riding != null && riding.getType() == Constant.RIDING_ROAD) {
            intent = new Intent(context, RoadRidingActivity.class);
            intent.putExtra("ridingId", ridingId.longValue());
            if (riding.getRoadId() != null) {
                // The riding's road id travels under the roadReviewId key.
                intent.putExtra("roadReviewId", riding.getRoadId().longValue());
            }
        } else {
            intent = new Intent(context, FreeRidingActivity.class);
            intent.putExtra("ridingId", ridingId.longValue());
        }
        // NEW_TASK is required because the start comes from the application Context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ends the unfinished ride without opening it: it is stored as ended and its summary and
     * pending points are sent (RidingActivity sends them again later if this fails). A ride
     * shorter than the server's minimum distance is deleted instead, and FINISH_ERROR_MIN_DISTANCE
     * returned; otherwise SUCCESS.
     */
    public int finishRiding(Long ridingId) {
        // The markers are cleared only when this id matches the stored one, so finishing another
        // ride leaves the current marker alone.
        if (ridingId != null && MMKVTools.getLastRidingId() == ridingId) {
            MMKVTools.setLastRidingId(-1L);
            MMKVTools.setRidingStatus(false);
        }
        final MT_riding riding = ridingId == null ? null : TSDBTools.getRidingById(ridingId);
        // A missing or already-ended ride returns SUCCESS and changes nothing else.
        if (riding == null || riding.getRidingType() == Constant.RIDING_END) {
            return TsErrorCode.SUCCESS;
        }
        // The larger of the stored mile and the MMKV value under TOTAL_MILE_INFO plus the id is
        // used; for example, a record of 4.8 and an MMKV value of 5.1 give 5.1. That value is
        // checked against the minimum and then saved.
        double mile = Math.max(riding.getTotalMile(), MMKVTools.getTotalMileInfo("TOTAL_MILE_INFO" + ridingId));
        // Below the minimum, the record is deleted and nothing is sent.
        if (mile < MMKVTools.getMinDistance()) {
            TSDBTools.delRiding(riding);
            return TsErrorCode.FINISH_ERROR_MIN_DISTANCE;
        }
        riding.setTotalMile(mile);
        riding.setAvSpeed(TSUtils.calculateAverageSpeed(mile, riding.getTotalTime()));
        riding.setStopTime(TimeUtils.getCurDataTime());
        riding.setRidingType(Constant.RIDING_END);
        TSDBTools.updateRiding(riding);

        // The summary is built from the record as just updated; driveId is the local riding id.
        JsonObject end = new JsonObject();
        end.addProperty("avgSpeed", riding.getAvSpeed());
        end.addProperty("distance", riding.getTotalMile());
        end.addProperty("driveId", riding.getId());
        end.addProperty("duration", riding.getTotalTime());
        end.addProperty("endTime", riding.getStopTime());
        end.addProperty("maxSpeed", riding.getMaxSpeed());
        HttpUtils.endRiding(end.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String msg) {
                // Only a successful send marks the record uploaded; the ended state is already
                // saved locally either way.
                riding.setUpload(1);
                TSDBTools.updateRiding(riding);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("finishRiding: end not sent: " + msg);
            }
        });

        // Points still marked as failed for this ride are resent in one batch.
        List<MT_point> failed = TSDBTools.getFailReportPoint(ridingId);
        if (failed != null && !failed.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (MT_point p : failed) {
                ids.add(String.valueOf(p._id));
                // Converts the coordinates from GCJ-02 to WGS-84 on the loaded objects before
                // sending; the converted objects are not saved back here.
                GPS gps = GPSUtils.gcj_To_Gps84(p.latitude, p.longitude);
                p.longitude = gps.getLon();
                p.latitude = gps.getLat();
            }
            // The ids are joined as a comma list, such as 3,7,9, and are marked sent only after a
            // successful upload.
            final String idList = TextUtils.join(",", ids);
            // The body wraps the points as {"locations":[...]} using their Gson form.
            HttpUtils.uploadPointsForSec("{\"locations\":" + GsonUtils.getJson(failed) + "}", new BaseCallback(context) {
                @Override
                public void onSuccess(String msg) {
                    TSDBTools.updatePointsByIds(idList);
                    riding.setReportPoint(true);
                    TSDBTools.updateRiding(riding);
                }

                @Override
                public void onFailure(String msg) {
                    LogUtils.e("finishRiding: points not sent: " + msg);
                }
            });
        }
        // Returns before either upload finishes; their outcomes show only in the record's flags.
        return TsErrorCode.SUCCESS;
    }

    /**
     * Continues the unfinished road-making on MakeRoadActivity (it resumes the road's working
     * copy).
     */
    public void doLastMakeRoad(Long localRoadId) {
        // Does nothing before init or when the id is null.
        if (context == null || localRoadId == null) {
            return;
        }
        Intent intent = new Intent(context, MakeRoadActivity.class);
        intent.putExtra("localRoadId", localRoadId.longValue());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ends the unfinished road-making the way MakeRoadActivity's save does: the working copy
     * becomes the road (a road still without a name gets a dated one) and the old version is
     * deleted.
     */
    public void finishLastMakeRoad() {
        // The markers are cleared first, so even an id without a working copy ends the unfinished
        // state.
        long roadId = MMKVTools.getMakeRoadId();
        MMKVTools.setMakeRoadId(-1L);
        MMKVTools.setMakeRoadStatus(false);
        if (roadId == -1) {
            return;
        }
        // Loads the working copy stored under this id; without one, nothing more happens.
        MT_local_road copy = TSDBTools.getLocalRoadBack(roadId);
        if (copy == null) {
            return;
        }
        if (TextUtils.isEmpty(copy.name)) {
            // The name is 路书 followed by the current time as yyyyMMddHHmm.
            copy.name = "路书" + new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date());
        }
        // The copy is stored as ended and with isBack 0 before the old version under roadId is
        // deleted, so the road is never absent between the two steps.
        copy.type = Constant.RIDING_END;
        copy.isBack = 0;
        TSDBTools.saveOrUpdateLocalRoad(copy);
        TSDBTools.delLocalRoad(roadId);
    }

    /**
     * Opens a released road (from the web pages' GotoTianshu) on RoadDetailActivity.
     */
    public void goRoadDetail(Long roadId) {
        // Logs and returns when called before init or with a null id.
        if (context == null || roadId == null) {
            LogUtils.e("goRoadDetail before init");
            return;
        }
        Intent intent = new Intent(context, RoadDetailActivity.class);
        intent.putExtra("roadId", roadId.longValue());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
