/*
 * ButterKnife binding for PasswordFragment. The constructor looks up four views by id, assigns
 * them to the fragment's fields and attaches debouncing click listeners that call
 * onForgotPasswordClicked and onNextClick. It keeps its own references to the two clickable views
 * so that unbind can remove their listeners. unbind clears the fragment's fields and may run only
 * once.
 */
package com.zalviren.carbon.view.credentials.password;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View textForgotPassword;

  private View buttonNext;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if a view is missing or has the wrong type, and the message
    // includes the given description.
    target.textBody = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'textBody'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.text_input_edit_text, "field 'textInputEditText'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "field 'textForgotPassword' and method 'onForgotPasswordClicked'");
    target.textForgotPassword = Utils.castView(view, R.id.text_forgot_password, "field 'textForgotPassword'", TextView.class);
    textForgotPassword = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "method 'onNextClick'");
    buttonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFragment target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBody = null;
    target.textInputLayout = null;
    target.textInputEditText = null;
    target.textForgotPassword = null;

    // Removing the listeners drops the anonymous listeners that still reference the fragment.
    textForgotPassword.setOnClickListener(null);
    textForgotPassword = null;
    buttonNext.setOnClickListener(null);
    buttonNext = null;
  }
}
