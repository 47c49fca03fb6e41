/*
 * Lets the user view, edit, delete or make default a stored driving-license record passed in
 * through intent extras. setContentView fills the form with masked license and archives numbers
 * and keeps the full values in separate fields; focus changes and the date-picker action swap the
 * full values back in. OnClick routes the buttons: Save validates and sends an update,
 * tvSetCurrent sends the update and then a set-default request, and Delete sends a delete after
 * confirmation. Most replies go to okhttpCallback, keyed by request code, which on success toasts
 * and finishes the activity, and for delete and save also posts a RefreshLicenseEvent on EventBus.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.RefreshLicenseEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.InfoDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseEditActivity extends BaseActivity {

  /**
   * Compared against resultCode, not requestCode, in onActivityResult; a result carrying this code
   * supplies a new cityName.
   */
  public static final int REQUSET = 0x01;
  /**
   * Request codes for the shared okhttpCallback, whose onResponse switches on them to tell a
   * delete reply, a save reply and a set-default reply apart.
   */
  private static final int DELETEID = 0x3E9;
  private static final int UPDATESAVE = 0x3EA;
  private static final int NOW = 0x3EB;
  private final String TAG = "LicenseEditActivity";
  @BindView(R.id.edDriJsz)
  EditText edDriJsz;
  @BindView(R.id.edDriDangan)
  EditText edDriDangan;
  @BindView(R.id.tvCity)
  TextView tvCity;
  @BindView(R.id.tvDriTime)
  TextView tvDriTime;
  /**
   * selectedIndex is the list position passed in; it is parsed with Integer.parseInt whenever a
   * refresh event is posted, so it must be a decimal integer string.
   */
  private String token, ids, cityName, driverLicenseNumber, archivesNumber, userId,
      firstReceiveDate, selectedIndex;
  private List<String> list = new ArrayList<>();
  private OptionsPickerView opCity;
  private TimePickerView mDatePicker;
  /**
   * jiashizhenghao and danganbianhao keep the full numbers; strJsz2 and strDangan2 start as the
   * same values and are overwritten with the field text when Save is pressed.
   */
  private String strJsz2, jiashizhenghao, strDangan2, danganbianhao;
  /**
   * True while the matching field still shows masked text; set to false once the full value has
   * been put back, so the swap happens at most once per field.
   */
  boolean jsz = true, dangan = true;
  private String[] date;

  @Override
  protected void setContentView() {
    setView(R.layout.activity_license_edit, false, -1);
    token = SharePreferenceUtils.getString(getActivity(), "token");
    // The stored cityName is only a starting value; when an intent is present, the district extra
    // replaces it.
    cityName = SharePreferenceUtils.getString(LicenseEditActivity.this, "cityName");
    Intent intent = getIntent();
    if (intent != null) {
      driverLicenseNumber = intent.getStringExtra("driverLicenseNumber");
      // With no license number the activity closes, and the return skips filling the views and the
      // init calls below.
      if (StringUtil.isEmpty(driverLicenseNumber)) {
        ToastUtils.showToasts("驾驶证号不能为空");
        finish();
        return;
      }
      archivesNumber = intent.getStringExtra("archivesNumber");
      cityName = intent.getStringExtra("district");
      ids = intent.getStringExtra("ids");
      userId = intent.getStringExtra("userId");
      firstReceiveDate = intent.getStringExtra("firstReceiveDate");
      selectedIndex = intent.getStringExtra("selectedIndex");
      jiashizhenghao = driverLicenseNumber;
      strJsz2 = jiashizhenghao;
      // Masks the number for display: an 18-character value keeps its first 3 and last 4
      // characters around 11 asterisks, giving 18 characters again, so the masked text still
      // passes the 18-character check on Save.
      driverLicenseNumber = driverLicenseNumber.substring(0, driverLicenseNumber.length() - 15) + "***********" + driverLicenseNumber.substring(driverLicenseNumber.length() - 4);
      GlobalKt.log(TAG, "剩余多少分--->" + "    驾驶证号:" + driverLicenseNumber + "   档案编号:" + archivesNumber + "  地区:" + cityName + "  id:" + ids + "   userId:" + userId + "  position:" + selectedIndex + "   日期：" + firstReceiveDate);
      edDriJsz.setText(driverLicenseNumber);
      // Only the part before the first T is kept, so a value shaped like yyyy-MM-ddTHH:mm:ss
      // becomes yyyy-MM-dd, the same form getTime produces.
      date = firstReceiveDate.split("T");
      firstReceiveDate = date[0];
      tvDriTime.setText(firstReceiveDate);
      if (!StringUtil.isEmpty(archivesNumber)) {
        // For a 12-character value the masked form keeps the first 3 and last 5 characters around
        // 4 asterisks, so it is still 12 long and passes the 12-character check on Save.
        danganbianhao = strDangan2 = archivesNumber;
        // Show the archives number masked; the full value stays in danganbianhao
        archivesNumber = archivesNumber.substring(0, archivesNumber.length() - 9) + "****" + archivesNumber.substring(archivesNumber.length() - 5);
        edDriDangan.setText(archivesNumber);
      }
      tvCity.setText(cityName);
    }
    // initCitys must run before initTimePicker, which hands the filled list to the region picker.
    initCitys();
    initTimePicker();
    setlistener();
  }

  private void setlistener() {
    // On first focus the masked text is replaced by the full number, so the user edits the real
    // value; later focus changes leave the text alone.
    edDriJsz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (b) {
          if (jsz) {
            edDriJsz.setText(jiashizhenghao);
            jsz = false;
          }
        }
      }
    });
    edDriDangan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (b) {
          if (dangan) {
            edDriDangan.setText(danganbianhao);
            dangan = false;
          }
        }
      }
    });
  }

  /**
   * Fills the single-level option list for the region picker, where picker index i maps straight
   * to list.get(i); the list is appended to, never cleared, so this runs once.
   */
  private void initCitys() {
    list.add("北京");
    list.add("天津");
    list.add("上海");
    list.add("重庆");
    list.add("辽宁");
    list.add("吉林");
    list.add("黑龙江");
    list.add("河北");
    list.add("山西");
    list.add("陕西");
    list.add("山东");
    list.add("安徽");
    list.add("河南");
    list.add("湖北");
    list.add("湖南");
    list.add("江西");
    list.add("福建");
    list.add("云南");
    list.add("海南");
    list.add("四川");
    list.add("贵州");
    list.add("广东");
    list.add("甘肃");
    list.add("青海");
    list.add("西藏");
    list.add("新疆");
    list.add("广西");
    list.add("内蒙古");
    list.add("宁夏");
    list.add("湖州");
    list.add("嘉兴");
    list.add("杭州");
    list.add("绍兴");
    list.add("宁波");
    list.add("舟山");
    list.add("金华");
    list.add("衢州");
    list.add("丽水");
    list.add("台州");
    list.add("温州");
    list.add("徐州");
    list.add("连云港");
    list.add("宿迁");
    list.add("盐城");
    list.add("淮安");
    list.add("扬州");
    list.add("泰州");
    list.add("南通");
    list.add("镇江");
    list.add("南京");
    list.add("常州");
    list.add("无锡");
    list.add("苏州");
  }

  /**
   * Builds the region picker over list and the date picker; choosing a region also saves it to
   * preferences under cityName, which setContentView reads on later launches unless the intent
   * supplies a district.
   */
  private void initTimePicker() {
    //城市选择器
    opCity = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        GlobalKt.log(TAG, "onOptionsSelect: " + list.get(options1));
        // options1 indexes list directly because the picker has one level; options2 and options3
        // are unused.
        cityName = list.get(options1);
        SharePreferenceUtils.setString(LicenseEditActivity.this, "cityName", cityName);
        tvCity.setText(cityName);
      }
    }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
      @Override
      public void onOptionsSelectChanged(int options1, int options2, int options3) {

      }
    }).build();
    opCity.setNPicker(list, null, null);
    opCity.setSelectOptions(0, 0, 0);

    //时间选择器
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    // Calendar months are zero-based, so the month argument 1 means February and 9 means October.
    startDate.set(2000, 1, 1);
    Calendar endDate = Calendar.getInstance();
    endDate.set(2030, 9, 10);
    mDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        // getTime formats as yyyy-MM-dd, the same form the incoming date is cut to, so the update
        // body always sends one format.
        firstReceiveDate = getTime(date);
        tvDriTime.setText(firstReceiveDate);
      }
    }).setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setLayoutRes(R.layout.layout_date_picker, new CustomListener() {

          @Override
          public void customLayout(View v) {
            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

            tvSubmit.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // returnData delivers the current wheel value to onTimeSelect before the dialog
                // closes; Cancel only dismisses and leaves firstReceiveDate unchanged.
                mDatePicker.returnData();
                mDatePicker.dismiss();
              }
            });

            ivCancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mDatePicker.dismiss();
              }
            });

          }
        })
        .setType(new boolean[]{true, true, true, false, false, false})
        .isCenterLabel(false)
        .setDividerColor(Color.BLUE)
        .build();
  }

  private String getTime(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(date);
  }

  @OnClick({R.id.back, R.id.rlCity, R.id.tvSave, R.id.tvDel, R.id.rlFirstTime
      , R.id.tvSetCurrent})
  public void OnClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.rlFirstTime://日期
        KeyboardUtils.hideKeyboard(v);
        if (mDatePicker != null) mDatePicker.show(v);
        // Opening the date picker also puts the full numbers back into both fields if they still
        // show masked text, the same swap the focus listeners do.
        if (jsz) {
          if (!strJsz2.equals("")) {
            edDriJsz.setText(jiashizhenghao);
            jsz = false;
          }
        }
        if (dangan) {
          if (!StringUtil.isEmpty(strDangan2)) {
            edDriDangan.setText(strDangan2);
            dangan = false;
          }
        }
        break;
      case R.id.rlCity://地区
        KeyboardUtils.hideKeyboard(tvCity);
        opCity.show(v);
        break;
      case R.id.tvDel:
        // Runs only when the user confirms, since the cancel action is null; the body carries id
        // and userId, and the reply is handled by okhttpCallback under DELETEID.
        new InfoDialog(mActivity).show("提示", "是否删除？", "取消", "确定", new Function0<Unit>() {
          @Override
          public Unit invoke() {
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("id", ids);
              jsonObject.put("userId", userId);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            Http3.httpDelete("https://app-gw.example/api/v1/UserVehicle/deletelicense", jsonObject, DELETEID
                , TAG + "删除 ", getActivity(), new okhttpCallback());
            finish();
            return null;
          }
        }, null);
        break;
      case R.id.tvSave:
        strJsz2 = edDriJsz.getText().toString().trim();
        strDangan2 = edDriDangan.getText().toString().trim();

        // Lengths are checked on the displayed text, which has the same length masked or not; a
        // null cityName blocks the request, but an empty one does not.
        if (strJsz2.length() < 18) {
          showToast("请输入正确的驾驶证");
        } else if (strDangan2.length() < 12) {
          showToast("请输入正确的档案编号");
        } else {
          if (cityName == null) {
            showToast("请选择地区");
          } else {
            updateSave();
          }
        }
        break;
      case R.id.tvSetCurrent:
        // Same checks as Save, but a passing form goes through setEditNow, which saves first and
        // then sets the record as default.
        String strJsz = edDriJsz.getText().toString().trim();
        String strDangan = edDriDangan.getText().toString().trim();

        if (strJsz.length() < 18) {
          showToast("请输入正确的驾驶证");
        } else if (strDangan.length() < 12) {
          showToast("请输入正确的档案编号");
        } else {
          if (cityName == null) {
            showToast("请选择地区");
          } else {
            setEditNow();
          }
        }
        break;
    }
  }

  /**
   * Any field text containing an asterisk is taken as still masked and replaced by the full stored
   * number, so only real edits change what the server receives.
   */
  private void updateSave() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", ids);
      jsonObject.put("driverLicenseNumber",
          edDriJsz.getText().toString().trim().contains("*") ? jiashizhenghao : edDriJsz.getText().toString().trim());
      jsonObject.put("archivesNumber",
          edDriDangan.getText().toString().trim().contains("*") ? danganbianhao : edDriDangan.getText().toString().trim());
      jsonObject.put("district", cityName);
      if (firstReceiveDate != null) {
        jsonObject.put("firstReceiveDate", firstReceiveDate);
      } else {
        jsonObject.put("firstReceiveDate", "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Http3.httpPut("https://app-gw.example/api/v1/UserVehicle/updatelicense", jsonObject, UPDATESAVE
        , TAG + "修改驾照", getActivity(), new okhttpCallback());
  }

  /**
   * Two-step chain: the update body goes first with its own callback, and only a ret of 0 triggers
   * the set-default request under NOW, so a failed update never changes the default.
   */
  private void setEditNow() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", ids);
      jsonObject.put("driverLicenseNumber",
          edDriJsz.getText().toString().trim().contains("*") ? jiashizhenghao : edDriJsz.getText().toString().trim());
      jsonObject.put("archivesNumber",
          edDriDangan.getText().toString().trim().contains("*") ? danganbianhao : edDriDangan.getText().toString().trim());
      jsonObject.put("district", cityName);
      if (firstReceiveDate != null) {
        jsonObject.put("firstReceiveDate", firstReceiveDate);
      } else {
        jsonObject.put("firstReceiveDate", "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Http3.httpPut("https://app-gw.example/api/v1/UserVehicle/updatelicense", jsonObject, TAG + "修改驾照", getActivity(), new HttpCallback() {
      @Override
      public void onBefore(int requestCode) {
        showProgressDialog();
      }

      @Override
      public void onAfter(int requestCode) {
        dismissProgressDialog();
      }

      @Override
      public void onError(final String errMessage, String result, int requestCode) {
        super.onError(errMessage, result, requestCode);
        // Callbacks can arrive after the activity is destroyed; returning early keeps toasts and
        // UI calls off a dead activity.
        if (isDestroyed()) return;
        GlobalKt.log(TAG, "onError: " + errMessage);
        showToast(errMessage);
      }

      @Override
      public void onResponse(String response, int requestCode) throws JSONException {
        super.onResponse(response, requestCode);
        if (isDestroyed()) return;
        final int ret = JsonUtil.getJsonCode(response, "ret");
        if (ret == 0) {
          // The refresh event is posted as soon as the update succeeds, before the set-default
          // reply arrives.
          EventBus.getDefault().post(new RefreshLicenseEvent(Integer.parseInt(selectedIndex)));
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("id", ids);
            jsonObject.put("userId", userId);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // id and userId go both into the query string and into the body of the set-default
          // request.
          Http3.httpPut("https://app-gw.example/api/v1/UserVehicle/setdefault" + "?id=" + ids + "&userId=" + userId, jsonObject, NOW, TAG + "new okhttpCallback()F", getActivity(), new okhttpCallback());
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result whose code equals REQUSET must carry data with a cityName extra.
    switch (resultCode) {
      case REQUSET:
        cityName = data.getStringExtra("cityName");
        tvCity.setText(cityName);
        break;
    }

  }

  /**
   * Shared reply handler for the delete, save and set-default requests; it reads the integer ret
   * code and treats 0 as success, while any other code gets no feedback in onResponse.
   */
  class okhttpCallback extends HttpCallback {

    @Override
    public void onBefore(int requestCode) {
      showProgressDialog();
    }

    @Override
    public void onAfter(int requestCode) {
      if (isDestroyed()) return;
      dismissProgressDialog();
    }

    @Override
    public void onError(final String errMessage, String result, int requestCode) {
      super.onError(errMessage, result, requestCode);
      if (isDestroyed()) return;
      GlobalKt.log("DEBUG", "onError: " + errMessage);
      showToast(errMessage);
    }

    @Override
    public void onResponse(String response, int requestCode) {
      if (isDestroyed()) return;
      final int ret = JsonUtil.getJsonCode(response, "ret");
      switch (requestCode) {
        case DELETEID://删除
          GlobalKt.log(TAG, "response--->" + response);
          if (ret == 0) {
            ToastUtils.showToasts("删除成功");
            // Unlike the save path, the refresh event here carries the fixed value 2015 instead of
            // selectedIndex.
            EventBus.getDefault().post(new RefreshLicenseEvent(2015));
            finish();
          }
          break;
        case UPDATESAVE:
          if (ret == 0) {
            ToastUtils.showToasts("保存成功");
            EventBus.getDefault().post(new RefreshLicenseEvent(Integer.parseInt(selectedIndex)));
            finish();
          }
          break;
        case NOW:
          if (ret == 0) {
            ToastUtils.showToasts("设置成功");
            SharePreferenceUtils.setString(LicenseEditActivity.this, "settings", "1");
            finish();
          }
          break;
      }
    }
  }
}
