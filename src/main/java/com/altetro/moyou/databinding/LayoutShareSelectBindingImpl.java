/*
 * Gives the trace share dialog typed references to the views of layout_share_select. Construction
 * runs one mapBindings walk over the inflated tree into a 19-slot array. It then casts each slot
 * and hands it to the parent constructor, whose parameters follow field-name order rather than
 * slot order. Afterwards only the dirty flags change: invalidateAll sets them and asks for a
 * rebind, executeBindings clears them, and hasPendingBindings reports whether they are set.
 */
package com.altetro.moyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altetro.moyou.R;

/**
 * Binding for layout_share_select. It declares no variables, so it only finds the views by id and
 * never writes to them.
 */
public class LayoutShareSelectBindingImpl extends LayoutShareSelectBinding  {

    /**
     * Null because layout_share_select includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (found by its tag "layout/layout_share_select_0"); every other view is found by
        // its id, in layout order, so mapBindings is asked for 19 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llScreenShot, 1);
        sViewsWithIds.put(R.id.rlshare, 2);
        sViewsWithIds.put(R.id.rlScreenShot, 3);
        sViewsWithIds.put(R.id.ivScreenShot, 4);
        sViewsWithIds.put(R.id.llBg, 5);
        sViewsWithIds.put(R.id.ivSharePhoto, 6);
        sViewsWithIds.put(R.id.ivShareV, 7);
        sViewsWithIds.put(R.id.tvNickname, 8);
        sViewsWithIds.put(R.id.tvTimeDuration, 9);
        sViewsWithIds.put(R.id.tvMile, 10);
        sViewsWithIds.put(R.id.tvSpeed, 11);
        sViewsWithIds.put(R.id.tvHour, 12);
        sViewsWithIds.put(R.id.tvMin, 13);
        sViewsWithIds.put(R.id.llBottom, 14);
        sViewsWithIds.put(R.id.llWechat, 15);
        sViewsWithIds.put(R.id.llWechatParent, 16);
        sViewsWithIds.put(R.id.llCar, 17);
        sViewsWithIds.put(R.id.tvCancel, 18);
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

    public LayoutShareSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 covers the root in slot 0 and the highest id slot, 18 for tvCancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutShareSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 1 (llScreenShot) becomes the seventh view argument and slot 18
        // (tvCancel) the twelfth, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that let mapBindings pick out the root as slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Sets the pending state, so hasPendingBindings stays true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to be scheduled instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings sets the flags to 0.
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
        // No observable fields exist (count 0), so there is never anything to rebind for.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound: the pass only clears the dirty flags.
        synchronized(this) {
            // Every read and write of the flags happens under this object's lock, so a flag set by
            // invalidateAll on another thread is seen here.
            mDirtyFlags = 0;
        }
    }
}
