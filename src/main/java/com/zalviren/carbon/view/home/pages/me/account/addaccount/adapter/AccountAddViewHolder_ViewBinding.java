/*
 * Binds and unbinds the imageAdd view of an AccountAddViewHolder on top of the parent holder's
 * binding. The constructor runs the parent binding first and then looks up image_add. unbind
 * clears this field before it calls the parent's unbind.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListViewHolder_ViewBinding;

public class AccountAddViewHolder_ViewBinding extends AccountListViewHolder_ViewBinding {
    private AccountAddViewHolder target;

    @UiThread
    public AccountAddViewHolder_ViewBinding(AccountAddViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.imageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imageAdd'", ImageView.class);
    }

    @Override
    public void unbind() {
        AccountAddViewHolder target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageAdd = null;

        super.unbind();
    }
}
