/*
 * Shows a list of posts in a RecyclerView, one item_post row for each PostItemBean, and sends user
 * actions to one OnItemClickListener as a pair of position and numeric code. onCreateViewHolder
 * inflates the row, and PostViewHolder binds its views through Butter Knife. onBindViewHolder then
 * draws either a deleted placeholder or the full post: author line, follow controls, text with
 * topic tags, a media block chosen by post type, a circle strip, and the like, collect and comment
 * counters. Ownership and login checks read the stored user id from SharePreferenceUtils under the
 * key "id" each time, so they follow the current value. Tapping a picture opens a full-screen
 * viewer and reports a view count to the server, and onViewRecycled clears Glide requests on three
 * image views.
 */
package com.altetro.moyou.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obdarix.mooc.component.imageviewe.ImageLoader.ImageLoader;
import cn.com.obdarix.mooc.component.imageviewe.ImageViewer;
import cn.com.obdarix.mooc.component.imageviewe.PinchImageView;

import com.bumptech.glide.Glide;
import com.altetro.moyou.R;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.utils.Utils;
import com.altetro.moyou.widget.AutoTextView;
import com.altetro.moyou.widget.ToggleTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Hosting Activity. It serves as the Context for inflation, resources and Glide, and its
     * window decor view is the parent that the pop-up menu is attached to.
     */
    private final Activity mContext;
    /**
     * Backing list, held as the same reference the caller passed in. getItemCount reports 0 while
     * it is null.
     */
    private List<PostItemBean> mList;

    /**
     * Receives the action codes. Only the picture grid's callbacks check it for null, so every
     * other handler needs it set before a row is tapped.
     */
    private OnItemClickListener lsn;

    /**
     * When false, the circle strip stays hidden on every row, whatever circle id the post has.
     */
    private boolean showCircle = true;

    private static final String TAG = "PostAdapter";

    /**
     * When true, the overflow button iv_pop replaces the followed label on the user's own posts
     * and on posts by authors with getIsRel above 0.
     */
    private boolean isFocus = false;
    private boolean showSearch = false;
    /**
     * 0 turns the deleted placeholder off. 1 and 2 pick the code, 99 or 100, sent when the
     * placeholder is tapped. Any other non-zero value shows the placeholder with no tap action.
     */
    private int funType = 0;


    public PostAdapter(Activity context, List<PostItemBean> mList,
                       OnItemClickListener lsn, boolean isFocus,boolean showSearch,int funType) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;
        this.lsn = lsn;
        this.isFocus = isFocus;
        this.funType = funType;

    }

    /**
     * Only rows bound after this call are affected. Rows already on screen change only once the
     * adapter is notified.
     */
    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    @Override
    public PostAdapter.PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that the RecyclerView adds the row itself. The parent is still
        // used to resolve the row's layout params.
        return new PostViewHolder(mLayoutInflater.inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        final PostItemBean item = mList.get(position);
        // With funType 0 a deleted post falls through and is drawn like any other post.
        if (Judge.p(item) && item.isDeleted() && funType != 0) {//帖子被删除时展示删除状态
            holder.item_delLL.setVisibility(View.VISIBLE);
            holder.itemLL.setVisibility(View.GONE);
            holder.item_delLL.setOnClickListener(v -> {

                if (funType == 1) {
                    lsn.onItemClick(position, 99);
                } else if (funType == 2) {
                    lsn.onItemClick(position, 100);

                }
            });
            // Removes the row click that a previous bind may have set. The other listeners stay
            // attached but sit inside the hidden itemLL.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Undoes the deleted state that a reused holder may still carry from an earlier bind.
        holder.item_delLL.setVisibility(View.GONE);
        holder.itemLL.setVisibility(View.VISIBLE);

        // The rest of the row is filled only when Judge.p accepts the item.
        if (Judge.p(item)) {

            // The circle logo is requested as a 32dp square thumbnail. dp2px converts this size to
            // pixels for the current screen density.
            GlideUtils.showImageCircle(mContext, holder.ivCirclePhoto
                    , ImageLoadingUtil.GetThumbnailByOss(item.getCirclePicture(),
                            DrawLocalLongPictureUtil.dp2px(mContext, 32),
                            DrawLocalLongPictureUtil.dp2px(mContext, 32))
                    , R.mipmap.circle_default_logo, R.mipmap.circle_default_logo);
            // Example: city A with address A shows "A". City A with address B shows "A . B".
            // Either value alone is shown by itself, and with neither the label is hidden.
            if (!StringUtil.isEmpty(item.getAddress()) && !StringUtil.isEmpty(item.getCityName())) {
                holder.tvLocation.setVisibility(View.VISIBLE);
                if (item.getAddress().equals(item.getCityName())) {
                    holder.tvLocation.setText(item.getCityName());
                } else {
                    holder.tvLocation.setText(item.getCityName() + " . " + item.getAddress());
                }

            } else if (!StringUtil.isEmpty(item.getAddress())) {
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(item.getAddress());
            } else if (!StringUtil.isEmpty(item.getCityName())) {
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(item.getCityName());
            } else {
                holder.tvLocation.setVisibility(View.GONE);

            }

            // The view count is shown only when a stored id exists and equals the post's user id.
            // For example, lookNum 12 gives 浏览12次.
            if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                holder.tv_look_num.setVisibility(View.GONE);

            } else {
                // getUserId must not be null here, because equals is called on it. The same holds
                // for every ownership check below.
                if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    holder.tv_look_num.setVisibility(View.VISIBLE);
                    holder.tv_look_num.setText("浏览" + item.getLookNum() + "次");
                } else {
                    holder.tv_look_num.setVisibility(View.GONE);

                }
            }


            // One fixed user id gets avatar mode 1 and every other id gets 0. The mode is set
            // before the avatar image is requested.
            holder.ivPhoto.setUserAvatar("ZC9999999954".equals(item.getUserId()) ? 1 : 0);
            GlideUtils.showImageCircleWithCache(mContext, holder.ivPhoto.getAvatar()
                    , ImageLoadingUtil.GetThumbnailByOss(item.getPhotoFile(),
                            DrawLocalLongPictureUtil.dp2px(mContext, 40),
                            DrawLocalLongPictureUtil.dp2px(mContext, 40))
                    , R.mipmap.user_default_logo, R.mipmap.user_default_logo);

            holder.tvUserName.setText(StringUtil.ifEmp(item.getNickname()));

            Date date;
            try {
                // The T in createdAt is replaced with a space before sdf3 parses it, and sdf6
                // formats the result for display. On a ParseException only the stack trace is
                // printed, and tvSendTime is not updated.
                date = GlobalKt.getSdf3().parse(StringUtil.ifEmp(item.getCreatedAt())
                        .replace("T", " "));
                holder.tvSendTime.setText(GlobalKt.getSdf6().format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // On the user's own post both follow labels are hidden, and iv_pop shows only when
            // isFocus is set.
            if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                holder.tvFocus.setVisibility(View.GONE);
                holder.tvFocused.setVisibility(View.GONE);
                if (isFocus) {
                    holder.iv_pop.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_pop.setVisibility(View.GONE);
                }

                //是自己
            } else {

                // When getIsRel is above 0, isFocus chooses between iv_pop and the followed label.
                // At 0 or below only the follow button shows.
                if (item.getIsRel() > 0) {
                    holder.tvFocus.setVisibility(View.GONE);
                    if (isFocus) {
                        holder.tvFocused.setVisibility(View.GONE);
                        holder.iv_pop.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_pop.setVisibility(View.GONE);
                        holder.tvFocused.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.tvFocus.setVisibility(View.VISIBLE);
                    holder.tvFocused.setVisibility(View.GONE);
                    holder.iv_pop.setVisibility(View.GONE);
                }
            }

            //校验状态 1:校验中
            if (item.getCheckType() == 1) {
                holder.tvVerifyPoint.setVisibility(View.VISIBLE);
                holder.tvVerifyStatus.setVisibility(View.VISIBLE);
                // The tip shows on a checking post only when the next post is not checking, so a
                // run of checking posts gets one tip, after its last post. Example: check types
                // [1, 1, 0] show the tip at position 1 only. At the last position neither branch
                // runs.
                if (position < mList.size() - 1) {
                    if (mList.get(position + 1).getCheckType() != 1) {
                        holder.llTip.setVisibility(View.VISIBLE);
                    } else {
                        holder.llTip.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.tvVerifyPoint.setVisibility(View.GONE);
                holder.tvVerifyStatus.setVisibility(View.GONE);
                holder.llTip.setVisibility(View.GONE);

            }

            // The text view is hidden for article posts (type 3), whose content goes to tvArticle
            // instead. It is also hidden when Judge.n holds for both the content and the topic
            // list.
            if ((Judge.n(item.getContent()) && Judge.n(item.getTopicNameDtoList())) || item.getPostType() == 3) {
                holder.ttvTxt.setVisibility(View.GONE);
            } else {
                holder.ttvTxt.setVisibility(View.VISIBLE);
                List<ColorTextViewDataBean> mlist = new ArrayList<>();

                // ifEmp is applied before contains, so the topic scan below runs on a string.
                String ctent = StringUtil.ifEmp(item.getContent());
                if (Judge.p(item.getTopicNameDtoList())) {
                    for (int i = 0; i < item.getTopicNameDtoList().size(); i++) {
                        // Each topic becomes #name#, and if the content lacks that tag it is
                        // prepended. Example: content "hi" with topics a, b becomes "#b# #a# hi",
                        // because each missing tag is added to the front in turn.
                        String w = "#" + item.getTopicNameDtoList().get(i).getTopicName() + "#";
                        if (!ctent.contains(w)) {
                            ctent = w + " " + ctent;

                        }
                        int finalI = i;
                        // Every topic tag, whether already present or prepended, becomes a
                        // coloured clickable span reporting 90 plus its index. The first topic
                        // sends 90 and the second sends 91.
                        mlist.add(new ColorTextViewDataBean(w, "#0AB782", v -> {
                            lsn.onItemClick(position, 90 + finalI);
                        }));
                    }
                }
                // Taps on the plain text open the post with code 10 only for post types 1 and 2.
                holder.ttvTxt.setText(mlist, ctent, v -> {
                    if (item.getPostType() == 1 || item.getPostType() == 2) {
                        lsn.onItemClick(position, 10);
                    }
                });
            }

            // Type 1 with items shows the pictures in the nested RecyclerView, and the video cover
            // and article block are hidden.
            if (item.getPostType() == 1 && Judge.p(item.getItems())) {
                holder.ivVedio.setVisibility(View.GONE);
                holder.npw.setVisibility(View.VISIBLE);
                holder.rlArticle.setVisibility(View.GONE);

                List<String> picUrls = new ArrayList<>();
                for (PostItemResourceBean resource : item.getItems()) {
                    picUrls.add(resource.getItemContent());
                }
                // Both sizes are set to wrap so the nested list takes the size of its cells.
                ViewGroup.LayoutParams paramsPick = holder.npw.getLayoutParams();
                paramsPick.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                paramsPick.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                // The layout depends on the picture count: one picture uses a linear list, four
                // use a 2-column grid, and any other count uses 3 columns. Example: five pictures
                // fill a row of 3 and a row of 2.
                if (picUrls.size() == 1) {
                    setRecyclerViewLayoutManager(holder.npw, 1);
                } else if (picUrls.size() == 4) {
                    setRecyclerViewLayoutManager(holder.npw, 2);
                } else {
                    setRecyclerViewLayoutManager(holder.npw, 3);
                }
                holder.npw.setLayoutParams(paramsPick);

                // Single taps that reach the nested list's own touch listener, rather than a
                // picture, report code 10 like a row tap.
                RecyclerMarginClickHelper.setOnMarginClickListener(holder.npw, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lsn != null) {
                            lsn.onItemClick(position, 10);
                        }
                    }
                });


                // The adapter starts empty, and the URLs are added after setAdapter. position is
                // the row position in this outer list.
                NineShowPicAdapter adapter = new NineShowPicAdapter(mContext, new ArrayList<>(),
                        position, new NineShowPicAdapter.OperateListener() {
                    @Override
                    public void OnClickPic(int pos) {
                        GlobalKt.log(TAG, "点击图片了=" + pos);

                        // The count sent is the number of pictures in the post, not the index that
                        // was tapped.
                        postLookNum(item.getId(), picUrls.size());

                        // The viewer opens at the tapped picture. Each page shows the loading GIF
                        // as a Glide thumbnail until the full image arrives.
                        new ImageViewer.Builder(mContext, picUrls)
                                .setImageLoader(new ImageLoader() {
                                    @Override
                                    public void display(PinchImageView view, String url) {
                                        Glide.with(mContext)
                                                .asDrawable()
                                                .load(url)
                                                .fitCenter()
                                                .thumbnail(Glide.with(mContext).load(R.drawable.loading_gif))
                                                .into(view);
                                    }

                                    @Override
                                    public void display(PinchImageView view, int url) {
                                        Glide.with(mContext)
                                                .asDrawable()
                                                .load(url)
                                                .thumbnail(Glide.with(mContext).load(R.drawable.loading_gif))
                                                .into(view);
                                    }
                                })
                                .setStartPosition(pos)
                                .setImageChangeListener(new ImageViewer.OnImageChangeListener() {
                                    @Override
                                    public void onImageChange(int position) {
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void OnClickItem(int pos) {
                        if (lsn != null) {
                            lsn.onItemClick(position, 10);
                        }
                    }
                });
                holder.npw.setAdapter(adapter);
                adapter.addPictureList(picUrls);

            } else if (item.getPostType() == 2 && (Judge.p(item.getItems())) &&
                    item.getItems().size() == 2) {

                // Type 2 is drawn only when it has exactly two items. The first item with itemType
                // 4 supplies the cover image.
                holder.npw.setVisibility(View.GONE);
                holder.ivVedio.setVisibility(View.VISIBLE);
                holder.rlArticle.setVisibility(View.GONE);
                for (int x = 0; x < item.getItems().size(); x++) {
                    if (item.getItems().get(x).getItemType() == 4) {
                        // A landscape cover, with width greater than height, gets a 205x154dp box;
                        // any other shape, including square, gets 154x205dp. Both boxes have a
                        // 10dp top margin. applyDimension converts dp to pixels and the cast
                        // truncates the result.
                        if (item.getItems().get(x).getWidth() > item.getItems().get(x).getHeight()) {
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            205,
                                            mContext.getResources().getDisplayMetrics()),
                                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    154,
                                                    mContext.getResources().getDisplayMetrics()));
                            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10,
                                    mContext.getResources().getDisplayMetrics());
                            holder.ivVedio.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            154,
                                            mContext.getResources().getDisplayMetrics()),
                                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    205,
                                                    mContext.getResources().getDisplayMetrics()));
                            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10,
                                    mContext.getResources().getDisplayMetrics());
                            holder.ivVedio.setLayoutParams(params);
                        }

                        GlideUtils.showImageCircle2CachePlace(mContext, item.getItems().get(x).getItemContent(),
                                holder.ivVedio, R.mipmap.icon_image_loading, R.mipmap.icon_image_loading);
                        // Only the first item with itemType 4 is used.
                        break;
                    }
                }

            } else if (item.getPostType() == 3 &&
                    (Judge.p(item.getItems()))) {
                // Type 3 with items shows the article block, with the post content as its text.
                holder.npw.setVisibility(View.GONE);
                holder.ivVedio.setVisibility(View.GONE);
                holder.rlArticle.setVisibility(View.VISIBLE);
                holder.tvArticle.setText(StringUtil.ifEmp(item.getContent()));
                for (int x = 0; x < item.getItems().size(); x++) {
                    if (item.getItems().get(x).getItemType() == 4) {
                        String longStra = item.getItems().get(x).getItemContent();
                        // The URL of the first type-4 item goes through getSketchImageUrl before
                        // it is loaded into ivArticle.
                        GlideUtils.showImageCircle2Cache(mContext,
                                ImageLoadingUtil.getSketchImageUrl(longStra), holder.ivArticle);
                        break;
                    }
                }
            } else {
                // Reached for unknown post types, for types 1 and 3 without items, and for type 2
                // without exactly two items. No media block is shown.
                holder.npw.setVisibility(View.GONE);
                holder.ivVedio.setVisibility(View.GONE);
                holder.rlArticle.setVisibility(View.GONE);
            }


            //圈子
            if (showCircle && !Judge.n(item.getCircleId())) {
                // The strip needs showCircle set and a circle id that Judge.n does not reject.
                holder.llCircle.setVisibility(View.VISIBLE);
                holder.tvCircleName.setText(StringUtil.ifEmp(item.getCircleName()));
                // A non-zero getIsJoinCircle shows llLook, and 0 shows tvJoin, so exactly one of
                // the two is visible.
                holder.llLook.setVisibility(item.getIsJoinCircle() != 0 ? View.VISIBLE : View.GONE);
                holder.tvJoin.setVisibility(item.getIsJoinCircle() == 0 ? View.VISIBLE : View.GONE);

                // The gradient's end x is the text size times the character count, a rough width
                // of the join label. CLAMP holds the end colour past that point.
                Shader shader = new LinearGradient(0, 0,
                        holder.tvJoin.getPaint().getTextSize() * holder.tvJoin.getText().length(), 0,
                        Color.parseColor("#24EDC1"), mContext.getResources().getColor(R.color.main_light_txt),
                        Shader.TileMode.CLAMP);//颜色从哪里显示到哪里
                holder.tvJoin.getPaint().setShader(shader);//获取到那个textView，获取画笔，然后将shader应用上去
                holder.tvJoin.invalidate();//invalidate请求重绘
            } else {
                holder.llCircle.setVisibility(View.GONE);
            }

            // The like icon and text colour follow getLikeFlag: any non-zero value counts as
            // liked.
            Drawable drawable =
                    mContext.getResources()
                            .getDrawable(item.getLikeFlag() != 0 ?
                                    R.mipmap.ic_praise_selected : R.mipmap.ic_praise);
            // setCompoundDrawables draws nothing without bounds, unlike its WithIntrinsicBounds
            // variant, so the icon is sized to 16dp here.
            drawable.setBounds(0, 0, Utils.dip2px(mContext, 16),
                    Utils.dip2px(mContext, 16));
            holder.tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
            // When Judge.p accepts the count, intChange2Str formats it. Otherwise the word for
            // like is shown; the collect and comment labels below follow the same pattern.
            holder.tvPraiseNum.setText(Judge.p(item.getLikeNum()) ?
                    UITextUtils.intChange2Str(item.getLikeNum()) : "赞");
            holder.tvPraiseNum.setTextColor(item.getLikeFlag() != 0 ? mContext.getResources().getColor(R.color.main_light_txt)
                    : mContext.getResources().getColor(R.color.main_two_txt));


            Drawable drawable2 =
                    mContext.getResources()
                            .getDrawable(item.getEnshrineFlag() != 0 ?
                                    R.mipmap.ic_collect_selected : R.mipmap.ic_collect_grey);
            drawable2.setBounds(0, 0, Utils.dip2px(mContext, 16),
                    Utils.dip2px(mContext, 16));

            holder.tvCollectNum.setCompoundDrawables(drawable2, null, null, null);

            holder.tvCollectNum.setText(Judge.p(item.getCollectNum()) ?
                    UITextUtils.intChange2Str(item.getCollectNum()) : "收藏");

            holder.tvCommentNum.setText(Judge.p(item.getCommentNum()) ?
                    UITextUtils.intChange2Str(item.getCommentNum()) : "评论");


            // The avatar and the user line both send 12 on the user's own post and 11 on anyone
            // else's.
            holder.ivPhoto.setOnClickListener(v -> {
                if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 12);
                } else {
                    lsn.onItemClick(position, 11);
                }
            });

            holder.llUser.setOnClickListener(v -> {
                if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 12);
                } else {
                    lsn.onItemClick(position, 11);
                }
            });
            // With no stored id this sends 0. Otherwise it sends 12 on the user's own post and 21
            // on anyone else's.
            holder.tvFocused.setOnClickListener(v -> {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {

                    lsn.onItemClick(position, 0);

                } else {
                    if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        lsn.onItemClick(position, 12);
                    } else {
                        lsn.onItemClick(position, 21);
                    }
                }
            });
            // With no stored id this sends 0. Otherwise it sends 2.
            holder.tvFocus.setOnClickListener(v -> {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, 2);
                }
            });
            // The menu depends on ownership. Own post: collect or uncollect, then delete. Another
            // user's post: collect or uncollect, unfollow, block, complain. So a given index means
            // different things in the two cases.
            holder.iv_pop.setOnClickListener(v -> {
                int isCollection = item.getEnshrineFlag();
                List<String> names = new ArrayList<>();
                if (isCollection == 0) {
                    names.add("收藏");
                } else {
                    names.add("取消收藏");
                }
                if (item.getUserId().equals(SharePreferenceUtils.getString(
                        mContext, "id"))) {
                    names.add("删除");
                } else {
                    names.add("取消关注");
                    names.add("屏蔽");
                    names.add("投诉");
                }
                PostUtil.showPop(mContext, (ViewGroup) mContext.getWindow().getDecorView(),
                        names, new PostUtil.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                // Index 0 sends 0 without login, otherwise 52 if the post is
                                // collected and 51 if not. Index 1 sends 62 on the user's own post
                                // and 21 otherwise. Index 2 sends 60 and any higher index sends
                                // 61, and both exist only on other users' posts.
                                if (index == 0) {
                                    if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {

                                        lsn.onItemClick(position, 0);

                                    } else {
                                        lsn.onItemClick(position,
                                                item.getEnshrineFlag() != 0 ? 52 : 51);
                                    }

                                } else if (index == 1) {
                                    if (item.getUserId().equals(SharePreferenceUtils.getString(
                                            mContext, "id"))) {
                                        lsn.onItemClick(position, 62);

                                    } else {
                                        lsn.onItemClick(position, 21);
                                    }
                                } else if (index == 2) {
                                    lsn.onItemClick(position, 60);

                                } else {
                                    lsn.onItemClick(position, 61);
                                }
                            }
                        });

            });

            // The circle logo, llLook and the circle name all send code 3.
            holder.ivCirclePhoto.setOnClickListener(v -> {
                lsn.onItemClick(position, 3);

            });
            holder.llLook.setOnClickListener(v -> {
                lsn.onItemClick(position, 3);
            });
            holder.tvCircleName.setOnClickListener(v -> {
                lsn.onItemClick(position, 3);
            });
            // With no stored id this sends 0. Otherwise it sends 4.
            holder.tvJoin.setOnClickListener(v -> {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, 4);
                }
            });
            holder.tvCollectNum.setOnClickListener(v -> {
                // Posts in check type 1 ignore collect taps; the like button below does the same.
                if (item.getCheckType() == 1) {//校验中 不能操作
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {

                    lsn.onItemClick(position, 0);

                } else {
                    // Sends 52 when the post is already collected and 51 when it is not.
                    lsn.onItemClick(position, item.getEnshrineFlag() != 0 ? 52 : 51);
                }
            });
            // Sends 88 with no login check, unlike the like and collect buttons.
            holder.tvCommentNum.setOnClickListener(v -> {
                lsn.onItemClick(position, 88);
            });
            holder.tvPraiseNum.setOnClickListener(v -> {
                if (item.getCheckType() == 1) {//校验中 不能操作
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {

                    lsn.onItemClick(position, 0);

                } else {
                    // Sends 72 when the post is already liked and 71 when it is not.
                    lsn.onItemClick(position, item.getLikeFlag() != 0 ? 72 : 71);
                }

            });

            // The video cover sends 8.
            holder.ivVedio.setOnClickListener(v -> {
                lsn.onItemClick(position, 8);
            });
            // A tap anywhere else on the row opens the post with code 10.
            holder.itemView.setOnClickListener(v -> {
                lsn.onItemClick(position, 10);
            });
        }
    }

    /**
     * Builds a JSON body with num and postId and posts it. If put throws, only the stack trace is
     * printed and the request is still sent with whatever fields were set.
     */
    private void postLookNum(String id, int size) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("num", size);
            obj.put("postId", id);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        Http3.httpPostString("https://gateway.example/api/v1/postInfo/postInfos/postInfoDtos/AddLookNum", obj, 0,
                TAG + "增加浏览量", mContext, 0, new HttpCallback() {
                    @Override
                    public void onError(String tag, String error, int id) {
                        super.onError(tag, error, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        mContext.isDestroyed();

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        mContext.isDestroyed();

                    }
                });
    }

    /**
     * spanCount 1 gives a linear list, and any other value gives a grid with that many columns. A
     * new manager is created on every bind of a picture post.
     */
    private void setRecyclerViewLayoutManager(RecyclerView recyclerView, int spanCount) {
        if (spanCount == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        }
    }

    /**
     * Clears Glide requests on these three views when a row is recycled, so a load started for an
     * earlier post does not finish into the reused row.
     */
    @Override
    public void onViewRecycled(PostViewHolder holder) {
        Glide.with(mContext).clear(holder.ivVedio);
        Glide.with(mContext).clear(holder.ivArticle);
        Glide.with(mContext).clear(holder.ivPhoto);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Sends single taps that reach a RecyclerView's own touch listener to a plain click listener.
     */
    public static class RecyclerMarginClickHelper {
        public static void setOnMarginClickListener(final RecyclerView recyclerView, final View.OnClickListener onClickListener) {
            // If either argument is null, nothing is installed.
            if (recyclerView != null && onClickListener != null) {
                final GestureDetector gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The listener is passed the RecyclerView itself as the clicked view.
                        if (onClickListener != null) {
                            onClickListener.onClick(recyclerView);
                        }
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }
                });
                // This replaces any touch listener already set on the view.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only events on a RecyclerView go to the detector; any other view gets
                        // false.
                        if (! (v instanceof RecyclerView)) {
                            return false;
                        } else {
                            return gestureDetector.onTouchEvent(event);
                        }
                    }
                });
            }

        }
    }

    /**
     * An inner class, not static, so each holder keeps a reference to its adapter. Its fields are
     * package-private so that the binding class can assign them.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        HeadImageView ivPhoto;//头像
        @BindView(R.id.tvUserName)
        TextView tvUserName;//名字
        @BindView(R.id.tvSendTime)
        TextView tvSendTime;//发布时间
        @BindView(R.id.tv_location)
        TextView tvLocation;//位置
        @BindView(R.id.tv_look_num)
        TextView tv_look_num;//浏览量
        @BindView(R.id.llUser)
        LinearLayout llUser;
        @BindView(R.id.llFocusContainer)
        LinearLayout llFocusContainer;
        @BindView(R.id.tvFocus)
        AutoTextView tvFocus;//关注
        @BindView(R.id.tvFocused)
        TextView tvFocused;//已关注
        @BindView(R.id.ttvTxt)
        ToggleTextView ttvTxt;//动态文字内容
        @BindView(R.id.npw)
        RecyclerView npw;//图片容器
        @BindView(R.id.ivVedio)
        ImageView ivVedio;//视频图片
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;//圈子 头像
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;//圈子 名称
        @BindView(R.id.tvJoin)
        TextView tvJoin;//圈子 加入
        @BindView(R.id.llCircle)
        LinearLayout llCircle;
        @BindView(R.id.tvCollectNum)
        TextView tvCollectNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.vSplit)
        View vSplit;//分割线
        @BindView(R.id.rlArticle)
        RelativeLayout rlArticle;
        @BindView(R.id.ivArticle)
        ImageView ivArticle;

        @BindView(R.id.iv_pop)
        ImageView iv_pop;
        @BindView(R.id.tvArticle)
        TextView tvArticle;
        @BindView(R.id.tvVerifyPoint)
        TextView tvVerifyPoint;//校验点
        @BindView(R.id.tvVerifyStatus)
        TextView tvVerifyStatus;//校验
        @BindView(R.id.ll_tip)
        LinearLayout llTip;//轮询提醒框
        @BindView(R.id.item_delLL)
        LinearLayout item_delLL;//帖子被删除
        @BindView(R.id.itemLL)
        LinearLayout itemLL;//整个帖子
        @BindView(R.id.llLook)
        LinearLayout llLook;//圈子成员

        public PostViewHolder(View inflate) {
            super(inflate);
            // Fills every @BindView field through PostAdapter$PostViewHolder_ViewBinding. The
            // returned Unbinder is discarded, so the bindings are kept as long as the holder
            // exists.
            ButterKnife.bind(this, inflate);
        }
    }
}
