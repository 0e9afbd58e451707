/*
 * Shows two confirmation dialogs that send the user to the app's settings or to the location
 * settings. Each dialog has a negative button that only dismisses it.
 */
package app.util

import android.content.Context
import com.obnotro.boob.R
import util.NetworkMonitor
import util.StringUtils
import a7.MessageDialog
/**
 * 提示框管理类
 */
class PermissionDialogHelper(val context: Context) {


    /// ----------------------------------------------------------------------------------

    fun showPermissionDialog(message: String?) {
        val dialog = MessageDialog(context)
        // A null or empty message is replaced by the default permission prompt from resources.
        dialog.setMessage(
            if (StringUtils.isNotEmpty(message))
                message!!
            else
                context.resources.getString(R.string.permission_please_enable)
        )
        dialog.setPositiveButton(context.resources.getString(R.string.permission_go_to_setting)) {
            // The dialog is closed after the settings screen opens, so it is gone when the user
            // comes back.
            NetworkMonitor.openAppSettings(context)
            dialog.dismiss()
        }
        dialog.setNegativeButton(context.resources.getString(R.string.permission_not_open_for_now)) {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showLocationDialog(message: String?) {
        val dialog = MessageDialog(context)
        // Same flow as the permission dialog, but the default text asks to turn on location
        // services and the positive button opens location settings.
        dialog.setMessage(
            if (StringUtils.isNotEmpty(message))
                message!!
            else
                context.resources.getString(R.string.permission_please_turn_on_location_services)
        )
        dialog.setPositiveButton(context.resources.getString(R.string.permission_go_to_setting)) {
            NetworkMonitor.openLocationSettings(context)
            dialog.dismiss()
        }
        dialog.setNegativeButton(context.resources.getString(R.string.permission_not_open_for_now)) {
            dialog.dismiss()
        }
        dialog.show()
    }
}
