package bridge

import com.zalreria.traditional.web.jsondata.ResultModel

/** Receives a bridge action's answer. */
fun interface BridgeCallback {
    fun onResult(resultModel: ResultModel<*>)
}
