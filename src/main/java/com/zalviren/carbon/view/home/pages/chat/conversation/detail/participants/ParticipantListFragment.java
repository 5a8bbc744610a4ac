/*
 * Shows the participants of a chat conversation in a list, using the shared attendee-list base
 * fragment for the list, adapter and state handling. The Builder creates the fragment and hands it
 * a chat dependency-injection component. initDagger uses that component to inject the presenter,
 * falling back to the component held by ChatFragment when none was supplied. Once the view exists,
 * a plural title carrying the participant count is set and the screen switches to its content or
 * no-data state.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.adapter.ParticipantListAdapter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import javax.inject.Inject;

public class ParticipantListFragment extends BaseAttendeeListFragment<AttendeeItem, ParticipantListAdapter, ParticipantListView, ParticipantListPresenter>
        implements ParticipantListView {

    /**
     * Filled by getChatSubComponent().inject in initDagger; initPresenter returns this field, so
     * it stays null until that injection has run.
     */
    @Inject
    protected ParticipantListPresenter presenter;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    /**
     * Plain field set only by the Builder, so a fragment recreated without the builder starts with
     * null here and relies on the fallback in getChatSubComponent.
     */
    private ChatSubComponent chatSubComponent;

    @NonNull
    @Override
    protected ParticipantListAdapter initRecyclerAdapter() {
        // Timezone, list and both click listeners are fields inherited from the base fragment; the
        // adapter receives those references rather than copies made here.
        return new ParticipantListAdapter(
                timezone,
                attendeeList,
                itemClickListener,
                addClickListener
        );
    }

    @Override
    protected ParticipantListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_participant_list;
    }

    @Override
    protected void initDagger() {
        // The base injection runs first, then the chat component injects this fragment's own
        // presenter.
        super.initDagger();
        getChatSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty attendee list skips the title and shows the no-data state instead.
        if (ListUtils.isListNotEmpty(attendeeList)) {
            int participantCount = attendeeList.size();
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 3 participants selects the "other" form and fills in 3.
            textTitle.setText(
                    ResourceHelper.getQuantityString(
                            R.plurals.conversation_detail_participant_title,
                            participantCount,
                            participantCount));
            onContentState();
        } else {
            onNoDataState();
        }
    }

    protected void setChatSubComponent(ChatSubComponent chatSubComponent) {
        this.chatSubComponent = chatSubComponent;
    }

    /**
     * Lazily resolves the component once and caches it, so later calls reuse the same instance.
     */
    private ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = ChatFragment.getChatSubComponent();
        }
        return chatSubComponent;
    }

    @Override
    protected ParticipantListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseAttendeeListFragment.Builder<AttendeeItem, ParticipantListFragment.Builder, ParticipantListFragment> {

        private ChatSubComponent chatSubComponent;

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        @Override
        protected Class<ParticipantListFragment> initClass() {
            return ParticipantListFragment.class;
        }

        @Override
        public ParticipantListFragment build() {
            // The component is applied after the base builder has created the fragment, because it
            // is held in a field and not carried in the arguments.
            ParticipantListFragment fragment = super.build();
            fragment.setChatSubComponent(chatSubComponent);
            return fragment;
        }
    }
}
