/*
 * Connects ComplaintActivity's annotated fields to the views in its layout and sends taps on the
 * cancel and confirm views to its OnClick method. unbind reverses this by clearing the fields and
 * detaching those listeners.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.NumberEditText;
import com.altetro.moyou.widget.ninepicture.NinePictureAddWidget;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Kept so that unbind can remove the click listener from the cancel view.
   */
  private View view7f0a0583;

  private View view7f0a109f;

  /**
   * Uses the window's decor view as the root to search for the bound views.
   */
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the view is missing, so a layout without iv_cancel breaks binding
    // at once.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'OnClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view7f0a0583 = view;
    // The debouncing listener ignores extra taps that arrive close together before forwarding to
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.netTxt = Utils.findRequiredViewAsType(source, R.id.netTxt, "field 'netTxt'", NumberEditText.class);
    target.npw = Utils.findRequiredViewAsType(source, R.id.npw, "field 'npw'", NinePictureAddWidget.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'OnClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view7f0a109f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlvMyMenu = Utils.findRequiredViewAsType(source, R.id.rlv_my_menu, "field 'rlvMyMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second unbind call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.netTxt = null;
    target.npw = null;
    target.tv_confirm = null;
    target.rlvMyMenu = null;

    view7f0a0583.setOnClickListener(null);
    view7f0a0583 = null;
    view7f0a109f.setOnClickListener(null);
    view7f0a109f = null;
  }
}
