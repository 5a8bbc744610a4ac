/*
 * Loads a component's announcements and shows them in a recycler list, opening an item's link when
 * the item is tapped. The builder creates the fragment and then sets the component id, timezone
 * and injection scope on it directly. The fields it sets are used later: the scope when the
 * presenter and link opener are injected, the timezone by the adapter, and the component id when
 * the presenter starts a query. Loading begins as soon as the view is created and runs again with
 * the same id on retry. The presenter pushes results back through the view interface.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.view.home.pages.events.announcements.adapter.AnnouncementListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class AnnouncementListFragment extends BaseListFragment<Announcement,
        RecyclerView,
        AnnouncementListAdapter,
        AnnouncementListView,
        AnnouncementListPresenter>
        implements AnnouncementListView {

    /**
     * Bound by ButterKnife from the fragment layout and handed to the base class through
     * initRecyclerView.
     */
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Both injected fields come from the announcement-list subcomponent created in initDagger.
     */
    @Inject
    protected AnnouncementListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * Set by the builder. When it is left null, getEventLandingSubComponent takes it from
     * EventLandingFragment instead.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private String timezone;
    private long componentId;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected AnnouncementListAdapter initRecyclerAdapter() {
        // The adapter takes the timezone at creation, so setTimezone must run before the base
        // class asks for the adapter; Builder.build does this straight after creating the
        // instance.
        return new AnnouncementListAdapter(new BaseRecyclerAdapter.ItemClickListener<Announcement>() {
            @Override
            public void onItemClicked(Announcement item) {
                Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
                // A tap hands the item to OpenUrlItemHelper together with the hosting activity and
                // the injected link opener.
                OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
            }
        }, timezone);
    }

    @Override
    protected AnnouncementListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AnnouncementListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_announcement_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Uses the bound layout rather than building a new one, and only sets its empty-state icon
        // and text.
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.announcements_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Each injection creates a new announcement-list subcomponent under the event-landing
        // scope.
        getEventLandingSubComponent()
                .createAnnouncementListSubComponent(new AnnouncementListModule())
                .inject(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading needs the injected presenter and the component id set by the builder. If no id
        // was set, the default long value 0 is used.
        presenter.executeAnnouncementList(componentId);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The retry reuses the stored component id, so it repeats the same query.
        presenter.executeAnnouncementList(componentId);
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Lazy fallback: when the builder passed no scope, the static one from
        // EventLandingFragment is used and cached in the field.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }

        return eventLandingSubComponent;
    }

    public static class Builder extends BaseFragment.CoreBuilder<AnnouncementListFragment.Builder, AnnouncementListFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private String timezone;
        private long componentId;

        public AnnouncementListFragment.Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<AnnouncementListFragment> initClass() {
            return AnnouncementListFragment.class;
        }

        @Override
        public AnnouncementListFragment build() {
            // super.build creates the instance, and the setters then write to its fields directly
            // rather than through arguments.
            AnnouncementListFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
