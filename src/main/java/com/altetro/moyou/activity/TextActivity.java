/*
 * Shows a single text message whose title and content come either from a notification bean passed
 * as an intent extra or from a JPush notification payload. setContentView fills the views from the
 * bean first and then calls processNotification, which can overwrite them. The payload is read
 * from the intent's data URI or, if that is empty, from the "JMessageExtra" extra. The open is
 * reported to JPush before the extra fields are checked.
 */
package com.altetro.moyou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.MsgServiceNotificationBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TextActivity extends BaseActivity {
  private final String TAG = "TextActivity";
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvContent)
  TextView tvContent;
  private MsgServiceNotificationBean bean;


  @Override
  protected void setContentView() {
    setView(R.layout.activity_text, false, -1);
    // A missing or different extra makes bean null, and Judge.p then decides whether the views are
    // filled.
    bean = (MsgServiceNotificationBean) getIntent().getSerializableExtra("bean");
    if (Judge.p(bean)){
      tvTitle.setText(Judge.p(bean.getMessageTile()) ? bean.getMessageTile() : "");
      tvContent.setText(Judge.p(bean.getMessageContent()) ? bean.getMessageContent() : "");
    }
    // Runs after the bean text is set, so a matching push payload replaces the title and content;
    // its return value is not used here.
    processNotification();
  }


  @OnClick(R.id.ivBack)
  public void OnClick(View v) {
    if (v.getId()==R.id.ivBack) {
      finish();
    }

  }

  /**
   * 解析推送数据
   */
  private boolean processNotification() {
    String json = null;
    if (getIntent().getData() != null) {
      json = getIntent().getData().toString();
    }
    // The extra is only consulted when the data URI gives no text.
    if (TextUtils.isEmpty(json) && getIntent().getExtras() != null) {
      json = getIntent().getExtras().getString("JMessageExtra");
    }
    GlobalKt.log(TAG, "推送: " + json);
    if (TextUtils.isEmpty(json)) {
      return false;
    }
    try {

      JSONObject jsonObject = new JSONObject(json);
      //发送给极光，统计本次通知数据
      JPushInterface.reportNotificationOpened(this, jsonObject.optString("msg_id"), (byte) jsonObject.optInt("rom_type"));
      String title = jsonObject.optString("n_title");//推送标题
      String content = jsonObject.optString("n_content");//推送内容
      // getJSONObject throws when "n_extras" is missing; the catch then returns false, but the
      // open has already been reported above.
      JSONObject nExtras = jsonObject.getJSONObject("n_extras"); //额外参数
      // The pushed title and content are shown only for the "zcs_4s_service_noti" index; other
      // indexes leave the bean's text in place.
      if (Judge.p(nExtras.getString("extras_index")) && nExtras.getString("extras_index").equals("zcs_4s_service_noti")) {
        tvTitle.setText(StringUtil.ifEmp(title));
        tvContent.setText(StringUtil.ifEmp(content));
      }

      return true;
    } catch (JSONException e) {
      GlobalKt.log(TAG, "parse notification error");
      return false;
    }
  }




}
