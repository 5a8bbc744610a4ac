package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds QrToolbarFragment's imageAvatar, textFullName, textInfo, imageQr and msflQr by id. unbind
 * clears them again.
 */
public class QrToolbarFragment_ViewBinding implements Unbinder {
  private QrToolbarFragment target;

  @UiThread
  public QrToolbarFragment_ViewBinding(QrToolbarFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.imageAvatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.textFullName, "field 'textFullName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);
    target.imageQr = Utils.findRequiredViewAsType(source, R.id.imageQr, "field 'imageQr'", ImageView.class);
    target.msflQr = Utils.findRequiredViewAsType(source, R.id.msflQr, "field 'msflQr'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrToolbarFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textFullName = null;
    target.textInfo = null;
    target.imageQr = null;
    target.msflQr = null;
  }
}
