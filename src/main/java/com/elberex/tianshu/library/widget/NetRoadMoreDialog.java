/*
 * Bottom-anchored action sheet for a network route, built on FullScreenDialog from the
 * net_road_more layout. The download and delete buttons each report to the optional
 * NetMoreDialogCallback and then close the sheet, while the finish button only closes it.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.elberex.tianshu.library.R;

public class NetRoadMoreDialog extends FullScreenDialog{

    /**
     * Optional listener; when null, the buttons still dismiss the sheet but report nothing.
     */
    public NetMoreDialogCallback callback;

    public NetRoadMoreDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.net_road_more;
    }

    @Override
    public void initViews(View contentView) {
        find_view(R.id.bt_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the callback may be set after the sheet is built.
                if (callback != null){
                    callback.roadDown();
                }
                dismiss();
            }
        });
        find_view(R.id.bt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.roadDel();
                }
                dismiss();
            }
        });
        find_view(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallback(NetMoreDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Receives the user's choice; one method fires for each download or delete press, just before
     * the sheet is dismissed.
     */
    public interface NetMoreDialogCallback{
        void roadDown();

        void roadDel();
    }

}
