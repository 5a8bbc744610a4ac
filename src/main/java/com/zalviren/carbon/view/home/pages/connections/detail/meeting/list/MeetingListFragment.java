/*
 * Shows a connection's meetings as a list and opens a meeting's page on tap. Builder.build sets
 * the subcomponent, connection id and timezone on the new fragment. initDagger injects the
 * presenter from that subcomponent, or from one it builds off the home component when none was
 * given. Once the view exists, onViewCreated asks the presenter for the meetings of connectionId,
 * and onRetry asks again. The same timezone goes to the list adapter and to every meeting page
 * opened from here.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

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
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter.MeetingListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The meetings tab of a connection's page. A tap opens the meeting over the connection page (in
 * the parent container the builder names).
 */
public class MeetingListFragment extends BaseListFragment<Meeting, RecyclerView, MeetingListAdapter, MeetingListView, MeetingListPresenter>
        implements MeetingListView {

    @Inject
    protected MeetingListPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_connection_detail_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_connection_detail_list)
    protected RecyclerView recyclerView;

    /**
     * Set by the Builder; when it is null, initDagger builds one. It is passed on to each
     * MeetingDetailFragment builder.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;
    /**
     * Stays 0 when the Builder is given no id.
     */
    private long connectionId;
    /**
     * May be null; it is handed unchanged to the adapter and to the meeting page.
     */
    private String timezone;

    @Override
    protected MeetingListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeetingListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connection_detail_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.connection_meetings_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected MeetingListAdapter initRecyclerAdapter() {
        // The adapter receives timezone at construction, so setTimezone must already have run;
        // Builder.build does this right after creating the fragment.
        return new MeetingListAdapter(timezone, new BaseRecyclerAdapter.ItemClickListener<Meeting>() {
            @Override
            public void onItemClicked(Meeting item) {
                // The page goes into parentBaseContainerId, the parent's container rather than
                // this tab's, and gets the same subcomponent and timezone plus the tapped
                // meeting's id.
                addFragmentToParent(parentBaseContainerId, new MeetingDetailFragment.Builder()
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .meetingId(item.getId())
                        .timezone(timezone)
                        .build());
            }
        });
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A fragment built without a subcomponent gets a fresh chain: the home component, then the
        // connections subcomponent, then the connection-detail subcomponent.
        if (connectionDetailSubComponent == null) {
            connectionDetailSubComponent = HomeActivity.getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule())
                    .createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        // Fills presenter; initPresenter returns that field, so it stays null until this line
        // runs.
        connectionDetailSubComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query starts only after the base onViewCreated has returned.
        presenter.executeMeetingList(connectionId);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Runs the query again; the presenter removes its old listeners before adding new ones, so
        // repeated retries do not stack them.
        presenter.executeMeetingList(connectionId);
    }

    protected void setConnectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
        this.connectionDetailSubComponent = connectionDetailSubComponent;
    }

    protected void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * The three values are plain fields copied onto the fragment in build; if not set,
     * connectionId stays 0 and the other two stay null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingListFragment> {
        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private long connectionId;
        private String timezone;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder connectionId(long connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<MeetingListFragment> initClass() {
            return MeetingListFragment.class;
        }

        @Override
        public MeetingListFragment build() {
            // super.build creates the fragment of initClass(), and the values are set on it before
            // it is returned.
            MeetingListFragment fragment = super.build();
            fragment.setConnectionDetailSubComponent(connectionDetailSubComponent);
            fragment.setConnectionId(connectionId);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
