/*
 * Looks up each view of an AttendeeViewHolder by id in the given root view and stores it in the
 * matching public field, then clears those fields again on unbind. The constructor must run on the
 * UI thread before any field is read. Unbind may run only once, since the first call drops the
 * target reference.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class AttendeeViewHolder_ViewBinding implements Unbinder {
  private AttendeeViewHolder target;

  @UiThread
  public AttendeeViewHolder_ViewBinding(AttendeeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only feeds that error message.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textFullName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.textAddCheck = Utils.findRequiredViewAsType(source, R.id.text_add_check, "field 'textAddCheck'", TextView.class);
    target.linearAttendeeFriend = Utils.findRequiredViewAsType(source, R.id.linear_attendee_friend, "field 'linearAttendeeFriend'", LinearLayout.class);
    target.textAddedDate = Utils.findRequiredViewAsType(source, R.id.text_added_date, "field 'textAddedDate'", TextView.class);
    target.imageOneToOne = Utils.findRequiredViewAsType(source, R.id.image_one_to_one, "field 'imageOneToOne'", ImageView.class);
    target.imageFavorite = Utils.findRequiredViewAsType(source, R.id.image_favorite, "field 'imageFavorite'", ImageView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.image_note, "field 'imageNote'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_badge_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view lets the holder stop pointing at the view tree once the bindings end.
    target.imageAvatar = null;
    target.textFullName = null;
    target.textInfo = null;
    target.textAddCheck = null;
    target.linearAttendeeFriend = null;
    target.textAddedDate = null;
    target.imageOneToOne = null;
    target.imageFavorite = null;
    target.imageNote = null;
    target.recyclerView = null;
  }
}
