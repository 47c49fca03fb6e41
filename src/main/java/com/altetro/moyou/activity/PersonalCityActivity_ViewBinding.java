/*
 * Connects PersonalCityActivity's fields to its views: the constructor finds the title, back image
 * and indexable layout by id under the source view (the window's decor view by default) and stores
 * them in the activity. Back-button clicks go through a debouncing listener to target.OnClick.
 * unbind nulls those fields and removes the listener; it works only once and throws
 * IllegalStateException on a second call.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class PersonalCityActivity_ViewBinding implements Unbinder {
  private PersonalCityActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view7f0a02a8;

  public PersonalCityActivity_ViewBinding(PersonalCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCityActivity_ViewBinding(final PersonalCityActivity target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_Left, "field 'mBackIV' and method 'OnClick'");
    target.mBackIV = Utils.castView(view, R.id.img_Left, "field 'mBackIV'", ImageView.class);
    view7f0a02a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    PersonalCityActivity target = this.target;
    // Because target is cleared below, a second unbind always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mBackIV = null;
    target.indexableLayout = null;

    view7f0a02a8.setOnClickListener(null);
    view7f0a02a8 = null;
  }
}
