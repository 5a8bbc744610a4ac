/*
 * Shows a dialog fragment whose title, title color, message and action rows come from its nested
 * Builder and become views in onCreateView. The Builder fills one pending ActionItem at a time,
 * and addActionItem moves it into the list. build copies everything straight into fields of a new
 * fragment. Each row is inflated by ActionItem.addRow with dismissAllowingStateLoss as its close
 * step. Nothing goes into arguments or saved state, so a fragment the system recreates has empty
 * fields and closes itself in onCreate.
 */
package com.drarerex.frame.provider.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

/**
 * A dialog with a title, a message and a list of action rows, built with Builder. Tapping a row
 * closes the dialog and runs the row's listener. The content lives in the fragment instance, not
 * in its arguments.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * These fields are set only by Builder.build before show. A recreated instance keeps them
     * null, 0 and empty.
     */
    private String title;
    @ColorRes
    private int titleTextColorResId;
    private String message;
    private final ArrayList<ActionItem> actionItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform title bar, because the layout has its own title view.
        // getTheme() keeps the current theme.
        setStyle(STYLE_NO_TITLE, getTheme());
        if (savedInstanceState != null) {
            // Content and row listeners are not saved, so a recreated instance closes itself.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_alert_dialog, container, false);

        TextView textTitle = view.findViewById(R.id.frame_alert_title);
        setTextOrHide(textTitle, title);
        // 0 means no color was given, so the layout's own title color stays.
        if (titleTextColorResId != 0) {
            textTitle.setTextColor(ResourceHelper.getColorIntById(titleTextColorResId));
        }
        setTextOrHide(view.findViewById(R.id.frame_alert_message), message);

        LinearLayout actionLayout = view.findViewById(R.id.frame_alert_actions);
        for (ActionItem actionItem : actionItems) {
            // dismissAllowingStateLoss lets a tap close the dialog even after the host has saved
            // its state, where dismiss() would throw.
            actionItem.addRow(actionLayout, this::dismissAllowingStateLoss);
        }
        return view;
    }

    private static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        // Text that TextUtilsFrame.isNotEmpty rejects hides the view with GONE, so it takes no
        // space.
        textView.setVisibility(TextUtilsFrame.isNotEmpty(text) ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the dialog. The setActionItem* and setActionOnClick calls describe one row, and
     * addActionItem() adds it and starts the next one.
     */
    public static class Builder {
        private String title;
        @ColorRes
        private int titleTextColorResId;
        private String message;
        private boolean cancelable = true;
        private final ArrayList<ActionItem> actionItems = new ArrayList<>();
        /**
         * This is the row being described. The setActionItem* calls write into it until
         * addActionItem swaps in a fresh one.
         */
        private ActionItem actionItem = new ActionItem();

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColorResId(@ColorRes int titleTextColorResId) {
            this.titleTextColorResId = titleTextColorResId;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder setActionItemTextResId(@StringRes int textResId) {
            actionItem.setTextResId(textResId);
            return this;
        }

        public Builder setActionItemTextColorResId(@ColorRes int textColorResId) {
            actionItem.setTextColorResId(textColorResId);
            return this;
        }

        public Builder setActionItemTextAllCaps(boolean allCaps) {
            actionItem.setAllCaps(allCaps);
            return this;
        }

        public Builder setActionOnClick(View.OnClickListener onClickListener) {
            actionItem.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * Adds the row described so far; a row without text is dropped.
         */
        public Builder addActionItem() {
            if (actionItem.hasText()) {
                actionItems.add(actionItem);
            }
            // A fresh item replaces the old one even when that one was dropped, so a textless
            // row's color or listener never carries into the next row.
            actionItem = new ActionItem();
            return this;
        }

        /**
         * With false, back and outside taps do not close the dialog; only the rows do.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A row that is still pending, with no closing addActionItem(), is left out.
         */
        private AlertDialogFragment build() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.title = title;
            fragment.titleTextColorResId = titleTextColorResId;
            fragment.message = message;
            // The fragment gets its own list, so later addActionItem calls on this builder do not
            // change a dialog already shown.
            fragment.actionItems.addAll(actionItems);
            // DialogFragment.setCancelable also applies to the dialog it creates, so it covers
            // back and outside taps.
            fragment.setCancelable(cancelable);
            return fragment;
        }

        public AlertDialogFragment show(FragmentManager fragmentManager) {
            // The class's simple name is the default tag for finding the fragment in the manager.
            return show(fragmentManager, AlertDialogFragment.class.getSimpleName());
        }

        public AlertDialogFragment show(FragmentManager fragmentManager, String tag) {
            AlertDialogFragment fragment = build();
            // show commits a transaction, so onCreateView runs later, not before this returns. The
            // returned fragment can be dismissed afterwards.
            fragment.show(fragmentManager, tag);
            return fragment;
        }
    }
}
