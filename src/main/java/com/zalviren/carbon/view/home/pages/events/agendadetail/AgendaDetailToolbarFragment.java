/*
 * Shows one agenda session's detail screen: the session name as its title, a Details tab and a
 * People tab in a pager, and toolbar actions to join, edit a note and export. The Builder stores
 * the session, timezone, event id and parent Dagger component on the fragment. initDagger derives
 * the detail subcomponent, which injects the presenter and is handed to both tab fragments. Menu
 * clicks go to the presenter, and the view callbacks updateSession and showSessionJoinErrorDialog
 * bring results back. updateSession rebuilds both tabs and refreshes the join and note icons.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class AgendaDetailToolbarFragment extends BaseToolbarFragment<AgendaDetailToolbarView, AgendaDetailToolbarPresenter>
        implements AgendaDetailToolbarView {

    /**
     * Filled by initDagger through the detail subcomponent and returned by initPresenter.
     */
    @Inject
    protected AgendaDetailToolbarPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_agenda_detail)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.text_title)
    protected TextView textTitle;
    @BindView(R.id.tabs_agenda_detail)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager_tabs)
    protected DynamicViewPager viewPagerTabs;

    /**
     * Pager adapter with Details at index 0 and People at index 1; updateSession replaces pages by
     * these positions.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;
    private SessionDetailFragment sessionDetailFragment;
    private PeopleFragment peopleFragment;

    /**
     * Session shown by this screen; the Builder sets it and updateSession replaces it. A null
     * value makes the screen navigate back once its view is created.
     */
    private Session session;
    private String timezone;
    private long eventId;
    /**
     * Parent component from the Builder; when null it is created from EventLandingFragment's
     * component on first use.
     */
    private AgendaSubComponent agendaSubComponent;
    /**
     * Created lazily from agendaSubComponent and shared with both tab fragments.
     */
    private AgendaDetailSubComponent agendaDetailSubComponent;

    @Override
    protected AgendaDetailToolbarView initBaseView() {
        return this;
    }

    @Override
    protected AgendaDetailToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_detail_toolbar;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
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
        return R.menu.menu_agenda_detail;
    }

    /**
     * The toolbar title stays empty; setupView writes the session name into textTitle.
     */
    @Override
    protected String initToolbarTitle() {
        return "";
    }

    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        // The icons are set as soon as the menu exists, from whatever session the fragment holds
        // at that moment.
        updateAddIcon(menu);
        updateNoteIcon(menu);
    }

    /**
     * Resets the join item to the plus icon and switches it to the checked icon for a joined
     * session. Clearing the action view removes the progress view that onMenuItemClick sets while
     * a join request runs.
     */
    private void updateAddIcon(Menu menu) {
        if (menu != null) {
            MenuItem menuItemAdd = menu.findItem(R.id.action_add);
            if (menuItemAdd != null) {
                menuItemAdd.setActionView(null);
                menuItemAdd.setIcon(R.drawable.ic_add);
                if (session != null && SessionHelper.isJoined(session)) {
                    menuItemAdd.setIcon(R.drawable.ic_checked);
                }
            }
        }
    }

    /**
     * Shows the filled note icon only when the session has an exchange whose note is not empty.
     * The plain note icon is used otherwise, including when there is no session.
     */
    private void updateNoteIcon(Menu menu) {
        if (menu != null) {
            MenuItem menuItemAdd = menu.findItem(R.id.action_note);
            if (menuItemAdd != null) {
                menuItemAdd.setIcon(R.drawable.ic_note);
                if (session != null) {
                    final SessionExchange sessionExchange = session.getSessionExchange();
                    if (sessionExchange != null &&
                            TextUtilsFrame.isNotEmpty(sessionExchange.getNote())) {
                        menuItemAdd.setIcon(R.drawable.ic_note_filled);
                    }
                }
            }
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        // The session must be non-null for any menu click, as it is dereferenced before the item
        // id is checked.
        final SessionExchange sessionExchange = session.getSessionExchange();

        if (itemId == R.id.action_add) {
            Logger.d(TAG, "onMenuItemClick: action_add has been clicked");
            // Swaps the icon for a progress view until updateSession resets the icon; if inflation
            // fails, the error is only logged and the join request is still sent.
            try {
                final View actionView = LayoutInflater.from(getBaseActivity())
                        .inflate(R.layout.item_session_progress, null);
                item.setActionView(actionView);
            } catch (Throwable e) {
                Logger.e(TAG, "onMenuItemClick: ", e);
            }

            presenter.updateJoinStatus(eventId, session);
        } else if (itemId == R.id.action_note) {
            Logger.d(TAG, "onMenuItemClick: action_note has been clicked");
            // One-element array so the anonymous listeners can both read and replace the note; it
            // starts as the saved note or null.
            final String[] note = {sessionExchange != null ? sessionExchange.getNote() : null};
            dialogManager.showDialog(new AlertDialogBuilder()
                    .titleText(ResourceHelper.getStringById(R.string.item_notes_title, session.getName()))
                    .onPositiveText(R.string.save).hasEditText(true).editTextPreFilledText(note[0])
                    .editTextHint(ResourceHelper.getStringById(R.string.notes)).isSingleLineInput(false)
                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String input) {
                            Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");

                            // Whitespace-only input is saved as an empty string, and other input
                            // is saved untrimmed; for example "  " becomes "" while " a " is kept
                            // as is.
                            note[0] = TextUtilsFrame.isNotEmptyTrimmed(input) ? input : "";
                            presenter.updateNote(eventId, session.getComponentId(), session.getId(), note[0]);
                        }

                        @Override
                        public void OnEditTextInputChange(String input) {
                            // Tracks every edit, so Export shares the text currently in the box
                            // even before it is saved.
                            note[0] = input;
                        }
                    })
                    .onNegativeText(R.string.export).onNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            ShareHelper.shareText(getBaseActivity(), note[0]);
                        }
                    })
                    .onNeutralText(R.string.cancel).onNeutralClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");

                        }
                    }));
        } else if (itemId == R.id.action_share) {
            Logger.d(TAG, "onMenuItemClick: action_share has been clicked");
            // Despite its id, this item does not share text; it asks the presenter to export the
            // session.
            presenter.exportToCalendar(eventId, session);
        } else {
            // Unknown items go to the base class; the handled ones fall through to return true.
            return super.onMenuItemClick(item);
        }
        return true;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Creating the detail subcomponent here also stores it in agendaDetailSubComponent, which
        // the tab builders read later.
        getAgendaDetailSubComponent().inject(this);
    }

    /**
     * Built once per fragment from the agenda subcomponent, which may itself be created on this
     * first call.
     */
    private AgendaDetailSubComponent getAgendaDetailSubComponent() {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = getAgendaSubComponent()
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the session set through the Builder.
        setupView(session);
    }

    /**
     * With a session, fills the title, pager and tabs and switches to the content state. Without
     * one, it leaves by calling onNavigationClick, which presses back.
     */
    private void setupView(Session session) {
        if (session != null) {
            textTitle.setText(session.getName());
            setupViewPager();
            setupTabLayout();

            onContentState();
        } else {
            onNavigationClick();
        }
    }

    private void setupViewPager() {
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());
        sessionDetailFragment = buildSessionDetail(session);
        viewPagerTabAdapter.addPage(sessionDetailFragment, ResourceHelper.getStringById(R.string.details));
        peopleFragment = buildPeopleFragment(session);
        viewPagerTabAdapter.addPage(peopleFragment, ResourceHelper.getStringById(R.string.people));

        // Keeps every page alive offscreen, here both tabs, so switching tabs does not rebuild
        // them.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());

        viewPagerTabs.setAdapter(viewPagerTabAdapter);
    }

    private void setupTabLayout() {
        tabLayout.setSmoothScrollingEnabled(false);
        // Must run after setupViewPager, so the pager already has the adapter whose page titles
        // label the tabs.
        tabLayout.setupWithViewPager(viewPagerTabs);
    }

    /**
     * Needs setupViewPager to have run, as it updates the existing adapter. isJoined is only
     * logged, while the icons read the join state from the new session.
     */
    @Override
    public void updateSession(Session session, boolean isJoined) {
        Logger.d(TAG, "updateSession() called with: session = [" + session + "], isJoined = [" + isJoined + "]");

        this.session = session;
        sessionDetailFragment = buildSessionDetail(session);
        viewPagerTabAdapter.updatePage(sessionDetailFragment, ResourceHelper.getStringById(R.string.details), 0);
        peopleFragment = buildPeopleFragment(session);
        viewPagerTabAdapter.updatePage(peopleFragment, ResourceHelper.getStringById(R.string.people), 1);

        // Refreshing the icons also clears any join progress view on the add item.
        Menu menu = toolbar.getMenu();
        updateAddIcon(menu);
        updateNoteIcon(menu);
    }

    /**
     * Passes the agendaDetailSubComponent field as it stands, so the pages get null if initDagger
     * has not created it yet.
     */
    private SessionDetailFragment buildSessionDetail(Session session) {
        return new SessionDetailFragment.Builder().parentBaseContainerId(R.id.frame_agenda_detail_outer)
                .agendaDetailSubComponent(agendaDetailSubComponent).session(session)
                .timezone(timezone).eventId(eventId).build();
    }

    /**
     * The attendees are copied into a new list, so session.getAttendees() must not return null.
     */
    private PeopleFragment buildPeopleFragment(Session session) {
        return new PeopleFragment.Builder().parentBaseContainerId(R.id.frame_agenda_detail_outer)
                .agendaDetailSubComponent(agendaDetailSubComponent)
                .attendeeList(new ArrayList<>(session.getAttendees())).eventId(eventId).timezone(timezone).build();
    }

    @Override
    public void showSessionJoinErrorDialog(String message) {
        // Shows the presenter's message with only an OK button, whose click is just logged.
        dialogManager.showDialog(
                new AlertDialogBuilder()
                        .title(R.string.session_join_error)
                        .messageText(message)
                        .onPositiveText(R.string.ok)
                        .onPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            }
                        })
        );
    }

    /**
     * Returns the session currently shown, which updateSession may have replaced since the Builder
     * set it.
     */
    @Override
    public Session getSession() {
        return session;
    }

    protected void setAgendaSubComponent(AgendaSubComponent agendaSubComponent) {
        this.agendaSubComponent = agendaSubComponent;
    }

    /**
     * Falls back to EventLandingFragment's static component when the Builder gave no parent
     * component.
     */
    private AgendaSubComponent getAgendaSubComponent() {
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    protected void setSession(Session session) {
        this.session = session;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * Collects the session, timezone, event id and parent component, then sets them on the
     * fragment that the base builder creates.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AgendaDetailToolbarFragment> {
        // region Variables
        private AgendaSubComponent agendaSubComponent;
        private Session session;
        private String timezone;
        private long eventId;
        // endregion

        // region Builder methods
        public Builder agendaSubComponent(AgendaSubComponent agendaSubComponent) {
            this.agendaSubComponent = agendaSubComponent;
            return this;
        }

        public Builder session(Session session) {
            this.session = session;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }
        // endregion

        @Override
        protected Class<AgendaDetailToolbarFragment> initClass() {
            return AgendaDetailToolbarFragment.class;
        }

        @Override
        public AgendaDetailToolbarFragment build() {
            // The base builder creates an instance of the class from initClass; the stored values
            // are then set directly on its fields.
            final AgendaDetailToolbarFragment fragment = super.build();
            fragment.setAgendaSubComponent(agendaSubComponent);
            fragment.setSession(session);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
