/*
 * Lists circle members, each with an avatar, a nickname and a checkbox, and collects the ticked
 * members in tempList, which callers read through getTempList. Tapping anywhere on a row flips its
 * checkbox. The checkbox listener then adds or removes that member and reports the change to the
 * OnItemClickListener. Each bind restores the box from tempList, so ticks survive row recycling.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CyclePersonInfoBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CycleGroupDeleteMemberAdapter extends RecyclerView.Adapter<CycleGroupDeleteMemberAdapter.CommentViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<CyclePersonInfoBean> mList;
    private OnItemClickListener lsn;
    private boolean isMaxPerson = false;
    /**
     * Ticked members; contains and remove match entries with CyclePersonInfoBean's equals.
     */
    private ArrayList<CyclePersonInfoBean> tempList = new ArrayList<>();

    public CycleGroupDeleteMemberAdapter(Context context, List<CyclePersonInfoBean> list, OnItemClickListener mlistener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = mlistener;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes the caller makes also change which
     * boxes are ticked on the next bind.
     */
    public ArrayList<CyclePersonInfoBean> getTempList() {
        return tempList;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(mLayoutInflater.inflate(R.layout.item_cycle_group_delete_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        holder.iv_head.setBackground(mContext.getDrawable(R.drawable.bg_white_shadow_circle));
        final CyclePersonInfoBean bean = mList.get(position);
        GlideUtils.showImageCircle(mContext, holder.iv_head, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        holder.tv_name.setText(emptyReplace(bean.getNickName()));
        // Detach the recycled row's old listener, then show whether tempList holds this member.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(tempList.contains(bean));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap only toggles the box; tempList is updated solely by the checkbox
                // listener, so a tap on the row and a tap on the box take the same path.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // Attached after setChecked so that restoring the box during bind neither changes tempList
        // nor calls the listener.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tempList.add(bean);
                } else {
                    tempList.remove(bean);
                }
                // Reports type 0 for both ticking and unticking; the caller reads the current
                // selection from getTempList.
                lsn.onItemClick(position, 0);
            }
        });
    }

    /**
     * Nicknames that are null or empty are shown as "骑友".
     */
    private String emptyReplace(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "骑友";
        }
        return msg;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (mList == null) return 0;
        return mList.size();
    }


    public class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.tv_name)
        TextView tv_name;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
