/*
 * Uploads local files or byte arrays to an Alibaba Cloud OSS bucket through the shared client in
 * AppContext.oss, and reports progress and a public URL to the caller's OssUpCallback. Each upload
 * method builds a PutObjectRequest from the bucket name and an object key, attaches a progress
 * listener that forwards byte counts, and starts an asynchronous put. The completion callback then
 * builds a public URL for the same key and passes it to successImg or successVideo. Failures go
 * through those same methods, carrying a fixed message string or null instead of a URL.
 */
package com.altetro.moyou.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.common.GlobalKt;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OSSUtils {


    public final static int FAIL = 9999;
    public final static int DOWNLOAD_SUC = 1;
    public final static int DOWNLOAD_Fail = 2;
    public final static int UPLOAD_SUC = 3;
    public final static int UPLOAD_Fail = 4;
    public final static int UPLOAD_PROGRESS = 5;
    public final static int LIST_SUC = 6;
    public final static int HEAD_SUC = 7;
    public final static int RESUMABLE_SUC = 8;
    public final static int SIGN_SUC = 9;
    public final static int BUCKET_SUC = 10;
    public final static int GET_STS_SUC = 11;
    public final static int MULTIPART_SUC = 12;
    public final static int STS_TOKEN_SUC = 13;
    public static final int REQUESTCODE_AUTH = 10111;
    public static final int REQUESTCODE_LOCALPHOTOS = 10112;

    /**
     * Read by getInstance but never written by any shown code.
     */
    private static OSSUtils instance;

    // instance is never assigned, so each call returns a new object
    public static OSSUtils getInstance() {
        if (instance == null) {
            return new OSSUtils();
        }
        return instance;
    }


    public OSSUtils() {
    }

    private final String TAG = "OSSUtils";
    /**
     * 原生
     */
    private OSS oss1;
    /**
     * Bucket that every upload method writes to and builds its URL from.
     */
    private final String P_BUCKETNAME = "zhichepinhz";//Bucket的名称


    /**
     * Receives progress and results from the upload methods; these calls arrive from the OSS SDK's
     * asynchronous callbacks, so receivers should not assume the thread that started the upload.
     */
    public interface OssUpCallback {
        /**
         * Both sizes are byte counts forwarded unchanged from the SDK progress listener.
         */
        void inProgress(long currentSize, long totalSize);

        /**
         * Gets the public URL on success, and also the failure text or null on failure, so
         * receivers must tell these apart by value.
         */
        void successImg(String img);

        /**
         * Used only by upVideo: a URL on success, null on failure.
         */
        void successVideo(String url);
    }

    /**
     * Yields an eight-digit year-month-day string that names the date folder in object keys.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 使用原生上传
     *
     * @param mcontext         上下文
     * @param ossUpCallback     上传回调
     * @param img_name         保存到OSS的文件名
     * @param videoFilePathname 图片路径
     */
    public void upImage(Context mcontext, final OssUpCallback ossUpCallback, final String img_name, String videoFilePathname) {
        // Rebuilds the formatter if it was ever cleared before formatting.
        if(simpleDateFormat==null){
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        // The date is taken here once, but this method's key does not use it.
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        GlobalKt.log(TAG, "文件路径==" + videoFilePathname);
        // With a null path no request is sent and the callback is never called, so callers waiting
        // for a result get none.
        if (videoFilePathname != null) {
            // The key is the fixed prefix plus the given name, e.g. img_name "a.jpg" gives
            // "zcs_mobile_avatar/a.jpg", so the same name replaces the earlier object.
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, "zcs_mobile_avatar/" + img_name, videoFilePathname);
            // 上传时进行CRC-64校验
            put.setCRC64(OSSRequest.CRC64Config.YES);
            // Forwards every SDK progress tick straight to the caller.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    ossUpCallback.inProgress(currentSize,totalSize);
                }
            });

            // Returns at once; the outcome arrives later in onSuccess or onFailure.
            AppContext.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest requestbean, PutObjectResult result) {
                    result.getServerCallbackReturnBody();
                    // Must repeat the exact key used in the request above, or the URL points at a
                    // different object.
                    String url = AppContext.oss.presignPublicObjectURL(P_BUCKETNAME, "zcs_mobile_avatar/" + img_name);
                    ossUpCallback.successImg(url);
                    GlobalKt.log(TAG, "ETag=" + result.getETag());
                    GlobalKt.log(TAG, "RequestId=" + result.getRequestId());
                    GlobalKt.log(TAG, "Bucket: " + P_BUCKETNAME);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        GlobalKt.log(TAG, "失败="+clientExcepion.toString());
                        // Reports failure through successImg with a fixed message; if both
                        // exceptions are non-null the caller is called twice.
                        ossUpCallback.successImg("上传失败");
                    }
                    if (serviceException != null) {
                        // 服务异常
                        ossUpCallback.successImg("上传失败");
                        GlobalKt.log(TAG, "ErrorCode：" + serviceException.getErrorCode());
                        GlobalKt.log(TAG, "StatusCode：" + serviceException.getStatusCode());
                        GlobalKt.log(TAG, "RequestId：" + serviceException.getRequestId());
                        GlobalKt.log(TAG, "HostId：" + serviceException.getHostId());
                        GlobalKt.log(TAG, "RawMessage：" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }
    /**
     * 使用原生上传
     *
     * @param mcontext         上下文
     * @param ossUpCallback     上传回调
     * @param img_name         保存到OSS的文件名
     * @param videoFilePathname 图片路径
     */
    public void upMoreImage(Context mcontext, final OssUpCallback ossUpCallback, final String img_name, String videoFilePathname) {
        // Same formatter guard as in upImage, needed here because the key below uses the date.
        if(simpleDateFormat==null){
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        // Final so the callbacks reuse this exact instant; formatting a fresh date later could
        // name a different day's folder than the one uploaded to.
        final Date data = new Date();
        data.setTime(System.currentTimeMillis());
        if (videoFilePathname != null) {
            // Adds a date folder under the avatar prefix, e.g. "zcs_mobile_avatar/<date>/a.jpg",
            // so equal names on different days do not collide.
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, "zcs_mobile_avatar/"
                    + simpleDateFormat.format(data) + "/" + img_name, videoFilePathname);
            // 上传时进行CRC-64校验
            put.setCRC64(OSSRequest.CRC64Config.YES);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    ossUpCallback.inProgress(currentSize,totalSize);
                }
            });

            AppContext.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest requestbean, PutObjectResult result) {
                    result.getServerCallbackReturnBody();
                    // Formats the captured date again, giving the same folder as the request key.
                    String url = AppContext.oss.presignPublicObjectURL(P_BUCKETNAME, "zcs_mobile_avatar/"
                            + simpleDateFormat.format(data) + "/" + img_name);
                    ossUpCallback.successImg(url);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        GlobalKt.log(TAG, "失败="+clientExcepion.toString());
                        ossUpCallback.successImg("上传失败");
                    }
                    if (serviceException != null) {
                        // 服务异常
                        ossUpCallback.successImg("上传失败");
                        GlobalKt.log(TAG, "ErrorCode：" + serviceException.getErrorCode());
                        GlobalKt.log(TAG, "StatusCode：" + serviceException.getStatusCode());
                        GlobalKt.log(TAG, "RequestId：" + serviceException.getRequestId());
                        GlobalKt.log(TAG, "HostId：" + serviceException.getHostId());
                        GlobalKt.log(TAG, "RawMessage：" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    /**
     * 使用原生上传
     *
     * @param mcontext         上下文
     * @param ossUpCallback     上传回调
     * @param img_name         保存到OSS的文件名
     * @param videoFileByte 图片二进制
     */
    public void upImage(Context mcontext, final OssUpCallback ossUpCallback, final String img_name, byte[] videoFileByte) {
        // Captured by the completion callback so the URL key matches the upload key.
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        // Uploads from memory, with no prefix, to "<date>/name"; unlike the path variants there is
        // no null check and no CRC-64 setting here.
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + img_name, videoFileByte);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize, totalSize);
            }
        });
        // Uses the raw callback types, so request and result arrive as the base OSSRequest and
        // OSSResult.
        AppContext.oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                GlobalKt.log("MyOSSUtils", "------getRequestId:" + result.getRequestId());
                // Rebuilds the key from the same captured date and name as the request.
                String url = AppContext.oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(data)+ "/" + img_name);
                ossUpCallback.successImg(url);
            }

            // Any failure, client or service, is reported as a single successImg(null) with no
            // logging.
            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                ossUpCallback.successImg(null);
            }
        });
    }

    /**
     * 使用原生上传视频
     *
     * @param mcontext         上下文
     * @param ossUpCallback     上传回调
     * @param video_name         保存到OSS的文件名
     * @param videoFilePathname 视频路径
     */
    public void upVideo(Context mcontext,final OssUpCallback ossUpCallback, final String video_name, String videoFilePathname) {
        // Captured by both callbacks so the URL key matches the uploaded key.
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        // Video keys share the bare date folder with the byte-array image uploads, so a video and
        // an image with the same name on the same day overwrite each other.
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + video_name, videoFilePathname);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize, totalSize);
            }
        });
        AppContext.oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // Success goes to successVideo, not successImg, so receivers can tell video
                // results from image results.
                String url = AppContext.oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + video_name);
                ossUpCallback.successVideo(url);
            }

            // Failure sends null to successVideo exactly once, whichever exception is set.
            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                ossUpCallback.successVideo(null);
            }
        });
    }
}
