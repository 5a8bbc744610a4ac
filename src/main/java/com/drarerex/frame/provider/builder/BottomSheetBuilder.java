package com.drarerex.frame.provider.builder;

import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Builds and shows a bottom sheet with an optional title and a list of action rows. The
 * setActionItem* and setActionOnClick calls describe one row, and addActionItem() adds it and
 * starts the next one. Tapping a row closes the sheet and runs the row's listener.
 */
public class BottomSheetBuilder {

    private String title;
    @ColorRes
    private int titleTextColorResId;
    private final ArrayList<ActionItem> actionItems = new ArrayList<>();
    private ActionItem actionItem = new ActionItem();

    public BottomSheetBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetBuilder titleTextColorResId(@ColorRes int titleTextColorResId) {
        this.titleTextColorResId = titleTextColorResId;
        return this;
    }

    public BottomSheetBuilder setActionItemText(String text) {
        actionItem.setText(text);
        return this;
    }

    public BottomSheetBuilder setActionItemTextResId(@StringRes int textResId) {
        actionItem.setTextResId(textResId);
        return this;
    }

    public BottomSheetBuilder setActionItemTextColorResId(@ColorRes int textColorResId) {
        actionItem.setTextColorResId(textColorResId);
        return this;
    }

    public BottomSheetBuilder setActionOnClick(View.OnClickListener onClickListener) {
        actionItem.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Adds the row described so far; a row without text is dropped.
     */
    public BottomSheetBuilder addActionItem() {
        if (actionItem.hasText()) {
            actionItems.add(actionItem);
        }
        actionItem = new ActionItem();
        return this;
    }

    /**
     * @return the shown dialog and its content view
     */
    public Pair<BottomSheetDialog, View> show(AppCompatActivity appCompatActivity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(appCompatActivity);
        View view = appCompatActivity.getLayoutInflater().inflate(R.layout.frame_bottom_sheet, null);

        TextView textTitle = view.findViewById(R.id.frame_bottom_sheet_title);
        textTitle.setText(title);
        textTitle.setVisibility(TextUtilsFrame.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        if (titleTextColorResId != 0) {
            textTitle.setTextColor(ResourceHelper.getColorIntById(titleTextColorResId));
        }

        LinearLayout actionLayout = view.findViewById(R.id.frame_bottom_sheet_actions);
        for (ActionItem item : actionItems) {
            item.addRow(actionLayout, dialog::dismiss);
        }

        dialog.setContentView(view);
        dialog.show();
        return Pair.create(dialog, view);
    }
}
