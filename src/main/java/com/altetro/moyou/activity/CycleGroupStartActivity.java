/*
 * Lets the user create a riding group or join one with a six-character code. Setup sets the
 * layout, looks up the leave-notice banner by hand, titles the screen and fetches the user's
 * unread group message for that banner. Join and start each send a POST. A successful reply opens
 * MapGroupCycleActivity with the raw response as "groupData" and closes this screen. Every click
 * first hides the soft keyboard if it is showing.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:骑行分组
 */
public class CycleGroupStartActivity extends BaseActivity {


    /**
     * Unlike the annotated fields, rlOut and tvOutHint are filled by findViewById in
     * setContentView and are only read later by the message callback.
     */
    RelativeLayout rlOut;
    TextView tvOutHint;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_jion)
    TextView tvJion;
    @BindView(R.id.tv_start_group)
    TextView tvStartGroup;
    @BindView(R.id.iv_cancel_out)
    ImageView ivCancelOut;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;

    /**
     * User id taken from shared preferences under the key "id" and sent with the unread-message
     * query.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Adds nothing to the base class, because all view setup for this screen is done in
        // setContentView below.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_cycle_group_start, false, true, -1);
        // These lookups must follow setView, because only then does the layout containing rl_out
        // and tv_out_hint exist.
        rlOut = (RelativeLayout) findViewById(R.id.rl_out);
        tvOutHint = (TextView) findViewById(R.id.tv_out_hint);
        // titleTv is a bound field, so it must already be bound at this point or this call throws.
        titleTv.setText("组队");
        initMsg();
    }


    private void initMsg() {

        userId = SharePreferenceUtils.getString(getActivity(), "id");//用户id
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/group/user/message", object, " 获取队伍用户未读消息", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // If the reply has no "message" key, getString throws and the banner keeps its
                    // layout state.
                    String string = json.getString("message");
                    // An empty message hides the banner and clears its text; any other text is
                    // shown in the banner.
                    if (StringUtil.isEmpty(string)) {
                        rlOut.setVisibility(View.GONE);
                        tvOutHint.setText("");
                    } else {
                        rlOut.setVisibility(View.VISIBLE);
                        tvOutHint.setText(string);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.tv_jion, R.id.tv_start_group, R.id.iv_cancel_out, R.id.ll_bg})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jion:
                if (KeyboardUtils.isSHowKeyboard(this, ll_bg)) {
                    KeyboardUtils.hideKeyboard(ll_bg);
                }
                // The code must be exactly six characters long, with no digit check here: "12345"
                // shows the toast and returns, while "123456" goes on to joinGroup.
                if (etNum.getText() == null || StringUtil.isEmpty(etNum.getText().toString()) || etNum.getText().toString().length() != 6) {
                    ToastUtils.showToasts("请输入6位数口令");
                    return;
                }
                joinGroup();
                break;

            case R.id.tv_start_group:
                if (KeyboardUtils.isSHowKeyboard(this, ll_bg)) {
                    KeyboardUtils.hideKeyboard(ll_bg);
                }
                createGroup();
                // falls through: the out hint is hidden as well

            case R.id.iv_cancel_out:
                // Runs when the cancel icon is tapped, and also right after createGroup through
                // the fall-through above.
                if (KeyboardUtils.isSHowKeyboard(this, ll_bg)) {
                    KeyboardUtils.hideKeyboard(ll_bg);
                }
                rlOut.setVisibility(View.GONE);
                break;

            case R.id.ll_bg:
                // A tap on the background only dismisses the keyboard.
                if (KeyboardUtils.isSHowKeyboard(this, ll_bg)) {
                    KeyboardUtils.hideKeyboard(ll_bg);
                }
                break;
        }
    }

    /**
     * 开始组队
     */
    private void createGroup() {
        // The create request is sent with no fields.
        JSONObject object = new JSONObject();
        Http3.httpPostString("https://app-gateway.example/api/v1/group/create", object, " 创建队伍", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String errorMsg, int id) {
                super.onError(error, errorMsg, id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // These reads act as a check: if groupId, groupName, memberNumber or password
                    // is missing, getString throws and the catch skips opening the map.
                    String groupId = json.getString("groupId");
                    String groupName = json.getString("groupName");
                    String memberNumber = json.getString("memberNumber");
                    String password = json.getString("password");
                    // The whole response string is handed on as the "groupData" extra, and
                    // finishing keeps this screen out of the back stack.
                    startActivity(MapGroupCycleActivity.class, "groupData", response);
                    CycleGroupStartActivity.this.finish();//自己结束当前activity

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入队伍
     */
    private void joinGroup() {
        JSONObject object = new JSONObject();
        try {
            // The six-character code typed by the user is sent under the key "password".
            object.put("password", etNum.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://app-gateway.example/api/v1/group/user/join", object, " 加入队伍", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String errorMsg, int id) {
                super.onError(error, errorMsg, id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // As in createGroup, a missing field throws and the user stays on this screen.
                    String groupId = json.getString("groupId");
                    String groupName = json.getString("groupName");
                    String memberNumber = json.getString("memberNumber");
                    String password = json.getString("password");
                    // Joining and creating lead to the same map screen with the same extra, so it
                    // must accept either reply.
                    startActivity(MapGroupCycleActivity.class, "groupData", response);
                    CycleGroupStartActivity.this.finish();//自己结束当前activity

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
