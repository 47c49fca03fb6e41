/*
 * Shows a list of PostItemBean posts in item_zan rows. Each bind either shows a deleted
 * placeholder or fills in author, time, location, text with topic tags, one media block (picture
 * grid, video cover or article), circle info and counters. Every user action goes to a single
 * OnItemClickListener as a (position, code) pair, and the host tells actions apart only by those
 * codes. The logged-in user's id is read from the SharePreferenceUtils key "id" when a row is
 * bound and again on each click; when Judge.n treats that id as empty, the handlers that check it
 * report code 0 instead of their normal code.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.ToggleTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.altetro.moyou.widget.ninepicture.NinePictureDetailDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的赞，赞过，收藏(包括我的收藏)适配器
 */
public class ZanAdapter extends RecyclerView.Adapter<ZanAdapter.DynamicViewHolder> {

    /**
     * Created once from the constructor's context and reused to inflate every row.
     */
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Receives every row action as onItemClick(position, code). The codes sent are 0, 2, 3, 4, 8,
     * 10, 11, 12, 51/52, 71/72, 88, 90 plus a topic index, and 99/100.
     */
    private OnItemClickListener lsn;
    /**
     * Kept by reference, not copied, so the caller's later changes to the list are seen on the
     * next bind and count.
     */
    private List<PostItemBean> mList;
    private boolean showCircle = true;//是否显示所属动态圈

    /**
     * Only chooses the code sent when a deleted row's remove button is tapped: 99 when true, 100
     * when false.
     */
    private boolean isZan = false;

    public ZanAdapter(Context mContext, List<PostItemBean> mList, OnItemClickListener lsn, boolean isZan) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = lsn;
        this.isZan = isZan;
    }

    /**
     * 设置是否显示所属动态圈,true:显示，false:不显示
     *
     * @param showCircle
     */
    public void setShowCircle(boolean showCircle) {
        // Does not notify the adapter, so rows already on screen keep their circle area until they
        // are bound again.
        this.showCircle = showCircle;
    }

    @NonNull
    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ZanAdapter.DynamicViewHolder(mLayoutInflater.inflate(R.layout.item_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ZanAdapter.DynamicViewHolder holder, final int position) {
        // position is captured by the click lambdas below, so every callback reports the position
        // from this bind.
        final PostItemBean bean = mList.get(position);
        // Holders are recycled between deleted and normal posts, so each branch sets the
        // visibility of both zanitemDelLL and itemLL.
        if (bean.isDeleted()) {
            //检测被删除，显示被删除的控件
            holder.zanitemDelLL.setVisibility(View.VISIBLE);
            holder.itemLL.setVisibility(View.GONE);
            holder.zanitemDeltv.setOnClickListener(v -> {
                if (isZan) {
                    //移除我的赞
                    lsn.onItemClick(position, 99);
                } else {
                    //移除我的收藏
                    lsn.onItemClick(position, 100);
                }
            });

            // Clears a row click listener that a recycled holder may still carry from an earlier
            // normal post.
            holder.itemView.setOnClickListener(null);


        } else {
            //检测正常,显示数据数控件
            //——————————所属动态圈开始————————————
            //圈头像
            GlideUtils.showImageCircle(mContext,
                    holder.ivCirclePhoto,
                    ImageLoadingUtil.GetThumbnailByOss(bean.getCirclePicture(), DrawLocalLongPictureUtil.dp2px(mContext, 32), DrawLocalLongPictureUtil.dp2px(mContext, 32)),
                    R.mipmap.circle_default_logo, R.mipmap.circle_default_logo);

            // For address "B" and an empty city, "B" is shown; for city "A" and address "B", "A .
            // B" is shown; when both equal "A", "A" is shown once; when both are empty, the view
            // is hidden.
            if (StringUtil.isEmpty(bean.getAddress()) || StringUtil.isEmpty(bean.getCityName())) {
                if (!StringUtil.isEmpty(bean.getAddress())) {
                    holder.tvLocation.setVisibility(View.VISIBLE);
                    holder.tvLocation.setText(bean.getAddress());
                } else if (!StringUtil.isEmpty(bean.getCityName())) {
                    holder.tvLocation.setVisibility(View.VISIBLE);
                    holder.tvLocation.setText(bean.getCityName());
                } else {
                    holder.tvLocation.setVisibility(View.GONE);
                }
            } else {
                holder.tvLocation.setVisibility(View.VISIBLE);
                if (bean.getAddress().equals(bean.getCityName())) {
                    holder.tvLocation.setText(bean.getCityName());
                } else {
                    holder.tvLocation.setText(bean.getCityName() + " . " + bean.getAddress());
                }
            }
            // The view count is shown only when a user id is stored and it equals the post's
            // userId.
            if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))){
                holder.tv_look_num.setVisibility(View.GONE);
            }else {
                if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    holder.tv_look_num.setVisibility(View.VISIBLE);
                    holder.tv_look_num.setText("浏览" + bean.getLookNum() + "次");
                } else {
                    holder.tv_look_num.setVisibility(View.GONE);
                }


            }

            // Undoes the hiding done by the deleted branch on a recycled holder.
            holder.itemLL.setVisibility(View.VISIBLE);
            holder.zanitemDelLL.setVisibility(View.GONE);

            //是否是系统账号
            if ("ZC9999999954".equals(bean.getUserId())) {
                // The avatar mode passed to setUserAvatar depends only on whether userId equals
                // this fixed literal: 1 on a match, 0 otherwise.
                holder.ivPhoto.setUserAvatar(1);
            } else {
                holder.ivPhoto.setUserAvatar(0);
            }

            //头像
            GlideUtils.showImageCircle(mContext,
                    holder.ivPhoto.getAvatar(),
                    ImageLoadingUtil.GetThumbnailByOss(bean.getPhotoFile(), DrawLocalLongPictureUtil.dp2px(mContext, 40), DrawLocalLongPictureUtil.dp2px(mContext, 40)),
                    R.mipmap.user_default_logo, R.mipmap.user_default_logo);
            //用户名
            holder.tvUserName.setText(StringUtil.ifEmp(bean.getNickname()));
            //发表时间
            try {
                // The "T" in createdAt is replaced by a space before sdf3 parses it, and sdf6
                // formats the result. On ParseException the stack trace is printed and tvSendTime
                // keeps its previous text.
                holder.tvSendTime.setText(GlobalKt.getSdf6().format(GlobalKt.getSdf3().parse(StringUtil.ifEmp(bean.getCreatedAt()).replace("T", " "))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //文本
            if ((Judge.n(bean.getContent()) && Judge.n(bean.getTopicNameDtoList())) || bean.getPostType() == 3) {
                holder.ttvTxt.setVisibility(View.GONE);
            } else {
                holder.ttvTxt.setVisibility(View.VISIBLE);
                List<ColorTextViewDataBean> colorTextViewDataBeanList = new ArrayList<>();
                String strTxt = StringUtil.ifEmp(bean.getContent());

                // Each topic becomes "#name#" and is prepended when the text does not contain it
                // yet. Topics [a, b] with content "hi" give "#a# hi" after the first pass and "#b#
                // #a# hi" after the second.
                if (Judge.p(bean.getTopicNameDtoList())) {
                    for (int i = 0; i < bean.getTopicNameDtoList().size(); i++) {
                        String speStr = "#" + bean.getTopicNameDtoList().get(i).getTopicName() + "#";
                        if (!strTxt.contains(speStr)) {
                            strTxt = speStr + " " + strTxt;
                        }
                        // A final copy of i is needed for the lambda; tapping the i-th tag reports
                        // 90 + i.
                        final int index = i;
                        colorTextViewDataBeanList.add(new ColorTextViewDataBean(speStr, "#69D397", view -> {
                            lsn.onItemClick(position, 90 + index);
                        }));
                    }
                }

                // A tap on the plain text reports code 10 only for post types 1 and 2.
                holder.ttvTxt.setText(colorTextViewDataBeanList, strTxt, view -> {
                    if (bean.getPostType() == 1 || bean.getPostType() == 2) {
                        lsn.onItemClick(position, 10);
                    }
                });
            }

            // Picture posts collect each item's itemContent as a URL in item order; that order is
            // used for both the grid and the detail dialog index.
            if (bean.getPostType() == 1 && Judge.p(bean.getItems())) {   //=1有图片
                holder.rlVedio.setVisibility(View.GONE);
                holder.npw.setVisibility(View.VISIBLE);
                holder.rlArticle.setVisibility(View.GONE);
                final ArrayList<String> picUrls = new ArrayList<String>();
                for (PostItemResourceBean itemBean : bean.getItems()) {
                    picUrls.add(itemBean.getItemContent());
                }
                // The existing params are set to wrap content and reapplied below, so the grid
                // takes the size of its children.
                ViewGroup.LayoutParams layoutParams = holder.npw.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // One picture uses a single-column list, exactly four use a 2x2 grid, and any
                // other count uses three columns; for example, five pictures fill two rows of
                // three.
                if (picUrls.size() == 1) {
                    setRecyclerViewLayoutManager(holder.npw, 1);
                } else if (picUrls.size() == 4) {
                    setRecyclerViewLayoutManager(holder.npw, 2);
                } else {
                    setRecyclerViewLayoutManager(holder.npw, 3);
                }

                holder.npw.setLayoutParams(layoutParams);

                // A tap on the grid outside any picture reports code 10.
                PostAdapter.RecyclerMarginClickHelper.setOnMarginClickListener(holder.npw, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (lsn != null) {
                            lsn.onItemClick(position, 10);
                        }
                    }
                });
                // The adapter starts with an empty list and receives picUrls through
                // addPictureList after setAdapter. OnClickPic opens NinePictureDetailDialog at the
                // tapped index over all URLs, and OnClickItem reports code 10.
                NineShowPicAdapter npwAdapter = new NineShowPicAdapter(mContext,
                        new ArrayList<>(),
                        position,
                        new NineShowPicAdapter.OperateListener() {
                            @Override
                            public void OnClickPic(int po) {
                                new NinePictureDetailDialog(mContext)
                                        .show(picUrls,
                                                po,
                                                false,
                                                null,
                                                true);
                            }

                            @Override
                            public void OnClickItem(int po) {
                                if (lsn != null) {
                                    lsn.onItemClick(position, 10);
                                }
                            }
                        }
                );
                holder.npw.setAdapter(npwAdapter);
                npwAdapter.addPictureList(picUrls);
            } else if (bean.getPostType() == 2 && Judge.p(bean.getItems()) && bean.getItems().size() == 2) {  //=2有视频
                holder.npw.setVisibility(View.GONE);
                holder.rlVedio.setVisibility(View.VISIBLE);
                holder.rlArticle.setVisibility(View.GONE);

                for (int i = 0; i < bean.getItems().size(); i++) {
                    if (bean.getItems().get(i).getItemType() == 4) {
                        if (bean.getItems().get(i).getWidth() > bean.getItems().get(i).getHeight()) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205f, mContext.getResources().getDisplayMetrics()),
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154f, mContext.getResources().getDisplayMetrics()));
                            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mContext.getResources().getDisplayMetrics());
                            holder.rlVedio.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154f, mContext.getResources().getDisplayMetrics()),
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205f, mContext.getResources().getDisplayMetrics()));
                            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mContext.getResources().getDisplayMetrics());
                            holder.rlVedio.setLayoutParams(params);
                        }
                        // The same type-4 item's itemContent is loaded into ivVedio, with the
                        // loading icon as placeholder and error image.
                        GlideUtils.showImageCircle2CachePlace(mContext,
                                bean.getItems().get(i).getItemContent(),
                                holder.ivVedio,
                                R.mipmap.icon_image_loading,
                                R.mipmap.icon_image_loading);
                    }
                }
            } else if (bean.getPostType() == 3 && Judge.p(bean.getItems())) {  //=3文章
                holder.npw.setVisibility(View.GONE);
                holder.rlVedio.setVisibility(View.GONE);
                holder.rlArticle.setVisibility(View.VISIBLE);

                holder.tvArticle.setText(StringUtil.ifEmp(bean.getContent()));
                if (Judge.p(bean.getItems()) && bean.getItems().get(0).getItemType() == 4) {
                    GlideUtils.showImageCircle2Cache(mContext,
                            ImageLoadingUtil.getSketchImageUrl(bean.getItems().get(0).getItemContent()),
                            holder.ivArticle);
                }
            } else {
                // Any other post type, or a type whose item condition fails, shows no media block.
                holder.npw.setVisibility(View.GONE);
                holder.rlVedio.setVisibility(View.GONE);
                holder.rlArticle.setVisibility(View.GONE);
            }
            if (!showCircle) {//不显示所属动态圈
                holder.llCircle.setVisibility(View.GONE);
            } else {
                // The circle row is shown only when showCircle is true and circleId is not empty;
                // tvJoin appears only when isJoinCircle is 0.
                if (Judge.n(bean.getCircleId())) {//所属动态圈为空
                    holder.llCircle.setVisibility(View.GONE);
                } else {
                    holder.llCircle.setVisibility(View.VISIBLE);
                    holder.tvCircleName.setText(StringUtil.ifEmp(bean.getCircleName()));
                    holder.tvJoin.setVisibility(bean.getIsJoinCircle() == 0 ? View.VISIBLE : View.GONE);
                    // The gradient width is estimated as text size times character count. With 14
                    // px text and "加入" that is 28 px, and CLAMP keeps the end color beyond that
                    // width.
                    Shader shader = new LinearGradient(0, 0, holder.tvJoin.getPaint().getTextSize() * holder.tvJoin.getText().length(), 0, Color.parseColor("#24EDC1"), mContext.getResources().getColor(R.color.main_light_txt), Shader.TileMode.CLAMP);
                    holder.tvJoin.getPaint().setShader(shader);
                    // The shader is set on the paint directly, so invalidate forces the text to
                    // redraw with it.
                    holder.tvJoin.invalidate();
                }
            }
            //——————————所属动态圈结束————————————

            //——————————底部区域开始————————————
            //赞
            holder.ivPraise.setImageResource(bean.getLikeFlag() != 0 ? R.mipmap.ic_praise_selected : R.mipmap.ic_praise);
            //收藏
            holder.ivCollect.setImageResource(bean.getEnshrineFlag() != 0 ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_grey);
            //评论收藏
            holder.tvCollectNum.setText(Judge.p(bean.getCollectNum()) ? UITextUtils.intChange2Str(bean.getCollectNum()) : "收藏");
            holder.tvCommentNum.setText(Judge.p(bean.getCommentNum()) ? UITextUtils.intChange2Str(bean.getCommentNum()) : "评论");
            holder.tvPraiseNum.setText(Judge.p(bean.getLikeNum()) ? UITextUtils.intChange2Str(bean.getLikeNum()) : "赞");
            //——————————底部区域结束————————————

            holder.ivPhoto.setOnClickListener(view -> {
                if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 12);
                } else {
                    lsn.onItemClick(position, 11);
                }
            });
            holder.llUser.setOnClickListener(view -> {
                if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 12);
                } else {
                    lsn.onItemClick(position, 11);
                }
            });
            holder.llFocus.setOnClickListener(view -> {
                // Focus reports 0 when no user id is stored and 2 otherwise.
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, 2);
                }
            });
            // Both the circle image and the circle name report code 3.
            holder.ivCirclePhoto.setOnClickListener(view -> lsn.onItemClick(position, 3));
            holder.tvCircleName.setOnClickListener(view -> lsn.onItemClick(position, 3));
            holder.tvJoin.setOnClickListener(view -> {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, 4);
                }
            });
            // Taps are ignored while checkType is 1. Otherwise the code is 0 without a stored id,
            // 52 when the post is already collected and 51 when it is not.
            holder.llCollect.setOnClickListener(view -> {
                if (bean.getCheckType() == 1){
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, bean.getEnshrineFlag() != 0 ? 52 : 51);
                }
            });
            holder.llComment.setOnClickListener(view -> lsn.onItemClick(position, 10));
            // Follows the same rules as collect, with 72 for an already liked post and 71
            // otherwise.
            holder.llPraise.setOnClickListener(view -> {

                if (bean.getCheckType() == 1){
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, bean.getLikeFlag() != 0 ? 72 : 71);
                }
            });
            // The comment count sends 88, while llComment and the row itself send 10.
            holder.tvCommentNum.setOnClickListener(view -> lsn.onItemClick(position, 88));

            // A tap on the video block reports code 8.
            holder.rlVedio.setOnClickListener(view -> lsn.onItemClick(position, 8));
            // Replaces the null listener that the deleted branch may have left on a recycled
            // holder.
            holder.itemView.setOnClickListener(view -> lsn.onItemClick(position, 10));


        }


    }

    /**
     * A span count of 1 gets a LinearLayoutManager rather than a one-column grid. A new manager is
     * set on every bind, so a recycled grid's layout never carries over.
     */
    private void setRecyclerViewLayoutManager(RecyclerView recyclerView, int spanCount) {
        if (spanCount == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }


    /**
     * The field names and ids here must match the assignments in
     * ZanAdapter$DynamicViewHolder_ViewBinding.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zanitem_ivPhoto)
        HeadImageView ivPhoto;
        @BindView(R.id.zanitem_tvUserName)
        TextView tvUserName;
        @BindView(R.id.zanitem_tvSendTime)
        TextView tvSendTime;
        @BindView(R.id.zanitem_llUser)
        LinearLayout llUser;
        @BindView(R.id.zanitem_llFocus)
        LinearLayout llFocus;
        @BindView(R.id.zanitem_ttvTxt)
        ToggleTextView ttvTxt;
        @BindView(R.id.npw)
        RecyclerView npw;
        @BindView(R.id.zanitem_ivVedio)
        ImageView ivVedio;
        @BindView(R.id.zanitem_rlVedio)
        RelativeLayout rlVedio;
        @BindView(R.id.zanitem_ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.zanitem_tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.zanitem_tvJoin)
        TextView tvJoin;
        @BindView(R.id.zanitem_llCircle)
        LinearLayout llCircle;
        @BindView(R.id.zanitem_llCollect)
        LinearLayout llCollect;
        @BindView(R.id.zanitem_ivCollect)
        ImageView ivCollect;
        @BindView(R.id.zanitem_tvCollectNum)
        TextView tvCollectNum;
        @BindView(R.id.zanitem_tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.zanitem_llComment)
        LinearLayout llComment;
        @BindView(R.id.zanitem_ivPraise)
        ImageView ivPraise;
        @BindView(R.id.zanitem_tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.zanitem_llPraise)
        LinearLayout llPraise;
        @BindView(R.id.zanitem_vSplit)
        View vSplit;
        @BindView(R.id.rlArticle)
        RelativeLayout rlArticle;
        @BindView(R.id.ivArticle)
        ImageView ivArticle;
        @BindView(R.id.tvArticle)
        TextView tvArticle;
        @BindView(R.id.tv_location)
        TextView tvLocation;//定位
        @BindView(R.id.tv_look_num)
        TextView tv_look_num;
        @BindView(R.id.zanitem_deltv)
        TextView zanitemDeltv;
        @BindView(R.id.zanitem_delLL)
        LinearLayout zanitemDelLL;
        @BindView(R.id.itemLL)
        LinearLayout itemLL;


        public DynamicViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView through the binding class, before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
