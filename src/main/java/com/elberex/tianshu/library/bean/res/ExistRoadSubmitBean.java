/*
 * Repeats the envelope's code, msg and time fields by hand instead of extending ResBean, so a
 * change to the envelope must be made here as well.
 */
package com.elberex.tianshu.library.bean.res;

/**
 * Answer of /open-api/road/review/existUnaudit: data is 1 while a submission of the road is under
 * review, 0 otherwise. Not a ResBean: data is a plain int, 0 when the answer has none, which
 * callers compare with ==.
 */
public class ExistRoadSubmitBean {
    private int code;
    private String msg;
    private long time;
    /**
     * Primitive int, so a missing value reads 0, the same as not under review.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
