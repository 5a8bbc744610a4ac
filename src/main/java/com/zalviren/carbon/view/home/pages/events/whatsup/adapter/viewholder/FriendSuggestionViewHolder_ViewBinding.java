/*
 * Implements ButterKnife's Unbinder to fill a FriendSuggestionViewHolder's four view fields from a
 * layout, and to clear them later. The constructor looks up each id under source and casts it to
 * the field's type through findRequiredViewAsType, failing when a view is absent or of another
 * type. unbind nulls the same fields and works only once per binding.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.UniformTextView;

public class FriendSuggestionViewHolder_ViewBinding implements Unbinder {
  private FriendSuggestionViewHolder target;

  @UiThread
  public FriendSuggestionViewHolder_ViewBinding(FriendSuggestionViewHolder target, View source) {
    this.target = target;

    target.imageFriendSuggestion = Utils.findRequiredViewAsType(source, R.id.image_friend_suggestion, "field 'imageFriendSuggestion'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", UniformTextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", UniformTextView.class);
    target.textAction = Utils.findRequiredViewAsType(source, R.id.text_call_to_action, "field 'textAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSuggestionViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above rather than
    // touching the holder again.
    this.target = null;

    target.imageFriendSuggestion = null;
    target.textName = null;
    target.textInfo = null;
    target.textAction = null;
  }
}
