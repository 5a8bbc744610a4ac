package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds UpcomingSessionViewHolder's textTitle and textHour by id. unbind clears them again.
 */
public class UpcomingSessionViewHolder_ViewBinding implements Unbinder {
  private UpcomingSessionViewHolder target;

  @UiThread
  public UpcomingSessionViewHolder_ViewBinding(UpcomingSessionViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textHour = Utils.findRequiredViewAsType(source, R.id.text_hour, "field 'textHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingSessionViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textHour = null;
  }
}
