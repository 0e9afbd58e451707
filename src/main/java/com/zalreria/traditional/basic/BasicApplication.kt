/*
 * Sets up process-wide state at start and keeps the application reachable statically. onCreate
 * stores the instance and fills CommonParams before applying the language. Only then does it start
 * activity tracking, the IM SDK and the login restore. The companion offers a main-thread Handler,
 * runs work on the main thread and changes the saved language.
 */
package com.zalreria.traditional.basic

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import app.session.NimSessionManager
import app.session.UserSession
import base.ActivityStack
import com.zalreria.traditional.data.model.common.CommonParams
import util.LanguageManager
import java.util.Locale

/**
 * The application. onCreate fills the device and app values of CommonParams, applies the app
 * language, lets ActivityStack follow the activities, starts the IM SDK and restores the login.
 */
class BasicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The instance is stored first, so getInstance and setAppLanguage already work during the
        // calls below.
        instance = this
        fillCommonParams()
        LanguageManager.apply(this)
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        NimSessionManager.getInstance()!!.initNim(this)
        UserSession.getInstance().refreshLoginState()
    }

    private fun fillCommonParams() {
        val locale = Locale.getDefault()
        val info = packageManager.getPackageInfo(packageName, 0)
        // ANDROID_ID may be null; an empty string is used then.
        CommonParams.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        CommonParams.brand = Build.BRAND
        CommonParams.model = Build.MODEL
        CommonParams.sysCode = Build.VERSION.RELEASE
        CommonParams.country = locale.country
        CommonParams.language = locale.language
        // A saved choice wins over the system language. With nothing saved, a system locale of
        // es-MX gives es.
        CommonParams.appLanguage = settings().getString(KEY_APP_LANGUAGE, null) ?: locale.language
        CommonParams.verName = info.versionName ?: ""
        // The long version code is stored as a decimal string.
        CommonParams.verCode = PackageInfoCompat.getLongVersionCode(info).toString()
    }

    private fun settings(): SharedPreferences = getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_APP_LANGUAGE = "app_language"
        private lateinit var instance: BasicApplication
        // Created on first use and shared by getMainHandler and runOnMainThread.
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        fun getInstance(): BasicApplication = instance

        fun getMainHandler(): Handler = handler

        fun runOnMainThread(action: () -> Unit) {
            // On the main thread the action runs at once; on any other thread it is queued and
            // runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
        }

        /** Makes [language] the app language: sent with every request, kept for later starts, applied. */
        fun setAppLanguage(language: String?) {
            // A null language falls back to the system language read at start. It is written
            // before saving, so requests sent from now on already carry it.
            CommonParams.appLanguage = language ?: CommonParams.language
            val editor = instance.settings().edit()
            // Removing the key instead of storing null lets fillCommonParams fall back to the
            // system language on the next start.
            if (language == null) editor.remove(KEY_APP_LANGUAGE) else editor.putString(KEY_APP_LANGUAGE, language)
            editor.apply()
            LanguageManager.apply(instance)
        }
    }
}
