/*
 * Shows one Layer conversation inside the chat screen, made of an address bar, a paged history
 * loader, a message list and a composer. `onViewCreated` calls `createAndSetup`, which wires every
 * Atlas view to the injected `LayerClient`, registers an event listener and then runs
 * `initConversation`. `initConversation` resolves a conversation from the conversation id or the
 * participant ids, connecting or authenticating first when needed. `setConversation` then pushes
 * it into every view and picks the `UiState` that decides which views are visible. Meeting accept,
 * decline and proposal actions go through the presenter, and `respondMeeting` records answers in
 * the conversation metadata. `onDestroyView` hides the keyboard and then calls `clearListeners` to
 * detach everything.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.provider.helper.LayerHelper;
import com.zalviren.carbon.provider.service.remote.fcm.layer.PushNotificationReceiver;
import com.zalviren.carbon.provider.widget.CarbonThreePartImageCellFactory;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingFragment;
import com.zalviren.carbon.view.home.pages.chat.meeting.factory.MeetingFactory;
import com.zalviren.carbon.view.home.pages.chat.meeting.factory.MeetingTextCellFactory;
import com.layer.atlas.AtlasAddressBar;
import com.layer.atlas.AtlasHistoricMessagesFetchLayout;
import com.layer.atlas.AtlasMessageComposer;
import com.layer.atlas.AtlasMessagesRecyclerView;
import com.layer.atlas.AtlasTypingIndicator;
import com.layer.atlas.messagetypes.AttachmentSender;
import com.layer.atlas.messagetypes.generic.GenericCellFactory;
import com.layer.atlas.messagetypes.location.LocationCellFactory;
import com.layer.atlas.messagetypes.location.LocationSender;
import com.layer.atlas.messagetypes.singlepartimage.SinglePartImageCellFactory;
import com.layer.atlas.messagetypes.text.TextCellFactory;
import com.layer.atlas.messagetypes.text.TextSender;
import com.layer.atlas.messagetypes.threepartimage.CameraSender;
import com.layer.atlas.messagetypes.threepartimage.GallerySender;
import com.layer.atlas.typingindicators.BubbleTypingIndicatorFactory;
import com.layer.atlas.util.views.SwipeableItem;
import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChange;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.exceptions.LayerConversationException;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.ConversationOptions;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.LayerObject;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.Metadata;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class ConversationFragment extends BaseToolbarFragment<ConversationView, ConversationPresenter> implements ConversationView {

    /**
     * Created in `onCreate`, which runs before `onViewCreated`, so it is ready when
     * `createAndSetup` hands it to the address bar, the message list and the image cell factories.
     */
    protected Picasso picasso;

    /**
     * Set by the Builder, or fetched lazily from `ChatFragment` by `getChatSubComponent`; it is
     * also passed on to the detail and propose-meeting fragments.
     */
    private ChatSubComponent chatSubComponent;

    @Inject
    protected LayerClient layerClient;

    /**
     * Captured only after the message list is initialised; the swipe dialog's cancel button uses
     * it to rebind the rows so the swiped item is redrawn.
     */
    private RecyclerView.Adapter messageAdapter;

    /**
     * Built in code rather than bound from the layout, and attached to the message list as its
     * footer only while someone is typing.
     */
    protected AtlasTypingIndicator atlasTypingIndicator;

    /**
     * Registered with the `LayerClient` at the end of setup and unregistered in `clearListeners`.
     */
    private IdentityChangeListener identityChangeListener;

    /**
     * Null until the first `setUiState` call. `createAndSetup` resets it to null so that a
     * recreated view does not hit `setUiState`'s same-state early return and keep stale
     * visibility.
     */
    private UiState uiState;

    /**
     * Starts as an empty array, so `getConversation` skips conversation creation unless the
     * Builder supplied ids.
     */
    private String[] participantIds = new String[0];
    /**
     * Parsed as a `Uri` and takes precedence over `participantIds` when both are set.
     */
    private String conversationId;
    /**
     * Only forwarded to the conversation detail fragment.
     */
    private String timezone;

    /**
     * The current selection, which is null when there is none. It is read at click time by the
     * menu, the meeting listeners, the propose-meeting sender and the identity listener.
     */
    private Conversation conversation;

    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.atlas_address_bar)
    protected AtlasAddressBar atlasAddressBar;

    @BindView(R.id.atlas_historic_messages_fetch_layout)
    protected AtlasHistoricMessagesFetchLayout atlasHistoricMessagesFetchLayout;

    @BindView(R.id.atlas_messages_recycler_view)
    protected AtlasMessagesRecyclerView atlasMessagesRecyclerView;

    @BindView(R.id.atlas_message_composer)
    protected AtlasMessageComposer atlasMessageComposer;

    @Inject
    protected ConversationPresenter presenter;

    /**
     * Page size for each historic fetch; each load pulls up to 20 older messages.
     */
    protected static final int HISTORIC_FETCH_PER_PAGE = 20;

    /**
     * Makes sure the propose-meeting sender is added to the composer at most once per view setup.
     * It is reset in `createAndSetup`.
     */
    private boolean proposeAttached = false;

    //Ui State of conversation view.
    private enum UiState {
        ADDRESS,                        // Composing a new Conversation - just the address bar
        ADDRESS_COMPOSER,               // Composing a new Conversation - address bar and composer
        ADDRESS_CONVERSATION_COMPOSER,  // Address bar, message history and composer
        CONVERSATION_COMPOSER,          // Conversation - message history and composer
    }

    @Override
    protected ConversationPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_conversation;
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
        return R.menu.menu_conversation;
    }

    @Override
    protected String initToolbarTitle() {
        // Empty at first; `setTitle` fills the toolbar once a conversation is chosen, the address
        // input is confirmed or the composer gains focus.
        return "";
    }

    /**
     * Only the details item is handled here; every other id falls through to the base class.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_details) {
            Logger.d(TAG, "onMenuItemClick: action_details has been clicked");
            KeyboardUtils.hideSoftKeyboard(getBaseActivity());
            // The detail fragment is added over the outer frame and receives the same
            // sub-component, the current conversation (possibly null) and the timezone. The
            // keyboard is hidden first so it does not cover the new screen.
            addFragment(R.id.frame_conversation_outer, new ConversationDetailFragment.Builder()
                    .parentBaseContainerId(R.id.frame_conversation_outer)
                    .chatSubComponent(chatSubComponent)
                    .conversation(conversation)
                    .timezone(timezone)
                    .build());
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.picasso = Picasso.with(getContext());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects `layerClient` and `presenter`. It falls back to `ChatFragment`'s shared
        // component when the Builder gave none.
        getChatSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs before the content state is shown, so the views are wired and a conversation
        // is chosen before they appear.
        createAndSetup();
        onContentState();
    }

    /**
     * Initialises each Atlas view, registers the event listener and finally resolves the
     * conversation. The order matters because `setConversation`, reached through
     * `initConversation`, calls `setConversation` on the history layout, the message list, the
     * typing indicator and the composer, so all of them must be initialised first.
     */
    private void createAndSetup() {
        Logger.d(TAG, "createAndSetup() called");

        this.uiState = null;

        this.proposeAttached = false;

        atlasAddressBar.init(layerClient, picasso)
                .setOnConversationClickListener(new AtlasAddressBar.OnConversationClickListener() {
                    @Override
                    public void onConversationClick(AtlasAddressBar addressBar, Conversation conversation) {
                        // Picking an existing conversation from the address bar goes straight to
                        // composer mode, because `hideLauncher` is true.
                        setConversation(conversation, true);
                    }
                })
                .setOnParticipantSelectionChangeListener(new AtlasAddressBar.OnParticipantSelectionChangeListener() {
                    @Override
                    public void onParticipantSelectionChanged(AtlasAddressBar addressBar, List<Identity> participants) {
                        Logger.d(TAG, "onParticipantSelectionChanged() called with: addressBar = [" + addressBar + "], participants = [" + participants + "]");
                        // Clearing every participant drops the current conversation. A null
                        // conversation ends in `CONVERSATION_COMPOSER` inside `setConversation`.
                        if (participants.isEmpty()) {
                            setConversation(null, false);
                            return;
                        }
                        try {
                            // A distinct conversation is requested for exactly the selected
                            // identities. If creation throws `LayerConversationException`, the
                            // conversation carried by the exception is used instead, so a
                            // selection still lands on a conversation.
                            Conversation c = layerClient.newConversation(new ConversationOptions().distinct(true), new HashSet<>(participants));
                            setConversation(c, false);
                        } catch (LayerConversationException e) {
                            BreadcrumbHelper.e(TAG, "onParticipantSelectionChanged: ", e);
                            setConversation(e.getConversation(), false);
                        }
                    }
                })
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Suggestions are toggled only while the history is visible under the
                        // address bar: typed text shows them over the history and an empty field
                        // hides them again.
                        if (uiState == UiState.ADDRESS_CONVERSATION_COMPOSER) {
                            atlasAddressBar.setSuggestionsVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }
                })
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Accepts either the IME Done action or a hardware Enter key. `event` is
                        // null for plain IME actions, hence the null check before reading the key
                        // code.
                        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            // Keyboard done - go to ConversationComposer
                            setUiState(UiState.CONVERSATION_COMPOSER);
                            setTitle();
                            return true;
                        }
                        return false;
                    }
                });

        atlasHistoricMessagesFetchLayout.init(layerClient)
                .setHistoricMessagesPerFetch(HISTORIC_FETCH_PER_PAGE);

        atlasMessagesRecyclerView.init(layerClient, picasso)
                .addCellFactories(
                        new TextCellFactory(),
                        new MeetingFactory(new BaseRecyclerAdapter.ItemClickListener<MeetingFactory.MeetingInfo>() {
                            @Override
                            public void onItemClicked(MeetingFactory.MeetingInfo item) {
                                Logger.d(TAG, "onItemClicked() accepted called with: item = [" + item + "]");
                                // Accept is sent only when `LayerHelper.containsMeeting` returns
                                // false for this meeting id on the conversation as it is at click
                                // time.
                                if (!LayerHelper.containsMeeting(conversation, item.getMeetingId()))
                                    presenter.respondMeeting(item.getMeetingId(), true);
                            }
                        }, new BaseRecyclerAdapter.ItemClickListener<MeetingFactory.MeetingInfo>() {
                            @Override
                            public void onItemClicked(MeetingFactory.MeetingInfo item) {
                                Logger.d(TAG, "onItemClicked() declined called with: item = [" + item + "]");
                                // Decline follows the same rule as accept and passes `false` to
                                // the presenter.
                                if (!LayerHelper.containsMeeting(conversation, item.getMeetingId()))
                                    presenter.respondMeeting(item.getMeetingId(), false);
                            }
                        }),
                        new MeetingTextCellFactory(),
                        new LocationCellFactory(picasso),
                        new CarbonThreePartImageCellFactory(layerClient, picasso),
                        new SinglePartImageCellFactory(layerClient, picasso),
                        new GenericCellFactory()
                )
                .setOnMessageSwipeListener(new SwipeableItem.OnSwipeListener<Message>() {
                    @Override
                    public void onSwipe(Message message, int direction) {
                        Logger.d(TAG, "onSwipe() called with: message = [" + message + "], direction = [" + direction + "]");
                        // A swipe does not delete anything by itself; the dialog decides. Cancel
                        // rebinds the list so the swiped row returns, and the positive button
                        // deletes the message for all participants.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity())
                                .setMessage(R.string.alert_message_delete_message)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        messageAdapter.notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.alert_button_delete_all_participants, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        message.delete(LayerClient.DeletionMode.ALL_PARTICIPANTS);
                                    }
                                });
                        // The third option, delete from my devices only, is offered only when the
                        // message's conversation has read receipts enabled.
                        if (message.getConversation().isReadReceiptsEnabled()) {
                            builder.setNeutralButton(R.string.alert_button_delete_my_devices, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    message.delete(LayerClient.DeletionMode.ALL_MY_DEVICES);
                                }
                            });
                        }
                        builder.show();
                    }
                });

        // Read after `init` so the field holds the adapter the message list actually uses.
        messageAdapter = atlasMessagesRecyclerView.getAdapter();

        atlasTypingIndicator = new AtlasTypingIndicator(getBaseActivity()).init(layerClient)
                .setTypingIndicatorFactory(new BubbleTypingIndicatorFactory())
                .setTypingActivityListener(new AtlasTypingIndicator.TypingActivityListener() {
                    @Override
                    public void onTypingActivityChange(AtlasTypingIndicator typingIndicator, boolean active) {
                        // Active typing puts the indicator in the list footer, and inactive typing
                        // clears the footer with null.
                        atlasMessagesRecyclerView.setFooterView(active ? typingIndicator : null);
                    }
                });

        // The camera sender's FileProvider authority is the app package name plus
        // ".file_provider", so for package `a.b` it becomes `a.b.file_provider`.
        atlasMessageComposer.init(layerClient)
                .setTextSender(new TextSender())
                .addAttachmentSenders(new CameraSender(R.string.attachment_menu_camera, R.drawable.ic_photo_camera_white_24dp, getBaseActivity(), getBaseActivity().getApplicationContext().getPackageName() + ".file_provider"),
                        new GallerySender(R.string.attachment_menu_gallery, R.drawable.ic_photo_white_24dp, getBaseActivity()),
                        new LocationSender(R.string.attachment_menu_location, R.drawable.ic_place_white_24dp, getBaseActivity())
                )
                .setOnMessageEditTextFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Focusing the message field hides the address bar by switching to
                        // composer mode, and refreshes the title.
                        if (hasFocus) {
                            setUiState(UiState.CONVERSATION_COMPOSER);
                            setTitle();
                        }
                    }
                });

        identityChangeListener = new IdentityChangeListener();
        layerClient.registerEventListener(identityChangeListener);

        // Runs last so that the views and the typing indicator exist before the conversation is
        // pushed into them.
        initConversation();
    }

    /**
     * Stores the answer as a metadata entry keyed by the meeting id, so meeting 42 accepted
     * becomes key "42" with value "true". The call does nothing when there is no conversation or
     * it has no metadata.
     */
    @Override
    public void respondMeeting(long meetingId, boolean isAccepted) {
        Logger.d(TAG, "respondMeeting() called with: meetingId = [" + meetingId + "], isAccepted = [" + isAccepted + "]");
        if (conversation != null) {
            Metadata metadata = conversation.getMetadata();
            if (metadata != null) {
                metadata.put(String.valueOf(meetingId), String.valueOf(isAccepted));

                conversation.putMetadata(metadata, true);
            }
        }
    }

    @Override
    public void initConversation() {
        Logger.d(TAG, "initConversation() called");

        Conversation c = getConversation();
        setConversation(c, c != null);
    }

    @Nullable
    private Conversation getConversation() {
        Conversation conversation = null;
        if (layerClient.isConnected() && layerClient.isAuthenticated()) {
            if (conversationId != null) {
                conversation = layerClient.getConversation(Uri.parse(conversationId));
            } else {
                // Participant ids are used only when no conversation id is set and the array is
                // non-empty.
                if (ListUtils.isListNotEmpty(participantIds)) {
                    try {
                        conversation = layerClient.newConversationWithUserIds(participantIds);
                    } catch (LayerConversationException e) {
                        Logger.e(TAG, "getConversation: LayerConversationException ", e);
                        conversation = e.getConversation();
                    } catch (Exception e) {
                        Logger.e(TAG, "getConversation: Exception ", e);
                    }
                }
            }
        } else {
            if (!layerClient.isConnected()) {
                layerClient.connect();
            } else if (!layerClient.isAuthenticated()) {
                layerClient.authenticate();
            }
        }
        return conversation;
    }

    /**
     * Sets the toolbar title for the current Conversation.
     */
    private void setTitle() {
        setToolbarTitle(getActionBarTitle());
    }

    private String getActionBarTitle() {
        // No conversation gives the generic "conversation" label.
        if (conversation == null) return ResourceHelper.getStringById(R.string.conversation);

        // With more than two participants the group string is formatted with the count, so five
        // participants give the group-chat text built with 5.
        if (conversation.getParticipants().size() > 2) {
            return ResourceHelper.getStringById(R.string.group_chat_holder, conversation.getParticipants().size());
        }

        String title = LayerHelper.getInstance().getConversationTitle(layerClient, conversation);
        // A title made only of digits, such as "12345", is replaced by the select-participants
        // prompt.
        if (title.matches("\\d+")) {
            title = ResourceHelper.getStringById(R.string.select_participants_title);
        }

        return title;
    }

    /**
     * Shows the views that belong to the given UI state.
     */
    private void setUiState(UiState state) {
        // The early return skips re-applying visibility for the same state, which is why
        // `createAndSetup` clears `uiState` first.
        if (uiState == state) return;
        uiState = state;
        switch (state) {
            case ADDRESS_COMPOSER:
                atlasAddressBar.setVisibility(View.VISIBLE);
                atlasAddressBar.setSuggestionsVisibility(View.VISIBLE);
                atlasHistoricMessagesFetchLayout.setVisibility(View.GONE);
                atlasMessageComposer.setVisibility(View.VISIBLE);
                break;
            case ADDRESS_CONVERSATION_COMPOSER:
                atlasAddressBar.setVisibility(View.VISIBLE);
                atlasAddressBar.setSuggestionsVisibility(View.GONE);
                atlasHistoricMessagesFetchLayout.setVisibility(View.VISIBLE);
                atlasMessageComposer.setVisibility(View.VISIBLE);
                break;
            case ADDRESS:
                atlasAddressBar.setVisibility(View.VISIBLE);
                atlasAddressBar.setSuggestionsVisibility(View.VISIBLE);
                atlasHistoricMessagesFetchLayout.setVisibility(View.GONE);
                atlasMessageComposer.setVisibility(View.GONE);
                break;
            case CONVERSATION_COMPOSER:
                atlasAddressBar.setVisibility(View.GONE);
                atlasAddressBar.setSuggestionsVisibility(View.GONE);
                atlasHistoricMessagesFetchLayout.setVisibility(View.VISIBLE);
                atlasMessageComposer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Updates the UI to reflect the given selection.
     *
     * @param conversation Conversation as selected by the user
     */
    private void setConversation(Conversation conversation, boolean hideLauncher) {
        // Pushes the selection, including null, into the history layout, the message list, the
        // typing indicator and the composer before deciding the UI state.
        Logger.d(TAG, "setConversation() called with: conversation = [" + conversation + "], hideLauncher = [" + hideLauncher + "]");
        this.conversation = conversation;
        atlasHistoricMessagesFetchLayout.setConversation(conversation);
        atlasMessagesRecyclerView.setConversation(conversation);
        atlasTypingIndicator.setConversation(conversation);
        atlasMessageComposer.setConversation(conversation);

        // The null path returns before the title update and before the meeting sender is attached.
        if (conversation == null) {

            Logger.e(TAG, "No Conversation");

            // No Conversation selected: show the conversation composer
            setUiState(UiState.CONVERSATION_COMPOSER);
            return;
        }

        // The anonymous sender reads the conversation field when tapped, so a proposal always
        // targets the current conversation, and only while it has exactly two participants.
        AttachmentSender proposeMeetingSender = new AttachmentSender(ResourceHelper.getStringById(R.string.propose_meeting_title), R.drawable.ic_events) {
            @Override
            public boolean requestSend() {
                Logger.d(TAG, "requestSend() called");
                Conversation current = ConversationFragment.this.conversation;
                if (current == null || current.getParticipants().size() != 2) return false;
                presenter.proposeMeeting(current);
                return true;
            }
        };

        // The sender is attached only when the conversation has exactly two participants at this
        // moment and none was attached before. It stays attached for later selections, and its own
        // participant check in `requestSend` refuses group conversations.
        if (conversation.getParticipants().size() == 2 && !proposeAttached) {
            atlasMessageComposer.addAttachmentSenders(proposeMeetingSender);
            proposeAttached = true;
        }

        // A Conversation was selected: direct to the composer if requested, or the address bar if not
        if (hideLauncher) {
            // Jump to Compose
            Logger.d(TAG, "Conversation Composer");
            setUiState(UiState.CONVERSATION_COMPOSER);
            return;
        }

        // Decide between Address Composer and Address+Conversation Composer
        if (conversation.getHistoricSyncStatus() == Conversation.HistoricSyncStatus.INVALID) {
            Logger.d(TAG, "Address Composer");
            setUiState(UiState.ADDRESS_COMPOSER);
        } else {
            Logger.d(TAG, "Address Conversation Composer");
            setUiState(UiState.ADDRESS_CONVERSATION_COMPOSER);
        }

        setTitle();
    }

    @Override
    public void addProposeMeetingFragment(long targetId, String timezone) {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        addFragment(R.id.frame_conversation_outer, new ProposeMeetingFragment.Builder()
                .chatSubComponent(chatSubComponent)
                .conversationId(conversation.getId().toString())
                .targetId(targetId)
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the notifications for this conversation are cleared whenever
        // the screen returns.
        clearNotifications();
    }

    @Override
    protected void onResumeFromRemoving() {
        super.onResumeFromRemoving();
        Logger.d(TAG, "onResumeFromRemoving() called this: " + this);
        // Reloads the message list after the base class reports resuming from a removal.
        refreshMessageList();
    }

    private void refreshMessageList() {
        // Guarded because the bound view can be null at this point.
        if (atlasMessagesRecyclerView != null)
            atlasMessagesRecyclerView.refresh();
    }

    public void clearNotifications() {
        // Repeats the full lookup, which can trigger connect or authenticate or create a
        // conversation from participant ids, rather than reading the `conversation` field.
        final Conversation conversation = getConversation();
        if (conversation != null) {
            PushNotificationReceiver.getNotifications(getContext()).clear(conversation);
        }
    }

    /**
     * Each step is null-guarded, and any exception is logged and swallowed so the view teardown
     * always completes.
     */
    public void clearListeners() {
        Logger.d(TAG, "clearListeners() called this: " + this);
        try {
            if (atlasMessagesRecyclerView != null) {
                atlasMessagesRecyclerView.onDestroy();
            }
            if (atlasTypingIndicator != null) {
                atlasTypingIndicator.setTypingActivityListener(null);
            }
            layerClient.unregisterEventListener(identityChangeListener);
        } catch (Exception e) {
            Logger.e(TAG, "clearListeners: this: " + this, e);
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before the base teardown, and the listeners are cleared
        // afterwards.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        super.onDestroyView();
        clearListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Forwards results to the composer so the camera and gallery senders receive the media
        // that was taken or picked.
        atlasMessageComposer.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
        // Forwards the permission outcome to the composer so attachment senders waiting on a
        // permission can continue.
        atlasMessageComposer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Conversation getCurrentConversation() {
        return conversation;
    }

    protected void setChatSubComponent(ChatSubComponent chatSubComponent) {
        this.chatSubComponent = chatSubComponent;
    }

    /**
     * Lazily falls back to `ChatFragment`'s static component and caches it in the field.
     */
    private ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = ChatFragment.getChatSubComponent();
        }
        return chatSubComponent;
    }

    protected void setParticipantIds(String[] participantIds) {
        this.participantIds = participantIds;
    }

    protected void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected ConversationView initBaseView() {
        return this;
    }

    /**
     * Collects the conversation arguments and applies them through the fragment's setters after
     * `super.build()` creates the instance.
     */
    public static class Builder extends BaseFragment.CoreBuilder<ConversationFragment.Builder, ConversationFragment> {

        private ChatSubComponent chatSubComponent;
        private String conversationId;
        private String[] participantIds = new String[0];
        private String timezone;

        public ConversationFragment.Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        public ConversationFragment.Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public ConversationFragment.Builder participantIds(String[] participantIds) {
            this.participantIds = participantIds;
            return this;
        }

        public ConversationFragment.Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConversationFragment> initClass() {
            return ConversationFragment.class;
        }

        @Override
        public ConversationFragment build() {
            // The values are set on the new fragment's fields directly. `conversationId` wins over
            // `participantIds` later, in `getConversation`.
            ConversationFragment fragment = super.build();
            fragment.setChatSubComponent(chatSubComponent);
            fragment.setConversationId(conversationId);
            fragment.setParticipantIds(participantIds);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }

    /**
     * While no conversation is set, every change event retries `initConversation`, which lets a
     * pending connect or authenticate finish the lookup. Once a conversation is set, only identity
     * changes are examined.
     */
    private class IdentityChangeListener implements LayerChangeEventListener.Weak {

        @Override
        public void onChangeEvent(LayerChangeEvent layerChangeEvent) {
            Logger.d(TAG, "onChangeEvent() called with: layerChangeEvent = [" + layerChangeEvent + "]");

            if (conversation == null) {
                initConversation();
                return;
            }

            for (LayerChange change : layerChangeEvent.getChanges()) {
                if (change.getObjectType().equals(LayerObject.Type.IDENTITY)) {
                    final Identity identity = (Identity) change.getObject();

                    // The title is refreshed only when the changed identity belongs to this
                    // conversation's participants.
                    if (conversation.getParticipants().contains(identity)) {
                        setTitle();
                    }
                }
            }
        }
    }
}
