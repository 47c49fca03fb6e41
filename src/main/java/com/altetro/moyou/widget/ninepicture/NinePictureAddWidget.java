/*
 * A three-column grid of up to nine pictures that can show them or let the user add and delete
 * them. mImgList is the adapter's data and may end with the "添加" placeholder that represents the
 * add cell. resultList holds only picture paths. Both lists are kept aligned by index. Taps open a
 * detail dialog; deletes update both lists; add checks permissions and opens a picture selector
 * preloaded with the current paths. addPictureList loads external paths, and EmptyLsn is told
 * whether any picture remains.
 */
package com.altetro.moyou.widget.ninepicture;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.moyou.R;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.GlideEngine;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NinePictureAddWidget extends LinearLayout {
    private final String TAG = "NinePictureAddWidget";
    private Context context;
    private RecyclerView rv;
    /**
     * Starts with only the placeholder, so an empty widget still shows the add cell.
     */
    private List<String> mImgList = new ArrayList<>();
    /**
     * Paths only, without the placeholder; getPictureList hands this list out directly.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private final int maxCount = 9;
    public final static int REQUEST_IMAGE = 1122;
    private NinePictureAdapter adapter;
    private EmptyLsn lsn;
    /**
     * Sentinel compared by equals, so a path equal to this text would be treated as the add cell.
     */
    private final String addStr = "添加";

    private boolean onlyDisplay;

    private boolean isShowDownLoad = true;


    public NinePictureAddWidget(Context context) {
        super(context);
        init(context);
    }

    public NinePictureAddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NinePictureAddWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        mImgList.add(addStr);
        rv = new RecyclerView(context);
        rv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.addItemDecoration(new SpaceItemDecoration(context, 3, 9, false));
        refreshAdapter();
        addView(rv);
    }

    private void refreshAdapter() {
        // A new adapter is built on every call, but always over the same mImgList, so the listener
        // below sees the widget's current fields.
        adapter = new NinePictureAdapter(mImgList, context, new NinePictureHolder.OperateListener() {
            @Override
            public void click(int position) {
                Log.e(TAG, "[click]" + position + " onlyDisplay=" + onlyDisplay);
                // In display-only mode the dialog shows resultList from the tapped position and
                // takes no result callback.
                if (onlyDisplay) {
                    NinePictureDetailDialog dialog = new NinePictureDetailDialog(context);
                    dialog.show(resultList, position, false, null, isShowDownLoad);
                } else {
                    new NinePictureDetailDialog(context).show(resultList, position, true, list -> {
                        // an empty list, or one missing any current picture, counts as changed
                        boolean need = true;
                        if (Judge.p(list)) {
                            need = false;
                            // The placeholder is skipped. Any current path absent from the
                            // returned list marks a change: with mImgList [a, b, 添加] and list [a],
                            // b is missing, so need becomes true.
                            for (String s : mImgList) {
                                if (s.equals(addStr)) {
                                    continue;
                                }
                                if (!list.contains(s)) {
                                    need = true;
                                    break;
                                }
                            }
                        }
                        if (need) {//当前为可删除状态 并且图片有修改
                            // mImgList is rebuilt as the returned list plus the placeholder, and a
                            // fresh adapter is installed over it.
                            mImgList.clear();
                            mImgList.addAll(list);
                            mImgList.add(addStr);
                            refreshAdapter();
                            if (Judge.n(list) && lsn != null) {
                                lsn.result(true);
                            }
                        }
                    }, isShowDownLoad);

                }
            }

            @Override
            public void delPicture(String url, int position) {
                Log.e(TAG, "[delPicture] position=" + position + " url=" + url);
                // The same index is removed from both lists, which relies on the placeholder
                // sitting only at the end. With [a, b, c, 添加] and position 1, the result is [a, c,
                // 添加] and resultList becomes [a, c].
                mImgList.remove(position);
                resultList.remove(position);
                // A full grid of nine has no placeholder, so deleting one brings the add cell
                // back: 9 pictures become 8 plus the add cell.
                if (!mImgList.contains(addStr)) {
                    mImgList.add(addStr);
                }
                adapter.notifyItemRemoved(position);
                // The full refresh rebinds later items so their holders get their shifted
                // positions.
                adapter.notifyDataSetChanged();
                if (lsn != null) {
                    // Reports true only once no picture paths remain.
                    lsn.result(resultList.isEmpty());
                }
            }

            @Override
            public void addPicture() {
                String dialogContent = context.getResources().getString(R.string.app_name) + "访问你的相机和媒体库权限，用于选择相册文件";
                // The context is cast to Activity, so this widget must be created with an Activity
                // context.
                PermissionDialogUtils.checkPermission((Activity) context, true, dialogContent, -1, new ResultInfoListener() {
                    @Override
                    public void onResult(boolean isOk, Object data) {
                        if (isOk) {
                            ArrayList<LocalMedia> localMedias = new ArrayList<>();
                            // Each current path becomes a LocalMedia so the selector shows it as
                            // already picked. When the image lookup finds the file, its id and uri
                            // are set too; on a JSON error only the real path is kept.
                            for (String s : resultList) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setRealPath(s);
                                JSONObject imageUriFromPath = ImageLoaderUtils.getImageUriFromPath(context, s);
                                if (imageUriFromPath != null) {
                                    try {
                                        localMedia.setId(imageUriFromPath.getLong("id"));
                                        localMedia.setPath(imageUriFromPath.getString("uri"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                localMedias.add(localMedia);
                            }

                            // Allows one to nine images, with the camera and no crop or
                            // compression. The choice is delivered to the hosting Activity's
                            // result under PictureConfig.CHOOSE_REQUEST, not to this widget.
                            PictureSelector.create((Activity) context)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .minSelectNum(1)
                                    .maxSelectNum(9)
                                    .isCamera(true)
                                    .isAndroidQTransform(false)
                                    .compress(false)
                                    .selectionData(localMedias)
                                    .enableCrop(false)
                                    .minimumCompressSize(1024)
                                    .synOrAsy(false) //同步异步方法，true代表异步压缩
                                    .isPageStrategy(true, 40, true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }
                });
            }

            @Override
            public void longPress(NinePictureHolder holder) {
            }
        });
        rv.setAdapter(adapter);
    }

    public ArrayList<String> getPictureList() {
        return resultList;
    }

    /**
     * Fires at once with the current state; a null argument throws here.
     */
    public void setEmptyLsn(EmptyLsn emptyLsn) {
        this.lsn = emptyLsn;
        lsn.result(resultList.isEmpty());
    }

    public void setIsCanDown(boolean down){
        isShowDownLoad=down;
    }

    /**
     * Paths whose files do not exist are removed from the caller's list in place. The onlyDisplay
     * field changes only when the list is non-empty.
     */
    public void addPictureList(ArrayList<String> list, boolean onlyDisplay) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
                String s = it.next();
                if (!FileUtil.fileIsExists(s)) {
                    it.remove();
                }
            }


            this.onlyDisplay = onlyDisplay;
            // At nine or more paths only the first nine are kept and no add cell is shown: 12
            // paths give 9 pictures. Fewer, for example 4 paths in edit mode, give 4 pictures plus
            // the add cell.
            if (list.size() >= maxCount) {
                resultList.clear();
                mImgList.clear();
                for (int i = 0; i < maxCount; i++) {
                    resultList.add(list.get(i));
                    mImgList.add(list.get(i));
                }
            } else {
                resultList.clear();
                mImgList.clear();
                resultList.addAll(list);
                mImgList.addAll(list);
                if (!onlyDisplay) {
                    mImgList.add(addStr);
                }
            }

            if (lsn != null) {
                lsn.result(false);
            }
            // The flag takes effect only for holders the adapter creates after this call.
            adapter.setOnlyDisplay(onlyDisplay);
            adapter.notifyDataSetChanged();
        } else {
            // An empty list in display-only mode clears even the placeholder, so the grid shows
            // nothing. In edit mode an empty list changes nothing.
            if (onlyDisplay) {
                mImgList.clear();
                adapter.setOnlyDisplay(onlyDisplay);
                adapter.notifyDataSetChanged();
            }
        }
    }


    interface AfterDel {
        void result(List<String> list);
    }

    public interface EmptyLsn {
        /**
         * Receives true when no picture paths remain, false otherwise.
         */
        void result(boolean empty);
    }



}
