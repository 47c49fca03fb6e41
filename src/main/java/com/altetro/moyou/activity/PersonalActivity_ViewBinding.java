/*
 * Connects a PersonalActivity to its layout. Seven views are stored in activity fields, and eight
 * views get a debouncing click listener that forwards to the activity's single OnClick(View)
 * method, which must branch on the clicked view. Four of the clickable views (relPersonSave,
 * imgLeft, imageRightPlcae, iv_Personbirthday) have no activity field and are reachable only
 * through the listener-tracking fields here. unbind() clears the activity fields first, then
 * detaches all eight listeners, and may be called only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * One field per view that received a listener, kept so unbind() can remove it. The declaration
   * order differs from the order of assignment, which has no effect because each field is set
   * exactly once.
   */
  private View view2131363014;

  private View view2131363047;

  private View view2131363202;

  private View view2131364943;

  private View view2131364978;

  private View view2131365024;

  private View view2131363143;

  private View view2131363048;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The lookup root is the window's decor view, which holds the layout only after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException on a missing id or a wrong view class,
    // naming the field or method from its description string.
    target.tvPersonsex = Utils.findRequiredViewAsType(source, R.id.tvPersonsex, "field 'tvPersonsex'", TextView.class);
    // Clickable views are fetched untyped, cast for the activity field, and also kept here for
    // unbind().
    view = Utils.findRequiredView(source, R.id.imageHeade, "field 'imageHeade' and method 'OnClick'");
    target.imageHeade = Utils.castView(view, R.id.imageHeade, "field 'imageHeade'", ImageView.class);
    view2131363014 = view;
    // The debounce gate is shared by all such listeners, so two taps in quick succession, even on
    // different views, reach OnClick only once until the gate reopens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageRightHead, "field 'imageRightHead' and method 'OnClick'");
    target.imageRightHead = Utils.castView(view, R.id.imageRightHead, "field 'imageRightHead'", ImageView.class);
    view2131363047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonAddress, "field 'tvPersonAddress' and method 'OnClick'");
    target.tvPersonAddress = Utils.castView(view, R.id.tvPersonAddress, "field 'tvPersonAddress'", TextView.class);
    view2131364943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.edPersonNicheng = Utils.findRequiredViewAsType(source, R.id.edPersonNicheng, "field 'edPersonNicheng'", EditText.class);
    target.edPersonjianjie = Utils.findRequiredViewAsType(source, R.id.edPersonjianjie, "field 'edPersonjianjie'", EditText.class);
    // The resource id is tvPersonbirthday while the activity field is tvPersonBirthday; the id,
    // not the field name, decides which view is found.
    view = Utils.findRequiredView(source, R.id.tvPersonbirthday, "field 'tvPersonBirthday' and method 'OnClick'");
    target.tvPersonBirthday = Utils.castView(view, R.id.tvPersonbirthday, "field 'tvPersonBirthday'", TextView.class);
    view2131364978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views bound for clicks only, like this one, leave no field on the activity.
    view = Utils.findRequiredView(source, R.id.relPersonSave, "method 'OnClick'");
    view2131365024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLeft, "method 'OnClick'");
    view2131363143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageRightPlcae, "method 'OnClick'");
    view2131363048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Personbirthday, "method 'OnClick'");
    view2131363202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call throw instead of running twice.
    this.target = null;

    target.tvPersonsex = null;
    target.imageHeade = null;
    target.imageRightHead = null;
    target.tvPersonAddress = null;
    target.edPersonNicheng = null;
    target.edPersonjianjie = null;
    target.tvPersonBirthday = null;

    // The tracked fields are needed here because four of the listened views have no activity field
    // to reach them by; removing the listeners drops their captured reference to the activity.
    view2131363014.setOnClickListener(null);
    view2131363014 = null;
    view2131363047.setOnClickListener(null);
    view2131363047 = null;
    view2131364943.setOnClickListener(null);
    view2131364943 = null;
    view2131364978.setOnClickListener(null);
    view2131364978 = null;
    view2131365024.setOnClickListener(null);
    view2131365024 = null;
    view2131363143.setOnClickListener(null);
    view2131363143 = null;
    view2131363048.setOnClickListener(null);
    view2131363048 = null;
    view2131363202.setOnClickListener(null);
    view2131363202 = null;
  }
}
