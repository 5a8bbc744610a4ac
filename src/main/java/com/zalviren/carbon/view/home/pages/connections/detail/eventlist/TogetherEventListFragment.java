/*
 * Shows the shared-events tab for one user id. The id from the builder is loaded through the
 * presenter when the view is created and again on retry. A tapped event goes to the presenter's
 * openEvent. It uses the same list layout and view ids as the accounts tab and differs in its
 * empty text, adapter and presenter. The Dagger subcomponent comes from the builder, and a new
 * chain is built from HomeActivity's component only when none was set.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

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
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.adapter.TogetherEventListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The "events together" tab of a connection's page. A tap opens the event on the events tab.
 */
public class TogetherEventListFragment extends BaseListFragment<Event, RecyclerView, TogetherEventListAdapter, TogetherEventListView, TogetherEventListPresenter>
        implements TogetherEventListView {

    /**
     * Null until initDagger injects it; the item click listener also calls it, so taps rely on
     * injection having run.
     */
    @Inject
    protected TogetherEventListPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_connection_detail_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_connection_detail_list)
    protected RecyclerView recyclerView;

    /**
     * The connection page passes its own subcomponent here so that this tab shares it.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;
    /**
     * User id given by the connection page; stays 0 if the builder never set it.
     */
    private long userId;

    @Override
    protected TogetherEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected TogetherEventListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        // Same layout as the accounts tab, so the bindings use the same view ids.
        return R.layout.fragment_connection_detail_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        // Empty-state text specific to this tab; the rest of the state-layout setup matches the
        // accounts tab.
        multiStateFrameLayout.setNoDataText(R.string.connection_events_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected TogetherEventListAdapter initRecyclerAdapter() {
        return new TogetherEventListAdapter(new BaseRecyclerAdapter.ItemClickListener<Event>() {
            @Override
            public void onItemClicked(Event item) {
                // Navigation is left to the presenter; this fragment only forwards the tapped
                // event.
                presenter.openEvent(item);
            }
        });
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // When this is null, for an instance not made through the builder, a new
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
        // Loads by user id, like the accounts tab; only the meetings tab is keyed by connection
        // id.
        presenter.executeEventList(userId);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reloads with the same user id after the base class has handled the retry.
        presenter.executeEventList(userId);
    }

    protected void setConnectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
        this.connectionDetailSubComponent = connectionDetailSubComponent;
    }

    protected void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Carries the subcomponent and user id; build sets both on the new instance through the
     * protected setters, so an unset id stays 0.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, TogetherEventListFragment> {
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
        protected Class<TogetherEventListFragment> initClass() {
            return TogetherEventListFragment.class;
        }

        @Override
        public TogetherEventListFragment build() {
            TogetherEventListFragment fragment = super.build();
            fragment.setConnectionDetailSubComponent(connectionDetailSubComponent);
            fragment.setUserId(userId);
            return fragment;
        }
    }
}
