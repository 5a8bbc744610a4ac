/*
 * ButterKnife binding for SettingsFragment. The constructor finds each required view in the given
 * root, assigns the six annotated fields, and attaches debouncing click listeners that call the
 * fragment's @OnClick methods. Each clickable view is also kept in a field of its own so that
 * unbind can detach its listener. unbind clears the fields and listeners and may run only once per
 * binding.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * The seven view fields below keep the click targets only so unbind can remove their listeners.
   */
  private View view7f0b03d0;

  private View view7f0b03a3;

  private View view7f0b03ba;

  private View view7f0b03c0;

  private View view7f0b0394;

  private View view7f0b03cd;

  private View view7f0b0133;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has the wrong type,
    // naming the field in the message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_settings, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    // A single lookup serves both the textRateUs field and the onRateUsClick listener.
    view = Utils.findRequiredView(source, R.id.text_rate_us, "field 'textRateUs' and method 'onRateUsClick'");
    target.textRateUs = Utils.castView(view, R.id.text_rate_us, "field 'textRateUs'", TextView.class);
    view7f0b03d0 = view;
    // The debouncing listener drops a repeated tap that arrives before the current click has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsClick();
      }
    });
    target.textLanguageValue = Utils.findRequiredViewAsType(source, R.id.text_language_value, "field 'textLanguageValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_feedback, "field 'textFeedback' and method 'onFeedbackClick'");
    target.textFeedback = Utils.castView(view, R.id.text_feedback, "field 'textFeedback'", TextView.class);
    view7f0b03a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    target.textCopyright = Utils.findRequiredViewAsType(source, R.id.text_copyright, "field 'textCopyright'", TextView.class);
    // text_legal has a click method but no field, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.text_legal, "method 'onLegalClick'");
    view7f0b03ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_log_out, "method 'onLogOutClick'");
    view7f0b03c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_delete_account, "method 'onDeleteAccountClick'");
    view7f0b0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_powered_by_socio, "method 'onPoweredBySocioClick'");
    view7f0b03cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoweredBySocioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_language, "method 'onFrameLanguageClick'");
    view7f0b0133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameLanguageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that has been torn
    // down.
    target.multiStateFrameLayout = null;
    target.textVersion = null;
    target.textRateUs = null;
    target.textLanguageValue = null;
    target.textFeedback = null;
    target.textCopyright = null;

    // Removing the listeners stops the views from referencing the fragment through the anonymous
    // click classes.
    view7f0b03d0.setOnClickListener(null);
    view7f0b03d0 = null;
    view7f0b03a3.setOnClickListener(null);
    view7f0b03a3 = null;
    view7f0b03ba.setOnClickListener(null);
    view7f0b03ba = null;
    view7f0b03c0.setOnClickListener(null);
    view7f0b03c0 = null;
    view7f0b0394.setOnClickListener(null);
    view7f0b0394 = null;
    view7f0b03cd.setOnClickListener(null);
    view7f0b03cd = null;
    view7f0b0133.setOnClickListener(null);
    view7f0b0133 = null;
  }
}
