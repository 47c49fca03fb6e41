/*
 * Connects the article editor page shown in a WebView to native actions: the page calls these
 * methods by name, and each either opens a native picker or screen through the Activity in
 * referenceActivity, or forwards a signal. Picker results never return through this class: the
 * image pickers launch with the REQ_CODE_* values so the hosting Activity can match the result.
 * Deletions, keyboard, detail and preview requests go to the EventLsn callback with a TYPE_* code.
 * The page's draft leaves through goBack and publish, which turn its JSON into a
 * PublishArticleEvent posted on the default EventBus.
 */
package com.altetro.moyou.api;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.CircleSelectActivity;
import com.altetro.moyou.activity.VideoAlbumActivity;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.PublishArticleEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GlideEngine;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleJSInterface {

    /**
     * Host callback that receives TYPE_* events and reports the current image and video counts
     * that limit picture selection.
     */
    private EventLsn lsn;
    private final String TAG = "ArticleJSInterface";

    /**
     * Codes passed as the first argument of EventLsn.event; deletePicture sends the raw JSON
     * string as the value, while the other senders here pass null.
     */
    public static final int TYPE_DELETE_PICTURE = 1;
    public static final int TYPE_CLOSE_KEYBOARD = 2;
    public static final int TYPE_DETAIL = 3;
    public static final int TYPE_DELETE_VIDEO = 4;
    public static final int TYPE_SEND_PREVIEW_DATA = 5;

    /**
     * Request codes the pickers are launched with, so the hosting Activity can tell which
     * selection a result belongs to.
     */
    public static int REQ_CODE_SELECT_IMAGE = 6290;
    public static int REQ_CODE_SELECT_VEDIO = 6291;
    public static int REQ_CODE_SELECT_COVER = 6292;

    /**
     * Held weakly so this bridge does not keep the Activity alive; every method reads it again at
     * call time.
     */
    private WeakReference<Activity> referenceActivity;

    // type 取值见 TYPE_* 常量
    public interface EventLsn {
        void event(int type, Object value);
        int getCurrentImgCount();
        int getCurrentVideoCount();
    }

    public ArticleJSInterface(Activity activity, EventLsn lsn) {
        referenceActivity = new WeakReference<>(activity);
        this.lsn = lsn;
    }

    @JavascriptInterface
    public void selectPicture() {

        // Stops with a toast once 20 images are already in the article, the per-article limit.
        if (Judge.p(lsn)) {
            int currentImgCount = lsn.getCurrentImgCount();
            if (currentImgCount >= 20) {
                ToastUtils.showToasts("图片最多20张");
                return;
            }
        }

        // The picker may take at most the remaining room, capped at 9 per pick: 15 images present
        // gives 20-15=5, while 3 present gives 17, capped to 9.
        int selectableImgCount = 20 - lsn.getCurrentImgCount();
        selectableImgCount = Math.min(selectableImgCount, 9);

        // Copied into a final local because the permission lambda below captures it.
        int finalSelectableImgCount = selectableImgCount;
        String string = referenceActivity.get().getResources().getString(R.string.app_name) + "访问你的相机和媒体库权限，用于选择相册文件";
        // The gallery opens only when the permission check reports success; on refusal nothing
        // opens and the page gets no reply.
        PermissionDialogUtils.checkPermission(referenceActivity.get(), true, string, -1, (result, obj) -> {
            if (result) {
                // Multi-select image gallery with the camera allowed, compression and cropping
                // off, paging 40 items at a time; the chosen files reach the Activity under
                // REQ_CODE_SELECT_IMAGE.
                PictureSelector.create(referenceActivity.get())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(finalSelectableImgCount)
                        .isCamera(true)
                        .isAndroidQTransform(false)
                        .compress(false)
                        .enableCrop(false)
                        .minimumCompressSize(1024)
                        .synOrAsy(false)
                        .isPageStrategy(true, 40, true)
                        .forResult(REQ_CODE_SELECT_IMAGE);
            }
        });
    }

    @JavascriptInterface
    public void deletePicture(String JSONArrayStr) {
        // The string is forwarded unparsed; the listener decides what the JSON array means.
        if (Judge.p(lsn)) lsn.event(TYPE_DELETE_PICTURE, JSONArrayStr);
    }

    @JavascriptInterface
    public void selectCover() {

        String string = referenceActivity.get().getResources().getString(R.string.app_name) + "访问你的相机和媒体库权限，用于选择相册文件";
        PermissionDialogUtils.checkPermission(referenceActivity.get(), true, string, -1, (result, obj) -> {
            if (result) {
                // Same gallery setup as selectPicture, but exactly one image and tagged
                // REQ_CODE_SELECT_COVER, so the result can be told apart from content images.
                PictureSelector.create(referenceActivity.get())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(1)
                        .isCamera(true)
                        .isAndroidQTransform(false)
                        .compress(false)
                        .enableCrop(false)
                        .minimumCompressSize(1024)
                        .synOrAsy(false)
                        .isPageStrategy(true, 40, true)
                        .forResult(REQ_CODE_SELECT_COVER);
            }
        });
    }

    @JavascriptInterface
    public void selectVideo() {

        String string = referenceActivity.get().getResources().getString(R.string.app_name) + "访问你的媒体库权限，用于选择视频文件";
        PermissionDialogUtils.checkPermission(referenceActivity.get(), true, string, -1, (result, obj) -> {
            if (result) {
                // Videos are chosen in VideoAlbumActivity, started with plain startActivity rather
                // than a result request; the pageFrom extra marks the launch as coming from the
                // article flow.
                Intent intent = new Intent(referenceActivity.get(), VideoAlbumActivity.class);
                intent.putExtra("pageFrom", "article");
                referenceActivity.get().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void selectCircle() {
        // Opens circle selection directly, with no permission check and no result request.
        referenceActivity.get().startActivity(new Intent(referenceActivity.get(), CircleSelectActivity.class));
    }

    @JavascriptInterface
    public void toPreview() {
        if (Judge.p(lsn)) lsn.event(TYPE_SEND_PREVIEW_DATA, null);
    }

    @JavascriptInterface
    public String getUserInfo() {
        JSONObject obj = new JSONObject();
        try {

            obj.put("nickname", SharePreferenceUtils.getString(referenceActivity.get(), "nickname"));
            // Passes null as the default for photoFile; if the lookup yields null, JSONObject.put
            // removes the key, so the page then sees only nickname.
            obj.put("photoFile", SharePreferenceUtils.getString(referenceActivity.get(), "photoFile", null));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        GlobalKt.log(TAG, obj.toString());
        return obj.toString();
    }

    @JavascriptInterface
    public void showToast(String str) {

        // Expects JSON such as {"txt":"Saved"}; if the txt key is missing or the JSON is
        // malformed, the exception is printed and no toast appears.
        if (Judge.p(str)) {
            try {
                JSONObject obj = new JSONObject(str);
                ToastUtils.showToasts(StringUtil.ifEmp(obj.getString("txt")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void finish() {
        referenceActivity.get().finish();
    }

    @JavascriptInterface
    public void goBack(String str) {

        // An empty argument just closes the editor; otherwise the draft is posted as an event and
        // the Activity is left open.
        if (Judge.n(str)) {
            referenceActivity.get().finish();
            return;
        }

        PublishArticleEvent event = new PublishArticleEvent();

        try {

            // Every key is optional and is copied only when present. Parsing stops at the first
            // JSONException, such as a non-numeric contentHeight, so later fields stay unset but
            // the event is still posted.
            JSONObject obj_main = new JSONObject(str);
            if (Judge.p(obj_main.opt("sourceCode"))) event.setSourceCode(obj_main.getString("sourceCode"));
            if (Judge.p(obj_main.opt("imgUrlArray"))) event.setImgList(JsonUtil.getJsonList(obj_main,PostItemResourceBean.class,"imgUrlArray"));
            if (Judge.p(obj_main.opt("txt"))) event.setTxt(obj_main.getString("txt"));
            if (Judge.p(obj_main.opt("title"))) event.setTitle(obj_main.getString("title"));
            if (Judge.p(obj_main.opt("circleId"))) event.setCircleId(obj_main.getString("circleId"));
            if (Judge.p(obj_main.opt("circleName"))) event.setCircleName(obj_main.getString("circleName"));
            if (Judge.p(obj_main.opt("coverJson"))) event.setCover(obj_main.getString("coverJson"));
            // org.json getInt also accepts numeric strings, so "300" and 300 both set a height of
            // 300.
            if (Judge.p(obj_main.opt("contentHeight"))) event.setContentHeight(obj_main.getInt("contentHeight"));

            if (Judge.p(obj_main.opt("screenWidth"))) event.setScreenWidth(obj_main.getInt("screenWidth"));
            if (Judge.p(obj_main.opt("screenHeight"))) event.setScreenHeight(obj_main.getInt("screenHeight"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The publish flag is the only difference between this event and the one posted by
        // publish.
        event.setPublish(false);

        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void publish(String str) {
        // Unlike goBack, an empty argument does nothing: no event is posted and the Activity stays
        // open.
        if (Judge.n(str)) return;

        PublishArticleEvent event = new PublishArticleEvent();

        try {

            // Field parsing mirrors goBack line for line; a key added to one must be added to the
            // other.
            JSONObject obj_main = new JSONObject(str);
            if (Judge.p(obj_main.opt("sourceCode"))) event.setSourceCode(obj_main.getString("sourceCode"));
            if (Judge.p(obj_main.opt("imgUrlArray"))) event.setImgList(JsonUtil.getJsonList(obj_main,PostItemResourceBean.class,"imgUrlArray"));
            if (Judge.p(obj_main.opt("txt"))) event.setTxt(obj_main.getString("txt"));
            if (Judge.p(obj_main.opt("title"))) event.setTitle(obj_main.getString("title"));
            if (Judge.p(obj_main.opt("circleId"))) event.setCircleId(obj_main.getString("circleId"));
            if (Judge.p(obj_main.opt("circleName"))) event.setCircleName(obj_main.getString("circleName"));
            if (Judge.p(obj_main.opt("coverJson"))) event.setCover(obj_main.getString("coverJson"));
            if (Judge.p(obj_main.opt("contentHeight"))) event.setContentHeight(obj_main.getInt("contentHeight"));

            if (Judge.p(obj_main.opt("screenWidth"))) event.setScreenWidth(obj_main.getInt("screenWidth"));
            if (Judge.p(obj_main.opt("screenHeight"))) event.setScreenHeight(obj_main.getInt("screenHeight"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Marks this draft as a publish request rather than a back navigation.
        event.setPublish(true);

        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void detail() {
        // Carries no payload; the listener acts on the TYPE_DETAIL code alone.
        if (Judge.p(lsn)) lsn.event(TYPE_DETAIL,null);
    }

    @JavascriptInterface
    public void foldUpKeyboard() {
        // Lets the page ask the host to hide the soft keyboard through the listener.
        if (Judge.p(lsn)) lsn.event(TYPE_CLOSE_KEYBOARD, null);
    }

}
