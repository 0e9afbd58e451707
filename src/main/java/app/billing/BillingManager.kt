/*
 * Wraps a Google Play BillingClient as one shared object that loads in-app product details, runs a
 * purchase, verifies it with the server and consumes it, then reports the outcome to registered
 * BillingCallback listeners. Work moves through asynchronous callbacks: connect leads to
 * onBillingSetupFinished, which preloads configured SKUs and checks owned purchases.
 * querySkuDetails leads to onSkuDetailsResponse, which fills the cache or launches the purchase
 * flow, and onPurchasesUpdated passes purchases to handlePurchases for verification and
 * consumption. The shared requestType field decides what a response means and returns to 0 after
 * every listener notification. Failed setup or a lost connection schedules reconnects with a
 * growing delay.
 */
package app.billing

import android.app.Activity
import android.os.Handler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.lemon.model.personal.ErtUserInfoModel
import com.obnotro.lemon.net.model.order.OrderModel
import l6.ApiClient
import l6.BlockApi
import app.callback.BillingCallback
import util.CollectionUtils
import util.JsonUtils
import util.Logger
import util.StringUtils
import app.network.ApiServiceFactory
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.session.InitConfigStore
import app.session.UserSession
import app.util.EventReporter
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.min

/**
 * Implements all four listener interfaces so that this one object is passed as `this` to
 * setListener, startConnection, querySkuDetailsAsync and queryPurchasesAsync and receives every
 * result.
 */
class BillingManager : BillingClientStateListener, SkuDetailsResponseListener, PurchasesUpdatedListener, PurchasesResponseListener {
    private var billingClient: BillingClient? = null;

    /**
     * Only one mode is held at a time: 0 for startup, 1 for a SKU list sent to listeners, 2 for a
     * purchase. A response that arrives later is read under whatever mode is current then.
     */
    private var requestType = 0; // 1--SkuDetailsCache ,2--pay

    /**
     * The activity and payload are kept here because the flow is launched later, either from the
     * cache path or from onSkuDetailsResponse; resetState clears them.
     */
    private var activity: Activity? = null;
    private var payload: String? = null;

    /**
     * Set true when server verification or consumption fails, false after a consume succeeds; read
     * through isPayFailed.
     */
    private var payFailed: Boolean = false;

    /**
     * Keyed by SKU id and filled only from onSkuDetailsResponse for non-purchase modes; cleared in
     * onDestroy.
     */
    private val skuDetailsCache: MutableMap<String, SkuDetails> = mutableMapOf();
    private val listeners: MutableList<BillingCallback> = mutableListOf();

    /**
     * Doubled after each posted retry: delays run 1 s, 2 s, 4 s up to 512 s, then 1024 s is capped
     * to 900 s and stays there.
     */
    private var retryDelayMs: Long = 1 * 1000
    private val handler: Handler = BasicApplication.getMainHandler()
    /**
     * Held as a single instance so that onDestroy can cancel a pending retry with removeCallbacks.
     */
    private val retryRunnable = Runnable {
        retryConnect()
    }

    /**
     * Used only by acknowledgePurchase for server-side verification.
     */
    private val repository = ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))

    /**
     * Constructing the manager, which getInstance3 does on first use, immediately builds the
     * client and starts connecting.
     */
    init {
        buildClient();
    }

    /**
     * Stores the context before querying because the purchase is launched only once details for
     * the single sku are found, from the cache or from the async response.
     */
    fun launchPurchaseFlow(activity: Activity?, sku: String, payload: String?) {
        this.activity = activity;
        this.payload = payload;
        this.requestType = 2;

        val skus = mutableListOf<String>();
        skus.add(sku);
        querySkuDetails(skus, requestType);
    }

    /**
     * When it.isAcknowledged is true, the token is consumed directly; otherwise acknowledgePurchase runs, and
     * it consumes only after the server accepts the purchase. A null or empty list does nothing.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        if (CollectionUtils.isEmpty(purchases)) {
            return
        }

        purchases?.forEach {
            if (it.isAcknowledged) {
                consumePurchase(it.purchaseToken)
            } else {
                acknowledgePurchase(it)
            }
        }
    }

    /**
     * type is only reported with the event; results arrive in onQueryPurchasesResponse. When the
     * client is not ready, this reports -101 without reconnecting.
     */
    fun queryPurchases(type: Int) {
        if (billingClient?.isReady == true) {
            trackEvent("E00632", type.toString());
            billingClient!!.queryPurchasesAsync("inapp", this);//res: onQueryPurchasesResponse
            return;
        }

        Logger.error(TAG, "-->BillingClient：queryPurchases is not ready");
        trackEvent("E00634", requestType.toString())
        notifyError(-101, "queryPurchases is not ready", requestType);
    }

    /**
     * skus must be non-null whenever the cache is non-empty or a network query is needed.
     */
    fun querySkuDetails(skus: MutableList<String>?, requestType: Int) {
        this.requestType = requestType;

        // A cache hit needs every requested id to be present. For example, a request for [a, b]
        // with only a cached collects one entry, 1 ≠ 2, and falls through to a network query.
        if (CollectionUtils.isNotEmpty(skuDetailsCache)) {
            val skuDetailsList = mutableListOf<SkuDetails?>();
            skus!!.forEach { item1 ->
                for (item in skuDetailsCache.keys) {
                    if (item1 == item) {
                        skuDetailsList.add(skuDetailsCache[item]);
                        break;
                    }
                }
            }

            if (skus.size == skuDetailsList.size) {
                trackEvent("E00624", requestType.toString())
                // In mode 0, a full hit returns without notifying anyone.
                if (this.requestType == 1) {
                    val orders = mutableListOf<OrderModel>();
                    skuDetailsList.forEach {
                        val order = JsonUtils.fromJson(it!!.originalJson, OrderModel::class.java);
                        orders.add(order);
                    }

                    Logger.info(TAG, "-->BillingClient：querySkuDetails get from cache");
                    notifySkuDetails(orders);
                } else if (this.requestType == 2) {
                    Logger.info(TAG, "-->BillingClient：querySkuDetails pay get from cache");
                    // Pay mode buys only the first requested id.
                    launchBillingFlow(skuDetailsCache[skus[0]], this.payload)
                }
                return;
            }
        }

        val params = SkuDetailsParams
            .newBuilder()
            .setType("inapp")
            .setSkusList(skus!!)
            .build();//res: onSkuDetailsResponse

        if (billingClient!!.isReady) {
            trackEvent("E00622", null)
            billingClient!!.querySkuDetailsAsync(params, this);
            return;
        }

        // Starts a connection but reports -101 at once, so the caller must repeat the request
        // after setup finishes.
        connect()
        trackEvent("E00634", this.requestType.toString())
        notifyError(-101, "querySkuDetailsAsync not ready", this.requestType);
    }

    fun addListener(listener: BillingCallback) {
        listeners.add(listener);
    }

    fun removeListener(listener: BillingCallback) {
        listeners.remove(listener)
    }

    /**
     * Called when the connection to the billing service is lost; a reconnect is scheduled.
     */
    override fun onBillingServiceDisconnected() {
        // Listeners are not told; the disconnect is only reported as an event, and reconnection is
        // left to scheduleRetry.
        val tips = buildResultMap(-102, "onBillingServiceDisconnected", requestType);
        trackEvent("E00620", JsonUtils.toJson(tips));

        scheduleRetry()
    }

    /**
     * Every returned purchase goes to handlePurchases, so purchases left unconsumed from earlier
     * sessions are verified or consumed here.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        val code = result.responseCode;
        val msg = result.debugMessage;

        handlePurchases(purchases)
    }

    override fun onSkuDetailsResponse(result: BillingResult, skus: MutableList<SkuDetails>?) {
        val code = result.responseCode;
        val msg = result.debugMessage;

        val tips = buildResultMap(code, msg, requestType);
        trackEvent("E00623", JsonUtils.toJson(tips));

        if (code == BillingClient.BillingResponseCode.OK) {
            if (skus == null)
                // A null list is reported with action 1 whatever the current mode is.
                notifyError(code, "skus details is null", 1);
            else {
                // Pay mode launches only the first entry; an empty list returns without launching
                // or notifying, leaving requestType at 2.
                if (this.requestType == 2) {
                    // only the first sku is bought
                    skus.forEach {
                        launchBillingFlow(it, this.payload)
                        return;
                    }
                    return;
                }

                val orders = mutableListOf<OrderModel>();
                skus.forEach {
                    // Only non-purchase responses fill the cache, so a pay query never caches its
                    // SKU.
                    skuDetailsCache[it.sku] = it;//cache res skuDetails
                    val order = JsonUtils.fromJson(it.originalJson, OrderModel::class.java);
                    orders.add(order)
                }

                notifySkuDetails(orders);
            }
        } else {
            notifyError(code, msg, requestType);
        }
    }

    /**
     * Called when purchases are updated
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Receives the result of the flow started by launchBillingFlow.
        val code = result.responseCode;
        val msg = result.debugMessage;

        val tips = buildResultMap(code, msg, requestType);
        trackEvent("E00626", JsonUtils.toJson(tips))

        when (code) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null)
                    notifyError(code, "purchase list is null", 2);
                else
                    handlePurchases(purchases)
            }

            // An earlier purchase of this item is still unconsumed, so re-querying owned purchases
            // sends it through handlePurchases.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                //queryPurchase
                queryPurchases(1);
            }

            else -> {
                // Every other code, including a user cancel, reaches listeners with action 2.
                notifyError(code, msg, 2);
            }
        }
    }

    /**
     * Called when the billing setup finishes
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        // Every successful setup also queries owned purchases, and a failed one schedules a
        // backoff reconnect.
        val code = result.responseCode
        val msg = result.debugMessage

        trackEvent("E00621", JsonUtils.toJson(buildResultMap(code, msg, requestType)))

        if (code == BillingClient.BillingResponseCode.OK) {
            if (this.requestType == 0) {
                // Assumes the init model and its config are loaded. skuId is parsed as a JSON
                // array, so '["a","b"]' yields [a, b] and triggers a preload in mode 0.
                val skusStr = InitConfigStore.Companion.getInstance().initModel!!.initConfig!!.skuId
                val idlist: MutableList<String>? = if (StringUtils.isNotEmpty(skusStr))
                    JsonUtils.fromJson(skusStr, ArrayList::class.java) as (MutableList<String>?)
                else null;
                if (CollectionUtils.isNotEmpty(idlist))
                    querySkuDetails(idlist, 0);
            }
            queryPurchases(0);
        } else {
            scheduleRetry()
        }
    }

    /**
     * Sends the purchase's original JSON and userId to verifyPurchase on schedulers from
     * SchedulerProvider. On success the token is consumed; on failure listeners get the server's
     * code and payFailed is set.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        Logger.info(TAG, "-->BillingClient: ackServer start...")
        trackEvent("E00627", null)

        val purchaseToken = purchase.purchaseToken;
        val signedData = purchase.originalJson;
        val accountInfo = purchase.accountIdentifiers!!;
        val userId = accountInfo.obfuscatedAccountId;

        repository.verifyPurchase(signedData, userId)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<NullModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    trackEvent("E00629", JsonUtils.toJson(buildResultMap(errorCode, errorMsg, requestType)))
                    notifyError(errorCode, errorMsg, requestType)

                    setPayFailed(true)
                }

                override fun onSuccess(model: NullModel?) {
                    trackEvent("E00628", null)
                    consumePurchase(purchaseToken)
                }
            })
    }

    /**
     * enablePendingPurchases is set before build and the connection starts at once, so the first
     * result reaches onBillingSetupFinished.
     */
    private fun buildClient() {
        Logger.info(TAG, "-->BillingClient: build client...")

        billingClient = BillingClient
            .newBuilder(BasicApplication.getInstance())
            .setListener(this)
            .enablePendingPurchases()
            .build()

        connect()
    }

    /**
     * Clears only the mode and the purchase context; the cache, listeners and retry state stay.
     */
    fun resetState() {
        this.requestType = 0
        this.activity = null;
        this.payload = null;
    }

    /**
     * Handling consumable inApp purchases
     */
    fun consumePurchase(purchaseToken: String?) {
        // A successful consume is the only path to notifyPaySuccess. purchaseToken must be
        // non-null.
        trackEvent("E00630", null)
        // Creating a consume params
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchaseToken!!)
            .build();

        // Creating a consume listener
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            val code = billingResult.responseCode;
            val msg = billingResult.debugMessage;
            Logger.info(TAG, "-->BillingClient: consumeAsync code:$code, msg:$msg")

            trackEvent("E00631", JsonUtils.toJson(buildResultMap(code, msg, requestType)))
            if (code == BillingClient.BillingResponseCode.OK) {
                payFailed = false
                notifyPaySuccess();
            } else {
                payFailed = true
                notifyError(code, msg, requestType);
            }
        }

        // starting the consume
        billingClient!!.consumeAsync(consumeParams, listener)
    }

    /**
     * The LinkedHashMap iterates in code, msg, action order; (-101, "x", 2) becomes {code=-101,
     * msg=x, action=2} before JsonUtils serializes it.
     */
    private fun buildResultMap(code: Int, msg: String, action: Int): LinkedHashMap<String, Any> {
        val map: LinkedHashMap<String, Any> = LinkedHashMap();
        map["code"] = code;
        map["msg"] = msg;
        map["action"] = action;
        return map;
    }

    /**
     * Full teardown happens only when the client is ready; otherwise only resetState runs.
     * Clearing instance makes the next getInstance3 build a new manager.
     */
    fun onDestroy() {
        resetState()

        Logger.info(TAG, "-->BillingClient ON_DESTROY")

        if (null != billingClient && billingClient!!.isReady) {
            skuDetailsCache.clear();
            listeners.clear();
            handler.removeCallbacks(retryRunnable)
            billingClient!!.endConnection()
            instance = null;
            payFailed = false
        }
    }

    /**
     * The isReady guard avoids restarting a live connection; setup results arrive in
     * onBillingSetupFinished.
     */
    fun connect() {
        if (!billingClient!!.isReady) {
            Logger.info(TAG, "-->BillingClient: Start connection...")
            billingClient!!.startConnection(this)//res:onBillingSetupFinished
        }
    }

    fun isPayFailed(): Boolean {
        return payFailed
    }

    /**
     * Listeners receive action, while the log line shows requestType. An exception from one
     * listener skips the rest, and the mode is always reset to 0 afterwards.
     */
    private fun notifyError(code: Int, msg: String, action: Int) {
        Logger.error(TAG, "-->BillingClient：onError code：$code, msg:$msg, action:$requestType");

        if (listeners.size == 0) {
            requestType = 0;
            return;
        }

        try {
            listeners.forEach { obj ->
                obj.onError(code, msg, action)
            };
        } catch (e: Exception) {
            Logger.error(TAG, "-->BillingClient：onError Exception ${e.message}");
        }

        requestType = 0;
    }

    /**
     * extra may be null when an event has no detail.
     */
    private fun trackEvent(event: String, extra: String?) {
        // bury point
        EventReporter.Companion.getInstance().reportClick(event, "click", extra);
    }

    /**
     * Method for business layer Purchase Listener
     */
    fun notifyPaySuccess() {
        // Called only after a consume succeeds; resets the mode to 0 like the other notifiers.
        Logger.info(TAG, "-->BillingClient：" + " onPaySuccessCallback!!!");

        if (listeners.size == 0) {
            requestType = 0;
            return;
        }

        try {
            listeners.forEach {
                it.onPaySuccess()
            };
        } catch (e: Exception) {
            Logger.error(TAG, "-->BillingClient：onPaySuccessCallback Exception ${e.message}");
        }

        requestType = 0;
    }

    /**
     * Method for business layer Purchase Listener
     */
    fun notifySkuDetails(orders: MutableList<OrderModel>) {
        // orders hold one OrderModel per SKU, parsed from each SkuDetails through originalJson, in the
        // order they were listed.
        Logger.info(TAG, "-->BillingClient：" + " onSkuDetailsCallback!!!");

        if (listeners.size == 0) {
            requestType = 0;
            return;
        }

        try {
            listeners.forEach {
                it.onSkuDetails(orders)
            };
        } catch (e: Exception) {
            Logger.error(TAG, "-->BillingClient：onSkuDetailsCallback Exception ${e.message}");
        }

        requestType = 0;
    }

    companion object {
        private val TAG: String = BillingManager::class.java.simpleName

        /**
         * The setter is private, so only getInstance3 and onDestroy change it.
         */
        private var instance: BillingManager? = null
            private set(listener) {
                field = listener;
            }
            get() {
                return field;
            }

        @JvmStatic
        fun getInstance3(): BillingManager? {
            if (instance == null)
                instance = BillingManager();

            return instance;
        }
    }

    // Exponential backoff, capped at 15 minutes
    private fun scheduleRetry() {
        // The current delay is posted first and then doubled, so the first retry waits 1 s.
        handler.postDelayed(retryRunnable, retryDelayMs)
        retryDelayMs = min(retryDelayMs * 2, 15 * 60 * 1000L)
    }

    private fun retryConnect() {
        // Calls startConnection without an isReady check; the outcome goes to
        // onBillingSetupFinished, which may schedule the next retry.
        billingClient!!.startConnection(this)
    }

    fun setPayFailed(payFailed: Boolean) {
        this.payFailed = payFailed
    }

    private fun launchBillingFlow(skuDetails: SkuDetails?, payload: String?) {
        // Fails with -101 if the client is not ready, and with -103 if the details are empty.
        if (!billingClient!!.isReady) {
            trackEvent("E00634", requestType.toString())
            notifyError(-101, "pay is not ready", requestType)
            return;
        }

        if (CollectionUtils.isEmpty(skuDetails)) {
            trackEvent("E00634", JsonUtils.toJson(buildResultMap(-103, "sku not found", requestType)))
            notifyError(-103, "sku not found, Please try again", requestType);
            return
        }

        trackEvent("E00625", null)
        val ertUserInfo: ErtUserInfoModel? = UserSession.Companion.getInstance().getUserInfo()
        // Requires user info and a non-null payload. A null userId leaves flowParams null, and
        // then no flow is launched.
        val flowParams = ertUserInfo!!.userId?.let {
            BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails!!)
                .setObfuscatedAccountId(it)
                .setObfuscatedProfileId(payload!!)
                .build()
        }

        // Needs the activity stored by launchPurchaseFlow; the purchase outcome arrives in
        // onPurchasesUpdated.
        val responseCode = if (flowParams != null) billingClient!!.launchBillingFlow(activity!!, flowParams) else null

        if (responseCode != null) {
            responseCode.responseCode;
        }

        if (responseCode != null) {
            responseCode.debugMessage;
        }
    }
}
