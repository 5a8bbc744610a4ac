/*
 * Shows one meeting read from the local database and offers notes, sharing and cancellation for
 * it. A Builder hands in the meeting id, an optional display timezone and optionally a Dagger
 * subcomponent. initDagger injects the presenter, onViewCreated asks it to load the meeting, and
 * the presenter calls setupView back with the result, again each time the stored meeting changes.
 * setupView keeps the meeting in a field that the note and share menu actions read, so the note
 * action does nothing until the first load has filled it. Note edits, cancellation and sharing are
 * all passed on to the presenter.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * Acts as its own MeetingDetailView, so the presenter calls setupView, onNavigationClick and the
 * snackbar methods on this fragment.
 */
public class MeetingDetailFragment extends BaseToolbarFragment<MeetingDetailView, MeetingDetailPresenter> implements MeetingDetailView {

    /**
     * Injected by initDagger from the connection detail subcomponent; initPresenter hands this
     * same field to the base class, so it is null if asked for before injection.
     */
    @Inject
    protected MeetingDetailPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_meeting_detail)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @BindView(R.id.text_meeting_date)
    protected TextView textMeetingDate;

    @BindView(R.id.text_meeting_time)
    protected TextView textMeetingTime;

    @BindView(R.id.text_meeting_location)
    protected TextView textMeetingLocation;

    /**
     * Set by the Builder; when null, getConnectionDetailSubComponent builds one on first use.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;

    /**
     * Id of the meeting to show, set by the Builder; stays 0 if the builder never set it.
     */
    private long meetingId;
    /**
     * Optional display timezone; null or empty means the meeting's own timezone is used for the
     * dates and times here and in sharing.
     */
    private String timezone;
    /**
     * Latest meeting passed to setupView; null until the first load succeeds.
     */
    private Meeting meeting;

    @Override
    protected MeetingDetailView initBaseView() {
        return this;
    }

    @Override
    protected MeetingDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_meeting_detail;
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
    protected String initToolbarTitle() {
        return "";
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_meeting_detail;
    }

    /**
     * Returns true for the two items handled here, even when the note action skips its dialog
     * because no meeting has loaded yet; any other item goes to the base class.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_note: {
                Logger.d(TAG, "onMenuItemClick: action_note has been clicked");

                if (meeting != null) {
                    // One-element array so the anonymous listeners below can change the text they
                    // share: the change listener keeps it in step with the edit field, so Export
                    // shares the current unsaved text, and the post listener stores what gets
                    // saved.
                    final String[] note = {meeting.getNote()};
                    dialogManager.showDialog(new AlertDialogBuilder()
                            .title(R.string.meeting_notes_title)
                            .onPositiveText(R.string.save)
                            .hasEditText(true)
                            .editTextPreFilledText(note[0])
                            .editTextHint(ResourceHelper.getStringById(R.string.notes))
                            .isSingleLineInput(false)
                            .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                                @Override
                                public void OnEditTextInputPost(String input) {
                                    Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
                                    // Blank input is saved as an empty string, other input as
                                    // typed and untrimmed: "   " becomes "", while "  lunch "
                                    // keeps its spaces.
                                    note[0] = TextUtilsFrame.isNotEmptyTrimmed(input) ? input : "";
                                    // Writing the note changes the stored meeting, which makes the
                                    // presenter's change listener reload it and call setupView, so
                                    // the note icon refreshes.
                                    presenter.updateMeetingNote(meetingId, note[0]);
                                }

                                @Override
                                public void OnEditTextInputChange(String input) {
                                    note[0] = input;
                                }
                            })
                            .onNegativeText(R.string.export)
                            .onNegativeClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                    // Shares note[0], which holds the latest typed text rather
                                    // than the saved note.
                                    ShareHelper.shareText(getBaseActivity(), note[0]);
                                }
                            })
                            .onNeutralText(R.string.cancel)
                            .onNeutralClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                }
                            }));
                }
            }
            break;
            case R.id.action_share: {
                Logger.d(TAG, "onMenuItemClick: action_share has been clicked");

                // The presenter builds the share text; a null or empty timezone makes it use the
                // meeting's own timezone.
                presenter.share(meeting, timezone);
            }
            break;
            default:
                return super.onMenuItemClick(item);
        }

        return true;
    }

    /**
     * Runs the base setup first, then injects this fragment, which fills presenter.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getConnectionDetailSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the load; the presenter answers with setupView on success or onNavigationClick
        // when the load fails.
        presenter.executeMeetingDetail(meetingId);
    }

    /**
     * Called on every load and reload. The Builder's timezone wins over the meeting's own only
     * when it is non-empty; for example, a timezone of "" falls back to meeting.getTimezone(). The
     * date shows weekday, month and day, and the time line fills start and end clock times into a
     * string resource, with the end time worked out by MeetingHelper.
     */
    @Override
    public void setupView(Meeting meeting) {
        Logger.d(TAG, "setupView() called with: meeting = [" + meeting + "]");
        this.meeting = meeting;

        textTitle.setText(meeting.getName());

        String meetingTimezone = TextUtilsFrame.isNotEmpty(timezone)
                ? timezone
                : meeting.getTimezone();

        long startTime = meeting.getStartTime();
        long endTime = MeetingHelper.getMeetingEndTime(meeting);

        textMeetingDate.setText(DateHelper.getDateAsString(startTime, "EEEE, MMM d", meetingTimezone));
        textMeetingTime.setText(ResourceHelper.getStringById(R.string.event_session_card_hour,
                DateHelper.getDateAsString(startTime, "h:mm aaa", meetingTimezone),
                DateHelper.getDateAsString(endTime, "h:mm aaa", meetingTimezone)));
        textMeetingLocation.setText(meeting.getLocation());

        // Refreshes the note icon now that meeting holds the latest note.
        updateNoteIcon(toolbar.getMenu());
    }

    /**
     * Sets the plain icon first so that a note cleared to empty turns a filled icon back; only a
     * non-empty note switches to the filled one. Returns quietly when the toolbar has no menu or
     * no note item.
     */
    private void updateNoteIcon(Menu menu) {
        if (menu == null) return;

        MenuItem menuItem = menu.findItem(R.id.action_note);
        if (menuItem == null) return;

        menuItem.setIcon(R.drawable.ic_note);

        if (meeting != null && TextUtilsFrame.isNotEmpty(meeting.getNote())) {
            menuItem.setIcon(R.drawable.ic_note_filled);
        }
    }

    /**
     * Asks for confirmation first; only the positive button cancels through the presenter, which
     * then shows a message and leaves this screen.
     */
    @OnClick(R.id.text_cancel_meeting)
    protected void onCancelMeetingClick() {
        Logger.d(TAG, "onCancelMeetingClick() called");
        dialogManager.showDialog(new AlertDialogBuilder()
                .title(R.string.settings_confirm_your_action)
                .message(R.string.meeting_cancel_message)
                .onPositiveText(R.string.confirm)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");
                        presenter.cancelMeeting(meetingId);
                    }
                })
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    protected void setConnectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
        this.connectionDetailSubComponent = connectionDetailSubComponent;
    }

    /**
     * Creates the subcomponent lazily from the home controller component when the Builder gave
     * none, and keeps it, so later calls reuse it.
     */
    private ConnectionDetailSubComponent getConnectionDetailSubComponent() {
        if (connectionDetailSubComponent == null) {
            connectionDetailSubComponent = getConnectionsSubComponent().createConnectionDetailSubComponent(new ConnectionDetailModule());
        }

        return connectionDetailSubComponent;
    }

    /**
     * Builds a fresh connections subcomponent on each call; it is needed only once, when the
     * connection detail subcomponent is first created.
     */
    private ConnectionsSubComponent getConnectionsSubComponent() {
        return HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
    }

    protected void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Collects the arguments for a new fragment; build takes the fragment from the base builder
     * and sets the three values straight onto its fields.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingDetailFragment> {
        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private long meetingId;
        private String timezone;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder meetingId(long meetingId) {
            this.meetingId = meetingId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<MeetingDetailFragment> initClass() {
            return MeetingDetailFragment.class;
        }

        @Override
        public MeetingDetailFragment build() {
            MeetingDetailFragment fragment = super.build();
            fragment.setConnectionDetailSubComponent(connectionDetailSubComponent);
            fragment.setMeetingId(meetingId);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
