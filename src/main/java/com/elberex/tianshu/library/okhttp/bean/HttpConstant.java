/*
 * Holds relative endpoint paths, each beginning with a slash, for user sync and settings, location
 * and file upload, ride start, end, records and statistics, road review submission, road sync, and
 * released route queries. The class only declares string constants, so callers must join each path
 * to a base address before making a request.
 */
package com.elberex.tianshu.library.okhttp.bean;

public class HttpConstant {

    public static final String SYNC_USER = "/open-api/user/permit/sync";

    //发送位置信息
    public static final String addLocation = "/open-api/drive/location";

    /**
     * Holds the same path as addLocation, so both names reach one endpoint.
     */
    public static final String ADDPHONELOCATIONS = "/open-api/drive/location";

    //上传文件
    public static final String OSS_UPLOAD = "/open-api/oss/upload";



    /**
     * Not a path: this is the HTML5 document type declaration, the text that opens an HTML page
     * rather than a structured payload.
     */
    public static final String  ERROR_HTML_MSG="<!DOCTYPE html>";


    //----------------------里程 骑手端  接口----------------------------

    //骑行开始
    public static final String RIDING_START = "/open-api/drive/start";

    //骑行结束
    public static final String RIDING_END = "/open-api/drive/end";

    //骑行记录
    public static final String RIDE_RECORD = "/open-api/drive/record";

    //骑行记录详情
    public static final String RIDE_DETAIL = "/open-api/drive/recordDetail";

    //骑行设置
    public static final String RIDE_SETTING = "/open-api/user/settings";

    //骑行统计
    public static final String RIDE_STAT = "/open-api/drive/stat";

    //提交路网数据
    public static final String SUBMIT_ROAD = "/open-api/road/review/local/commit";

    //是否存在未审核的路网数据
    public static final String EXIST_SUBMIT_ROAD = "/open-api/road/review/existUnaudit";

    //提交列表公路路网数据
    public static final String SUBMIT_LIST = "/open-api/road/review/list";

    //获取公路线路详情
    public static final String GET_SUBMIT_ROAD_DETAIL = "/open-api/road/review/detail";


    //获取积分排行榜单

    public static final String RANK = "/open-api/drive/rank";

    //里程剩余里程
    public static final String GET_TOTAL_DISTANCE = "/open-api/drive/getTotalDistance";

    //同步路网列表
    public static final String NET_ROAD_LIST="/open-api/road/sync/list";

    //路网是否存在
    public static final String NET_ROAD_EXISTS="/open-api/road/sync/exists";

    //路网详情
    public static final String NET_ROAD_DETAIL="/open-api/road/sync";

    //上传公路路线
    public static final String NET_ROAD_UPLOAD="/open-api/road/sync/save";

    //删除公路
    public static final String DEL_ROAD_NET="/open-api/road/sync/remove";

    //加载推荐路线
    public static final String HOT_ROAD="/open-api/road/release/hot";

    //路线数据查询
    public static final String ROAD_DETAIL="/open-api/road/release/detail";

    //路线点位查询
    public static final String ROAD_POINT= "/open-api/road/release/points";

}
