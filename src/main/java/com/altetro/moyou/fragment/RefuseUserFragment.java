/*
 * Shows a paged list of the users the current user has shielded, each with an avatar, a name and a
 * cancel button. loadData fetches pages from the shield-user-page endpoint, using lastId as a
 * cursor: 0 means the first page, which replaces the list, and any other value asks for the rows
 * after that id. Pull-to-refresh resets the cursor, and load-more sets it to the last row's id.
 * Tapping cancel calls editUser, which posts to the shield endpoint and removes the row on
 * success. userList is the same list object the adapter reads, so each change to it is followed by
 * a notify call on the adapter.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.RefuseUserBean;
import com.altetro.moyou.bean.SearchEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RefuseUserFragment extends BaseFragment {
    /**
     * Used both as the log tag and as the prefix of each request's tag.
     */
    private String TAG = "RefuseUserFragment";
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private List<RefuseUserBean> userList = new ArrayList<>();
    /**
     * Paging cursor shared by loadData and both HTTP callbacks; the callbacks read it again when
     * the response arrives to decide whether the refresh or the load-more spinner should stop.
     */
    private int lastId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "onCreate: ");
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        GlobalKt.log(TAG, "onCreateView: ");
        // initView touches srl and rv, so it runs after the layout is set; loadData then runs with
        // lastId still 0, so the first page is requested.
        setView(R.layout.fragment_refuse_user, viewGroup, false);
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more only runs with more than one row; with 0 or 1 rows it just stops the
                // spinner. Example: with 15 rows, lastId becomes the id of row 15 and the next
                // page starts after it.
                if (userList != null && userList.size() > 1) {
                    lastId = userList.get(userList.size() - 1).getId();
                    loadData();
                } else {
                    srl.finishLoadmore();
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor makes loadData clear the list and fetch from the start.
                lastId = 0;
                loadData();
            }
        });
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Gives the row removal in editUser, signalled with notifyItemRemoved, a 300 ms animation.
        itemAnimator.setRemoveDuration(300);
        rv.setItemAnimator(itemAnimator);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The listener passed here is empty; taps are handled by the per-row listeners set in
        // onBindViewHolder.
        rv.setAdapter(new RefuseUserAdapter(mActivity, userList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {

            }
        }));
    }

    /**
     * With no rows it shows llEmpty and hides both the hint and the list; otherwise the hint and
     * the list are shown.
     */
    private void refreshPage() {
        if (userList == null || userList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        try {
            // A first-page request clears the list and notifies the adapter before the request, so
            // old rows disappear even if the request fails.
            if (lastId != 0) {
                params.put("lastId", lastId);
            } else {
                userList.clear();
                rv.getAdapter().notifyDataSetChanged();
            }
            params.put("pageSize", 15);
            // The user id is read from the shared preference "id".
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/user/shield-user-page", params, TAG + "屏蔽用户列表", getActivity(), new HttpCallback() {

            @Override
            public void onError(String ex, String userMsg, int error_flag) {
                super.onError(ex, userMsg, error_flag);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + ex);
                // Once the view is destroyed, the callback returns before touching any views.
                if (isViewDestroy) return;
                if (lastId == 0) {
                    srl.finishRefresh(0);
                } else {
                    srl.finishLoadmore(0);
                }
                refreshPage();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + response);
                if (isViewDestroy) return;
                if (lastId == 0) {
                    srl.finishRefresh(0);
                } else {
                    srl.finishLoadmore(0);
                }
                try {
                    // Rows come from the response's "data" array. If parsing throws, the list
                    // stays as it was and refreshPage still runs.
                    List<RefuseUserBean> linkList = JsonUtil.getJsonList(response, RefuseUserBean.class, "data");
                    userList.addAll(linkList);
                    if (lastId == 0) {
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // Only the new tail is announced. Example: with 15 rows already shown and
                        // 15 received, the insert starts at 30 - 15 = 15 and covers 15 items.
                        rv.getAdapter().notifyItemRangeInserted(userList.size() - linkList.size(), linkList.size());
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                }
                refreshPage();
            }
        });
    }

    /**
     * Holds the fragment's userList itself, not a copy, so getItemCount follows every change to
     * it.
     */
    class RefuseUserAdapter extends RecyclerView.Adapter<CusViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        private List<RefuseUserBean> list;
        private OnItemClickListener itemClickListener;

        public RefuseUserAdapter(Activity context, List<RefuseUserBean> list, OnItemClickListener itemClickListener) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_refuse_user, parent, false);
            return new CusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CusViewHolder holder, int position) {
            RefuseUserBean bean = list.get(position);
            // Falls back to a fixed placeholder name when the nickname is null or empty.
            holder.tvName.setText(TextUtils.isEmpty(bean.getNickname()) ? "骑友" : bean.getNickname());
            // R.mipmap.user_default_logo is passed for both image slots of the helper.
            GlideUtils.showImageCircleCache(context, holder.ivHead, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
            // Tapping the avatar opens OthersInfoActivity with the row's userId as "otherId".
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                    intent.putExtra("otherId", bean.getUserId());
                    startActivity(intent);
                }
            });
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound. editUser's
                    // notifyItemRangeChanged rebinds the later rows, so their captured positions
                    // shift down after a removal.
                    editUser(list.get(position).getUserId(), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Posts shieldType 2 for the given user. On code "200" it removes the row at position; on
     * "500" it toasts the server's "msg"; any other code shows a fixed failure toast. The progress
     * dialog is closed in both callbacks, but only while the view still exists.
     */
    private void editUser(String userId, int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("shieldId", userId);
            params.put("shieldType", 2);
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        Http3.httpPost("https://app-gateway.example/api/v1/user/shield", params, TAG + "屏蔽/取消屏蔽", getActivity(), new HttpCallback() {
            @Override
            public void onError(String ex, String userMsg, int error_flag) {
                super.onError(ex, userMsg, error_flag);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + ex);
                if (isViewDestroy) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + response);
                if (isViewDestroy) return;
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showToasts("已取消");
                        // Resetting the cursor makes the reload below fetch the first page instead
                        // of continuing after a stale id.
                        lastId = 0;
                        userList.remove(position);
                        rv.getAdapter().notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their click handlers capture
                        // their new positions. Example: removing position 2 from 5 rows leaves 4,
                        // so positions 2 and 3 are rebound.
                        rv.getAdapter().notifyItemRangeChanged(position, userList.size() - position);
                        // When the last row is removed, the first page is requested again, which
                        // also updates the empty view.
                        if (userList.size() == 0) loadData();
                    } else if ("500".equals(code)) {
                        ToastUtils.showToasts(new JSONObject(response).getString("msg"));
                    } else {
                        ToastUtils.showToasts("取消屏蔽失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class CusViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvCancel;

        public CusViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives SearchEvent on the main thread; the body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent messageEven) {

    }
}
