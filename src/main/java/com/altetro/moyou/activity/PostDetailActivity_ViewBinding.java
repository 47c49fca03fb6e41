// Generated code from Butter Knife. Do not modify!
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.ColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private PostDetailActivity target;

  /**
   * Holds llFocus so that unbind can remove its click listener; each view field below does the
   * same for one clicked view.
   */
  private View view7f0a0250;

  /**
   * Holds tvSender1, whose click goes to OnClick.
   */
  private View view7f0a04f5;

  /**
   * Holds tvSender, clicked the same way as tvSender1.
   */
  private View view7f0a04f4;

  /**
   * Holds ivSender for unbind.
   */
  private View view7f0a01cb;

  /**
   * Holds ivSender1 for unbind.
   */
  private View view7f0a01cc;

  /**
   * Holds rlCircle for unbind.
   */
  private View view7f0a03a5;

  /**
   * Holds tvComment for unbind.
   */
  private View view7f0a0480;

  /**
   * Holds rlVedio for unbind.
   */
  private View view7f0a03c6;

  /**
   * Holds ivBack. Unlike the views above, it has no field in the activity, only a listener.
   */
  private View view7f0a01a0;

  /**
   * Holds ivBack1, which is click-only like ivBack.
   */
  private View view7f0a01a1;

  /**
   * Holds ivInfo, which is click-only.
   */
  private View view7f0a01b9;

  /**
   * Holds ivInfo1, which is click-only.
   */
  private View view7f0a01ba;

  /**
   * Holds llPraise, which is click-only.
   */
  private View view7f0a0273;

  /**
   * Holds llCollect, which is click-only.
   */
  private View view7f0a0242;

  /**
   * Holds llShare, which is click-only.
   */
  private View view7f0a027e;

  /**
   * Binds against the window's decor view, so call it after the activity's content is set.
   */
  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException with the quoted field
   * text, and a view of another class throws from the cast. The layout must therefore hold all of
   * these ids with these types.
   */
  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llFocus, "field 'llFocus' and method 'OnClick'");
    // castView reuses the view found just above, so one lookup serves both the field and the
    // listener.
    target.llFocus = Utils.castView(view, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
    view7f0a0250 = view;
    // All fifteen listeners call the same OnClick, which must tell the views apart by id. The
    // debouncing listener drops a tap that comes right after one it has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so OnClick receives llFocus and can read its id.
        target.OnClick(p0);
      }
    });
    target.tvFocused = Utils.findRequiredViewAsType(source, R.id.tvFocused, "field 'tvFocused'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tvAllComment, "field 'tvAllComment'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    // The field nsv is bound from the id nsvPostDetail, so renaming the id in the layout means
    // changing this line too.
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsvPostDetail, "field 'nsv'", NestedScrollView.class);
    // tvSender1 gets both a field and a listener. The field keeps the view for the activity, and
    // the view copy keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tvSender1, "field 'tvSender1' and method 'OnClick'");
    target.tvSender1 = Utils.castView(view, R.id.tvSender1, "field 'tvSender1'", TextView.class);
    view7f0a04f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tvNoComment, "field 'tvNoComment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSender, "field 'tvSender' and method 'OnClick'");
    target.tvSender = Utils.castView(view, R.id.tvSender, "field 'tvSender'", TextView.class);
    view7f0a04f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSender, "field 'ivSender' and method 'OnClick'");
    // ivSender and ivSender1 are cast to HeadImageView, so the layout must use that widget for
    // both.
    target.ivSender = Utils.castView(view, R.id.ivSender, "field 'ivSender'", HeadImageView.class);
    view7f0a01cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSender1, "field 'ivSender1' and method 'OnClick'");
    target.ivSender1 = Utils.castView(view, R.id.ivSender1, "field 'ivSender1'", HeadImageView.class);
    view7f0a01cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvCircleDes = Utils.findRequiredViewAsType(source, R.id.tvCircleDes, "field 'tvCircleDes'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tvVerifyStatus, "field 'tvVerifyStatus'", TextView.class);
    target.tvArticleStatus = Utils.findRequiredViewAsType(source, R.id.tvArticleStatus, "field 'tvArticleStatus'", TextView.class);
    target.tvVerifyPoint = Utils.findRequiredViewAsType(source, R.id.tvVerifyPoint, "field 'tvVerifyPoint'", TextView.class);
    target.npw = Utils.findRequiredViewAsType(source, R.id.npw, "field 'npw'", RecyclerView.class);
    // The field tvTip reads the id tv_tip; as with nsv, the field name and the id name differ.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlCircle, "field 'rlCircle' and method 'OnClick'");
    target.rlCircle = Utils.castView(view, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    view7f0a03a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'OnClick'");
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    view7f0a0480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.ivPraise, "field 'ivPraise'", ImageView.class);
    // ctvTxt must be a ColorTextView in the layout for the cast to succeed.
    target.ctvTxt = Utils.findRequiredViewAsType(source, R.id.ctvTxt, "field 'ctvTxt'", ColorTextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.ll_top_content = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
    target.rlArticleTitle = Utils.findRequiredViewAsType(source, R.id.rlArticleTitle, "field 'rlArticleTitle'", RelativeLayout.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rlVedio, "field 'rlVedio' and method 'OnClick'");
    // rlVedio is cast to LinearLayout, so its view in the layout must be a LinearLayout or a
    // subclass of it.
    target.rlVedio = Utils.castView(view, R.id.rlVedio, "field 'rlVedio'", LinearLayout.class);
    view7f0a03c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvAllComment2 = Utils.findRequiredViewAsType(source, R.id.tvAllComment2, "field 'tvAllComment2'", TextView.class);
    // From here on, views are looked up only for their clicks: the description names just the
    // method, and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    view7f0a01a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ivBack1 gets its own listener; OnClick sees a different id for it than for ivBack.
    view = Utils.findRequiredView(source, R.id.ivBack1, "method 'OnClick'");
    view7f0a01a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfo, "method 'OnClick'");
    view7f0a01b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfo1, "method 'OnClick'");
    view7f0a01ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // llPraise, llCollect and llShare are click-only rows. ivPraise and ivCollect, bound earlier
    // as fields, are separate views that the activity can change.
    view = Utils.findRequiredView(source, R.id.llPraise, "method 'OnClick'");
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCollect, "method 'OnClick'");
    view7f0a0242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'OnClick'");
    view7f0a027e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above instead of
    // running again.
    this.target = null;

    // Nulling the fields lets the activity stop holding the views after unbind; using them
    // afterwards gives a NullPointerException.
    target.llFocus = null;
    target.tvFocused = null;
    target.tvAllComment = null;
    target.tv_look_num = null;
    target.nsv = null;
    target.tvSender1 = null;
    target.tvNoComment = null;
    target.tvTime = null;
    target.tvSender = null;
    target.ivSender = null;
    target.ivSender1 = null;
    target.rvComment = null;
    target.ll_toolbar = null;
    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.tvCircleDes = null;
    target.tvVerifyStatus = null;
    target.tvArticleStatus = null;
    target.tvVerifyPoint = null;
    target.npw = null;
    target.tvTip = null;
    target.rlCircle = null;
    target.ivCollect = null;
    target.ivVedio = null;
    target.srl = null;
    target.tvComment = null;
    target.ivPraise = null;
    target.ctvTxt = null;
    target.tv_location = null;
    target.ll_top_content = null;
    target.rlArticleTitle = null;
    target.tvArticleTitle = null;
    target.wv = null;
    target.rlVedio = null;
    target.tvAllComment2 = null;

    // Taking each listener off drops that listener's reference to the activity, and the held view
    // is then released too.
    view7f0a0250.setOnClickListener(null);
    view7f0a0250 = null;
    view7f0a04f5.setOnClickListener(null);
    view7f0a04f5 = null;
    view7f0a04f4.setOnClickListener(null);
    view7f0a04f4 = null;
    view7f0a01cb.setOnClickListener(null);
    view7f0a01cb = null;
    view7f0a01cc.setOnClickListener(null);
    view7f0a01cc = null;
    view7f0a03a5.setOnClickListener(null);
    view7f0a03a5 = null;
    view7f0a0480.setOnClickListener(null);
    view7f0a0480 = null;
    view7f0a03c6.setOnClickListener(null);
    view7f0a03c6 = null;
    // The click-only views are cleared the same way, even though the activity never had fields for
    // them.
    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
    view7f0a01a1.setOnClickListener(null);
    view7f0a01a1 = null;
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
    view7f0a0242.setOnClickListener(null);
    view7f0a0242 = null;
    view7f0a027e.setOnClickListener(null);
    view7f0a027e = null;
  }
}
