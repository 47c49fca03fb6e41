// Generated code from Butter Knife. Do not modify!
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.NumberEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PublishVedioActivity_ViewBinding implements Unbinder {
  private PublishVedioActivity target;

  private View view7f0a0285;

  private View view7f0a01e3;

  private View view7f0a01a4;

  private View view7f0a0195;

  private View view7f0a0196;

  private View view7f0a0197;

  private View view7f0a0199;

  private View view7f0a019c;

  private View view7f0a019d;

  private View view7f0a019e;

  private View view7f0a01b0;

  private View view7f0a01b1;

  private View view7f0a01b3;

  private View view7f0a03c6;

  private View view7f0a045a;

  private View view7f0a045e;

  private View view7f0a0478;

  private View view7f0a0479;

  private View view7f0a04e2;

  private View view7f0a0510;

  private View view7f0a0511;

  private View view7f0a03cf;

  private View view7f0a0240;

  @UiThread
  public PublishVedioActivity_ViewBinding(PublishVedioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVedioActivity_ViewBinding(final PublishVedioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llTopicVideo, "field 'llTopic' and method 'OnClick'");
    target.llTopic = Utils.castView(view, R.id.llTopicVideo, "field 'llTopic'", LinearLayout.class);
    view7f0a0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'OnClick'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    view7f0a01e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'OnClick'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    view7f0a01a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'OnClick'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    view7f0a0195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'OnClick'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    view7f0a0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'OnClick'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    view7f0a0197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddVedio, "field 'ivAddVedio' and method 'OnClick'");
    target.ivAddVedio = Utils.castView(view, R.id.ivAddVedio, "field 'ivAddVedio'", ImageView.class);
    view7f0a0199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArr1, "field 'ivArr1' and method 'OnClick'");
    target.ivArr1 = Utils.castView(view, R.id.ivArr1, "field 'ivArr1'", ImageView.class);
    view7f0a019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArr2, "field 'ivArr2' and method 'OnClick'");
    target.ivArr2 = Utils.castView(view, R.id.ivArr2, "field 'ivArr2'", ImageView.class);
    view7f0a019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArr3, "field 'ivArr3' and method 'OnClick'");
    target.ivArr3 = Utils.castView(view, R.id.ivArr3, "field 'ivArr3'", ImageView.class);
    view7f0a019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelAdd, "field 'ivDelAdd' and method 'OnClick'");
    target.ivDelAdd = Utils.castView(view, R.id.ivDelAdd, "field 'ivDelAdd'", ImageView.class);
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelCircle, "field 'ivDelCircle' and method 'OnClick'");
    target.ivDelCircle = Utils.castView(view, R.id.ivDelCircle, "field 'ivDelCircle'", ImageView.class);
    view7f0a01b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelTopic, "field 'ivDelTopic' and method 'OnClick'");
    target.ivDelTopic = Utils.castView(view, R.id.ivDelTopic, "field 'ivDelTopic'", ImageView.class);
    view7f0a01b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    target.llAddSelect = Utils.findRequiredViewAsType(source, R.id.llAddSelect, "field 'llAddSelect'", LinearLayout.class);
    target.llCircleSelect = Utils.findRequiredViewAsType(source, R.id.llCircleSelect, "field 'llCircleSelect'", LinearLayout.class);
    target.llTopicSelect = Utils.findRequiredViewAsType(source, R.id.llTopicSelect, "field 'llTopicSelect'", LinearLayout.class);
    target.netTxt = Utils.findRequiredViewAsType(source, R.id.netTxt, "field 'netTxt'", NumberEditText.class);
    view = Utils.findRequiredView(source, R.id.rlVedio, "field 'rlVedio' and method 'OnClick'");
    target.rlVedio = Utils.castView(view, R.id.rlVedio, "field 'rlVedio'", RelativeLayout.class);
    view7f0a03c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddHint, "field 'tvAddHint' and method 'OnClick'");
    target.tvAddHint = Utils.castView(view, R.id.tvAddHint, "field 'tvAddHint'", TextView.class);
    view7f0a045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddSelect, "field 'tvAddSelect' and method 'OnClick'");
    target.tvAddSelect = Utils.castView(view, R.id.tvAddSelect, "field 'tvAddSelect'", TextView.class);
    view7f0a045e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCircleSelect, "field 'tvCircleSelect' and method 'OnClick'");
    target.tvCircleSelect = Utils.castView(view, R.id.tvCircleSelect, "field 'tvCircleSelect'", TextView.class);
    view7f0a0478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCircleSelectHint, "field 'tvCircleSelectHint' and method 'OnClick'");
    target.tvCircleSelectHint = Utils.castView(view, R.id.tvCircleSelectHint, "field 'tvCircleSelectHint'", TextView.class);
    view7f0a0479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'OnClick'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    view7f0a04e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopicSelect, "field 'tvTopicSelect' and method 'OnClick'");
    target.tvTopicSelect = Utils.castView(view, R.id.tvTopicSelect, "field 'tvTopicSelect'", TextView.class);
    view7f0a0510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopicSelectHint, "field 'tvTopicSelectHint' and method 'OnClick'");
    target.tvTopicSelectHint = Utils.castView(view, R.id.tvTopicSelectHint, "field 'tvTopicSelectHint'", TextView.class);
    view7f0a0511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'OnClick'");
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCircleVideo, "method 'OnClick'");
    view7f0a0240 = view;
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
    PublishVedioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopic = null;
    target.iv_del = null;
    target.ivCancel = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ivAddVedio = null;
    target.ivArr1 = null;
    target.ivArr2 = null;
    target.ivArr3 = null;
    target.ivDelAdd = null;
    target.ivDelCircle = null;
    target.ivDelTopic = null;
    target.ivVedio = null;
    target.llAdd = null;
    target.llAddSelect = null;
    target.llCircleSelect = null;
    target.llTopicSelect = null;
    target.netTxt = null;
    target.rlVedio = null;
    target.tvAddHint = null;
    target.tvAddSelect = null;
    target.tvCircleSelect = null;
    target.tvCircleSelectHint = null;
    target.tvPublish = null;
    target.tvTopicSelect = null;
    target.tvTopicSelectHint = null;

    view7f0a0285.setOnClickListener(null);
    view7f0a0285 = null;
    view7f0a01e3.setOnClickListener(null);
    view7f0a01e3 = null;
    view7f0a01a4.setOnClickListener(null);
    view7f0a01a4 = null;
    view7f0a0195.setOnClickListener(null);
    view7f0a0195 = null;
    view7f0a0196.setOnClickListener(null);
    view7f0a0196 = null;
    view7f0a0197.setOnClickListener(null);
    view7f0a0197 = null;
    view7f0a0199.setOnClickListener(null);
    view7f0a0199 = null;
    view7f0a019c.setOnClickListener(null);
    view7f0a019c = null;
    view7f0a019d.setOnClickListener(null);
    view7f0a019d = null;
    view7f0a019e.setOnClickListener(null);
    view7f0a019e = null;
    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
    view7f0a01b1.setOnClickListener(null);
    view7f0a01b1 = null;
    view7f0a01b3.setOnClickListener(null);
    view7f0a01b3 = null;
    view7f0a03c6.setOnClickListener(null);
    view7f0a03c6 = null;
    view7f0a045a.setOnClickListener(null);
    view7f0a045a = null;
    view7f0a045e.setOnClickListener(null);
    view7f0a045e = null;
    view7f0a0478.setOnClickListener(null);
    view7f0a0478 = null;
    view7f0a0479.setOnClickListener(null);
    view7f0a0479 = null;
    view7f0a04e2.setOnClickListener(null);
    view7f0a04e2 = null;
    view7f0a0510.setOnClickListener(null);
    view7f0a0510 = null;
    view7f0a0511.setOnClickListener(null);
    view7f0a0511 = null;
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
  }
}
