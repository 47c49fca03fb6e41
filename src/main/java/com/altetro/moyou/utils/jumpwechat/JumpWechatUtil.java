package com.altetro.moyou.utils.jumpwechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.altetro.moyou.common.GlobalKt;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class JumpWechatUtil {
    /**
     * Opens a WeChat mini program when the url carries a lowercase "username=" parameter;
     * otherwise the url goes to any app that can view it. Parsed keys come back lowercased;
     * values keep their case.
     */
    public static void JumpWechat(Activity activity, String url, String TAG) {
        if (url != null && url.contains("username=")) {
            Map<String, String> map = urlSplit(url);
            String userName = map.get("username");
            String type = map.get("type");
            String path = map.get("path");
            GlobalKt.log(TAG, "path=" + path + "=type=" + type + "=userName=" + userName);
            if (userName != null && !userName.isEmpty()) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                if (path != null && !path.isEmpty()) {
                    req.path = path;
                }
                int miniprogramType;
                if (type != null && !type.isEmpty()) {
                    // A non-numeric type throws NumberFormatException; an absent or empty type
                    // gives 0.
                    miniprogramType = Integer.parseInt(type);
                } else {
                    miniprogramType = 0;
                }
                req.miniprogramType = miniprogramType;
                api.sendReq(req);
            } else {
                // A present but empty username, as in "username=&type=1", falls back to viewing
                // the url.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }


    /**
     * Truncates and returns url request parameters; No parameters will return null
     */
    private static String truncateUrlPage(String url) {
        String strAllParam = null;
        String[] arrSplit = null;

        // Only keys are lowercased later, so "Path=A/B" becomes key "path" with value "A/B".
        url = url.trim();

        // Only the text after the last '?' is kept: "a?b=1?c=2" gives "c=2". A trailing '?' gives
        // null because split drops the empty last piece.
        arrSplit = url.split("[?]");
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }

        return strAllParam;
    }


    /**
     * Parses the url request parameters
     *
     * @return url request parameter map
     */
    public static Map<String, String> urlSplit(String url) {
        Map<String, String> mapRequest = new HashMap<>();

        String[] arrSplit = null;

        String strUrlParam = truncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // Example: "x?username=gh_1&type=2&flag" gives {username=gh_1, type=2, flag=""}. A later
        // duplicate key overwrites an earlier one, and values are not URL-decoded.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // Only the text between the first and second '=' is kept, so "a=b=c" maps a to b.
            arrSplitEqual = strSplit.split("[=]");

            //Only split "=", there is a value
            if (arrSplitEqual.length > 1) {
                //Correct parameters
                mapRequest.put(arrSplitEqual[0].toLowerCase(), arrSplitEqual[1]);

            }else {
                // Empty pieces from "&&" are skipped.
                if (!arrSplitEqual[0].isEmpty()) {
                    //Only parameters and no values
                    mapRequest.put(arrSplitEqual[0].toLowerCase(), "");
                }
            }
        }
        return mapRequest;
    }
}
