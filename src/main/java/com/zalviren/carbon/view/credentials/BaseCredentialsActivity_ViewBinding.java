package com.zalviren.carbon.view.credentials;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds BaseCredentialsActivity's multiStateFrameLayout, textInputLayoutEmail, textInputEmail and
 * buttonAction by id and routes clicks to onActionButtonClick, onFacebookClick, onGoogleClick and
 * onLinkedInClick. unbind clears them again. The sign-in and sign-up screens share this layout;
 * their own bindings extend this one.
 */
public class BaseCredentialsActivity_ViewBinding implements Unbinder {
  private BaseCredentialsActivity target;

  private View buttonActionView;

  private View buttonFacebookView;

  private View buttonGoogleView;

  private View buttonLinkedinView;

  @UiThread
  public BaseCredentialsActivity_ViewBinding(BaseCredentialsActivity target) {
    // The activity's decor view is the root for the id lookups, so the content view must be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCredentialsActivity_ViewBinding(final BaseCredentialsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_credentials, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.text_input_layout_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputEmail = Utils.findRequiredViewAsType(source, R.id.text_input_email, "field 'textInputEmail'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.button_action, "field 'buttonAction' and method 'onActionButtonClick'");
    target.buttonAction = Utils.castView(view, R.id.button_action, "field 'buttonAction'", Button.class);
    buttonActionView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_facebook, "method 'onFacebookClick'");
    buttonFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google, "method 'onGoogleClick'");
    buttonGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_linkedin, "method 'onLinkedInClick'");
    buttonLinkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkedInClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCredentialsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.textInputLayoutEmail = null;
    target.textInputEmail = null;
    target.buttonAction = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
    buttonFacebookView.setOnClickListener(null);
    buttonFacebookView = null;
    buttonGoogleView.setOnClickListener(null);
    buttonGoogleView = null;
    buttonLinkedinView.setOnClickListener(null);
    buttonLinkedinView = null;
  }
}
