/*
 * Binds ArticleFragment's two annotated views from the inflated layout by id and type, and sets
 * them back to null on unbind. findRequiredViewAsType fails if either view is missing.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.internetRefreshbtn = Utils.findRequiredViewAsType(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
    target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.internetRefreshbtn = null;
    target.noInternetLL = null;
  }
}
