/*
 * Shows a bottom-anchored menu of five road actions plus a close button, built on
 * FullScreenDialog. Each action button calls its matching RoadMoreDialogCallback method when a
 * callback is set and then dismisses, so the menu closes even without a callback; the finish
 * button only dismisses. The callback is read at click time, so it can be set after construction.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.elberex.tianshu.library.R;

public class LocalMoreDialog extends FullScreenDialog {

    public RoadMoreDialogCallback callback;

    /**
     * There is only a context constructor, and FullScreenDialog casts that context to
     * AppCompatActivity.
     */
    public LocalMoreDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.local_road_more;
    }

    @Override
    public void initViews(View contentView) {
        // Button ids map one-to-one onto callback methods: bt_road_submit to roadSubmit,
        // bt_road_upload to roadUpload, bt_rename to roadReName, bt_copy to roadCopy and bt_del to
        // roadDel.
        find_view(R.id.bt_road_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.roadSubmit();
                }
                // Dismiss follows the callback, so a callback that opens another dialog does so
                // while this menu is still showing.
                LocalMoreDialog.this.dismiss();
            }
        });

        find_view(R.id.bt_road_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.roadUpload();
                }
                LocalMoreDialog.this.dismiss();
            }
        });

        find_view(R.id.bt_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.roadReName();
                }
                LocalMoreDialog.this.dismiss();
            }
        });

        find_view(R.id.bt_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.roadCopy();
                }
                LocalMoreDialog.this.dismiss();
            }
        });

        find_view(R.id.bt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.roadDel();
                }
                LocalMoreDialog.this.dismiss();
            }
        });

        find_view(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalMoreDialog.this.dismiss();
            }
        });
    }

    public void setCallback(RoadMoreDialogCallback callback) {
        this.callback = callback;
    }

    public interface RoadMoreDialogCallback {
        void roadSubmit();

        void roadUpload();

        void roadReName();

        void roadCopy();

        void roadDel();
    }

    /**
     * Returning a constant here means setGravity has no effect on this menu.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

}
