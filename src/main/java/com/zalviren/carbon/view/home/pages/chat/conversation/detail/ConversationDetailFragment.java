/*
 * Shows the details of one conversation: a toolbar with back and add actions, a notification
 * switch, a report action and an embedded participant list. The conversation, timezone and
 * dependency component are set through the Builder before the fragment is shown; on view creation
 * the presenter loads the details and calls back into updateConversationMute and
 * fillParticipantList. Adding participants goes out to SelectParticipantsActivity and returns
 * through onActivityResult, which adds the chosen ids to the conversation and reloads the details.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.SelectParticipantsActivity;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListFragment;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class ConversationDetailFragment extends BaseToolbarFragment<ConversationDetailView, ConversationDetailPresenter> implements ConversationDetailView {
  /**
   * Request code for the participant picker; onActivityResult matches it before reading the
   * result.
   */
  public static final int ADD_PARTICIPANT_RESULT_CODE = 2002;
  /**
   * Null unless set by the Builder; getChatSubComponent falls back to ChatFragment's component
   * when needed.
   */
  @Nullable
  private ChatSubComponent chatSubComponent;
  @Nullable
  private Conversation conversation;
  @BindView(R.id.multiStateFrameLayout_conversation_detail)
  @Nullable
  protected MultiStateFrameLayout multiStateFrameLayout;
  /**
   * Injected in initDagger and handed to the base class by initPresenter.
   */
  @Inject
  @Nullable
  protected ConversationDetailPresenter presenter;
  @BindView(R.id.switch_chat_notification)
  @Nullable
  protected Switch switchChatNotification;
  /**
   * Passed unchanged to the participant list fragment.
   */
  @Nullable
  private String timezone;

  public ConversationDetailFragment() {
  }

  @Nullable
  @Override
  protected ConversationDetailPresenter initPresenter() {
    return presenter;
  }

  @Nullable
  @Override
  protected MultiStateFrameLayout initMultiStateLayout() {
    return multiStateFrameLayout;
  }

  @Override
  protected int initLayoutId() {
    return R.layout.fragment_conversation_detail;
  }

  @Nullable
  @Override
  protected String initToolbarTitle() {
    return ResourceHelper.getStringById(R.string.details);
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
    return R.menu.menu_conversation_detail;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Every other menu item goes to the base toolbar handling.
    if (item.getItemId() == R.id.action_add) {
      Logger.d(TAG, "onMenuItemClick: action_add has been clicked");
      KeyboardUtils.hideSoftKeyboard(getBaseActivity());
      // Without a conversation there is nothing to add participants to, so the fragment removes
      // itself and the click still counts as handled.
      if (conversation == null) {
        Logger.e(TAG, "onMenuItemClick: ", new NullPointerException("Conversation is null"));
        removeSelf();
        return true;
      }

      // The ids already in the conversation are passed to the picker through addedParticipantIds.
      ArrayList<String> participantIds = new ArrayList<>();
      for (Identity identity : conversation.getParticipants()) {
        participantIds.add(identity.getUserId());
      }
      Intent intent = new SelectParticipantsActivity.Builder()
          .mode(2)
          .addedParticipantIds(participantIds)
          .getStarterIntent(getBaseActivity());
      startActivityForResult(intent, ADD_PARTICIPANT_RESULT_CODE);
      return true;
    }
    return super.onMenuItemClick(item);
  }

  @Override
  protected void initDagger() {
    super.initDagger();
    // Uses the Builder's component or the fallback; presenter is set only after this call.
    getChatSubComponent().inject(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Relies on presenter having been injected by initDagger; a null conversation is passed on as
    // is.
    presenter.executeConversationDetail(conversation);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    // Other request codes, cancelled picks and results without data are ignored.
    if (requestCode == ADD_PARTICIPANT_RESULT_CODE && resultCode == Activity.RESULT_OK && data != null) {
      if (conversation == null) {
        Logger.e(TAG, "onActivityResult: ", new NullPointerException("Conversation is null"));
        removeSelf();
        return;
      }
      String[] participants = data.getStringArrayExtra("participantList");
      // Only when ListUtils reports the array as non-empty are the ids added and the details
      // reloaded, so the participant list shows the new members.
      if(ListUtils.isListNotEmpty(participants)) {
        Logger.d(TAG, "onActivityResult: participantIds: " + Arrays.toString(participants));
        conversation.addParticipantsByIds(participants);
        presenter.executeConversationDetail(conversation);
      }
    }
  }

  @Override
  public void updateConversationMute(boolean isMuted) {
    Logger.d(TAG, "updateConversationMute() called with: muted = [" + isMuted + "]");
    switchChatNotification.setEnabled(true);
    // Detach the listener so that setChecked doesn't trigger a mute update
    switchChatNotification.setOnCheckedChangeListener(null);
    // Checked means notifications on, so isMuted true shows the switch off; the listener inverts
    // back, e.g. turning the switch off calls updateMuteStatus with true.
    switchChatNotification.setChecked(!isMuted);
    switchChatNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.d(TAG, "onCheckedChanged() called with: buttonView = [" + buttonView + "], isChecked = [" + isChecked + "]");
        presenter.updateMuteStatus(conversation, !isChecked);
      }
    });
  }

  @Override
  public void fillParticipantList(ArrayList<Connection> connectionList) {
    Logger.d(TAG, "fillParticipantList() called with: connectionList = [" + connectionList + "]");
    // The list is placed in the inner frame while parentBaseContainerId points it at the outer
    // frame; the connections are copied into a new list before handing off.
    replaceFragment(R.id.frame_conversation_detail_inner, new ParticipantListFragment.Builder()
        .parentBaseContainerId(R.id.frame_conversation_detail_outer)
        .isInsider(true)
        .isAnimationActive(false)
        .chatSubComponent(chatSubComponent)
        .attendeeList(new ArrayList<>(connectionList))
        .timezone(timezone)
        .build()
    );
  }

  @OnClick(R.id.text_report_action)
  @SuppressWarnings("unused")
  protected void onReportClick() {
    Logger.d(TAG, "onReportClick() called");
    // dialogManager comes from the base fragment class.
    dialogManager.showReportDialog();
  }

  protected void setChatSubComponent(@Nullable ChatSubComponent chatSubComponent) {
    this.chatSubComponent = chatSubComponent;
  }

  private ChatSubComponent getChatSubComponent() {
    // When the Builder supplied no component, the static one from ChatFragment is used and kept
    // for later calls.
    if (chatSubComponent == null) {
      chatSubComponent = ChatFragment.getChatSubComponent();
    }
    return chatSubComponent;
  }

  protected void setConversation(@Nullable Conversation conversation) {
    this.conversation = conversation;
  }

  protected void setTimezone(@Nullable String timezone) {
    this.timezone = timezone;
  }

  @Override
  public int initBackStackCountLimitOnBackPress() {
    return 1;
  }

  @Nullable
  @Override
  protected ConversationDetailView initBaseView() {
    return this;
  }

  /**
   * Collects the component, conversation and timezone, builds the fragment through CoreBuilder,
   * then hands the three values to the new instance through its setters; any left unset stay null.
   */
  public static class Builder extends BaseFragment.CoreBuilder<Builder, ConversationDetailFragment> {
    @Nullable
    private ChatSubComponent chatSubComponent;
    @Nullable
    private Conversation conversation;
    @Nullable
    private String timezone;

    public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
      this.chatSubComponent = chatSubComponent;
      return this;
    }

    public Builder conversation(Conversation conversation) {
      this.conversation = conversation;
      return this;
    }

    public Builder timezone(String timezone) {
      this.timezone = timezone;
      return this;
    }

    @Override
    protected Class<ConversationDetailFragment> initClass() {
      return ConversationDetailFragment.class;
    }

    @Override
    public ConversationDetailFragment build() {
      ConversationDetailFragment fragment = super.build();
      fragment.setChatSubComponent(chatSubComponent);
      fragment.setConversation(conversation);
      fragment.setTimezone(timezone);
      return fragment;
    }
  }
}
