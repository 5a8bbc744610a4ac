package com.zalviren.carbon.view.home.pages.events.agenda.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds CalendarViewHolder's textWeekDay and textDay by id. unbind clears them again.
 */
public class CalendarViewHolder_ViewBinding implements Unbinder {
  private CalendarViewHolder target;

  @UiThread
  public CalendarViewHolder_ViewBinding(CalendarViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.textWeekDay = Utils.findRequiredViewAsType(source, R.id.text_week_day, "field 'textWeekDay'", TextView.class);
    target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textWeekDay = null;
    target.textDay = null;
  }
}
