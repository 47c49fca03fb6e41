/*
 * Serializable holder for a response's numeric code, time value and message; the public fields can
 * be set directly or through the constructor.
 */
package com.elberex.tianshu.library.okhttp.bean;

import java.io.Serializable;

public class BaseHttpResponse implements Serializable {

    public int code;
    public long time;
    public String msg;

    public BaseHttpResponse() {
    }

    public BaseHttpResponse(String msg, int code, boolean success, long time) {
        this.msg = msg;
        this.code = code;
        this.time = time;
    }

}
