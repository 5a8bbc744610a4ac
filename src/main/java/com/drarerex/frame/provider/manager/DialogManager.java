/*
 * Shows snackbars, dialogs, bottom sheets and pickers on whichever activity FrameActivityManager
 * currently holds, leaving most of the building to the builder classes. Date and time pickers are
 * wrapped in RxJava Singles, which emit the choice or an error on cancel. The report flow picks
 * the newest error kept by the worker observers, records it as a breadcrumb, logs an Intercom
 * event and opens the Intercom messenger. logUnexpectedError can also be used on its own as a
 * static method.
 */
package com.drarerex.frame.provider.manager;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.builder.SpinnerAlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.provider.widget.dialog.FrameDialog;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Every display method reads the current activity from this holder, so an activity must have
     * been set there before any method here is called.
     */
    private FrameActivityManager frameActivityManager;

    public DialogManager(FrameActivityManager frameActivityManager) {
        this.frameActivityManager = frameActivityManager;
    }

    /**
     * Shows snackbar alert message
     *
     * @param messageId the message id from strings resource
     */
    public synchronized void showSnackbar(@StringRes int messageId) {
        // The string is resolved here, and the builder shows the snackbar on the current activity.
        showSnackbar(new SnackbarBuilder().message(ResourceHelper.getStringById(messageId)), frameActivityManager.getCurrentActivity());
    }

    /**
     * Shows snackbar alert message
     * Notice: message can be retrieved from network request
     *
     * @param message message
     */
    public synchronized void showSnackbar(String message) {
        showSnackbar(new SnackbarBuilder().message(message), frameActivityManager.getCurrentActivity());
    }

    /**
     * Shows snackbar (alert) message
     *
     * @param builder snackbar builder which contains message, duration, displayed view, action and color
     */
    public synchronized void showSnackbar(SnackbarBuilder builder) {
        showSnackbar(builder, frameActivityManager.getCurrentActivity());
    }

    /**
     * Shows snackbar (alert) message
     *
     * @param builder snackbar builder which contains message, duration, displayed view, action and color
     */
    public synchronized void showSnackbar(SnackbarBuilder builder, AppCompatActivity activity) {
        builder.show(activity);
    }

    public synchronized Pair<BottomSheetDialog, View> showBottomSheetDialog(BottomSheetBuilder builder) {
        return builder.show(frameActivityManager.getCurrentActivity());
    }

    /**
     * Builds a dialog from string resource ids with only positive and neutral handlers and returns
     * the dialog the builder shows.
     */
    public synchronized AlertDialog showDialog(@StringRes int title, @StringRes int message,
                                               DialogInterface.OnClickListener onPositiveClickListener,
                                               DialogInterface.OnClickListener onNeutralClickListener) {
        return new AlertDialogBuilder()
                .title(title)
                .message(message)
                .onPositiveClickListener(onPositiveClickListener)
                .onNeutralClickListener(onNeutralClickListener)
                .show(frameActivityManager.getCurrentActivity());
    }

    public synchronized AlertDialog showDialog(AlertDialogBuilder builder) {
        return builder.show(frameActivityManager.getCurrentActivity());
    }

    public synchronized void showDialogFragment(AlertDialogFragment.Builder viewBuilder) {
        // Uses the current activity's support fragment manager; the overload below also passes a
        // fragment tag through.
        viewBuilder.show(frameActivityManager.getCurrentActivity().getSupportFragmentManager());
    }

    public synchronized void showDialogFragment(AlertDialogFragment.Builder viewBuilder, String fragmentTag) {
        viewBuilder.show(frameActivityManager.getCurrentActivity().getSupportFragmentManager(), fragmentTag);
    }

    /**
     * Creates progress dialog
     *
     * @return progress dialog
     */
    public synchronized FrameDialog createProgressDialog() {
        // Returned without being shown, so the caller must show and dismiss it. It is not
        // cancelable, so the back key cannot close it while work runs.
        FrameDialog progressDialog = new FrameDialog(frameActivityManager.getCurrentActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceHelper.getStringById(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        return progressDialog;
    }

    public synchronized AlertDialog showSpinnerDialog(SpinnerAlertDialogBuilder builder) {
        return builder.show(frameActivityManager.getCurrentActivity());
    }

    public synchronized Single<Long> showDatePicker() {
        // Nothing runs until the Single is subscribed, and subscribeOn below moves this block to
        // the main thread, where the dialog must be built. The synchronized lock covers only
        // creating the Single, not showing the dialog.
        return Single.create((SingleOnSubscribe<Long>) emitter -> {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Opens on today's date; Calendar months are zero-based, and the picker uses the same
            // numbering.
            DatePickerDialog datePickerDialog = new DatePickerDialog(frameActivityManager.getCurrentActivity(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, final int selectedYear, final int selectedMonth,
                                              final int selectedDay) {

                            final Calendar c = Calendar.getInstance();
                            // Emits the chosen date in epoch milliseconds with hour and minute set
                            // to zero in the device's default time zone.
                            c.set(selectedYear, selectedMonth, selectedDay, 0, 0);
                            emitter.onSuccess(c.getTimeInMillis());
                        }
                    }, year, month, day);
            datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    Logger.d(TAG, "onCancel() called with: dialog = [" + dialog + "]");
                    // Cancelling reaches subscribers as an error, so they must handle onError to
                    // treat it as a dismissal.
                    emitter.onError(new RuntimeException("datePicker dialog is cancelled"));
                }
            });
            datePickerDialog.show();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public synchronized Single<Long> showTimePicker() {
        return Single.create((SingleOnSubscribe<Long>) emitter -> {
            final Calendar c = Calendar.getInstance();
            // Adding 15 minutes rolls over hours and days, so at 23:50 the picker opens on 00:05.
            c.add(Calendar.MINUTE, 15);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(frameActivityManager.getCurrentActivity(),
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            // Emits milliseconds since midnight, not a full timestamp; for example
                            // 14:30 gives 14 * 3600000 + 30 * 60000 = 52200000.
                            long times = hour * 3600000L + minute * 60000L;
                            emitter.onSuccess(times);
                        }
                    }, hour, minute, false);
            timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    Logger.d(TAG, "onCancel() called with: dialog = [" + dialog + "]");
                    emitter.onError(new RuntimeException("timePicker dialog is cancelled"));
                }
            });
            timePickerDialog.show();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public synchronized void showReportDialog() {
        showReportDialog("");
    }

    public synchronized void showReportDialog(String message) {
        Throwable throwable = null;
        try {

            final Throwable singleThrowable = WorkerDisposableCompletableObserver.getThrowable();
            final long singleThrowableTime = WorkerDisposableCompletableObserver.getTimestamp();

            final Throwable completableThrowable = WorkerDisposableSingleObserver.getThrowable();
            final long completableThrowableTime = WorkerDisposableSingleObserver.getTimestamp();

            // Each observer class keeps its last error and that error's time statically, and the
            // newer one is reported. For example, times 200 and 150 pick the
            // WorkerDisposableCompletableObserver error, and a tie picks the
            // WorkerDisposableSingleObserver one.
            if (singleThrowable != null && completableThrowable != null) {
                throwable = singleThrowableTime > completableThrowableTime ? singleThrowable : completableThrowable;

                // Consumed errors are cleared so a later report does not pick them up again; where
                // only one error existed, only that one is cleared.
                WorkerDisposableCompletableObserver.setThrowable(null);
                WorkerDisposableSingleObserver.setThrowable(null);
            } else if (singleThrowable != null) {
                throwable = singleThrowable;

                WorkerDisposableCompletableObserver.setThrowable(null);
            } else if (completableThrowable != null) {
                throwable = completableThrowable;

                WorkerDisposableSingleObserver.setThrowable(null);
            }

            // With no stored error, a RuntimeException carrying the message is created so the
            // breadcrumb still has a stack trace.
            BreadcrumbHelper.w(TAG, "showReportDialog() called with: message = [" + message + "]",
                    throwable == null ? new RuntimeException(message) : throwable);
        } catch (Exception e) {
            // Failures while collecting errors are only recorded, so the event log and messenger
            // below still run.
            BreadcrumbHelper.w(TAG, "showReportDialog: ", e);
        }

        logUnexpectedError(message);

        // Opens the Intercom messenger so the user can describe the problem.
        Intercom.client().displayMessenger();
    }

    public static void logUnexpectedError(String message) {
        logUnexpectedError(message, null);
    }

    public static void logUnexpectedError(String message, Throwable throwable) {

        if (throwable != null) {
            Logger.e(DialogManager.class.getSimpleName(), "logUnexpectedError() called with: message = [" + message + "]", throwable);

            String throwableMessage = throwable.getMessage();
            if (TextUtilsFrame.isNotEmpty(throwableMessage)) {
                // The throwable's message is appended after a space; for example "Save failed" and
                // "timeout" give "Save failed timeout", which is sent as error_message.
                message += " " + throwableMessage;
            }
        } else {
            Logger.d(DialogManager.class.getSimpleName(), "logUnexpectedError() called with: message = [" + message + "]");
        }

        if (TextUtilsFrame.isNotEmpty(message)) {
            Map<String, Object> metaData = new HashMap<>();
            metaData.put("error_message", message);
            Intercom.client().logEvent("frontend_error", metaData);
        }
    }
    /**
     * Builds the dialog on the current activity and runs it on that activity's UI
     * thread. Both buttons only dismiss the dialog.
     */
    public void showCustomAlert(String alertText) {
        final AppCompatActivity activity = frameActivityManager.getCurrentActivity();

        // The activity is captured before posting, so the dialog belongs to the activity that was
        // current when this was called, even if another is set meanwhile.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle("Alert");
                builder.setMessage(alertText);
                // Non-cancelable, so only the two buttons close it.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();

                // The dialog is shown only when it has a window
                Window window = alertDialog.getWindow();
                if (window != null) {

                    // TYPE_APPLICATION makes the dialog an ordinary application window of the
                    // activity.
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                    alertDialog.show();

                }

            }
        });

    }

}
