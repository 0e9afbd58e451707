/*
 * Shows an incoming-call screen that rings, loads the caller's profile and waits a limited time
 * for the user to answer. initParam reads the call type and channel from the intent, and initData
 * passes them to the view model, sets the call-state flag, starts the ringtone, fetches the caller
 * and arms the timeout. A tap on the video container asks for camera and microphone access, then
 * branches on call type. A tap on the name text sends a cancel response, and a second tap leaves.
 * Results come back through the LiveData observed in observeViewModel, and onDestroy undoes the
 * ringtone, flag and timer.
 */
package com.obnotro.lemon.embassy.yell

import analytics.Analytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import call.CallStateManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityIncomingCallBinding
import com.obnotro.lemon.embassy.yell.ui.GoCallAdapter
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.InviteErrorModel
import com.obnotro.lemon.net.model.recharge.ReChargeStatusModel
import com.obnotro.lemon.net.model.user.CallUserModel
import helper.ActivityHelper
import image.ImageLoader
import a7.ResourceStrings
import permission.PermissionRequest
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import util.LoadingAnimator
import util.StringUtils
import util.VideoHelper
class IncomingCallActivity : BaseActivity<ActivityIncomingCallBinding, IncomingCallViewModel>(), View.OnClickListener {
    private var adapter: GoCallAdapter? = null
    private var channelModel: ChannelModel? = null
    private var callType: Int = 0
    /**
     * Bound to the looper of the constructing thread, so the activity must be built on a looper
     * thread or the !! throws.
     */
    private val timeoutHandler = TimeoutHandler(Looper.myLooper()!!)
    /**
     * One shared Runnable instance, so removeCallbacks in cancelTimeout can find the one posted by
     * scheduleTimeout.
     */
    private val timeoutTask = Runnable { onCallTimeout() }

    override fun initData() {
        // Relies on channelModel and callType already being filled by initParam.
        viewModel!!.init(this, channelModel, callType)
        // The flag is true for every type except 1, and onDestroy sets it back to false.
        CallStateManager.getInstance()!!.setIncomingCall(callType != 1)
        binding!!.videoContainer.setOnClickListener(this)
        binding!!.nameText.setOnClickListener(this)
        viewModel!!.startRingtone()
        // Throws if the intent carried no channelModel.
        viewModel!!.fetchCallUser(channelModel!!.fromUserId)
        scheduleTimeout()
    }

    override fun initParam() {
        // A missing extra is treated as type 3.
        callType = intent.getIntExtra("incomingCallType", 3)
        channelModel = intent.getSerializableExtra("channelModel") as ChannelModel?
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun observeViewModel() {
        viewModel!!.callUserData.observe(this) { userInfo ->
            onUserInfoLoaded(userInfo)
        }
        viewModel!!.inviteErrorData.observe(this) { inviteErrorItem ->
            onInviteError(inviteErrorItem)
        }
        viewModel!!.errorData.observe(this) { errorItem ->
            onRequestError(errorItem)
        }
        viewModel!!.rechargeStatusData.observe(this) { chargeStatusInfo ->
            onChargeStatus(chargeStatusInfo)
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_incoming_call
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    override fun createViewModel(): IncomingCallViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))[IncomingCallViewModel::class.java]
    }

    override fun onDestroy() {
        // Removes the pending timeout so it cannot send a response after the screen is gone.
        cancelTimeout()
        hideLoading()
        CallStateManager.getInstance()!!.setIncomingCall(false)
        viewModel!!.stopRingtone()
        super.onDestroy()
    }

    // The back key is swallowed while the call screen is shown.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The same page code is paired with onPageStart in onResume, both carrying the invitedType
        // map.
        onPageEnd("P00032", buildTrackParams())
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00032", buildTrackParams())
    }

    override fun onClick(v: View) {
        if (v === binding!!.videoContainer) {
            onEvent("E00316", callType.toString())
            requestCallPermissions()
        } else if (v === binding!!.nameText) {
            onEvent("E00314", callType.toString())
            toggleCancel()
        }
    }

    private fun toggleCancel() {
        // The view tag marks the first tap. On a null tag it sets true and sends a cancel
        // response, and any later tap exits. The tag is never cleared.
        if (binding!!.nameText.tag == null) {
            binding!!.nameText.tag = true
            updateCallStatus(true)
        } else {
            finish()
        }
    }

    private fun cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutTask)
    }

    // Timeouts from the init config are given in seconds; 30 s is the fallback.
    private fun scheduleTimeout() {
        // Example: type 1 with targetUserTimeOut "45" gives 45 * 1000 = 45000 ms. A null value
        // keeps 30000, and a type outside 1–3 always waits 30000.
        var waitTimeMs: Long = 30000
        if (callType == 1) {
            val initConfig = InitConfigStore.getInstance().initModel!!.initConfig
            val targetUserTimeout = initConfig!!.targetUserTimeOut
            // For a non-null value, 30 is passed as toIntOrDefault's default argument.
            if (targetUserTimeout != null) waitTimeMs = StringUtils.toIntOrDefault(targetUserTimeout, 30) * 1000L
        } else if (callType == 2 || callType == 3) {
            val initConfig = InitConfigStore.getInstance().initModel!!.initConfig
            val forwardAcceptTimeout = initConfig!!.rtcForwardAcceptTimeout
            if (forwardAcceptTimeout != null) waitTimeMs = StringUtils.toIntOrDefault(forwardAcceptTimeout, 30) * 1000L
        }
        timeoutHandler.postDelayed(timeoutTask, waitTimeMs)
    }

    private fun onCallTimeout() {
        // A timeout sends the non-cancel response, not the cancel one.
        updateCallStatus(false)
    }

    private fun updateCallStatus(isCancel: Boolean) {
        // Stopping the timer first keeps a manual response and the timer from both sending.
        cancelTimeout()
        if (callType == 1) {
            // Type 1 rejects the invitation with "1" for cancel and "2" otherwise. Types 2 and 3
            // answer the invitation with "0" for cancel and "1" otherwise. Any other type sends
            // nothing.
            viewModel!!.rejectInvitation(channelModel, if (isCancel) "1" else "2")
        } else if (callType == 2 || callType == 3) {
            viewModel!!.respondToInvitation(if (isCancel) "0" else "1")
        }
    }

    private fun requestCallPermissions() {
        PermissionRequest(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ).subscribe { granted -> onPermissionResult(granted) }
    }

    private fun onPermissionResult(granted: Boolean) {
        // A refused permission shows a toast and closes the screen.
        if (!granted) {
            showToast(R.string.permission_please_enable)
            finish()
            return
        }
        onPermissionGranted()
    }

    private fun onPermissionGranted() {
        // Disabled to block repeat taps, and only handleCallError enables it again.
        binding!!.videoContainer.isEnabled = false
        cancelTimeout()
        if (callType == 1) {
            // A non-VIP type-1 caller only gets the VIP offer. The container stays disabled
            // and the timer is already cancelled.
            if (!UserSession.getInstance().isVip) {
                Analytics.trackEvent(this, "P00032", false)
                return
            }
            viewModel!!.acceptCallInvitation(channelModel)
        } else if (callType == 2) {
            console()
        } else if (callType == 3) {
            openFirstCharge()
        }
    }

    /**
     * Checks VIP first and first charge second. Only a VIP who has first-charged reaches
     * fetchRechargeStatus, whose answer lands in onChargeStatus.
     */
    private fun console() {
        if (!UserSession.getInstance().isVip) {
            Analytics.trackEvent(this, "P00030", true)
            return
        }
        if (!UserSession.getInstance().isFirstCharged) {
            onKillInvitation()
            return
        }
        viewModel!!.fetchRechargeStatus()
    }

    private fun onKillInvitation() {
        // Sends the trigger message with code 3 to the channel's toUserId, which must be non-null.
        viewModel!!.sendTriggerMsg(channelModel!!.toUserId, 3)
        Analytics.trackUserEvent(this, "P00030", channelModel!!.toUserId!!, "P00030", true)
    }

    private fun openFirstCharge() {
        if (!UserSession.getInstance().isVip) {
            Analytics.trackEvent(this, "P00030", true)
            return
        }
        // Hands the caller's fromUserId to the invitation screen with "repurchase", then closes
        // this one.
        InvitationCallActivity.start(this, channelModel!!.fromUserId, "repurchase")
        finish()
    }

    fun initTagList() {
        // Builds a wrapping row layout and a fresh adapter on each call, so loading a second
        // profile replaces the earlier tag list.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        binding!!.tagList.layoutManager = flexboxLayoutManager
        adapter = GoCallAdapter()
        binding!!.tagList.adapter = adapter
    }

    private fun onUserInfoLoaded(userInfo: CallUserModel) {
        bindUserInfo(userInfo)
    }

    private fun bindUserInfo(userInfo: CallUserModel) {
        ImageLoader.load(binding!!.callUserFaceBgIv, userInfo.face)
        binding!!.statusText.text = userInfo.nickName
        // The tag list is set up only when the caller has tags.
        if (CollectionUtils.isNotEmpty(userInfo.tagList)) {
            initTagList()
            adapter!!.addData(userInfo.tagList!!)
        }
        // A caller with a video plays it. Otherwise the video view is hidden and the face image
        // stays.
        if (StringUtils.isNotEmpty(userInfo.videoFace)) {
            setupVideoFace(userInfo.videoFace)
        } else {
            binding!!.vvVideoFace.visibility = View.GONE
        }
    }

    /**
     * If playback setup throws, the face image is shown and the video view hidden.
     */
    private fun setupVideoFace(videoFace: String?) {
        try {
            binding!!.vvVideoFace.visibility = View.VISIBLE
            VideoHelper.setup(this, binding!!.vvVideoFace, videoFace!!)
            VideoHelper.prepare(binding!!.vvVideoFace)
            // Completion reloads the same source and starts it again, so the clip loops.
            binding!!.vvVideoFace.setOnCompletionListener { mp -> replayVideoFace(videoFace, mp) }
            // Preparation completing is what triggers the reveal of the video.
            binding!!.vvVideoFace.setOnPreparedListener { mp ->
                onVideoPrepared(
                    mp
                )
            }
        } catch (e: Exception) {
            binding!!.callUserFaceBgIv.visibility = View.VISIBLE
            binding!!.vvVideoFace.visibility = View.GONE
        }
    }

    private fun replayVideoFace(videoFace: String, mp: MediaPlayer) {
        VideoHelper.setup(this, binding!!.vvVideoFace, videoFace)
        binding!!.vvVideoFace.start()
    }

    private fun onVideoPrepared(mp: MediaPlayer) {
        revealVideoFace()
    }

    private fun revealVideoFace() {
        // The still image fades out over 2000 while the root turns black and the video starts.
        LoadingAnimator.fadeOut(binding!!.callUserFaceBgIv, 2000)
        binding!!.rootLayout.setBackgroundColor(ResourceStrings.getColor(this, R.color.black))
        binding!!.vvVideoFace.start()
    }

    // Reasons 2001-2004 and 10004 close the screen, 10002 carries an error to report.
    private fun onInviteError(inviteErrorItem: InviteErrorModel) {
        val errorItem = inviteErrorItem.errorItem
        // Reasons not listed here are ignored.
        when (inviteErrorItem.reason) {
            2001, 2002, 2003, 2004, 10004 -> finish()
            10002 -> handleCallError(errorItem)
        }
    }

    private fun onRequestError(errorItem: ErrorModel) {
        // Dismisses any loading indicator before showing the message.
        hideLoading()
        showToast(errorItem.errorMessage)
    }

    /**
     * Re-enables both controls so the user can try again. Code 4002 keeps the screen open and opens
     * the recharge offer, and any other code closes it.
     */
    private fun handleCallError(errorItem: ErrorModel) {
        showToast(errorItem.errorMessage)
        binding!!.nameText.isEnabled = true
        binding!!.videoContainer.isEnabled = true
        if (errorItem.errorCode == 4002) {
            Analytics.trackUserEvent(
                this,
                "P00032",
                channelModel!!.toUserId!!,
                "P00032",
                false
            )
        } else {
            finish()
        }
    }

    private fun onChargeStatus(chargeStatusInfo: ReChargeStatusModel) {
        // A status of "0" takes the same trigger-message path as a user who has not first-charged.
        // Any other value opens the repurchase invitation screen.
        if ("0" == chargeStatusInfo.userFirstChargeStatus) {
            onKillInvitation()
        } else {
            InvitationCallActivity.start(this, channelModel!!.fromUserId, "repurchase")
            finish()
        }
    }

    private fun buildTrackParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // The only parameter is invitedType, which holds the raw callType.
        params["invitedType"] = callType
        return params
    }

    /**
     * Only delegates to Handler, and the activity uses it for postDelayed and removeCallbacks.
     */
    class TimeoutHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object Launcher {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. The extra keys match
         * the ones initParam reads.
         */
        fun start(context: Context, type: Int, channelModel: ChannelModel?) {
            val intent = Intent(context, IncomingCallActivity::class.java)
            intent.putExtra("incomingCallType", type)
            intent.putExtra("channelModel", channelModel)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
