package s6

import com.zalreria.traditional.web.jsbridge.JsResultCallback

/** A page's call of a bridge action: its JSON [data] and where its answer goes. */
class JsEvent(val data: String?, val callback: JsResultCallback<String>?)
