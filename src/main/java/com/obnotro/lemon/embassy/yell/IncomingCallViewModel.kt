/*
 * Drives the answering side of an incoming call screen. It loads the caller's profile and recharge
 * status from the repository and publishes each result or failure through LiveData that the screen
 * observes. init must run first, because it stores the context, channel and call type and creates
 * the InvitationManager and Ringer that later calls dereference with !!. Invitation outcomes
 * return through the InvitationListener callbacks once registerRxBus has added this object as a
 * listener; removeRxBus undoes both registrations. The screen is ended by finish() after any
 * response to the invitation, on a matching bus string, or on a successful invitation when the
 * call type is 1.
 */
package com.obnotro.lemon.embassy.yell

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import invitation.InvitationListener
import invitation.InvitationManager
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.InviteErrorModel
import com.obnotro.lemon.net.model.recharge.ReChargeStatusModel
import com.obnotro.lemon.net.model.user.CallUserModel
import com.obnotro.lemon.room.JoinRoomVideoActivity

import app.im.repository.DataRepository

import app.network.ResultCallback3
import app.network.SchedulerProvider

import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus
import app.session.Ringer

import util.Logger
class IncomingCallViewModel(
    application: Application,
    dataRepository: DataRepository?
) : BaseViewModel<DataRepository>(application, dataRepository),
    InvitationListener {

    companion object {
        private val TAG: String = IncomingCallViewModel::class.java.simpleName
    }

    /**
     * These fields stay null or 0 until init runs; the channel and callType they hold are read
     * later by fetchRechargeStatus, respondToInvitation and onInvitationSuccess.
     */
    private var invitationManager: InvitationManager? = null
    private var ringer: Ringer? = null
    private var context: Context? = null
    private var channel: ChannelModel? = null
    private var callType : Int = 0

    /**
     * Kept so that removeRxBus can pass the same object to DisposableUtils.dispose.
     */
    private var subscription : Disposable? = null

    /**
     * Callbacks write with postValue, so they can update these holders from any thread; observers
     * get the latest value.
     */
    val callUserData = MutableLiveData<CallUserModel>()
    private val channelData = MutableLiveData<ChannelModel>()
    val inviteErrorData = MutableLiveData<InviteErrorModel>()
    val rechargeStatusData = MutableLiveData<ReChargeStatusModel>()
    val errorData = MutableLiveData<ErrorModel>()

    /**
     * A success posts the profile, and a failure posts an ErrorModel to errorData, which is shared
     * with fetchRechargeStatus, so one observer handles failures of both requests.
     */
    fun fetchCallUser(callUserId: String?) {
        repository!!.getInviteUser(callUserId)
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(
                object : ResultCallback3<CallUserModel?>() {
                    override fun onSuccess(dataModel: CallUserModel?) {
                        callUserData.postValue(dataModel)
                    }

                    override fun onError(code: Int, error: String) {
                        errorData.postValue(ErrorModel(code, error))
                    }
                }
            )
    }

    /**
     * Must be called before any other method. A null context throws a NullPointerException at the
     * Ringer construction.
     */
    fun init(context: Context?, channelModel: ChannelModel?, callType: Int) {
        this.context = context
        this.channel = channelModel
        this.callType = callType
        this.invitationManager = InvitationManager()
        this.ringer = Ringer(this.context!!)
    }

    /**
     * The outcome arrives only through onSendInvitationSuccess or onInvitationError, and only
     * while this object is registered as a listener.
     */
    fun acceptCallInvitation(channelModel: ChannelModel?) {
        invitationManager!!.acceptInvitation(repository!!,channelModel!!)
    }

    /**
     * msgType is sent as its decimal text, for example 3 becomes "3". The outcome is only logged.
     */
    fun sendTriggerMsg(userId: String?, msgType: Int) {
        repository!!.triggerMsgEvent(
            userId, msgType.toString()
        )
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(TriggerMsgCallback())
    }

    /**
     * Uses the id of the channel stored by init rather than a parameter.
     */
    fun fetchRechargeStatus() {
        repository!!.acceptSalesCall(
            channel!!.id
        )
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(
                object :
                    ResultCallback3<ReChargeStatusModel?>() {
                    override fun onSuccess(dataModel: ReChargeStatusModel?) {
                        rechargeStatusData.postValue(dataModel)
                    }

                    override fun onError(code: Int, error: String) {
                        errorData.postValue(ErrorModel(code, error))
                    }
                })
    }

    /**
     * Both branches call finish(), so the screen closes whatever the server answers; a failure is
     * only logged.
     */
    fun respondToInvitation(accept: String?) {
        repository!!.refuseSalesCall(
            channel!!.id, accept, channel!!.type
        )
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(
                object : ResultCallback3<NullModel?>() {
                    override fun onSuccess(dataModel: NullModel?) {
                        finish()
                    }

                    override fun onError(code: Int, error: String) {
                        Logger.error(TAG, "-->errorCode:$code,errorMsg:$error")
                        finish()
                    }
                })
    }

    /**
     * Refuses the channel's invitation with reason, passing its orderId. channelModel must be
     * non-null.
     */
    fun rejectInvitation(channelModel: ChannelModel?, reason: String?) {
        invitationManager!!.refuseInvitation(repository!!,channelModel!!.id,reason,channelModel.orderId)
    }

    fun startRingtone() {
        ringer!!.startAlert(true)
    }

    fun stopRingtone() {
        ringer!!.stopAlert()
    }

    override fun onAcceptSuccess(channelModel: ChannelModel?) {
        Logger.debug(TAG, "-->acceptInvitationSuccess")
    }

    override fun onRefuseSuccess() {
        Logger.debug(TAG, "-->refusedInvitationSuccess")
    }

    override fun onSendSuccess(channelModel: ChannelModel?) {
        Logger.debug(TAG, "-->sendInvitationSuccess")
        channelData.postValue(channelModel)
    }

    override fun onCancelSuccess(channelId: String?) {
        Logger.debug(TAG, "-->cancelInvitationSuccess")
    }

    /**
     * Stops the alert before publishing, so ringing does not continue while the error is shown.
     * errorModel must be non-null.
     */
    override fun onInviteError(type: Int, errorModel: ErrorModel?) {
        stopRingtone()
        inviteErrorData.postValue(InviteErrorModel(type,errorModel!!))
    }

    override fun onInvitationSuccess() {
        Logger.debug(TAG, "-->invitationSuccess")
        // Only call type 1 moves on to the room; for any other type a success is only logged and
        // the screen stays open.
        if (callType == 1) {
            // swap caller and callee before joining the room
            val tempToUserId = channel!!.toUserId
            // For example, fromUserId "A" and toUserId "B" become fromUserId "B" and toUserId "A".
            // This changes the channel object stored by init in place.
            channel!!.toUserId = channel!!.fromUserId
            channel!!.fromUserId = tempToUserId
            JoinRoomVideoActivity.start(context!!, channel)
            finish()
        }
    }

    override fun registerRxBus() {
        // Adds the listener before subscribing; removeRxBus releases the two in the opposite
        // order.
        invitationManager!!.register(this)
        // Any other string emitted on the bus is ignored.
        subscription = RxBus.getInstance().toObservable(String::class.java).subscribe { pcode ->
            if ("P00030" == pcode) {
                finish()
            }
        }
        DisposableUtils.add(subscription)
    }

    override fun removeRxBus() {
        DisposableUtils.dispose(subscription)
        invitationManager!!.unregister(this)
    }

    /**
     * Stateless and nested without access to an instance, so it can only log, using the companion
     * TAG.
     */
    private class TriggerMsgCallback : ResultCallback3<NullModel?>() {
        override fun onSuccess(dataModel: NullModel?) {
            Logger.info(
                TAG,
                "-->triggerMsgEvent onSuccess"
            )
        }

        override fun onError(code: Int, error: String) {
            Logger.error(
                TAG,
                "-->triggerMsgEvent onFailure errorCode:$code,errorMsg:$error"
            )
        }
    }
}
