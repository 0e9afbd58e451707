/*
 * Gathers environment values into one object with public fields. Platform, API version, theme and
 * mode have fixed defaults. The rest are copied from CommonParams and the application context each
 * time an instance is built.
 */
package com.zalreria.traditional.web.jsondata;

import com.zalreria.traditional.basic.BasicApplication;
import com.zalreria.traditional.data.model.common.CommonParams;

import util.ContextUtils;

public class EnvModel {
    public String platform = "a";
    public int nativeApiVer = 2;
    public String lan = "en";
    public String theme = "main";
    public String mode = "release";
    public String appId = CommonParams.appId;
    public String productId = CommonParams.productId;
    public String verCode = CommonParams.verCode;
    public String verName = CommonParams.verName;
    public String appName = ContextUtils.getAppName(BasicApplication.Companion.getInstance());
    public String deviceId = CommonParams.deviceId;
    public String appLogo;
    public int environment;

    public EnvModel() {
        // Field initializers run before this body, so lan starts as "en" and is then replaced by
        // CommonParams.appLanguage.
        lan = CommonParams.appLanguage;
        appLogo = CommonParams.appLogo;
        environment = 1;
    }
}
