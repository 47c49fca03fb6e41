/*
 * Lets the user edit one saved road point, loaded in initData by the "_id" long extra: its name,
 * its danger level (chosen from a picker) and whether it starts or ends a speed limit. The
 * listeners in initView change the loaded mt_local_point in place. Confirming runs updatePoint,
 * which checks the speed and saves the point. It then reloads every marker point on the same road
 * and carries each start point's limit forward onto the following points, until a release point.
 * The list is written back, result 0 is set and the screen closes. Cancel sets
 * Constant.REQUEST_CANCEL instead.
 */
package com.elberex.tianshu.library.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.KeyboardUtil;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RoadPointView;

import java.util.ArrayList;
import java.util.List;

public class PointSettingActivity extends BaseActivity implements RoadPointView {

    ImageView btBack;
    RelativeLayout rlContent;

    EditText etPointName;
    TextView tvErrorType;

    Switch cbSpeed;
    RadioButton rbSpeedCalStart;
    RadioButton rbSpeedCalEnd;
    EditText etSpeedCal;
    LinearLayout llSpeedCal;
    RadioGroup rgSpeedCal;
    Button btnOk;
    Button btnCancel;

    /**
     * The point being edited, set in initData and changed in place by every listener. The checkbox
     * and radio listeners dereference it, so they must fire only after initData has assigned it.
     */
    private MT_local_point mt_local_point;

    @Override
    public int getLayoutResId() {
        return R.layout.point_setting_activity;
    }

    @Override
    protected void initStatusBar() {
        //状态栏字体颜色为黑色
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btBack = findViewById(R.id.bt_back);
        rlContent = findViewById(R.id.rl_content);

        etPointName = findViewById(R.id.et_point_name);
        tvErrorType = findViewById(R.id.tv_error_type);

        cbSpeed = findViewById(R.id.cb_speed);
        rbSpeedCalStart = findViewById(R.id.rb_speed_cal_start);
        rbSpeedCalEnd = findViewById(R.id.rb_speed_cal_end);
        etSpeedCal = findViewById(R.id.et_speed_cal);
        llSpeedCal = findViewById(R.id.ll_speed_cal);
        rgSpeedCal = findViewById(R.id.rg_speed_cal);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointSettingActivity.this.finish();
            }
        });

        tvErrorType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(PointSettingActivity.this, etPointName);
                showErrorTypeSelect();
            }
        });

        // Turning the limit on defaults the point to a limit start, which matches the start radio.
        // Turning it off zeroes limitType and limitSpeed, so updatePoint skips the speed check.
        cbSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llSpeedCal.setVisibility(View.VISIBLE);
                    mt_local_point.limitType = 1;
                    mt_local_point.type = Constant.SZ;
                } else {
                    llSpeedCal.setVisibility(View.GONE);
                    mt_local_point.limitType = 0;
                    mt_local_point.limitSpeed = 0;
                    mt_local_point.type = 2;
                }
            }
        });

        rbSpeedCalStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mt_local_point.limitType = 1;
                    mt_local_point.type = Constant.SZ;
                }
            }
        });

        // Marks a release point. limitType 2 skips the speed check in updatePoint, and the
        // propagation loop ends the running limit at a point of type Constant.FZ.
        rbSpeedCalEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mt_local_point.limitType = 2;
                    mt_local_point.type = Constant.FZ;
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports Constant.REQUEST_CANCEL while a save in updatePoint reports 0, so
                // the caller can tell the two outcomes apart.
                setResult(Constant.REQUEST_CANCEL);
                finish();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePoint();
            }
        });
    }

    /**
     * Checks the speed of a limit start, saves the edited point, and then rewrites limitSpeed on
     * every marker point of the road from the start and release markers in list order.
     */
    private void updatePoint() {

        // Only a limit start must carry a speed. For limitType 0 or 2 the stored limitSpeed is
        // left alone, and the loop below rewrites it.
        if(mt_local_point.limitType == 1){
            if (etSpeedCal.getText().toString().isEmpty()) {
                ToastUtil.getInstance(this).show("请填写限速数值");
                return;
            } else {
                if (Double.valueOf(etSpeedCal.getText().toString()) == 0) {
                    ToastUtil.getInstance(this).show("限速数值不能为0！");
                    return;
                }
                mt_local_point.limitSpeed = Double.valueOf(etSpeedCal.getText().toString());
            }
        }

         showProgress();
        mt_local_point.name = etPointName.getText().toString();

        // The point is saved before the road is reloaded, so the list below already holds its new
        // type and speed.
        TSDBTools.saveOrUpdateLocalRoadPoint(mt_local_point);

        /**
         * 从限速起点开始向后传递限速值，遇到解除限速点后清除
         */
        List<MT_local_point> points = TSDBTools.getMarkerPointByLocalRoadId(mt_local_point.roadId);

        // These hold the limit in force while walking the list. A value of -1 in preIndex means no
        // limit is active.
        double preLimitSpeed = -1;
        int preIndex = -1;

        for (int i = 0; i < points.size(); i++) {
            MT_local_point mt_mapSurfacePoint = points.get(i);

            // A start point whose limitSpeed is not above 0 matches neither branch, so it simply
            // inherits the running limit like an ordinary point.
            if (mt_mapSurfacePoint.type == Constant.SZ && mt_mapSurfacePoint.limitSpeed > 0) {
                //设置限速点
                preLimitSpeed = mt_mapSurfacePoint.limitSpeed;
                preIndex = i;
            } else if (mt_mapSurfacePoint.type == Constant.FZ) {
                if (preIndex < i) {
                    //解除限速点
                    preLimitSpeed = -1;
                    preIndex = -1;
                }
            }

            // For example, points [start 60, plain, release, plain] get limitSpeed 60, 60, 0, 0.
            // The release point has already cleared the limit before this check, so it is set to 0
            // itself.
            if (preIndex != -1) {
                mt_mapSurfacePoint.limitSpeed = preLimitSpeed;
            } else {
                //无限速值
                mt_mapSurfacePoint.limitSpeed = 0;
            }
        }
        // All points are written back in one call after the loop. Result 0 then tells the caller
        // that a save happened.
        TSDBTools.updateLocalRoadPoint(points);
        setResult(0);

         hideProgress();
        PointSettingActivity.this.finish();
    }

    @Override
    public void initData() {
        // The id defaults to -1 when the caller passes no "_id" extra.
        mt_local_point = TSDBTools.getPointByLocalRoadPointId(getIntent().getLongExtra("_id", -1));
        if (!mt_local_point.name.isEmpty()) {
            etPointName.setText(mt_local_point.name);
        }
        //0:无  1:轻度危险  2:中度危险  3:重度危险
        String type = "";
        // A danger value outside 0 to 3 matches no case, and the label is set to the empty string.
        switch (mt_local_point.danger) {
            case 0:
                type = "无";
                break;
            case 1:
                type = "1级 (轻度危险)";
                break;
            case 2:
                type = "2级 (中度危险)";
                break;
            case 3:
                type = "3级 (重度危险)";
                break;
        }
        tvErrorType.setText(type);

        // The order matters for limitType 2. Checking cbSpeed fires its listener, which first sets
        // limitType 1 and type Constant.SZ. Checking rbSpeedCalEnd afterwards sets them back to 2
        // and Constant.FZ. Unchecking a radio changes nothing, because both radio listeners act
        // only on isChecked.
        if (mt_local_point.limitType == 1) {
            cbSpeed.setChecked(true);
            rbSpeedCalStart.setChecked(true);
            rbSpeedCalEnd.setChecked(false);
            etSpeedCal.setText("" + (int) mt_local_point.limitSpeed);
        } else if (mt_local_point.limitType == 2) {
            cbSpeed.setChecked(true);
            rbSpeedCalStart.setChecked(false);
            rbSpeedCalEnd.setChecked(true);
        }
    }

    private void showErrorTypeSelect() {
        List<String> items = new ArrayList<>();
        items.add("无");
        items.add("1级（轻度危险）");
        items.add("2级（中度危险）");
        items.add("3级（重度危险）");
        //条件选择器
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvErrorType.setText(items.get(options1));
                // The picker index is stored directly as the danger code 0 to 3, the same mapping
                // that initData uses to build the label.
                mt_local_point.danger = options1;
            }
        }).setSubmitColor(this.getResources().getColor(R.color.bg_select))//确定按钮文字颜色
                .setCancelColor(this.getResources().getColor(R.color.black))//取消按钮文字颜色
                .build();
        optionsPickerView.setPicker(items);
        optionsPickerView.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showProgress() {
        // The call is posted through runOnUiThread so it can be made from any thread. On the UI
        // thread the Runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }
}
