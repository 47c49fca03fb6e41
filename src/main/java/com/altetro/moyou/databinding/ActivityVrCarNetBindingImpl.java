/*
 * Binds the views of one activity layout to typed fields. A static table maps 25 view ids to slots
 * 1 to 25 of an array, and mapBindings fills that array from the root view. The private
 * constructor then hands those slots to the superclass in its parameter order. The layout declares
 * no variables or expressions, so the dirty-flag methods only record whether a rebind was
 * requested, and executeBindings just clears that record.
 */
package com.altetro.moyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altetro.moyou.R;

public class ActivityVrCarNetBindingImpl extends ActivityVrCarNetBinding  {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is left for the root view, which the constructor
        // reads from bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlVR, 1);
        sViewsWithIds.put(R.id.ivBackVR, 2);
        sViewsWithIds.put(R.id.llVRTop, 3);
        sViewsWithIds.put(R.id.myScrollViewVR, 4);
        sViewsWithIds.put(R.id.rlMapVR, 5);
        sViewsWithIds.put(R.id.mapViewVR, 6);
        sViewsWithIds.put(R.id.vMaskVR, 7);
        sViewsWithIds.put(R.id.llCarDistance, 8);
        sViewsWithIds.put(R.id.tvCarAddress, 9);
        sViewsWithIds.put(R.id.tvFindCarVR, 10);
        sViewsWithIds.put(R.id.rlTraceVR, 11);
        sViewsWithIds.put(R.id.rlDataVR, 12);
        sViewsWithIds.put(R.id.rlYjMsgDataVR, 13);
        sViewsWithIds.put(R.id.tvYjMsg, 14);
        sViewsWithIds.put(R.id.imageView22, 15);
        sViewsWithIds.put(R.id.rlHistoryStopVR, 16);
        sViewsWithIds.put(R.id.rlVibration, 17);
        sViewsWithIds.put(R.id.tv_vibration, 18);
        sViewsWithIds.put(R.id.clt_low, 19);
        sViewsWithIds.put(R.id.clt_middle, 20);
        sViewsWithIds.put(R.id.clt_hight, 21);
        sViewsWithIds.put(R.id.clt_hight_more, 22);
        sViewsWithIds.put(R.id.v_cover, 23);
        sViewsWithIds.put(R.id.rlAbnormalTimeAdjustmentDriving, 24);
        sViewsWithIds.put(R.id.rlSafeFence, 25);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs; all later reads and writes happen under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityVrCarNetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the root's slot 0 plus the 25 slots in sViewsWithIds; adding an id to the table
        // without raising this count would put its slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityVrCarNetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example, the first view passed is slot 21 (clt_hight) and the last is slot 15
        // (imageView22). The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.altetro.moyou.widget.CusLoadingText) bindings[21]
            , (com.altetro.moyou.widget.CusLoadingText) bindings[22]
            , (com.altetro.moyou.widget.CusLoadingText) bindings[19]
            , (com.altetro.moyou.widget.CusLoadingText) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.baidu.mapapi.map.MapView) bindings[6]
            , (com.altetro.moyou.widget.MyInterceptScrollView) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[15]
            );
        // rlVRContent is the slot 0 view, the root; its tag is cleared before setRootTag records
        // this binding on the root view.
        this.rlVRContent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, since there are no variables to give their own bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because, with a local field count of 0, no observable field is ever
        // registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind; no view is written because the layout has no
        // expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
