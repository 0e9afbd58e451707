package app.callback

import com.obnotro.lemon.net.model.order.OrderModel

/** What BillingManager tells its listeners; action: 0 start-up, 1 a SKU list, 2 a purchase. */
interface BillingCallback {
    fun onSkuDetails(orders: MutableList<OrderModel>)

    /** A purchase was verified by the server and consumed. */
    fun onPaySuccess()

    fun onError(code: Int, msg: String, action: Int)
}
