package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The editable list of the user's accounts.
 */
public interface AccountUpdateView extends BaseFragmentView {
}
