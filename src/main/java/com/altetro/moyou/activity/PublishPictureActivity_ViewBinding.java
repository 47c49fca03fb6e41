/*
 * Binds the views of a PublishPictureActivity layout into the activity's fields and sends clicks
 * on twenty of them to the activity's single OnClick method. The constructor looks up each view
 * once by id, casts it into the matching target field, keeps every clickable view in a private
 * field, and attaches a debouncing click listener. unbind reverses this: it clears the activity's
 * view fields, detaches those listeners and drops the kept views. It may run only once per
 * instance, and after it the activity's view fields are null.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.NumberEditText;
import com.altetro.moyou.widget.ninepicture.NinePictureAddWidget;

public class PublishPictureActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null in unbind, and that null is what marks this
     * binding as already cleared.
     */
    private PublishPictureActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener without searching
     * the layout again; the activity's own fields are cleared separately.
     */
    private View ivCancelView;
    private View iv1View;
    private View tvCircleSelectHintView;
    private View tvCircleSelectView;
    private View ivDelCircleView;
    private View ivArr1View;
    private View iv2View;
    private View tvTopicSelectHintView;
    private View tvTopicSelectView;
    private View ivDelTopicView;
    private View llTopicView;
    private View ivArr2View;
    private View tvPublishView;
    private View iv3View;
    private View tvAddHintView;
    private View tvAddSelectView;
    private View ivDelAddView;
    private View ivArr3View;
    private View rlAddressView;
    private View llCirclePicView;

    /**
     * Uses the window's decor view as the search root, so it must be called after the activity has
     * set its content view, or the required lookups below will fail.
     */
    public PublishPictureActivity_ViewBinding(PublishPictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view may be searched from source, such as a fragment or dialog root, as long as every id
     * below exists under it.
     */
    public PublishPictureActivity_ViewBinding(final PublishPictureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is not found under source, and
        // the quoted description names the field and method in that error; castView then throws if
        // the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'OnClick'");
        target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
        ivCancelView = view;
        // Each anonymous listener captures the final target parameter, not the field, so only
        // removing the listener in unbind releases the activity from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The debouncing listener ignores further clicks until its posted re-enable runs,
                // so a fast double tap calls OnClick once; OnClick gets the clicked view and must
                // tell the views apart by id.
                target.OnClick(v);
            }
        });
        // Views with no click handler, such as netTxt and npw, are found and cast in one step and
        // are not kept in a field here, since unbind only has to null the activity's field.
        target.netTxt = Utils.findRequiredViewAsType(source, R.id.netTxt, "field 'netTxt'", NumberEditText.class);
        target.npw = Utils.findRequiredViewAsType(source, R.id.npw, "field 'npw'", NinePictureAddWidget.class);
        view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'OnClick'");
        target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
        iv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCircleSelectHint, "field 'tvCircleSelectHint' and method 'OnClick'");
        target.tvCircleSelectHint = Utils.castView(view, R.id.tvCircleSelectHint, "field 'tvCircleSelectHint'", TextView.class);
        tvCircleSelectHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCircleSelect, "field 'tvCircleSelect' and method 'OnClick'");
        target.tvCircleSelect = Utils.castView(view, R.id.tvCircleSelect, "field 'tvCircleSelect'", TextView.class);
        tvCircleSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelCircle, "field 'ivDelCircle' and method 'OnClick'");
        target.ivDelCircle = Utils.castView(view, R.id.ivDelCircle, "field 'ivDelCircle'", ImageView.class);
        ivDelCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // llCircleSelect is only bound, not clickable; only its children tvCircleSelect and
        // ivDelCircle have their own handlers.
        target.llCircleSelect = Utils.findRequiredViewAsType(source, R.id.llCircleSelect, "field 'llCircleSelect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivArr1, "field 'ivArr1' and method 'OnClick'");
        target.ivArr1 = Utils.castView(view, R.id.ivArr1, "field 'ivArr1'", ImageView.class);
        ivArr1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'OnClick'");
        target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
        iv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTopicSelectHint, "field 'tvTopicSelectHint' and method 'OnClick'");
        target.tvTopicSelectHint = Utils.castView(view, R.id.tvTopicSelectHint, "field 'tvTopicSelectHint'", TextView.class);
        tvTopicSelectHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTopicSelect, "field 'tvTopicSelect' and method 'OnClick'");
        target.tvTopicSelect = Utils.castView(view, R.id.tvTopicSelect, "field 'tvTopicSelect'", TextView.class);
        tvTopicSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelTopic, "field 'ivDelTopic' and method 'OnClick'");
        target.ivDelTopic = Utils.castView(view, R.id.ivDelTopic, "field 'ivDelTopic'", ImageView.class);
        ivDelTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // llTopicSelect gets no listener, while the enclosing llTopic bound next is itself
        // clickable, so a tap on llTopic outside its clickable children reaches OnClick as
        // llTopic.
        target.llTopicSelect = Utils.findRequiredViewAsType(source, R.id.llTopicSelect, "field 'llTopicSelect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llTopic, "field 'llTopic' and method 'OnClick'");
        target.llTopic = Utils.castView(view, R.id.llTopic, "field 'llTopic'", LinearLayout.class);
        llTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivArr2, "field 'ivArr2' and method 'OnClick'");
        target.ivArr2 = Utils.castView(view, R.id.ivArr2, "field 'ivArr2'", ImageView.class);
        ivArr2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // tvPublish is routed through the same OnClick as every other view, so any publish logic
        // lives there and is gated only by the shared debounce.
        view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'OnClick'");
        target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'OnClick'");
        target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
        iv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddHint, "field 'tvAddHint' and method 'OnClick'");
        target.tvAddHint = Utils.castView(view, R.id.tvAddHint, "field 'tvAddHint'", TextView.class);
        tvAddHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddSelect, "field 'tvAddSelect' and method 'OnClick'");
        target.tvAddSelect = Utils.castView(view, R.id.tvAddSelect, "field 'tvAddSelect'", TextView.class);
        tvAddSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelAdd, "field 'ivDelAdd' and method 'OnClick'");
        target.ivDelAdd = Utils.castView(view, R.id.ivDelAdd, "field 'ivDelAdd'", ImageView.class);
        ivDelAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // llAddSelect and llAdd have no handlers; clicks in this area go through tvAddHint,
        // tvAddSelect, ivDelAdd, ivArr3 or rlAddress.
        target.llAddSelect = Utils.findRequiredViewAsType(source, R.id.llAddSelect, "field 'llAddSelect'", LinearLayout.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivArr3, "field 'ivArr3' and method 'OnClick'");
        target.ivArr3 = Utils.castView(view, R.id.ivArr3, "field 'ivArr3'", ImageView.class);
        ivArr3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The layout id rl_address differs from the field name rlAddress, so renaming either side
        // means changing both this lookup and the description text.
        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'OnClick'");
        target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        rlAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // llCirclePic is looked up only to attach a listener; the activity has no field for it,
        // which is why unbind nulls no target field for it but still detaches its listener.
        view = Utils.findRequiredView(source, R.id.llCirclePic, "method 'OnClick'");
        llCirclePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Must be called at most once, typically when the activity is destroyed; a second call throws
     * instead of failing on the already-nulled view fields below.
     */
    @Override
    public void unbind() {
        // Reads the field into a local first so the field can be cleared before the rest of the
        // teardown runs.
        PublishPictureActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException here, before
        // touching any view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means that if a later step throws, the binding still counts as
        // cleared and unbind cannot be run again.
        this.target = null;

        // After these assignments, any activity code that reads a view field such as ivCancel or
        // tvPublish gets null, so callbacks arriving after unbind must not use them.
        target.ivCancel = null;
        target.netTxt = null;
        target.npw = null;
        target.iv1 = null;
        target.tvCircleSelectHint = null;
        target.tvCircleSelect = null;
        target.ivDelCircle = null;
        target.llCircleSelect = null;
        target.ivArr1 = null;
        target.iv2 = null;
        target.tvTopicSelectHint = null;
        target.tvTopicSelect = null;
        target.ivDelTopic = null;
        target.llTopicSelect = null;
        target.llTopic = null;
        target.ivArr2 = null;
        target.tvPublish = null;
        target.iv3 = null;
        target.tvAddHint = null;
        target.tvAddSelect = null;
        target.ivDelAdd = null;
        target.llAddSelect = null;
        target.llAdd = null;
        target.ivArr3 = null;
        target.rlAddress = null;

        // Removing each listener breaks the view's reference to the listener and, through its
        // capture, to the activity; nulling the kept view field alone would not do that.
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        iv1View.setOnClickListener(null);
        iv1View = null;
        tvCircleSelectHintView.setOnClickListener(null);
        tvCircleSelectHintView = null;
        tvCircleSelectView.setOnClickListener(null);
        tvCircleSelectView = null;
        ivDelCircleView.setOnClickListener(null);
        ivDelCircleView = null;
        ivArr1View.setOnClickListener(null);
        ivArr1View = null;
        iv2View.setOnClickListener(null);
        iv2View = null;
        tvTopicSelectHintView.setOnClickListener(null);
        tvTopicSelectHintView = null;
        tvTopicSelectView.setOnClickListener(null);
        tvTopicSelectView = null;
        ivDelTopicView.setOnClickListener(null);
        ivDelTopicView = null;
        llTopicView.setOnClickListener(null);
        llTopicView = null;
        ivArr2View.setOnClickListener(null);
        ivArr2View = null;
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
        iv3View.setOnClickListener(null);
        iv3View = null;
        tvAddHintView.setOnClickListener(null);
        tvAddHintView = null;
        tvAddSelectView.setOnClickListener(null);
        tvAddSelectView = null;
        ivDelAddView.setOnClickListener(null);
        ivDelAddView = null;
        ivArr3View.setOnClickListener(null);
        ivArr3View = null;
        rlAddressView.setOnClickListener(null);
        rlAddressView = null;
        // llCirclePicView is cleared like the rest even though the activity never had a field for
        // it, so every stored view and listener is released.
        llCirclePicView.setOnClickListener(null);
        llCirclePicView = null;
    }
}
