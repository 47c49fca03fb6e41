/*
 * Runs a search screen where typing in the search box is debounced through a Handler. Once the
 * text settles, either the stored history and the empty-result panel come back, or the term is
 * saved, published through a static field and a sticky EventBus event, and the four-page result
 * pager is shown. Search history lives in shared preferences under a per-user key as one string
 * joined by a separator. It is redrawn as rows of tappable tags. A hot-topic request fills a small
 * list whose taps open the topic detail screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CheckCarPageAdapter;
import com.altetro.moyou.adapter.TopicGuessLikeAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.SearchEvent;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.fragment.SearchCircleFragment;
import com.altetro.moyou.fragment.SearchPostFragment;
import com.altetro.moyou.fragment.SearchTopicFragment;
import com.altetro.moyou.fragment.SearchUserFragment;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.SearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    private final String TAG = "SearchActivity";
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.ivDelHistory)
    ImageView ivDelHistory;//清除
    @BindView(R.id.llHistory)
    LinearLayout llHistory;//搜索记录
    @BindView(R.id.rlHistory)
    RelativeLayout rlHistory;//搜索记录
    @BindView(R.id.rvGuessLike)
    RecyclerView rvGuessLike;
    @BindView(R.id.llGuessLike)
    LinearLayout llGuessLike;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rlResult)
    RelativeLayout rlResult;

    /**
     * Created with the activity; the search box listener reuses it to post one delayed message per
     * pause in typing.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Holds the latest searched term; it is written before the sticky SearchEvent goes out, so
     * code that reads it on that event gets the new value.
     */
    public static String content = "";
    private CheckCarPageAdapter mAdapter;
    /**
     * Shared by reference with the TopicGuessLikeAdapter built in initGuessLike, so loadHot
     * refills this same list and then only needs notifyDataSetChanged.
     */
    private List<TopicBean> hotList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles in the same order as the fragments added in initPage; both go to the page adapter
     * together.
     */
    private String[] tabs = new String[]{"综合", "用户", "摩友圈", "话题"};

    @Override
    protected void setContentView() {
        setView(R.layout.activity_search, false, -1, true, R.color.main_one_card_bg);
        initSearch();
        initTab();
        initPage();
        initGuessLike();
        refreshSearchHistory();
        // loadHot comes after initGuessLike because its response calls rvGuessLike.getAdapter(),
        // which is null until that adapter is set.
        loadHot();

        searchView.requestFocus();
        searchView.setQueryHint("输入关键字搜索用户/圈子/话题");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tvCancel, R.id.ivDelHistory})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel://取消
                finish();
                break;
            case R.id.ivDelHistory://清除历史
                // History is cleared first and then redrawn, so the tag rows are rebuilt from the
                // now empty stored string.
                cleanSearchHistory();
                refreshSearchHistory();
                break;
        }
    }

    //初始化搜索
    private void initSearch() {
        searchView.setLsn(text -> {
            // Each text change drops any pending message and posts a new one 400 ms later, so
            // typing three letters quickly yields one handleMessage call after the last key, not
            // three.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 400);
        });
    }

    private void initTab() {
        for (int i = 0; i < tabs.length; i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabs[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Clears any custom view when a tab loses selection, so that tab falls back to its
                // plain text title.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化页码提示
     */
    private void initPage() {
        // Page order must match tabs: page 0 is SearchPostFragment under the first title, page 1
        // SearchUserFragment under the second, and so on.
        fragmentList.add(new SearchPostFragment());
        fragmentList.add(new SearchUserFragment());
        fragmentList.add(new SearchCircleFragment());
        fragmentList.add(new SearchTopicFragment());
        mAdapter = new CheckCarPageAdapter(getSupportFragmentManager(), mActivity, fragmentList, tabs);
        vp.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vp);
    }

    private void initGuessLike() {
        rvGuessLike.setLayoutManager(new LinearLayoutManager(mContext));
        rvGuessLike.setAdapter(new TopicGuessLikeAdapter(mContext, hotList, (holderView, position) -> {
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            // The topic is read from hotList at tap time, so the id and name follow whatever
            // loadHot last stored.
            intent.putExtra("topicId", hotList.get(position).getId());
            intent.putExtra("topicName", hotList.get(position).getTopicName());
            startActivity(intent);
        }));
    }

    /**
     * 获取热门话题
     */
    private void loadHot() {
        JSONObject o = new JSONObject();
        try {
            // Asks for the first page with three topics.
            o.put("pageIndex", 1);
            o.put("pageSize", 3);
            o.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/topicInfo/hot-page", o, TAG + "获取热门话题列表", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String e, String md5, int id) {
                super.onError(e, md5, id);
                GlobalKt.log(TAG, "[GetHotTopicList] onError: " + e);
                // A response arriving after the activity is destroyed must not touch its views.
                if (isDestroyed()) return;

                // On failure the list is left as it was, so the section stays visible only if an
                // earlier load filled it.
                llGuessLike.setVisibility(hotList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;

                try {
                    // The list is cleared before parsing, so a parse exception or an empty data
                    // array leaves it empty and the section hidden below.
                    hotList.clear();
                    List<TopicBean> list = JsonUtil.getJsonList(response, TopicBean.class, "data");
                    if (list != null && !list.isEmpty()) {
                        hotList.addAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rvGuessLike.getAdapter().notifyDataSetChanged();
                llGuessLike.setVisibility(hotList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 查询
     */
    private void search(String content) {
        GlobalKt.log(TAG, "[search] " + content);

        SearchActivity.content = content;
        // Saving here means the history drawn when the box is later emptied already includes this
        // term.
        saveSearchHistory(content);
        llNoData.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        // Moving focus to the cancel text takes it off the search box.
        searchView.clearFocus();
        tvCancel.requestFocus();

        // A sticky post stays stored in EventBus, so a subscriber that registers later, such as a
        // page the pager has not created yet, still receives the latest search.
        EventBus.getDefault().postSticky(new SearchEvent());
    }

    /**
     * 刷新搜索历史
     */
    private void refreshSearchHistory() {
        List<String> historyList = getSearchHistoryList();
        // When Judge.n accepts the list, the whole history block is hidden and no tags are built;
        // getSearchHistoryList returns null unless Judge.p accepts the stored string.
        if (Judge.n(historyList)) {
            rlHistory.setVisibility(View.GONE);
            return;
        }
        rlHistory.setVisibility(View.VISIBLE);
        // Old rows are removed before rebuilding, so repeated refreshes do not stack duplicate
        // tags.
        llHistory.removeAllViews();
        int totalNum = 0;
        int startNum = 0;
        ArrayList showList = new ArrayList();
        // Groups entries into rows: totalNum sums the characters on the current row including
        // entry i, and i - startNum counts entries already on it. Five 2-character entries give
        // totals 2, 4, 6, 8, 10 with counts 0 to 4. At i = 4 the total 10 is under 12 and 4 is not
        // over 4, so all five stay on one row.
        for (int i = 0; i < historyList.size(); i++) {
            totalNum += historyList.get(i).length();
            // A row closes before entry i only when every pair holds, so the more entries a row
            // has, the fewer characters it needs to break. Two 10-character entries reach 20 at i
            // = 1, so entry 0 forms a row and entry 1 starts the next with totalNum reset to its
            // own length.
            if ((totalNum >= 20 || (i - startNum) > 2) && (totalNum >= 15 || (i - startNum) > 3) && (totalNum >= 12 || (i - startNum) > 4) && (totalNum >= 10 || (i - startNum) > 5)) {
                List temp = new ArrayList();
                for (; startNum < i; startNum++) {
                    temp.add(historyList.get(startNum));
                }
                showList.add(temp);
                totalNum = historyList.get(i).length();
                startNum = i;
            }
        }
        // Whatever follows the last break, or the whole list if no break happened, becomes the
        // final row.
        List temp = new ArrayList();
        for (; startNum < historyList.size(); startNum++) {
            temp.add(historyList.get(startNum));
        }
        showList.add(temp);

        for (int i = 0; i < showList.size(); i++) {
            LinearLayout line = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.gravity = Gravity.CENTER;
            // 16 dp is converted to pixels for the current screen density; the 12 dp right margin
            // below is converted the same way.
            linearLayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            line.setLayoutParams(linearLayout);
            for (int j = 0; j < ((List) showList.get(i)).size(); j++) {
                String word = ((List<String>) showList.get(i)).get(j);
                final TextView et = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_history, null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                et.setLayoutParams(params);
                et.setText(word);
                et.setOnClickListener(view -> {
                    // Tapping a tag puts its text into the box, hides the keyboard and searches at
                    // once instead of waiting for the debounce.
                    searchView.getEt().setText(et.getText().toString());
                    KeyboardUtils.hideKeyboard(searchView);
                    search(et.getText().toString());
                });
                line.addView(et);
            }
            llHistory.addView(line);
        }
    }

    /**
     * 保存搜索历史关键词（最多10字）
     *
     * @param keyword 关键词
     */
    private void saveSearchHistory(String keyword) {
        if (Judge.n(keyword)) return;

        int length = 10;
        // Terms are cut to their first 10 characters, so a 12-character term keeps only its first
        // 10, and duplicates are compared after the cut.
        if (keyword.length() > length) keyword = keyword.substring(0, length);//保留10字

        List<String> historyList = getSearchHistoryList();
        if (Judge.n(historyList)) historyList = new ArrayList<>();

        // An equal existing entry is removed so the term moves to the front instead of appearing
        // twice.
        if (historyList.contains(keyword)) historyList.remove(keyword);

        StringBuilder sb = new StringBuilder();
        // The new term always goes first, and every entry, the last included, is followed by the
        // separator; String.split drops the trailing empty piece when reading back.
        sb.append(keyword).append("~`~");

        // Keeps at most four older entries after the new one, so the stored history never exceeds
        // five terms; with five older terms the oldest is dropped.
        if (historyList.size() < 5) {
            for (int i = 0; i < historyList.size(); i++) {
                sb.append(historyList.get(i)).append("~`~");
            }
        } else {
            for (int i = 0; i < 4; i++) {
                sb.append(historyList.get(i)).append("~`~");
            }
        }

        // The key joins a fixed prefix with the stored user id, so each user id has its own
        // history.
        SharePreferenceUtils.setString(this, "SearchHistory" + SharePreferenceUtils.getString(this, "id"), sb.toString());
    }

    private ArrayList<String> getSearchHistoryList() {
        String str = SharePreferenceUtils.getString(this, "SearchHistory" + SharePreferenceUtils.getString(this, "id"));
        if (Judge.p(str)) {
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that
            // saveSearchHistory can remove from.
            List list = Arrays.asList(str.split("~`~"));
            ArrayList history = new ArrayList();
            history.addAll(list);
            return history;
        }
        // Callers must handle null, as saveSearchHistory does by starting a new list.
        return null;
    }

    private void cleanSearchHistory() {
        SharePreferenceUtils.setString(this, "SearchHistory" + SharePreferenceUtils.getString(this, "id"), "");
    }

    /**
     * Receives the messages posted by the search box listener; every message, whatever its what
     * code, triggers the same check of the current text.
     */
    public class MyHandler extends Handler {
        private WeakReference<SearchActivity> reference;

        public MyHandler(SearchActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Empty text means the box was cleared: the history is redrawn, picking up terms saved
            // since the last draw, and the no-data panel replaces the result pager.
            if (TextUtils.isEmpty(searchView.getText())) {
                refreshSearchHistory();
                llNoData.setVisibility(View.VISIBLE);
                rlResult.setVisibility(View.GONE);
            } else {
                String key = searchView.getText();
                search(key);
            }
        }
    }
}
