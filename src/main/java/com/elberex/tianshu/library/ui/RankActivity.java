/*
 * Shows a distance leaderboard fetched by RankPresenter. It also shows a bottom bar with the
 * current user's place, which opens MyRidingActivity. initView creates the presenter, and initData
 * starts the request and then builds the list adapter. The presenter reports back through
 * updateRankData or noDataViewShow. Both wrap their work in runOnUiThread. updateRankData puts the
 * first three entries into fixed podium views and the rest into the RecyclerView through
 * MainAdapter. The current user's rank, distance, name and icon fill the bottom bar.
 */
package com.elberex.tianshu.library.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.res.RankBean;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.presenter.RankPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RankView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements RankView {

    ImageView btBack;


    /**
     * Fixed podium views for places 1 to 3: avatar, nickname, distance and a unit label.
     */
    CircleImageView ivRank1;
    TextView tvRank1Name;
    TextView tvRank1Mile;

    CircleImageView ivRank2;
    TextView tvRank2Name;
    TextView tvRank2Mile;

    CircleImageView ivRank3;
    TextView tvRank3Name;
    TextView tvRank3Mile;


    TextView tvRank1Type;
    TextView tvRank2Type;
    TextView tvRank3Type;

    LinearLayout rvTitle;
    RecyclerView rvList;


    /**
     * Bottom bar for the current user, shown only when the response carries a non-negative user
     * rank.
     */
    TextView tvMyNum;
    CircleImageView ivMyUser;
    TextView tvMyName;
    TextView tvMyTotalMile;
    LinearLayout btMyRiding;

    RelativeLayout titleBar;
    RelativeLayout rlContent;
    NestedScrollView nestedScrollView;

    LinearLayout llNoData;
    private RankPresenter presenter;
    private MainAdapter mMainAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.rank_activity;
    }

    @Override
    protected void initStatusBar() {
        //状态栏字体颜色为黑色
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btBack = findViewById(R.id.bt_back);
        titleBar = findViewById(R.id.titleBar);
        rlContent = findViewById(R.id.rl_content);

        ivRank1 = findViewById(R.id.iv_rank1);
        tvRank1Name = findViewById(R.id.tv_rank1_name);
        tvRank1Mile = findViewById(R.id.tv_rank1_mile);

        ivRank2 = findViewById(R.id.iv_rank2);
        tvRank2Name = findViewById(R.id.tv_rank2_name);
        tvRank2Mile = findViewById(R.id.tv_rank2_mile);

        ivRank3 = findViewById(R.id.iv_rank3);
        tvRank3Name = findViewById(R.id.tv_rank3_name);
        tvRank3Mile = findViewById(R.id.tv_rank3_mile);

        tvRank1Type = findViewById(R.id.tv_rank1_type);
        tvRank2Type = findViewById(R.id.tv_rank2_type);
        tvRank3Type = findViewById(R.id.tv_rank3_type);

        rvTitle = findViewById(R.id.rv_title);
        rvList = findViewById(R.id.rv_list);


        tvMyNum = findViewById(R.id.tv_my_num);
        ivMyUser = findViewById(R.id.iv_my_user);
        tvMyName = findViewById(R.id.tv_my_name);
        tvMyTotalMile = findViewById(R.id.tv_my_total_mile);
        btMyRiding = findViewById(R.id.bt_my_riding);
        nestedScrollView = findViewById(R.id.sc_view);
        llNoData = findViewById(R.id.llNoData);


        // The presenter is created only when none exists, so running initView again keeps the same
        // instance.
        if (null == presenter) {
            presenter = new RankPresenter(this, RankActivity.this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankActivity.this.finish();
            }
        });

        btMyRiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代表我的骑行
                startActivity(MyRidingActivity.class, null);
            }
        });

    }

    @Override
    public void initData() {
        // When the network is down, the user only gets a toast. The request is still sent, so the
        // presenter can still report a result or no data.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.getInstance(this).show("网络异常,请检查网络");
        }
        // The adapter is built after the request starts. updateRankData calls mMainAdapter for
        // more than three entries, so initAdapter must have run before such a result is handled.
        presenter.getData();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's reference to the presenter after destruction.
        if (null != presenter) {
            presenter = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces the whole leaderboard and the user bar with the empty-data layout and stops the
     * progress view. The work is posted to the UI thread so the presenter can call this from any
     * thread.
     */
    @Override
    public void noDataViewShow() {
        //显示无数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                nestedScrollView.setVisibility(View.GONE);
                btMyRiding.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void updateRankData(RankBean rankBean) {
        // The response is applied on the UI thread so the presenter can call this from any thread.
        // The progress view is hidden first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                ArrayList<RankBean.Data.Ranks> ranks = rankBean.getData().getRanks();
                // Each podium slot is filled only if the list is long enough. For example, with
                // two entries slots 1 and 2 are filled. Slot 3 keeps its layout state, and its
                // "km" label is never written.
                if(ranks.size() > 0){
                    tvRank1Name.setText(ranks.get(0).getNickName());
                    tvRank1Mile.setText(TSUtils.doubleToString(ranks.get(0).getDistance()));
                    // Glide is bound to the application context, so the load is not tied to this
                    // activity's lifecycle. The default user icon shows while loading and when
                    // loading fails.
                    Glide.with(getApplication())
                            .asBitmap()
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                                    .placeholder(R.mipmap.user_icon)//设置占位图
                                    .error(R.mipmap.user_icon)//设置错误图片
                            )
                            .load(ranks.get(0).getIcon())
                            .into(ivRank1);
                    tvRank1Type.setText("km");
                }
                if(ranks.size() > 1){
                    tvRank2Name.setText(ranks.get(1).getNickName());
                    tvRank2Mile.setText(TSUtils.doubleToString(ranks.get(1).getDistance()));
                    Glide.with(getApplication())
                            .asBitmap()
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                                    .placeholder(R.mipmap.user_icon)//设置占位图
                                    .error(R.mipmap.user_icon)//设置错误图片
                            )
                            .load(ranks.get(1).getIcon())
                            .into(ivRank2);
                    tvRank2Type.setText("km");
                }
                if(ranks.size() > 2){
                    tvRank3Name.setText(ranks.get(2).getNickName());
                    tvRank3Mile.setText(TSUtils.doubleToString(ranks.get(2).getDistance()));
                    Glide.with(getApplication())
                            .asBitmap()
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                                    .placeholder(R.mipmap.user_icon)//设置占位图
                                    .error(R.mipmap.user_icon)//设置错误图片
                            )
                            .load(ranks.get(2).getIcon())
                            .into(ivRank3);
                    tvRank3Type.setText("km");
                }
                // Entries from index 3 onward go to the list. For example, 10 ranks give
                // subList(3, 10), seven rows numbered 4 to 10. With three or fewer entries, the
                // adapter is never given data.
                if (ranks.size() > 3) {
                    List<RankBean.Data.Ranks> ranks1 = ranks.subList(3, ranks.size());
                    mMainAdapter.setNewData(ranks1);
                }
                // The user rank is zero-based and shown plus one, so 0 displays as "1". A negative
                // value hides the bar.
                if (rankBean.getData().getUserRank() < 0) {
                    btMyRiding.setVisibility(View.GONE);
                } else {
                    btMyRiding.setVisibility(View.VISIBLE);
                    tvMyNum.setText("" + (rankBean.getData().getUserRank() + 1));
                    // The name and icon come from TianshuManager.tsUserInfo rather than from the
                    // rank entries. Only the rank and distance come from the response.
                    tvMyName.setText(TianshuManager.tsUserInfo.getNickName());
                    Glide.with(getApplication())
                            .asBitmap()
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                                    .placeholder(R.mipmap.user_icon)//设置占位图
                                    .error(R.mipmap.user_icon)//设置错误图片
                            )
                            .load(TianshuManager.tsUserInfo.getIcon())
                            .into(ivMyUser);
                    tvMyTotalMile.setText(TSUtils.doubleToString(rankBean.getData().getUserDistance()) + " km");
                }

            }
        });
    }

    /**
     * Sets up a vertical list with an empty MainAdapter. updateRankData later fills it with
     * setNewData.
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mMainAdapter = new MainAdapter();
        rvList.setAdapter(mMainAdapter);
    }

    /**
     * Binds each rank from the fourth place onward to an item_rank_info row: avatar, place number,
     * nickname and distance.
     */
    public class MainAdapter extends BaseQuickAdapter<RankBean.Data.Ranks, BaseViewHolder> {

        public MainAdapter(List<RankBean.Data.Ranks> data) {
            super(R.layout.item_rank_info, data);
        }

        public MainAdapter() {
            super(R.layout.item_rank_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankBean.Data.Ranks data) {
            TextView tvNum = helper.getView(R.id.tv_num);
            ImageView ivUser = helper.getView(R.id.iv_user);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTotalMile = helper.getView(R.id.tv_total_mile);
            Glide.with(getApplication())
                    .asBitmap()
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                            .placeholder(R.mipmap.user_icon)//设置占位图
                            .error(R.mipmap.user_icon)//设置错误图片
                    )
                    .load(data.getIcon())
                    .into(ivUser);
            // The adapter holds only the entries after the podium, so row position 0 is fourth
            // place: 0 + 4 = "4".
            tvNum.setText("" + (helper.getPosition() + 4));
            tvName.setText(data.getNickName());
            // The unit is added to the row text here, while the podium uses a separate label view
            // for it.
            tvTotalMile.setText(TSUtils.doubleToString(data.getDistance()) + " km");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showProgress() {
        // Posted to the UI thread so it can be called from any thread. On the UI thread it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
            }
        });
    }

    @Override
    public void hideProgress() {
        // Called from both presenter callbacks inside their own runOnUiThread blocks. On the UI
        // thread the nested post runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }
}
