/*
 * Logs every activity lifecycle callback as a breadcrumb and, each time an activity is created,
 * installs a process-wide default uncaught-exception handler that captures that activity. In
 * development mode the handler only logs the crash. Otherwise it passes the crash to the optional
 * ExceptionCallback. When no callback was given, it updates the reopen bookkeeping by either
 * counting the reopen or cleaning data, pauses, schedules the splash screen through AlarmManager
 * and exits the process. Each onActivityCreated replaces the previous handler, so the activity
 * finished on a crash is the most recently created one, not necessarily the visible one.
 */
package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.error.ReOpenAppManager;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

  private static final String TAG = AppLifecycleHandler.class.getSimpleName();

  /**
   * Exit code passed to System.exit once the restart alarm has been set.
   */
  protected static final int EXIT_STATUS = 2;

  /**
   * Milliseconds the crashing thread blocks in wait() before it schedules the restart and exits.
   */
  protected static final int EXIT_DELAY = 3500;

  /**
   * Offset in milliseconds added to the wall-clock time, taken after the wait, at which the alarm
   * fires the splash-screen intent.
   */
  protected static final int START_DELAY = 500;

  /**
   * Optional handler for release-mode crashes; when null, the built-in restart path runs instead.
   */
  private final ExceptionCallback exceptionCallback;

  public AppLifecycleHandler() {
    this(null);
  }

  public AppLifecycleHandler(ExceptionCallback exceptionCallback) {
    this.exceptionCallback = exceptionCallback;
  }

  @Override
  public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
    BreadcrumbHelper.i(TAG, "onActivityCreated:" + activity.getLocalClassName());
    // Setting the default handler again replaces the one installed for the previous activity, so
    // the captured activity is always the latest created one.
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, final Throwable e) {
        try {
          String message =
              "uncaughtException() called with: thread = [" + thread.getName() + "], exception = ["
                  + e.toString()
                  + "]";
          // In development builds the crash is only logged; there is no restart and no exit.
          boolean isDevelopMode = ResourceHelper.getBooleanById(R.bool.is_developing);
          if (isDevelopMode) {
            Logger.e(TAG, message, e);
          } else {
            if (exceptionCallback != null) {
              exceptionCallback.onException(thread, e);
            } else {
              // restart app
              Intent intent =
                  new SplashScreenActivity.Builder().clearTask(true).getStarterIntent(activity);

              // The intent is built from the crashing activity, but the PendingIntent and the
              // alarm use the application's base context.
              Context context = CarbonApp.getInstance().getBaseContext();

              // Exactly one of the two branches runs: the reopen counter is increased, or the
              // stored data is cleaned, as ReOpenAppManager decides.
              boolean shouldClean = ReOpenAppManager.shouldCleanData(context);
              Logger.d(TAG, "uncaughtException() reOpen shouldClean: " + shouldClean);
              if (!shouldClean) {
                int count = ReOpenAppManager.increaseReOpenCount(context);
                Logger.d(TAG, "uncaughtException() reOpen count: " + count);
              } else {
                boolean isCleaned = ReOpenAppManager.cleanData(context);
                Logger.d(TAG, "uncaughtException() reOpen isCleaned: " + isCleaned);
              }

              BreadcrumbHelper.e(TAG, message, e);

              // wait() requires holding this handler's monitor; it serves here as a timed pause of
              // EXIT_DELAY ms.
              synchronized (this) {
                try {
                  wait(EXIT_DELAY);
                  // FLAG_ONE_SHOT makes the PendingIntent usable for a single launch.
                  PendingIntent intentRs =
                      PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                  AlarmManager mgr =
                      (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                  if (mgr != null) {
                    // Timing example: a crash at time t waits 3500 ms, then the RTC alarm is set
                    // for t + 3500 + 500, so the splash screen opens about 4000 ms after the
                    // crash.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + START_DELAY,
                        intentRs);
                  }
                  activity.finish();
                  // The process is killed only after the alarm is registered, so the relaunch
                  // happens in a fresh process.
                  System.exit(EXIT_STATUS);
                } catch (InterruptedException e1) {
                  // If the wait is interrupted, the alarm, finish and exit are all skipped and
                  // only this breadcrumb remains.
                  BreadcrumbHelper.e(TAG, "uncaughtException: ", e1);
                }
              }
            }
          }
        } catch (Exception e1) {
          // Any failure inside the crash handling is logged and swallowed, so the handler itself
          // never throws.
          BreadcrumbHelper.e(TAG, "uncaughtException: ", e1);
        }
      }
    });
  }

  @Override
  public void onActivityStarted(Activity activity) {
    BreadcrumbHelper.i(TAG, "onActivityStarted:" + activity.getLocalClassName());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    BreadcrumbHelper.i(TAG, "onActivityResumed:" + activity.getLocalClassName());
  }

  @Override
  public void onActivityPaused(Activity activity) {
    BreadcrumbHelper.i(TAG, "onActivityPaused:" + activity.getLocalClassName());
  }

  @Override
  public void onActivityStopped(Activity activity) {
    BreadcrumbHelper.i(TAG, "onActivityStopped:" + activity.getLocalClassName());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    BreadcrumbHelper.i(TAG, "onActivitySaveInstanceState:" + activity.getLocalClassName());
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    BreadcrumbHelper.i(TAG, "onActivityDestroyed:" + activity.getLocalClassName());
  }

  /**
   * Lets a caller take over release-mode crashes instead of the built-in restart.
   */
  public interface ExceptionCallback {
    void onException(Thread thread, Throwable e);
  }
}
