package com.obnotro.lemon.model.personal

/**
 * The login answer: the API token, the IM account, how the user signed in (loginWay, e.g. 5
 * visitor) and a status code (6007 asks for the language choice first).
 */
class LGModel(
    var token: String = "",
    var imId: String? = null,
    var imToken: String? = null,
    var loginWay: Int = 0,
    var statusCode: Int = 0,
    var userType: Int = 0,
)
