/*
 * Switches the JVM default Locale and the resources of the given context to the stored language
 * tag, so strings that context loads afterwards come in that language.
 */
package util

import android.content.Context
import android.content.res.Configuration
import com.zalreria.traditional.data.model.common.CommonParams
import java.util.Locale

/** Puts the app language (CommonParams.appLanguage, e.g. "es" or "pt-BR") into force. */
object LanguageManager {
    @Suppress("DEPRECATION")
    fun apply(context: Context) {
        // With no language stored, the system language stays in force.
        if (CommonParams.appLanguage.isEmpty()) return
        val locale = Locale.forLanguageTag(CommonParams.appLanguage)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
