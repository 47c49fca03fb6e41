/*
 * Shows up to nine pictures in a three-column grid and, unless the display-only attribute is set,
 * lets the user add pictures through a permission check and a gallery picker, delete them, and
 * reorder them by long-press drag. Two lists run side by side: mImgList feeds the adapter and may
 * end with the 添加 add tile, while resultList holds only the picture paths and is what
 * getPictureList returns. Both must therefore change at the same indices. Callers fill the grid
 * with addPictureList and learn of emptiness through EmptyLsn, while picker results go to the
 * hosting Activity rather than to this widget.
 */
package com.altetro.moyou.widget.ninepicture;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.altetro.moyou.utils.GlideEngine;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NinePictureWidget extends LinearLayout {

    private final String TAG = NinePictureWidget.class.getSimpleName();
    /**
     * Cap applied by addPictureList; the picker's limit is set separately to the same 9.
     */
    private final int maxCount = 9;// 限制最多的图片数量
    private RecyclerView rv;
    private NinePictureAdapter adapter;
    private DefaultItemTouchHelper helper;
    public static final int REQUEST_IMAGE = 1122;
    /**
     * Sentinel entry for the add tile; it must match the literal that the holder and onMove
     * compare against.
     */
    private final String addStr = "添加";
    /**
     * Adapter data: the paths, followed in edit mode by the add tile.
     */
    private List<String> mImgList = new ArrayList<>();
    private EmptyLsn lsn;
    private Context context;
    private boolean onlyDisplay = false;//是否只用来显示(区分添加功能)
    /**
     * Paths only; index i lines up with mImgList index i because the add tile sits after the
     * paths.
     */
    private ArrayList<String> resultList=new ArrayList<>();


    public NinePictureWidget(Context context) {
        this(context, null);
    }

    public NinePictureWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NinePictureWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NinePictureWidgetStyle);
        if (typedArray != null) {
            // Index 0 of NinePictureWidgetStyle is read as the display-only flag, before the
            // adapter that receives it is built.
            onlyDisplay = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        Log.d(TAG, "init: onlyDisPlay --- >" + onlyDisplay);
        mImgList.add(addStr);
        rv = new RecyclerView(context);
        rv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.addItemDecoration(new SpaceItemDecoration(context, 3, 2, false));
        // The adapter's long-press handler uses helper, which is assigned just after; this works
        // because helper is read only when a long press happens.
        refreshAdapter();
        helper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        helper.attachToRecyclerView(rv);
        addView(rv);
    }

    private void refreshAdapter() {
        adapter = new NinePictureAdapter(onlyDisplay, mImgList, context, new NinePictureHolder.OperateListener() {
            @Override
            public void click(int position) {
                Log.e(TAG, "[click]" + position + " onlyDisplay=" + onlyDisplay);
                if (onlyDisplay) {
                    // Taps open the detail dialog only in display mode, on resultList at the
                    // tapped index.
                    new NinePictureDetailDialog(context).show(resultList, position, false, null);
                }
            }

            @Override
            public void longPress(NinePictureHolder holder) {
                helper.startDrag(holder);
            }

            @Override
            public void delPicture(String total, int position) {
                Log.e(TAG, "[delPicture] position=" + position + " url=" + total);
                // Removing one of nine pictures brings back the add tile, so 9 paths become 8
                // paths plus the add tile.
                mImgList.remove(position);
                resultList.remove(position);
                if (!mImgList.contains(addStr)) {
                    mImgList.add(addStr);
                }
                adapter.notifyItemRemoved(position);
                // The full refresh after the removal makes the remaining holders rebind and pick
                // up their shifted positions.
                adapter.notifyDataSetChanged();
                if (lsn != null) {
                    lsn.result(resultList.isEmpty());
                }
            }

            @Override
            public void addPicture() {
                String permStr = context.getResources().getString(R.string.app_name) + "访问你的相机和媒体库权限，用于选择相册文件";
                // The cast requires the widget's context to be an Activity.
                PermissionDialogUtils.checkPermission((Activity) context, true, permStr, -1, new ResultInfoListener() {
                    @Override
                    public void onResult(boolean restltInfo, Object nameListString) {
                        if (restltInfo) {
                            ArrayList<LocalMedia> list = new ArrayList<>();
                            // Rebuilds the current paths as LocalMedia so the picker opens with
                            // them already selected; if ImageLoaderUtils returns no JSON, or a
                            // field read fails, the entry keeps its real path and whatever was set
                            // before the failure.
                            for (String s : resultList) {
                                LocalMedia m1  = new LocalMedia();
                                m1.setRealPath(s);
                                JSONObject obj= ImageLoaderUtils.getImageUriFromPath(context,s);
                                if(obj!=null){
                                    try {
                                        m1.setId(obj.getLong("id"));
                                        m1.setPath(obj.getString("uri"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                list.add(m1);
                            }
                            // Images only, 1 to 9, camera allowed, no compression or crop; the
                            // choice comes back to the Activity's result handler under
                            // PictureConfig.CHOOSE_REQUEST.
                            PictureSelector.create((Activity)context)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .minSelectNum(1)
                                    .maxSelectNum(9)
                                    .isCamera(true)
                                    .isAndroidQTransform(false)
                                    .compress(false)
                                    .enableCrop(false)
                                    .selectionData(list)
                                    .minimumCompressSize(1024)
                                    .synOrAsy(false)
                                    .isPageStrategy(true,40,true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);

                        }
                    }
                });

            }
        });
        rv.setAdapter(adapter);
    }

    public ArrayList<String> getPictureList() {
        // Returns the field itself, so later edits in the grid show up in the list a caller holds.
        return resultList;
    }

    public void setEmptyLsn(EmptyLsn emptyLsn) {
        this.lsn = emptyLsn;
        // Reports the current state at once, so emptyLsn must not be null.
        lsn.result(resultList.isEmpty());
    }

    /**
     * Replaces the content. A null or empty list clears the grid in display mode and changes
     * nothing in edit mode. Over nine entries keeps the first nine, so 12 paths leave 9. In edit
     * mode an add tile follows fewer than nine entries.
     */
    public void addPictureList(ArrayList<String> stringList) {
        if (stringList == null || stringList.isEmpty()) {
            if (onlyDisplay) {
                mImgList.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        for (String it : stringList) {
        }
        // Exactly nine also lands here, so a full grid gets no add tile.
        if (stringList.size() >= maxCount) {
            resultList.clear();
            mImgList.clear();
            for (int i = 0; i < maxCount; i++) {
                resultList.add(stringList.get(i));
                mImgList.add(stringList.get(i));
            }
        } else {
            resultList.clear();
            mImgList.clear();
            resultList.addAll(stringList);
            mImgList.addAll(stringList);
            if (!onlyDisplay) {
                mImgList.add(addStr);
            }
        }
        if (lsn != null) {
            // The list is non-empty at this point, so the listener is told false.
            lsn.result(false);
        }
        adapter.setOnlyDisplay(onlyDisplay);
        adapter.notifyDataSetChanged();
    }

    public interface EmptyLsn {
        void result(boolean empty);
    }

    public interface AfterDel {
        void result(List<String> newlist);
    }

    /**
     * Drag moves both mImgList and resultList in step; swipe changes only mImgList.
     */
    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int adapterPosition) {
            Log.e(TAG, "[onSwiped] " + adapterPosition);
            if (mImgList != null) {
                mImgList.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        }

        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            Log.e(TAG, "[onMove] srcPosition=" + srcPosition + "  targetPosition=" + targetPosition);
            if (mImgList != null) {
                // The add tile is never a drop target, which keeps it last; other moves remove and
                // then insert in both lists, so dragging 0 to 2 in [a, b, c, 添加] gives [b, c, a,
                // 添加].
                if (!mImgList.get(targetPosition).equals("添加")) {
                    String s=mImgList.get(srcPosition);
                    mImgList.remove(srcPosition);
                    mImgList.add(targetPosition,s);
                    resultList.remove(srcPosition);
                    resultList.add(targetPosition,s);
                    adapter.notifyItemMoved(srcPosition,targetPosition);
                }
                return true;
            }
            return false;
        }

        @Override
        public void complete() {
            Log.e(TAG, "[complete]");
            // Rebinding every tile after a drag refreshes the positions the holders captured in
            // bind, which the tap and delete handlers report.
            adapter.notifyDataSetChanged();
        }
    };

}
