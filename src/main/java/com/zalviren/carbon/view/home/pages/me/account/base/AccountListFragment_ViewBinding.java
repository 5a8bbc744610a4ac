package com.zalviren.carbon.view.home.pages.me.account.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds AccountListFragment's multiStateFrameLayout and recyclerAccountList by id. unbind clears
 * them again.
 */
public class AccountListFragment_ViewBinding implements Unbinder {
  private AccountListFragment target;

  @UiThread
  public AccountListFragment_ViewBinding(AccountListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    // 2131428059 is the literal id written in the annotation; res/values/public.xml pins it to
    // recycler_account_list.
    target.recyclerAccountList = Utils.findRequiredViewAsType(source, 2131428059, "field 'recyclerAccountList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerAccountList = null;
  }
}
