package com.obnotro.lemon.net.model.login

/** The latest version; updateForce 1 means the update cannot be skipped. */
class AppUpgradeModel(
    var versionNo: Int = 0,
    var updateForce: Int = 0,
    var updateDesc: String? = null,
    var downloadLink: String? = null,
)
