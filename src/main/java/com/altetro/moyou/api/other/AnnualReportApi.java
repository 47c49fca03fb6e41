package com.altetro.moyou.api.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.activity.web.ActivityWebActivity;
import com.altetro.moyou.activity.web.AnnualReportActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultStringListener;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.jumpwechat.JumpWechatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advertisements (home pop-up, recommend banner), where an advertisement leads, and the annual
 * riding report's usage counters.
 */
public class AnnualReportApi {

    private static final String TAG = "AnnualReportApi";

    /**
     * GET, P: location (2 home pop-up, 11 recommend banner), channelType, userId →
     * {"ret":0,"data":[{id, advertisementName, picture, linkType, linkAddress, businessId}]}
     * (read as BannerBean).
     */
    public static final String URL_ADVERTISEMENT = "https://app-gateway.example/api/v1/advertisement/list";
    /** PUT JSON {userId, item} → plain text "true"/"false" (Http3 passes it on). */
    public static final String URL_UPDATE_ITEM = "https://app-gw.example/api/v1/trail/annualRiding/updateItem";

    /** linkType of an advertisement. */
    public static final int LINK_H5 = 1;
    public static final int LINK_MINI_PROGRAM = 2;
    public static final int LINK_POST = 3;
    public static final int LINK_ANNUAL_REPORT = 4;
    /** No jump (picture only). */
    public static final int LINK_NONE = 5;

    /** Page of the annual riding report. */
    public static final String ANNUAL_REPORT_URL = "https://h5.example/#/annual_report";

    private AnnualReportApi() {
    }

    private static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Advertisements of a location. listener gets (true, whole answer) when ret is 0 and data is
     * there, else (false, message or error). Silent (no toasts).
     */
    public static void getAdvertisement(Context context, int location, String tag, final ResultStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("location", location);
            params.put("channelType", 14);
            params.put("userId", SharePreferenceUtils.getString(context, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet(URL_ADVERTISEMENT, params, 0, tag, activityOf(context), 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    boolean ok = "0".equals(object.optString("ret", "0")) && object.optJSONArray("data") != null;
                    listener.onResult(ok, ok ? response : object.optString("message"));
                } catch (JSONException e) {
                    listener.onResult(false, e.getMessage());
                }
            }

            @Override
            public void onError(String code, String errorMessage, int id) {
                if (listener != null) listener.onResult(false, errorMessage);
            }
        });
    }

    /**
     * Opens what an advertisement leads to: LINK_H5 the page linkAddress (ActivityWebActivity,
     * titled advertisementName), LINK_MINI_PROGRAM the WeChat mini-program linkAddress, LINK_POST
     * the post businessId, LINK_ANNUAL_REPORT the annual report (linkAddress, or its default
     * page). LINK_NONE and unknown types do nothing.
     */
    public static void jumpFun(Context context, String businessId, int linkType, String linkAddress,
                               String advertisementName, String tag) {
        GlobalKt.log(tag, "jumpFun linkType=" + linkType + " businessId=" + businessId + " link=" + linkAddress);
        if (context == null) return;
        Intent intent = null;
        switch (linkType) {
            case LINK_H5:
                if (Judge.n(linkAddress)) return;
                intent = new Intent(context, ActivityWebActivity.class)
                        .putExtra("webUrl", linkAddress)
                        .putExtra("webTitle", advertisementName == null ? "" : advertisementName)
                        .putExtra("businessId", businessId);
                break;
            case LINK_MINI_PROGRAM:
                Activity activity = activityOf(context);
                if (activity != null && Judge.p(linkAddress)) {
                    JumpWechatUtil.JumpWechat(activity, linkAddress, tag);
                }
                return;
            case LINK_POST:
                if (Judge.n(businessId)) return;
                intent = new Intent(context, PostDetailActivity.class).putExtra("id", businessId);
                break;
            case LINK_ANNUAL_REPORT:
                intent = new Intent(context, AnnualReportActivity.class)
                        .putExtra("webUrl", Judge.p(linkAddress) ? linkAddress : ANNUAL_REPORT_URL)
                        .putExtra("webTitle", "年度骑行报告");
                break;
            default:
                return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Counts a use of the annual report (item 4 opened, 5 shared as a link, 7 shared as a
     * picture). Silent; the answer is not used.
     */
    public static void PUTUpdateItem(Context context, int item, String tag) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(context, "id"));
            params.put("item", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPut(URL_UPDATE_ITEM, params, 0, tag, activityOf(context), 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "updateItem " + item + ": " + response);
            }
        });
    }

    /** True when a post search asks for the annual riding report (e.g. "年度报告", "骑行报告", "年报"). */
    public static boolean AnnualReportSearchKey(String content) {
        if (content == null) return false;
        String text = content.trim();
        return text.contains("年度报告") || text.contains("骑行报告") || text.contains("年度骑行")
                || text.equals("年报") || text.contains("年度总结");
    }
}
