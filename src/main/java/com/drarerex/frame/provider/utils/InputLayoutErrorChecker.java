/*
 * Runs a caller-supplied check on the text in a TextInputLayout's field and shows errorMes under
 * the field only when the check returns false.
 */
package com.drarerex.frame.provider.utils;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

public class InputLayoutErrorChecker {

    public static boolean checkError(TextInputLayout inputLayout, String errorMes, OnAsyncGetter<Boolean, String> checker) {
        EditText editText = inputLayout.getEditText();

        // Without an EditText the check is not run and the result is false.
        if (editText == null) {
            return false;
        }

        String value = editText.getText().toString();
        boolean isValid = checker.onGet(value);
        // The old error is cleared first, so a passing value removes any message left from an
        // earlier failed check.
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
        if (!isValid) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errorMes);
        }
        return isValid;
    }
}
