/*
 * Shows the list of incoming connection requests in a swipe-enabled RecyclerView and sends accept
 * and dismiss actions to the injected presenter. The Builder passes in a connections subcomponent,
 * a starting list and a timezone through setters right after the fragment is built, so they are
 * set before the adapter is created. Dagger injection goes through that subcomponent, or through a
 * new one made from the home activity's component. Refresh, retry and item updates each reattach
 * the ItemTouchHelper before reaching the presenter or the base list.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.requests.adapter.RequestAdapter;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class RequestListFragment extends BaseListFragment<Connection, RecyclerView, RequestAdapter,
        RequestListView, RequestListPresenter> implements RequestListView {

    @Inject
    protected RequestListPresenter presenter;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    private ItemTouchHelper itemTouchHelper;

    /**
     * The adapter is created with this list and the timezone field, so Builder values replace
     * these defaults before initRecyclerAdapter runs.
     */
    private ArrayList<Connection> connectionList = new ArrayList<>();
    private String timezone;

    private ConnectionsSubComponent connectionsSubComponent;

    @Override
    protected RequestListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RequestListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_request_list;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected RequestAdapter initRecyclerAdapter() {
        // The adapter takes three listeners, in this order: a row tap, an add button, and a
        // dismiss button. Add and dismiss go straight to the presenter using the connection's user
        // id.
        return new RequestAdapter(
                timezone,
                connectionList,
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called item with: item = [" + item + "]");
                        // A row tap opens the user dialog. The dialog's action is decided by the
                        // tapped connection's pending flag, captured from the outer item, not by
                        // the User it returns.
                        new UserDialogFragment.Builder()
                                .user(item.getUser())
                                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                    @Override
                                    public void onItemClicked(User item1) {
                                        checkAction(item1, item.isPending());
                                    }
                                })
                                .show();
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called add with: item = [" + item + "]");
                        presenter.addConnection(item.getUser().getId());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called dismiss with: item = [" + item + "]");
                        presenter.removeConnection(item.getUser().getId());
                    }
                }
        );
    }

    private void checkAction(User user, boolean isPending) {
        Logger.d(TAG, "checkAction() called with: attendeeUser = [" + user + "], isPending = [" + isPending + "]");

        // The keyboard is hidden before acting, since the action starts from the dialog.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

        // A pending request is accepted through addConnection. Anything else is removed. For
        // example, a pending connection tapped in the dialog sends addConnection with the user's
        // id.
        if (isPending) {
            presenter.addConnection(user.getId());
        } else {
            presenter.removeConnection(user.getId());
        }
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        // Sets the empty-state text shown when there are no requests.
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text_request);
        return multiStateFrameLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection fills the presenter field that initPresenter returns, so it has to happen
        // before the base class asks for the presenter.
        getConnectionsSubComponent().inject(this);
    }

    private ConnectionsSubComponent getConnectionsSubComponent() {
        // A subcomponent set by the Builder is reused. Only when none was given is a new one
        // created from the activity's static component, with a fresh ConnectionsModule.
        if (connectionsSubComponent == null) {
            connectionsSubComponent = getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
        }

        return connectionsSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentState();

        // itemTouchHelper exists only from this point, so resetItemTouchHelper, onRetry and
        // updateItem must not run before the view is created.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(listadapter, false, true));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void resetItemTouchHelper() {
        Logger.d(TAG, "resetItemTouchHelper() called");
        // Detaching first matters because ItemTouchHelper ignores an attach to the RecyclerView it
        // is already attached to. Going through null forces a fresh attach, which drops any
        // half-finished swipe state.
        itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh goes through onRetry, so both paths reset swipe handling and call
        // presenter.refresh() once.
        onRetry();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        resetItemTouchHelper();
        presenter.refresh();
    }

    @Override
    public boolean updateItem(Connection updateItem, boolean shouldRemove) {
        // The swipe helper is reset before the base class updates or removes the row, so a swiped
        // row's state is not carried onto the changed list.
        resetItemTouchHelper();
        return super.updateItem(updateItem, shouldRemove);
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

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestListFragment> {

        private ConnectionsSubComponent connectionsSubComponent;
        /**
         * Starts as an empty list, so a fragment built without connectionList() gets an empty
         * adapter instead of a null one.
         */
        private ArrayList<Connection> connectionList = new ArrayList<>();
        private String timezone;

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        public Builder connectionList(ArrayList<Connection> connectionList) {
            this.connectionList = connectionList;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<RequestListFragment> initClass() {
            return RequestListFragment.class;
        }

        @Override
        public RequestListFragment build() {
            // The base build creates the fragment; the three values are then set on it before it
            // is returned and attached.
            RequestListFragment requestListFragment = super.build();

            requestListFragment.setConnectionsSubComponent(connectionsSubComponent);
            requestListFragment.setConnectionList(connectionList);
            requestListFragment.setTimezone(timezone);

            return requestListFragment;
        }
    }
}
