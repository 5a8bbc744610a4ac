/*
 * Keeps the holder in target from the constructor until unbind. Each of the four fields is filled
 * by a required, typed lookup, and unbind clears the same four fields. This means bind and unbind
 * must stay in step with the @BindView fields.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds AnnouncementViewHolder's title, message, date and chevron by id. unbind clears them again.
 */
public class AnnouncementViewHolder_ViewBinding implements Unbinder {
  private AnnouncementViewHolder target;

  @UiThread
  public AnnouncementViewHolder_ViewBinding(AnnouncementViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view or the view found has another
    // type, so a layout that drops one of these ids fails at bind time.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.imageChevronEnd = Utils.findRequiredViewAsType(source, R.id.image_chevron_end, "field 'imageChevronEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textMessage = null;
    target.textDate = null;
    target.imageChevronEnd = null;
  }
}
