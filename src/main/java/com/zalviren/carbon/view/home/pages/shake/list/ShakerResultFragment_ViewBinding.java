/*
 * Finds the result RecyclerView in the fragment's view by id and stores it in the fragment's
 * recyclerView field. unbind sets that field and its own target back to null, so a binding can be
 * undone only once.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the shake result list; unbind clears it.
 */
public class ShakerResultFragment_ViewBinding implements Unbinder {
  private ShakerResultFragment target;

  @UiThread
  public ShakerResultFragment_ViewBinding(ShakerResultFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or when the view found there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_shaker_result, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakerResultFragment target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
