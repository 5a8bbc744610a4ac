/*
 * Shows the social accounts linked to one component as a list, with a multi-state layout for the
 * empty and error states, and opens an account's page when it is tapped. The Builder supplies the
 * component id and an optional event landing subcomponent. The presenter, injected through a
 * follow-us subcomponent, loads the list for that id when the view is created and again on retry.
 * It reports back through fillItemList, setNoDataText or onErrorState, and the no-data text
 * carries the component's name.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.pages.events.followus.adapter.FollowUsAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class FollowUsListFragment extends BaseListFragment<SocialAccount, RecyclerView, FollowUsAdapter, FollowUsListView, FollowUsListPresenter> implements FollowUsListView {

    @Inject
    protected FollowUsListPresenter presenter;

    @BindView(2131428071)
    protected RecyclerView recyclerView;
    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    private long componentId;
    private EventLandingSubComponent eventLandingSubComponent;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected FollowUsAdapter initRecyclerAdapter() {
        return new FollowUsAdapter(new BaseRecyclerAdapter.ItemClickListener<SocialAccount>() {
            @Override
            public void onItemClicked(SocialAccount item) {
                Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");

                // The URL is the prefix looked up for the account's type id followed directly by
                // the account detail, with no separator added. It is opened as a view action from
                // the hosting activity.
                OpenUriProvider.openActionView(getBaseActivity(), AccountHelper.getListItemOpenUrl(item.getTypeId()) + item.getDetail());
            }
        });
    }

    @Override
    protected FollowUsListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected FollowUsListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_follow_us_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each time the view is created, the list is requested again for the stored component id.
        presenter.executeFollowUsList(componentId);
    }

    @Override
    public void setNoDataText(Component component) {
        Logger.d(TAG, "setNoDataText() called with: component = [" + component + "]");

        multiStateFrameLayout.setNoDataIcon(-1);
        // The global no-data string is formatted with the component's name.
        multiStateFrameLayout.setNoDataText(ResourceHelper.getStringById(R.string.no_data_text_global, component.getName()));
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Injection goes through a new follow-us list subcomponent. It is created from the landing
        // subcomponent, whether that was given through the Builder or fetched lazily.
        getEventLandingSubComponent().createFollowUsListSubComponent(new FollowUsListModule()).inject(this);
    }

    @Override
    public void onRetry() {
        super.onRetry();

        // Retry repeats the same load for the same component id after the base retry handling.
        presenter.executeFollowUsList(componentId);
    }

    /*   ================================= Dagger =================================   */

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Falls back to the landing fragment's shared subcomponent when none was passed through
        // the Builder, and keeps it for later calls.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    /*   ================================= Builder =================================   */

    public static class Builder extends BaseFragment.CoreBuilder<Builder, FollowUsListFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;

        public Builder() {
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<FollowUsListFragment> initClass() {
            return FollowUsListFragment.class;
        }

        @Override
        public FollowUsListFragment build() {
            // The id defaults to 0 and the subcomponent to null if the caller never set them.
            FollowUsListFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            return fragment;
        }
    }
}
