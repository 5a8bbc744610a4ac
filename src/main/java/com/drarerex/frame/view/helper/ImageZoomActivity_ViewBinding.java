/*
 * Binds ImageZoomActivity's view fields from a root view: the one-argument constructor searches
 * the window's decor view, the two-argument one any root it is given.
 */
package com.drarerex.frame.view.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Looks up ImageZoomActivity's photo view and close button by id. unbind clears both.
 */
public class ImageZoomActivity_ViewBinding implements Unbinder {
  private ImageZoomActivity target;

  @UiThread
  public ImageZoomActivity_ViewBinding(ImageZoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageZoomActivity_ViewBinding(ImageZoomActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent from the root
    // or its view has another type.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageZoomActivity target = this.target;
    // A second unbind throws, because the first one already dropped the target; the fields are
    // only cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.imageClose = null;
  }
}
