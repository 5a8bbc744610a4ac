/*
 * Wires the post detail screen's widgets to WallPostDetailToolbarFragment. The constructor looks
 * up each widget in source and stores it on the fragment. For the like line and the send-comment
 * text it also keeps the plain View, so that unbind can detach their listeners later. The
 * fragment's widget fields are only non-null between construction and unbind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds WallPostDetailToolbarFragment's 22 view fields by id and routes clicks to
 * onTextSendCommentClick and onRelativeLikeLine. unbind clears them again.
 */
public class WallPostDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so the binding no longer refers to the fragment.
   */
  private WallPostDetailToolbarFragment target;

  /**
   * Kept apart from target.relativeLikeLine because unbind nulls that field before it removes the
   * listener.
   */
  private View relativeLikeLineView;

  /**
   * Kept for the same reason as relativeLikeLineView, for the send-comment listener.
   */
  private View textSendCommentView;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public WallPostDetailToolbarFragment_ViewBinding(final WallPostDetailToolbarFragment target,
      View source) {
    this.target = target;

    // Reused by both clickable widgets: each is looked up untyped, given a listener, and also cast
    // into its typed field.
    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.relativePosterUser = Utils.findRequiredViewAsType(source, R.id.relative_poster_user, "field 'relativePosterUser'", RelativeLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.imagePost = Utils.findRequiredViewAsType(source, R.id.image_post, "field 'imagePost'", ImageView.class);
    target.textCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'textCaption'", TextView.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);
    target.textLikeCount = Utils.findRequiredViewAsType(source, R.id.text_like_count, "field 'textLikeCount'", TextView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
    target.textCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'textCommentCount'", TextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.imageComment = Utils.findRequiredViewAsType(source, R.id.image_comment, "field 'imageComment'", ImageView.class);
    target.imageMoreDots = Utils.findRequiredViewAsType(source, R.id.image_more_dots, "field 'imageMoreDots'", ImageView.class);
    // The description names both the field and the method, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.relative_like_line, "field 'relativeLikeLine' and method 'onRelativeLikeLine'");
    // Throws if the view with this id is not a RelativeLayout.
    target.relativeLikeLine = Utils.castView(view, R.id.relative_like_line, "field 'relativeLikeLine'", RelativeLayout.class);
    relativeLikeLineView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment captured at construction; unbind removes this listener, so it cannot
        // fire afterwards.
        target.onRelativeLikeLine();
      }
    });
    target.textLineLikeCount = Utils.findRequiredViewAsType(source, R.id.text_line_like_count, "field 'textLineLikeCount'", TextView.class);
    target.editCommentInput = Utils.findRequiredViewAsType(source, R.id.edit_comment_input, "field 'editCommentInput'", EditText.class);
    // Bound the same way as the like line, with its own debouncing listener.
    view = Utils.findRequiredView(source, R.id.text_send_comment, "field 'textSendComment' and method 'onTextSendCommentClick'");
    target.textSendComment = Utils.castView(view, R.id.text_send_comment, "field 'textSendComment'", TextView.class);
    textSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSendCommentClick();
      }
    });
    target.frameCommentList = Utils.findRequiredViewAsType(source, R.id.frame_comment_list, "field 'frameCommentList'", FrameLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
    target.linearComment = Utils.findRequiredViewAsType(source, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    WallPostDetailToolbarFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the fragment with no references to the old views.
    target.relativePosterUser = null;
    target.imageAvatar = null;
    target.textFullName = null;
    target.textInfo = null;
    target.textDate = null;
    target.imagePost = null;
    target.textCaption = null;
    target.textLike = null;
    target.textLikeCount = null;
    target.textComment = null;
    target.textCommentCount = null;
    target.imageLike = null;
    target.imageComment = null;
    target.imageMoreDots = null;
    target.relativeLikeLine = null;
    target.textLineLikeCount = null;
    target.editCommentInput = null;
    target.textSendComment = null;
    target.frameCommentList = null;
    target.nestedScrollView = null;
    target.linearLike = null;
    target.linearComment = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    relativeLikeLineView.setOnClickListener(null);
    relativeLikeLineView = null;
    textSendCommentView.setOnClickListener(null);
    textSendCommentView = null;
  }
}
