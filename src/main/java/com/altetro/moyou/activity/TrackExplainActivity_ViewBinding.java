/*
 * Binds the views of TrackExplainActivity into its fields and sends taps on four of them to
 * onViewClicked, then undoes both in unbind. The constructor looks each view up under the given
 * root, failing if one is missing, and keeps the clickable ones so unbind can clear their
 * listeners. unbind may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class TrackExplainActivity_ViewBinding implements Unbinder {
  private TrackExplainActivity target;

  /**
   * Views that got a click listener, kept only so unbind can remove it.
   */
  private View explainImgLeftClick;
  private View btnPowerClick;
  private View btnSelfStartClick;
  private View llPhoneBrandClick;

  @UiThread
  public TrackExplainActivity_ViewBinding(TrackExplainActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the layout must
    // already be set.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public TrackExplainActivity_ViewBinding(final TrackExplainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the quoted field and method names in the
    // message.
    view = Utils.findRequiredView(source,R.id.explain_imgLeft,"field 'explainImgLeft' and method 'onViewClicked'");
    target.explainImgLeft = Utils.castView(view,R.id.explain_imgLeft,"field 'explainImgLeft'",ImageView.class);
    explainImgLeftClick = view;
    // DebouncingOnClickListener drops a click that follows right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source,R.id.btnPower,"field 'btnPower' and method 'onViewClicked'");
    target.btnPower = Utils.castView(view,R.id.btnPower,"field 'btnPower'",Button.class);
    btnPowerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // reltyop, flTips and tvPhoneBrand are bound without a listener.
    target.reltyop = Utils.findRequiredViewAsType(source,R.id.reltyop,"field 'reltyop'",RelativeLayout.class);
    view = Utils.findRequiredView(source,R.id.btnSelfStart,"field 'btnSelfStart' and method 'onViewClicked'");
    target.btnSelfStart = Utils.castView(view,R.id.btnSelfStart,"field 'btnSelfStart'",Button.class);
    btnSelfStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flTips = Utils.findRequiredViewAsType(source,R.id.fl_tips,"field 'flTips'",FrameLayout.class);
    view = Utils.findRequiredView(source,R.id.ll_phoneBrand,"field 'llPhoneBrand' and method 'onViewClicked'");
    target.llPhoneBrand = Utils.castView(view,R.id.ll_phoneBrand,"field 'llPhoneBrand'",LinearLayout.class);
    llPhoneBrandClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPhoneBrand = Utils.findRequiredViewAsType(source,R.id.tv_phoneBrand,"field 'tvPhoneBrand'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackExplainActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainImgLeft = null;
    target.btnPower = null;
    target.reltyop = null;
    target.btnSelfStart = null;
    target.flTips = null;
    target.llPhoneBrand = null;
    target.tvPhoneBrand = null;

    // Listeners are removed so the views no longer call back into the released activity.
    explainImgLeftClick.setOnClickListener(null);
    explainImgLeftClick = null;
    btnPowerClick.setOnClickListener(null);
    btnPowerClick = null;
    btnSelfStartClick.setOnClickListener(null);
    btnSelfStartClick = null;
    llPhoneBrandClick.setOnClickListener(null);
    llPhoneBrandClick = null;
  }
}
