/*
 * Shows NotifyZCSBean menu buttons in a RecyclerView and, in edit mode, lets each one be switched
 * on or off. Every row shows the button name. When setMenuEditState has turned edit mode on, each
 * row shows a dot whose icon and click action depend on the bean's open flag. A click flips that
 * flag on the bean and reports the bean to the CommandClick callback. Outside edit mode the dot is
 * hidden. The ItemTouchHelper given to the constructor is stored next to the list and the
 * callback.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.NotifyZCSBean;
import com.altetro.moyou.widget.AutoTextView;

import java.util.List;

public class MsgWarmMenuAdapter extends RecyclerView.Adapter<MsgWarmMenuAdapter.MsgWarnMenuViewHolder> {
    private final Context mContext;
    private List<NotifyZCSBean> mList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Read on every bind, so a change takes effect only for rows bound afterwards.
     */
    private boolean isEditMenu;
    private CommandClick commandClick;
    private ItemTouchHelper touchHelper;

    public MsgWarmMenuAdapter(Context context, List<NotifyZCSBean> list, ItemTouchHelper touchHelper,CommandClick commandClick) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.commandClick = commandClick;
        this.touchHelper = touchHelper;
    }

    @NonNull
    @Override
    public MsgWarnMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NotifyZCSBean bean = mList.get(viewType);
        return new MsgWarnMenuViewHolder(
                mLayoutInflater.inflate(R.layout.item_msg_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MsgWarnMenuViewHolder holder, final int position) {
        final NotifyZCSBean item = mList.get(position);
        holder.tv_title.setText(item.getButtonName());
        boolean isOpen = item.isOpen();
        // Holders are marked non-recyclable, so a holder that scrolls off is dropped rather than
        // reused for another position. Listener closures set below therefore stay with their own
        // item.
        holder.setIsRecyclable(false);
        // An open button in edit mode shows the cancel icon, and a click on it passes the bean to
        // cancel.
        if (isOpen) {
            if (isEditMenu) {
                holder.rl_dot.setVisibility(View.VISIBLE);
                holder.iv_dot.setImageDrawable(mContext.getDrawable(R.mipmap.icon_menu_cancel));
                holder.iv_dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag changes on the bean before the callback runs, so the callback
                        // sees the new state. The icon changes only on the next bind.
                        item.setOpen(false);
                        commandClick.cancel(item);
                    }
                });
            } else {
                holder.rl_dot.setVisibility(View.GONE);
            }


        } else {
            // A closed button in edit mode shows the add icon.
            if (isEditMenu) {
                holder.rl_dot.setVisibility(View.VISIBLE);
                holder.iv_dot.setImageDrawable(mContext.getDrawable(R.mipmap.icon_menu_add));
                holder.iv_dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setOpen(false);
                        commandClick.cancel(item);
                    }
                });
                // This listener replaces the one set just above, so clicking a closed button marks
                // it open and calls add.
                holder.iv_dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setOpen(true);
                        commandClick.add(item);
                    }
                });
            } else {
                // The dot is hidden outside edit mode, but any listener set in an earlier bind
                // stays on iv_dot.
                holder.rl_dot.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only stores the flag. The caller has to notify the adapter before rows already shown switch
     * dots.
     */
    public void setMenuEditState(boolean isEditMenu) {
        this.isEditMenu = isEditMenu;
    }

    public class MsgWarnMenuViewHolder extends RecyclerView.ViewHolder {
        AutoTextView tv_title;
        ImageView iv_dot;
        RelativeLayout rl_item;
        RelativeLayout rl_dot;

        public MsgWarnMenuViewHolder(View itemView) {
            super(itemView);
            iv_dot = itemView.findViewById(R.id.iv_dot);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_item = itemView.findViewById(R.id.rl_item);
            rl_dot = itemView.findViewById(R.id.rl_dot);
        }
    }

    /**
     * Callback for the edit-mode dot: add receives a bean just marked open, and cancel receives
     * one just marked closed.
     */
    public interface CommandClick {
        void add(NotifyZCSBean bean);

        void cancel(NotifyZCSBean bean);
    }
}
