/*
 * Binds the use-car screen's views into UseCarFragment and wires its taps, using ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in the given root view and stores
 * seven of them in fragment fields. It attaches a debouncing click listener to ten views, and
 * every listener forwards to the fragment's single OnClick method with the tapped view. The views
 * that take clicks are kept in private fields so that unbind can later detach their listeners.
 * unbind may run only once, and after it the fragment's fields and these references are null.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowSemiBold;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowSemiBoldItalic;

public class UseCarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; it is null once unbind has run, which is how a second unbind
   * call is detected.
   */
  private UseCarFragment target;

  /**
   * Each clicked view is held here only so unbind can clear its listener; the fragment has its own
   * field for just three of these ten views.
   */
  private View tvAddOilView;

  private View tvUsecarHelpView;

  private View tvNewsView;

  private View spCityView;

  private View ivUsecar4sShopView;

  private View llUsecar4slookMoreView;

  private View llNoBind4sView;

  private View tvUseCarRoadBookDetailView;

  private View llUseCarChartsView;

  private View tvUseCarCyclingRecordView;

  public UseCarFragment_ViewBinding(UseCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.tvOilPrice = Utils.findRequiredViewAsType(source, R.id.tv_oil_price, "field 'tvOilPrice'", TextViewBarlowSemiBoldItalic.class);
    target.tvOilOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_oil_original_price, "field 'tvOilOriginalPrice'", TextView.class);
    target.rgOilType = Utils.findRequiredViewAsType(source, R.id.rg_oil_type, "field 'rgOilType'", RadioGroup.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_add_oil, "field 'tvAddOil' and method 'OnClick'");
    target.tvAddOil = Utils.castView(view, R.id.tv_add_oil, "field 'tvAddOil'", TextViewBarlowSemiBold.class);
    tvAddOilView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same OnClick with the tapped view, so that method has to
        // tell the ten views apart by the view it receives.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usecar_help, "field 'tvUsecarHelp' and method 'OnClick'");
    target.tvUsecarHelp = Utils.castView(view, R.id.tv_usecar_help, "field 'tvUsecarHelp'", TextView.class);
    tvUsecarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNews, "field 'tvNews' and method 'OnClick'");
    target.tvNews = Utils.castView(view, R.id.tvNews, "field 'tvNews'", TextView.class);
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_4sShop_news = Utils.findRequiredViewAsType(source, R.id.ll_4sShop_news, "field 'll_4sShop_news'", LinearLayout.class);
    // From here on the views have no field on the fragment; only the click is bound, so the error
    // text names just the method.
    view = Utils.findRequiredView(source, R.id.sp_cityll, "method 'OnClick'");
    spCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usecar_4sShop, "method 'OnClick'");
    ivUsecar4sShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usecar_4slookMore, "method 'OnClick'");
    llUsecar4slookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_bind4s, "method 'OnClick'");
    llNoBind4sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_useCar_road_book_detail, "method 'OnClick'");
    tvUseCarRoadBookDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_useCar_charts, "method 'OnClick'");
    llUseCarChartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_useCar_cycling_record, "method 'OnClick'");
    tvUseCarCyclingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UseCarFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields means the fragment no longer holds the view tree after
    // unbinding.
    target.tvOilPrice = null;
    target.tvOilOriginalPrice = null;
    target.rgOilType = null;
    target.tvAddOil = null;
    target.tvUsecarHelp = null;
    target.tvNews = null;
    target.ll_4sShop_news = null;

    // The anonymous listeners captured the constructor's target parameter, so only removing each
    // listener breaks the view-to-fragment link; clearing this.target alone would not.
    tvAddOilView.setOnClickListener(null);
    tvAddOilView = null;
    tvUsecarHelpView.setOnClickListener(null);
    tvUsecarHelpView = null;
    tvNewsView.setOnClickListener(null);
    tvNewsView = null;
    spCityView.setOnClickListener(null);
    spCityView = null;
    ivUsecar4sShopView.setOnClickListener(null);
    ivUsecar4sShopView = null;
    llUsecar4slookMoreView.setOnClickListener(null);
    llUsecar4slookMoreView = null;
    llNoBind4sView.setOnClickListener(null);
    llNoBind4sView = null;
    tvUseCarRoadBookDetailView.setOnClickListener(null);
    tvUseCarRoadBookDetailView = null;
    llUseCarChartsView.setOnClickListener(null);
    llUseCarChartsView = null;
    tvUseCarCyclingRecordView.setOnClickListener(null);
    tvUseCarCyclingRecordView = null;
  }
}
