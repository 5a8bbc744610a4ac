package com.drarerex.frame.provider.builder;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;

/**
 * A simple dialog builder implementation.
 *
 * @see AlertDialog.Builder
 */
public class AlertDialogBuilder {

    /**
     * Simple class name of the runtime class, so subclasses get their own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    private EditText editInput;
    /**
     * isSingleLineInput starts true; the other edit text flags start false.
     */
    private boolean hasEditText, hasEmptyCheck, isPassword, isSingleLineInput = true;
    /**
     * By default the title is the app name and the buttons read yes, no and cancel. For title and
     * message, 0 means none.
     */
    @StringRes
    private int title = R.string.app_name, message = 0, onPositiveText = R.string.yes,
            onNegativeText = R.string.no, onNeutralText = R.string.cancel;
    private String editTextHint, editTextPreFilledText, editTextEmptyErrorText;
    /**
     * -1 keeps the theme's button text color. Any other value is resolved as a color resource once
     * the dialog shows.
     */
    @ColorRes
    private int positiveTextColorRes = -1, negativeTextColorRes = -1,
            neutralTextColorRes = -1;
    /**
     * 0, the default, shows no icon.
     */
    @DrawableRes
    private int iconRes;
    /**
     * Empty means use the resource id. A non-empty string replaces the resource text in show().
     */
    private String titleString = "", messageString = "";
    private boolean cancelable = true;
    private DialogInterface.OnClickListener onPositiveClickListener, onNeutralClickListener,
            onNegativeClickListener;
    private ActionItem.OnEditTextInputPostListener onEditTextInputPostListener;
    /**
     * -1 keeps the input type from the layout. It is ignored when isPassword is set.
     */
    private int inputTypeEditText = -1;


    /**
     * Set the title using a resource id, or 0 for no title.
     *
     * @param title title to set
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder title(@StringRes final int title) {
        // Passing 0 removes the default app name title, unless titleText also sets one.
        this.title = title;
        return this;
    }

    /**
     * Set the title using a raw string.
     *
     * @param title text to set as title
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder titleText(final String title) {
        this.titleString = title;
        return this;
    }

    /**
     * Set the message using a resource id, or 0 for no message.
     *
     * @param message message to set as content
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder message(@StringRes final int message) {
        this.message = message;
        return this;
    }

    /**
     * Set the message using a raw string.
     *
     * @param message message to set as content
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder messageText(final String message) {
        this.messageString = message;
        return this;
    }

    /**
     * Set the positive button text using a resource id
     *
     * @param onPositiveText text to display on the positive response button
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onPositiveText(@StringRes int onPositiveText) {
        this.onPositiveText = onPositiveText;
        return this;
    }

    /**
     * Set the negative button text using a resource id
     *
     * @param onNegativeText text to display on the negative response button
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onNegativeText(@StringRes int onNegativeText) {
        this.onNegativeText = onNegativeText;
        return this;
    }

    /**
     * Set the neutral button text using a resource id
     *
     * @param onNeutralText text to display on the neutral response button
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onNeutralText(@StringRes int onNeutralText) {
        this.onNeutralText = onNeutralText;
        return this;
    }

    /**
     * Set onPositiveClickListener action for the dialog
     *
     * @param onPositiveClickListener the dialog listener listening for the operation
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onPositiveClickListener(
            DialogInterface.OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    /**
     * Set positive text color for the dialog
     *
     * @param color positive text color to set
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder positiveTextColorRes(@ColorRes final int color) {
        this.positiveTextColorRes = color;
        return this;
    }

    /**
     * Set the negative onClick action
     *
     * @param onNegativeClickListener the dialog listener listening for the operation
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onNegativeClickListener(
            DialogInterface.OnClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    /**
     * Set negative text color for the dialog
     *
     * @param color negative text color to set
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder negativeTextColorRes(@ColorRes final int color) {
        this.negativeTextColorRes = color;
        return this;
    }

    /**
     * Set the neutral onClick action
     *
     * @param onNeutralClickListener the dialog listener listening for the operation
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onNeutralClickListener(
            DialogInterface.OnClickListener onNeutralClickListener) {
        this.onNeutralClickListener = onNeutralClickListener;
        return this;
    }

    /**
     * Set neutral text color for the dialog
     *
     * @param color neutral text color to set
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder neutralTextColorRes(@ColorRes final int color) {
        this.neutralTextColorRes = color;
        return this;
    }


    /**
     * Set icon on the dialog title
     *
     * @param iconRes the icon resource ID
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder iconRes(@DrawableRes final int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * Sets whether the dialog is cancelable or not.  Default is true.
     *
     * @param cancelable cancellable if true
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder cancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Include Edit Text on dialog
     *
     * @param hasEditText the edittext is shown if true
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder hasEditText(final boolean hasEditText) {
        this.hasEditText = hasEditText;
        return this;
    }

    /**
     * Reject empty input from the Edit Text on the positive button
     *
     * @param hasEmptyCheck the edittext is checked for empty input if true
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder hasEmptyCheck(final boolean hasEmptyCheck) {
        // With an empty entry the positive click reopens the dialog, shows the error text if set,
        // and does not call the positive listener.
        this.hasEmptyCheck = hasEmptyCheck;
        return this;
    }

    /**
     * Sets if dialog has the edittext password typeface
     *
     * @param isPassword true if should show the password typeface
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder isPassword(final boolean isPassword) {
        this.isPassword = isPassword;
        return this;
    }

    /**
     * Sets if the edittext is kept to 1 line. Default is true.
     *
     * @param isSingleLineInput true if should force the textbox to stay in one line
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder isSingleLineInput(final boolean isSingleLineInput) {
        this.isSingleLineInput = isSingleLineInput;
        return this;
    }

    /**
     * Add the input text hint to the edit text editing
     *
     * @param editTextHint the hint text to appear in the text input box when first opens
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder editTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
        return this;
    }

    /**
     * Add the pre-filled text to the edit text editing
     *
     * @param editTextPreFilledText the default text to appear in the text input box when first opens
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder editTextPreFilledText(String editTextPreFilledText) {
        this.editTextPreFilledText = editTextPreFilledText;
        return this;
    }

    /**
     * Add the error text to the edit text editing when edit text is empty
     *
     * @param editTextEmptyErrorText the error text to appear when empty text
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder editTextEmptyErrorText(String editTextEmptyErrorText) {
        this.editTextEmptyErrorText = editTextEmptyErrorText;
        return this;
    }

    /**
     * Add the input text action to the edit text editing
     *
     * @param onEditTextInputPostListener the final string that will return from the edittext
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder onEditTextInputPostListener(
            ActionItem.OnEditTextInputPostListener onEditTextInputPostListener) {
        // Setting this alone is enough to add the positive button. It also gets every text change
        // as it happens.
        this.onEditTextInputPostListener = onEditTextInputPostListener;
        return this;
    }

    /**
     * Set the type of the input text using  InputType
     *
     * @param inputTypeEditText InputType to add to the default edittext
     * @return the AlertDialogBuilder
     */
    public AlertDialogBuilder inputTypeEditText(int inputTypeEditText) {
        // Overrides the multi-line type used when isSingleLineInput is false.
        this.inputTypeEditText = inputTypeEditText;
        return this;
    }

    /**
     * Build and display the dialog
     *
     * @see AlertDialog.Builder
     * @param appCompatActivity AppCompatActivity activity pointer
     * @return the AlertDialog
     */
    public AlertDialog show(final AppCompatActivity appCompatActivity) {

        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity);

        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }

        if (title != 0) {
            builder.setTitle(title);
        }

        // The title text using raw strings (overrides the resource)
        if (TextUtilsFrame.isNotEmpty(titleString)) {
            builder.setTitle(titleString);
        }

        if (message != 0) {
            builder.setMessage(message);
        }

        // The message text using raw strings (overrides the resource)
        if (TextUtilsFrame.isNotEmpty(messageString)) {
            builder.setMessage(messageString);
        }


        //==========================================================================
        //==========================================================================
        // Shows the custom UI with edit text
        if (hasEditText) {
            // Inflated without a parent; setView adds it to the dialog.
            final View customLayout =
                    appCompatActivity.getLayoutInflater().inflate(R.layout.layout_dialog_edit_text, null);

            editInput = customLayout.findViewById(R.id.edit_input);
            editInput.setGravity(Gravity.TOP | Gravity.START);

            if (TextUtilsFrame.isNotEmpty(editTextHint)) {
                editInput.setHint(editTextHint);
            }

            if (TextUtilsFrame.isNotEmpty(editTextPreFilledText)) {
                editInput.setText(editTextPreFilledText);
            }

            if (isSingleLineInput) {
                editInput.setMaxLines(1);
                editInput.setSingleLine(true);
            } else {
                editInput.setSingleLine(false);
                // IME_FLAG_NO_ENTER_ACTION keeps Enter inserting a newline instead of firing an
                // editor action. The scrolling setup lets long text move inside the box.
                editInput.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editInput.setVerticalScrollBarEnabled(true);
                editInput.setMovementMethod(ScrollingMovementMethod.getInstance());
                editInput.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
            }

            // setInputType replaces the whole value. A password or custom type here therefore
            // drops the multi-line flags set above.
            if (isPassword) {
                editInput.setInputType(
                        InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                if (inputTypeEditText != -1) {
                    editInput.setInputType(inputTypeEditText);
                }
            }

            // Added after the pre-filled text is set, so that text is not reported as a change.
            // Every later edit sends the full current text to the listener.
            editInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (onEditTextInputPostListener != null) {
                        onEditTextInputPostListener.OnEditTextInputChange(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            builder.setView(customLayout);
        }
        //==========================================================================
        //==========================================================================


        if ((onPositiveClickListener != null)
                || (onEditTextInputPostListener != null)) {
            // The positive button exists only if one of these listeners is set; button text alone
            // adds nothing. The negative and neutral buttons below follow the same rule with their
            // own listeners.
            builder.setPositiveButton(onPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Stays empty unless the edit field exists, and the empty check below then
                    // sees it as empty.
                    String inputString = (editInput != null) ? editInput.getText().toString() : "";

                    //==========================================================================
                    if ((onEditTextInputPostListener != null)
                            && (editInput != null)) {
                        //hide the keyboard
                        KeyboardUtils.hideSoftKeyboard(appCompatActivity, editInput);
                        inputString = editInput.getText().toString();

                        //if the edit text is empty, show the dialog again
                        if (hasEmptyCheck && !TextUtilsFrame.isNotEmpty(inputString)) {
                            if (TextUtilsFrame.isNotEmpty(editTextEmptyErrorText)) {
                                Toast.makeText(appCompatActivity,
                                        editTextEmptyErrorText, Toast.LENGTH_LONG).show();
                            }

                            // Clearing the pre-filled text makes the reopened dialog start blank.
                            // show() builds a new dialog and points editInput at its field. The
                            // current dialog still closes after this click, as AlertDialog buttons
                            // do.
                            editTextPreFilledText = "";
                            show(appCompatActivity);
                        } else {
                            //send the input text to the listener
                            onEditTextInputPostListener.OnEditTextInputPost(inputString);
                            KeyboardUtils.hideSoftKeyboard(appCompatActivity);
                        }
                    }
                    //==========================================================================

                    if ((onPositiveClickListener != null) &&
                            (!hasEmptyCheck || TextUtilsFrame.isNotEmpty(inputString))) {
                        // Skipped when the empty check fails, so the listener does not run while
                        // the dialog is being reopened.
                        onPositiveClickListener.onClick(dialog, id);
                    }
                }
            });
        }

        if (onNegativeClickListener != null) {
            builder.setNegativeButton(onNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (editInput != null) {
                        //hide the keyboard
                        KeyboardUtils.hideSoftKeyboard(appCompatActivity, editInput);
                    }
                    onNegativeClickListener.onClick(dialog, id);
                }
            });
        }


        if (onNeutralClickListener != null) {
            builder.setNeutralButton(onNeutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (editInput != null) {
                        //hide the keyboard
                        KeyboardUtils.hideSoftKeyboard(appCompatActivity, editInput);
                    }
                    onNeutralClickListener.onClick(dialog, id);
                }
            });
        }

        // With false, the back key does not dismiss the dialog; only the buttons do.
        builder.setCancelable(cancelable);

        // Get the AlertDialog from create()
        final AlertDialog alertDialog = builder.create();

        // Button colors are set in onShow because AlertDialog creates its buttons only while
        // showing. Before that, getButton returns null.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (positiveTextColorRes != -1) {
                    final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                    if (positiveButton != null) {
                        positiveButton.setTextColor(ResourceHelper.getColorIntById(positiveTextColorRes));
                    }
                }

                if (negativeTextColorRes != -1) {
                    final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    if (negativeButton != null) {
                        negativeButton.setTextColor(ResourceHelper.getColorIntById(negativeTextColorRes));
                    }
                }


                if (neutralTextColorRes != -1) {
                    final Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                    if (neutralButton != null) {
                        neutralButton.setTextColor(ResourceHelper.getColorIntById(neutralTextColorRes));
                    }
                }
            }
        });

        alertDialog.show();

        if (editInput != null) {
            // Set after show() so the field is already in the dialog window. post() runs the
            // keyboard request after pending layout. It also fires on focus loss, since hasFocus
            // is not checked.
            editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    editInput.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showSoftKeyboard(appCompatActivity, editInput);
                        }
                    });
                }
            });

            // Triggers the focus listener above, so the keyboard opens together with the dialog.
            editInput.requestFocus();
        }

        return alertDialog;
    }
}
