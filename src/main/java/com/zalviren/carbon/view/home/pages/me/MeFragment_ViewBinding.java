/*
 * Binds MeFragment's view fields to views found in a layout, attaches its click handlers, and
 * later releases them. The constructor looks up each required id in source, casts the view, and
 * assigns it to the matching target field. The five clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind nulls every target field and listener, and a
 * second call throws IllegalStateException.
 */
package com.zalviren.carbon.view.home.pages.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.ExpandableTextView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here is how a repeated unbind is detected.
   */
  private MeFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View textEditInfoView;

  private View textAddSummaryView;

  private View textEditBioView;

  private View textAddAccountView;

  private View textEditAccountListView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type. The quoted
    // description names the field in that error.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_me, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    // Found and cast in two steps because the raw view is needed again to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.text_edit_info, "field 'textEditInfo' and method 'onInfoEditActionClicked'");
    target.textEditInfo = Utils.castView(view, R.id.text_edit_info, "field 'textEditInfo'", TextView.class);
    textEditInfoView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoEditActionClicked();
      }
    });
    target.textBio = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'textBio'", ExpandableTextView.class);
    // This view and text_edit_bio both call onSummaryActionClick.
    view = Utils.findRequiredView(source, R.id.text_add_summary_action, "field 'textAddSummary' and method 'onSummaryActionClick'");
    target.textAddSummary = Utils.castView(view, R.id.text_add_summary_action, "field 'textAddSummary'", TextView.class);
    textAddSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummaryActionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_edit_bio, "field 'textEditBio' and method 'onSummaryActionClick'");
    target.textEditBio = Utils.castView(view, R.id.text_edit_bio, "field 'textEditBio'", TextView.class);
    textEditBioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummaryActionClick();
      }
    });
    target.frameAccountListFragment = Utils.findRequiredViewAsType(source, R.id.frame_account_list_fragment, "field 'frameAccountListFragment'", FrameLayout.class);
    // This view and text_edit_account_list both call onAccountActionClick.
    view = Utils.findRequiredView(source, R.id.text_add_account_action, "field 'textAddAccount' and method 'onAccountActionClick'");
    target.textAddAccount = Utils.castView(view, R.id.text_add_account_action, "field 'textAddAccount'", TextView.class);
    textAddAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountActionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_edit_account_list, "field 'textEditAccountList' and method 'onAccountActionClick'");
    target.textEditAccountList = Utils.castView(view, R.id.text_edit_account_list, "field 'textEditAccountList'", TextView.class);
    textEditAccountListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first, so a repeated call fails at the null check.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.imageAvatar = null;
    target.textFullName = null;
    target.textInfo = null;
    target.textLocation = null;
    target.textEditInfo = null;
    target.textBio = null;
    target.textAddSummary = null;
    target.textEditBio = null;
    target.frameAccountListFragment = null;
    target.textAddAccount = null;
    target.textEditAccountList = null;

    // Removes the anonymous listeners, which capture target, so the views no longer reach the
    // fragment.
    textEditInfoView.setOnClickListener(null);
    textEditInfoView = null;
    textAddSummaryView.setOnClickListener(null);
    textAddSummaryView = null;
    textEditBioView.setOnClickListener(null);
    textEditBioView = null;
    textAddAccountView.setOnClickListener(null);
    textAddAccountView = null;
    textEditAccountListView.setOnClickListener(null);
    textEditAccountListView = null;
  }
}
