/*
 * Shows the answer to one frequently asked question, chosen by the integer "type" extra.
 * setContentView sets up the layout and the title and makes tv_right visible. It then reads type,
 * fills the texts through initView and attaches handlers through initListener. The play icon is
 * visible only for type 2, and only that type starts video playback. The settings link is visible
 * only for type 4. Tapping tv_right asks for confirmation before opening the phone dialer.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.widget.InfoDialog;

public class NormalQuesDetailActivity extends BaseActivity {

  @BindView(R.id.tv_ques_title)
  TextView tvQuesTitle;
  @BindView(R.id.iv_play)
  ImageView ivPlay;
  @BindView(R.id.tv_1)
  TextView tv1;
  @BindView(R.id.tv_2)
  TextView tv2;
  @BindView(R.id.tv_go_setting)
  TextView tvGoSetting;
  private final String TAG = "MyFollowActivity";
  private int type;

  @Override
  protected void setContentView() {
    setView(R.layout.activity_normal_ques_detail, false, -1);
    //设置标题
    ((TextView) findViewById(R.id.title_tv)).setText("常见问题");
    findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
    // A missing extra defaults to 0, so the first question is shown; type must be read before
    // initView, which switches on it.
    type = getIntent().getIntExtra("type", 0);
    initView();
    initListener();
  }

  private void initListener() {
    ivPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is attached for every type, but this check makes it act only for type 2,
        // the one case where initView leaves the play icon visible.
        if (type == 2) {
          Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
          intent.putExtra("videoUrl", "https://media.example/video.MP4");
          startActivity(intent);
        }
      }
    });
    tvGoSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(MsgSetActivity.class);
      }
    });
  }

  private void initView() {
    // Each case sets all five views, so no value from the layout leaks between questions; a type
    // outside 0 to 4 matches no case and leaves the layout's defaults.
    switch (type) {
      case 0:
        tvQuesTitle.setText("自行购买设备后如何使用？");
        ivPlay.setVisibility(View.GONE);
        tv1.setText("1、在App个人中心，找到【我的设备】功能，进入之后点击【绑定设备】，按照提示输入设备号，并选择关联车辆，完成绑定。");
        tv2.setText("2、确认设备已正常安装在车辆的合适位置，并且已通电开机。\n\n3、 前往App车联网页面，切换车辆，选择刚刚绑定设备的车辆，如一切正常，应当可以在界面上方看到当前车辆的最新定位，以及定位更新时间。");
        tvGoSetting.setVisibility(View.GONE);
        break;
      case 1:
        tvQuesTitle.setText("为什么震动调节总是失败？");
        ivPlay.setVisibility(View.GONE);
        tv1.setText("1、设备不支持");
        tv2.setText("2、设备不在线（设备不在线，无法接受指令）此时请轻拍车辆唤醒设备，再进行调节");
        tvGoSetting.setVisibility(View.GONE);
        break;
      case 2:
        tvQuesTitle.setText("车联网页面切换车辆？");
        ivPlay.setVisibility(View.VISIBLE);
        tv1.setText("第一步：选择车辆所属门店");
        tv2.setText("第二步：根据车牌选择对应车辆");
        tvGoSetting.setVisibility(View.GONE);
        break;
      case 3:
        tvQuesTitle.setText("如何处理设备离线？");
        ivPlay.setVisibility(View.GONE);
        // Html.fromHtml turns the strong tag into bold styling, so only the bracketed phrase is
        // emphasised.
        tv1.setText(Html.fromHtml("1、首先将<strong>【设备断电重启】</strong>"));
        tv2.setText("2、若无法解决可联系门店或客服人员进行处理");
        tvGoSetting.setVisibility(View.GONE);
        break;
      case 4:
        tvQuesTitle.setText("关闭软件后无法收到预警消息？");
        ivPlay.setVisibility(View.GONE);
        tv1.setText("1、未开启消息通知");
        tv2.setText("2、请确认【手机通知】和【软件消息提醒设置】都已开启");
        tvGoSetting.setVisibility(View.VISIBLE);
        break;
    }
  }

  @OnClick(R.id.tv_right)
  public void onViewClicked(View view) {
    // The id check keeps the method correct if more ids are later routed to it; at present only
    // tv_right is bound.
    if (view.getId() == R.id.tv_right) {
      // The dialog runs this callback only when confirmed; ACTION_DIAL opens the dialer with the
      // number filled in and does not place the call itself.
      new InfoDialog(mActivity).show("是否要拨打电话？", "", "取消", "确定", () -> {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4000123456");
        intent.setData(data);
        startActivity(intent);
        return null;
      }, null);
    }
  }
}
