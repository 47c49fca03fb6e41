/*
 * Feeds a RecyclerView with post cards built from a list of TrendsEntity.DataBean, one trends_item
 * layout per entry. onCreateViewHolder inflates the card, and MyPostViewHolder binds its views
 * through ButterKnife. onBindViewHolder then fills in the date, the stats line, the topic-tagged
 * text and the media preview from the entry at that position. Most clicks are not handled here but
 * passed to the OnItemClickListener as a position plus an action code: 1 for type 1 or 3 posts, 2
 * for video posts, and 3 or 4 for the more button. Topic tags open TopicDetailActivity directly.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.TopicDetailActivity;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.bean.TrendsEntity;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.BigDecimalUtils;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowRegular;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowSemiBold;
import com.altetro.moyou.widget.LinesColorTextView;

import java.util.ArrayList;
import java.util.List;

public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.MyPostViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    /**
     * Stored as passed, not copied. It may be null, and getItemCount then reports zero items.
     */
    private List<TrendsEntity.DataBean> datas;

    private OnItemClickListener lsn;

    /**
     * When true, the stats line also shows the view count and the more button reports action 3
     * instead of 4.
     */
    private boolean mIsUser;

    public MyPostAdapter(Context mContext, List<TrendsEntity.DataBean> datas, boolean isUser, OnItemClickListener listener) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.datas = datas;
        this.mIsUser = isUser;
        this.lsn = listener;
    }

    @Override
    public MyPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new MyPostViewHolder(mLayoutInflater.inflate(R.layout.trends_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyPostViewHolder holder, final int position) {
        final TrendsEntity.DataBean dataBean = datas.get(position);
        String dates = dataBean.getCreatedAt();
        // Assumes a string of at least ten characters shaped like yyyy-MM-dd. Characters 5–6 are
        // the month and 8–9 are the day, and the card shows them in separate views.
        if (!TextUtils.isEmpty(dates)) {
            String M = dates.substring(5, 7);
            String D = dates.substring(8, 10);
            holder.trendsDate.setText(StringUtil.ifEmp(D));
            holder.trendsMonth.setText(StringUtil.ifEmp(M));
        }
        // The labels read like, reply and views. The view count appears only in user mode.
        if (mIsUser) {
            holder.trendsLooknum.setText(UITextUtils.intChange2Str(dataBean.getLikeNum()) + "  赞 · " + UITextUtils.intChange2Str(dataBean.getCommentNum()) + " 回复 · " + UITextUtils.intChange2Str(dataBean.getLookNum()) + " 浏览量");
        } else {
            holder.trendsLooknum.setText(UITextUtils.intChange2Str(dataBean.getLikeNum()) + "  赞 · " + UITextUtils.intChange2Str(dataBean.getCommentNum()) + " 回复");
        }

        // Collects one colored, clickable span description per topic, which LinesColorTextView
        // uses to highlight the tags.
        List<ColorTextViewDataBean> list = new ArrayList<>();
        String content = StringUtil.ifEmp(dataBean.getContent());
        // Each topic becomes a #name# tag that is added to the front unless the text already
        // contains it, so later topics end up first. For example, topics A then B over the text hi
        // give #B# #A# hi.
        if (Judge.p(dataBean.getTopicNameDtoList())) {
            for (int i = 0; i < dataBean.getTopicNameDtoList().size(); i++) {
                String allContent = "#" + dataBean.getTopicNameDtoList().get(i).getTopicName() + "#";
                if (!content.contains(allContent))
                    content = allContent + " " + content;
                // The anonymous listener needs an effectively final copy of the loop index, so
                // that a click reads the same topic.
                int finalI = i;
                list.add(new ColorTextViewDataBean(allContent, "#69D397", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("topicId", dataBean.getTopicNameDtoList().get(finalI).getTopicId());
                        intent.putExtra("topicName", dataBean.getTopicNameDtoList().get(finalI).getTopicName());
                        mContext.startActivity(intent);
                    }
                }));
            }
        }

        // INVISIBLE rather than GONE keeps the text area's space, so an empty post does not change
        // the card's layout.
        if (content.length() == 0) {
            holder.trendsContent.setVisibility(View.INVISIBLE);
        } else {
            holder.trendsContent.setVisibility(View.VISIBLE);
            holder.trendsContent.setText(list, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the text is routed like clicking the card, but only when a listener
                    // exists. Post types other than 1, 2 and 3 send nothing.
                    if (lsn != null) {
                        if (dataBean.getPostType() == 1 || dataBean.getPostType() == 3) {
                            lsn.onItemClick(position, 1);
                        } else if (dataBean.getPostType() == 2) {
                            lsn.onItemClick(position, 2);
                        }
                    }
                }
            });
        }

        // Each branch sets all three overlay visibilities because holders are recycled and may
        // still show the state of another post type.
        if (dataBean.getPostType() == 1) {//文字+图片
            holder.llImgCount.setVisibility(View.VISIBLE);
            holder.trendsPicnumimg.setVisibility(View.VISIBLE);
            holder.trendsVediostopimg.setVisibility(View.GONE);
            if (dataBean.getItems() != null && dataBean.getItems().size() > 0) {
                holder.trendsPicfl.setVisibility(View.VISIBLE);
                // Only the first item of type 4 is used. The count label shows the total number of
                // items, not just the type-4 ones, and the image is requested as a 95 by 72 dp
                // thumbnail through ImageLoadingUtil.
                for (int i = 0; i < dataBean.getItems().size(); i++) {
                    if (dataBean.getItems().get(i).getItemType() == 4) {
                        holder.trendsPicnum.setText(StringUtil.ifEmp(String.valueOf(dataBean.getItems().size())));
                        GlideUtils.showImageCircle2CacheHolder(mContext, ImageLoadingUtil.GetThumbnailByOss(dataBean.getItems().get(i).getItemContent(), DrawLocalLongPictureUtil.dp2px(mContext, 95), DrawLocalLongPictureUtil.dp2px(mContext, 72)), holder.trendsPic, R.mipmap.defaultimg, R.mipmap.defaultimg);
                        break;
                    }
                }
            } else {
                holder.trendsPicfl.setVisibility(View.GONE);
            }
        } else if (dataBean.getPostType() == 2) {//文字+视频
            holder.llImgCount.setVisibility(View.VISIBLE);
            holder.trendsPicnumimg.setVisibility(View.GONE);
            holder.trendsVediostopimg.setVisibility(View.VISIBLE);
            if (dataBean.getItems() != null && dataBean.getItems().size() > 0) {
                holder.trendsPicfl.setVisibility(View.VISIBLE);
                // There is no break here, so the cover comes from type-4 items and the duration
                // from the type-2 item, whatever their order. Several type-4 items are loaded in
                // turn into the same ImageView. The cover URL is loaded as it is, without the
                // thumbnail conversion used for image posts.
                for (int i = 0; i < dataBean.getItems().size(); i++) {
                    if (dataBean.getItems().get(i).getItemType() == 4) {//视频封面
                        GlideUtils.showImageCircle2CacheHolder(mContext, dataBean.getItems().get(i).getItemContent(), holder.trendsPic, R.mipmap.defaultimg, R.mipmap.defaultimg);
                    }
                    if (dataBean.getItems().get(i).getItemType() == 2) {//视频地址
                        // OtherData holds the length in seconds. A null or empty value falls back
                        // to zero, which gives 0 minutes and 0 seconds.
                        double d_time = 0;
                        if (dataBean.getItems().get(i).getOtherData() != null && !StringUtil.isEmpty(dataBean.getItems().get(i).getOtherData())) {
                            d_time = Double.parseDouble(dataBean.getItems().get(i).getOtherData());
                        }
                        // Splits the seconds into whole minutes and leftover seconds. For 125.7,
                        // floor(2.095) gives 2 and floor(5.7) gives 5, and the label joins them as
                        // minutes:seconds after StringUtil.ifOneZero formats each part.
                        double dm = (Math.floor(d_time / 60));
                        double dms = (Math.floor(d_time % 60));
                        // The doubles become strings such as 2.0, which BigDecimalUtils rounds to
                        // zero decimals so that parseInt can read them.
                        int m = Integer.parseInt(BigDecimalUtils.round(dm + "", 0));
                        int s = Integer.parseInt(BigDecimalUtils.round(dms + "", 0));
                        String timeText = StringUtil.ifOneZero(m + "") + ":" + StringUtil.ifOneZero(s + "");
                        holder.trendsPicnum.setText(timeText);

                    }
                }
            } else {
                holder.trendsPicfl.setVisibility(View.GONE);
            }
        } else if (dataBean.getPostType() == 3) {
            // Type 3 loads the picture the same way as type 1, but makes the count row INVISIBLE,
            // so the row's space stays reserved while nothing shows in it.
            holder.trendsPicnumimg.setVisibility(View.VISIBLE);
            holder.trendsVediostopimg.setVisibility(View.GONE);
            holder.llImgCount.setVisibility(View.INVISIBLE);
            if (dataBean.getItems() != null && dataBean.getItems().size() > 0) {
                holder.trendsPicfl.setVisibility(View.VISIBLE);
                for (int i = 0; i < dataBean.getItems().size(); i++) {
                    if (dataBean.getItems().get(i).getItemType() == 4) {
                        holder.trendsPicnum.setText(StringUtil.ifEmp(String.valueOf(dataBean.getItems().size())));
                        GlideUtils.showImageCircle2CacheHolder(mContext, ImageLoadingUtil.GetThumbnailByOss(dataBean.getItems().get(i).getItemContent(), DrawLocalLongPictureUtil.dp2px(mContext, 95), DrawLocalLongPictureUtil.dp2px(mContext, 72)), holder.trendsPic, R.mipmap.defaultimg, R.mipmap.defaultimg);
                        break;
                    }
                }
            } else {
                holder.trendsPicfl.setVisibility(View.GONE);
            }
        }

        // The button is visible in both modes. Only the action code differs: 3 for the user's own
        // list and 4 otherwise.
        if (mIsUser) {
            holder.trendsMoreN.setVisibility(View.VISIBLE);
            holder.trendsMoreN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lsn.onItemClick(position, 3);
                }
            });
        } else {
            holder.trendsMoreN.setVisibility(View.VISIBLE);
            holder.trendsMoreN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lsn.onItemClick(position, 4);
                }
            });
        }

        // A click on the whole card sends action 1 for types 1 and 3, and action 2 for type 2.
        // position is the value captured when the card was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getPostType() == 1 || dataBean.getPostType() == 3) {
                    lsn.onItemClick(position, 1);
                } else if (dataBean.getPostType() == 2) {
                    lsn.onItemClick(position, 2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public class MyPostViewHolder extends RecyclerView.ViewHolder {//我的动态ViewHolder

        @BindView(R.id.trends_more_n)
        ImageView trendsMoreN;
        @BindView(R.id.trends_date)
        TextViewBarlowSemiBold trendsDate;
        @BindView(R.id.trends_month)
        TextViewBarlowRegular trendsMonth;
        @BindView(R.id.trends_LL1)
        LinearLayout trendsLL1;
        @BindView(R.id.trends_content)
        LinesColorTextView trendsContent;
        @BindView(R.id.trends_looknum)
        TextView trendsLooknum;
        @BindView(R.id.trends_pic)
        ImageView trendsPic;
        @BindView(R.id.trends_vediostopimg)
        ImageView trendsVediostopimg;
        @BindView(R.id.trends_picnumimg)
        ImageView trendsPicnumimg;
        @BindView(R.id.trends_picnum)
        TextView trendsPicnum;
        @BindView(R.id.llImgCount)
        LinearLayout llImgCount;
        @BindView(R.id.trends_picfl)
        FrameLayout trendsPicfl;
        @BindView(R.id.trends)
        RelativeLayout trends;

        public MyPostViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills every @BindView field from the inflated view. An id missing
            // from trends_item makes it throw here, at creation time.
            ButterKnife.bind(this, view);
        }
    }
}
