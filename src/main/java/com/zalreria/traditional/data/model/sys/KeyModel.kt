package com.zalreria.traditional.data.model.sys

/** Third-party identifiers of this install, uploaded to the backend. */
class KeyModel(
    var firebaseToken: String = "",
    var appsFlyerId: String = "",
    var adid: String = "",
    var kochavaId: String = "",
)
