/*
 * Connects MyFragment to its layout through ButterKnife. The constructor fills 38 fragment fields
 * from source and puts a debouncing click listener on 22 views, all of which call onViewClicked.
 * Twelve of those clickable views are also fragment fields. The other ten are held only by this
 * binding. unbind reverses the constructor and may run once: it nulls the fragment's fields, then
 * removes every listener through the view7f… fields. Lookups run in a fixed order, so the first
 * missing or wrongly typed view stops the constructor there, and nothing after it is bound.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ObservableScrollView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind; that null is what makes a second unbind
   * throw.
   */
  private MyFragment target;

  /**
   * Each view7f… field holds one view that received a click listener. For the ten views bound only
   * for their click, this binding is the only place unbind can reach them.
   */
  private View view7f0a0d28;

  private View view7f0a0bd3;

  private View view7f0a0bca;

  private View view7f0a0bc7;

  private View view7f0a0bcd;

  private View view7f0a0bc2;

  private View view7f0a0bd7;

  private View view7f0a0bd8;

  private View view7f0a0a0a;

  private View view7f0a0bd0;

  private View view7f0a0a08;

  private View view7f0a0a0b;

  private View view7f0a0bdb;

  private View view7f0a09d7;

  private View view7f0a09d8;

  private View view7f0a0a19;

  private View view7f0a09cf;

  private View view7f0a0a21;

  private View view7f0a09d1;

  private View view7f0a0bd5;

  private View view7f0a09cc;

  private View view7f0a09e1;

  /**
   * Plain fields and clickable views are interleaved in layout-declaration order. Any
   * IllegalStateException from a lookup leaves every earlier field set and every earlier listener
   * attached, and no Unbinder is returned.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and type-checks in one call. It throws IllegalStateException
    // when the id is absent or the view is not an ImageView, and the quoted text becomes part of
    // that message.
    target.myCarlogo = Utils.findRequiredViewAsType(source, R.id.my_carlogo, "field 'myCarlogo'", ImageView.class);
    target.myCarNum = Utils.findRequiredViewAsType(source, R.id.my_carNum, "field 'myCarNum'", TextView.class);
    target.myCarPinPai = Utils.findRequiredViewAsType(source, R.id.my_carPinPai, "field 'myCarPinPai'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.vPoint = Utils.findRequiredView(source, R.id.vPoint, "field 'vPoint'");
    // Clickable fields take three steps on one lookup. The view is cast into the fragment's field,
    // kept in view7f0a0d28 for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.rlMsg, "field 'rlMsg' and method 'onViewClicked'");
    target.rlMsg = Utils.castView(view, R.id.rlMsg, "field 'rlMsg'", RelativeLayout.class);
    view7f0a0d28 = view;
    // p0 is the tapped view itself. Because all 22 listeners call the same onViewClicked, that
    // argument is the only thing that tells, for example, a tap on rlMsg apart from one on my_set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personName, "field 'myPersonName' and method 'onViewClicked'");
    target.myPersonName = Utils.castView(view, R.id.my_personName, "field 'myPersonName'", TextView.class);
    view7f0a0bd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_guanzhuLL, "field 'myGuanzhuLL' and method 'onViewClicked'");
    target.myGuanzhuLL = Utils.castView(view, R.id.my_guanzhuLL, "field 'myGuanzhuLL'", LinearLayout.class);
    view7f0a0bca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fansLL, "field 'myFansLL' and method 'onViewClicked'");
    target.myFansLL = Utils.castView(view, R.id.my_fansLL, "field 'myFansLL'", LinearLayout.class);
    view7f0a0bc7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_heardimg, "field 'myHeardimg' and method 'onViewClicked'");
    // castView checks that the found view is a HeadImageView before storing it, so the layout has
    // to declare that widget class under this id.
    target.myHeardimg = Utils.castView(view, R.id.my_heardimg, "field 'myHeardimg'", HeadImageView.class);
    view7f0a0bcd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nologinLL = Utils.findRequiredViewAsType(source, R.id.nologinLL, "field 'nologinLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_addcar, "field 'myAddcar' and method 'onViewClicked'");
    target.myAddcar = Utils.castView(view, R.id.my_addcar, "field 'myAddcar'", Button.class);
    view7f0a0bc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as ObservableScrollView, so a plain ScrollView under my_obscroll would fail the cast.
    target.myObscroll = Utils.findRequiredViewAsType(source, R.id.my_obscroll, "field 'myObscroll'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.my_set, "field 'mySet' and method 'onViewClicked'");
    target.mySet = Utils.castView(view, R.id.my_set, "field 'mySet'", ImageView.class);
    view7f0a0bd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // myTopLL here and mytopLL further down differ only in letter case. They are separate fields
    // bound from separate ids with different types, RelativeLayout and LinearLayout.
    target.myTopLL = Utils.findRequiredViewAsType(source, R.id.my_topLL, "field 'myTopLL'", RelativeLayout.class);
    target.myTodetailLL = Utils.findRequiredViewAsType(source, R.id.my_todetailLL, "field 'myTodetailLL'", RelativeLayout.class);
    target.loginUserInfoFl = Utils.findRequiredViewAsType(source, R.id.loginUserInfoFl, "field 'loginUserInfoFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.my_setTop, "field 'mySetTop' and method 'onViewClicked'");
    target.mySetTop = Utils.castView(view, R.id.my_setTop, "field 'mySetTop'", ImageView.class);
    view7f0a0bd8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Distinct from myTopLL above: a different id and a LinearLayout rather than a RelativeLayout.
    target.mytopLL = Utils.findRequiredViewAsType(source, R.id.mytopLL, "field 'mytopLL'", LinearLayout.class);
    target.myGuanzhuNum = Utils.findRequiredViewAsType(source, R.id.my_guanzhuNum, "field 'myGuanzhuNum'", TextView.class);
    target.my_introduction = Utils.findRequiredViewAsType(source, R.id.my_introduction, "field 'my_introduction'", TextView.class);
    target.my_posts = Utils.findRequiredViewAsType(source, R.id.my_posts, "field 'my_posts'", TextView.class);
    target.myFansNum = Utils.findRequiredViewAsType(source, R.id.my_fansNum, "field 'myFansNum'", TextView.class);
    target.myZanNum = Utils.findRequiredViewAsType(source, R.id.my_zanNum, "field 'myZanNum'", TextView.class);
    target.tv_my_car_manager = Utils.findRequiredViewAsType(source, R.id.tv_my_car_manager, "field 'tv_my_car_manager'", TextView.class);
    target.llMyCarLookMore = Utils.findRequiredViewAsType(source, R.id.ll_my_car_lookMore, "field 'llMyCarLookMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_car_t, "field 'llMyCart' and method 'onViewClicked'");
    target.llMyCart = Utils.castView(view, R.id.ll_my_car_t, "field 'llMyCart'", LinearLayout.class);
    view7f0a0a0a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_loginbtn, "field 'myLoginbtn' and method 'onViewClicked'");
    target.myLoginbtn = Utils.castView(view, R.id.my_loginbtn, "field 'myLoginbtn'", Button.class);
    view7f0a0bd0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myCarLL = Utils.findRequiredViewAsType(source, R.id.my_carLL, "field 'myCarLL'", LinearLayout.class);
    target.myNocarll = Utils.findRequiredViewAsType(source, R.id.my_nocarll, "field 'myNocarll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_carInfo, "field 'llMyCarInfo' and method 'onViewClicked'");
    target.llMyCarInfo = Utils.castView(view, R.id.ll_my_carInfo, "field 'llMyCarInfo'", LinearLayout.class);
    view7f0a0a08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyEnsureState = Utils.findRequiredViewAsType(source, R.id.tv_my_ensure_state, "field 'tvMyEnsureState'", TextView.class);
    target.tv_my_day = Utils.findRequiredViewAsType(source, R.id.tv_my_day, "field 'tv_my_day'", TextView.class);
    target.tv_my_dayNum = Utils.findRequiredViewAsType(source, R.id.tv_my_dayNum, "field 'tv_my_dayNum'", TextView.class);
    target.tv_my_year = Utils.findRequiredViewAsType(source, R.id.tv_my_year, "field 'tv_my_year'", TextView.class);
    target.tv_my_yearNum = Utils.findRequiredViewAsType(source, R.id.tv_my_yearNum, "field 'tv_my_yearNum'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    // Another untyped lookup; v_my_line can be any View subclass.
    target.v_my_line = Utils.findRequiredView(source, R.id.v_my_line, "field 'v_my_line'");
    view = Utils.findRequiredView(source, R.id.ll_my_ensure, "field 'll_my_ensure' and method 'onViewClicked'");
    target.ll_my_ensure = Utils.castView(view, R.id.ll_my_ensure, "field 'll_my_ensure'", LinearLayout.class);
    view7f0a0a0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the end, views are bound only for their click. The description mentions just
    // the method, and the fragment gets no field, so view7f0a0bdb is the only reference kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.my_zanLL, "method 'onViewClicked'");
    view7f0a0bdb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cycle_record, "method 'onViewClicked'");
    view7f0a09d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cycle_start, "method 'onViewClicked'");
    view7f0a09d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal_ques_detail, "method 'onViewClicked'");
    view7f0a0a19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle, "method 'onViewClicked'");
    view7f0a09cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, like the others in this run. It is found by id inside source, the
    // root passed to this constructor.
    view = Utils.findRequiredView(source, R.id.ll_praise, "method 'onViewClicked'");
    view7f0a0a21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    view7f0a09d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_postsLL, "method 'onViewClicked'");
    view7f0a0bd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_list, "method 'onViewClicked'");
    view7f0a09cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. If ll_device_list is missing, the other 21 listeners are already attached when
    // the exception is thrown.
    view = Utils.findRequiredView(source, R.id.ll_device_list, "method 'onViewClicked'");
    view7f0a09e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the fragment's view fields, then the click
   * listeners. It only works after a constructor that finished.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before any other work means a repeated call fails at the check above
    // instead of nulling fields twice.
    this.target = null;

    // Only the 38 fragment fields are nulled here. The ten click-only views never had a fragment
    // field, so they appear only in the listener pass below.
    target.myCarlogo = null;
    target.myCarNum = null;
    target.myCarPinPai = null;
    target.vPoint = null;
    target.rlMsg = null;
    target.myPersonName = null;
    target.myGuanzhuLL = null;
    target.myFansLL = null;
    target.myHeardimg = null;
    target.nologinLL = null;
    target.myAddcar = null;
    target.myObscroll = null;
    target.mySet = null;
    target.myTopLL = null;
    target.myTodetailLL = null;
    target.loginUserInfoFl = null;
    target.mySetTop = null;
    target.mytopLL = null;
    target.myGuanzhuNum = null;
    target.my_introduction = null;
    target.my_posts = null;
    target.myFansNum = null;
    target.myZanNum = null;
    target.tv_my_car_manager = null;
    target.llMyCarLookMore = null;
    target.llMyCart = null;
    target.myLoginbtn = null;
    target.myCarLL = null;
    target.myNocarll = null;
    target.llMyCarInfo = null;
    target.tvMyEnsureState = null;
    target.tv_my_day = null;
    target.tv_my_dayNum = null;
    target.tv_my_year = null;
    target.tv_my_yearNum = null;
    target.ll_num = null;
    target.v_my_line = null;
    target.ll_my_ensure = null;

    // The listeners capture the constructor's final target, so each of the 22 must be removed
    // explicitly. Otherwise a later click would still reach onViewClicked on the unbound fragment.
    view7f0a0d28.setOnClickListener(null);
    view7f0a0d28 = null;
    view7f0a0bd3.setOnClickListener(null);
    view7f0a0bd3 = null;
    view7f0a0bca.setOnClickListener(null);
    view7f0a0bca = null;
    view7f0a0bc7.setOnClickListener(null);
    view7f0a0bc7 = null;
    view7f0a0bcd.setOnClickListener(null);
    view7f0a0bcd = null;
    view7f0a0bc2.setOnClickListener(null);
    view7f0a0bc2 = null;
    view7f0a0bd7.setOnClickListener(null);
    view7f0a0bd7 = null;
    view7f0a0bd8.setOnClickListener(null);
    view7f0a0bd8 = null;
    view7f0a0a0a.setOnClickListener(null);
    view7f0a0a0a = null;
    view7f0a0bd0.setOnClickListener(null);
    view7f0a0bd0 = null;
    view7f0a0a08.setOnClickListener(null);
    view7f0a0a08 = null;
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a0bdb.setOnClickListener(null);
    view7f0a0bdb = null;
    view7f0a09d7.setOnClickListener(null);
    view7f0a09d7 = null;
    view7f0a09d8.setOnClickListener(null);
    view7f0a09d8 = null;
    view7f0a0a19.setOnClickListener(null);
    view7f0a0a19 = null;
    view7f0a09cf.setOnClickListener(null);
    view7f0a09cf = null;
    view7f0a0a21.setOnClickListener(null);
    view7f0a0a21 = null;
    view7f0a09d1.setOnClickListener(null);
    view7f0a09d1 = null;
    view7f0a0bd5.setOnClickListener(null);
    view7f0a0bd5 = null;
    view7f0a09cc.setOnClickListener(null);
    view7f0a09cc = null;
    // After this line the binding holds no views and no fragment, so it keeps nothing alive.
    view7f0a09e1.setOnClickListener(null);
    view7f0a09e1 = null;
  }
}
