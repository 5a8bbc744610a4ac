/*
 * Hosts one chat conversation screen. Builder writes the conversation id, participant ids and
 * timezone into the launch Intent, initExtras reads them back under the same keys, and
 * onActivityCreated builds a ConversationFragment from them inside frame_conversation. A static
 * reference to the latest activity lets Builder.start finish an open conversation before launching
 * another. onDestroy hides the keyboard, clears the fragment's listeners and drops that reference
 * if it still points here.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConversationActivity extends SimpleActivity {
    /**
     * Holds the most recently created activity so Builder.start can finish an open conversation
     * before opening another. It is set in onCreate and cleared on a back press the fragment
     * does not consume, or when that activity is destroyed.
     */
    private static ConversationActivity instance;

    /**
     * Filled from the launch extras; the keys must match those Builder.addExtras writes, or these
     * stay null.
     */
    private String conversationId, timezone;
    private String[] participantIds;

    @BindView(R.id.multiStateFrameLayout_conversation)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Kept so back presses reach it first and its listeners can be cleared on destroy.
     */
    private ConversationFragment conversationFragment;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        conversationId = extras.getString("conversationId");
        participantIds = extras.getStringArray("participantIds");
        timezone = extras.getString("timezone");
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is built from the extra fields, so this expects initExtras to have run; the
        // content state is shown once the fragment is placed.
        addConversationFragment();
        onContentState();
    }

    private void addConversationFragment() {
        // The chat sub-component comes from ChatFragment's static accessor, passed along with the
        // container id the fragment lives in.
        conversationFragment = new ConversationFragment.Builder()
                .chatSubComponent(ChatFragment.getChatSubComponent())
                .parentBaseContainerId(R.id.frame_conversation)
                .participantIds(participantIds)
                .conversationId(conversationId)
                .timezone(timezone)
                .build();
        replaceFragment(R.id.frame_conversation, conversationFragment);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; only when it returns false is the static reference
        // dropped and the activity closed.
        if (!conversationFragment.onBackPressed()) {
            instance = null;
            super.onBackPressed();
        }
    }

    private synchronized void clear() {
        Logger.d(TAG, "clear() called");
        // The null check covers a destroy that comes before addConversationFragment ran.
        if (conversationFragment != null)
            conversationFragment.clearListeners();
    }

    public synchronized static ConversationActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideSoftKeyboard(this);
        clear();
        // When Builder.start opens a new conversation, the old activity's onDestroy can run after
        // the new one's onCreate; resetting unconditionally would lose the newer instance.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, ConversationActivity> {
        private final String TAG = getClass().getSimpleName();
        /**
         * With these defaults the extras are still written when a setter is never called: a null
         * id and timezone and an empty participant array.
         */
        private String conversationId = null, timezone;
        private String[] participantIds = new String[0];

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder participantIds(String[] participantIds) {
            this.participantIds = participantIds;
            return this;
        }

        public Builder participantId(String participantId) {
            // Wraps one id in a one-element array, replacing any earlier participantIds value.
            this.participantIds = new String[]{participantId};
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConversationActivity> initClass() {
            return ConversationActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // Base extras come first; the three keys below are the ones initExtras reads.
            intent = super.addExtras(intent);
            intent.putExtra("conversationId", conversationId);
            intent.putExtra("participantIds", participantIds);
            intent.putExtra("timezone", timezone);
            return intent;
        }

        private synchronized void clearPreviousInstance() {
            Logger.d(TAG, "clearPreviousInstance() called");
            try {
                // finish if already opened (to properly clear listeners)
                ConversationActivity instance = ConversationActivity.getInstance();
                // The isDestroyed check skips an activity already torn down; any exception is
                // logged and the new launch still proceeds.
                if (instance != null && !instance.isDestroyed())
                    instance.finishActivity();
            } catch (Exception e) {
                Logger.e(TAG, "clearPreviousInstance: ", e);
            }
        }

        @Override
        public synchronized void start(Context context) {
            // finish if already opened
            clearPreviousInstance();
            super.start(context);
        }
    }
}
