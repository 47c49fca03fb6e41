/*
 * Wires click handling for NormalQuesActivity. The constructor finds seven views in the given
 * root: a right-side title button and six rows, rl_0 to rl_5. It sends every click on them to the
 * activity's single onViewClicked(View), which has to tell them apart by view id. The view fields
 * are kept only so that unbind can detach the listeners. unbind may succeed only once, and
 * afterwards the binding holds no references.
 */
package com.altetro.moyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class NormalQuesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is detected
   * and rejected.
   */
  private NormalQuesActivity target;

  private View tvRightView;
  private View rl0View;
  private View rl1View;
  private View rl2View;
  private View rl3View;
  private View rl4View;
  private View rl5View;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity's layout
   * is set, or the required lookups below fail.
   */
  public NormalQuesActivity_ViewBinding(NormalQuesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalQuesActivity_ViewBinding(final NormalQuesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root, and the quoted text names the
    // binding in that error message.
    tvRightView = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view = tvRightView;
    // The debouncing listener drops a rapid repeat click, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rl0View = Utils.findRequiredView(source, R.id.rl_0, "method 'onViewClicked'");
    view = rl0View;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rl1View = Utils.findRequiredView(source, R.id.rl_1, "method 'onViewClicked'");
    view = rl1View;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rl2View = Utils.findRequiredView(source, R.id.rl_2, "method 'onViewClicked'");
    view = rl2View;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rl3View = Utils.findRequiredView(source, R.id.rl_3, "method 'onViewClicked'");
    view = rl3View;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rl4View = Utils.findRequiredView(source, R.id.rl_4, "method 'onViewClicked'");
    view = rl4View;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rl5View = Utils.findRequiredView(source, R.id.rl_5, "method 'onViewClicked'");
    view = rl5View;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures the activity, so removing the listeners cuts the path from
    // the views back to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rl0View.setOnClickListener(null);
    rl0View = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
  }
}
