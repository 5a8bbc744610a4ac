package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds PropertyListFragment's recyclerView and textTitle by id. unbind clears them again.
 */
public class PropertyListFragment_ViewBinding implements Unbinder {
  private PropertyListFragment target;

  @UiThread
  public PropertyListFragment_ViewBinding(PropertyListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    // 2131428074 is the literal id written in the annotation; res/values/public.xml pins it to
    // list.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131428074, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textTitle = null;
  }
}
