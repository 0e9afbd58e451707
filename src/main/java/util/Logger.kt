package util

import android.util.Log

/** Logcat output at four levels: [log] is the verbose one. */
object Logger {
    fun log(tag: String?, msg: String?) {
        Log.v(tag, msg.toString())
    }

    fun debug(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
