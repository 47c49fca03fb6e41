// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils, hongyangAndroid), not served on Maven Central.
// Built on the real okhttp 3.14.9: real HTTP calls; the callbacks are delivered on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * The callback argument is ignored, so the body is never wrapped to report upload progress, as
     * the library does through Callback.inProgress.
     */
    public Request generateRequest(Callback callback) {
        return buildRequest(buildRequestBody());
    }

    protected void appendHeaders() {
        if (headers == null || headers.isEmpty()) return;
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            headerBuilder.add(e.getKey(), e.getValue());
        }
        builder.headers(headerBuilder.build());
    }

    public int getId() {
        return id;
    }
}
