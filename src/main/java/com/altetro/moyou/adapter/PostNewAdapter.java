/*
 * Feeds a RecyclerView with PostItemBean rows. It picks one of three row layouts from each post's
 * type and item list, and turns each tap inside a row into a call to one OnItemClickListener with
 * the row position and a numeric action code. getItemViewType chooses 1 (picture grid), 2 (video
 * cover) or 3 (article card). onCreateViewHolder inflates the matching layout and holder, whose
 * constructor binds its views through ButterKnife. onBindViewHolder then fills the shared header,
 * text, circle and counter views and the part specific to the type. Checks on the stored "id"
 * preference happen at tap time, while position and item are captured at bind time, and
 * onViewRecycled cancels Glide loads before a holder is reused.
 */
package com.altetro.moyou.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.SearchActivity;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PostUtil;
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
 * 帖子
 */
@Deprecated
public class PostNewAdapter extends RecyclerView.Adapter<PostNewAdapter.PostViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * The Activity serves for inflating, starting SearchActivity, reading preferences, Glide loads
     * and the decor view that hosts the pop-up menu.
     */
    private final Activity mContext;
    /**
     * Kept by reference as passed in. getItemCount treats null as empty, but getItemViewType and
     * onBindViewHolder index the list directly.
     */
    private List<PostItemBean> mList;
    /**
     * Receives every row action as onItemClick(position, code). Handlers that check Judge.n on the
     * stored "id" preference send code 0 instead of their own code when it holds.
     */
    private OnItemClickListener lsn;
    /**
     * When false, the circle bar is hidden on every row; it is changed only through setShowCircle.
     */
    private boolean showCircle = true;
    /**
     * When true, own posts and already-followed posts show the iv_pop menu icon; for followed
     * posts it replaces the followed label.
     */
    private boolean isFocus = false;
    /**
     * The search bar appears only on the row at position 0, and only when this is set.
     */
    private boolean showSearch = false;



    /**
     * Stores the arguments as given; showCircle keeps its default of true until setShowCircle is
     * called.
     */
    public PostNewAdapter(Activity context, List<PostItemBean> list, OnItemClickListener listener, boolean isFocus, boolean showSearch) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
        lsn = listener;
        this.isFocus = isFocus;
        this.showSearch = showSearch;

    }



    /**
     * Maps view type to layout and holder: 1 gives item_post_txt, 2 gives item_post_video, 3 gives
     * item_post_articrl, and any other value gives item_post, again with PostTxtViewHolder.
     * Inflating with attachToRoot false lets the RecyclerView add the row itself while the layout
     * params still come from parent.
     */
    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PostTxtViewHolder(mLayoutInflater.inflate(R.layout.item_post_txt, parent, false));
        }else if (viewType == 2){
            return new PostVideoViewHolder(mLayoutInflater.inflate(R.layout.item_post_video, parent, false));
        }else if (viewType == 3){
            return new PostArticleViewHolder(mLayoutInflater.inflate(R.layout.item_post_articrl, parent, false));
        }else {
            return new PostTxtViewHolder(mLayoutInflater.inflate(R.layout.item_post, parent, false));
        }
    }

    /**
     * Returns 1, 2 or 3. Type 2 needs post type 2, Judge.p passing for the items and exactly two
     * items, so a type-2 post with three items falls through to the final return 1 and gets the
     * grid holder. Types 1 and 3 need their post type and Judge.p passing for the items; every
     * other case returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        PostItemBean bean = mList.get(position);
        if (bean.getPostType()==1&&Judge.p(bean.getItems())){
            return 1;
        }else if (bean.getPostType() ==2&&Judge.p(bean.getItems())&&bean.getItems().size() ==2){
            return 2;
        }else if (bean.getPostType() ==3&&Judge.p(bean.getItems())){
            return 3;
        }
        return 1;
    }

    /**
     * Sets both the shown and the hidden state of each toggled view, because holders are reused
     * across positions and would otherwise keep the last row's state. The position and item
     * captured by the listeners below are the ones from this bind.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull final PostViewHolder holder, final int position) {
        final PostItemBean item = mList.get(position);

        // Every layout contains the search bar; tapping it starts SearchActivity.
        if(position == 0){
            if(showSearch){
                holder.llSearch.setVisibility(View.VISIBLE);
                holder.llSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                holder.llSearch.setVisibility(View.GONE);
            }

        }else{
            holder.llSearch.setVisibility(View.GONE);
        }


        GlideUtils.showImageCircle(mContext, holder.ivPhoto, item.getPhotoFile(),
                R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        holder.tvUserName.setText(StringUtil.ifEmp(item.getNickname()));
        // createdAt has its "T" replaced by a space before sdf3 parses it, and sdf6 formats the
        // result. On ParseException only the stack trace is printed, and tvSendTime keeps whatever
        // text it held before.
        try {
            holder.tvSendTime.setText(GlobalKt.getSdf6().format(GlobalKt.getSdf3().parse(StringUtil.ifEmp(item.getCreatedAt()).replace("T", " "))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //如果是自己的帖子不显示关注
        if(item.getUserId().equals(SharePreferenceUtils.getString(mContext,"id"))){
            holder.llFocus.setVisibility(View.GONE);
            holder.tvFocused.setVisibility(View.GONE);

            // On own posts both follow views stay hidden, and iv_pop appears only when isFocus is
            // set.
            if(isFocus){
                holder.iv_pop.setVisibility(View.VISIBLE);
            }else{
                holder.iv_pop.setVisibility(View.GONE);
            }
        }else{
            // On other users' posts, getIsRel above 0 hides the follow button, and isFocus then
            // chooses between the iv_pop menu and the followed label. With getIsRel at 0 or below
            // only the follow button shows.
            if(item.getIsRel()>0){
                //已关注
                holder.llFocus.setVisibility(View.GONE);

                if(isFocus){
                    holder.tvFocused.setVisibility(View.GONE);
                    holder.iv_pop.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_pop.setVisibility(View.GONE);
                    holder.tvFocused.setVisibility(View.VISIBLE);
                }


            }else{
                holder.llFocus.setVisibility(View.VISIBLE);
                holder.tvFocused.setVisibility(View.GONE);
                holder.iv_pop.setVisibility(View.GONE);
            }
        }

        // checkType 1 shows the two verify labels; the collect and praise handlers below also
        // ignore taps for the same value.
        if(item.getCheckType()==1){
            holder.tvVerifyPoint.setVisibility(View.VISIBLE);
            holder.tvVerifyStatus.setVisibility(View.VISIBLE);
        }else{
            holder.tvVerifyPoint.setVisibility(View.GONE);
            holder.tvVerifyStatus.setVisibility(View.GONE);
        }


        // The text is hidden for article posts (type 3), whose content goes to tvArticle instead,
        // and also when Judge.n holds for both content and topic list.
        if ((Judge.n(item.getContent()) && Judge.n(item.getTopicNameDtoList())) || item.getPostType() == 3) {
            holder.ttvTxt.setVisibility(View.GONE);
        } else {
            holder.ttvTxt.setVisibility(View.VISIBLE);
            final List<ColorTextViewDataBean> list = new ArrayList<>();
            String content = StringUtil.ifEmp(item.getContent());

            if(Judge.p(item.getTopicNameDtoList())){

                // Each topic becomes "#name#" and is put in front of the content unless the
                // content already contains it, so later topics end up first: topics A and B with
                // content "hi" give "#B# #A# hi". Every topic, prepended or not, is passed to the
                // text view with colour #69D397 and a listener that sends 90 plus its index, so
                // the third topic sends 92.
                for (int i = 0; i < item.getTopicNameDtoList().size(); i++){
                    String topic = "#" + item.getTopicNameDtoList().get(i).getTopicName() + "#";
                    if(!content.contains(topic)){
                        content = topic + " " + content;
                    }

                    // Anonymous classes can only capture effectively final locals, so the loop
                    // index is copied.
                    int finalI = i;
                    list.add(new ColorTextViewDataBean(topic, "#69D397", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lsn.onItemClick(position, 90 + finalI);
                        }
                    }));
                }
            }

            // The third argument handles taps passed on by the text view. It sends code 10 only
            // for post types 1 and 2.
            holder.ttvTxt.setText(list, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPostType() == 1 || item.getPostType() == 2) {
                        lsn.onItemClick(position, 10);
                    }

                }
            });
        }

        // The menu is built on each tap, so it uses enshrineFlag and ownership as they are at that
        // moment. Entry 0 is collect or uncollect, followed by delete for own posts, or by
        // unfollow, block and complaint for other users' posts.
        holder.iv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除 收藏 举报
               int value =  item.getEnshrineFlag();
               List<String> list = new ArrayList<>();

                    if(value  ==0){
                      list.add("收藏");
                    }else{
                        list.add("取消收藏");
                    }
                //这里应该是判断自己发的帖子
                 if(item.getUserId().equals(SharePreferenceUtils.getString(mContext,"id"))){
                    list.add("删除");

                 }else{
                     list.add("取消关注");
                     list.add("屏蔽");
                     list.add("投诉");
                 }

                PostUtil.showPop(mContext,(ViewGroup) mContext.getWindow().getDecorView(),list, new PostUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                       // Indexes map to codes by their place in the list. Index 0 sends 0 when
                       // Judge.n holds for the stored id, otherwise 51 to collect or 52 to
                       // uncollect. Index 1 sends 62 on own posts and 21 otherwise, index 2 sends
                       // 60, and any higher index sends 61.
                       if(index ==0){
                           //收藏

                           if(Judge.n(SharePreferenceUtils.getString(mContext,"id"))){
                               lsn.onItemClick(position, 0);

                           }else{
                               lsn.onItemClick(position, item.getEnshrineFlag() == 0 ? 51 : 52);

                           }
                       }else if(index ==1){

                            if(item.getUserId().equals(SharePreferenceUtils.getString(mContext,"id"))){
                                lsn.onItemClick(position, 62);
                            }else{
                                lsn.onItemClick(position, 21);
                            }

                       }else if(index ==2){//屏蔽

                           lsn.onItemClick(position, 60);

                       }else{//投诉
                           lsn.onItemClick(position, 61);
                       }
                    }
                });


            }
        });

        //各种类型的帖子的处理
        if (holder instanceof PostTxtViewHolder && Judge.p(item.getItems())) {

            // Picture rows: each item's itemContent becomes one URL, in item order, and a new
            // NineShowPicAdapter is created on every bind for a three-column grid.
            PostTxtViewHolder holder1 = (PostTxtViewHolder) holder;
            holder1.npw.setVisibility(View.VISIBLE);
            final List<String> picUrls = new ArrayList<>();

            for (PostItemResourceBean itemResourceBean : item.getItems()) {
                picUrls.add(itemResourceBean.getItemContent());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder1.npw.setLayoutParams(lp);
            setRecyclerViewLayoutManager(holder1.npw);
            // The adapter starts empty and receives picUrls through addPictureList after it is
            // attached. OnClickPic's position parameter is the picture index, hiding the row
            // position, and opens NinePictureDetailDialog on the full list at that index.
            // OnClickItem sends code 10 if a listener is set.
            NineShowPicAdapter nineShowPicAdapter = new NineShowPicAdapter(mContext, new ArrayList<String>(), position, new NineShowPicAdapter.OperateListener() {
                @Override
                public void OnClickPic(int position) {
                    new NinePictureDetailDialog(mContext).show(picUrls, position, false, null, true);
                }

                @Override
                public void OnClickItem(int index) {
                    if (PostNewAdapter.this.lsn != null) {
                        PostNewAdapter.this.lsn.onItemClick(position, 10);
                    }
                }
            });
            holder1.npw.setAdapter(nineShowPicAdapter);
            nineShowPicAdapter.addPictureList(picUrls);
        } else if (holder instanceof PostVideoViewHolder && Judge.p(item.getItems()) && item.getItems().size() == 2) {
            // Video rows: the first item with itemType 4 sets the cover size and image, and the
            // loop stops there, so any later type-4 item is ignored.
            PostVideoViewHolder holder1 = (PostVideoViewHolder) holder;
            holder1.rlVedio.setVisibility(View.VISIBLE);

            for (int i = 0; i < item.getItems().size(); i++) {
                if (item.getItems().get(i).getItemType() == 4) {
                    // Landscape covers (width greater than height) get a 205×154 dp box; square
                    // and portrait ones get 154×205. Each has a 12 dp top margin, so at density
                    // 2.0 that is 410×308 px or 308×410 px with a 24 px margin, and the int cast
                    // truncates applyDimension's float result.
                    if(item.getItems().get(i).getWidth()>item.getItems().get(i).getHeight()){
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, mContext.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154, mContext.getResources().getDisplayMetrics()));
                        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
                        holder1.rlVedio.setLayoutParams(lp);
                    }else{
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154, mContext.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, mContext.getResources().getDisplayMetrics()));
                        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
                        holder1.rlVedio.setLayoutParams(lp);
                    }

                    GlideUtils.showImageCircle2Cache(mContext, item.getItems().get(i).getItemContent(), holder1.ivVedio);
                    break;
                }
            }

            // Taps on the cover send code 8.
            holder1.rlVedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lsn.onItemClick(position, 8);
                }
            });
        } else if (holder instanceof PostArticleViewHolder && Judge.p(item.getItems())) {

            // Article rows show the post content in tvArticle and load the first itemType 4 item
            // into ivArticle.
            PostArticleViewHolder holder1 = (PostArticleViewHolder) holder;

            holder1.rlArticle.setVisibility(View.VISIBLE);
            holder1.tvArticle.setText(StringUtil.ifEmp(item.getContent()));

            for (int i = 0; i < item.getItems().size(); i++) {
                if (item.getItems().get(i).getItemType() == 4) {
                    GlideUtils.showImageCircle2Cache(mContext, item.getItems().get(i).getItemContent(), holder1.ivArticle);
                    break;
                }
            }
        } else if (holder instanceof PostTxtViewHolder) {
            ((PostTxtViewHolder) holder).npw.setVisibility(View.GONE);
        }

        // The circle bar needs showCircle and a circle id for which Judge.n doesn't hold; tvJoin
        // is shown only while getIsJoinCircle is 0.
        if (showCircle && !Judge.n(item.getCircleId())) {

            holder.rlCircle.setVisibility(View.VISIBLE);
            holder.tvCircleName.setText(StringUtil.ifEmp(item.getCircleName()));
            holder.tvJoin.setVisibility(item.getIsJoinCircle() == 0 ? View.VISIBLE : View.GONE);
            // The gradient runs from x=0 to the text size times the character count, an estimate
            // of the text width. With a 42 px text size and 2 characters it spans 84 px, and CLAMP
            // keeps the end colours beyond that. Setting it on the TextView's paint colours the
            // glyphs themselves.
            LinearGradient linearGradient=new LinearGradient(0,0,holder.tvJoin.getPaint().getTextSize()*holder.tvJoin.getText().length(),0, Color.parseColor("#24EDC1"), mContext.getResources().getColor(R.color.main_light_txt), Shader.TileMode.CLAMP);//渐变
            holder.tvJoin.getPaint().setShader(linearGradient);//画笔
            holder.tvJoin.invalidate();//重画
        } else {
            holder.rlCircle.setVisibility(View.GONE);
        }

        // The praise and collect icons follow likeFlag and enshrineFlag, with 0 giving the plain
        // icon. Each counter shows its number through intChange2Str when Judge.p passes, otherwise
        // a fixed label.
        holder.ivPraise.setImageResource(item.getLikeFlag() == 0 ? R.mipmap.ic_praise : R.mipmap.ic_praise_selected);
        holder.ivCollect.setImageResource(item.getEnshrineFlag() == 0 ? R.mipmap.ic_collect_grey : R.mipmap.ic_collect_selected);
        holder.tvCollectNum.setText(Judge.p(item.getCollectNum()) ? UITextUtils.intChange2Str(item.getCollectNum()) : "收藏");
        holder.tvCommentNum.setText(Judge.p(item.getCommentNum()) ? UITextUtils.intChange2Str(item.getCommentNum()) : "评论");
        holder.tvPraiseNum.setText(Judge.p(item.getLikeNum()) ? UITextUtils.intChange2Str(item.getLikeNum()) : "赞");

        // Avatar taps send 0 when Judge.n holds for the stored id, 12 on own posts and 11 on
        // others; llUser below uses the same mapping.
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        lsn.onItemClick(position, 12);
                    } else {
                        lsn.onItemClick(position, 11);
                    }
                }
            }
        });

        holder.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        lsn.onItemClick(position, 12);
                    } else {
                        lsn.onItemClick(position, 11);
                    }
                }
            }
        });

        // Same checks as the avatar, except that another user's post sends 21, the code the menu's
        // unfollow entry also uses.
        holder.tvFocused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    if (item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        lsn.onItemClick(position, 12);
                    } else {
                        lsn.onItemClick(position, 21);
                    }
                }
            }
        });

        // The follow button sends 0 or 2.
        holder.llFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, 2);
                }
            }
        });

        // The circle photo and the circle name both send code 3.
        holder.ivCirclePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsn.onItemClick(position, 3);
            }
        });

        holder.tvCircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsn.onItemClick(position, 3);
            }
        });

        // The join label sends 0 or 4.
        holder.tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, 4);
                }
            }
        });

        // Ignored entirely for checkType 1; otherwise sends 0, or 51 or 52 by enshrineFlag as the
        // menu does.
        holder.llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getCheckType()==1){
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, item.getEnshrineFlag() == 0 ? 51 : 52);
                }
            }
        });

        holder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsn.onItemClick(position, 10);
            }
        });

        // Same guard as collect; otherwise sends 0, or 71 when likeFlag is 0 and 72 when it isn't.
        holder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getCheckType()==1){
                    return;
                }

                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    lsn.onItemClick(position, 0);
                } else {
                    lsn.onItemClick(position, item.getLikeFlag() == 0 ? 71 : 72);
                }
            }
        });

        // Taps on the row itself send 10, the same code as comment taps and picture-item taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsn.onItemClick(position, 10);
            }
        });


    }

    /**
     * 设置布局
     */
    private void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
        // Three pictures per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Glide.clear cancels a pending load for the type-specific picture and the avatar, so a late
     * result can't land in a holder that already shows another post. holder.ivPhoto here is the
     * PostViewHolder field, bound to the same view as the subclass's HeadImageView.
     */
    @Override
    public void onViewRecycled(@NonNull PostViewHolder holder) {
        if (holder instanceof PostVideoViewHolder) {
            Glide.with(mContext).clear(((PostVideoViewHolder) holder).ivVedio);
        } else if (((holder instanceof PostArticleViewHolder))) {
            Glide.with(mContext).clear(((PostArticleViewHolder) holder).ivArticle);
        }

        Glide.with(mContext).clear(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Base holder with the views every row layout shares, and every layout must contain each id
     * here. The adapter reads the shared views through this type, so it uses these fields even
     * when the holder is a subclass.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        /**
         * Declared only in this class, so every row type shares this single menu-icon field.
         */
        @BindView(R.id.iv_pop)
        ImageView iv_pop;
        @BindView(R.id.llSearch)
        LinearLayout llSearch;
        /**
         * Typed ImageView here; the subclasses redeclare it as HeadImageView, so their layouts
         * need that class at this id.
         */
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvSendTime)
        TextView tvSendTime;
        @BindView(R.id.llUser)
        LinearLayout llUser;
        @BindView(R.id.llFocusContainer)
        LinearLayout llFocusContainer;
        @BindView(R.id.llFocus)
        LinearLayout llFocus;
        @BindView(R.id.tvFocused)
        TextView tvFocused;
        @BindView(R.id.ttvTxt)
        ToggleTextView ttvTxt;
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.vLine)
        View vLine;
        @BindView(R.id.tvJoin)
        TextView tvJoin;
        @BindView(R.id.rlCircle)
        RelativeLayout rlCircle;
        @BindView(R.id.llCollect)
        LinearLayout llCollect;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.tvCollectNum)
        TextView tvCollectNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.ivPraise)
        ImageView ivPraise;
        @BindView(R.id.tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.llPraise)
        LinearLayout llPraise;
        @BindView(R.id.vSplit)
        View vSplit;

        @BindView(R.id.tvVerifyPoint)
        TextView tvVerifyPoint;

        @BindView(R.id.tvVerifyStatus)
        TextView tvVerifyStatus;

        /**
         * ButterKnife.bind picks the binding class from the runtime class of this. For a subclass
         * it therefore runs that subclass's _ViewBinding, which in turn runs this class's binding
         * first.
         */
        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid holder, also used for the fallback layout. Its redeclared fields hide the parent's
     * same-named fields but are bound to the same views, and npw exists only here.
     */
    public class PostTxtViewHolder extends PostViewHolder {
        @BindView(R.id.llSearch)
        LinearLayout llSearch;
        @BindView(R.id.ivPhoto)
        HeadImageView ivPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvSendTime)
        TextView tvSendTime;
        @BindView(R.id.llUser)
        LinearLayout llUser;
        @BindView(R.id.npw)
        RecyclerView npw;
        @BindView(R.id.llFocusContainer)
        LinearLayout llFocusContainer;
        @BindView(R.id.llFocus)
        LinearLayout llFocus;
        @BindView(R.id.tvFocused)
        TextView tvFocused;
        @BindView(R.id.ttvTxt)
        ToggleTextView ttvTxt;
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.vLine)
        View vLine;
        @BindView(R.id.tvJoin)
        TextView tvJoin;
        @BindView(R.id.rlCircle)
        RelativeLayout rlCircle;
        @BindView(R.id.llCollect)
        LinearLayout llCollect;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.tvCollectNum)
        TextView tvCollectNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.ivPraise)
        ImageView ivPraise;
        @BindView(R.id.tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.llPraise)
        LinearLayout llPraise;
        @BindView(R.id.vSplit)
        View vSplit;
        @BindView(R.id.tvVerifyPoint)
        TextView tvVerifyPoint;
        @BindView(R.id.tvVerifyStatus)
        TextView tvVerifyStatus;

        public PostTxtViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Video holder; ivVedio and rlVedio are its own views, and the remaining fields repeat the
     * parent's.
     */
    public class PostVideoViewHolder extends PostViewHolder {
        @BindView(R.id.llSearch)
        LinearLayout llSearch;
        @BindView(R.id.ivPhoto)
        HeadImageView ivPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvSendTime)
        TextView tvSendTime;
        @BindView(R.id.llUser)
        LinearLayout llUser;
        @BindView(R.id.llFocusContainer)
        LinearLayout llFocusContainer;
        @BindView(R.id.llFocus)
        LinearLayout llFocus;
        @BindView(R.id.tvFocused)
        TextView tvFocused;
        @BindView(R.id.ttvTxt)
        ToggleTextView ttvTxt;
        @BindView(R.id.ivVedio)
        ImageView ivVedio;
        @BindView(R.id.rlVedio)
        RelativeLayout rlVedio;
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.vLine)
        View vLine;
        @BindView(R.id.tvJoin)
        TextView tvJoin;
        @BindView(R.id.rlCircle)
        RelativeLayout rlCircle;
        @BindView(R.id.llCollect)
        LinearLayout llCollect;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.tvCollectNum)
        TextView tvCollectNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.ivPraise)
        ImageView ivPraise;
        @BindView(R.id.tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.llPraise)
        LinearLayout llPraise;
        @BindView(R.id.vSplit)
        View vSplit;
        @BindView(R.id.tvVerifyPoint)
        TextView tvVerifyPoint;
        @BindView(R.id.tvVerifyStatus)
        TextView tvVerifyStatus;

        public PostVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Article holder; rlArticle, ivArticle and tvArticle are its own views, and the remaining
     * fields repeat the parent's.
     */
    public class PostArticleViewHolder extends PostViewHolder {
        @BindView(R.id.llSearch)
        LinearLayout llSearch;
        @BindView(R.id.ivPhoto)
        HeadImageView ivPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvSendTime)
        TextView tvSendTime;
        @BindView(R.id.llUser)
        LinearLayout llUser;
        @BindView(R.id.llFocusContainer)
        LinearLayout llFocusContainer;
        @BindView(R.id.llFocus)
        LinearLayout llFocus;
        @BindView(R.id.tvFocused)
        TextView tvFocused;
        @BindView(R.id.ttvTxt)
        ToggleTextView ttvTxt;
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.vLine)
        View vLine;
        @BindView(R.id.tvJoin)
        TextView tvJoin;
        @BindView(R.id.rlCircle)
        RelativeLayout rlCircle;
        @BindView(R.id.llCollect)
        LinearLayout llCollect;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.tvCollectNum)
        TextView tvCollectNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.ivPraise)
        ImageView ivPraise;
        @BindView(R.id.tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.llPraise)
        LinearLayout llPraise;
        @BindView(R.id.vSplit)
        View vSplit;
        @BindView(R.id.rlArticle)
        RelativeLayout rlArticle;
        @BindView(R.id.ivArticle)
        ImageView ivArticle;
        @BindView(R.id.tvArticle)
        TextView tvArticle;
        @BindView(R.id.tvVerifyPoint)
        TextView tvVerifyPoint;
        @BindView(R.id.tvVerifyStatus)
        TextView tvVerifyStatus;

        public PostArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read at bind time, so rows already on screen keep their circle bar until they are bound
     * again.
     */
    public void setShowCircle(boolean show) {
        this.showCircle = show;
    }
}
