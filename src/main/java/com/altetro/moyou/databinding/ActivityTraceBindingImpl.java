/*
 * Concrete binding for activity_trace that locates views, stores them, and applies typefaces to
 * twelve text views. The static sViewsWithIds table maps view ids to slots 13 to 53 of a 54-entry
 * array, which mapBindings fills by walking the view tree. The constructor passes those slots to
 * the superclass fields, keeps the expression-bound slots 0, 2, 4, 6, 9, 10, 11 and 12 in private
 * fields, and then calls invalidateAll. invalidateAll sets the single dirty bit and requestRebind
 * schedules executeBindings, which sets italic or bold-italic typefaces built from string
 * resources. There are no layout variables or observable fields, so those typefaces are the only
 * binding work. mDirtyFlags is read and written only under synchronized(this).
 */
package com.altetro.moyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

public class ActivityTraceBindingImpl extends ActivityTraceBinding {

    /**
     * Null because the layout has no included layouts that carry their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 12 are absent from this table because those views are found through their
        // binding tags; together with ids 13 to 53 this accounts for the 54 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitle, 13);
        // This id is taken from a library module's R class rather than the app's R; it must
        // resolve to the same id used in the layout, or slot 14 stays empty and ivBack fails its
        // non-null contract.
        sViewsWithIds.put(cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, 14);
        sViewsWithIds.put(R.id.ivShare, 15);
        sViewsWithIds.put(R.id.llDate, 16);
        sViewsWithIds.put(R.id.llCur, 17);
        sViewsWithIds.put(R.id.tvCur, 18);
        sViewsWithIds.put(R.id.ivCur, 19);
        sViewsWithIds.put(R.id.vBlock, 20);
        sViewsWithIds.put(R.id.mapView, 21);
        sViewsWithIds.put(R.id.tvMapApprovalNumber, 22);
        sViewsWithIds.put(R.id.rlContactKf, 23);
        sViewsWithIds.put(R.id.llInfo, 24);
        sViewsWithIds.put(R.id.llCtrl, 25);
        sViewsWithIds.put(R.id.llLeft, 26);
        sViewsWithIds.put(R.id.ivLeft, 27);
        sViewsWithIds.put(R.id.llReplay, 28);
        sViewsWithIds.put(R.id.ivReplay, 29);
        sViewsWithIds.put(R.id.llRight, 30);
        sViewsWithIds.put(R.id.ivRight, 31);
        sViewsWithIds.put(R.id.llTimeRegion, 32);
        sViewsWithIds.put(R.id.tvTimeStart, 33);
        sViewsWithIds.put(R.id.tvTimeEnd, 34);
        sViewsWithIds.put(R.id.tvTimeCurr, 35);
        sViewsWithIds.put(R.id.tvSpeedDes, 36);
        sViewsWithIds.put(R.id.ivPlay, 37);
        sViewsWithIds.put(R.id.rlDrawer, 38);
        sViewsWithIds.put(R.id.rlDrawerTop, 39);
        sViewsWithIds.put(R.id.llFold, 40);
        sViewsWithIds.put(R.id.tvTraceNum, 41);
        sViewsWithIds.put(R.id.llReset, 42);
        sViewsWithIds.put(R.id.srl, 43);
        sViewsWithIds.put(R.id.crv, 44);
        sViewsWithIds.put(R.id.llEmpty, 45);
        sViewsWithIds.put(R.id.llPopup, 46);
        sViewsWithIds.put(R.id.tvToday, 47);
        sViewsWithIds.put(R.id.tvDay3, 48);
        sViewsWithIds.put(R.id.tvDay7, 49);
        sViewsWithIds.put(R.id.tvStartTime, 50);
        sViewsWithIds.put(R.id.tvEndTime, 51);
        sViewsWithIds.put(R.id.tvOk, 52);
        sViewsWithIds.put(R.id.vShadow, 53);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings fills an Object[54] indexed by slot. For example, the view with id R.id.crv is
     * mapped to 44 above, so it lands at bindings[44], and the private constructor casts that
     * entry to CommonRecyclerView.
     */
    public ActivityTraceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private ActivityTraceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing in this layout is observed. The casts must follow
        // the superclass parameter order. For example, slot 1 goes to tvHour, slot 7 to tvMile and
        // slot 8 to tvMileUnit, which are the id-bearing views that also receive typefaces.
        super(bindingComponent, root, 0
            , (com.altetro.moyou.widget.CommonRecyclerView) bindings[44]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[32]
            , (com.amap.api.maps.MapView) bindings[21]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[43]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[53]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used to locate this view during mapBindings, so later tag reads by app
        // code see null; the same is done for each expression-bound view below.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvHour.setTag(null);
        this.tvMile.setTag(null);
        this.tvMileUnit.setTag(null);
        this.tvMin.setTag(null);
        this.tvSpeed.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns this
        // instance instead of building another.
        setRootTag(root);
        // Must come last, after every field is assigned, because it schedules executeBindings,
        // which dereferences those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists because the layout has no variables; assignment overwrites
                // the all-ones initial value with 1 before the first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables to store, both arguments are ignored, and the result is true for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means an invalidateAll racing with the
        // typeface work sets a new bit and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass after construction and after any later invalidateAll; otherwise
        // nothing happens. Eight views get font_bold_italic (slots 9 to 12, tvHour, tvMile, tvMin,
        // tvSpeed) and four get font_italic (slots 2, 4, 6 and tvMileUnit).
        if ((dirtyFlags & 0x1L) != 0) {
            // The font name is read through each view's own Resources, so it follows that view's
            // current configuration before FontBinding.convertStringToFace turns it into a
            // Typeface.
            this.mboundView10.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView10.getResources().getString(R.string.font_bold_italic)));
            this.mboundView11.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView11.getResources().getString(R.string.font_bold_italic)));
            this.mboundView12.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView12.getResources().getString(R.string.font_bold_italic)));
            this.mboundView2.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView2.getResources().getString(R.string.font_italic)));
            this.mboundView4.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView4.getResources().getString(R.string.font_italic)));
            this.mboundView6.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView6.getResources().getString(R.string.font_italic)));
            this.mboundView9.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.mboundView9.getResources().getString(R.string.font_bold_italic)));
            this.tvHour.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.tvHour.getResources().getString(R.string.font_bold_italic)));
            this.tvMile.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.tvMile.getResources().getString(R.string.font_bold_italic)));
            this.tvMileUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.tvMileUnit.getResources().getString(R.string.font_italic)));
            this.tvMin.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.tvMin.getResources().getString(R.string.font_bold_italic)));
            this.tvSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(this.tvSpeed.getResources().getString(R.string.font_bold_italic)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
