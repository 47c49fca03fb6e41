// Generated code from Butter Knife. Do not modify!
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.CusLoadingText;
import com.altetro.moyou.widget.FontTextView;
import com.baidu.mapapi.map.MapView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires a CarNetFragmet's view fields to views in its layout and routes clicks from 24 views to
 * the fragment's single OnClick method. The constructor runs once against the inflated view;
 * unbind succeeds only once, and until it runs this object and the views hold references to the
 * fragment.
 */
public class CarNetFragmet_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private CarNetFragmet target;

  /**
   * This and the following View fields keep each view that got a click listener, only so unbind
   * can remove that listener.
   */
  private View view7f0a025b;

  private View view7f0a0d08;

  private View view7f0a0d1a;

  private View view7f0a0d21;

  private View view7f0a0d31;

  private View view7f0a0d3c;

  private View view7f0a0f9e;

  private View view7f0a0f9f;

  private View view7f0a0fa6;

  private View view7f0a0fbf;

  private View view7f0a0fd7;

  private View view7f0a1199;

  private View view7f0a12ab;

  private View view7f0a123d;

  private View view7f0a0d44;

  private View view7f0a10b9;

  private View view7f0a0969;

  private View view7f0a025e;

  private View view7f0a025f;

  private View view7f0a025d;

  private View view7f0a05ae;

  private View view7f0a103e;

  private View view7f0a1018;

  private View view7f0a025c;

  /**
   * The lookups and listener setup touch views, so the constructor belongs on the main thread.
   */
  @UiThread
  public CarNetFragmet_ViewBinding(final CarNetFragmet target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message, to name the field and method
    // that needed this id.
    view = Utils.findRequiredView(source, R.id.btAddDevice, "field 'btAddDevice' and method 'OnClick'");
    // castView checks the type after the lookup, so one find serves both the field and the
    // listener below.
    target.btAddDevice = Utils.castView(view, R.id.btAddDevice, "field 'btAddDevice'", Button.class);
    view7f0a025b = view;
    // The debouncing state is shared by all such listeners, so after one click is handled, further
    // clicks on any bound view are dropped until the main thread runs the re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so OnClick gets the same call from all 24 views
        // and can only tell them apart by the view it receives.
        target.OnClick(p0);
      }
    });
    // Views without a listener are looked up and cast in one call.
    target.cltHight = Utils.findRequiredViewAsType(source, R.id.clt_hight, "field 'cltHight'", CusLoadingText.class);
    target.cltHightMore = Utils.findRequiredViewAsType(source, R.id.clt_hight_more, "field 'cltHightMore'", CusLoadingText.class);
    target.cltLow = Utils.findRequiredViewAsType(source, R.id.clt_low, "field 'cltLow'", CusLoadingText.class);
    target.cltMiddle = Utils.findRequiredViewAsType(source, R.id.clt_middle, "field 'cltMiddle'", CusLoadingText.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.ivVoltage = Utils.findRequiredViewAsType(source, R.id.iv_voltage, "field 'ivVoltage'", ImageView.class);
    // layoutBattery and layoutVoltage are taken as plain Views, so no type check is made and the
    // layout may use any view type for them.
    target.layoutBattery = Utils.findRequiredView(source, R.id.layout_battery, "field 'layoutBattery'");
    target.layoutDeviceInfo = Utils.findRequiredViewAsType(source, R.id.layout_device_info, "field 'layoutDeviceInfo'", LinearLayout.class);
    target.layoutVoltage = Utils.findRequiredView(source, R.id.layout_voltage, "field 'layoutVoltage'");
    target.llCarDistance = Utils.findRequiredViewAsType(source, R.id.llCarDistance, "field 'llCarDistance'", LinearLayout.class);
    // The map view comes from the layout like the others; this class sets nothing on it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // Clickable views follow four steps: find, cast into the fragment field, remember in this
    // class, attach the listener.
    view = Utils.findRequiredView(source, R.id.rlAbnormalTimeAdjustmentDriving, "field 'rlAbnormalTimeAdjustmentDriving' and method 'OnClick'");
    target.rlAbnormalTimeAdjustmentDriving = Utils.castView(view, R.id.rlAbnormalTimeAdjustmentDriving, "field 'rlAbnormalTimeAdjustmentDriving'", RelativeLayout.class);
    view7f0a0d08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlData, "field 'rlData' and method 'OnClick'");
    target.rlData = Utils.castView(view, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    view7f0a0d1a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHistoryStop, "field 'rlHistoryStop' and method 'OnClick'");
    target.rlHistoryStop = Utils.castView(view, R.id.rlHistoryStop, "field 'rlHistoryStop'", RelativeLayout.class);
    view7f0a0d21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rlMap, unlike its neighbours, gets no click listener.
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSafeFence, "field 'rlSafeFence' and method 'OnClick'");
    target.rlSafeFence = Utils.castView(view, R.id.rlSafeFence, "field 'rlSafeFence'", RelativeLayout.class);
    view7f0a0d31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTrace, "field 'rlTrace' and method 'OnClick'");
    target.rlTrace = Utils.castView(view, R.id.rlTrace, "field 'rlTrace'", RelativeLayout.class);
    view7f0a0d3c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rlVibration and rl_content are bound for the fragment's use but get no listener.
    target.rlVibration = Utils.findRequiredViewAsType(source, R.id.rlVibration, "field 'rlVibration'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvCarAddress = Utils.findRequiredViewAsType(source, R.id.tvCarAddress, "field 'tvCarAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCarDistance, "field 'tvCarDistance' and method 'OnClick'");
    // The cast is to the nested widget class, so the layout must declare that exact widget, or a
    // subclass, for this id; the unit text below has the same requirement.
    target.tvCarDistance = Utils.castView(view, R.id.tvCarDistance, "field 'tvCarDistance'", FontTextView.TextViewBarlowBoldItalic.class);
    view7f0a0f9e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCarDistanceUnit, "field 'tvCarDistanceUnit' and method 'OnClick'");
    target.tvCarDistanceUnit = Utils.castView(view, R.id.tvCarDistanceUnit, "field 'tvCarDistanceUnit'", FontTextView.TextViewBarlowBoldItalic.class);
    view7f0a0f9f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCarNum, "field 'tvCarNum' and method 'OnClick'");
    target.tvCarNum = Utils.castView(view, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
    view7f0a0fa6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCustom, "field 'tvCustom' and method 'OnClick'");
    target.tvCustom = Utils.castView(view, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    view7f0a0fbf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFindCar, "field 'tvFindCar' and method 'OnClick'");
    target.tvFindCar = Utils.castView(view, R.id.tvFindCar, "field 'tvFindCar'", TextView.class);
    view7f0a0fd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tvSingle and tvVoltage are display-only; tv_refresh below is clickable.
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'OnClick'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    view7f0a1199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    view = Utils.findRequiredView(source, R.id.wenHao, "field 'wenHao' and method 'OnClick'");
    target.wenHao = Utils.castView(view, R.id.wenHao, "field 'wenHao'", ImageView.class);
    view7f0a12ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_no_net is the last field bound; the lookups below attach listeners only.
    target.ll_no_net = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'll_no_net'", LinearLayout.class);
    // Looked up by a raw integer id instead of an R.id constant; no fragment field receives the
    // view, but it is still required, so a layout without it throws here.
    view = Utils.findRequiredView(source, 2131366461, "method 'OnClick'");
    view7f0a123d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131365188, "method 'OnClick'");
    view7f0a0d44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131366073, "method 'OnClick'");
    view7f0a10b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern as above: the view is kept only in this class so its listener can be removed.
    view = Utils.findRequiredView(source, 2131364201, "method 'OnClick'");
    view7f0a0969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362398, "method 'OnClick'");
    view7f0a025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362399, "method 'OnClick'");
    view7f0a025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Each lookup is independent, so the order of these raw-id lookups carries no meaning.
    view = Utils.findRequiredView(source, 2131362397, "method 'OnClick'");
    view7f0a025d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363246, "method 'OnClick'");
    view7f0a05ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131365950, "method 'OnClick'");
    view7f0a103e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131365912, "method 'OnClick'");
    view7f0a1018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last of 24 listeners: 13 on views that also fill a fragment field and 11 on raw-id views,
    // each with its own field here for unbind.
    view = Utils.findRequiredView(source, 2131362396, "method 'OnClick'");
    view7f0a025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in three steps: clears target, nulls every fragment field it set, then
   * detaches each listener and drops the view; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after the field is
    // nulled.
    CarNetFragmet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call hits the guard above.
    this.target = null;

    // Nulling these fields means the fragment no longer holds its views; after this, code in the
    // fragment that reads a bound field gets null.
    target.btAddDevice = null;
    target.cltHight = null;
    target.cltHightMore = null;
    target.cltLow = null;
    target.cltMiddle = null;
    target.ivBattery = null;
    target.ivDeviceStatus = null;
    target.ivSingle = null;
    target.ivVoltage = null;
    target.layoutBattery = null;
    target.layoutDeviceInfo = null;
    target.layoutVoltage = null;
    target.llCarDistance = null;
    target.mapView = null;
    target.rlAbnormalTimeAdjustmentDriving = null;
    target.rlData = null;
    target.rlHistoryStop = null;
    target.rlMap = null;
    target.rlSafeFence = null;
    target.rlTrace = null;
    target.rlVibration = null;
    target.rl_content = null;
    target.tvBattery = null;
    target.tvCarAddress = null;
    target.tvCarDistance = null;
    target.tvCarDistanceUnit = null;
    target.tvCarNum = null;
    target.tvCustom = null;
    target.tvDeviceStatus = null;
    target.tvFindCar = null;
    target.tvSingle = null;
    target.tvVoltage = null;
    target.tv_refresh = null;
    target.v_cover = null;
    target.wenHao = null;
    target.ll_no_net = null;

    // Each listener captures the fragment, so removing it breaks the link from the view back to
    // the fragment; the field is then dropped so this object no longer holds the view.
    view7f0a025b.setOnClickListener(null);
    view7f0a025b = null;
    // Detach order does not matter; each view and its field are handled on their own.
    view7f0a0d08.setOnClickListener(null);
    view7f0a0d08 = null;
    view7f0a0d1a.setOnClickListener(null);
    view7f0a0d1a = null;
    view7f0a0d21.setOnClickListener(null);
    view7f0a0d21 = null;
    view7f0a0d31.setOnClickListener(null);
    view7f0a0d31 = null;
    view7f0a0d3c.setOnClickListener(null);
    view7f0a0d3c = null;
    view7f0a0f9e.setOnClickListener(null);
    view7f0a0f9e = null;
    view7f0a0f9f.setOnClickListener(null);
    view7f0a0f9f = null;
    view7f0a0fa6.setOnClickListener(null);
    view7f0a0fa6 = null;
    view7f0a0fbf.setOnClickListener(null);
    view7f0a0fbf = null;
    view7f0a0fd7.setOnClickListener(null);
    view7f0a0fd7 = null;
    view7f0a1199.setOnClickListener(null);
    view7f0a1199 = null;
    view7f0a12ab.setOnClickListener(null);
    view7f0a12ab = null;
    // Listeners on the raw-id views are removed the same way, even though the fragment never held
    // those views.
    view7f0a123d.setOnClickListener(null);
    view7f0a123d = null;
    view7f0a0d44.setOnClickListener(null);
    view7f0a0d44 = null;
    view7f0a10b9.setOnClickListener(null);
    view7f0a10b9 = null;
    view7f0a0969.setOnClickListener(null);
    view7f0a0969 = null;
    view7f0a025e.setOnClickListener(null);
    view7f0a025e = null;
    view7f0a025f.setOnClickListener(null);
    view7f0a025f = null;
    view7f0a025d.setOnClickListener(null);
    view7f0a025d = null;
    view7f0a05ae.setOnClickListener(null);
    view7f0a05ae = null;
    view7f0a103e.setOnClickListener(null);
    view7f0a103e = null;
    view7f0a1018.setOnClickListener(null);
    view7f0a1018 = null;
    // After the last detach this object holds no views and no fragment.
    view7f0a025c.setOnClickListener(null);
    view7f0a025c = null;
  }
}
