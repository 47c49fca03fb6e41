/*
 * Connects a VideoPlayActivity to its layout views. The constructor finds each view by resource
 * id, casts it to the declared widget type and stores it in the activity's fields. For nine
 * clickable views it also adds a debounced click listener that forwards to the activity's
 * onViewClicked, and it keeps each of those views here so unbind can detach the listener later.
 * unbind clears the activity's fields and these listeners and may run only once, because a second
 * call throws.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.gsyvideo.SampleCoverVideo;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private VideoPlayActivity target;

  /**
   * These views are held only so unbind can remove their listeners. The activity keeps its own
   * typed references in separate fields.
   */
  private View videoBackView;
  private View videoHeardImgView;
  private View videoToFollowView;
  private View videoZanLLView;
  private View videoCommentLLView;
  private View videoTalkerView;
  private View videoBackSingleView;
  private View videoCollectLLView;
  private View videoContentTxtLLView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set,
   * otherwise the required lookups below fail.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not of the given class. A layout missing any of these ids therefore fails at bind time
    // rather than leaving a null field.
    target.video = Utils.findRequiredViewAsType(source, R.id.sample_video, "field 'video'", SampleCoverVideo.class);
    // Clickable views are first fetched as plain View and cast in a separate step, so the uncast
    // reference can be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onViewClicked'");
    target.videoBack = Utils.castView(view, R.id.video_back, "field 'videoBack'", ImageView.class);
    videoBackView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable task runs
    // on the main thread, so a rapid double tap reaches onViewClicked once. All nine listeners
    // call the same handler, which must tell the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_heardImg, "field 'videoHeardImg' and method 'onViewClicked'");
    target.videoHeardImg = Utils.castView(view, R.id.video_heardImg, "field 'videoHeardImg'", HeadImageView.class);
    videoHeardImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views looked up without a listener are only stored on the activity. Nothing here keeps a
    // second reference to them, so unbind only nulls the activity's field.
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoFollow = Utils.findRequiredViewAsType(source, R.id.video_follow, "field 'videoFollow'", Button.class);
    view = Utils.findRequiredView(source, R.id.video_toFollow, "field 'videoToFollow' and method 'onViewClicked'");
    target.videoToFollow = Utils.castView(view, R.id.video_toFollow, "field 'videoToFollow'", LinearLayout.class);
    videoToFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.videoMore = Utils.findRequiredViewAsType(source, R.id.video_more, "field 'videoMore'", ImageButton.class);
    target.videoZanImg = Utils.findRequiredViewAsType(source, R.id.video_zanImg, "field 'videoZanImg'", ImageView.class);
    target.videoZanNum = Utils.findRequiredViewAsType(source, R.id.video_zanNum, "field 'videoZanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_zanLL, "field 'videoZanLL' and method 'onViewClicked'");
    target.videoZanLL = Utils.castView(view, R.id.video_zanLL, "field 'videoZanLL'", LinearLayout.class);
    videoZanLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viedoCommentNum = Utils.findRequiredViewAsType(source, R.id.viedo_commentNum, "field 'viedoCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_commentLL, "field 'videoCommentLL' and method 'onViewClicked'");
    target.videoCommentLL = Utils.castView(view, R.id.video_commentLL, "field 'videoCommentLL'", LinearLayout.class);
    videoCommentLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_talker, "field 'videoTalker' and method 'onViewClicked'");
    target.videoTalker = Utils.castView(view, R.id.video_talker, "field 'videoTalker'", TextView.class);
    videoTalkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.videoCollectImg = Utils.findRequiredViewAsType(source, R.id.video_collectImg, "field 'videoCollectImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_back_single, "field 'video_back_single' and method 'onViewClicked'");
    target.video_back_single = Utils.castView(view, R.id.video_back_single, "field 'video_back_single'", ImageView.class);
    videoBackSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viedoCollectNum = Utils.findRequiredViewAsType(source, R.id.viedo_collectNum, "field 'viedoCollectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_collectLL, "field 'videoCollectLL' and method 'onViewClicked'");
    target.videoCollectLL = Utils.castView(view, R.id.video_collectLL, "field 'videoCollectLL'", LinearLayout.class);
    videoCollectLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_contentTxtLL, "field 'videoContentTxtLL' and method 'onViewClicked'");
    target.videoContentTxtLL = Utils.castView(view, R.id.video_contentTxtLL, "field 'videoContentTxtLL'", LinearLayout.class);
    videoContentTxtLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last two lookups are plain containers. Each lookup searches the same root independently,
    // so the order of these calls does not affect the result.
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // After the first unbind, target is null, so a second call throws IllegalStateException rather
    // than clearing an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binding as cleared before any field is touched. The local copy is used for the
    // nulling that follows.
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree. Any activity
    // code that reads these fields after unbind gets null.
    target.video = null;
    target.videoBack = null;
    target.videoHeardImg = null;
    target.videoName = null;
    target.videoFollow = null;
    target.videoToFollow = null;
    target.videoMore = null;
    target.videoZanImg = null;
    target.videoZanNum = null;
    target.videoZanLL = null;
    target.viedoCommentNum = null;
    target.videoCommentLL = null;
    target.videoTalker = null;
    target.videoContent = null;
    target.videoCollectImg = null;
    target.video_back_single = null;
    target.viedoCollectNum = null;
    target.videoCollectLL = null;
    target.videoContentTxtLL = null;
    target.llPersonInfo = null;
    target.rlControl = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which
    // captures target. These stored views are non-null here because the constructor either
    // assigned all nine or threw before returning.
    videoBackView.setOnClickListener(null);
    videoBackView = null;
    videoHeardImgView.setOnClickListener(null);
    videoHeardImgView = null;
    videoToFollowView.setOnClickListener(null);
    videoToFollowView = null;
    videoZanLLView.setOnClickListener(null);
    videoZanLLView = null;
    videoCommentLLView.setOnClickListener(null);
    videoCommentLLView = null;
    videoTalkerView.setOnClickListener(null);
    videoTalkerView = null;
    videoBackSingleView.setOnClickListener(null);
    videoBackSingleView = null;
    videoCollectLLView.setOnClickListener(null);
    videoCollectLLView = null;
    videoContentTxtLLView.setOnClickListener(null);
    videoContentTxtLLView = null;
  }
}
