/*
 * Lets the user propose a meeting to another user within a conversation. The Builder supplies the
 * chat component, conversation id and target user id. onViewCreated asks the presenter for
 * defaults, which arrive back through setupView, and setupView also wires the duration and
 * start-time pickers. The propose menu action checks the name, duration, start time and location
 * in that order before sending the request. When the request completes, the presenter calls
 * onNavigationClick and the screen goes back.
 */
package com.zalviren.carbon.view.home.pages.chat.meeting;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class ProposeMeetingFragment extends BaseToolbarFragment<ProposeMeetingView, ProposeMeetingPresenter>
        implements ProposeMeetingView {

    @Inject
    protected ProposeMeetingPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_propose_meeting)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.edit_name)
    protected EditText editName;

    @BindView(R.id.relative_duration)
    protected RelativeLayout relativeDuration;

    @BindView(R.id.text_duration)
    protected TextView textDuration;

    @BindView(R.id.relative_start_time)
    protected RelativeLayout relativeStartTime;

    @BindView(R.id.text_start_time)
    protected TextView textStartTime;

    @BindView(R.id.edit_meeting_location)
    protected EditText editMeetingLocation;

    /**
     * Both ids come only from the Builder and are passed unchanged to the presenter for loading
     * defaults and sending the proposal.
     */
    private String conversationId;
    private long targetId;

    private String name;
    /**
     * Zero until setDateAndTime runs; the propose check treats any value below 1 as no start time
     * chosen.
     */
    private long startTime;
    /**
     * Held in milliseconds, set first from the presenter's default and then from the duration
     * picker.
     */
    private long duration;
    private String location;
    /**
     * Set by setupView; used both to format the start time for display and to send with the
     * proposal.
     */
    private String timezone;

    private ChatSubComponent chatSubComponent;

    @Override
    protected ProposeMeetingPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.propose_meeting_title);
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
    protected int initLayoutId() {
        return R.layout.fragment_propose_meeting;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getChatSubComponent().inject(this);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_propose_meeting;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_propose:
                Logger.d(TAG, "onMenuItemClick: action_propose has been clicked");
                // The keyboard is hidden before validation, so a snackbar error is not covered by
                // the keyboard.
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                // The name and location are read from the edit fields at click time, so edits
                // typed after setupView are picked up here.
                name = editName.getText().toString();
                location = editMeetingLocation.getText().toString();

                // duration is kept in milliseconds, the request takes minutes
                long minutes = duration / 60000L;
                // Only the first failing check shows an error, and the item counts as handled
                // whether or not the request is sent.
                if (!TextUtilsFrame.isNotEmpty(name)) {
                    showSnackbarError(R.string.meeting_error_name);
                } else if (minutes < 1) {
                    showSnackbarError(R.string.meeting_error_duration);
                } else if (startTime < 1) {
                    showSnackbarError(R.string.meeting_error_start_time);
                } else if (!TextUtilsFrame.isNotEmpty(location)) {
                    showSnackbarError(R.string.meeting_error_location);
                } else {
                    presenter.proposeMeeting(targetId, conversationId, name, startTime, minutes, location, timezone);
                }
                return true;
            default:
                return super.onMenuItemClick(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading defaults here means setupView and its listeners are not in place until the
        // presenter calls back.
        presenter.executeProposeMeeting(targetId, conversationId);
    }

    protected void setChatSubComponent(ChatSubComponent chatSubComponent) {
        this.chatSubComponent = chatSubComponent;
    }

    private ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = ChatFragment.getChatSubComponent();
        }
        return chatSubComponent;
    }

    protected void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    protected void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void setupView(@NonNull String defaultMeetingName, @NonNull String timezone, long defaultDuration) {
        Logger.d(TAG, "setupView() called with: defaultMeetingName = [" + defaultMeetingName + "]," +
                " timezone = [" + timezone + "]," +
                " defaultDuration = [" + defaultDuration + "]");
        name = defaultMeetingName;
        this.timezone = timezone;
        this.duration = defaultDuration;

        editName.setText(name);
        textDuration.setText(DateHelper.millisecondsToString(duration));

        relativeDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                // The dialog opens at 0 hours 15 minutes in 24-hour mode, so the hour wheel sets
                // whole hours of duration rather than a time of day.
                new TimePickerDialog(getBaseActivity(),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Picking 1:30 gives 3600000 + 1800000 = 5400000 ms, which the
                                // propose action later sends as 90 minutes.
                                duration = hourOfDay * 3600000L + minute * 60000L;

                                textDuration.setText(DateHelper.millisecondsToString(duration));
                            }
                        }, 0, 15, true).show();
            }
        });

        relativeStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter runs the date and time pickers and returns the result through
                // setDateAndTime.
                presenter.openDateTimeDialog(dialogManager);
            }
        });

    }

    @Override
    public void setDateAndTime(long resultTime) {
        Logger.d(TAG, "setDateAndTime() called with: resultTime = [" + resultTime + "]");
        // The value is stored unchanged as the start time that gets sent, and is formatted in the
        // timezone received in setupView.
        startTime = resultTime;
        textStartTime.setText(DateHelper.getDateAsString(startTime, "EEE, MMM d, yyyy, h:mm aaa", timezone));
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before the base tears down the views, so it does not stay open
        // after leaving the screen.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    @Override
    protected ProposeMeetingView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ProposeMeetingFragment> {

        private ChatSubComponent chatSubComponent;
        private String conversationId;
        private long targetId;

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder targetId(long targetId) {
            this.targetId = targetId;
            return this;
        }

        @Override
        protected Class<ProposeMeetingFragment> initClass() {
            return ProposeMeetingFragment.class;
        }

        @Override
        public ProposeMeetingFragment build() {
            // The ids and component are placed into fields after creation, not into the fragment
            // arguments.
            ProposeMeetingFragment fragment = super.build();
            fragment.setChatSubComponent(chatSubComponent);
            fragment.setConversationId(conversationId);
            fragment.setTargetId(targetId);
            return fragment;
        }
    }
}
