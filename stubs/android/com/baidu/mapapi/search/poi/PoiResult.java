// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The answer of a place search (one page of it). getAllPoi() is null when nothing was found. */
public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;
    int totalPoiNum;
    int currentPageNum;
    int totalPageNum;

    public PoiResult() {
    }

    public PoiResult(ERRORNO error) {
        this.error = error;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public void setAllPoi(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
        this.totalPoiNum = allPoi == null ? 0 : allPoi.size();
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
