/*
 * Connects MsgServiceFragment to its views through ButterKnife. The constructor looks up three
 * indicator views and three LinearLayout rows in source and stores them in the fragment's fields.
 * It sends clicks on each row to the fragment's OnClick. unbind must come after the constructor
 * and may run only once. It nulls those fields and detaches the row listeners through the view7f…
 * fields.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class MsgServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, so a null here means the bindings are
   * already cleared.
   */
  private MsgServiceFragment target;

  private View view7f0a0a21;

  private View view7f0a09d2;

  private View view7f0a0a3a;

  /**
   * Each row is looked up once, and that single view object is both cast into the fragment's field
   * and given the listener. A missing id or a non-LinearLayout throws IllegalStateException naming
   * the field, and any assignments made before it stay in place.
   */
  public MsgServiceFragment_ViewBinding(final MsgServiceFragment target, View source) {
    this.target = target;

    View view;
    target.vPointPraise = Utils.findRequiredView(source, R.id.vPoint_praise, "field 'vPointPraise'");
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'OnClick'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    view7f0a0a21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vPointComment = Utils.findRequiredView(source, R.id.vPoint_comment, "field 'vPointComment'");
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'OnClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view7f0a09d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vPointVerify = Utils.findRequiredView(source, R.id.vPoint_verify, "field 'vPointVerify'");
    view = Utils.findRequiredView(source, R.id.ll_verify, "field 'llVerify' and method 'OnClick'");
    target.llVerify = Utils.castView(view, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    view7f0a0a3a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPointPraise = null;
    target.llPraise = null;
    target.vPointComment = null;
    target.llComment = null;
    target.vPointVerify = null;
    target.llVerify = null;

    // The listeners capture the constructor's final target parameter, not this.target, so nulling
    // the field above does not cut them off. Removing them here stops the rows from calling into
    // the fragment after unbind.
    view7f0a0a21.setOnClickListener(null);
    view7f0a0a21 = null;
    view7f0a09d2.setOnClickListener(null);
    view7f0a09d2 = null;
    view7f0a0a3a.setOnClickListener(null);
    view7f0a0a3a = null;
  }
}
