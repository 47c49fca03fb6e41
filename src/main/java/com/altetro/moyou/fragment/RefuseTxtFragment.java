/*
 * Shows a paged list of posts the current user has blocked, with pull-to-refresh and load-more,
 * and lets the user open a post, unblock it, or delete an entry whose post is gone. onCreateView
 * inflates the layout, wires the list and refresh listeners in initView, then calls loadData for
 * the first page. The field lastId drives paging: zero means a fresh first page that clears
 * TxtList, and any other value is the id of the last loaded row, sent as a cursor. TxtList is
 * shared by reference with the inner adapter, so each change to it is followed by an adapter
 * notify call, and editTxt removes a row after a successful unblock or delete.
 */
package com.altetro.moyou.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.RefuseTxtBean;
import com.altetro.moyou.bean.SearchEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RefuseTxtFragment extends BaseFragment {
    private String TAG = "RefuseTxtFragment";
    /**
     * The adapter holds this same instance, so every add or remove here needs a matching notify
     * call on rv's adapter.
     */
    private List<RefuseTxtBean> TxtList = new ArrayList<>();
    /**
     * Paging cursor: 0 requests the first page and resets the list; otherwise it is the id of the
     * last row shown, set by the load-more listener.
     */
    private int lastId;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
    }

    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        setView(R.layout.fragment_refuse_txt, container, false);
        // initView must come first, since loadData dereferences rv.getAdapter(), which is only set
        // there.
        initView();//加载UI
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Switches between the list and the empty placeholder from the current size of TxtList; called
     * after every load, whether it succeeded or failed.
     */
    private void refreshPage() {
        if (TxtList != null && TxtList.size() != 0) {//列表
            llEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        } else {//空白
            llEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The first page clears the list and the adapter before the request so stale rows
            // vanish; a later page only adds the cursor, e.g. after loading 10 rows whose last id
            // is 57, the request carries lastId 57 and pageSize 10.
            if (lastId != 0) jsonObject.put("lastId", lastId);
            else {
                TxtList.clear();
                rv.getAdapter().notifyDataSetChanged();
            }
            jsonObject.put("pageSize", 10);
            // The user id comes from shared preferences under the key "id".
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));//用户id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gw.example/api/v1/user/shield-post-page", jsonObject, TAG + "屏蔽帖子列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String errorDetail, int code) {
                super.onError(error, errorDetail, code);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + error);
                // The request can outlive the view, so UI work is skipped once the view is
                // destroyed.
                if (isViewDestroy) return;
                // Which spinner to stop follows lastId: zero means this was a refresh, otherwise a
                // load-more.
                if (lastId == 0) srl.finishRefresh(0);
                else srl.finishLoadmore(0);
                refreshPage();
            }

            @Override
            public void onResponse(String result, int code) {
                GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + result);
                if (isViewDestroy) return;
                if (lastId == 0) srl.finishRefresh(0);
                else srl.finishLoadmore(0);
                try {
                    List<RefuseTxtBean> list = JsonUtil.getJsonList(result, RefuseTxtBean.class, "data");
                    if (Judge.p(list)) {
                        TxtList.addAll(list);
                        // A first page redraws everything; a later page is appended at the end and
                        // only its range is announced, e.g. 10 existing rows plus 10 new gives
                        // notifyItemRangeInserted(10, 10).
                        if (lastId == 0) rv.getAdapter().notifyDataSetChanged();
                        else
                            rv.getAdapter().notifyItemRangeInserted(TxtList.size() - list.size(), list.size());
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; refreshPage still runs so the empty view
                    // matches the list.
                    GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                }
                refreshPage();
            }
        });
    }


    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));//纵向RecyclerView
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setRemoveDuration(300);
        rv.setItemAnimator(animator);
        // Tapping a normal row opens a two-entry popup anchored on srl: index 0 opens the post
        // detail with the row's post id, any other index calls editTxt with type 4 to unblock that
        // row.
        rv.setAdapter(new RefuseTxtAdapter(mActivity, TxtList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                ArrayList<String> textList = new ArrayList<>();
                textList.add("查看帖子");
                textList.add("取消屏蔽");
                PostUtil.showPop(mActivity, srl, textList, new PostUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position2) {
                        if (position2 == 0) {
                            Intent intent = new Intent(mContext, PostDetailActivity.class);
                            intent.putExtra("id", TxtList.get(position).getPostId());
                            startActivity(intent);
                        } else {
                            editTxt(TxtList.get(position).getPostId(), 4, position);
                        }
                    }
                });
            }
        }));


        // Refresh resets the cursor so loadData clears the list and starts from the first page.
        srl.setOnRefreshListener(refreshLayout -> {
            lastId = 0;
            loadData();
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            // With one row or none, load-more stops at once without a request; otherwise the id of
            // the last row becomes the cursor.
            if (TxtList == null || TxtList.size() <= 1) srl.finishLoadmore();
            else {
                lastId = TxtList.get(TxtList.size() - 1).getId();
                loadData();
            }
        });
    }

    /**
     * Sends an unblock (shieldType 4) or delete (5) request for one post id and, on a "200" code,
     * removes the row at position. A progress dialog covers the request and is dismissed in both
     * callbacks unless the view is already gone.
     */
    private void editTxt(String shieldId, int shieldType, int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("shieldId", shieldId);
            object.put("shieldType", shieldType);// 4-解除屏蔽 5-删除信息
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));//用户id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        Http3.httpPost("https://app-gw.example/api/v1/user/shield", object, TAG + "屏蔽/取消屏蔽", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String errorDetail, int code) {
                super.onError(error, errorDetail, code);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + error);
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String result, int code) {
                GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + result);
                if (isViewDestroy) return;
                dismissProgressDialog();
                try {
                    // The response's "code" field decides the outcome: "200" succeeds, "500" shows
                    // the server's "msg", any other value shows a generic failure toast; a body
                    // that is not JSON is only printed.
                    String zcs_code = new JSONObject(result).getString("code");
                    if ("200".equals(zcs_code)) {
                        if (shieldType == 4) ToastUtils.showToasts("已取消");
                        else ToastUtils.showToasts("已删除");
                        // Resetting the cursor means that if this removal empties the list,
                        // loadData fetches the first page again instead of paging.
                        lastId = 0;
                        TxtList.remove(position);
                        rv.getAdapter().notifyItemRemoved(position);
                        // Rows after the removed one are rebound because each bound click handler
                        // captured its old position; e.g. removing index 2 of 5 rebinds indices 2
                        // and 3 of the new 4-row list.
                        rv.getAdapter().notifyItemRangeChanged(position, TxtList.size() - position);
                        if (TxtList.size() == 0) {
                            loadData();
                        }
                    } else if ("500".equals(zcs_code)) {
                        ToastUtils.showToasts(new JSONObject(result).getString("msg"));
                    } else {
                        ToastUtils.showToasts("屏蔽失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
    }

    /**
     * Adapter over the fragment's TxtList; each row uses one layout that holds either a normal
     * block or a block for a deleted post.
     */
    class RefuseTxtAdapter extends RecyclerView.Adapter<CusViewHolder> {
        private LayoutInflater inflater;
        private List<RefuseTxtBean> list;
        private Context context;
        private OnItemClickListener itemClickListener;

        public RefuseTxtAdapter(Activity activity, List<RefuseTxtBean> list, OnItemClickListener itemClickListener) {
            this.context = activity;
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.itemClickListener = itemClickListener;
        }


        @Override
        public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holderView = inflater.inflate(R.layout.item_refuse_txt, parent, false);
            return new CusViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(CusViewHolder holder, int position) {
            RefuseTxtBean model = list.get(position);
            // A deleted post shows only the alternative block, whose delete button calls editTxt
            // with type 5; the row itself loses its click handler, so the view-or-unblock popup is
            // unavailable.
            if (model.isDeleted()) {//已删除
                holder.rl_normal.setVisibility(View.GONE);
                holder.ll_unusual.setVisibility(View.VISIBLE);
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, which is why removals rebind the
                        // following rows.
                        editTxt(model.getPostId(), 5, position);
                    }
                });
                holder.itemView.setOnClickListener(null);
            } else {
                holder.rl_normal.setVisibility(View.VISIBLE);
                holder.ll_unusual.setVisibility(View.GONE);
                // The post type picks the text after the nickname: types 3 and 2 each have their
                // own, every other type uses the third; an empty nickname falls back to a fixed
                // label with no suffix.
                if (model.getPostType() == 3) {//文章
                    holder.tvName.setText(!TextUtils.isEmpty(model.getNickname()) ? model.getNickname() + " 的文章" : "骑友");
                } else if (model.getPostType() == 2) {//视频
                    holder.tvName.setText(!TextUtils.isEmpty(model.getNickname()) ? model.getNickname() + " 的视频" : "骑友");
                } else {//动态
                    holder.tvName.setText(!TextUtils.isEmpty(model.getNickname()) ? model.getNickname() + " 的动态" : "骑友");
                }
                holder.tv_content.setText(model.getContent());
                // The image is hidden when getItemContent is empty, otherwise loaded into iv_pic
                // through GlideUtils.
                if (TextUtils.isEmpty(model.getItemContent())) holder.iv_pic.setVisibility(View.GONE);
                else {
                    holder.iv_pic.setVisibility(View.VISIBLE);
                    GlideUtils.showImageCircle2Cache(context, model.getItemContent(), holder.iv_pic);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bound position and type 0 to the fragment's listener, which
                        // looks up TxtList by that index.
                        itemClickListener.onItemClick(position, 0);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Caches the child views of one row; each id must exist in item_refuse_txt, or findViewById
     * returns null and binding fails later.
     */
    class CusViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_normal;
        private TextView tvName, tv_content;
        private ImageView iv_pic;
        private LinearLayout ll_unusual;
        private TextView tv_delete;

        public CusViewHolder(View itemView) {
            super(itemView);
            rl_normal = itemView.findViewById(R.id.rl_normal);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            ll_unusual = itemView.findViewById(R.id.ll_unusual);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
