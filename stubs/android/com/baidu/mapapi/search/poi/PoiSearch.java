// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.search.poi;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceSearchHttp;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Place search, answered by the backend stand-in's place search (GET https://place-search.example/nearby,
 * stubs/server/java/backend/Places.java): places matching the keyword (name, category or address) within the
 * radius (none when it isn't set), nearest first whatever the sort type, one page as the option asks. The request
 * runs on a background thread and the answer comes on the main looper, as the real one does: RESULT_NOT_FOUND with
 * no places when the page is empty, NETWORK_ERROR when the server can't be reached. Nothing is delivered after
 * destroy().
 */
public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.mLocation == null || option.mKeyword == null) {
            return false;
        }
        int page = option.mPageNum, size = option.mPageCapacity;
        String url = "https://place-search.example/nearby?keyword=" + Uri.encode(option.mKeyword)
                + "&lat=" + option.mLocation.latitude + "&lng=" + option.mLocation.longitude + "&radius=" + option.mRadius
                + "&pageNum=" + page + "&pageSize=" + size;
        new Thread(() -> {
            PoiResult result = fetch(url, page, size);
            main.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            });
        }, "PoiSearch").start();
        return true;
    }

    private static PoiResult fetch(String url, int page, int size) {
        List<PoiInfo> list = new ArrayList<>();
        int total;
        try {
            JSONObject answer = PlaceSearchHttp.get(url);
            total = answer.getInt("total");
            JSONArray results = answer.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = results.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                // Only name, uid, address, city and location are set, so province, area, phone
                // number and post code stay null, which the real search usually fills.
                info.name = o.getString("name");
                info.uid = o.optString("uid");
                info.address = o.optString("address");
                info.city = o.optString("city");
                info.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(info);
            }
        } catch (IOException e) {
            return new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR);
        } catch (JSONException e) {
            return new PoiResult(SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR);
        }
        if (list.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        PoiResult result = new PoiResult();
        result.setAllPoi(list);
        result.totalPoiNum = total;
        result.currentPageNum = page;
        result.totalPageNum = (total + size - 1) / size;
        return result;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
