/*
 * Lets an offer page buy a product: params skuId (a product of the init config's skuId list) and
 * payload (optional, kept on the purchase as its profile id). BillingManager runs the purchase;
 * the page is answered once: success (data null) when the purchase was verified by the server and
 * consumed, else fail with BillingManager's code and message (the store's 1 when the user
 * cancelled, -101 billing not ready, -103 unknown product, the server's code when verification
 * failed). Answers "-1" without an activity or skuId. A newer pay call replaces the waiting one.
 */
package app.bridge.handlers

import android.app.Activity
import android.content.Context
import app.billing.BillingManager
import app.callback.BillingCallback
import bridge.BridgeCallback
import bridge.BridgeHandler
import com.obnotro.lemon.net.model.order.OrderModel
import com.zalreria.traditional.web.jsondata.ResultModel
import util.BundleExt
import java.io.Serializable

class PayHandler : BridgeHandler, BillingCallback {
    private var pending: BridgeCallback? = null

    override fun handle(context: Context, url: String, params: Map<String, Serializable>, result: BridgeCallback) {
        val sku = BundleExt.getString(params, "skuId")
        if (context !is Activity || sku.isNullOrEmpty()) {
            result.onResult(ResultModel.fail("-1", "no activity or skuId"))
            return
        }
        val billing = BillingManager.getInstance3()!!
        // Listening once, on the manager in use now (onDestroy drops its listeners).
        billing.removeListener(this)
        billing.addListener(this)
        pending = result
        billing.launchPurchaseFlow(context, sku, BundleExt.getString(params, "payload").orEmpty())
    }

    override fun onSkuDetails(orders: MutableList<OrderModel>) {}

    override fun onPaySuccess() = answer(ResultModel.success(null))

    override fun onError(code: Int, msg: String, action: Int) {
        if (action == 2) answer(ResultModel.fail(code.toString(), msg))
    }

    private fun answer(result: ResultModel<*>) {
        val callback = pending ?: return
        pending = null
        callback.onResult(result)
    }
}
