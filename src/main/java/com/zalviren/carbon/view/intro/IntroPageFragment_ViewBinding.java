/*
 * Binds IntroPageFragment's image field to its view by id and clears the field on unbind. The
 * lookup fails if R.id.image_intro_page is missing from the source view or is not an ImageView.
 */
package com.zalviren.carbon.view.intro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class IntroPageFragment_ViewBinding implements Unbinder {
  private IntroPageFragment target;

  @UiThread
  public IntroPageFragment_ViewBinding(IntroPageFragment target, View source) {
    this.target = target;

    target.imageIntro = Utils.findRequiredViewAsType(source, R.id.image_intro_page, "field 'imageIntro'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroPageFragment target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIntro = null;
  }
}
