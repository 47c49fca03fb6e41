package com.elberex.tianshu.library.bean.res;

import com.elberex.tianshu.library.bean.DbBean.MT_point;

import java.util.List;

/**
 * Answer of /open-api/road/release/points: all points of a released road, in order, as MT_point
 * (WGS-84 coordinates; pointAttr holds a marker's speed limit, danger and check-in settings).
 */
public class RoadPointBean {
    private int code;
    private String msg;
    private long time;
    private List<MT_point> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<MT_point> getData() {
        return data;
    }

    public void setData(List<MT_point> data) {
        this.data = data;
    }

}
