/*
 * Shows the landing page of one event: a header with title, start date and two images, then a top
 * section chosen from the event's preferences, then a grid of component tiles. The presenter
 * drives the page: onViewCreated hands it the event id, and it calls back into setupEvent,
 * setupPrimaryViews, the loading popup and the inner state methods. A static Dagger subcomponent
 * is built lazily and passed to every child screen opened from here. It is cleared when a Builder
 * resolves the class and when the view is destroyed. openComponentDetail maps a numeric component
 * type to the screen it opens, and several of those screens need the event's timezone.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Preference;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.helper.GamificationHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class EventLandingFragment extends BaseToolbarFragment<EventLandingView, EventLandingPresenter> implements EventLandingView {

    /**
     * Becomes false after the first setupEvent, so the badge check with true runs once per
     * fragment instance. Later checks come from onResumeFromRemoving with false.
     */
    private boolean isFirst = true;

    @BindView(R.id.frame_whats_up)
    protected FrameLayout frameWhatsUp;
    @BindView(R.id.frame_banner)
    protected FrameLayout frameBanner;

    @BindView(R.id.text_title)
    protected TextView textTitle;
    @BindView(R.id.text_date)
    protected TextView textDate;
    @BindView(R.id.image_header)
    protected ImageView imageHeader;
    @BindView(R.id.image_small)
    protected ImageView imageSmall;

    @Inject
    protected EventLandingPresenter presenter;

    /**
     * The outer layout is handed to the base class for whole-page states. The inner layout is
     * switched only by onContentStateInner and onErrorStateInner.
     */
    @BindView(R.id.multi_state_frame_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.multi_state_frame_layout_inner)
    protected MultiStateFrameLayout multiStateFrameLayoutInner;

    /**
     * Anchor view under which the event loading popup drops down.
     */
    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;

    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * Static, so getEventLandingSubComponent and the child Builders share one instance across
     * fragment instances. Null means the next getEventLandingSubComponent call builds a new one.
     */
    private static EventLandingSubComponent eventLandingSubComponent = null;

    /**
     * The child fragments are kept so setupEvent can remove the previous instance before adding a
     * replacement.
     */
    private WhatsUpFragment whatsUpFragment;
    private BannersFragment bannersFragment;
    private ComponentsFragment componentsFragment;

    /**
     * Row count passed to ComponentsFragment: 2 for smart-feed, 3 for banners, 4 when no top
     * section is shown. It stays 0 until setupEvent first runs.
     */
    private int componentsRowCount;

    private Event event;
    private EventLocation eventLocation;

    /**
     * Set by the Builder through setEventId, then overwritten with the loaded event's id in
     * setupPrimaryViews.
     */
    private long eventId;

    /**
     * Built on demand by getEventLoadingPopupWindow and released in onContentState.
     */
    private EventLoadingPopupWindow eventLoadingPopupWindow;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventLandingFragment> {

        private long eventId;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<EventLandingFragment> initClass() {
            // Resets the shared subcomponent whenever the base builder resolves the class. The
            // next initDagger then builds a new one instead of reusing one from an earlier landing
            // page.
            eventLandingSubComponent = null;
            return EventLandingFragment.class;
        }

        @Override
        public EventLandingFragment build() {
            EventLandingFragment fragment = super.build();
            // The id is stored in a plain field on the new instance; onViewCreated later hands it
            // to the presenter.
            fragment.setEventId(eventId);
            return fragment;
        }
    }

    @Override
    protected EventLandingPresenter initPresenter() {
        // Returns the field filled by injection in initDagger, so it is null if requested before
        // injection.
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_landing;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Retry on the inner error state also goes to onRetry, which reloads the whole event.
        multiStateFrameLayoutInner.setRetryListener(this);
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.event_home_title);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_event_landing;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both handled items return true, even when search does nothing because eventLocation is
        // still null. Other items go to the base class.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                Logger.d(TAG, "onMenuItemClick: action_refresh has been clicked");
                onRetry();
                break;
            case R.id.action_search:
                Logger.d(TAG, "onMenuItemClick: action_search has been clicked");
                // Search needs the event timezone, so the tap is ignored until setupPrimaryViews
                // has stored a location.
                if (eventLocation != null) {
                    replaceFragment(R.id.frame_event_landing_outer, new GlobalSearchToolbarFragment.Builder()
                            .eventId(eventId)
                            .timezone(eventLocation.getTimezone())
                            .parentBaseContainerId(R.id.frame_event_landing_outer)
                            .build());
                }
                break;
            default:
                return super.onMenuItemClick(item);
        }
        return true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The base retry runs first, then the presenter reloads everything for the current
        // eventId.
        presenter.refreshEventCompletely(eventId);
    }

    @Override
    protected int initNavigationIconRes() {
        // The navigation click goes through onBackPressed, so this icon leads to the same exit
        // dialog as the back key.
        return R.drawable.ic_logout;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // The exit dialog appears only when the base class does not consume the press. The
        // positive button exits the event through the presenter, and the negative one only logs.
        // True is returned in every case, so the host never handles this back press itself.
        if (!super.onBackPressed()) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(R.string.event_exit_dialog_title)
                    .message(R.string.event_exit_dialog_message)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.exitEvent(eventId);
                        }
                    })
                    .onNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onNegativeClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        }
        return true;
    }

    /**
     * Example: the banners layout sets componentsRowCount to 3, so the limit is 2. Before
     * setupEvent runs, the count is 0, which also gives 2.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        // without a smart feed or banner list only the components fragment is kept on the back stack
        return componentsRowCount == 4 ? 1/*componentsFragment*/ : 2/*whatsUpFragment or bannersFragment, componentsFragment*/;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects from the shared subcomponent, creating it first if a Builder or onDestroyView
        // has cleared it.
        getEventLandingSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hands the id stored by the Builder to the presenter to start the event setup.
        presenter.setupEvent(eventId);
    }

    @Override
    public void setupPrimaryViews(Event event) {
        // A null event leaves the views and the stored event, id and location untouched.
        if (event != null) {
            this.event = event;
            // Later navigation, search and retries use the id from the loaded event.
            eventId = event.getId();

            textTitle.setText(event.getName());

            eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                // The start time string is parsed as a long, so a non-numeric value throws
                // NumberFormatException here. It is formatted in the event's own timezone as
                // weekday, month, day and 12-hour time.
                textDate.setText(DateHelper.getDateAsString(
                        Long.parseLong(eventLocation.getStartTime()),
                        "EEE, MMM d, h:mm aaa",
                        eventLocation.getTimezone()
                ));
            }

            GlideProvider.loadUrl(getBaseActivity(),
                    event.getBigPictureUrl(),
                    imageHeader,
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_event));

            // The small image adds the rounded-corner center-crop option on top of its own
            // placeholder.
            GlideProvider.loadUrl(getBaseActivity(),
                    event.getPictureUrl(),
                    imageSmall,
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_event_small),
                    GlideProvider.getRoundedCornerCenterCropRequestOption());
        }
    }

    /**
     * Synchronized on the fragment, so two setup calls cannot rebuild the child fragments at the
     * same time.
     */
    @Override
    public synchronized void setupEvent(Event event) {
        Logger.d(TAG, "setupEvent() called with: event = [" + event + "]");

        // The header goes first. Unlike setupPrimaryViews, the rest of this method reads from the
        // event without a null check.
        setupPrimaryViews(event);

        // Both top frames are hidden first and only the chosen layout's frame is shown again. A
        // layout change on a repeated setup therefore leaves no stale section visible.
        frameWhatsUp.setVisibility(View.GONE);
        frameBanner.setVisibility(View.GONE);

        componentsRowCount = 2;

        // Layout used when no preference supplies a non-empty value.
        String layout_type = "smart-feed";

        List<Preference> preferenceList = event.getPreferences();
        if (ListUtils.isListNotEmpty(preferenceList)) {

            // Sorting by ascending id makes the lowest-id matching preference win. The list
            // returned by getPreferences is sorted in place.
            Collections.sort(preferenceList, new Comparator<Preference>() {
                @Override
                public int compare(Preference o1, Preference o2) {
                    return Long.compare(o1.getId(), o2.getId());
                }
            });

            // Example: given preference 7 ("home-layout" = "banners") and preference 3
            // ("home-layout" with an empty value), sorting puts 3 first. It is skipped for its
            // empty value, and 7 sets the layout to banners.
            for (int i = 0, size = preferenceList.size(); i < size; i++) {
                Preference preference = preferenceList.get(i);
                if (preference != null) {
                    String linkType = preference.getLinkType();
                    if ("Event".equals(linkType)) {
                        String key = preference.getKey();
                        if ("home-layout".equals(key)) {
                            String value = preference.getValue();
                            if (TextUtilsFrame.isNotEmpty(value)) {
                                layout_type = value;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Any value other than smart-feed or banners falls to the last branch: no top section and
        // a four-row grid.
        if ("smart-feed".equals(layout_type)) {
            componentsRowCount = 2;

            // An empty timezone string is passed on when the event has no location.
            String timezone = eventLocation != null ? eventLocation.getTimezone() : "";

            // The earlier feed fragment is removed, so a repeated setup replaces it rather than
            // keeping both.
            if (whatsUpFragment != null)
                removeFragment(whatsUpFragment);

            // The feed gets the outer frame as its parent container and the shared subcomponent.
            whatsUpFragment = new WhatsUpFragment.Builder()
                    .isInsider(true).isAnimationActive(false)
                    .parentBaseContainerId(R.id.frame_event_landing_outer)
                    .eventHomeSubComponent(eventLandingSubComponent)
                    .eventId(event.getId())
                    .timezone(timezone)
                    .build();

            replaceFragment(R.id.frame_whats_up, whatsUpFragment);

            frameWhatsUp.setVisibility(View.VISIBLE);
        } else if ("banners".equals(layout_type)) {
            List<Banner> banners = event.getBanners();
            // With no banners, one placeholder banner with id -1, target "no_target" and this
            // event's id fills the list, so the banner fragment always gets at least one item.
            if (!ListUtils.isListNotEmpty(banners)) {
                banners = new ArrayList<>();

                Banner banner = new Banner();
                banner.setId(-1L);
                banner.setTargetType("no_target");
                banner.setEventId(eventId);
                banners.add(banner);
            }

            componentsRowCount = 3;

            if (bannersFragment != null)
                removeFragment(bannersFragment);

            // The cast is needed because the chained base-builder setters return a type that lacks
            // bannerList.
            bannersFragment = ((BannersFragment.Builder) new BannersFragment.Builder()
                    .isInsider(true).isAnimationActive(false)
                    .parentBaseContainerId(R.id.frame_event_landing_outer))
                    .bannerList(banners).build();

            replaceFragment(R.id.frame_banner_list, bannersFragment);

            frameBanner.setVisibility(View.VISIBLE);
        } else {
            componentsRowCount = 4;
        }

        // The component grid is rebuilt on every setup with the row count chosen above.
        if (componentsFragment != null)
            removeFragment(componentsFragment);

        componentsFragment = new ComponentsFragment.Builder()
                .isInsider(true).isAnimationActive(false)
                .eventHomeSubComponent(eventLandingSubComponent)
                .eventId(event.getId())
                .rowCount(componentsRowCount)
                .build();
        replaceFragment(R.id.frame_component_list, componentsFragment);

        // only on the first setup
        if (isFirst) {
            // Cleared before the check, so later setupEvent calls skip it.
            isFirst = false;

            // check badge updates
            presenter.checkBadgeUpdate(event.getId(), true);
        }
    }

    /**
     * Builds the subcomponent from the home controller component with a new EventLandingModule
     * when none is held. It is static, so child Builders and initDagger reach the same instance.
     */
    public static EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            Logger.d(EventLandingFragment.class.getSimpleName(), "getEventLandingSubComponent: is initializing");
            eventLandingSubComponent = getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    @Override
    public void openEventsFragment() {
        // The running HomeActivity's events home is preferred. When getInstance returns null, the
        // events list replaces this page inside the outer frame instead.
        HomeActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity != null) {
            homeActivity.openEventsHome();
        } else {
            replaceFragment(R.id.frame_event_landing_outer, new EventsFragment.Builder().build());
        }
    }

    @Override
    public void openComponentDetail(int componentType, long componentId) {
        Logger.d(TAG, "openComponentDetail() called with: componentType = [" + componentType + "], componentId = [" + componentId + "]");

        // Types 2, 3, 4, 6, 7, 8 and 10 need the event timezone and show a try-again snackbar
        // while eventLocation is null. Types 1, 5, 9, 12 and 13 open without it, and type 11 or
        // any unknown type only logs.
        switch (componentType) {
            case 1:
                // The overview receives the whole stored event rather than an id.
                addFragment(R.id.frame_event_landing_outer, new EventOverviewFragment.Builder()
                        .event(event)
                        .eventLandingSubComponent(eventLandingSubComponent)
                        .build());
                break;
            case 2:
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new AgendaToolbarFragment.Builder()
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 3:
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new AttendeeListFragment.Builder()
                            .parentBaseContainerId(R.id.frame_event_landing_outer)
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .eventId(eventId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 4:
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new AnnouncementsToolbarFragment.Builder()
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 5:
                addFragment(R.id.frame_event_landing_outer, new FollowUsToolbarFragment.Builder()
                        .eventLandingSubComponent(eventLandingSubComponent)
                        .componentId(componentId)
                        .build());
                break;
            // Types 6 and 8 open the same custom component list.
            case 6:
            case 8:
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new CustomComponentListFragment.Builder()
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .eventId(eventId)
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 7:
                if (eventLocation != null) {
                    // The wall starts as its own activity instead of a fragment added to the outer
                    // frame.
                    new WallActivity.Builder()
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .eventId(eventId)
                            .start(getBaseActivity());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 9:
                // Only asks the presenter to fetch the item. openWebItem is the view method that
                // opens a WebItem.
                presenter.fetchWebItem(componentId);
                break;
            case 10:
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new MapToolbarFragment.Builder()
                            .componentId(componentId)
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .eventId(eventId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 12:
                // The gamification page opens as a URL built from the event and component ids,
                // outside the fragment stack.
                openUriProvider.openUrl(GamificationHelper.getGamificationPageUrl(eventId, componentId));
                break;
            case 13:
                Logger.d(TAG, "openComponentDetail: QR type: " + componentType+ " id: " +componentId);
                addFragment(R.id.frame_event_landing_outer, new QrToolbarFragment.Builder()
                            .eventId(eventId)
                            .componentId(componentId)
                            .build());
                break;
            default:
                Logger.d(TAG, "Component type is not recognized.");
                break;
        }
    }

    @Override
    public void openWebItem(WebItem webItem) {
        OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, webItem);
    }

    private static HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    @Override
    public void onContentStateInner() {
        setInnerViewState(0);
    }

    @Override
    public void onErrorStateInner() {
        setInnerViewState(1);
    }

    /**
     * 0 selects the content state and 1 the error state of the inner layout, as the two callers
     * pass them.
     */
    private void setInnerViewState(int viewState) {
        multiStateFrameLayoutInner.setViewState(viewState);
    }

    @Override
    public void goToHome() {
        // Restarts HomeActivity with clearTask set, leaving the event screens.
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    @Override
    public EventLoadingPopupWindow getEventLoadingPopupWindow(boolean isCancelable) {
        // The popup is created once and reused until onContentState releases it. isCancelable only
        // takes effect at creation, so a later call with a different value gets the first popup.
        // Any boolean result from its callback exits the event.
        if (eventLoadingPopupWindow == null)
            eventLoadingPopupWindow = new EventLoadingPopupWindow(getBaseActivity(), new OnAsyncSetter() {
                @Override
                public void onBooleanResult(boolean result) {
                    presenter.exitEvent(eventId);
                }
            }, isCancelable);

        return eventLoadingPopupWindow;
    }

    @Override
    public OnAsyncSetter<EventProgress> showEventLoading(boolean isCancelable) {
        EventLoadingPopupWindow eventLoadingPopupWindow = getEventLoadingPopupWindow(isCancelable);

        // The caller pushes EventProgress updates through the returned setter while the popup
        // shows under the anchor.
        eventLoadingPopupWindow.showAsDropDown(viewPopupAnchor);

        return eventLoadingPopupWindow.getOnAsyncSetter();
    }

    @Override
    public void onContentState() {
        super.onContentState();

        // dismiss any progress if showing progress on Event home page.
        if (eventLoadingPopupWindow != null) {
            // Closing and dropping the popup lets the next showEventLoading build a new one with
            // its own cancelable flag.
            eventLoadingPopupWindow.close();
            eventLoadingPopupWindow = null;
        }
    }

    @Override
    protected void onResumeFromRemoving() {
        super.onResumeFromRemoving();

        // check badge updates
        presenter.checkBadgeUpdate(eventId, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared subcomponent along with the view, so the next
        // getEventLandingSubComponent call builds a fresh one.
        eventLandingSubComponent = null;
    }

    /**
     * Called by Builder.build before the fragment is shown.
     */
    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected EventLandingView initBaseView() {
        // The fragment implements EventLandingView itself, so the presenter talks to it directly.
        return this;
    }
}
