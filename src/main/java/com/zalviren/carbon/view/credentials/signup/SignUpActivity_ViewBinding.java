/*
 * Binds the sign-up screen's three text views by id onto the activity's fields, on top of the
 * bindings set by the credentials base binding. It clears them again on unbind, keeping the target
 * only between the two calls.
 */
package com.zalviren.carbon.view.credentials.signup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.credentials.BaseCredentialsActivity_ViewBinding;

public class SignUpActivity_ViewBinding extends BaseCredentialsActivity_ViewBinding {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is absent or not a TextView, naming the quoted field in the
    // error.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textBody = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'textBody'", TextView.class);
    target.textCallToAction = Utils.findRequiredViewAsType(source, R.id.text_call_to_action, "field 'textCallToAction'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.textBody = null;
    target.textCallToAction = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
