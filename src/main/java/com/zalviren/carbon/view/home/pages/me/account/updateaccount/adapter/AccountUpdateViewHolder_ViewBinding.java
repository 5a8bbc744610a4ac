package com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder_ViewBinding;

/**
 * Binds AccountUpdateViewHolder's imageEdit and imageDelete by id, after the AccountListViewHolder
 * binding has filled the inherited fields. unbind clears them again.
 */
public class AccountUpdateViewHolder_ViewBinding extends AccountListViewHolder_ViewBinding {
  private AccountUpdateViewHolder target;

  @UiThread
  public AccountUpdateViewHolder_ViewBinding(AccountUpdateViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.imageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'imageEdit'", ImageView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountUpdateViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageEdit = null;
    target.imageDelete = null;

    super.unbind();
  }
}
