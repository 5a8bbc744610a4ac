/*
 * Connects IntroActivity's annotated fields and click handlers to views through ButterKnife and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one does the lookups, each of which fails if the id is missing or the view has a
 * different type. The sign-in and sign-up views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.zalviren.carbon.view.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import me.relex.circleindicator.CircleIndicator;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View viewSignIn;

  private View viewSignUp;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the whole window as the search root, so any view in the activity's layout can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_intro, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.viewPagerIntro = Utils.findRequiredViewAsType(source, R.id.view_pager_intro, "field 'viewPagerIntro'", ViewPager.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textBody = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'textBody'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    viewSignIn = Utils.findRequiredView(source, R.id.button_sign_in, "method 'onLoginClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not start two login screens.
    viewSignIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    viewSignUp = Utils.findRequiredView(source, R.id.button_sign_up, "method 'onSignupClick'");
    viewSignUp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignupClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, which makes double-release
    // bugs visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.viewPagerIntro = null;
    target.textHeader = null;
    target.textBody = null;
    target.circleIndicator = null;

    // Listeners are removed as well as the references, so the button views no longer point back at
    // the activity once unbound.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
