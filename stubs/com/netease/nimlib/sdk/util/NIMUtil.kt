// Stand-in for the NIM SDK's process helper.
package com.netease.nimlib.sdk.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object NIMUtil {
    fun isMainProcess(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses.orEmpty().any { it.pid == Process.myPid() && it.processName == context.packageName }
    }
}
