/*
 * Connects BioActivity's @BindView fields to views found by id and sends action-button clicks to
 * onActionButtonClick. unbind clears those fields and the listener again.
 */
package com.zalviren.carbon.view.bio;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class BioActivity_ViewBinding implements Unbinder {
  private BioActivity target;

  private View buttonActionView;

  @UiThread
  public BioActivity_ViewBinding(BioActivity target) {
    // Without an explicit root, views are looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BioActivity_ViewBinding(final BioActivity target, View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_bio, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textBioHeader = Utils.findRequiredViewAsType(source, R.id.text_bio_header, "field 'textBioHeader'", TextView.class);
    target.textInputLayoutBio = Utils.findRequiredViewAsType(source, R.id.text_input_layout_bio, "field 'textInputLayoutBio'", TextInputLayout.class);
    target.textInputBio = Utils.findRequiredViewAsType(source, R.id.text_input_bio, "field 'textInputBio'", TextInputEditText.class);
    // The view is found first and cast after, because the same view also gets the click listener.
    // The message string names the field and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.button_action, "field 'buttonAction' and method 'onActionButtonClick'");
    target.buttonAction = Utils.castView(view, R.id.button_action, "field 'buttonAction'", Button.class);
    buttonActionView = view;
    // DebouncingOnClickListener drops extra clicks that come right after one another, so one tap
    // starts at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActionButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BioActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.textBioHeader = null;
    target.textInputLayoutBio = null;
    target.textInputBio = null;
    target.buttonAction = null;

    // The button view is kept in its own field so its listener can still be removed after the
    // target's fields are nulled.
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
  }
}
