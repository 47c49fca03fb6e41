/*
 * Shows circle members as avatar cells in a RecyclerView, with add and reduce action cells placed
 * around them. Where the action cells go depends on isSetting, isLeader, isMaxPerson and the list
 * size. getItemCount and onBindViewHolder apply the same rules, so cell positions line up with
 * list indices. Action cells report clicks to the OnItemClickListener with type 1 for the add icon
 * and 2 for the reduce icon; member cells report type 0 only outside setting mode. A member cell
 * shows tv_monitor_hint when getIsLeader() returns 1.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CyclePersonInfoBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;

import java.util.List;

public class CycleGroupPresonAdapter extends RecyclerView.Adapter<CycleGroupPresonAdapter.CommentViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<CyclePersonInfoBean> mList;
    private OnItemClickListener lsn;
    /**
     * Set only by the constructor; outside setting mode a fixed add cell leads the list and
     * members are shifted one place.
     */
    private boolean isSetting = false;
    private boolean isMaxPerson = false;
    /**
     * Defaults to true, so until setIsLeader(false) is called the leader layouts apply in setting
     * mode.
     */
    private boolean isLeader = true;

    public CycleGroupPresonAdapter(Context context, boolean isSetting, List<CyclePersonInfoBean> list, OnItemClickListener mlistener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.isSetting = isSetting;
        this.mList = list;
        this.lsn = mlistener;
    }

    /**
     * The setters only store the flag; the count and layout change when the caller next has the
     * cells rebound, for example by notifying the adapter.
     */
    public void setIsMaxPerson(boolean flag) {
        this.isMaxPerson = flag;
    }

    public void setIsLeader(boolean flag) {
        this.isLeader = flag;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(mLayoutInflater.inflate(R.layout.item_cycle_group_person, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        // In setting mode cell positions equal list indices, and any action cells come after the
        // members.
        if (isSetting) {
            if (isLeader) {
                // A single trailing action cell follows the members when isMaxPerson is set or the
                // list is null or has fewer than two members: reduce if isMaxPerson, add
                // otherwise. For example, with 1 member and isMaxPerson false the count is 2, cell
                // 0 is the member and cell 1 is add.
                if (isMaxPerson || mList == null || mList.size() < 2) {
                    // A null list gives a count of 1, so position 0 lands here and mList is never
                    // read.
                    if (position == getItemCount() - 1) {
                        if (isMaxPerson) {
                            GlideUtils.showImageCircle(mContext, holder.iv_head, "", R.mipmap.icon_reduce_gray, R.mipmap.icon_reduce_gray);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    lsn.onItemClick(position, 2);
                                }
                            });
                        } else {
                            GlideUtils.showImageCircle(mContext, holder.iv_head, "", R.mipmap.icon_add_gray, R.mipmap.icon_add_gray);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    lsn.onItemClick(position, 1);
                                }
                            });
                        }
                        // Clears the member shadow background a recycled holder may still carry.
                        holder.iv_head.setBackground(null);
                        holder.tv_name.setText("");
                        holder.tv_monitor_hint.setVisibility(View.GONE);
                    } else {
                        holder.iv_head.setBackground(mContext.getDrawable(R.drawable.bg_white_shadow_circle));
                        final CyclePersonInfoBean bean = mList.get(position);
                        GlideUtils.showImageCircle(mContext, holder.iv_head, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                        holder.tv_name.setText(emptyReplace(bean.getNickName()));
                        // Member cells in setting mode drop any click listener left from an action
                        // cell that used this holder before.
                        holder.itemView.setOnClickListener(null);
                        holder.tv_monitor_hint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // Otherwise the leader gets add then reduce after the members, e.g. 3 members:
                    // count 5, cells 0-2 are members, cell 3 is add and cell 4 is reduce.
                    if (position == getItemCount() - 1) {
                        GlideUtils.showImageCircle(mContext, holder.iv_head, "", R.mipmap.icon_reduce_gray, R.mipmap.icon_reduce_gray);
                        holder.iv_head.setBackground(null);
                        holder.tv_name.setText("");
                        holder.tv_monitor_hint.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                lsn.onItemClick(position, 2);
                            }
                        });
                    } else if (position == getItemCount() - 2) {
                        GlideUtils.showImageCircle(mContext, holder.iv_head, "", R.mipmap.icon_add_gray, R.mipmap.icon_add_gray);
                        holder.iv_head.setBackground(null);
                        holder.tv_name.setText("");
                        holder.tv_monitor_hint.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                lsn.onItemClick(position, 1);
                            }
                        });
                    } else {
                        holder.iv_head.setBackground(mContext.getDrawable(R.drawable.bg_white_shadow_circle));
                        final CyclePersonInfoBean bean = mList.get(position);
                        GlideUtils.showImageCircle(mContext, holder.iv_head, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                        holder.tv_name.setText(emptyReplace(bean.getNickName()));
                        holder.itemView.setOnClickListener(null);
                        holder.tv_monitor_hint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            } else {
                // A non-leader with isMaxPerson set sees members only, so the count equals the
                // list size and a null list gives no cells.
                if (isMaxPerson) {
                    holder.iv_head.setBackground(mContext.getDrawable(R.drawable.bg_white_shadow_circle));
                    final CyclePersonInfoBean bean = mList.get(position);
                    GlideUtils.showImageCircle(mContext, holder.iv_head, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                    holder.tv_name.setText(emptyReplace(bean.getNickName()));
                    holder.itemView.setOnClickListener(null);
                    holder.tv_monitor_hint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
                } else {
                    // Without isMaxPerson a non-leader gets one trailing add cell.
                    if (position == getItemCount() - 1) {
                        GlideUtils.showImageCircle(mContext, holder.iv_head, "", R.mipmap.icon_add_gray, R.mipmap.icon_add_gray);
                        holder.iv_head.setBackground(null);
                        holder.tv_name.setText("");
                        holder.tv_monitor_hint.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                lsn.onItemClick(position, 1);
                            }
                        });
                    } else {
                        holder.iv_head.setBackground(mContext.getDrawable(R.drawable.bg_white_shadow_circle));
                        final CyclePersonInfoBean bean = mList.get(position);
                        GlideUtils.showImageCircle(mContext, holder.iv_head, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                        holder.tv_name.setText(emptyReplace(bean.getNickName()));
                        holder.itemView.setOnClickListener(null);
                        holder.tv_monitor_hint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } else {
            // Outside setting mode position 0 is always the add cell, reported as index -1 with
            // type 1; a null list still yields this one cell.
            if (position == 0) {
                holder.iv_head.setBackground(null);
                GlideUtils.showImageCircle(mContext, holder.iv_head, "", R.mipmap.ic_add_person, R.mipmap.ic_add_person);
                holder.tv_name.setText("");
                holder.tv_monitor_hint.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lsn.onItemClick(position - 1, 1);
                    }
                });
            } else {
                holder.iv_head.setBackground(mContext.getDrawable(R.drawable.bg_white_shadow_circle));
                // Cell p shows list item p - 1, so cell 1 is the first member, and clicks report
                // that same list index with type 0.
                final CyclePersonInfoBean bean = mList.get(position - 1);
                GlideUtils.showImageCircle(mContext, holder.iv_head, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                holder.tv_name.setText(emptyReplace(bean.getNickName()));
                holder.tv_monitor_hint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lsn.onItemClick(position - 1, 0);
                    }
                });
            }
        }
    }

    /**
     * Null or empty nicknames become "骑友".
     */
    private String emptyReplace(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "骑友";
        }
        return msg;
    }

    @Override
    public int getItemCount() {
        if (isSetting) {
            if (isLeader == false) {
                if (isMaxPerson) {
                    if (mList == null) return 0;
                    return mList.size();
                } else {
                    if (mList == null) return 1;
                    return mList.size() + 1;
                }
            } else {
                if (isMaxPerson || mList == null || mList.size() < 2) {
                    if (mList == null) return 1;
                    return mList.size() + 1;
                } else {
                    if (mList == null) return 2;
                    return mList.size() + 2;
                }
            }
        } else {
            if (mList == null) return 1;
            return mList.size() + 1;
        }
    }


    /**
     * Views are bound by ButterKnife in the constructor, which requires the annotated fields to be
     * non-private.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_monitor_hint)
        TextView tv_monitor_hint;


        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
