/*
 * Connects the post type dialog to the views of its content layout. Each required view is looked
 * up under the window's decor view and cast into the dialog's field. Every clickable view gets a
 * debouncing listener that forwards the click to the dialog's OnClick. unbind() reverses this: it
 * clears the fields and detaches the listeners, and it may run only once.
 */
package com.altetro.moyou.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PostTypeSelectDialog_ViewBinding implements Unbinder {
  private PostTypeSelectDialog target;

  /**
   * References kept so that unbind() can detach each click listener; ll_container has no field on
   * the dialog and exists only here.
   */
  private View viewLlPicture;
  private View viewLlTxt;
  private View viewLlVedio;
  private View viewIvCancel;
  private View viewLlContainer;

  public PostTypeSelectDialog_ViewBinding(PostTypeSelectDialog target) {
    // The decor view is used as the root, so setContentView must already have run; otherwise the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PostTypeSelectDialog_ViewBinding(final PostTypeSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, if the id is missing from the
    // layout. castView does the same if the view is not the named class.
    view = Utils.findRequiredView(source, R.id.llPicture, "field 'llPicture' and method 'OnClick'");
    target.llPicture = Utils.castView(view, R.id.llPicture, "field 'llPicture'", LinearLayout.class);
    viewLlPicture = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // finished being handled, so a double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTxt, "field 'llTxt' and method 'OnClick'");
    target.llTxt = Utils.castView(view, R.id.llTxt, "field 'llTxt'", LinearLayout.class);
    viewLlTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVedio, "field 'llVedio' and method 'OnClick'");
    target.llVedio = Utils.castView(view, R.id.llVedio, "field 'llVedio'", LinearLayout.class);
    viewLlVedio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'OnClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vPicture = Utils.findRequiredView(source, R.id.v_picture, "field 'vPicture'");
    target.vTxt = Utils.findRequiredView(source, R.id.v_txt, "field 'vTxt'");
    target.vVideo = Utils.findRequiredView(source, R.id.v_video, "field 'vVideo'");
    // Only the click is bound here, with no field, so a click on the container dismisses the
    // dialog through OnClick.
    view = Utils.findRequiredView(source, R.id.ll_container, "method 'OnClick'");
    viewLlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostTypeSelectDialog target = this.target;
    // A second unbind() throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPicture = null;
    target.llTxt = null;
    target.llVedio = null;
    target.ivCancel = null;
    target.vPicture = null;
    target.vTxt = null;
    target.vVideo = null;

    // Removing the listeners stops the views from keeping a reference back to the dialog through
    // the anonymous classes.
    viewLlPicture.setOnClickListener(null);
    viewLlPicture = null;
    viewLlTxt.setOnClickListener(null);
    viewLlTxt = null;
    viewLlVedio.setOnClickListener(null);
    viewLlVedio = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewLlContainer.setOnClickListener(null);
    viewLlContainer = null;
  }
}
