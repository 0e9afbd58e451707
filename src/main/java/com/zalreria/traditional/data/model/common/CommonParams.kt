package com.zalreria.traditional.data.model.common

/**
 * The app-wide values sent as request headers and parameters. BasicApplication fills the device
 * and app fields at start; the session and the init answer write the others.
 */
object CommonParams {
    @JvmField var deviceId = ""
    @JvmField var deviceType = ""
    @JvmField var terminal = ""
    @JvmField var brand = ""
    @JvmField var model = ""
    @JvmField var sysCode = ""
    @JvmField var country = ""
    @JvmField var language = ""
    @JvmField var appLanguage = ""
    @JvmField var appId = ""
    @JvmField var productId = ""
    @JvmField var channelId = ""
    @JvmField var verName = ""
    @JvmField var verCode = ""
    @JvmField var vertype = ""
    @JvmField var appsFlyerId = ""
    @JvmField var token = ""
    @JvmField var h5Version: String? = null
    @JvmField var appLogo: String? = null
    @JvmField var userFirstChargeStatus = 0
    @JvmField var vipStatus = 0
}
