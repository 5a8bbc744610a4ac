/*
 * Shows one connection. When the view is created it asks the presenter to load the connection, and
 * setupView later fills the header, toolbar title and menu icons, and builds the three tab pages
 * on its first call only. The note and bookmark menu items and the chat and meeting actions all
 * read the stored connection field, so they are ignored until setupView has run. Note edits and
 * bookmark toggles are sent to the presenter, and the icons change only when setupView runs again.
 * The Dagger subcomponent built here is handed to every tab page, and the builder sets the ids and
 * timezone on the instance.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The page of one connection: the person, actions to chat or propose a meeting, a note and a
 * favourite mark from the toolbar, and three tabs (their accounts, the events the two share,
 * their meetings). Pages opened from the tabs, such as a meeting, open over it in
 * frame_connection_detail_outer.
 */
public class ConnectionDetailToolbarFragment extends BaseToolbarFragment<ConnectionDetailView, ConnectionDetailPresenter>
        implements ConnectionDetailView {

    /**
     * Null until initDagger injects it through getConnectionDetailSubComponent; initPresenter
     * returns this same field to the base class.
     */
    @Inject
    protected ConnectionDetailPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_connection_detail)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.image_avatar)
    protected ImageView imageAvatar;
    @BindView(R.id.text_full_name)
    protected TextView textFullName;
    @BindView(R.id.text_info)
    protected TextView textInfo;
    @BindView(R.id.text_location)
    protected TextView textLocation;
    @BindView(R.id.tabs_connection_detail)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager_tabs)
    protected DynamicViewPager viewPagerTabs;

    /**
     * Parent subcomponent from the builder; when it is null, getConnectionDetailSubComponent
     * builds one from HomeActivity's component and keeps it here.
     */
    private ConnectionsSubComponent connectionsSubComponent;
    /**
     * Made once by getConnectionDetailSubComponent; setupViewPager passes this same instance to
     * all three tab pages so they inject from it instead of building their own.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;

    /**
     * Set only through the builder and stays 0 if never set; used for the load, the bookmark and
     * note updates, and the meetings tab.
     */
    private long connectionId;
    /**
     * Passed only to the meetings tab; null if the builder never set it.
     */
    private String timezone;
    /**
     * The last shown state of the connection; null until the presenter first shows it.
     */
    private Connection connection;
    /**
     * Created on the first setupView; once the pager has it as its adapter, later setupView calls
     * skip rebuilding the tabs.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;

    @Override
    protected ConnectionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConnectionDetailView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connection_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        // Empty until setupView sets the person's full name as the title.
        return "";
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_connection_detail;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Before the first setupView there is no bookmark state to flip and no note to edit, so
        // every item falls through to the base class.
        if (connection == null) {
            return super.onMenuItemClick(item);
        }
        switch (item.getItemId()) {
            case R.id.action_note:
                Logger.d(TAG, "onMenuItemClick: action_note has been clicked");
                showNoteDialog();
                return true;
            case R.id.action_bookmark:
                Logger.d(TAG, "onMenuItemClick: action_bookmark has been clicked");
                // Sends the opposite of the shown state, so a bookmarked connection sends false;
                // the star icon only changes when updateMenuIcons runs in the next setupView.
                presenter.updateBookmarkStatus(connectionId, !connection.isBookmarked());
                return true;
            default:
                return super.onMenuItemClick(item);
        }
    }

    /**
     * Opens a multi-line input dialog titled with the person's name and pre-filled with the
     * current note; Save passes the text to the presenter and Cancel only logs. It is reached only
     * from onMenuItemClick after its null check, so connection is set here.
     */
    private void showNoteDialog() {
        User user = connection.getUser();
        dialogManager.showDialog(new AlertDialogBuilder()
                .titleText(ResourceHelper.getStringById(R.string.item_notes_title,
                        ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName())))
                .onPositiveText(R.string.save)
                .hasEditText(true)
                .editTextPreFilledText(connection.getNote())
                .editTextHint(ResourceHelper.getStringById(R.string.notes))
                .isSingleLineInput(false)
                .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                    @Override
                    public void OnEditTextInputPost(String input) {
                        // Blank input clears the note.
                        presenter.updateNote(connectionId, TextUtilsFrame.isNotEmptyTrimmed(input) ? input : "");
                    }
                })
                .onNeutralText(R.string.cancel)
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() note dialog cancelled");
                    }
                }));
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The presenter field stays null until this inject call, and initPresenter returns that
        // field.
        getConnectionDetailSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading this connection by id; nothing here waits for the result, and the page is
        // filled when setupView is called.
        presenter.executeConnectionDetail(connectionId);
    }

    @Override
    public void setupView(Connection connection) {
        Logger.d(TAG, "setupView() called with: connection = [" + connection + "]");
        // Stored before updateMenuIcons runs, because that method reads this field for the icon
        // states.
        this.connection = connection;
        User user = connection.getUser();
        // Same name format as the note dialog title; used for both the toolbar title and the
        // header text.
        String fullName = ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName());

        setToolbarTitle(fullName);
        // The avatar is circle-cropped, and the placeholder drawable is shown while the image
        // loads.
        GlideProvider.loadUrl(getBaseActivity(), user.getPictureUrl(), imageAvatar,
                RequestOptions.circleCropTransform(),
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar));
        textFullName.setText(fullName);
        textInfo.setText(user.getInfo());
        textLocation.setText(user.getPlaceAddress());
        // updateMenuIcons returns early on a null menu, so this call is harmless before the menu
        // exists.
        updateMenuIcons(toolbar.getMenu());

        // The tabs depend only on the ids, so they are built once per view.
        if (viewPagerTabs.getAdapter() == null) {
            setupViewPager(user.getId());
        }
        // Switches the multi-state layout to content last, after every view has been filled.
        onContentState();
    }

    /**
     * Filled note and star icons mark a connection that has a note or is bookmarked; a missing
     * menu or a missing item is skipped.
     */
    private void updateMenuIcons(Menu menu) {
        if (menu == null) return;
        MenuItem noteItem = menu.findItem(R.id.action_note);
        if (noteItem != null) {
            noteItem.setIcon(connection.hasNote() ? R.drawable.ic_note_filled : R.drawable.ic_note);
        }
        MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
        if (bookmarkItem != null) {
            bookmarkItem.setIcon(connection.isBookmarked() ? R.drawable.ic_star_filled : R.drawable.ic_star);
        }
    }

    /**
     * Builds the three tabs in a fixed order. The accounts and shared-events tabs are keyed by
     * user id, and the meetings tab by connection id and timezone. Each page gets
     * frame_connection_detail_outer as its parent container and this fragment's subcomponent, and
     * the child fragment manager holds them.
     */
    private void setupViewPager(long userId) {
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());
        viewPagerTabAdapter.addPage(new UserAccountListFragment.Builder()
                        .parentBaseContainerId(R.id.frame_connection_detail_outer)
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .userId(userId)
                        .build(),
                ResourceHelper.getStringById(R.string.connection_detail_accounts));
        viewPagerTabAdapter.addPage(new TogetherEventListFragment.Builder()
                        .parentBaseContainerId(R.id.frame_connection_detail_outer)
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .userId(userId)
                        .build(),
                ResourceHelper.getStringById(R.string.connection_detail_events_together));
        viewPagerTabAdapter.addPage(new MeetingListFragment.Builder()
                        .parentBaseContainerId(R.id.frame_connection_detail_outer)
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .connectionId(connectionId)
                        .timezone(timezone)
                        .build(),
                ResourceHelper.getStringById(R.string.connection_detail_meetings));
        // Every tab stays alive while switching.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
        viewPagerTabs.setAdapter(viewPagerTabAdapter);

        // setupWithViewPager takes the tab labels from the adapter's page titles; scrolling of the
        // tab strip is not animated.
        tabLayout.setSmoothScrollingEnabled(false);
        tabLayout.setupWithViewPager(viewPagerTabs);
    }

    @OnClick(R.id.text_message_action)
    protected void onMessageClick() {
        Logger.d(TAG, "onMessageClick() called");
        if (connection != null) {
            // Opens the chat by the person's user id, not the connection id; taps before setupView
            // are ignored.
            presenter.openChat(connection.getUser().getId());
        }
    }

    @OnClick(R.id.text_meeting_action)
    protected void onMeetingClick() {
        Logger.d(TAG, "onMeetingClick() called");
        if (connection != null) {
            // Same guard as onMessageClick: the meeting request is opened for the user id and
            // ignored before the connection is shown.
            presenter.openMeetingRequest(connection.getUser().getId());
        }
    }

    /**
     * The tab pages are children too; only a page opened over them is taken off by back.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Three matches the three tab pages that setupViewPager adds to the child fragment
        // manager.
        return 3;
    }

    /**
     * Builds lazily, at most once per instance. The connections subcomponent from the builder is
     * used when given; otherwise one is made from HomeActivity's component and kept. The detail
     * subcomponent is then made from it.
     */
    private ConnectionDetailSubComponent getConnectionDetailSubComponent() {
        if (connectionDetailSubComponent == null) {
            if (connectionsSubComponent == null) {
                connectionsSubComponent = HomeActivity.getHomeControllerComponent()
                        .createConnectionsSubComponent(new ConnectionsModule());
            }
            connectionDetailSubComponent = connectionsSubComponent
                    .createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        return connectionDetailSubComponent;
    }

    protected void setConnectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
        this.connectionsSubComponent = connectionsSubComponent;
    }

    protected void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Collects the parent subcomponent, connection id and timezone; build copies them onto the
     * instance made by the base builder through the protected setters, so unset values stay null
     * or 0.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionDetailToolbarFragment> {
        private ConnectionsSubComponent connectionsSubComponent;
        private long connectionId;
        private String timezone;

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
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
        protected Class<ConnectionDetailToolbarFragment> initClass() {
            return ConnectionDetailToolbarFragment.class;
        }

        @Override
        public ConnectionDetailToolbarFragment build() {
            ConnectionDetailToolbarFragment fragment = super.build();
            fragment.setConnectionsSubComponent(connectionsSubComponent);
            fragment.setConnectionId(connectionId);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
