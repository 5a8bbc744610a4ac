package com.drarerex.frame.provider.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.drarerex.frame.R

/**
 * Runtime permission helpers. showSettingsDialog is for a permanently denied permission: only the
 * app's settings screen can grant it then.
 */
class PermissionHelper {
    companion object {
        private const val STAG = "PermissionHelper"

        /**
         * Asks the user to grant the permission in Settings. The positive button opens this app's
         * details screen; cancel only closes the dialog.
         */
        @JvmStatic
        fun showSettingsDialog(activity: Activity) {
            Logger.d(STAG, "showSettingsDialog() called with: activity = [$activity]")
            AlertDialog.Builder(activity)
                    .setTitle(R.string.frame_permission_title)
                    .setMessage(R.string.frame_permission_message)
                    .setPositiveButton(R.string.frame_permission_open_settings) { dialog, _ ->
                        dialog.dismiss()
                        openAppSettings(activity)
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                    .show()
        }

        private fun openAppSettings(activity: Activity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null))
            activity.startActivity(intent)
        }
    }
}
