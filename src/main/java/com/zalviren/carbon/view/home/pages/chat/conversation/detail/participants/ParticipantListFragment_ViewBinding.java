/*
 * Connects ParticipantListFragment's title TextView to its layout, after the base binding has
 * bound the inherited views, and clears that reference again on unbind.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_ViewBinding;

public class ParticipantListFragment_ViewBinding extends BaseAttendeeListFragment_ViewBinding {

    private ParticipantListFragment target;

    @UiThread
    public ParticipantListFragment_ViewBinding(ParticipantListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ParticipantListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of nulling views twice.
        this.target = null;

        target.textTitle = null;

        // The subclass field is released before the base binding releases its own views.
        super.unbind();
    }
}
