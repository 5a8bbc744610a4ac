/*
 * Shows one event's mixed "what's up" cards as a horizontal, one-card-at-a-time pager and sends
 * each card tap, by its numeric type, to a detail screen, an external URL, a user dialog or a
 * presenter call. The Builder puts the event id, timezone and landing subcomponent on the new
 * fragment. initDagger injects the presenter and URI provider from that subcomponent, or from the
 * static one on EventLandingFragment if none was set. onViewCreated asks the presenter to load
 * cards for eventId. The presenter answers through the WhatsUpView callbacks, which open pages,
 * move the pager or report the scroll flag.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.WhatsUpAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class WhatsUpFragment extends BaseListFragment<WhatsUpItem, RecyclerView, WhatsUpAdapter, WhatsUpView, WhatsUpPresenter> implements WhatsUpView {

    /**
     * Five seconds in milliseconds: 5 * 1000 = 5000.
     */
    public static final int PAGE_CHANGE_DELAY = 5 * 1000;

    @BindView(R.id.list)
    protected RecyclerView recyclerView;

    @Inject
    protected OpenUriProvider openUriProvider;

    @Inject
    protected WhatsUpPresenter presenter;

    @BindView(R.id.multi_state)
    protected MultiStateFrameLayout multiStateFrameLayout;

    /**
     * Forwarded unchanged to the agenda and custom detail screens; it stays null unless the
     * Builder supplied one.
     */
    private String timezone;

    /**
     * May be null after build; getEventLandingSubComponent fills it from EventLandingFragment on
     * first use.
     */
    private EventLandingSubComponent eventLandingSubComponent;

    /**
     * Stays 0 if the Builder never set it, and 0 is then the id sent to the presenter and detail
     * screens.
     */
    private long eventId;

    /**
     * Only ever set to true here, never reset, so once any scroll happens the presenter sees true
     * for the rest of this fragment's life.
     */
    private boolean isScrolled;

    @Override
    protected RecyclerView initRecyclerView() {
        // A PagerSnapHelper makes every fling settle with exactly one card centred, so the
        // horizontal list behaves like pages.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change sets the flag, whether it comes from a user drag or from
                // the smooth scroll started in goToSelectedPosition.
                isScrolled = true;
            }
        });

        return recyclerView;

    }

    @Override
    protected WhatsUpAdapter initRecyclerAdapter() {
        return new WhatsUpAdapter(new BaseRecyclerAdapter.ItemClickListener<WhatsUpItem>() {
            @Override
            public void onItemClicked(WhatsUpItem whatsUpItem) {
                Logger.d(TAG, "onItemClicked() called with: whatsUpItem = [" + whatsUpItem + "]");
                // Each branch casts the item to the class that matches its code, so an item whose
                // code and class disagree throws ClassCastException; any unlisted code only logs.
                switch (whatsUpItem.getWhatsUpType()) {

                    // attendee
                    case 2: {
                        final Attendee item = (Attendee) whatsUpItem;
                        // Opens a user dialog for the attendee; tapping the user inside it runs
                        // checkAction on the same attendee, which chooses edit, contact or
                        // connect.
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
                        break;
                    }

                    // session
                    case 1: {
                        Session item = (Session) whatsUpItem;
                        // The detail screen gets a new AgendaSubComponent built from the static
                        // landing subcomponent, not from the field, plus this fragment's timezone
                        // and eventId.
                        addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                                .agendaSubComponent(createAgendaSubComponent())
                                .session(item)
                                .timezone(timezone)
                                .eventId(eventId)
                                .build());
                        break;
                    }

                    // announcement
                    case 3: {
                        final Announcement item = (Announcement) whatsUpItem;
                        // A non-empty URL is opened directly; otherwise the presenter loads the
                        // announcement and calls back into openAnnouncementPage.
                        if (TextUtilsFrame.isNotEmpty(item.getUrl())) {
                            OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
                        } else {
                            presenter.executeAnnouncementPage(item);
                        }
                        break;
                    }

                    // custom list item
                    case 4: {
                        Item item = (Item) whatsUpItem;
                        // Only the outcomes "link" and "details" act; any other outcome, or "link"
                        // with an empty URL, leaves the tap without effect.
                        switch (item.getOutcome()) {
                            case "link":
                                if (TextUtilsFrame.isNotEmpty(item.getUrl())) {
                                    OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
                                }
                                break;
                            case "details":
                                addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder()
                                        .item(item)
                                        .customListSubComponent(createCustomListSubComponent())
                                        .timezone(timezone)
                                        .eventId(eventId)
                                        .build());
                                break;
                        }
                        break;
                    }

                    // referral
                    case 5: {
                        // The presenter builds the referral text and returns it through
                        // openReferPage.
                        presenter.executeReferUrl();
                        break;
                    }

                    default: {
                        Logger.d(TAG, "onItemClicked: welcomeCardType and do nothing");
                        break;
                    }

                }
            }
        });
    }

    @Override
    public void openReferPage(String message) {
        Logger.d(TAG, "openReferPage() called with: url = [" + message + "]");
        // The presenter's message is passed as-is as the URL to open.
        openUriProvider.openUrl(message);
    }

    @Override
    public boolean isScrolled() {
        return isScrolled;
    }

    @Override
    public void goToSelectedPosition(int position) {
        // Skips positions at or past the end: with 3 cards, position 2 scrolls and position 3 is
        // ignored.
        if (listadapter.getItemCount() > position) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        // No item decoration is supplied for the cards.
        return null;
    }

    /**
     * Each call makes a fresh subcomponent with a new AgendaModule, so every opened session screen
     * gets its own graph.
     */
    private AgendaSubComponent createAgendaSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createAgendaSubComponent(new AgendaModule());
    }

    private CustomListSubComponent createCustomListSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule());
    }

    @Override
    protected int initLayoutManagerOrientation() {
        // Together with the snap helper, horizontal orientation turns the list into a pager.
        return RecyclerView.HORIZONTAL;
    }

    @Override
    public void openAnnouncementPage(long announcementId, String eventTimezone) {
        // Called by the presenter after an announcement without a URL is tapped; it passes the
        // field subcomponent and the timezone the presenter supplies.
        addFragmentToParent(parentBaseContainerId, new AnnouncementsToolbarFragment.Builder()
                .componentId(announcementId)
                .eventLandingSubComponent(eventLandingSubComponent)
                .timezone(eventTimezone)
                .build());
    }

    protected void checkAction(AttendeeItem attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        // The keyboard is hidden before any dialog or connection change that follows.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        User user = SessionManager.getCurrentUser();
        User target = attendee.getUser();

        // Uses User.equals to detect the viewer's own card, which leads to editing their own
        // profile instead of connecting.
        if (user.equals(target)) {
            presenter.openMeWithEdit();

        } else {
            // Ghost users cannot be connected to, so a message dialog opens instead; the typed
            // text goes to contactAttendee with this eventId and the attendee id.
            if (target.isGhost()) {
                dialogManager.showDialog(new AlertDialogBuilder()
                        .titleText(ResourceHelper.getStringById(R.string.contact_holder, target.getFirstName()))
                        .onPositiveText(R.string.send)
                        .hasEditText(true)
                        .isSingleLineInput(false)
                        .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
                                // Empty input sends nothing and shows an error snackbar.
                                if (TextUtilsFrame.isNotEmpty(input)) {
                                    presenter.contactAttendee(eventId, attendee.getId(), input);
                                } else {
                                    showSnackbarError(R.string.contact_no_input_error);
                                }
                            }
                        })
                        .editTextHint(ResourceHelper.getStringById(R.string.message_hint))
                        .onNeutralClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The neutral button only logs, so the dialog closes with nothing
                                // sent.
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            }
                        }));

            } else {
                if (attendee.isFriend()) {
                    presenter.removeConnection(target.getId());

                } else if (attendee.isPending() && attendee.isSourceMyself()) {
                    presenter.removeConnection(target.getId());

                } else {
                    presenter.addConnection(target.getId());
                }
            }
        }

    }

    @Override
    protected WhatsUpPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_whats_up;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts each time the view is created, using whatever eventId the Builder set (0
        // if none).
        presenter.executeWhatsUp(eventId);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The getter resolves the subcomponent, setting the field if needed, and injects presenter
        // and openUriProvider into this fragment.
        getEventLandingSubComponent().inject(this);
    }

    @Override
    public void goToHome() {
        // Restarts HomeActivity with clearTask(true), so the current task's activities are
        // cleared.
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    /**
     * Falls back to the static landing subcomponent and stores it, so later uses of the field, as
     * in openAnnouncementPage, see the same instance.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {

        if (eventLandingSubComponent == null)
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        return eventLandingSubComponent;

    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected WhatsUpView initBaseView() {
        return this;
    }

    /**
     * Collects the event arguments; build hands them to the fragment that CoreBuilder creates.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, WhatsUpFragment> {

        private long eventId;
        private EventLandingSubComponent eventLandingSubComponent;
        private String timezone;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Despite its name, this sets the EventLandingSubComponent that the fragment uses for
         * injection and for announcement pages.
         */
        public Builder eventHomeSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<WhatsUpFragment> initClass() {
            return WhatsUpFragment.class;
        }

        @Override
        public WhatsUpFragment build() {
            // The values are set through plain setters after the base builder makes the instance,
            // so they are held as fields on the fragment object.
            WhatsUpFragment whatsUpFragment = super.build();
            whatsUpFragment.setEventLandingSubComponent(eventLandingSubComponent);
            whatsUpFragment.setEventId(eventId);
            whatsUpFragment.setTimezone(timezone);
            return whatsUpFragment;
        }
    }

}
