/*
 * Drives a call invitation screen: it loads the other user's profile, plays a looping ringtone
 * with vibration, and forwards invite and cancel requests to an InvitationManager. Because it
 * implements InvitationListener, register() hands it to the manager, and the manager's callbacks
 * then post channel, error and status values into LiveData that the screen observes. initialize()
 * must run first, since the manager and the ring player start null and are dereferenced with !!.
 * register() and unregister() belong together, so that the listener and the bus subscription are
 * both released.
 */
package com.obnotro.lemon.embassy.yell

import android.app.Application
import android.media.AsyncPlayer
import android.media.AudioManager
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import app.im.repository.DataRepository

import com.obnotro.boob.R
import invitation.InvitationListener
import invitation.InvitationManager

import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.InviteErrorModel
import com.obnotro.lemon.net.model.user.CallUserModel

import app.network.ResultCallback3
import app.network.SchedulerProvider

import io.reactivex.disposables.Disposable
import bus.DisposableUtils
import bus.RxBus

import util.CollectionUtils
import util.ContextUtils
import util.Logger
import util.StringUtils

class InvitationCallViewModel(application: Application, repository: DataRepository?) : BaseViewModel<DataRepository>(application, repository), InvitationListener {

    /**
     * Created in initialize(). Every use dereferences it with !!, so invite, cancel, register or
     * unregister before initialize() throws.
     */
    private var inviteManager: InvitationManager? = null

    val callUser = MutableLiveData<CallUserModel>()

    val channel = MutableLiveData<ChannelModel>()

    val inviteError = MutableLiveData<InviteErrorModel>()

    /**
     * Only onInvitationSuccess writes it, and it always posts 1.
     */
    val invitationStatus = MutableLiveData<Int>()

    val error = MutableLiveData<ErrorModel>()

    private var ringPlayer: AsyncPlayer? = null

    /**
     * Keeps the bus subscription made in register() so that unregister() can dispose it.
     */
    private var subscription: Disposable? = null

    var isRejected: Boolean = false //邀请是否被拒绝
        private set

    /**
     * Tag from initialize(), passed through unchanged to InvitationManager.invite.
     */
    private var source: String? = null

    /**
     * A failure posts an ErrorModel with the server code and message to error. A success fills
     * callUser, which acceptInvitation reads later.
     */
    fun loadCallUser(id: String?) {
        repository!!.getInviteUser(id)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<CallUserModel?>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                error.postValue(ErrorModel(errorCode, errorMsg))
            }

            override fun onSuccess(t: CallUserModel?) {
                callUser.postValue(t)
            }
        })
    }

    fun initialize(sourceTag: String?) {
        inviteManager = InvitationManager()
        ringPlayer = AsyncPlayer(TAG)
        source = sourceTag
    }

    /**
     * Needs callUser to hold a value, so loadCallUser must have succeeded first or the !! throws.
     * Sends "1", the user's providerId and regSource, and the source tag.
     */
    fun acceptInvitation() {
        callUser.value!!.let {
            inviteManager!!.invite(repository!!, "1", it.providerId, it.regSource, source)
        }
    }

    /**
     * Shows loading and calls changeFollowStatus(userId, 0). On success or failure it hides loading and
     * finishes the screen, and only success posts ErtAccountFollowingStatusEvent("1") on the bus.
     */
    fun followUser(userId: String?) {
        showLoading()
        repository!!.changeFollowStatus(userId, 0)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NullModel?>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                hideLoading()
                finish()
            }

            override fun onSuccess(t: NullModel?) {
                hideLoading()
                RxBus.getInstance().post(ErtAccountFollowingStatusEvent("1"))
                finish()
            }
        })
    }

    /**
     * -1 means "no event", so nothing is sent. Any other value goes out as its decimal string, for
     * example 2 becomes "2". The result is only logged.
     */
    fun triggerMsgEvent(providerId: String?, events: Int) {
        if (events == -1) {
            return
        }
        repository!!.triggerMsgEvent(providerId, events.toString())?.subscribeOn(SchedulerProvider.io())?.subscribe(TriggerMsgCallback())
    }

    /**
     * Follows the same -1 skip rule as triggerMsgEvent, but sends through triggerVideoEvent.
     */
    fun triggerVideoEvent(providerId: String?, events: Int) {
        if (events == -1) {
            return
        }
        repository!!.triggerVideoEvent(providerId, events.toString())?.subscribeOn(SchedulerProvider.io())?.subscribe(TriggerVideoCallback())
    }

    private class TriggerMsgCallback : ResultCallback3<NullModel?>() {
        override fun onSuccess(t: NullModel?) {
            Logger.info(TAG, "-->triggerMsgEvent onSuccess")
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger.error(TAG, "-->triggerMsgEvent onFailure errorCode:$errorCode,errorMsg:$errorMsg")
        }
    }

    private class TriggerVideoCallback : ResultCallback3<NullModel?>() {
        override fun onSuccess(t: NullModel?) {
            Logger.info(TAG, "-->triggerVideoEvent onSuccess")
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger.error(TAG, "-->triggerVideoEvent onFailure errorCode:$errorCode,errorMsg:$errorMsg")
        }
    }

    fun startRinging() {
        // Builds the sound URI from the app package name and a resource id. The player loops it
        // (true) on the ring stream.
        val uri = Uri.parse("android.resource://" + getApplication<Application>().packageName + "/" + R.raw.call_ring)
        ringPlayer!!.play(getApplication<Application>(), uri, true, AudioManager.STREAM_RING)
        // The pattern waits 200 ms, then alternates vibrating and pausing. Repeat index 0 restarts
        // it from the beginning until stopRinging cancels it.
        ContextUtils.getVibrator().vibrate(longArrayOf(200, 400, 600, 800), 0)
    }

    fun stopRinging() {
        ringPlayer!!.stop()
        ContextUtils.getVibrator().cancel()
    }

    /**
     * Gives the message event and the video event the same value: P00008 and P00009 give 1, while
     * P00014 and P00019 give 2. Any other non-empty code leaves both at -1, so both trigger calls
     * return without a request. An empty code returns at once.
     */
    fun triggerEventsForPcode(providerId: String?, pcode: String?) {
        if (StringUtils.isEmpty(pcode)) {
            return
        }
        var msgEvent = -1
        var videoEvent = -1
        when (pcode) {
            "P00008" -> {
                msgEvent = 1
                videoEvent = 1
            }
            "P00009" -> {
                msgEvent = 1
                videoEvent = 1
            }
            "P00014" -> {
                msgEvent = 2
                videoEvent = 2
            }
            "P00019" -> {
                msgEvent = 2
                videoEvent = 2
            }
            else -> {
            }
        }
        triggerMsgEvent(providerId, msgEvent)
        triggerVideoEvent(providerId, videoEvent)
    }

    override fun onAcceptSuccess(channel: ChannelModel?) {
        Logger.debug(TAG, "-->acceptInvitationSuccess")
    }

    override fun onRefuseSuccess() {
        Logger.debug(TAG, "-->refusedInvitationSuccess")
    }

    /**
     * This is the only place the channel is stored, and cancelInvitation does nothing until it is
     * set.
     */
    override fun onSendSuccess(channel: ChannelModel?) {
        Logger.debug(TAG, "-->sendInvitationSuccess")
        this.channel.postValue(channel)
    }

    override fun onCancelSuccess(reason: String?) {
        Logger.debug(TAG, "-->cancelInvitationSuccess reason:$reason")
        // Reason "2" sets the rejected flag. Any other reason, including null, clears it.
        this.isRejected = "2" == reason
    }

    override fun onInviteError(callbackType: Int, errorModel: ErrorModel?) {
        // errorModel must be non-null. It is posted together with the callback type.
        inviteError.postValue(InviteErrorModel(callbackType, errorModel!!))
    }

    override fun onInvitationSuccess() {
        Logger.debug(TAG, "-->invitationSuccess")
        invitationStatus.postValue(1)
    }

    override fun registerRxBus() {
        inviteManager!!.register(this)
        // A "P00030" string on the bus closes the screen. Every other string is ignored.
        subscription = RxBus.getInstance().toObservable(String::class.java).subscribe { pcode ->
            if ("P00030" == pcode) {
                finish()
            }
        }
        DisposableUtils.add(subscription)
    }

    override fun removeRxBus() {
        inviteManager!!.unregister(this)
        DisposableUtils.dispose(subscription)
    }

    fun cancelInvitation(reason: String?) {
        // Cancels only after onSendSuccess has delivered a channel, and sends that channel's id
        // with the reason.
        if (CollectionUtils.isNotEmpty(channel.value)) {
            inviteManager!!.cancel(repository!!, channel.value!!.id, reason)
        }
    }

    companion object {
        private val TAG = InvitationCallViewModel::class.java.simpleName
    }
}
