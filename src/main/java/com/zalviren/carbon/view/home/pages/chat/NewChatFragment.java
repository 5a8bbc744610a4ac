/*
 * Shows the Layer client's conversations in a RecyclerView and switches a multi-state layout
 * between its no-data and content views. onViewCreated sets up the list with message cell
 * factories, click and swipe handlers and an adapter observer. After that, every insert, change or
 * removal in the adapter reruns checkForUnreadConversations, which picks the state from the
 * client's conversation list. Dagger injects the client and presenter in initDagger, and onCreate
 * builds Picasso, so both exist before the list is set up. Tapping a row opens that conversation;
 * the add button starts participant selection, and a non-empty result opens a new conversation
 * with those participants.
 */
package com.zalviren.carbon.view.home.pages.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.provider.widget.CarbonThreePartImageCellFactory;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.SelectParticipantsActivity;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationActivity;
import com.zalviren.carbon.view.home.pages.chat.meeting.factory.MeetingFactory;
import com.zalviren.carbon.view.home.pages.chat.meeting.factory.MeetingTextCellFactory;
import com.layer.atlas.AtlasConversationsRecyclerView;
import com.layer.atlas.adapters.AtlasConversationsAdapter;
import com.layer.atlas.messagetypes.location.LocationCellFactory;
import com.layer.atlas.messagetypes.singlepartimage.SinglePartImageCellFactory;
import com.layer.atlas.messagetypes.text.TextCellFactory;
import com.layer.atlas.util.views.SwipeableItem;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

import javax.inject.Inject;

public class NewChatFragment extends BaseToolbarFragment<ChatFragmentView, ChatFragmentPresenter>
        implements ChatFragmentView {
    /**
     * Passed to setInitialHistoricMessagesToFetch when the list is set up.
     */
    protected static final long INITIAL_HISTORIC_MESSAGES_TO_FETCH = 10;
    /**
     * Used as the request code for participant selection; onActivityResult matches on it to know
     * which result to read.
     */
    public static final int SELECT_PARTICIPANT_RESULT_CODE = 2001;

    // Butter
    @BindView(R.id.atlas_conversation_list)
    protected AtlasConversationsRecyclerView conversationsList;
    @BindView(R.id.multiStateFrameLayout_chat)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected LayerClient layerClient;
    @Inject
    protected ChatFragmentPresenter presenter;

    /**
     * Kept so the swipe dialog can refresh the rows and onDestroyView can unregister dataObserver.
     */
    private RecyclerView.Adapter conversationAdapter;
    private Picasso picasso;
    /**
     * Static, so getChatSubComponent can reach it without a fragment instance. Each initDagger
     * call replaces it, and it stays null until the first call.
     */
    private static ChatSubComponent chatSubComponent;

    /**
     * Insertions, changes and removals re-evaluate the empty or content state. Moves only log,
     * so they do not refresh that state.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            Logger.d(TAG, "onChanged() called");
            checkForUnreadConversations();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            Logger.d(TAG, "onItemRangeChanged() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
            checkForUnreadConversations();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            Logger.d(TAG, "onItemRangeChanged() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "], payload = [" + payload + "]");
            checkForUnreadConversations();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Logger.d(TAG, "onItemRangeInserted() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
            checkForUnreadConversations();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Logger.d(TAG, "onItemRangeRemoved() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
            checkForUnreadConversations();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Logger.d(TAG, "onItemRangeMoved() called with: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], itemCount = [" + itemCount + "]");
        }
    };

    @Override
    protected ChatFragmentPresenter initPresenter() {
        // Returns the Dagger-injected presenter, so this is null if called before initDagger has
        // run.
        return presenter;
    }


    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.chat_no_data_text);
        return multiStateFrameLayout;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_chat_new;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because setupConversationsRecyclerView, which runs later from
        // onViewCreated, passes it to the list and to three cell factories.
        picasso = Picasso.with(getBaseActivity());
    }


    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.chat_title);
    }


    @Override
    protected void initDagger() {
        super.initDagger();
        // Needs HomeActivity's controller component to exist already; the new subcomponent both
        // injects this fragment and is published through the static field.
        chatSubComponent = HomeActivity.getHomeControllerComponent().createChatSubComponent(new ChatModule());
        chatSubComponent.inject(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupConversationsRecyclerView();
    }


    private void setupConversationsRecyclerView() {
        // init must run before the chained setters; each setter returns the list, so the whole
        // configuration is one expression.
        conversationsList.init(layerClient, picasso).setOnConversationClickListener(new AtlasConversationsAdapter.OnConversationClickListener() {
            @Override
            public void onConversationClick(AtlasConversationsAdapter adapter, Conversation conversation) {
                Logger.d(TAG, "onConversationClick() called with: adapter = [" + adapter + "], conversation = [" + conversation + "]");
                openMessages(conversation);
            }

            @Override
            public boolean onConversationLongClick(AtlasConversationsAdapter adapter, Conversation conversation) {
                return false;
            }
        })
                .setInitialHistoricMessagesToFetch(INITIAL_HISTORIC_MESSAGES_TO_FETCH)
                .addCellFactories(new TextCellFactory(), new MeetingFactory(new BaseRecyclerAdapter.ItemClickListener<MeetingFactory.MeetingInfo>() {
                    @Override
                    public void onItemClicked(MeetingFactory.MeetingInfo item) {
                        Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
                    }
                }, new BaseRecyclerAdapter.ItemClickListener<MeetingFactory.MeetingInfo>() {
                    @Override
                    public void onItemClicked(MeetingFactory.MeetingInfo item) {
                        Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
                    }
                }), new MeetingTextCellFactory(), new CarbonThreePartImageCellFactory(layerClient, picasso), new LocationCellFactory(picasso), new SinglePartImageCellFactory(layerClient, picasso)).setOnConversationSwipeListener(new SwipeableItem.OnSwipeListener<Conversation>() {
            @Override
            public void onSwipe(Conversation conversation, int direction) {
                Logger.d(TAG, "onSwipe() called with: conversation = [" + conversation + "], direction = [" + direction + "]");
                // Any swipe direction opens the same confirmation dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(getBaseActivity())
                        .setMessage(R.string.alert_message_delete_message)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancelling deletes nothing; rebinding every row redraws the
                                // swiped conversation in place.
                                conversationAdapter.notifyDataSetChanged();
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.alert_button_delete_all_participants, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removes the conversation for every participant, not only this
                                // user.
                                conversation.delete(LayerClient.DeletionMode.ALL_PARTICIPANTS);
                            }
                        });
                // The "my devices" choice is only offered for conversations with read receipts
                // enabled; otherwise the dialog has just cancel and delete for all.
                if (conversation.isReadReceiptsEnabled()) {
                    alert.setNeutralButton(R.string.alert_button_delete_my_devices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            conversation.delete(LayerClient.DeletionMode.ALL_MY_DEVICES);
                        }
                    });
                }
                alert.show();
            }
        });

        // The adapter exists only after init, so the observer is registered here and not earlier.
        conversationAdapter = conversationsList.getAdapter();
        conversationAdapter.registerAdapterDataObserver(dataObserver);
        // Until the client is both connected and authenticated, the no-data view shows. Only one
        // step is started per call: connect if disconnected, otherwise authenticate. Later adapter
        // events refresh the state through the observer.
        if (!layerClient.isConnected() || !layerClient.isAuthenticated()) {
            if (!layerClient.isConnected()) layerClient.connect();
            else if (!layerClient.isAuthenticated()) layerClient.authenticate();
            onNoDataState();
        } else checkForUnreadConversations();
    }


    /**
     * Called by dataObserver and at setup; it reads the client's conversations again on each call,
     * not the adapter's rows.
     */
    public void checkForUnreadConversations() {
        // An empty or missing list shows the no-data text; anything else shows the list.
        if (ListUtils.isListEmpty(layerClient.getConversations())) onNoDataState();
        else onContentState();

        /* Check for unviewed messages */
        boolean hasUnreadMessages = false;
        for (Conversation conversation : layerClient.getConversations()) {
            // Overwritten each pass and stopped at the first match, so it ends true only when some
            // conversation has unread messages. For unread counts [0, 3, 0] it stops at the second
            // with true; for no conversations it stays false.
            hasUnreadMessages = conversation.getTotalUnreadMessageCount() > 0;
            if (hasUnreadMessages) break;
        }

        // When unread messages exist and the host is HomeActivity, only a log line is written.
        if (hasUnreadMessages && getBaseActivity() instanceof HomeActivity) {
            Logger.d(TAG, "checkForUnreadConversations: enable badge for chat tab");
        }
    }


    public void openMessages(Conversation conversation) {
        Logger.d(TAG, "openMessages() called with: conversation = [" + conversation + "]");
        // The conversation is passed by its id as a string, not as an object.
        new ConversationActivity.Builder().conversationId(conversation.getId().toString()).start(getBaseActivity());
    }

    @OnClick(R.id.fab_add)
    protected void onFabAddClick() {
        Logger.d(TAG, "onFabAddClick() called");
        Intent selectParticipantsIntent = new SelectParticipantsActivity.Builder().getStarterIntent(getBaseActivity());
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(selectParticipantsIntent, SELECT_PARTICIPANT_RESULT_CODE);
    }


    private void clearObserverFromAdapter() {
        // Null when the view was never set up, so there is nothing to unregister.
        if (conversationAdapter != null)
            conversationAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Null until some NewChatFragment has run initDagger.
     */
    @Nullable
    public static ChatSubComponent getChatSubComponent() {
        return chatSubComponent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        switch (requestCode) {
            case SELECT_PARTICIPANT_RESULT_CODE:
                // A cancelled selection or a missing intent is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Reads the ids as a string array under the "participantList" key; a missing
                    // or empty array opens nothing.
                    String[] participantArray = data.getStringArrayExtra("participantList");
                    if (ListUtils.isListNotEmpty(participantArray)) {
                        Logger.d(TAG, "onActivityResult: participantIds: " + Arrays.toString(participantArray));
                        // Opens a conversation by participant ids instead of an existing
                        // conversation id.
                        new ConversationActivity.Builder().participantIds(participantArray).start(getBaseActivity());
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter from calling checkForUnreadConversations after this fragment's views
        // are gone.
        clearObserverFromAdapter();
    }


    @Override
    protected ChatFragmentView initBaseView() {
        // The fragment itself is the view that the presenter talks to.
        return this;
    }


    /**
     * Lets callers create this fragment through the shared CoreBuilder, which gets the class to
     * build from initClass.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, NewChatFragment> {

        @Override
        protected Class<NewChatFragment> initClass() {
            return NewChatFragment.class;
        }
    }
}
