/*
 * Sends this library's HTTP calls through two lazily built, shared OkHttp clients. getOkHttpClient
 * chooses between them by URL prefix: one for https with a custom trust manager, one for
 * everything else. doPost, doPostNoToken and doPostFormUpload prefix a fixed base host to a path,
 * while doGet takes a full URL. All requests carry the same Constant headers, and all but
 * doPostNoToken add Authorization from getAcctoken. Calls are enqueued, so results arrive later on
 * the given Callback, and both clients turn exceptions in the network chain into a synthetic 502
 * response.
 */
package com.elberex.tianshu.library.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpService {
    /**
     * Each client is built on first use and then reused, so its settings and connection pool are
     * shared by every later request of the same scheme.
     */
    private static OkHttpClient okHttpClient;
    private static OkHttpClient okHttpClientWithSSL;
    /**
     * Seconds, applied to connect, read and write on both clients.
     */
    private final static int READTIEMTOUT = 30;
    private final static int WRITECTTIEMTOUT = 30;
    private final static int CONNECTTIEMTOUT = 30;

    /**
     * get  请求
     *
     * @param url      数据接口
     * @param callback 回调
     */
    public static void doGet(String url, Callback callback) {
        // Unlike the POST helpers, url is used as given and must be absolute; its scheme also
        // picks the client.
        Request request = new Request.Builder()
                .get()
                .addHeader("AppKey", Constant.APPKEY)
                .addHeader("Authorization", getAcctoken())
                .addHeader("CheckSum", Constant.CHECKSUM)
                .addHeader("ClientId", Constant.CLIENTID)
                .addHeader("CurTime", Constant.CURTIME)
                .addHeader("Nonce", Constant.NONCE)
                .url(url).build();
        Call call = getOkHttpClient(url).newCall(request);
        try {
            // enqueue returns at once; request failures reach callback, and only an exception
            // thrown while enqueuing is logged here.
            call.enqueue(callback);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Post  请求
     *
     * @param url      数据接口
     * @param bodyparm 请求体
     * @param callback 回调
     */
    public static void doPost(String url, String bodyparm, Callback callback) {
        // A null body sends nothing and never calls callback, so the caller gets no signal at all.
        if (bodyparm == null) return;
        // The base host is plain http, so getOkHttpClient always returns the non-SSL client for
        // requests built here.
        url = "http://open.ridesync.example" + url;
        // The string is sent as the body with a UTF-8 JSON media type.
        RequestBody formBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), bodyparm);


        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .addHeader("AppKey", Constant.APPKEY)
                .addHeader("Authorization", getAcctoken())
                .addHeader("CheckSum", Constant.CHECKSUM)
                .addHeader("ClientId", Constant.CLIENTID)
                .addHeader("CurTime", Constant.CURTIME)
                .addHeader("Nonce", Constant.NONCE)
                .build();

        OkHttpClient client = getOkHttpClient(url);
        Call call = client.newCall(request);
//调用回调函数
        call.enqueue(callback);
    }

    /**
     * Post  请求
     *
     * @param url      数据接口
     * @param bodyparm 请求体
     * @param callback 回调
     */
    public static void doPostNoToken(String url, String bodyparm, Callback callback) {
        if (bodyparm == null) return;
        // Same request shape as doPost minus the Authorization header; syncUser in HttpUtils calls
        // this.
        url = "http://open.ridesync.example" + url;
        RequestBody formBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), bodyparm);


        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .addHeader("AppKey", Constant.APPKEY)
                .addHeader("CheckSum", Constant.CHECKSUM)
                .addHeader("ClientId", Constant.CLIENTID)
                .addHeader("CurTime", Constant.CURTIME)
                .addHeader("Nonce", Constant.NONCE)
                .build();

        OkHttpClient client = getOkHttpClient(url);
        Call call = client.newCall(request);
//调用回调函数
        call.enqueue(callback);
    }

    /**
     * 文件上传
     */
    public static void doPostFormUpload(String url, String folder, File file, Callback callback) {
        url = "http://open.ridesync.example" + url;
        // The file is read from disk when the request is written. It goes under the part name
        // "file" with its own file name, and folder is added as a plain text part.
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody form = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), photoBody)
                .addFormDataPart("folder", folder)
                .build();
        //构建请求对象
        Request request = new Request.Builder()
                .url(url)
                .addHeader("AppKey", Constant.APPKEY)
                .addHeader("Authorization", getAcctoken())
                .addHeader("CheckSum", Constant.CHECKSUM)
                .addHeader("ClientId", Constant.CLIENTID)
                .addHeader("CurTime", Constant.CURTIME)
                .addHeader("Nonce", Constant.NONCE)
                .post(form)
                .build();

        OkHttpClient client = getOkHttpClient(url);
        Call call = client.newCall(request);
//调用回调函数
        call.enqueue(callback);
    }

    /**
     * 获取 OkhttpClient 对象客户端
     */
    public static OkHttpClient getOkHttpClient(String url) {
        try {
            // Only this lowercase prefix test decides the client, so a URL written as "HTTPS..."
            // falls through to the plain client.
            if (url.startsWith("https")) {
                if (okHttpClientWithSSL == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //配置https证书
                    builder.sslSocketFactory(getSSLSocketFactory(), new MyX509TrustManager());
                    //配置日志拦截

                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    // BASIC logs one line per request and response, without headers or bodies.
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    builder.addInterceptor(interceptor);
                    // Added after the logging interceptor, so it runs inside it and closer to the
                    // network. Any exception from the rest of the chain becomes a 502 response
                    // with a plain-text body. A BaseCallback then sees that as onResponse and
                    // reports the anomaly text plus "502" rather than going through onFailure.
                    Interceptor interceptor1 = new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            try {
                                return chain.proceed(request);
                            } catch (Exception e) {
                                Log.e("OkHttp", "网络错误", e);
                                return new Response.Builder()
                                        .request(request)
                                        .protocol(Protocol.HTTP_1_1)
                                        .code(502)
                                        .message("网络错误")
                                        .body(ResponseBody.create(MediaType.get("text/plain"), "网络错误"))
                                        .build();
                            }
                        }
                    };
                    // Together with retryOnConnectionFailure(false) below, a failed connection
                    // attempt is not retried and goes straight to the 502 fallback.
                    builder.addInterceptor(interceptor1);
                    //设置超时时间
                    builder.connectTimeout(CONNECTTIEMTOUT, TimeUnit.SECONDS)
                            .readTimeout(READTIEMTOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITECTTIEMTOUT, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false)
                            .eventListener(new EventListener() {

                                // Only calls the default implementation, so this listener adds no
                                // behaviour.
                                @Override
                                public void responseBodyStart(Call call) {
                                    super.responseBodyStart(call);
                                }

                            });
                    okHttpClientWithSSL = builder.build();
                }


            } else {
                // The plain client gets the same timeouts, no-retry rule, BASIC logging and 502
                // fallback, but keeps OkHttp's default TLS setup.
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //设置超时时间
                    builder.connectTimeout(CONNECTTIEMTOUT, TimeUnit.SECONDS)
                            .readTimeout(READTIEMTOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITECTTIEMTOUT, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false)
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    try {
                                        return chain.proceed(request);
                                    } catch (Exception e) {
                                        Log.e("OkHttp", "网络错误", e);
                                        return new Response.Builder()
                                                .request(request)
                                                .protocol(Protocol.HTTP_1_1)
                                                .code(502)
                                                .message("网络错误")
                                                .body(ResponseBody.create(MediaType.get("text/plain"), "网络错误"))
                                                .build();
                                    }
                                }
                            })
                            .eventListener(new EventListener() {
                                @Override
                                public void responseBodyStart(Call call) {
                                    super.responseBodyStart(call);
                                }
                            });
                    okHttpClient = builder.build();
                }
            }

        } catch (NoSuchAlgorithmException e) {
            // If the TLS context cannot be created, the exception is only printed,
            // okHttpClientWithSSL stays null, and this method returns null for https URLs.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // The same prefix test as above picks which cached field to return.
        if (url.startsWith("https")) {
            return okHttpClientWithSSL;
        }
        return okHttpClient;
    }

    private static SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // The TLS context's only trust manager is MyX509TrustManager; null is passed for key
        // managers.
        TrustManager[] trustAllCerts = {new MyX509TrustManager()};
        SSLContext sslContent = SSLContext.getInstance("TLS");
        sslContent.init(null, trustAllCerts, new SecureRandom());
        return sslContent.getSocketFactory();
    }

    /**
     * 获取请求 头
     */
    public static String getAcctoken() {
        // Reads the stored token under "access_token". A non-empty value gives "SDK " plus the
        // token, so abc becomes "SDK abc"; a missing or empty one gives "".
        String access_token = MMKVTools.getToken("access_token");
        String acctoken = "";
        if (!TextUtils.isEmpty(access_token)) {
            acctoken = "SDK " + access_token ;
        }
        return acctoken;
    }



    /**
     * Formats the current time with the given pattern in the Asia/Shanghai zone, with a new
     * formatter per call.
     */
    public static String getCurDataTime(String format) {
        Date date = new Date();
        //format的格式可以任意
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //东八区
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(date);

    }

    /**
     * Accepts a server chain only if every platform default trust manager accepts it and its first
     * certificate matches a certificate bundled in the app assets on public key, subject and
     * issuer.
     */
    public static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            // A null or empty chain, or an empty auth type, is rejected before any other work.
            if (x509Certificates == null) {
                throw new CertificateException("checkServerTrusted: X509Certificate array is null");
            }
            if (!(x509Certificates.length > 0)) {
                throw new CertificateException("checkServerTrusted: X509Certificate is empty");
            }

            if (TextUtils.isEmpty(authType)) {
                throw new CertificateException("checkServerTrusted: AuthType is empty");
            }
            TrustManagerFactory factory = null;
            try {
                factory = TrustManagerFactory.getInstance("X509");
                factory.init((KeyStore) null);
                // Each default trust manager must accept the chain, and a CertificateException
                // from any of them propagates and rejects the connection. A missing algorithm or
                // key store is only printed, and the check goes on to the comparison below.
                for (TrustManager m : factory.getTrustManagers()) {
                    ((X509TrustManager) m).checkServerTrusted(x509Certificates, authType);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            // 与本地证书的公钥、主题和签发者比对
            String PublicKey = "";
            String subjectdn = "";
            String issuerdn = "";
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Opens the asset through the Context stored by HttpUtils.init, so init must have
                // run before the first https handshake.
                X509Certificate ca = (X509Certificate) cf.generateCertificate(HttpUtils.context.getAssets().open("api.jiyeshijie.com.cer"));
                PublicKey key = ca.getPublicKey();
                // The encoded key is read as a positive BigInteger and turned into hex so both
                // keys compare as strings; signum 1 stops a leading high bit from making the value
                // negative.
                BigInteger publicKey = new BigInteger(1, key.getEncoded());
                PublicKey = publicKey.toString(16);
                subjectdn = ca.getSubjectDN().getName();
                issuerdn = ca.getIssuerDN().getName();
            } catch (IOException e) {
                // If the asset cannot be read, the strings stay empty; a real key never yields
                // empty hex, so the key comparison below fails and the chain is rejected.
                e.printStackTrace();
            }
            // Only the first certificate of the chain is compared here; the rest of the chain is
            // checked only by the default trust managers above.
            X509Certificate cert = x509Certificates[0];
            PublicKey serverkey = cert.getPublicKey();
            if (!PublicKey.equals(new BigInteger(1, serverkey.getEncoded()).toString(16))) {
                throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
            }
            if (!subjectdn.equals(cert.getSubjectDN().getName())) {
                throw new CertificateException("server's subject is not equals to client's subject");
            }
            if (!issuerdn.equals(cert.getIssuerDN().getName())) {
                throw new CertificateException("server's issuser is not equals to client's issuser");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty issuer list; the checks above do not use it.
            return new X509Certificate[0];
        }
    }
}
