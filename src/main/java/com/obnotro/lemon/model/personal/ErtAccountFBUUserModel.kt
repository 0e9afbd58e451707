package com.obnotro.lemon.model.personal

/** The Facebook profile read after a Facebook sign-in. */
class ErtAccountFBUUserModel {
    var name: String? = null
    var gender: String? = null
    var picture: String? = null
}
