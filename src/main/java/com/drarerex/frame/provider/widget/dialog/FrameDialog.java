package com.drarerex.frame.provider.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The framework's progress dialog (DialogManager.createProgressDialog sets it up).
 */
public class FrameDialog extends ProgressDialog {

    public FrameDialog(Context context) {
        super(context);
    }
}
