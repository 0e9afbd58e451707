/*
 * Answers device network queries from system services and opens the system settings screens for
 * this app's details and for location sources. Nothing is cached: each call reads the current
 * system state.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import com.zalreria.traditional.basic.BasicApplication
import java.net.NetworkInterface
import java.net.SocketException
import java.util.TimeZone

/** Connectivity and device-network facts, and the system settings screens for permissions. */
object NetworkMonitor {

    @Suppress("DEPRECATION")
    fun isConnected(context: Context? = null): Boolean {
        // Without a context, the application context is used.
        val manager = (context ?: BasicApplication.getInstance())
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun openAppSettings(context: Context) {
        open(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    fun openLocationSettings(context: Context) {
        open(context, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun open(context: Context, intent: Intent) {
        // Starting an activity from a non-Activity context needs a new task, or Android refuses
        // it.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The Wi-Fi hardware address, or the placeholder Android reports when it is hidden. */
    fun getMacAddress(): String {
        val wlan = try {
            NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
        } catch (e: SocketException) {
            null
        }
        // A missing wlan0 interface, a null hardware address or a SocketException all give the
        // placeholder.
        val bytes = wlan?.hardwareAddress ?: return "02:00:00:00:00:00"
        // Each byte becomes two upper-case hex digits, e.g. bytes 0x0A and 0xFF give 0A:FF.
        return bytes.joinToString(":") { "%02X".format(it) }
    }

    fun getTimeZone(): String = TimeZone.getDefault().id

    /** The mobile country code of the network, empty without one. */
    fun getMcc(): String {
        // The operator code starts with the three-digit MCC, e.g. 310260 gives 310. The result is
        // empty when there is no telephony service or no operator.
        val manager = BasicApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.networkOperator.orEmpty().take(3)
    }
}
