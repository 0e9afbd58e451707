/*
 * Returns a cached value to web code. The "key" string from params is encoded with CodecHelper and
 * looked up in H5Manager, and whatever comes back is sent as a success.
 */
package app.bridge.handlers

import android.content.Context
import bridge.BridgeCallback
import bridge.BridgeHandler
import com.zalreria.traditional.web.jsondata.ResultModel
import storage.CodecHelper
import storage.H5Manager
import util.BundleExt
import java.io.Serializable

/**
 * 描述：获取前端缓存的数据
 */
class ValueHandler : BridgeHandler {
    override fun handle(
        context: Context,
        url: String,
        params: Map<String, Serializable>,
        result: BridgeCallback
    ) {
        val code = H5Manager.read(CodecHelper.encode(BundleExt.getString(params, "key")))
        result.onResult(ResultModel.success(code))
    }
}
