/*
 * Connects each view field of ProposeMeetingFragment to its view in the inflated layout, and
 * clears all of these references again on unbind.
 */
package com.zalviren.carbon.view.home.pages.chat.meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ProposeMeetingFragment_ViewBinding implements Unbinder {

    private ProposeMeetingFragment target;

    @UiThread
    public ProposeMeetingFragment_ViewBinding(ProposeMeetingFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws at bind time,
        // with the quoted field name in the message.
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_propose_meeting, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.relativeDuration = Utils.findRequiredViewAsType(source, R.id.relative_duration, "field 'relativeDuration'", RelativeLayout.class);
        target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'textDuration'", TextView.class);
        target.relativeStartTime = Utils.findRequiredViewAsType(source, R.id.relative_start_time, "field 'relativeStartTime'", RelativeLayout.class);
        target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
        target.editMeetingLocation = Utils.findRequiredViewAsType(source, R.id.edit_meeting_location, "field 'editMeetingLocation'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProposeMeetingFragment target = this.target;
        // A second call finds target already null and throws, which stops a double release of the
        // bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its view fields, so the binding no longer holds the
        // fragment even if clearing the fields were to fail.
        this.target = null;

        // Every bound field is set back to null, so the fragment keeps no references to views that
        // are gone.
        target.multiStateFrameLayout = null;
        target.editName = null;
        target.relativeDuration = null;
        target.textDuration = null;
        target.relativeStartTime = null;
        target.textStartTime = null;
        target.editMeetingLocation = null;
    }
}
