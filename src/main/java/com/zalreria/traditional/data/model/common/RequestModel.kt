package com.zalreria.traditional.data.model.common

import okhttp3.Request

/** What HeaderInterceptor learns of a request while it rewrites it. */
class RequestModel {
    var key: String? = null
    var nonce: String? = null
    var data: String? = null
    var request: Request? = null
    var isFile = false
}
