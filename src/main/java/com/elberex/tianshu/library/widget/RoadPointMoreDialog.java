/*
 * Bottom action sheet for a single route point, built on FullScreenDialog from the
 * local_road_point_more layout. The setting and location buttons report to the optional callback
 * and close the sheet. The two delete buttons report but leave the sheet open, and finish only
 * closes it. show(true) hides the setting and location buttons.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.elberex.tianshu.library.R;

public class RoadPointMoreDialog extends FullScreenDialog{

    /**
     * Optional; every button checks it at click time before reporting.
     */
    public RoadPointMoreDialogCallback callback;

    public RoadPointMoreDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.local_road_point_more;
    }

    @Override
    public void initViews(View contentView) {
        find_view(R.id.bt_point_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.pointSetting();
                }
                dismiss();
            }
        });
        find_view(R.id.bt_point_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.pointLocation();
                }
                dismiss();
            }
        });
        find_view(R.id.bt_point_del_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike setting and location, the delete actions do not dismiss, so the sheet
                // stays up after reporting.
                if (callback != null){
                    callback.pointDelList();
                }
            }
        });
        find_view(R.id.bt_point_del_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.pointDelMap();
                }
            }
        });
        find_view(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The two buttons are hidden after super.show(); nothing here sets them back to VISIBLE, so a
     * later show(false) on the same instance keeps them hidden.
     */
    public void show(boolean type) {
        super.show();
        if (type) {
            find_view(R.id.bt_point_setting).setVisibility(View.GONE);
            find_view(R.id.bt_point_location).setVisibility(View.GONE);
        }
    }

    public void setCallback(RoadPointMoreDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * One method per action button; finish has no callback.
     */
    public interface RoadPointMoreDialogCallback{
        void pointSetting();

        void pointLocation();

        void pointDelMap();

        void pointDelList();

    }

}
