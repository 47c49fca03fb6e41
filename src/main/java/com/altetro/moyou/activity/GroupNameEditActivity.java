/*
 * setContentView reads the extras, caps the field at MAX_LENGTH and fills in the starting name,
 * and a watcher keeps the clear icon in step with the text. save checks the trimmed text, builds
 * the JSON body for the chosen kind of name and hands it to Http3. Http3's callback shows and
 * hides the progress dialog and, on a response, broadcasts the result and closes the screen.
 */
package com.altetro.moyou.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CyclePersonInfoBean;
import com.altetro.moyou.bean.NameChangeEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a name of the cycling group (GroupCycleSettingActivity). Extras: "tag" = "myName" (the
 * user's own nickname in the group) or "GroupName" (the group's name), "member" (the user's own
 * CyclePersonInfoBean) and "name" (the text shown now, the starting value).
 * Saving sends the name (own nickname: POST group/user/update with the member's id and last
 * position; group name: POST group/update), then posts NameChangeEvent (type 1 own nickname,
 * 2 group name) and closes; the caller shows the new name from that event.
 */
public class GroupNameEditActivity extends BaseActivity {

    private final String TAG = "GroupNameEditActivity";
    /** Longest name accepted, in characters. */
    private static final int MAX_LENGTH = 10;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /** True when the own nickname is edited, false for the group name. */
    private boolean isMyName;
    /**
     * The user's own entry from the "member" extra. It may be null, and then save sends no
     * memberId and no position.
     */
    private CyclePersonInfoBean member;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_group_name_edit, false, -1);
        // Any tag other than "myName", including a missing one, edits the group name.
        isMyName = "myName".equals(getIntent().getStringExtra("tag"));
        member = (CyclePersonInfoBean) getIntent().getSerializableExtra("member");
        titleTv.setText(isMyName ? "我的昵称" : "队伍名称");
        etName.setHint(isMyName ? "请输入昵称" : "请输入队伍名称");
        // Caps typed and pasted text at MAX_LENGTH characters.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // The watcher is added before the starting text is set, so that setText also updates the
        // clear icon.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        String name = getIntent().getStringExtra("name");
        // The settings screen shows "暂无" for a group without a name; that is no starting value.
        if (Judge.p(name) && !"暂无".equals(name)) {
            // A longer name is cut to its first MAX_LENGTH characters; for example, a 12-character
            // name keeps characters 0 to 9. The cursor then goes to the end of the text.
            etName.setText(name.length() > MAX_LENGTH ? name.substring(0, MAX_LENGTH) : name);
            etName.setSelection(etName.getText().length());
        }
        // This is needed when no starting name was set: the watcher has not fired then, so the
        // icon state is set here.
        ivClear.setVisibility(etName.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ivBack, R.id.iv_clear, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_clear:
                etName.setText("");
                break;
            case R.id.tvSave:
                save();
                break;
        }
    }

    private void save() {
        // Trimming means a name made only of spaces counts as empty and is refused with a toast.
        final String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(isMyName ? "昵称不能为空" : "队伍名称不能为空");
            return;
        }
        String url;
        JSONObject jsonObject = new JSONObject();
        try {
            if (isMyName) {
                url = "https://app-gw.example/api/v1/group/user/update";
                jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
                jsonObject.put("nickName", name);
                if (member != null) {
                    jsonObject.put("memberId", member.getMemberId());
                    // The member's last position goes along, so the update does not move it.
                    jsonObject.put("lat", member.getLat());
                    jsonObject.put("lng", member.getLng());
                }
            } else {
                url = "https://app-gateway.example/api/v1/group/update";
                jsonObject.put("groupName", name);
            }
        } catch (JSONException e) {
            // On a JSON failure nothing is sent. The return also keeps url definitely assigned for
            // the request below.
            e.printStackTrace();
            return;
        }
        // name is final so the callback can post it; isMyName is read again when the response
        // arrives.
        Http3.httpPostString(url, jsonObject, TAG + (isMyName ? "修改昵称" : "修改队伍名称"), getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String msg, String code, int id) {
                super.onError(msg, code, id);
                GlobalKt.log(TAG, "[save] onError: " + msg);
                // The response can arrive after the screen has closed; in that case the dialog and
                // views are left alone.
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[save] onResponse: " + response);
                if (isDestroyed()) return;
                dismissProgressDialog();
                // Any response that reaches onResponse counts as saved: the body is only logged.
                // Listeners get type 1 or 2 together with the trimmed name.
                EventBus.getDefault().post(new NameChangeEvent(isMyName ? 1 : 2, name));
                finish();
            }
        });
    }
}
