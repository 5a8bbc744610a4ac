/*
 * A generic list fragment for attendee-like items. The nested Builder fills it with the list,
 * timezone, event id and an optional agenda detail component before it is created.
 * onFragmentCreated passes the list to prepareList. Taps come back through the two listeners,
 * which either hand work to the presenter (connection lookup, add, remove, contact, own profile)
 * or open UserDialogFragment. The presenter answers through openConnectionDetail and goToHome.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

/**
 * Base of the attendee-style lists. A tap on a connected person opens the connection detail, a
 * tap on anybody else opens the user dialog; the row button (and the dialog's action) connects,
 * removes the connection or the sent request, contacts a person without an account, or opens the
 * user's own profile for editing.
 */
public abstract class BaseAttendeeListFragment<AttendeeItemType extends AttendeeItem,
        AttendeeAdapterType extends BaseRecyclerAdapter<AttendeeItemType, ?>,
        BaseAttendeeListViewType extends BaseAttendeeListView<AttendeeItemType>,
        BaseAttendeeListPresenterType extends BaseAttendeeListPresenter<AttendeeItemType, BaseAttendeeListViewType>>
        extends BaseListFragment<AttendeeItemType, RecyclerView, AttendeeAdapterType,
        BaseAttendeeListViewType, BaseAttendeeListPresenterType>
        implements BaseAttendeeListView<AttendeeItemType> {

    /**
     * These ids must exist in fragment_attendee_list. initMultiStateLayout and initRecyclerView
     * pass the two views on to the list base class.
     */
    @BindView(R.id.multiStateFrameLayout_attendee_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_attendee_list)
    protected RecyclerView recyclerView;

    /**
     * Set by the Builder, or null until getAgendaDetailSubComponent first needs it and builds one.
     */
    protected AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Builder.build always replaces this list, with the Builder's empty list when none was given.
     */
    protected ArrayList<AttendeeItemType> attendeeList = new ArrayList<>();
    protected String timezone;
    /**
     * Sent along with contact messages; it stays 0 when the Builder got no event id.
     */
    protected long eventId;

    /**
     * Shared by all rows. Each tap first hides the keyboard; then a friend goes to the presenter
     * for the connection lookup, and any other item opens the user dialog.
     */
    protected final BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> itemClickListener = new BaseRecyclerAdapter.ItemClickListener<AttendeeItemType>() {
        @Override
        public void onItemClicked(AttendeeItemType item) {
            Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
            KeyboardUtils.hideSoftKeyboard(getBaseActivity());
            if (item.isFriend()) {
                presenter.findConnectionForDetail(item);
            } else {
                openUserDialog(item);
            }
        }
    };

    /**
     * Bound to the row's button. It runs the same checkAction decision as the dialog's action
     * button.
     */
    protected final BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> addClickListener = new BaseRecyclerAdapter.ItemClickListener<AttendeeItemType>() {
        @Override
        public void onItemClicked(AttendeeItemType item) {
            Logger.d(TAG, "onItemClicked() called add with: item = [" + item + "]");
            checkAction(item);
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_attendee_list;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();
        // Once per instance, so a re-created view does not prepare the list twice.
        prepareList(attendeeList);
    }

    /**
     * Orders the list handed over by the Builder before the adapter shows it; newest first.
     */
    protected void prepareList(ArrayList<AttendeeItemType> list) {
        // The return value is not used, so any ordering shows only through the list object itself.
        AttendeeHelper.orderList(list);
    }

    private void openUserDialog(final AttendeeItemType item) {
        // The dialog gets the item's id as attendeeId, so its presenter looks up that attendee row
        // first. Its action button is routed back into checkAction with this list item, not with
        // the User the dialog hands over.
        new UserDialogFragment.Builder()
                .user(item.getUser())
                .attendeeId(item.getId())
                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                    @Override
                    public void onItemClicked(User user) {
                        Logger.d(TAG, "onItemClicked() called with: user = [" + user + "]");
                        checkAction(item);
                    }
                })
                .show();
    }

    /**
     * Own row: profile in edit mode. A person without an account: contact message. A friend or a
     * request this user sent: removed. Anybody else: connection request.
     */
    private void checkAction(final AttendeeItemType attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

        // equals is called on the signed-in user, so one must be present. attendeeUser is needed
        // by every branch after the first.
        final User currentUser = SessionManager.getCurrentUser();
        final User attendeeUser = attendee.getUser();

        // The order of the branches matters. The own row is checked before the ghost flag. A
        // pending request sent by the other person (isPending true, isSourceMyself false) skips
        // removal and falls through to addConnection.
        if (currentUser.equals(attendeeUser)) {
            presenter.openMeWithEdit();
        } else if (attendeeUser.isGhost()) {
            // The dialog takes a multi-line message. Send passes it on, and Cancel only logs.
            dialogManager.showDialog(new AlertDialogBuilder()
                    .titleText(ResourceHelper.getStringById(R.string.contact_holder, attendeeUser.getFirstName()))
                    .onPositiveText(R.string.send)
                    .hasEditText(true)
                    .isSingleLineInput(false)
                    .editTextHint(ResourceHelper.getStringById(R.string.message_hint))
                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String message) {
                            Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + message + "]");
                            // A message made only of spaces counts as empty; it shows a snackbar
                            // and is not sent.
                            if (TextUtilsFrame.isNotEmptyTrimmed(message)) {
                                // Uses the attendee item's id, not the user's id, together with
                                // the event id from the Builder.
                                presenter.contactAttendee(eventId, attendee.getId(), message);
                            } else {
                                showSnackbarError(R.string.contact_no_input_error);
                            }
                        }
                    })
                    .onNeutralText(R.string.cancel)
                    .onNeutralClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        } else if (attendee.isFriend() || (attendee.isPending() && attendee.isSourceMyself())) {
            // Removing and adding both take the user's id, unlike contactAttendee, which takes the
            // item's id.
            presenter.removeConnection(attendeeUser.getId());
        } else {
            presenter.addConnection(attendeeUser.getId());
        }
    }

    @Override
    public void openConnectionDetail(long connectionId) {
        // Adds the detail to the same parent container this list lives in and passes the event
        // timezone along.
        addFragmentToParent(parentBaseContainerId, new ConnectionDetailToolbarFragment.Builder()
                .parentBaseContainerId(parentBaseContainerId)
                .connectionId(connectionId)
                .timezone(timezone)
                .build());
    }

    @Override
    public void goToHome() {
        // Starts HomeActivity from this fragment's activity with clearTask set.
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    /**
     * The component from the Builder, or one built from the event landing component.
     */
    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        // Built once from the event landing component through the agenda component, then cached,
        // so later calls return the same instance.
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    protected void setAttendeeList(ArrayList<AttendeeItemType> attendeeList) {
        this.attendeeList = attendeeList;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * Values are set on the new instance after the base build; unset ones keep the defaults (an
     * empty list, no time zone, event 0).
     */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<AttendeeItemType extends AttendeeItem,
            BuilderType extends Builder,
            FragmentType extends BaseAttendeeListFragment>
            extends BaseFragment.CoreBuilder<BuilderType, FragmentType> {

        /**
         * Mirror the fragment's fields and are copied onto it in build.
         */
        private AgendaDetailSubComponent agendaDetailSubComponent;
        private ArrayList<AttendeeItemType> attendeeList = new ArrayList<>();
        private String timezone;
        private long eventId;

        public BuilderType agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return (BuilderType) this;
        }

        /**
         * The list is stored as given, with no copy here or in setAttendeeList, so the caller and
         * the fragment share one list object.
         */
        public BuilderType attendeeList(ArrayList<AttendeeItemType> attendeeList) {
            this.attendeeList = attendeeList;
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
            // super.build creates the fragment class the subclass names. The four values are set
            // before build returns, so they are in place when the caller attaches the fragment.
            FragmentType fragment = super.build();
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setAttendeeList(attendeeList);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
