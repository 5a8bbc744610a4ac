package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder_ViewBinding;

/**
 * Binds CustomListItemViewHolder's textInfo, textCategory, imageFavorite and imageNote by id, after
 * the CommonItemViewHolder binding has filled the inherited fields. unbind clears them again.
 */
public class CustomListItemViewHolder_ViewBinding extends CommonItemViewHolder_ViewBinding {
  private CustomListItemViewHolder target;

  @UiThread
  public CustomListItemViewHolder_ViewBinding(CustomListItemViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.textCategory, "field 'textCategory'", TextView.class);
    target.imageFavorite = Utils.findRequiredViewAsType(source, R.id.imageFavorite, "field 'imageFavorite'", ImageView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.imageNote, "field 'imageNote'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomListItemViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInfo = null;
    target.textCategory = null;
    target.imageFavorite = null;
    target.imageNote = null;

    super.unbind();
  }
}
