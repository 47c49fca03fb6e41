/*
 * Lists MsgPostVerifyBean entries as RecyclerView rows, each inflated from item_msg_verify.
 * onBindViewHolder uses the post type and item content to choose between a text preview and an
 * image preview. It then fills the status icon, title and description from check types "3" and
 * "4", and sets the time from createdAt. A row click passes the position and the check type as a
 * number to the OnItemClickListener given to the constructor. The list is kept by reference, and
 * getItemCount reads its current size.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.MsgPostVerifyBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

public class MsgVerifyAdapter extends RecyclerView.Adapter<MsgVerifyAdapter.MsgVerifyViewHolder>{
	private final Context mContext;
	private List<MsgPostVerifyBean> mList;
	private final LayoutInflater mLayoutInflater;
	private OnItemClickListener lsn;
	public MsgVerifyAdapter(Context context, List<MsgPostVerifyBean> list,OnItemClickListener lsn){
		mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList    = list;
		this.lsn=lsn;
	}
	@NonNull @Override
	public MsgVerifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
		return new MsgVerifyViewHolder(
				mLayoutInflater.inflate(R.layout.item_msg_verify, parent, false));
	}

	@Override public void onBindViewHolder(@NonNull MsgVerifyViewHolder holder, int position){
		final MsgPostVerifyBean bean = mList.get(position);
		// Type 3 always shows the content as text inside 《》 brackets, whatever the item content
		// holds.
		if (bean.getPostType()==3){
			holder.ivPic.setVisibility(View.GONE);
			holder.ivVedio.setVisibility(View.GONE);
			holder.tvTxt.setVisibility(View.VISIBLE);
			holder.tvTxt.setText("《"+bean.getContent()+"》");
		}else{
			// When Judge.n(itemContent) is true, the post falls back to plain content text passed
			// through StringUtil.ifEmp.
			if (Judge.n(bean.getItemContent())){
				holder.ivPic.setVisibility(View.GONE);
				holder.ivVedio.setVisibility(View.GONE);
				holder.tvTxt.setVisibility(View.VISIBLE);
				holder.tvTxt.setText(StringUtil.ifEmp(bean.getContent()));
			}else{
				// Types other than 1 and 2 match no branch, so the preview views keep whatever
				// visibility an earlier bind of this holder left.
				if (bean.getPostType()==1){
					//图文帖子
					holder.ivPic.setVisibility(View.VISIBLE);
					holder.ivVedio.setVisibility(View.GONE);
					holder.tvTxt.setVisibility(View.GONE);
					GlideUtils.showImageCircle2CacheHolder(mContext,bean.getItemContent()
							,holder.ivPic,R.mipmap.bg_topic_top,R.mipmap.bg_topic_top);
				}else if (bean.getPostType()==2){
					//视频帖子
					holder.ivPic.setVisibility(View.VISIBLE);
					// Video posts show the thumbnail and the ivVedio overlay together, loading the
					// thumbnail from itemContent in the same way as type 1.
					holder.ivVedio.setVisibility(View.VISIBLE);
					holder.tvTxt.setVisibility(View.GONE);
					GlideUtils.showImageCircle2CacheHolder(mContext,bean.getItemContent()
							,holder.ivPic,R.mipmap.bg_topic_top,R.mipmap.bg_topic_top);
				}
			}
		}
		// getCheckType() must be non-null. Any value other than "3" or "4" leaves the icon, title
		// and description as a reused holder last had them.
		if (bean.getCheckType().equals("3")){
			holder.ivPhoto.setImageResource(R.mipmap.ic_verify_unsuccess);
			holder.tvName.setText("内容审核未通过");
			holder.tvDes.setText("您发布的内容由于【"+bean.getRemark()+"】审核未通过，请修改后重新发布。");
		}else if(bean.getCheckType().equals("4")){
			holder.ivPhoto.setImageResource(R.mipmap.ic_verify_fail);
			holder.tvName.setText("内容审核失败");
			holder.tvDes.setText("您的内容审核失败，请重新发布");
		}
		// An empty or null createdAt leaves tvTime unchanged. Otherwise T becomes a space, so
		// yyyy-MM-ddTHH:mm:ss displays as yyyy-MM-dd HH:mm:ss.
		if (!TextUtils.isEmpty(bean.getCreatedAt())){
			holder.tvTime.setText(StringUtil.ifEmp(bean.getCreatedAt().replace("T"," ")));
		}
		// position is captured when the row is bound. Clicks on check types other than "3" or "4"
		// do nothing, and lsn must be non-null.
		holder.itemView.setOnClickListener(v -> {
			if (bean.getCheckType().equals("3")){
				lsn.onItemClick(position,3);
			}else if(bean.getCheckType().equals("4")){
				lsn.onItemClick(position,4);
			}
		});
	}

	@Override public int getItemCount(){
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	public class MsgVerifyViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.ivPic)    ImageView ivPic;
		@BindView(R.id.ivVedio)  ImageView ivVedio;
		@BindView(R.id.tvTxt)    TextView  tvTxt;
		@BindView(R.id.rlPic)    RelativeLayout rlPic;
		@BindView(R.id.ivPhoto)  ImageView ivPhoto;
		@BindView(R.id.tvName)   TextView  tvName;
		@BindView(R.id.tvDes)    TextView  tvDes;
		@BindView(R.id.tvTime)   TextView  tvTime;
		public MsgVerifyViewHolder(View itemView){
			super(itemView);
			// Fills the @BindView fields from this row's view.
			ButterKnife.bind(this,itemView);
		}
	}
}
