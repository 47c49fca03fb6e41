/*
 * Displays the static add-device tips layout, with no listeners or data of its own.
 */
package com.altetro.moyou.activity.carnet;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;

public class AddDeviceTips extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_add_device_tips,false,-1);
    }
}
