/*
 * Links InfoActivity's bound fields and click methods to the views found under a root view, and
 * unlinks them in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the target. The location field, action button and avatar each
 * also get a debouncing click listener that calls the matching activity method. Those three views
 * are kept in fields so that unbind can remove their listeners. unbind may run only once.
 */
package com.zalviren.carbon.view.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Holds the avatar view so its click listener can be removed in unbind. The next two fields do
   * the same for the location field and the action button.
   */
  private View view7f0b0174;

  private View view7f0b03b3;

  private View view7f0b0074;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // This constructor uses the window's decor view as the root, so the layout must already be set
    // when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error when the id is missing or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_info, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.text_input_layout_first_name, "field 'textInputLayoutFirstName'", TextInputLayout.class);
    target.textInputFirstName = Utils.findRequiredViewAsType(source, R.id.text_input_first_name, "field 'textInputFirstName'", TextInputEditText.class);
    target.textInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.text_input_layout_last_name, "field 'textInputLayoutLastName'", TextInputLayout.class);
    target.textInputLastName = Utils.findRequiredViewAsType(source, R.id.text_input_last_name, "field 'textInputLastName'", TextInputEditText.class);
    target.textInputLayoutTitle = Utils.findRequiredViewAsType(source, R.id.text_input_layout_title, "field 'textInputLayoutTitle'", TextInputLayout.class);
    target.textInputTitle = Utils.findRequiredViewAsType(source, R.id.text_input_title, "field 'textInputTitle'", TextInputEditText.class);
    target.textInputLayoutLocation = Utils.findRequiredViewAsType(source, R.id.text_input_layout_location, "field 'textInputLayoutLocation'", TextInputLayout.class);
    // The view is looked up first and cast separately because the same view also gets a click
    // listener below.
    view = Utils.findRequiredView(source, R.id.text_input_location, "field 'textInputLocation' and method 'onTextInputLocationClick'");
    target.textInputLocation = Utils.castView(view, R.id.text_input_location, "field 'textInputLocation'", TextInputEditText.class);
    view7f0b03b3 = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a fast double tap
    // will not open the place picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextInputLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_action, "field 'buttonAction' and method 'onActionButtonClick'");
    target.buttonAction = Utils.castView(view, R.id.button_action, "field 'buttonAction'", Button.class);
    view7f0b0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'onAvatarClick'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    view7f0b0174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.textInputLayoutFirstName = null;
    target.textInputFirstName = null;
    target.textInputLayoutLastName = null;
    target.textInputLastName = null;
    target.textInputLayoutTitle = null;
    target.textInputTitle = null;
    target.textInputLayoutLocation = null;
    target.textInputLocation = null;
    target.buttonAction = null;
    target.imageAvatar = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view7f0b03b3.setOnClickListener(null);
    view7f0b03b3 = null;
    view7f0b0074.setOnClickListener(null);
    view7f0b0074 = null;
    view7f0b0174.setOnClickListener(null);
    view7f0b0174 = null;
  }
}
