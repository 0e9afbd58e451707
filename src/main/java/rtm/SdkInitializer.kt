/*
 * The app's Agora RTM client. It logs in with the token of POST /api/v2/rtm/token, turns the peer
 * messages the server sends into SignallingNotifyModel (JSON {"eventType": ..., "payload": {...}},
 * the payload typed by its event) for the signalling listeners, on the main thread, and carries the
 * call invitations of CallManager.
 */
package rtm

import app.session.UserSession
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.net.model.call.MarketCallModel
import com.obnotro.lemon.net.model.call.SignallingMatchModel
import com.obnotro.lemon.net.model.call.SignallingNotifyModel
import com.obnotro.lemon.net.model.recharge.ReChargeStatusModel
import com.zalreria.traditional.basic.BasicApplication
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import util.Logger
import java.util.concurrent.CopyOnWriteArraySet

class SdkInitializer private constructor() : RtmClientListener {
    val rtmClient: RtmClient = RtmClient.createInstance(BasicApplication.getInstance(), null, this)
    private val listeners = CopyOnWriteArraySet<SignallingListener>()
    /** The account logged in, null while logged out. */
    private var userId: String? = null

    init {
        rtmClient.rtmCallManager.setEventListener(CallManager.getInstance())
    }

    fun login(token: String?, userId: String?, callback: ResultCallback<Any>) {
        rtmClient.login(token, userId, object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                this@SdkInitializer.userId = userId
                callback.onSuccess(null)
            }

            override fun onFailure(errorInfo: ErrorInfo) = callback.onFailure(errorInfo)
        })
    }

    /** The session's account is now userId (null after logout): a client logged in as another account logs out. */
    fun update(userId: String?) {
        if (this.userId == null || this.userId == userId) return
        this.userId = null
        rtmClient.logout(null)
    }

    fun addListener(listener: SignallingListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SignallingListener) {
        listeners.remove(listener)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        Logger.info(TAG, "-->rtm state:$state reason:$reason")
        UserSession.getInstance().setInitState(state)
    }

    override fun onMessageReceived(message: RtmMessage, peerId: String) {
        val notifyModel = parse(message.text) ?: return Logger.error(TAG, "-->not a signalling event from $peerId")
        BasicApplication.runOnMainThread { listeners.forEach { it.onSignallingNotify(notifyModel) } }
    }

    private fun parse(text: String): SignallingNotifyModel<Any>? {
        val json = runCatching { JsonParser.parseString(text) }.getOrNull() as? JsonObject ?: return null
        val notifyModel = SignallingNotifyModel<Any>()
        notifyModel.eventType = json.get("eventType")?.takeIf { it.isJsonPrimitive }?.asString
        val payloadType = PAYLOAD_TYPES[notifyModel.eventType] ?: return notifyModel
        // An event of a known type without a readable payload is dropped.
        notifyModel.payload = runCatching { gson.fromJson(json.get("payload"), payloadType) }.getOrNull() ?: return null
        return notifyModel
    }

    companion object {
        private const val TAG = "SdkInitializer"
        private val gson = Gson()
        private val PAYLOAD_TYPES = mapOf(
            "RTC_MATCH_NOTIFY" to SignallingMatchModel::class.java,
            "RTC_EVENT_SALES_CALL" to MarketCallModel::class.java,
            "RTC_SALES_NOTICE" to MarketCallModel::class.java,
            "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS" to ReChargeStatusModel::class.java,
            "UP_EVENT_OPEN_VIP_SUCCESS" to AppRechargeVipStatusModel::class.java,
            "UP_EVENT_VIP_EXPIRE" to AppRechargeVipStatusModel::class.java,
        )
        @get:JvmName("lazyInstance")
        private val instance by lazy { SdkInitializer() }

        @JvmStatic
        fun getInstance(): SdkInitializer = instance
    }
}
