/*
 * Generic envelope that each answer class extends, fixing T to its own payload type so getData
 * returns that type without a cast.
 */
package com.elberex.tianshu.library.bean.res;

/**
 * The open API's answer envelope: code (0 on success), msg, the server's time, and data, whose
 * type each answer bean gives.
 */
public class ResBean<T> {
    private int code;
    private String msg;
    private long time;
    /**
     * Null when the answer carries no data, so check code and null before using it.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
