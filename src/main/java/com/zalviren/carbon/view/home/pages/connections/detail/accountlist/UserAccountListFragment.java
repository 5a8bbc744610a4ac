/*
 * Shows one user's accounts as a list. The user id from the builder is loaded through the
 * presenter when the view is created and again on retry. The Dagger subcomponent normally comes
 * from the connection page through the builder, and a new one is built from HomeActivity's
 * component only when none was set. A tapped account is opened as a URI built from its type and
 * detail.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The accounts tab of a connection's page. A tap opens the account in its app or the browser.
 */
public class UserAccountListFragment extends BaseListFragment<Account, RecyclerView, AccountListAdapter, UserAccountListView, UserAccountListPresenter>
        implements UserAccountListView {

    /**
     * Null until initDagger injects it; initPresenter returns this field.
     */
    @Inject
    protected UserAccountListPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_connection_detail_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_connection_detail_list)
    protected RecyclerView recyclerView;

    /**
     * Set by the builder; the connection page passes its own subcomponent so that all tabs share
     * it.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;
    /**
     * Id of the user whose accounts are listed; stays 0 when the builder did not set it.
     */
    private long userId;

    @Override
    protected UserAccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UserAccountListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connection_detail_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        // Empty-state text for a user with no stored accounts, set before the layout is handed to
        // the base class.
        multiStateFrameLayout.setNoDataText(R.string.connection_accounts_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected AccountListAdapter initRecyclerAdapter() {
        // A tap builds the URI by appending the account's detail directly to the open-URL prefix
        // that AccountHelper gives for its type id, with no separator or encoding step.
        return new AccountListAdapter(new BaseRecyclerAdapter.ItemClickListener<Account>() {
            @Override
            public void onItemClicked(Account item) {
                OpenUriProvider.openActionView(getBaseActivity(),
                        AccountHelper.getListItemOpenUrl(item.getTypeId()) + item.getDetail());
            }
        });
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // When this is null, for example for an instance not made through the builder, a new
        // connections-then-detail subcomponent chain is built from HomeActivity's component.
        if (connectionDetailSubComponent == null) {
            connectionDetailSubComponent = HomeActivity.getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule())
                    .createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        connectionDetailSubComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads by user id, not connection id; the list is filled later through fillItemList.
        presenter.executeAccountList(userId);
    }

    @Override
    public void onRetry() {
        // Retry repeats the same load; the presenter removes the listeners of the previous results
        // before loading again.
        super.onRetry();
        presenter.executeAccountList(userId);
    }

    protected void setConnectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
        this.connectionDetailSubComponent = connectionDetailSubComponent;
    }

    protected void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Carries the subcomponent and user id; build sets both on the new instance through the
     * protected setters.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, UserAccountListFragment> {
        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private long userId;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        @Override
        protected Class<UserAccountListFragment> initClass() {
            return UserAccountListFragment.class;
        }

        @Override
        public UserAccountListFragment build() {
            UserAccountListFragment fragment = super.build();
            fragment.setConnectionDetailSubComponent(connectionDetailSubComponent);
            fragment.setUserId(userId);
            return fragment;
        }
    }
}
