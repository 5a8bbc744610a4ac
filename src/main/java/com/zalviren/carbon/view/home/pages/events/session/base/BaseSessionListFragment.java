/*
 * Shared base for fragments that list sessions and react to taps on them. After the base build, a
 * Builder copies the sub component, session list, timezone and event id into the fragment, and the
 * click listeners later use these fields. The join listener marks a session as joining, refreshes
 * its row and asks the presenter to toggle its membership. The detail listener opens either a
 * meeting detail or an agenda detail fragment in the parent container. Dagger sub components are
 * built on demand from static parent components.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;

/**
 * The presenter type is bound to the same view type, so presenter callbacks such as
 * showSessionJoinErrorDialog and updateItem reach this fragment.
 */
public abstract class BaseSessionListFragment<SessionAdapterType extends SessionAdapter,
        BaseSessionListViewType extends BaseSessionListView,
        BaseSessionListPresenterType extends BaseSessionListPresenter<BaseSessionListViewType>>
        extends BaseListFragment<Session, RecyclerView, SessionAdapterType,
        BaseSessionListViewType, BaseSessionListPresenterType>
        implements BaseSessionListView {

    @BindView(R.id.recycler_list)
    protected RecyclerView recyclerView;

    /**
     * Nullable so a layout without a text_title view still binds; postCreateView then skips
     * setting the title.
     */
    @BindView(R.id.text_title)
    @Nullable
    protected TextView textTitle;

    protected CustomItemDetailSubComponent customItemDetailSubComponent;

    /**
     * Starts empty so it is not null before the Builder runs, although the Builder can still pass
     * null.
     */
    protected ArrayList<Session> sessionList = new ArrayList<>();
    protected String timezone;
    /**
     * Defaults to 0 when the Builder is not given one; it is sent with join requests and to the
     * agenda detail.
     */
    protected long eventId;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_list;
    }

    @Override
    protected View postCreateView(View view) {
        view = super.postCreateView(view);

        if (textTitle != null) {
            // An empty or null title falls back to the generic sessions string, and the default
            // initSessionListTitle returns "", so a subclass must override it to show its own
            // title.
            String sessionListTitle = initSessionListTitle();
            textTitle.setText(!TextUtilsFrame.isNotEmpty(sessionListTitle) ? ResourceHelper.getStringById(R.string.sessions) : sessionListTitle);
        }

        return view;
    }

    /**
     * Each call builds a new agenda sub component, so every opened agenda detail gets its own.
     */
    private AgendaSubComponent createAgendaSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule());
    }

    private ConnectionsSubComponent getConnectionsSubComponent() {
        // Builds a new connections sub component per call; the meeting branch uses it to create
        // the connection detail component.
        return HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
    }

    @Override
    public void showSessionJoinErrorDialog(String title, String message) {
        // A missing title falls back to session_join_error; the OK button only logs the click.
        dialogManager.showDialog(new AlertDialogBuilder()
                .titleText(!TextUtilsFrame.isNotEmpty(title) ? ResourceHelper.getStringById(R.string.session_join_error) : title)
                .messageText(message)
                .onPositiveText(R.string.ok)
                .onPositiveClickListener((dialogInterface, i) -> {
                    Logger.d(TAG, "onClick() called with: dialog = [" + dialogInterface + "], which = [" + i + "]");
                }));
    }

    /**
     * The Builder always calls this, possibly with null, which leaves creation to the getter.
     */
    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    /**
     * Creates the component through the custom list chain only when none was supplied, then caches
     * it; final so subclasses cannot bypass the cache.
     */
    protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent().createCustomListSubComponent(new CustomListModule()).createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    protected void setSessionList(ArrayList<Session> sessionList) {
        this.sessionList = sessionList;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * Hook for subclasses; an empty result selects the default sessions title.
     */
    protected String initSessionListTitle() {
        return "";
    }

    protected final BaseRecyclerAdapter.ItemClickListener<Session> joinSessionClickListener = new BaseRecyclerAdapter.ItemClickListener<Session>() {
        @Override
        public void onItemClicked(Session item) {
            Logger.d(TAG, "onItemClicked() called join session with: item = [" + item + "]");
            try {
                // The joining flag is set before the request so the row shows a pending state at
                // once; the presenter clears it when the request fails without a server session.
                item.setJoining(true);
                if (listadapter != null) {
                    // findItemPosition gives -1 when the item is not in the adapter's list, and
                    // then no row is refreshed. Passing the item as the payload allows a partial
                    // rebind.
                    int position = ListUtils.findItemPosition(listadapter.getItemList(), item);
                    if (position != -1) {
                        listadapter.notifyItemChanged(position, item);
                    }
                }
            } catch (Exception e) {
                // A failure while refreshing the row is only logged; the join request below is
                // still sent.
                Logger.e(TAG, "onItemClicked: ", e);
            }

            // The presenter sends the inverse of the current join state and posts the outcome as
            // an UpdateSessionEvent.
            presenter.updateJoinStatus(eventId, item);
        }
    };

    protected final BaseRecyclerAdapter.ItemClickListener<Session> openSessionDetailClickListener = new BaseRecyclerAdapter.ItemClickListener<Session>() {
        @Override
        public void onItemClicked(Session item) {
            Logger.d(TAG, "onItemClicked() called open session with: item = [" + item + "]");
            if (item != null) {
                if (item.isMeeting()) {
                    // The meeting id is the item id times -1, so an item id of -42 opens meeting
                    // 42.
                    addFragmentToParent(parentBaseContainerId, new MeetingDetailFragment.Builder().connectionDetailSubComponent(getConnectionsSubComponent().createConnectionDetailSubComponent(new ConnectionDetailModule())).meetingId(item.getId() * -1).timezone(timezone).build());
                } else {
                    // The updated flag is cleared and written to Realm synchronously before the
                    // detail opens, so the stored copy matches. updateItem then redraws the row
                    // without its updated state.
                    if (item.isUpdated()) {
                        item.setUpdated(false);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(item);
                    }
                    addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder().agendaSubComponent(createAgendaSubComponent()).session(item).timezone(timezone).eventId(eventId).build());
                    updateItem(item);
                }
            }
        }
    };

    /**
     * BuilderType is the concrete builder, so each chained setter returns the subclass builder
     * through an unchecked cast.
     */
    public static abstract class Builder<BuilderType extends Builder,
            FragmentType extends BaseSessionListFragment>
            extends BaseFragment.CoreBuilder<BuilderType, FragmentType> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private ArrayList<Session> sessionList = new ArrayList<>();
        private String timezone;
        private long eventId;

        public BuilderType customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return ((BuilderType) this);
        }

        public BuilderType sessionList(ArrayList<Session> sessionList) {
            this.sessionList = sessionList;
            return (BuilderType) this;
        }

        public BuilderType timezone(String timezone) {
            this.timezone = timezone;
            return (BuilderType) this;
        }

        public BuilderType eventId(long eventId) {
            this.eventId = eventId;
            return (BuilderType) this;
        }

        @Override
        public FragmentType build() {
            // The fragment is created by the base builder first, and the session fields are
            // applied to that instance afterwards.
            FragmentType fragment = super.build();

            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            fragment.setSessionList(sessionList);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);

            return fragment;
        }
    }
}
