/*
 * Looks up the four views of ParticipantViewHolder by id in the row view and assigns them to its
 * public fields. Each lookup fails if the view is missing or has the wrong type. unbind sets the
 * fields to null.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class ParticipantViewHolder_ViewBinding implements Unbinder {
  private ParticipantViewHolder target;

  @UiThread
  public ParticipantViewHolder_ViewBinding(ParticipantViewHolder target, View source) {
    this.target = target;

    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textFullName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.imageSelection = Utils.findRequiredViewAsType(source, R.id.image_selection, "field 'imageSelection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of silently setting the
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textFullName = null;
    target.textInfo = null;
    target.imageSelection = null;
  }
}
