/*
 * Binds rows of notification switches on top of a base adapter. Each row's CusMsgHintItem gets the
 * button name, the current on state and the shared enabled flag. Each toggle is reported to a
 * listener.
 */
package com.altetro.moyou.adapter;

import android.content.Context;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.NotifyZCSBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.CusMsgHintItem;

/**
 * 设置
 */
public class MsgSetAdapter extends BaseRecyclerAdapter<NotifyZCSBean> {
    private OnItemClickListener lsn;
    /**
     * Applied to every row at bind time, so only rows rebound after setClickEnable pick up the
     * change.
     */
    private boolean isCLickEnable;

    public MsgSetAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.lsn = l;
    }

    public void setClickEnable(boolean enable) {
        isCLickEnable = enable;
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, final NotifyZCSBean bean, final int position) {
        final CusMsgHintItem view = (CusMsgHintItem) holder.getView(R.id.cmhi);
        view.setTitle(bean.getButtonName());
        view.setChecked(bean.isOpen());
        view.setEnable(isCLickEnable);
        view.setOnToggleChanged(on -> {
            if (bean != null) {
                // Reports 1 for on and 0 for off; setOnItemClickListener must be called before any
                // toggle.
                lsn.onItemClick(position, on ? 1 : 0);
            } else {
                view.setChecked(!on);
                ToastUtils.showToasts("操作错误");
            }
        });
    }
}
