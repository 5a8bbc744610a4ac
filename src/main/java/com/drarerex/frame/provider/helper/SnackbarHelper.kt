/*
 * Shows a text message as a snackbar on whichever activity is current once a delay ends. Every
 * overload ends in the String-and-delay version. That version posts a runnable which looks up the
 * current activity only when it runs, so the message appears on the screen in front at that
 * moment.
 */
package com.drarerex.frame.provider.helper

import android.os.Handler
import androidx.annotation.StringRes
import com.drarerex.frame.core.FrameApp
import com.drarerex.frame.view.activity.BaseActivity

class SnackbarHelper {
    companion object {
        // region // CONSTANT
        private const val STAG = "SnackbarHelper"
        /**
         * Default delay in milliseconds, because it is passed through to postDelayed.
         */
        private const val DELAY: Long = 1000
        // endregion

        // region // to show snackbar delayed
        fun showSnackbarDelayed(@StringRes messageResId: Int, delay: Long) {
            // The text is resolved now, at call time, not when the snackbar appears.
            val message = ResourceHelper.getStringById(messageResId)
            showSnackbarDelayed(message, delay)
        }

        fun showSnackbarDelayed(message: String, delay: Long) {
            try {
                // Handler() binds to the calling thread's Looper. A thread without one makes this
                // throw, and the outer catch then logs the error.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        try {
                            val currentActivity = FrameApp.getInstance().activityManager.currentActivity
                            // Any other kind of activity, or one that is finishing, gets nothing,
                            // and the message is dropped silently.
                            if (currentActivity is BaseActivity<*, *> && !currentActivity.isFinishing) {
                                currentActivity.showSnackbar(message)
                            }
                        } catch (e: Exception) {
                            Logger.e(STAG, "showSnackbarDelayed: inside runnable", e)
                        }

                    }
                }, delay)
            } catch (e: Exception) {
                Logger.e(STAG, "showSnackbarDelayed: ", e)
            }
        }
        // endregion

        // region // default delay
        fun showSnackbarDelayed(@StringRes messageResId: Int) {
            showSnackbarDelayed(messageResId, DELAY)
        }

        fun showSnackbarDelayed(message: String) {
            showSnackbarDelayed(message, DELAY)
        }
        // endregion
    }
}
