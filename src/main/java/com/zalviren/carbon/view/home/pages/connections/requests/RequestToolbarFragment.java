/*
 * Shows the request list under a titled toolbar. The Builder gathers the connections component,
 * the known requests and the timezone, and build() hands them to the new fragment through
 * protected setters. onViewCreated later passes the same three values into a RequestListFragment
 * placed in frame_request_list. The back arrow and the back stack limit both lead out of the page.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

import java.util.ArrayList;

/**
 * The incoming connection requests page: a toolbar with a back arrow over RequestListFragment,
 * which gets the requests already known, the timezone and the connections component.
 */
public class RequestToolbarFragment extends SimpleToolbarFragment {

    private ConnectionsSubComponent connectionsSubComponent;
    /**
     * Empty by default. build() always overwrites it with the builder's list, which is itself
     * empty unless connectionList was called.
     */
    private ArrayList<Connection> connectionList = new ArrayList<>();
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_request_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.connection_requests_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // Routes the back arrow through the activity's back press, so it behaves like the system
        // back key.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation and builds a new list fragment each time from the fields.
        // Those fields are read at this point, so the setters must have run before the view is
        // created, as build() ensures.
        replaceFragment(R.id.frame_request_list, new RequestListFragment.Builder()
                .isInsider(true)
                .connectionList(connectionList)
                .connectionsSubComponent(connectionsSubComponent)
                .timezone(timezone)
                .build());
    }

    /**
     * The request list is a fixed child; back closes this page.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    protected void setConnectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
        this.connectionsSubComponent = connectionsSubComponent;
    }

    protected void setConnectionList(ArrayList<Connection> connectionList) {
        this.connectionList = connectionList;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * The defaults are no component, an empty request list and no timezone. A build() without the
     * setters gives a page with an empty list and a null timezone and component.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestToolbarFragment> {
        private ConnectionsSubComponent connectionsSubComponent;
        private ArrayList<Connection> connectionList = new ArrayList<>();
        private String timezone;

        public Builder connectionList(ArrayList<Connection> connectionList) {
            this.connectionList = connectionList;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<RequestToolbarFragment> initClass() {
            return RequestToolbarFragment.class;
        }

        @Override
        public RequestToolbarFragment build() {
            // The three values are set on the instance that the base builder returns, after it is
            // created.
            RequestToolbarFragment fragment = super.build();
            fragment.setConnectionsSubComponent(connectionsSubComponent);
            fragment.setConnectionList(connectionList);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
