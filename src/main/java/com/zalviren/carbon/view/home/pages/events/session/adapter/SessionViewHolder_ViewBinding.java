/*
 * Connects SessionViewHolder's view fields to the views of a row and later disconnects them. The
 * constructor looks up each field's view by id in the given source view and assigns it, and unbind
 * sets every one of those fields back to null. One binding serves one target and can be unbound
 * only once.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class SessionViewHolder_ViewBinding implements Unbinder {
  private SessionViewHolder target;

  @UiThread
  public SessionViewHolder_ViewBinding(SessionViewHolder target, View source) {
    // The target is kept so unbind can clear the same holder's fields.
    this.target = target;

    // Each lookup requires a view under that id with the given type; the quoted field name
    // describes the failure when it is not found.
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    target.textSessionName = Utils.findRequiredViewAsType(source, R.id.text_session_name, "field 'textSessionName'", TextView.class);
    target.linearAttendeeCount = Utils.findRequiredViewAsType(source, R.id.linear_attendee_count, "field 'linearAttendeeCount'", LinearLayout.class);
    target.textAttendeeCount = Utils.findRequiredViewAsType(source, R.id.text_attendee_count, "field 'textAttendeeCount'", TextView.class);
    target.linearRoom = Utils.findRequiredViewAsType(source, R.id.linear_room, "field 'linearRoom'", LinearLayout.class);
    target.textRoomName = Utils.findRequiredViewAsType(source, R.id.text_room_name, "field 'textRoomName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_track_list, "field 'recyclerView'", RecyclerView.class);
    target.imageSessionAdd = Utils.findRequiredViewAsType(source, R.id.image_session_add, "field 'imageSessionAdd'", ImageView.class);
    target.textNotification = Utils.findRequiredViewAsType(source, R.id.text_notification_badge, "field 'textNotification'", TextView.class);
    target.progressBarJoin = Utils.findRequiredViewAsType(source, R.id.progress_bar_join, "field 'progressBarJoin'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionViewHolder target = this.target;
    // A second unbind finds no target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding holds no
    // holder afterwards.
    this.target = null;

    target.textStartTime = null;
    target.textEndTime = null;
    target.textSessionName = null;
    target.linearAttendeeCount = null;
    target.textAttendeeCount = null;
    target.linearRoom = null;
    target.textRoomName = null;
    target.recyclerView = null;
    target.imageSessionAdd = null;
    target.textNotification = null;
    target.progressBarJoin = null;
  }
}
