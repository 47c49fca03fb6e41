/*
 * Dialog that asks for a name when saving a route, with cancel and confirm buttons that report the
 * trimmed text through InputDialogCallback. Confirming first rejects a name already used by a
 * local road, looked up through TSDBTools, then rejects an empty name. Either way it shows the
 * reason in tvErrorRename and keeps the dialog open. show fills in the title, preset text and
 * button labels, skipping any that are empty.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.KeyboardUtil;

import java.util.List;

/**
 * @description: 弹窗
 */
public class SaveRoadDialog extends FullScreenDialog {

    public TextView tvErrorRename;
    public TextView title;
    public EditText info;
    public TextView cancel;
    public TextView ok;
    /**
     * The click handlers do not null-check it, so setCallback must be called before the user can
     * press a button.
     */
    public InputDialogCallback callback;

    public SaveRoadDialog(Context context) {
        super(context);
    }

    public SaveRoadDialog(Context context, int themeId) {
        super(context, themeId);
    }

    protected SaveRoadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.save_road_dialog;
    }

    @Override
    public void initViews(View contentView) {
        title = (TextView) this.find_view(R.id.title);
        info = (EditText) this.find_view(R.id.info);
        cancel = (TextView) this.find_view(R.id.cancel);
        ok = (TextView) this.find_view(R.id.ok);
        tvErrorRename = (TextView) this.find_view(R.id.tv_error_rename);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮被点击了的处理逻辑
                callback.cancel(info.getText().toString().trim());
                // The field is cleared after reporting, so the next show starts empty unless a
                // hint is given.
                info.setText("");
                KeyboardUtil.hideSoftInput(getActivity(),info);
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重名校验
                List<MT_local_road> localRoadByName = TSDBTools.getLocalRoadByName(info.getText().toString().trim());
                // A non-empty match means the trimmed name is taken; the error label is shown and
                // the handler returns without calling back.
                if (localRoadByName!=null && !localRoadByName.isEmpty()){
                    tvErrorRename.setText("*本地已有相同名称的路线，请重新命名！");
                    tvErrorRename.setVisibility(View.VISIBLE);
                    return;
                }

                String s = info.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    tvErrorRename.setText("*路线名称未填写！");
                    tvErrorRename.setVisibility(View.VISIBLE);
                    return;
                }

                //确认按钮被点击了的处理逻辑
                KeyboardUtil.hideSoftInput(getActivity(),info);
                // The keyboard is hidden and the dialog dismissed before callback.ok runs, and the
                // field is cleared afterwards for the next use.
                dismiss();
                callback.ok(s);
                info.setText("");

            }
        });
    }

    public void show(String title, String hint, String cancel, String ok) {
        super.show();
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
        // A hint of "未填写" (not filled) counts as no preset, so the field is left unchanged.
        if (!TextUtils.isEmpty(hint) && !"未填写".equals(hint)) {
            this.info.setText(hint);
        }
        if (!TextUtils.isEmpty(cancel)) {
            this.cancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            this.ok.setText(ok);
        }
    }


    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * cancel receives whatever was typed, possibly empty; ok receives only a non-empty name that
     * getLocalRoadByName did not match.
     */
    public interface InputDialogCallback {
        void cancel(String info);

        void ok(String info);
    }
}
