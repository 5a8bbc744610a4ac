/*
 * Wires the four view fields of AddParticipantListFragment to views found by id under a given
 * root, and routes clicks on the done button to onFabDoneClick. unbind clears those fields and the
 * click listener, and a second call throws IllegalStateException because the first call has
 * already set target to null.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AddParticipantListFragment_ViewBinding implements Unbinder {
  private AddParticipantListFragment target;

  private View fabDoneView;

  @UiThread
  public AddParticipantListFragment_ViewBinding(final AddParticipantListFragment target,
      View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_participant_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_participant_list, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click listener, and the view is kept in fabDoneView
    // so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.fab_done, "field 'fabDone' and method 'onFabDoneClick'");
    target.fabDone = Utils.castView(view, R.id.fab_done, "field 'fabDone'", FloatingActionButton.class);
    fabDoneView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // onFabDoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabDoneClick();
      }
    });
    target.textParticipantCount = Utils.findRequiredViewAsType(source, R.id.text_participant_count, "field 'textParticipantCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddParticipantListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.fabDone = null;
    target.textParticipantCount = null;

    // Detaching the listener stops the button from calling back into a fragment whose fields are
    // now null.
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
