package util

import android.content.Intent
import android.os.Bundle

/** Null-tolerant reads of extras, arguments and string maps. */
object BundleExt {
    /** The value under [key] as text, null when absent. */
    fun <K> getString(map: Map<K, *>?, key: K): String? = map?.get(key)?.toString()

    fun getInt(bundle: Bundle, key: String): Int = bundle.getInt(key)

    /** The string extra, empty when absent. */
    fun getStringExtra(intent: Intent, key: String): String = intent.getStringExtra(key).orEmpty()

    fun getBundleString(bundle: Bundle?, key: String): String? = bundle?.getString(key)

    fun getBooleanOrDefault(value: Boolean?, default: Boolean): Boolean = value ?: default
}
