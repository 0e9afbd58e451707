/*
 * Small lookups against the application or a given context: the system vibrator, whether a context
 * can still be used, and the app's version code and label.
 */
package util

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.zalreria.traditional.basic.BasicApplication

object ContextUtils {
    fun getVibrator(): Vibrator =
        ContextCompat.getSystemService(BasicApplication.getInstance(), Vibrator::class.java)!!

    /** An activity still running, or any other context that is there. */
    fun isAlive(context: Context?): Boolean =
        context != null && (context !is Activity || !(context.isFinishing || context.isDestroyed))

    /**
     * Reads the long version code and narrows it to Int, which keeps only its low 32 bits.
     */
    fun getVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
