/*
 * Turns a layout resource id into a binding in two steps: INTERNAL_LAYOUT_ID_LOOKUP maps the
 * R.layout id to a small local constant, then a switch on that constant checks the root's tag and
 * builds the matching BindingImpl. getLayoutId goes the other way, from tag string to R.layout id,
 * through InnerLayoutIdLookup; convertBrIdToString names binding ids through InnerBrLookup.
 * collectDependencies supplies the adapters library's mapper as a further mapper. Adding a bound
 * layout needs a new constant, an entry in both lookup tables and a switch case, all using the
 * same tag string.
 */
package com.altetro.moyou;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.databinding.ActivityAccCancelBindingImpl;
import com.altetro.moyou.databinding.ActivityDrivingData2BindingImpl;
import com.altetro.moyou.databinding.ActivityHmsscanBindingImpl;
import com.altetro.moyou.databinding.ActivityTraceBindingImpl;
import com.altetro.moyou.databinding.ActivityVrCarNetBindingImpl;
import com.altetro.moyou.databinding.ActivityWebBindingImpl;
import com.altetro.moyou.databinding.ItemTraceBindingImpl;
import com.altetro.moyou.databinding.LayoutShareBottomBindingImpl;
import com.altetro.moyou.databinding.LayoutSharePicBindingImpl;
import com.altetro.moyou.databinding.LayoutShareSelectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data-binding mapper: maps each bound layout to its binding class. A bound layout's
 * root carries the tag "layout/<name>_0", which is checked before the binding is made.
 * androidx.databinding.DataBinderMapperImpl (the class DataBindingUtil creates) adds this mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout is not one of these.
     */
    private static final int LAYOUT_ACTIVITY_ACC_CANCEL = 1;
    private static final int LAYOUT_ACTIVITY_DRIVING_DATA2 = 2;
    private static final int LAYOUT_ACTIVITY_HMSSCAN = 3;
    private static final int LAYOUT_ACTIVITY_TRACE = 4;
    private static final int LAYOUT_ACTIVITY_VR_CAR_NET = 5;
    private static final int LAYOUT_ACTIVITY_WEB = 6;
    private static final int LAYOUT_ITEM_TRACE = 7;
    private static final int LAYOUT_LAYOUT_SHARE_BOTTOM = 8;
    private static final int LAYOUT_LAYOUT_SHARE_PIC = 9;
    private static final int LAYOUT_LAYOUT_SHARE_SELECT = 10;

    /**
     * Keys are R.layout ids and values are the constants above; the capacity of 10 matches the ten
     * bound layouts.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_acc_cancel, LAYOUT_ACTIVITY_ACC_CANCEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driving_data2, LAYOUT_ACTIVITY_DRIVING_DATA2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hmsscan, LAYOUT_ACTIVITY_HMSSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trace, LAYOUT_ACTIVITY_TRACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vr_car_net, LAYOUT_ACTIVITY_VR_CAR_NET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITY_WEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trace, LAYOUT_ITEM_TRACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_bottom, LAYOUT_LAYOUT_SHARE_BOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_pic, LAYOUT_LAYOUT_SHARE_PIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_select, LAYOUT_LAYOUT_SHARE_SELECT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unlisted layout id gives 0, which skips straight to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A listed layout whose root has no tag cannot be matched, so this throws rather than
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITY_ACC_CANCEL: {
                    // Example: R.layout.item_trace maps to 7, and the tag must then equal
                    // "layout/item_trace_0"; any other tag throws IllegalArgumentException.
                    if ("layout/activity_acc_cancel_0".equals(tag)) {
                        // Binds the existing view tree; nothing is inflated here.
                        return new ActivityAccCancelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_acc_cancel is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITY_DRIVING_DATA2: {
                    if ("layout/activity_driving_data2_0".equals(tag)) {
                        return new ActivityDrivingData2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_driving_data2 is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITY_HMSSCAN: {
                    if ("layout/activity_hmsscan_0".equals(tag)) {
                        return new ActivityHmsscanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hmsscan is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITY_TRACE: {
                    if ("layout/activity_trace_0".equals(tag)) {
                        return new ActivityTraceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_trace is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITY_VR_CAR_NET: {
                    if ("layout/activity_vr_car_net_0".equals(tag)) {
                        return new ActivityVrCarNetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vr_car_net is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITY_WEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new ActivityWebBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case LAYOUT_ITEM_TRACE: {
                    if ("layout/item_trace_0".equals(tag)) {
                        return new ItemTraceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trace is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT_SHARE_BOTTOM: {
                    if ("layout/layout_share_bottom_0".equals(tag)) {
                        return new LayoutShareBottomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_bottom is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT_SHARE_PIC: {
                    if ("layout/layout_share_pic_0".equals(tag)) {
                        return new LayoutSharePicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_pic is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT_SHARE_SELECT: {
                    if ("layout/layout_share_select_0".equals(tag)) {
                        return new LayoutShareSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_select is invalid. Received: " + tag);
                }
            }
        }
        // Null means this mapper has no binding for the layout.
        return null;
    }

    /**
     * Only merge layouts bind several root views; none of the bound layouts is one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Makes sure views[0] below exists.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a listed layout the tag is still checked, but no binding is built for any of them,
        // so this method always ends in null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An exact string match: "layout/activity_web_0" gives R.layout.activity_web, and any tag
        // not in the table gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0 gives null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A single dependency, so the list is sized 1.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The layouts declare no variables, so the only binding id is _all (0).
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Holds the same tag strings the switch compares against; if the two disagree, getLayoutId
         * and getDataBinder give conflicting answers.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/activity_acc_cancel_0", R.layout.activity_acc_cancel);
            sKeys.put("layout/activity_driving_data2_0", R.layout.activity_driving_data2);
            sKeys.put("layout/activity_hmsscan_0", R.layout.activity_hmsscan);
            sKeys.put("layout/activity_trace_0", R.layout.activity_trace);
            sKeys.put("layout/activity_vr_car_net_0", R.layout.activity_vr_car_net);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/item_trace_0", R.layout.item_trace);
            sKeys.put("layout/layout_share_bottom_0", R.layout.layout_share_bottom);
            sKeys.put("layout/layout_share_pic_0", R.layout.layout_share_pic);
            sKeys.put("layout/layout_share_select_0", R.layout.layout_share_select);
        }
    }
}
