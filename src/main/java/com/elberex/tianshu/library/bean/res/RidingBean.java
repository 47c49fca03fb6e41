package com.elberex.tianshu.library.bean.res;

import com.elberex.tianshu.library.bean.DbBean.MT_riding;

/**
 * Answer of /open-api/drive/start: data is the new ride (its server id and start time), stored
 * locally as an MT_riding.
 */
public class RidingBean {
    private int code;
    private String msg;
    private long time;
    private MT_riding data;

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

    public MT_riding getData() {
        return data;
    }

    public void setData(MT_riding data) {
        this.data = data;
    }

}
