/*
 * Wires NearByActivity's category clicks. Each of the eighteen category views is looked up by id
 * and given a debounced listener that calls gds with the clicked view. Each view is kept in a
 * field so unbind can detach it later. All the listeners are the same, because gds tells the
 * categories apart by view id. The constructor needs the layout already set, and unbind may run
 * only once.
 */
package com.altetro.moyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class NearByActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks this binding as already released.
   */
  private NearByActivity target;

  /**
   * Each of these fields holds one bound category view only so that unbind can remove its
   * listener; the activity keeps no field for these views.
   */
  private View tvStopCarView;

  private View tvAddOilView;

  private View tvChongdianView;

  private View tvWashCarView;

  private View llMeishiView;

  private View llJiudianView;

  private View llChaoshiView;

  private View llYaodianView;

  private View llYinhangView;

  private View llJingdianView;

  private View llKtvView;

  private View llAtmView;

  private View llDianyingView;

  private View llMeifaView;

  private View llGongjiaoView;

  private View llDitieView;

  private View llHuocheView;

  private View llFeijiView;

  public NearByActivity_ViewBinding(NearByActivity target) {
    // With no root view given, lookups run against the window's decor view, which holds the whole
    // content that has been set.
    this(target, target.getWindow().getDecorView());
  }

  public NearByActivity_ViewBinding(final NearByActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a layout missing any of the eighteen
    // views fails here at bind time rather than on click. The text "method 'gds'" is used only in
    // that error.
    view = Utils.findRequiredView(source, R.id.tvStopCar, "method 'gds'");
    tvStopCarView = view;
    // DebouncingOnClickListener drops clicks that come before it re-enables itself on the main
    // thread, so a fast double tap starts POIActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view itself is passed on, so gds can read its id.
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddOil, "method 'gds'");
    tvAddOilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChongdian, "method 'gds'");
    tvChongdianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWashCar, "method 'gds'");
    tvWashCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    // The ll-prefixed views below follow the same pattern; only the id and the field that keeps
    // the view change.
    view = Utils.findRequiredView(source, R.id.llMeishi, "method 'gds'");
    llMeishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llJiudian, "method 'gds'");
    llJiudianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChaoshi, "method 'gds'");
    llChaoshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llYaodian, "method 'gds'");
    llYaodianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llYinhang, "method 'gds'");
    llYinhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llJingdian, "method 'gds'");
    llJingdianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llKtv, "method 'gds'");
    llKtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAtm, "method 'gds'");
    llAtmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDianying, "method 'gds'");
    llDianyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMeifa, "method 'gds'");
    llMeifaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGongjiao, "method 'gds'");
    llGongjiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDitie, "method 'gds'");
    llDitieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHuoche, "method 'gds'");
    llHuocheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
    // This last field must be set too: unbind calls setOnClickListener on every one of the
    // eighteen fields.
    view = Utils.findRequiredView(source, R.id.llFeiji, "method 'gds'");
    llFeijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gds(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NearByActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures the activity as target, so removing the listeners stops the views
    // from holding on to it. Each field is nulled right after its listener is removed.
    tvStopCarView.setOnClickListener(null);
    tvStopCarView = null;
    tvAddOilView.setOnClickListener(null);
    tvAddOilView = null;
    tvChongdianView.setOnClickListener(null);
    tvChongdianView = null;
    tvWashCarView.setOnClickListener(null);
    tvWashCarView = null;
    llMeishiView.setOnClickListener(null);
    llMeishiView = null;
    llJiudianView.setOnClickListener(null);
    llJiudianView = null;
    llChaoshiView.setOnClickListener(null);
    llChaoshiView = null;
    llYaodianView.setOnClickListener(null);
    llYaodianView = null;
    llYinhangView.setOnClickListener(null);
    llYinhangView = null;
    llJingdianView.setOnClickListener(null);
    llJingdianView = null;
    llKtvView.setOnClickListener(null);
    llKtvView = null;
    llAtmView.setOnClickListener(null);
    llAtmView = null;
    llDianyingView.setOnClickListener(null);
    llDianyingView = null;
    llMeifaView.setOnClickListener(null);
    llMeifaView = null;
    llGongjiaoView.setOnClickListener(null);
    llGongjiaoView = null;
    llDitieView.setOnClickListener(null);
    llDitieView = null;
    llHuocheView.setOnClickListener(null);
    llHuocheView = null;
    // Once every view field is nulled, this object keeps none of the eighteen views.
    llFeijiView.setOnClickListener(null);
    llFeijiView = null;
  }
}
