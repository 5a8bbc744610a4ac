package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds AccountAddFragment's multiStateFrameLayout and recyclerList by id. unbind clears them
 * again.
 */
public class AccountAddFragment_ViewBinding implements Unbinder {
  private AccountAddFragment target;

  @UiThread
  public AccountAddFragment_ViewBinding(AccountAddFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    // 2131428059 is the literal id written in the annotation; res/values/public.xml pins it to
    // recycler_account_list.
    target.recyclerList = Utils.findRequiredViewAsType(source, 2131428059, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAddFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerList = null;
  }
}
