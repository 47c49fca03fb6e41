// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.search.sug;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceSearchHttp;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword completion, answered by the backend stand-in's place search (GET https://place-search.example/suggestion,
 * stubs/server/java/backend/Places.java): places matching the keyword in the option's city, then elsewhere unless
 * citylimit, then matching cities. The request runs on a background thread and the answer comes on the main looper:
 * RESULT_NOT_FOUND with no suggestions when nothing matches, NETWORK_ERROR when the server can't be reached.
 * Nothing is delivered after destroy().
 */
public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.mKeyword == null || option.mCity == null) {
            return false;
        }
        String url = "https://place-search.example/suggestion?keyword=" + Uri.encode(option.mKeyword)
                + "&city=" + Uri.encode(option.mCity) + "&cityLimit=" + Boolean.TRUE.equals(option.mCityLimit);
        new Thread(() -> {
            SuggestionResult result = fetch(url);
            main.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            });
        }, "SuggestionSearch").start();
        return true;
    }

    private static SuggestionResult fetch(String url) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        try {
            JSONArray results = PlaceSearchHttp.get(url).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = results.getJSONObject(i);
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                // District is never filled here, so getDistrict() gives null for every suggestion,
                // while the real SDK's suggestions carry one.
                info.key = o.getString("name");
                info.city = o.optString("city");
                info.address = o.optString("address");
                info.uid = o.optString("uid");
                info.pt = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(info);
            }
        } catch (IOException e) {
            return new SuggestionResult(SearchResult.ERRORNO.NETWORK_ERROR);
        } catch (JSONException e) {
            return new SuggestionResult(SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR);
        }
        if (list.isEmpty()) {
            return new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        SuggestionResult result = new SuggestionResult();
        result.setAllSuggestions(list);
        return result;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
