/*
 * Hosts the event wall screen. The Builder writes componentId, timezone and eventId into the
 * launch Intent, and initExtras reads them back under the same keys. onActivityCreated passes
 * those values and the event landing subcomponent to a WallToolbarFragment in the toolbar frame.
 * Back presses go to that fragment first and reach default handling only when it reports them
 * unhandled.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

public class WallActivity extends SimpleActivity {

    private EventLandingSubComponent eventLandingSubComponent;

    private long componentId;
    private String timezone;
    private long eventId;

    private WallToolbarFragment wallToolbarFragment;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // Taken from EventLandingFragment's static getter, not from the extras, so it is never
        // carried by the Intent.
        eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        // The -1 default applies only when the key is absent. A Builder launch always writes the
        // key, so a Builder whose componentId was never set sends 0, not -1.
        componentId = extras.getLong("componentId", -1);
        timezone = extras.getString("timezone", "");
        eventId = extras.getLong("eventId", -1);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wall;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wallToolbarFragment = new WallToolbarFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .timezone(timezone)
                .eventId(eventId)
                .build();
        replaceFragment(R.id.frame_wall_toolbar, wallToolbarFragment);
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment stops the activity's default back handling entirely.
        final boolean isBackPressHandled = wallToolbarFragment.onBackPressed();

        if (!isBackPressHandled) {
            super.onBackPressed();
        }
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, WallActivity> {

        private long componentId;
        private String timezone;
        private long eventId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<WallActivity> initClass() {
            return WallActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // These keys must match the ones read in initExtras; if one side is renamed, the
            // activity silently gets the defaults.
            intent = super.addExtras(intent);
            intent.putExtra("componentId", componentId);
            intent.putExtra("timezone", timezone);
            intent.putExtra("eventId", eventId);
            return intent;
        }
    }

}
