/*
 * Binds the seven views of a meeting row to the holder's public fields by their ids in
 * item_meeting, and clears all seven on unbind. Each lookup uses findRequiredViewAsType, so a
 * layout that lacks one of these ids or holds the wrong view type fails when the binding is
 * created, not later when the adapter writes to the view.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds a meeting row's views by the ids of item_meeting; unbind clears them.
 */
public class MeetingViewHolder_ViewBinding implements Unbinder {
  private MeetingViewHolder target;

  @UiThread
  public MeetingViewHolder_ViewBinding(MeetingViewHolder target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a lookup fails.
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    target.textMeetingName = Utils.findRequiredViewAsType(source, R.id.text_meeting_name, "field 'textMeetingName'", TextView.class);
    target.textMeetingDate = Utils.findRequiredViewAsType(source, R.id.text_meeting_date, "field 'textMeetingDate'", TextView.class);
    target.linearRoom = Utils.findRequiredViewAsType(source, R.id.linear_room, "field 'linearRoom'", LinearLayout.class);
    target.textRoomName = Utils.findRequiredViewAsType(source, R.id.text_room_name, "field 'textRoomName'", TextView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.image_note, "field 'imageNote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so a second unbind throws at the check
    // above.
    this.target = null;

    // After this the holder's fields are null, so the adapter must not write to a holder that has
    // been unbound.
    target.textStartTime = null;
    target.textEndTime = null;
    target.textMeetingName = null;
    target.textMeetingDate = null;
    target.linearRoom = null;
    target.textRoomName = null;
    target.imageNote = null;
  }
}
