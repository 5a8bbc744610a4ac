/*
 * Hosts the announcements screen for a single component in its own activity. The builder puts a
 * component id and a timezone into the intent. The activity reads them back under the same keys
 * and closes itself when either is missing. With valid extras, it places the toolbar fragment in
 * the frame and passes it the values together with a new event-landing injection scope built from
 * the home controller component.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

public class AnnouncementActivity extends SimpleActivity {

    /**
     * Empty string when the extra is missing, which causes the activity to finish.
     */
    private String timezone;
    /**
     * -1 when the extra is missing, which causes the activity to finish.
     */
    private long componentId;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    protected void initExtras(@NonNull Bundle bundle) {
        super.initExtras(bundle);
        // These keys must match the ones written in Builder.addExtras.
        componentId = bundle.getLong("componentId", -1L);
        timezone = bundle.getString("timezone", "");
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any id of 0 or more is accepted. The builder defaults (-1 and "") fail this check, so
        // callers must set both values, or the activity closes at once.
        if (componentId > -1 && TextUtilsFrame.isNotEmpty(timezone)) {
            replaceFragment(R.id.frame_announcement, new AnnouncementsToolbarFragment.Builder()
                    .eventLandingSubComponent(createEventLandingSubComponent())
                    .isAnimationActive(false)
                    .componentId(componentId)
                    .timezone(timezone)
                    .build());
        } else {
            finishActivity();
        }
    }

    private EventLandingSubComponent createEventLandingSubComponent(){
        // Each call builds a fresh subcomponent with a new EventLandingModule, taken from the
        // static home controller component.
        return HomeActivity.getHomeControllerComponent().createEventLandingSubComponent(new EventLandingModule());
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, AnnouncementActivity> {

        /**
         * These defaults are the same sentinels initExtras uses, so an unset builder produces an
         * activity that finishes itself.
         */
        private long componentId = -1;
        private String timezone = "";

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<AnnouncementActivity> initClass() {
            return AnnouncementActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // Extras added by the base builder are kept, and the two values are added on top of
            // them.
            intent = super.addExtras(intent);
            intent.putExtra("componentId", componentId);
            intent.putExtra("timezone", timezone);
            return intent;
        }
    }
}
