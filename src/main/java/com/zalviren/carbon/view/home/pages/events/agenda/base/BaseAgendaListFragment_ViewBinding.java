package com.zalviren.carbon.view.home.pages.events.agenda.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_ViewBinding;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds BaseAgendaListFragment's multiStateFrameLayout by id, after the BaseSessionListFragment
 * binding has filled the inherited fields. unbind clears it again.
 */
public class BaseAgendaListFragment_ViewBinding extends BaseSessionListFragment_ViewBinding {
  private BaseAgendaListFragment target;

  @UiThread
  public BaseAgendaListFragment_ViewBinding(BaseAgendaListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseAgendaListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;

    super.unbind();
  }
}
