/*
 * Hosts the participant picker: it reads a form mode and a list of already-added participant ids
 * from the launching intent, picks the toolbar title from the mode, and places an
 * AddParticipantListFragment into the layout's frame when the activity is created. The nested
 * Builder writes the same two extras under the same keys that initExtras reads, so the key strings
 * in both places must stay in step. The close icon finishes the activity.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleToolbarActivity;

import java.util.ArrayList;

public class SelectParticipantsActivity extends SimpleToolbarActivity {
    private AddParticipantListFragment addParticipantListFragment;

    private int mode = 1;
    private ArrayList<String> addedParticipantIds = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_participants;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // A missing "formMode" extra falls back to 1, the select mode.
        mode = extras.getInt("formMode", 1);
        // Bundle.getStringArrayList returns null when the key is absent, and that value then
        // reaches the fragment builder as it is.
        addedParticipantIds = extras.getStringArrayList("addedParticipantList");
    }

    @Override
    protected String initToolbarTitle() {
        // Mode 1 gives the select title; any other value, for example 2, gives the add title.
        return ResourceHelper.getStringById(mode == 1 ?
                R.string.select_participants_title : R.string.add_participants_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_close;
    }

    @Override
    public void onHomeButtonClicked() {
        super.onHomeButtonClicked();
        finish();
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        openParticipantListFragment();
    }

    private void openParticipantListFragment() {
        // The fragment gets the ids held in addedParticipantIds at this moment and the
        // subcomponent from ChatFragment's static accessor.
        addParticipantListFragment = new AddParticipantListFragment.Builder()
                .addedParticipantIds(addedParticipantIds)
                .chatSubComponent(ChatFragment.getChatSubComponent())
                .build();
        // Placing the fragment in frame_participant_list puts the list under the toolbar supplied
        // by the base activity.
        replaceFragment(R.id.frame_participant_list, addParticipantListFragment);
    }

    /**
     * Builds the launch intent; its defaults match the activity's own field defaults, so an unset
     * mode still means 1.
     */
    public static class Builder extends BaseActivity.CoreBuilder<Builder, SelectParticipantsActivity> {
        private int mode = 1;
        private ArrayList<String> addedParticipantIds = new ArrayList<>();

        public Builder() {
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder addedParticipantIds(ArrayList<String> addedParticipantIds) {
            this.addedParticipantIds = addedParticipantIds;
            return this;
        }

        @Override
        protected Class<SelectParticipantsActivity> initClass() {
            return SelectParticipantsActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // The base extras are written first, and the two picker extras are added to the same
            // intent.
            intent = super.addExtras(intent);

            intent.putExtra("formMode", mode);
            intent.putStringArrayListExtra("addedParticipantList", addedParticipantIds);

            return intent;
        }
    }
}
