package com.drarerex.frame.provider.builder;

import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;

/**
 * Builds and shows a single-choice list dialog with OK and Cancel. Each tap on a choice goes to
 * the single-choice listener with its index; OK then goes to the positive listener, and Cancel
 * only closes.
 */
public class SpinnerAlertDialogBuilder {

    @StringRes
    private int title;
    private String[] items = new String[0];
    /**
     * -1 shows no choice as selected.
     */
    private int preSelectedChoice = -1;
    private DialogInterface.OnClickListener singleChoiceClickListener;
    private DialogInterface.OnClickListener onPositiveClickListener;

    public SpinnerAlertDialogBuilder title(@StringRes int title) {
        this.title = title;
        return this;
    }

    public SpinnerAlertDialogBuilder items(String[] items) {
        this.items = items;
        return this;
    }

    public SpinnerAlertDialogBuilder preSelectedChoice(int preSelectedChoice) {
        this.preSelectedChoice = preSelectedChoice;
        return this;
    }

    public SpinnerAlertDialogBuilder singleChoiceClickListener(DialogInterface.OnClickListener singleChoiceClickListener) {
        this.singleChoiceClickListener = singleChoiceClickListener;
        return this;
    }

    public SpinnerAlertDialogBuilder onPositiveClickListener(DialogInterface.OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public AlertDialog show(AppCompatActivity appCompatActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity)
                .setSingleChoiceItems(items, preSelectedChoice, singleChoiceClickListener)
                .setPositiveButton(R.string.ok, onPositiveClickListener)
                .setNegativeButton(R.string.cancel, null);
        if (title != 0) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}
