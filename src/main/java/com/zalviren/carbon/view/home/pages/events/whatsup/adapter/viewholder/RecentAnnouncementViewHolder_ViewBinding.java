package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds RecentAnnouncementViewHolder's imageAnnouncement, textTitle and textMessage by id. unbind
 * clears them again.
 */
public class RecentAnnouncementViewHolder_ViewBinding implements Unbinder {
  private RecentAnnouncementViewHolder target;

  @UiThread
  public RecentAnnouncementViewHolder_ViewBinding(RecentAnnouncementViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.imageAnnouncement = Utils.findRequiredViewAsType(source, R.id.image_announcement, "field 'imageAnnouncement'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // 2131428223 is the literal id written in the annotation; res/values/public.xml pins it to
    // text_message.
    target.textMessage = Utils.findRequiredViewAsType(source, 2131428223, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAnnouncementViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAnnouncement = null;
    target.textTitle = null;
    target.textMessage = null;
  }
}
