/*
 * Fills the item_trace binding from the inflated view tree and applies one fixed font to six text
 * views. Views with ids take slots 7 to 20 from the static table, and the root takes slot 0. Slots
 * 1 to 6 hold the six text views whose tags the constructor clears. invalidateAll sets the only
 * dirty bit, and the next executeBindings reads and clears the flags under the lock. It then sets
 * the typeface on tvDate, tvHour, tvMin, tvSecond, tvMile and tvTimeDuration.
 */
package com.altetro.moyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.FontBinding;

public class ItemTraceBindingImpl extends ItemTraceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id table starts at slot 7 because slots 0 to 6 go to the root and the six text views
        // that get a font.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llBg, 7);
        sViewsWithIds.put(R.id.v_Split, 8);
        sViewsWithIds.put(R.id.ll_complete_trace, 9);
        sViewsWithIds.put(R.id.tv_driving, 10);
        sViewsWithIds.put(R.id.ll_lookCompleteTrace, 11);
        sViewsWithIds.put(R.id.vSpace, 12);
        sViewsWithIds.put(R.id.llStart, 13);
        sViewsWithIds.put(R.id.tvStartAddr, 14);
        sViewsWithIds.put(R.id.llEnd, 15);
        sViewsWithIds.put(R.id.tvEndAddr, 16);
        sViewsWithIds.put(R.id.tvHourUnit, 17);
        sViewsWithIds.put(R.id.tvMinUnit, 18);
        sViewsWithIds.put(R.id.tvSecondUnit, 19);
        sViewsWithIds.put(R.id.tvMileUnit, 20);
    }
    /**
     * The root LinearLayout has no public field in ItemTraceBinding, so it is kept here to have
     * its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemTraceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 covers slots 0 to 20; a new slot number in the table needs this count raised to
        // match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemTraceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow ItemTraceBinding's parameter order; for example, tvDate is slot 1, tvHour
        // slot 3, tvMin slot 4, tvSecond slot 5, tvMile slot 6 and tvTimeDuration slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and the six font views have their tags cleared once they have been found;
        // setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvHour.setTag(null);
        this.tvMile.setTag(null);
        this.tvMin.setTag(null);
        this.tvSecond.setTag(null);
        this.tvTimeDuration.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind, so the fonts are applied on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside one synchronized block. An invalidateAll that
        // arrives after the copy sets the bit again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is only set by invalidateAll, so fonts are set after construction and after each
        // later invalidateAll, and a pass with no dirty bit does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each view reads the font_rubik_regular string from its own resources and hands it to
            // FontBinding.convertStringToFace, which gives the Typeface to set; the five lines
            // below repeat this for the other text views.
            this.tvDate.setTypeface(FontBinding.convertStringToFace(this.tvDate.getResources().getString(R.string.font_rubik_regular)));
            this.tvHour.setTypeface(FontBinding.convertStringToFace(this.tvHour.getResources().getString(R.string.font_rubik_regular)));
            this.tvMile.setTypeface(FontBinding.convertStringToFace(this.tvMile.getResources().getString(R.string.font_rubik_regular)));
            this.tvMin.setTypeface(FontBinding.convertStringToFace(this.tvMin.getResources().getString(R.string.font_rubik_regular)));
            this.tvSecond.setTypeface(FontBinding.convertStringToFace(this.tvSecond.getResources().getString(R.string.font_rubik_regular)));
            this.tvTimeDuration.setTypeface(FontBinding.convertStringToFace(this.tvTimeDuration.getResources().getString(R.string.font_rubik_regular)));
        }
    }

}
