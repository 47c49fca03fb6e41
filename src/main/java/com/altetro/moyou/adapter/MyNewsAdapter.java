/*
 * Shows NewsBean items as rows with a title, a cover image and a time label, and opens
 * ZinxunDetailActivity with the item id when a row is tapped. convert runs for each row. It trims
 * the seconds from createdAt, splits the date from the time at T, and compares the date with
 * today's from Calendar to pick the label format. Items flagged as default show the pinned text
 * instead, and only the first of a run of such items shows it.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.ZinxunDetailActivity;
import com.altetro.moyou.bean.NewsBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.StringUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Calendar;
import java.util.List;

public class MyNewsAdapter extends CommonAdapter<NewsBean> {

	private Context mContext;

	public MyNewsAdapter(Context context, int layoutId, List<NewsBean> datas) {
		super(context, layoutId, datas);
		mContext=context;
	}

	@Override
	protected void convert(ViewHolder holder,NewsBean itemBean,int position) {
		LinearLayout ll_container = holder.getView(R.id.ll_container);

		ll_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击详情
				Intent intent = new Intent(mContext, ZinxunDetailActivity.class);
				// The item id is the only extra passed to the detail screen.
				intent.putExtra("id",itemBean.getId());
				mContext.startActivity(intent);
			}
		});

		TextView tv_time = holder.getView(R.id.tv_time);
		String createdAt = itemBean.getCreatedAt();
		// Cuts at the last colon, so a time of 09:05:30 becomes 09:05 and times[1] is 09:05.
		// createdAt must contain both a colon and a T.
		createdAt = createdAt.substring(0,createdAt.lastIndexOf(":"));
		String[] times = createdAt.split("T");

		String[] dates = times[0].split("-");

		Calendar cal = Calendar.getInstance();
		int year_r = cal.get(Calendar.YEAR);
		//月
		String month_r = "";
		// Calendar months start at zero, hence the +1. Padding to two digits makes the built
		// string match the yyyy-MM-dd form of times[0]; for example, March gives 2+1=3, which
		// becomes 03.
		if (cal.get(Calendar.MONTH) + 1 < 10) {
			month_r = "0" + (cal.get(Calendar.MONTH) + 1);
		} else {
			month_r = "" + (cal.get(Calendar.MONTH) + 1);
		}
		// 日
		String day_r = "";
		if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
			day_r = "0" + (cal.get(Calendar.DAY_OF_MONTH));
		} else {
			day_r = "" + (cal.get(Calendar.DAY_OF_MONTH));
		}

		if(itemBean.isIsDefault()){
			// A default item directly after another default item hides its label, so only the
			// first row of a consecutive pinned run shows it.
			if(position>0 && getDatas().get(position-1).isIsDefault()){
				tv_time.setVisibility(View.GONE);
			}else{
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText("置顶");
				GlobalKt.log("hjw置顶", "p=" + position);
			}
		}else{
			// An item from today shows a today prefix before the hour and minute. An item from
			// this year shows month/day and time, and an older one adds the year in front.
			if(times[0].equals(year_r+"-"+month_r+"-"+day_r)){
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText("今天 " + times[1]);
			}else{
				if(dates[0].equals(year_r+"")){
					tv_time.setVisibility(View.VISIBLE);
					tv_time.setText(dates[1]+"/"+dates[2] + " " +times[1]);
				}else{
					tv_time.setVisibility(View.VISIBLE);
					tv_time.setText(dates[0]+"/"+dates[1]+"/"+dates[2] + " " +times[1]);
				}
			}
		}

		ImageView iv_news = holder.getView(R.id.iv_news);
		TextView tv_news = holder.getView(R.id.tv_news);
		tv_news.setText(itemBean.getContentName());
		// An empty URL skips loading, so iv_news keeps whatever a reused holder last showed. Both
		// branches make the same call, with transparent placeholders and 7 as the last argument.
		if(!StringUtil.isEmpty(itemBean.getOssUrl())){
			if(itemBean.getOssUrl().startsWith("http")){
				GlideUtils.showImageOnlyTopCircle(mContext, iv_news, itemBean.getOssUrl(),
						R.color.transparent, R.color.transparent, 7);
			}else{
				GlideUtils.showImageOnlyTopCircle(mContext, iv_news, itemBean.getOssUrl(),
						R.color.transparent, R.color.transparent, 7);
			}
		}
	}
}
