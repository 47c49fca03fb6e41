/*
 * Binds the rows of a follow list much like the fans list, but the follow and unfollow controls
 * act directly. Tapping the follow button posts a follow request, and tapping the state label asks
 * for confirmation in an InfoDialog before posting an unfollow. FollowUser sends the request
 * through Http3 and, when the response carries the success flag, writes the new isEachother and
 * isConcern values into the bean at that position in mDatas and refreshes the list. Avatar and
 * name taps still go to the OnViewClickListener with action 0 and kind 2.
 */
package com.altetro.moyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.bean.ConcernUserEntity;
import com.altetro.moyou.bean.FollowEntity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowAdapter extends BaseRecyclerAdapter<FollowEntity.DataBean> {
    /**
     * Context.class.getSimpleName() is "Context"; it only prefixes the label passed with the
     * request.
     */
    private final String TAG = Context.class.getSimpleName();
    private Activity context;
    private List<FollowEntity.DataBean> mDatas;
    private OnViewClickListener onViewClickListener;
    /**
     * These fields are set on each bindDatas call, so FollowUser's callback changes the views of
     * the row bound last; the notifyDataSetChanged after it then rebinds all rows.
     */
    private TextView personFollowState;
    private LinearLayout personNofollowLL;
    private String follow_id;

    public FollowAdapter(Activity context, String follow_id) {
        super(context, R.layout.myfans_item);
        this.context = context;
        this.follow_id = follow_id;
        mDatas = new ArrayList<>();

    }

    public void setDatas(List<FollowEntity.DataBean> datas) {
        super.setDatas(datas);
        // This is a shallow copy, so its entries are the beans passed in, and setters called on
        // mDatas entries change those same beans.
        this.mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<FollowEntity.DataBean> datas) {
        super.addDatas(datas);
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, final FollowEntity.DataBean data, final int position) {
        // The id is final so the click handlers can capture it; it must be non-null for the equals
        // check below.
        final String id = SharePreferenceUtils.getString(context, "id");
        holder.bindTextView(R.id.person_name, data.getNickname());
        final TextView person_name = (TextView) holder.getView(R.id.person_name);
        final HeadImageView headImg = (HeadImageView) holder.getView(R.id.person_head);
        // Unlike the fans list, this checks getRelUserId against the fixed id; a match passes 1 to
        // setUserAvatar.
        headImg.setUserAvatar("ZC9999999954".equals(data.getRelUserId()) ? 1 : 0);
        GlideUtils.showImageCircleCache(context,headImg.getAvatar(),
                ImageLoadingUtil.GetThumbnailByOss(data.getPhotoFile()+"",
                        DrawLocalLongPictureUtil.dp2px(context,34),DrawLocalLongPictureUtil.dp2px(context,34)),
                R.mipmap.user_default_logo,R.mipmap.user_default_logo);
        personNofollowLL = (LinearLayout) holder.getView(R.id.person_nofollowLL);
        personFollowState = (TextView) holder.getView(R.id.person_followState);
        if (id.equals(data.getRelUserId())) {
            personFollowState.setVisibility(View.GONE);
            personNofollowLL.setVisibility(View.GONE);

        } else {
            String isEachother = data.getIsEachother();
            String isConcern = data.getIsConcern();
            if ("1".equals(isEachother)) {
                personNofollowLL.setVisibility(View.GONE);
                personFollowState.setText("互相关注");
                personFollowState.setVisibility(View.VISIBLE);
            } else if ("1".equals(isConcern)) {
                personNofollowLL.setVisibility(View.GONE);
                personFollowState.setText("已关注");
                personFollowState.setVisibility(View.VISIBLE);
            } else {
                personNofollowLL.setVisibility(View.VISIBLE);
                personFollowState.setVisibility(View.GONE);
            }


            // The follow and unfollow listeners are set only on other users' rows; on the viewer's
            // own row both controls are hidden.
            personNofollowLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String RelUserId = data.getRelUserId();
                    // State 1 asks for the logged-in user to follow the row's relUserId.
                    FollowUser(RelUserId, id, 1, position);
                }
            });
            personFollowState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoDialog infoDialog = new InfoDialog(context);
                    infoDialog.show("您将不再关注该用户？", "", "取消", "确定", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The unfollow is posted only when CommonUtil.isFastClick() returns
                            // false, so a quick repeat tap does not send a second request.
                            if(!CommonUtil.isFastClick()){
                                FollowUser(data.getRelUserId(), id, 2, position);
                            }
                            return null;
                        }
                    }, null);
                }
            });
        }
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, position, 0, 2);
                }
            }
        });

        person_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, position, 0, 2);
                }
            }
        });

    }

    /**
     * 用于 http 发送数据，用于关注和取消关注
     *
     * @param otherId 对方id
     * @param userId  当前登录账号
     * @param state   状态 1：关注  2:取消关注
     * @param pos     position
     * @return boolean
     */
    private boolean FollowUser(String otherId, String userId, final int state, final int pos) {
        // Builds the object {conStatus, otherId, userId}, where conStatus is the state as a
        // string, "1" or "2"; a JSONException is only printed, and the post still goes out with
        // whatever was added.
        JSONObject object = new JSONObject();
        try {
            object.put("conStatus", String.valueOf(state));
            object.put("otherId", otherId);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://gateway.example/api/v1/user/concernUser", object, TAG + "关注/取消关注摩友", context, new HttpCallback() {
            @Override
            public void onResponse(String response, int i) {
                Gson gson = new Gson();
                ConcernUserEntity concernUserEntity = gson.fromJson(response, ConcernUserEntity.class);
                // Nothing is updated unless succFlag equals "success", and getSuccFlag must not
                // return null here.
                if (concernUserEntity.getSuccFlag().equals("success")) {
                    // isEachother is stored as the string form of the response's int, so 1 becomes
                    // "1", the form bindDatas compares against.
                    mDatas.get(pos).setIsEachother(String.valueOf(concernUserEntity.getIsEachother()));
                    if (state == 1) {
                        mDatas.get(pos).setIsConcern("1");
                        if (concernUserEntity.getIsEachother() == 1) {
                            personFollowState.setText("互相关注");
                        } else {
                            personFollowState.setText("已关注");
                        }
                        personNofollowLL.setVisibility(View.GONE);
                        personFollowState.setVisibility(View.VISIBLE);
                    } else {
                        // An unfollow sets isConcern to "0" and shows the follow button again.
                        mDatas.get(pos).setIsConcern("0");
                        personNofollowLL.setVisibility(View.VISIBLE);
                        personFollowState.setVisibility(View.GONE);
                    }
                    // Rebinding makes each row read its bean again, so the view changes just made
                    // are redrawn from the updated flags.
                    notifyDataSetChanged();

                } else {
                    // On failure mDatas stays unchanged, and a toast shows which request failed.
                    if (state == 1) {
                        ToastUtils.showToasts("关注失败");
                    } else {
                        ToastUtils.showToasts("取消关注失败");
                    }
                }
            }
        });
        // Returns false on every path; the result of the request arrives only through the
        // callback.
        return false;
    }

    /**
     * 关注和取消关注按钮的监听
     */
    public interface OnViewClickListener {
        void onClick(View v, int position, int action, int kind);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }
}
