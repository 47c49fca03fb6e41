/*
 * Gives the share-picture dialog typed references to the views of layout_share_pic. The public
 * constructor has mapBindings walk the inflated tree once and fill a 14-slot array, using the
 * root's tag and the ids in sViewsWithIds. The private constructor casts each slot and passes it
 * to the parent in the parent's parameter order. The dirty-flag methods keep the usual
 * data-binding pass cycle, which here has nothing to write.
 */
package com.altetro.moyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altetro.moyou.R;

/**
 * Binding for layout_share_pic. It declares no variables, so it only finds the views by id and
 * never writes to them. blScreenShot sits in a RelativeLayout: the dialog sets its margins through
 * RelativeLayout.LayoutParams.
 */
public class LayoutSharePicBindingImpl extends LayoutSharePicBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (found by its tag "layout/layout_share_pic_0"); every other view is found by
        // its id, in layout order, so mapBindings is asked for 14 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llBg, 1);
        sViewsWithIds.put(R.id.blScreenShot, 2);
        sViewsWithIds.put(R.id.ivScreenShot, 3);
        sViewsWithIds.put(R.id.llCodeLogo, 4);
        sViewsWithIds.put(R.id.ivSharePhoto, 5);
        sViewsWithIds.put(R.id.tvShareName, 6);
        sViewsWithIds.put(R.id.llBottom, 7);
        sViewsWithIds.put(R.id.llWechat, 8);
        sViewsWithIds.put(R.id.llWechatParent, 9);
        sViewsWithIds.put(R.id.llQQParent, 10);
        sViewsWithIds.put(R.id.llCar, 11);
        sViewsWithIds.put(R.id.vLine, 12);
        sViewsWithIds.put(R.id.tv_cancel, 13);
    }

    /**
     * The layout's root view.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * All bits set means a binding pass is pending before the first one runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 14 slots cover the root at 0 and the highest id slot, 13 for tv_cancel.
     */
    public LayoutSharePicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Slots reach the parent in its parameter order, not by slot number: slot 2, blScreenShot, is
     * cast to a BLLinearLayout and passed first, while slot 1, llBg, is passed fourth.
     */
    private LayoutSharePicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            , (com.altetro.moyou.widget.SumeFitImage) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag was only needed to pick out slot 0 during mapBindings, so it is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, after which hasPendingBindings reports false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending; only bit 0 is used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound: the pass only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
