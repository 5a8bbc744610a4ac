/*
 * Shows one event's details and lets the user join it, acting as the view half of a presenter
 * pair. The Builder hands the event and an optional Dagger subcomponent to the new fragment.
 * initDagger then picks the subcomponent that injects the presenter and the URI opener.
 * onViewCreated asks the presenter whether the user already attends, then fills the header, date,
 * place and description. The description comes from the event when present; otherwise
 * presenter.fetchEventOverview calls back into updateEventOverview. Join clicks branch on the
 * event's pass type: open joins directly, single and many ask for a passphrase first, and
 * invite_only goes through checkEventJoin, whose failure may bring up showInviteOnlyDialog.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.view.home.HomeActivity;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class EventOverviewFragment extends BaseToolbarFragment<EventOverviewView, EventOverviewPresenter> implements EventOverviewView {

    @BindView(R.id.multiStateFrameLayout_event_overview)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.image_event_header)
    protected ImageView imageEventHeader;
    @BindView(R.id.image_event_small)
    protected ImageView imageEventSmall;
    @BindView(R.id.text_event_title)
    protected TextView textEventTitle;
    @BindView(R.id.text_event_date)
    protected TextView textEventDate;
    @BindView(R.id.button_join)
    protected Button buttonJoin;
    @BindView(R.id.text_event_place_name)
    protected TextView textEventPlaceName;
    @BindView(R.id.text_event_place_address)
    protected TextView textEventPlaceAddress;
    @BindView(R.id.description_view)
    protected DescriptionView descriptionView;

    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * Either subcomponent may be passed in by the Builder. initDagger prefers eventsSubComponent;
     * when neither is set, the landing one is created lazily from HomeActivity's controller
     * component.
     */
    private EventsSubComponent eventsSubComponent;
    private EventLandingSubComponent eventLandingSubComponent;

    @Inject
    protected EventOverviewPresenter presenter;
    /**
     * Read by fillEventDetail, the click handlers and the join-button logic. It is set by the
     * Builder through setEvent and replaced whenever the presenter calls updateEventDetail.
     */
    private Event event;

    @Override
    protected EventOverviewPresenter initPresenter() {
        // Returns the field filled by initDagger's injection, so it is null until that injection
        // has run.
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_overview;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.event_overview_title);
    }

    @DrawableRes
    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The back arrow acts like the system back key, after the base class has handled the
        // click.
        getBaseActivity().onBackPressed();
    }

    @Nullable
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {

        // Sets the look of this layout's error state; fillEventDetail calls onErrorState when
        // there is no event to show.
        multiStateFrameLayout.setErrorTintColorResId(R.color.black);
        multiStateFrameLayout.setErrorText(R.string.event_overview_error_text);

        return multiStateFrameLayout;
    }

    @Override
    protected EventOverviewView initBaseView() {
        return this;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // An EventsSubComponent passed through the Builder wins, then a passed
        // EventLandingSubComponent. Otherwise getEventLandingSubComponent builds one from
        // HomeActivity's controller component. Every route creates a fresh EventOverviewModule and
        // injects presenter and openUriProvider into this fragment.
        if (eventsSubComponent != null) {
            getEventsSubComponent()
                    .createEventOverviewSubComponent(new EventOverviewModule())
                    .inject(this);
        } else if (eventLandingSubComponent != null) {
            getEventLandingSubComponent()
                    .createEventOverviewSubComponent(new EventOverviewModule())
                    .inject(this);
        } else {
            getEventLandingSubComponent()
                    .createEventOverviewSubComponent(new EventOverviewModule())
                    .inject(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The attendance check starts before the views are filled. Its result arrives later
        // through updateButtonJoinVisibility, and again whenever the presenter's Realm change
        // listener sees the user's event list change.
        presenter.checkEventIsAttended(event);

        fillEventDetail(event);
    }

    /**
     * A null event shows only the error state. Otherwise both images load with their own
     * placeholders, the small one with rounded, center-cropped corners. Date and place name are
     * filled only when a location exists; the start time is parsed with Long.parseLong, so a
     * non-numeric string throws NumberFormatException. It is then formatted with the given pattern
     * in the location's timezone.
     */
    private void fillEventDetail(Event event) {
        if (event != null) {
            // Photo
            GlideProvider.loadUrl(getBaseActivity(), event.getBigPictureUrl(), imageEventHeader, RequestOptions.placeholderOf(R.drawable.ic_placeholder_event));
            GlideProvider.loadUrl(getBaseActivity(), event.getPictureUrl(), imageEventSmall, RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small), GlideProvider.getRoundedCornerCenterCropRequestOption());

            // Title
            textEventTitle.setText(event.getName());

            // Location
            EventLocation eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                // Start Date, Time
                textEventDate.setText(DateHelper.getDateAsString(Long.parseLong(eventLocation.getStartTime()),
                        "EEE, MMM d, yyyy, h:mm aaa", eventLocation.getTimezone()));
                // Place name
                textEventPlaceName.setText(eventLocation.getName());
            }

            // A description already on the event is rendered directly. Without one, the presenter
            // fetches it and either calls updateEventOverview or shows an error snackbar.
            if (event.getDescription() != null) {
                updateEventOverview(event.getDescription());
            } else {
                presenter.fetchEventOverview(event);
            }

        } else {
            onErrorState();
        }
    }

    @Override
    public void updateEventDetail(Event event) {
        // Stores the new event before refilling, so later clicks and the button logic see it.
        // fillEventDetail may start another overview fetch if this event has no description.
        this.event = event;
        fillEventDetail(event);
    }

    @Override
    public void updateEventOverview(Description description) {
        // A null description leaves both the description view and the address untouched. Links
        // tapped inside the description's web view are handed to openUriProvider.openUrl.
        if (description != null) {

            String overview = description.getOverview();

            descriptionView.setDescriptionBackgroundColor(R.color.window_background);
            descriptionView.setOverrideWebViewUrlCallback(new DescriptionView.OverrideWebViewUrlCallback() {
                @Override
                public void overrideUrl(WebView webView, String url) {
                    Logger.d(TAG, "overrideUrl() called with: webView = [" + webView + "], url = [" + url + "]");
                    openUriProvider.openUrl(url);
                }
            });
            descriptionView.loadDescription(overview);

            // location address
            String address = description.getAddress();
            // The address is shown only when non-empty. Nothing here hides it again, so an empty
            // address keeps whatever visibility the view already has.
            if (TextUtilsFrame.isNotEmpty(address)) {
                textEventPlaceAddress.setText(address);
                textEventPlaceAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.relative_location)
    protected void onRelativeLocationClick() {
        Logger.d(TAG, "onRelativeLocationClick() called");
        // Does nothing unless both the event and its location exist. Otherwise it passes the
        // location's latitude, longitude and place name to OpenUriProvider.openGoogleMaps.
        if (event != null) {
            EventLocation eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                OpenUriProvider.openGoogleMaps(getBaseActivity(), eventLocation.getLatitude(), eventLocation.getLongitude(), eventLocation.getName());
            }
        }
    }

    @Override
    public void updateButtonJoinVisibility(boolean isNotAttended) {
        Logger.d(TAG, "updateButtonJoinVisibility() called with: isNotAttended = [" + isNotAttended + "]");

        // The button stays enabled when the user has not attended or the event did not load
        // successfully. For example, attended but not loaded gives enable = true and "join now";
        // attended and loaded gives a disabled "joined" button. The presenter passes false on its
        // error path, so then only isSuccessfullyLoaded decides.
        boolean enable = isNotAttended || !event.isSuccessfullyLoaded();

        buttonJoin.setEnabled(enable);
        buttonJoin.setText(ResourceHelper.getStringById(enable ? R.string.join_now : R.string.joined));
    }

    @OnClick(R.id.button_join)
    protected void onButtonJoinClick() {

        // Pass type strings are matched exactly. Any other value matches no case, and the click
        // does nothing.
        String passType = event.getPassType();
        Logger.d(TAG, "onButtonJoinClick() called passType: " + passType);

        // according to the event's passType to join event
        switch (passType) {
            // 1. passType is open, call API to execute join action
            case "open":
                presenter.joinEvent(event);
                break;
            // 2. passType is single or many, please check passphrase
            case "single":
            case "many":
                // The text typed into the dialog's edit field reaches presenter.joinEvent(event,
                // input) through the edit-text post listener. The neutral button's listener only
                // logs.
                dialogManager.showDialog(new AlertDialogBuilder()
                        .title(R.string.event_join_passphrase_title)
                        .message(R.string.event_join_passphrase_message)
                        .onPositiveText(R.string.join)
                        .hasEditText(true)
                        .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
                                presenter.joinEvent(event, input);
                            }
                        })
                        .editTextHint(ResourceHelper.getStringById(R.string.passphrase))
                        .onNeutralClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            }
                        }));
                break;
            // 3. passType is invite_only ,need contact with planner
            case "invite_only":
                // Invite-only events try a join with an empty passphrase. The presenter opens
                // showInviteOnlyDialog if that attempt fails with OnPurposeException.
                presenter.checkEventJoin(event);
                break;
        }

    }

    @Override
    public void showInviteOnlyDialog() {
        // Three actions are added in order. Update profile asks the presenter to open the Me page
        // in edit mode. Request access asks it to contact the planner with the current user's
        // email. Cancel, tinted red, only logs.
        dialogManager.showDialogFragment(new AlertDialogFragment.Builder()
                .title(ResourceHelper.getStringById(R.string.settings_confirm_your_action))
                .message(ResourceHelper.getStringById(R.string.invite_only_dialog_message))
                .setActionItemTextResId(R.string.update_profile)
                .setActionOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() update_profile called with: v = [" + v + "]");
                        presenter.openMeInEditMode();
                    }
                }).addActionItem()
                .setActionItemTextResId(R.string.request_access)
                .setActionOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() request_access called with: v = [" + v + "]");
                        presenter.contactPlanner(event);
                    }
                }).addActionItem()
                .setActionItemTextResId(R.string.cancel)
                .setActionItemTextColorResId(android.R.color.holo_red_light)
                .setActionOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");

                    }
                }).addActionItem());
    }

    @Override
    public void goToHome() {
        // Restarts HomeActivity with the task cleared. The presenter calls this after a successful
        // join when the hosting activity is not a HomeActivity.
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    /**
     * Called from Builder.build right after the fragment instance is created.
     */
    protected void setEvent(Event event) {
        this.event = event;
    }

    protected void setEventsSubComponent(EventsSubComponent eventsSubComponent) {
        this.eventsSubComponent = eventsSubComponent;
    }

    /**
     * Creates a subcomponent from HomeActivity's static controller component and caches it, but
     * only when none was passed in through the Builder.
     */
    private EventsSubComponent getEventsSubComponent() {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity
                    .getHomeControllerComponent()
                    .createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    /**
     * Same lazy creation and caching as getEventsSubComponent; it is also the fallback initDagger
     * uses when neither subcomponent was passed in.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity
                    .getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    /**
     * CoreBuilder creates the fragment from initClass. build then copies the event and both
     * optional subcomponents onto it through the protected setters.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventOverviewFragment> {

        private Event event;
        private EventsSubComponent eventsSubComponent;
        private EventLandingSubComponent eventLandingSubComponent;

        public Builder() {
            super();
        }

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public Builder eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return this;
        }

        public EventOverviewFragment.Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        @Override
        protected Class<EventOverviewFragment> initClass() {
            return EventOverviewFragment.class;
        }

        @Override
        public EventOverviewFragment build() {
            EventOverviewFragment fragment = super.build();
            fragment.setEvent(event);
            fragment.setEventsSubComponent(eventsSubComponent);
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            return fragment;
        }

    }

}
