package com.zalreria.traditional.data.model.home

/** Bus event passed on to the web page as a notification named [notifyId]. */
class WebNotifyEventModel<T> {
    var notifyId: String? = null
    var data: T? = null
}
