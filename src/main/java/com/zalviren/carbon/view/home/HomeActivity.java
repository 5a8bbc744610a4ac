/*
 * Main home screen showing five tab fragments in a view pager that a bottom navigation bar
 * switches between. setupLayout, called through the view interface, builds the adapter with a
 * fixed page order: events or an event landing at 0, connections 1, shake 2, chat 3 and me 4. The
 * navigation listener, goToSelectedTab, the badge calls and the page updates all rely on those
 * indexes. onCreate records the live instance statically and registers an FCM local broadcast
 * receiver and a network receiver, which onDestroy unregisters. The Dagger component is cached
 * statically, and launch extras are copied and handed once to the presenter, which drives
 * navigation back through the view methods here.
 */
package com.zalviren.carbon.view.home;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.DaggerHomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerModule;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.service.remote.fcm.FCMBroadcastReceiver;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.network.change.NetworkChangeReceiver;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.FrameBottomNavigationView;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class HomeActivity extends BaseActivity<HomeActivityView, HomeActivityPresenter> implements HomeActivityView {

    public static final long DELAY = 800;
    public static final long DELAY_SMALL = 400;

    /**
     * Shared by all instances. It is built on first use by getHomeControllerComponent and reset to
     * null by the Builder and by onDestroy of the current instance.
     */
    private static HomeControllerComponent homeControllerComponent;
    /**
     * Latest created HomeActivity, exposed through getInstance. onDestroy clears it only while it
     * still points at the activity being destroyed.
     */
    private static HomeActivity instance;

    @Inject
    protected HomeActivityPresenter presenter;

    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(R.id.view_pager_home)
    protected DynamicViewPager viewPagerHome;

    @BindView(R.id.bottom_navigation_view)
    protected FrameBottomNavigationView bottomNavigationView;

    @BindView(R.id.main_multi_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    private BaseFragmentPagerAdapter homePagerAdapter;
    /**
     * Copy of the launch extras. checkNotification nulls it after passing it on, so the extras are
     * handled once.
     */
    private Bundle extras;
    private ShakeFragment shakeFragment;
    private ChatFragment chatFragment;
    private FCMBroadcastReceiver fcmBroadcastReceiver;
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * indicates that is paused, app on background but not destroyed
     */
    private boolean isPaused;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomeActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so code run from the base class setup already sees this
        // activity through getInstance.
        instance = this;
        super.onCreate(savedInstanceState);

        // Both receivers are registered after base creation, and each one is paired with an
        // unregister call in onDestroy.
        setupFcmBroadcastReceiver();
        setupNetworkConnectionReceiver();
    }

    private void setupFcmBroadcastReceiver() {
        fcmBroadcastReceiver = new FCMBroadcastReceiver();
        // Registered through the local broadcast manager, so only in-app broadcasts matching
        // FCMBroadcastReceiver.FILTER reach it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(fcmBroadcastReceiver, FCMBroadcastReceiver.FILTER);
    }

    private void setupNetworkConnectionReceiver() {
        networkChangeReceiver = new NetworkChangeReceiver();
        // Registered on this activity as the context, so it has to be unregistered from this same
        // activity in onDestroy.
        registerReceiver(networkChangeReceiver, NetworkChangeReceiver.getFilter());
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // The Bundle copy constructor copies the mappings. Later changes to the caller's bundle
        // then do not alter what checkNotification hands to the presenter.
        this.extras = new Bundle(extras);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects from the shared static component rather than a new one, so successive injections
        // reuse it until it is reset.
        getHomeControllerComponent()
                .inject(this);
    }

    /**
     * Returns the cached component. It builds the component from the app-wide component on the
     * first call, or on the first call after the Builder or onDestroy has reset it.
     */
    public static HomeControllerComponent getHomeControllerComponent() {
        if (homeControllerComponent == null) {
            Logger.d(HomeActivity.class.getSimpleName(), "getHomeControllerComponent: is initializing");
            homeControllerComponent = DaggerHomeControllerComponent.builder()
                    .appComponent(CarbonApp.getInstance().getAppComponent())
                    .homeControllerModule(new HomeControllerModule())
                    .build();
        }
        return homeControllerComponent;
    }

    @Override
    public void setupLayout() {
        // -1 means no event is chosen, so page 0 becomes the events list instead of an event
        // landing.
        setupLayout(-1L);
    }

    @Override
    public void setupLayout(long eventId) {
        Logger.d(TAG, "setupLayout() called with: eventId = [" + eventId + "]");
        setupViewPager(eventId);
        setupBottomNavigation();
        // Runs after the pager and navigation exist, so navigation triggered by handling the
        // extras has pages to act on.
        checkNotification();
    }

    private void setupViewPager(long eventId) {
        Logger.d(TAG, "setupViewPager() called with: eventId = [" + eventId + "]");
        // Creates a fresh adapter on each call. For page 0, -1 selects the events list, while any
        // other id, for example 42, puts an EventLandingFragment for event 42 there.
        homePagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        //0
        homePagerAdapter.addPage(eventId != -1 ? new EventLandingFragment.Builder().eventId(eventId).build() : new EventsFragment.Builder().build());
        //1
        homePagerAdapter.addPage(new ConnectionsFragment.Builder().build());
        //2
        shakeFragment = new ShakeFragment.Builder().build();
        homePagerAdapter.addPage(shakeFragment);
        //3
        chatFragment = new ChatFragment.Builder().build();
        // The chat fragment is kept so onPageSelected can refresh its conversation list whenever
        // page 3 is shown.
        homePagerAdapter.addPage(chatFragment);
        //4
        homePagerAdapter.addPage(new MeFragment.Builder().build());

        // The offscreen limit equals the page count, 5, so every page stays alive once created and
        // is not rebuilt when swiping.
        viewPagerHome.setOffscreenPageLimit(homePagerAdapter.getCount());
        viewPagerHome.setAdapter(homePagerAdapter);

        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.d(TAG, "onPageSelected() called with: position = [" + position + "]");
                // 3 is the chat page's index in the adapter built above.
                if (position == 3) {
                    // on chat
                    chatFragment.refreshConversationList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Logger.d(TAG, "onNavigationItemSelected() called with: item = [" + item + "]");
            // Starts at 4, so a menu id not matched below opens the me page.
            int index = 4;
            int itemId = item.getItemId();

            if (itemId == R.id.events) {
                index = 0;

            } else if (itemId == R.id.connections) {
                index = 1;

            } else if (itemId == R.id.shake) {
                index = 2;

            } else if (itemId == R.id.chat) {
                index = 3;
            } else if (itemId == R.id.me) {
                index = 4;
            }

            // if needed, disable badge when change page
            enableBadge(index, false);

            // The badge on the chosen index is cleared before the switch, using the page index as
            // the badge's menu item argument.
            viewPagerHome.setCurrentItem(index);
            // Returning true from this listener makes the bar show the tapped item as selected.
            return true;
        });
    }

    @Override
    public void showTermsOfServiceUpdate(long eventId) {
        // Non-cancelable dialog with three actions. The privacy policy and terms actions open
        // their URLs and show the dialog again, so the user still has to press continue. Continue
        // reports the terms as seen for this eventId.
        dialogManager.showDialogFragment(new AlertDialogFragment.Builder()
                .setCancelable(false)
                .title(ResourceHelper.getStringById(R.string.terms_updated_title))
                .message(ResourceHelper.getStringById(R.string.terms_updated_info))

                .setActionItemTextResId(R.string.privacy_policy)
                .setActionItemTextColorResId(R.color.light_grey)
                .setActionItemTextAllCaps(true)
                .setActionOnClick(v -> {
                    Logger.d(TAG, "onClick() privacyPolicy called with: v = [" + v + "]");
                    openUriProvider.openUrl(ResourceHelper.getStringById(R.string.privacy_policy_url));
                    // dont close dialog
                    showTermsOfServiceUpdate(eventId);
                })
                .addActionItem()

                .setActionItemTextResId(R.string.terms_of_service)
                .setActionItemTextColorResId(R.color.light_grey)
                .setActionItemTextAllCaps(true)
                .setActionOnClick(v -> {
                    Logger.d(TAG, "onClick() termsOfService called with: v = [" + v + "]");
                    openUriProvider.openUrl(ResourceHelper.getStringById(R.string.terms_of_service_url));
                    // dont close dialog
                    showTermsOfServiceUpdate(eventId);
                })
                .addActionItem()

                .setActionItemTextResId(R.string.terms_updated_continue)
                .setActionItemTextAllCaps(true)
                .setActionOnClick(v -> {
                    Logger.d(TAG, "onClick() continue called with: v = [" + v + "]");
                    // This is the only action that reaches the presenter, and it does not reopen
                    // the dialog.
                    presenter.sendTermsSeen(eventId);
                })
                .addActionItem());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // In this class only intents delivered to an already running activity reach handleIntent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only search intents are acted on. The query extra is passed to the presenter as read,
        // even when it is null.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Logger.d(TAG, "handleIntent: query: " + query);

            presenter.searchByVoice(query);
        }
    }

    @Override
    public void openEventLanding(long eventId) {
        // Replaces page 0 in place through the adapter, leaving the other four pages untouched.
        Logger.d(TAG, "openEventLanding() called with: eventId = [" + eventId + "]");
        //0
        homePagerAdapter.updatePage(new EventLandingFragment.Builder().eventId(eventId).build(), 0);
    }

    @Override
    public void openEventsHome() {
        // Swaps page 0 back to the events list, the same page setupLayout uses when no event is
        // chosen.
        Logger.d(TAG, "openEventsHome() called");
        //0
        homePagerAdapter.updatePage(new EventsFragment.Builder().build(), 0);
    }

    @Override
    public void goToSelectedTab(int index) {
        // Guards against calls made while the navigation view is not bound.
        if (bottomNavigationView != null) {

            int menuItem;
            // Maps a page index to its menu id, the reverse of the navigation listener's mapping.
            // Any index outside 0 to 4 falls back to the me item, for example 7 selects me.
            if (index == 0)
                menuItem = R.id.events;
            else if (index == 1)
                menuItem = R.id.connections;
            else if (index == 2)
                menuItem = R.id.shake;
            else if (index == 3)
                menuItem = R.id.chat;
            else if (index == 4)
                menuItem = R.id.me;
            else
                menuItem = R.id.me;

            bottomNavigationView.setSelectedItemId(menuItem);
        }
    }

    /**
     * menuItem is a page index, 0 to 4, as the navigation listener passes it, and it is handed
     * unchanged to the bar's badge methods.
     */
    public void enableBadge(int menuItem, boolean enable) {
        if (enable)
            bottomNavigationView.addBadge(menuItem);
        else
            bottomNavigationView.removeBadge(menuItem);
    }

    private void checkNotification() {
        // With extras present, the presenter handles them and they are dropped. Without extras the
        // content state is shown directly.
        if (extras != null) {
            // handle notification
            presenter.handleExtras(extras);
            extras = null;
        } else {
            onContentState();
        }
    }

    @Override
    public void openWall(long componentId, long eventId, String timezone) {
        Logger.d(TAG, "openWall() called with: componentId = [" + componentId + "], eventId = [" + eventId + "]," +
                " timezone = [" + timezone + "]");
        new WallActivity.Builder()
                .componentId(componentId)
                .timezone(timezone)
                .eventId(eventId)
                .start(this);
    }

    @Override
    public void openAnnouncementToolbar(long componentId, String timezone) {
        Logger.d(TAG, "openAnnouncementToolbar() called with: componentId = [" + componentId + "], timezone = [" + timezone + "]");
        new AnnouncementActivity.Builder()
                .componentId(componentId)
                .timezone(timezone)
                .start(this);
    }

    @Override
    public void openAnnouncementUrl(Announcement announcement) {
        Logger.d(TAG, "openAnnouncementUrl() called with: announcement = [" + announcement + "]");
        OpenUrlItemHelper.openUrlItem(this, openUriProvider, announcement);
    }

    public int getHomePageItemId() {
        // Returns -1 when the pager is not bound, otherwise the current page index from 0 to 4.
        return viewPagerHome != null ? viewPagerHome.getCurrentItem() : -1;
    }

    /**
     * Returns null before any HomeActivity is created and after the current one is destroyed.
     */
    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    public void onBackPressed() {

        // The current page's fragment gets the first chance to handle back. Only when it returns
        // false does the quit dialog appear, and if no added fragment is found, back does nothing.
        BaseFragment fragment = homePagerAdapter.getFragmentAtPosition(viewPagerHome.getCurrentItem());
        if (fragment != null && fragment.isAdded()) {
            if (!fragment.onBackPressed()) {
                dialogManager.showDialog(R.string.dialog_quit_title, R.string.dialog_quit_message,
                        (dialog, which) -> finish(),
                        ((dialog, which) -> Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]")));
            }
        }
    }

    @Override
    public void goToSplash() {
        // Starts the splash screen with clearTask set on its builder.
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isPaused) {
            isPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static references are cleared so they do not outlive this activity, unless a newer
        // HomeActivity already owns them.
        if (instance == this) {
            instance = null;
            homeControllerComponent = null;
        }

        // Unregisters both receivers from onCreate, each through the same manager or context it
        // was registered with.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(fcmBroadcastReceiver);
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected HomeActivityView initBaseView() {
        return this;
    }

    public static class Builder extends CoreBuilder<Builder, HomeActivity> {

        @Override
        protected Class<HomeActivity> initClass() {
            // Launching through this builder drops the cached component, so the new activity's
            // initDagger builds a fresh one from the current app component.
            homeControllerComponent = null;
            return HomeActivity.class;
        }
    }
}
