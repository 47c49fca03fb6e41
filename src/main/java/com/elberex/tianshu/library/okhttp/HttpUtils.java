/*
 * Maps each ride, road, user and file operation to a fixed API path over HttpService, so callers
 * pass only a JSON body string and an OkHttp Callback. init stores a Context that HttpService's
 * certificate check uses, for https URLs, to read a bundled asset; it must be called before such a
 * request. Every path goes through doPost, which adds the base host and token header. The
 * exceptions are syncUser, which omits the token, and uploadPic, which sends multipart form data.
 * All methods return at once and report through the callback.
 */
package com.elberex.tianshu.library.okhttp;

import android.content.Context;

import java.io.File;

import okhttp3.Callback;

public class HttpUtils {
    /**
     * Whatever Context init receives is held for the life of the process;
     * HttpService.MyX509TrustManager reads assets through it.
     */
    public static Context context;

    /**
     * 初始化
     */
    public static void init(final Context applicationContext) {
        context = applicationContext;
    }

    /**
     * 上报开始骑行
     */
    public static void startRiding(String bodyparm, Callback callback) {
        // Returns at once; the server's answer arrives later through callback, and a null body
        // means callback is never called.
        HttpService.doPost("/open-api/drive/start", bodyparm, callback);
    }


    /**
     * 上传点
     */
    public static void addLocation(String bodyparm, Callback callback) {
        // Posts to the same path and body handling as uploadPointsForSec, so the two behave the
        // same.
        HttpService.doPost("/open-api/drive/location", bodyparm, callback);
    }

    /**
     * 结束骑行
     */
    public static void endRiding(String bodyparm, Callback callback) {
        HttpService.doPost("/open-api/drive/end", bodyparm, callback);
    }

    /**
     * 上传点
     */
    public static void uploadPointsForSec(String bodyparm, Callback callback) {
        // Same path as addLocation.
        HttpService.doPost("/open-api/drive/location", bodyparm, callback);
    }

    /**
     * 同步用户
     */
    public static void syncUser(String bodyparm, Callback callback) {
        // The only helper here that sends no Authorization header.
        HttpService.doPostNoToken("/open-api/user/permit/sync", bodyparm, callback);
    }

    /**
     * 骑行排行
     */
    public static void getRank(String bodyparm, Callback callback) {
        HttpService.doPost("/open-api/drive/rank", bodyparm, callback);
    }

    /**
     * 骑行记录
     */
    public static void getRideRecord(String bodyparm, Callback callback) {
        HttpService.doPost("/open-api/drive/record", bodyparm, callback);
    }

    /**
     * 获取用户骑行统计
     */
    public static void getRideStat(String bodyparm, Callback callback) {
        HttpService.doPost("/open-api/drive/stat", bodyparm, callback);
    }

    /**
     * 用户骑行设置
     */
    public static void getRideSetting(String bodyparm, Callback callback) {
        HttpService.doPost("/open-api/user/settings", bodyparm, callback);
    }

    /**
     * 骑行记录详情
     */
    public static void getRideDetail(String bodyparm, Callback callback) {
        HttpService.doPost("/open-api/drive/recordDetail", bodyparm, callback);
    }

    /**
     * 获取热门路线
     *
     * @param bodyparm: { city:string,province:string,county:string, limit: number}
     */
    public static void getHotRoad(String bodyparm, Callback callback) {
        // The shape in the doc comment is what callers serialize into bodyparm; no checking is
        // done on it here.
        HttpService.doPost("/open-api/road/release/hot", bodyparm, callback);
    }

    /**
     * @param bodyparm ,keyword:string, page: {current:number,size:number}
     */
    public static void getRoadPoint(String bodyparm, Callback callback){
        // getRoadPoint and getRoadInfo post to the same path with the same body, so they give the
        // same result.
        HttpService.doPost("/open-api/road/release/points", bodyparm, callback);
    }

    /**
     * @param bodyparm ,keyword:string, page: {current:number,size:number}
     */
    public static void getRoadInfo(String bodyparm, Callback callback){
        // Same path as getRoadPoint.
        HttpService.doPost("/open-api/road/release/points", bodyparm, callback);
    }

    /**
     * 路线信息详情
     * @param bodyparm {id:string}
     */
    public static void getRoadDetail(String bodyparm, Callback callback){
        HttpService.doPost("/open-api/road/release/detail", bodyparm, callback);
    }

    /**
     * 我的路线列表
     * @param bodyparm {keyword:string,page: {current:number,size:number}}
     */
    public static void getNetRoadList(String bodyparm, Callback callback){
        HttpService.doPost("/open-api/road/sync/list", bodyparm, callback);
    }

    /**
     * 判断我的路是否存在 是否同步
     * @param bodyparm {longdata:[{Integer:String}]]}
     */
    public static void getNetRoadExists(String bodyparm, Callback callback){
        // Checks which of the given roads exist on the server and are synced, using the body shape
        // in the doc comment.
        HttpService.doPost("/open-api/road/sync/exists", bodyparm, callback);
    }

    /**
     * 我的路详情
     */
    public static void getNetRoadDetail(String id, Callback callback){
        // The id is both appended to the path and sent as the raw body. Since doPost returns early
        // on a null body, a null id sends nothing and never calls callback.
        HttpService.doPost("/open-api/road/sync/"+id, id, callback);
    }

    /**
     * 路线上传
     * @param bodyparm {Road:{}}
     */
    public static void uploadRoad(String bodyparm, Callback callback){
        // uploadRoad saves to the sync list, while submitRoad below commits to the review path.
        HttpService.doPost("/open-api/road/sync/save", bodyparm, callback);
    }

    /**
     * 路线提交
     * @param bodyparm {Road:{}}
     */
    public static void submitRoad(String bodyparm, Callback callback){
        HttpService.doPost("/open-api/road/review/local/commit", bodyparm, callback);
    }

    /**
     * 文件上传
     */
    public static void uploadPic(String folder, File file, Callback callback){
        // folder becomes a separate form field beside the file part, and the path is prefixed with
        // the base host like the POST helpers.
        HttpService.doPostFormUpload("/open-api/oss/upload", folder, file, callback);
    }

    /**
     * 提交列表
     */
    public static void getSubmitList(String bodyparm, Callback callback){
        HttpService.doPost("/open-api/road/review/list", bodyparm, callback);
    }

    /**
     * 判断是否有正在审核的线路
     */
    public static void existSubmitRoad(String bodyparm, Callback callback){
        // Asks the server whether any road is still awaiting review.
        HttpService.doPost("/open-api/road/review/existUnaudit", bodyparm, callback);
    }
    /**
     * 删除 我的路
     */
    public static void delNetRoad(String id, Callback callback){
        // As with getNetRoadDetail, the id goes into both the path and the body, and a null id
        // sends nothing.
        HttpService.doPost("/open-api/road/sync/remove/"+id, id, callback);
    }


    /**
     * 获取多天骑行公里数统计
     * @param bodyparm {startDate:'',endDate:'',longdata:[]}
     */
    public static void getTotalDistance(String bodyparm, Callback callback){
        // The date range and the list in the body select which days are summed.
        HttpService.doPost("/open-api/drive/getTotalDistance", bodyparm, callback);
    }

    /**
     * 提交审核详情
     * @param bodyparm {id:'String'}
     */
    public static void getSubmitRoadDetail(String bodyparm, Callback callback){
        // Fetches one submission's review details by the id in the body.
        HttpService.doPost("/open-api/road/review/detail", bodyparm, callback);
    }
}
