/*
 * Connects a MyPostAdapter.MyPostViewHolder to the views of one inflated item layout, and later
 * releases them. The constructor looks up thirteen views in source by resource id and stores each
 * one in the matching holder field. unbind undoes this once, so it must come after construction
 * and cannot be repeated.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowRegular;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowSemiBold;
import com.altetro.moyou.widget.LinesColorTextView;

public class MyPostAdapter$MyPostViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MyPostAdapter.MyPostViewHolder target;

  public MyPostAdapter$MyPostViewHolder_ViewBinding(MyPostAdapter.MyPostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is not in source, or the view is not of the given class,
    // ButterKnife throws with the quoted field description in its message rather than leaving the
    // field null.
    target.trendsMoreN = Utils.findRequiredViewAsType(source, R.id.trends_more_n, "field 'trendsMoreN'", ImageView.class);
    target.trendsDate = Utils.findRequiredViewAsType(source, R.id.trends_date, "field 'trendsDate'", TextViewBarlowSemiBold.class);
    target.trendsMonth = Utils.findRequiredViewAsType(source, R.id.trends_month, "field 'trendsMonth'", TextViewBarlowRegular.class);
    target.trendsLL1 = Utils.findRequiredViewAsType(source, R.id.trends_LL1, "field 'trendsLL1'", LinearLayout.class);
    target.trendsContent = Utils.findRequiredViewAsType(source, R.id.trends_content, "field 'trendsContent'", LinesColorTextView.class);
    target.trendsLooknum = Utils.findRequiredViewAsType(source, R.id.trends_looknum, "field 'trendsLooknum'", TextView.class);
    target.trendsPic = Utils.findRequiredViewAsType(source, R.id.trends_pic, "field 'trendsPic'", ImageView.class);
    target.trendsVediostopimg = Utils.findRequiredViewAsType(source, R.id.trends_vediostopimg, "field 'trendsVediostopimg'", ImageView.class);
    target.trendsPicnumimg = Utils.findRequiredViewAsType(source, R.id.trends_picnumimg, "field 'trendsPicnumimg'", ImageView.class);
    target.trendsPicnum = Utils.findRequiredViewAsType(source, R.id.trends_picnum, "field 'trendsPicnum'", TextView.class);
    target.llImgCount = Utils.findRequiredViewAsType(source, R.id.llImgCount, "field 'llImgCount'", LinearLayout.class);
    target.trendsPicfl = Utils.findRequiredViewAsType(source, R.id.trends_picfl, "field 'trendsPicfl'", FrameLayout.class);
    target.trends = Utils.findRequiredViewAsType(source, R.id.trends, "field 'trends'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so this.target can be cleared before the fields are
    // nulled.
    MyPostAdapter.MyPostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the holder's references to the item's views, so they are
    // not held after unbinding.
    target.trendsMoreN = null;
    target.trendsDate = null;
    target.trendsMonth = null;
    target.trendsLL1 = null;
    target.trendsContent = null;
    target.trendsLooknum = null;
    target.trendsPic = null;
    target.trendsVediostopimg = null;
    target.trendsPicnumimg = null;
    target.trendsPicnum = null;
    target.llImgCount = null;
    target.trendsPicfl = null;
    target.trends = null;
  }
}
