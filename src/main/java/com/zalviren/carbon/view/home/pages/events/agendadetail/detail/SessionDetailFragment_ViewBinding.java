/*
 * Connects the fragment's bound fields to the views of its inflated layout and releases them
 * again. The constructor looks up each of the nine views by id in the given root view and assigns
 * it, with its expected type, to the matching field of the fragment. Utils.findRequiredViewAsType
 * fails when a view is missing or has the wrong type. unbind reverses this by clearing the stored
 * target first and then setting every bound field to null. A second unbind finds no target and
 * throws IllegalStateException.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class SessionDetailFragment_ViewBinding implements Unbinder {
    private SessionDetailFragment target;

    @UiThread
    public SessionDetailFragment_ViewBinding(SessionDetailFragment target, View source) {
        this.target = target;

        // The description string is used only to name the field in the error raised when the view
        // can't be found or cast.
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_session_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
        target.textDate = Utils.findRequiredViewAsType(source, R.id.session_date, "field 'textDate'", TextView.class);
        target.textHour = Utils.findRequiredViewAsType(source, R.id.session_hour, "field 'textHour'", TextView.class);
        target.textLocation = Utils.findRequiredViewAsType(source, R.id.session_location, "field 'textLocation'", TextView.class);
        target.linearDescription = Utils.findRequiredViewAsType(source, R.id.linear_session_description, "field 'linearDescription'", LinearLayout.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", DescriptionView.class);
        target.linearTrackList = Utils.findRequiredViewAsType(source, R.id.linear_tags, "field 'linearTrackList'", LinearLayout.class);
        target.recyclerTrackList = Utils.findRequiredViewAsType(source, R.id.recycler_track_list, "field 'recyclerTrackList'", RecyclerView.class);
        target.ratingRowView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingRowView'", RatingRowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SessionDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later unbind call is caught
        // by the check above.
        this.target = null;

        target.multiStateFrameLayout = null;
        target.textDate = null;
        target.textHour = null;
        target.textLocation = null;
        target.linearDescription = null;
        target.descriptionView = null;
        target.linearTrackList = null;
        target.recyclerTrackList = null;
        target.ratingRowView = null;
    }
}
