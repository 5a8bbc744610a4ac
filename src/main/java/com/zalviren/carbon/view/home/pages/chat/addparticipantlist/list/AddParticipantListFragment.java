/*
 * Shows a selectable list of attendees and tracks which ones the user has picked. Each tap on a
 * row reaches updateItemExistence through the adapter's click listener. That method adds or
 * removes the item's id in a set, enables the done button only while the count is between 1 and
 * MAX_COUNT, and refreshes the count label. Pressing done turns the set into a string array under
 * "participantList" and hands it to finishActivity. Dependencies come from a chat subcomponent,
 * either passed in by the Builder or taken from ChatFragment on first need, and the presenter is
 * injected from it.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.adapter.ParticipantAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AddParticipantListFragment extends BaseListFragment<AttendeeItem, RecyclerView, ParticipantAdapter<AttendeeItem>, AddParticipantListView, AddParticipantListPresenter> implements AddParticipantListView {
    /**
     * Upper bound on picked participants: at 24 the done button stays enabled, and at 25 it turns
     * off.
     */
    private static final int MAX_COUNT = 24;

    @Inject
    protected AddParticipantListPresenter presenter;

    @BindView(R.id.multiStateFrameLayout_participant_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_participant_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.fab_done)
    protected FloatingActionButton fabDone;
    @BindView(R.id.text_participant_count)
    protected TextView textParticipantCount;

    /**
     * Ids given by the Builder, returned through the AddParticipantListView interface.
     */
    private List<String> addedParticipantIds = new ArrayList<>();
    /**
     * Ids currently ticked; because this is a set, adding an id that is already present leaves the
     * count unchanged.
     */
    private Set<Long> participantIds = new HashSet<>();

    private ChatSubComponent chatSubComponent;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ParticipantAdapter<AttendeeItem> initRecyclerAdapter() {
        // updateItemExistence reads the item's selected flag as it stands when the click arrives.
        return new ParticipantAdapter<>(new BaseRecyclerAdapter.ItemClickListener<AttendeeItem>() {
            @Override
            public void onItemClicked(AttendeeItem item) {
                Logger.d(TAG, "onItemClicked() called" + " with: item = [" + item + "]");
                updateItemExistence(item);
            }
        });
    }

    @Override
    protected AddParticipantListPresenter initPresenter() {
        // Returns the injected field, which is only filled once initDagger has run
        // getChatSubComponent().inject(this).
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text);
        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_add_participant_list;
    }

    @Override
    protected View postCreateView(View rootView) {
        View view = super.postCreateView(rootView);

        // Nothing is picked yet, so the button starts disabled and the label starts at a count of
        // 0.
        fabDone.setEnabled(false);
        setParticipantCountText(0);

        return view;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Falls back to ChatFragment's static subcomponent when the Builder supplied none.
        getChatSubComponent().inject(this);
    }

    @OnClick(R.id.fab_done)
    protected void onFabDoneClick() {
        Logger.d(TAG, "onFabDoneClick() called");
        Intent intent = new Intent();
        // The array is sized from the set, and HashSet iteration has no fixed order, so the set
        // {7, 3} may come out as ["7","3"] or as ["3","7"].
        String[] idList = new String[participantIds.size()];

        int i = 0;
        Iterator<Long> iterator = participantIds.iterator();
        while (iterator.hasNext()) {
            idList[i] = String.valueOf(iterator.next());

            i++;
        }

        intent.putExtra("participantList", idList);
        finishActivity(intent);
    }

    /**
     * The selected flag decides between add and remove; removing an id that is not present does
     * nothing.
     */
    private synchronized void updateItemExistence(AttendeeItem attendeeItem) {
        if (attendeeItem.isSelected()) {
            participantIds.add(attendeeItem.getId());
        } else {
            participantIds.remove(attendeeItem.getId());
        }

        int participantCount = participantIds.size();
        // For example, a count of 0 gives disabled, 5 gives enabled, and 25 gives disabled.
        boolean isEnabled = participantCount > 0 && participantCount <= (MAX_COUNT);
        fabDone.setEnabled(isEnabled);
        setParticipantCountText(participantCount);
    }

    private void setParticipantCountText(int count) {
        // The arguments are passed in order: the "people" string, the current count, then
        // MAX_COUNT.
        textParticipantCount.setText(ResourceHelper.getStringById(R.string.participant_count,
                ResourceHelper.getStringById(R.string.people), count, MAX_COUNT));
    }

    protected void setChatSubComponent(ChatSubComponent chatSubComponent) {
        this.chatSubComponent = chatSubComponent;
    }

    private ChatSubComponent getChatSubComponent() {
        // Resolved lazily and cached, so later calls reuse the same subcomponent.
        if (chatSubComponent == null) {
            chatSubComponent = ChatFragment.getChatSubComponent();
        }

        return chatSubComponent;
    }

    @Override
    public List<String> getAddedParticipantIds() {
        return addedParticipantIds;
    }

    protected void setAddedParticipantIds(List<String> addedParticipantIds) {
        this.addedParticipantIds = addedParticipantIds;
    }

    @Override
    protected AddParticipantListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AddParticipantListFragment> {
        private ChatSubComponent chatSubComponent;
        private List<String> addedParticipantIds = new ArrayList<>();

        public Builder() {

        }

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        public Builder addedParticipantIds(List<String> addedParticipantIds) {
            this.addedParticipantIds = addedParticipantIds;
            return this;
        }

        @Override
        protected Class<AddParticipantListFragment> initClass() {
            return AddParticipantListFragment.class;
        }

        @Override
        public AddParticipantListFragment build() {
            // The base build creates the instance, and both values are then set on it as plain
            // fields.
            AddParticipantListFragment fragment = super.build();

            fragment.setChatSubComponent(chatSubComponent);
            fragment.setAddedParticipantIds(addedParticipantIds);

            return fragment;
        }
    }
}
