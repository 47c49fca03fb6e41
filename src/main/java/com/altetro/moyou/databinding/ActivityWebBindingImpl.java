/*
 * The concrete binding of activity_web. A static table maps each view id to a slot, the public
 * constructor fills a slot array through mapBindings, and the private constructor casts those
 * slots and hands them to the base class. invalidateAll sets a dirty bit and requests a rebind,
 * and executeBindings clears it. Since no variable is declared, a pass changes no view.
 */
package com.altetro.moyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altetro.moyou.R;

/**
 * Binding for activity_web. It declares no variables, so it only finds the views by id and never
 * writes to them.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (found by its tag "layout/activity_web_0"); every other view is found by
        // its id, in layout order, so mapBindings is asked for 9 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTopTitle, 1);
        sViewsWithIds.put(R.id.ivProtocolsBack, 2);
        sViewsWithIds.put(R.id.tvWebT, 3);
        sViewsWithIds.put(R.id.ivShareBtn, 4);
        sViewsWithIds.put(R.id.web, 5);
        sViewsWithIds.put(R.id.llNetError, 6);
        sViewsWithIds.put(R.id.tvRefresh, 7);
        sViewsWithIds.put(R.id.llFault, 8);
    }

    /**
     * The layout's root view.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits set means a binding pass is pending before the first one runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot, 8. A smaller count would make the bindings[8] read
        // in the private constructor throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed. The views go in the base constructor's
        // parameter order, not slot order: slot 2 (ivProtocolsBack) comes first and slot 5 (web)
        // last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.altetro.moyou.widget.X5WebView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag used to find the root now that slot 0 is filled; setRootTag then links
        // the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with 0x1L straight away and requests a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing else to track; any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // With no observable fields, a change never triggers a rebind.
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
