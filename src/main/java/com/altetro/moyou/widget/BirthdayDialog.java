/*
 * Dialog that greets the user by a stored contact name and shows how many days have passed since
 * the stored registration time. The constructor inflates the layout, binds views with ButterKnife,
 * fills both texts from shared preferences and sizes the window to the screen width.
 * show(listener) stores a callback and then displays the dialog. The close button is the only
 * click handled, and it dismisses the dialog.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 生日弹窗，显示用户称呼及陪伴天数
 */
public class BirthdayDialog extends Dialog {


    private static final String TAG = "BirthdayDialog";

    private Context context;

    @BindView(R.id.tv_name)
    AutoTextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;


    //接口回调
    private OnSelectListener lsn;

    public BirthdayDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;


        // The title feature has to be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_birthday);
        // Binding must come before initView, which reads tvName and tvTime.
        ButterKnife.bind(this);
        initView();
        initWindow();
        // Taps outside the dialog don't close it, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void initView() {


        String linkmanName = SharePreferenceUtils.getString(getContext(), "linkmanName");
        // If Judge.p returns false for the stored name, the fixed greeting is used instead.
        if (Judge.p(linkmanName)) {
            tvName.setText("亲爱的" + linkmanName + ",");
        } else {
            tvName.setText("亲爱的骑士,");
        }
        // The gradient spans roughly the text width, estimated as text size times character count:
        // 20 px text with 8 characters gives 160 px, and REPEAT tiles it beyond that.
        LinearGradient linearGradient = new LinearGradient(0, tvName.getHeight(), tvName.getPaint().getTextSize() * tvName.getText().length(), 0, Color.parseColor("#FF24EDC1"), context.getResources().getColor(R.color.main_light_txt), Shader.TileMode.REPEAT);
        tvName.getPaint().setShader(linearGradient);
        tvName.invalidate();


        //注册时间
        String createdAt = SharePreferenceUtils.getString(getContext(), "createdAt");


        //格式化时间戳
        Date sinceDate = null;
        try {
            // The parsed time is re-formatted with getSdf3 and read back by DateUtil, so the day
            // count is based on that formatter's output.
            sinceDate = GlobalKt.getSdf().parse(createdAt);
            String sinceDay = GlobalKt.getSdf3().format(sinceDate);
            GlobalKt.log(TAG, "陪伴注册=" + sinceDay);

            long sinceMillis = DateUtil.getTimeMillis(sinceDay);
            // Days from registration to now; a registration time later than now gives a negative
            // span, which is clamped to 0.
            long days = TimeUtils.getTimeSpan(System.currentTimeMillis(), sinceMillis, TimeConstants.DAY);

            if (days < 0) {
                days = 0;
            }

            tvTime.setText("摩友已陪伴您" + days + "天啦");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化窗口属性
     */
    private void initWindow() {
        Window window = getWindow();

        //背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //输入法弹出不影响Dialog
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full screen width in pixels and is centered.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);

    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 设置回调接口、弹出dialog
     * @param lsn
     */
    public void show(OnSelectListener lsn) {
        this.lsn = lsn;
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    /**
     * 定义回调接口
     */
    public interface OnSelectListener {
        void onSelect(boolean type);
    }
}
