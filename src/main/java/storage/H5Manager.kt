package storage

import android.content.Context
import android.content.SharedPreferences
import com.zalreria.traditional.basic.BasicApplication

/**
 * The app's small persistent values (login, user, config, settings), kept in SharedPreferences and
 * shared with the web pages. Strings, numbers and booleans keep their type.
 */
object H5Manager {
    private val preferences: SharedPreferences by lazy {
        BasicApplication.getInstance().getSharedPreferences("h5_store", Context.MODE_PRIVATE)
    }

    /** The stored value, or the key's default when there is none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: CodecHelper.Key<T>): T? = preferences.all[key.name] as T? ?: key.default

    /** Stores each item; an item with a null value removes its key. */
    fun save(vararg items: CodecHelper.Item) {
        val editor = preferences.edit()
        for (item in items) {
            when (val value = item.value) {
                null -> editor.remove(item.name)
                is Boolean -> editor.putBoolean(item.name, value)
                is Int -> editor.putInt(item.name, value)
                is Long -> editor.putLong(item.name, value)
                is Float -> editor.putFloat(item.name, value)
                else -> editor.putString(item.name, value.toString())
            }
        }
        editor.apply()
    }
}
