/*
 * Binds every annotated view of a PostViewHolder to its view in the row layout and releases them
 * again. The constructor looks up all sixteen fields in one pass, and unbind() sets the same
 * sixteen fields to null. The two calls must come in that order, and unbind() may only be called
 * once per binding.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class PostViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null after unbind(), and that null marks
     * the binding as cleared.
     */
    private PostViewHolder target;

    @UiThread
    public PostViewHolder_ViewBinding(PostViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.relativePosterUser = Utils.findRequiredViewAsType(source, R.id.relative_poster_user, "field 'relativePosterUser'", RelativeLayout.class);
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
        target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textFullName'", TextView.class);
        target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
        target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);

        target.textCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'textCaption'", TextView.class);
        target.imagePost = Utils.findRequiredViewAsType(source, R.id.image_post, "field 'imagePost'", ImageView.class);
        target.textLikeCount = Utils.findRequiredViewAsType(source, R.id.text_like_count, "field 'textLikeCount'", TextView.class);
        target.textCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'textCommentCount'", TextView.class);


        target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
        target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
        target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);

        target.linearComment = Utils.findRequiredViewAsType(source, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
        target.imageComment = Utils.findRequiredViewAsType(source, R.id.image_comment, "field 'imageComment'", ImageView.class);
        target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);

        target.imageMoreDots = Utils.findRequiredViewAsType(source, R.id.image_more_dots, "field 'imageMoreDots'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostViewHolder target = this.target;
        // A second call finds target already null and throws, so unbinding twice is treated as a
        // mistake rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the holder can no longer be reached
        // through this binding even though its fields are still being nulled.
        this.target = null;

        // Dropping the references lets the row's views be garbage collected even if the holder
        // object stays alive.
        target.relativePosterUser = null;
        target.imageAvatar = null;
        target.textFullName = null;
        target.textInfo = null;
        target.textDate = null;
        target.textCaption = null;
        target.imagePost = null;
        target.textLikeCount = null;
        target.textCommentCount = null;
        target.linearLike = null;
        target.imageLike = null;
        target.textLike = null;
        target.linearComment = null;
        target.imageComment = null;
        target.textComment = null;
        target.imageMoreDots = null;
    }
}
