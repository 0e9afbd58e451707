/*
 * App settings: res/values/settings.xml holds base_url and release_environment (false = request
 * bodies encrypted by HeaderInterceptor). baseUrl may be set before the first request.
 */
package config

import android.content.pm.ApplicationInfo
import com.obnotro.boob.R
import com.zalreria.traditional.basic.BasicApplication

object FeatureFlags {
    var baseUrl: String = ""
        get() = field.ifEmpty { BasicApplication.getInstance().getString(R.string.base_url) }

    val isReleaseEnvironment: Boolean
        get() = BasicApplication.getInstance().resources.getBoolean(R.bool.release_environment)

    val isDebug: Boolean
        get() = BasicApplication.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Google sign-in is offered. */
    val googleServicesDisabled = false
}
