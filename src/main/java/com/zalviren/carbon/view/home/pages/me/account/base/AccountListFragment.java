/*
 * Shows the user's accounts in a recycler list, with the items supplied by an injected
 * AccountListPresenter. Tapping an account opens it by joining a per-type base URL from
 * AccountHelper with the account's detail. Injection goes through a MeSubComponent that the
 * Builder may supply or that is created lazily from the home activity's component. An account
 * sub-component created from it then injects this fragment.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class AccountListFragment extends BaseListFragment<Account, RecyclerView, AccountListAdapter, AccountListView, AccountListPresenter> implements AccountListView {

    /**
     * initPresenter returns this field, so it stays null until initDagger has injected it.
     */
    @Inject
    protected AccountListPresenter presenter;
    @BindView(R.id.multi_state)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(2131428059)
    protected RecyclerView recyclerAccountList;

    protected MeSubComponent meSubComponent;

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerAccountList;
    }

    @Override
    protected AccountListAdapter initRecyclerAdapter() {
        return new AccountListAdapter(new BaseRecyclerAdapter.ItemClickListener<Account>() {
            @Override
            public void onItemClicked(Account item) {
                Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
                // The address is plain string concatenation: a prefix "p/" and a detail "abc" open
                // "p/abc". Nothing is escaped or inserted between the two parts, so the detail
                // must already be in the form the prefix expects.
                OpenUriProvider.openActionView(
                        getBaseActivity(),
                        AccountHelper.getListItemOpenUrl(item.getTypeId()) + item.getDetail()
                );
            }
        });
    }


    @Override
    protected AccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_account_list;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The base injection runs first, then the account sub-component fills presenter.
        getMeSubComponent()
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    /**
     * Marked final so subclasses share the same lazy creation. When no Builder supplied a
     * component, the first call creates one from HomeActivity and caches it in the field.
     */
    protected final MeSubComponent getMeSubComponent() {
        if (meSubComponent == null) {
            meSubComponent = HomeActivity.getHomeControllerComponent()
                    .createMeSubComponent(new MeModule());
        }
        return meSubComponent;
    }

    @Override
    protected AccountListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountListFragment> {
        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<AccountListFragment> initClass() {
            return AccountListFragment.class;
        }

        @Override
        public AccountListFragment build() {
            AccountListFragment fragment = super.build();
            // A Builder with no component leaves the field null, so getMeSubComponent creates one
            // during injection.
            fragment.setMeSubComponent(meSubComponent);
            fragment.setAnimationActive(false); // close destroy view animation
            return fragment;
        }
    }
}
