/*
 * Runs the outgoing call invitation screen. It raises the global in-call flag and asks for camera
 * and microphone permission. Once permission is granted, it starts ringing, loads the callee and
 * starts the presenter's timeout. The view model publishes the callee, channel, invite errors and
 * invitation status as LiveData. The observers bind the profile, switch the presenter to countdown
 * when a channel arrives, map error reasons to presenter statuses, and open the video room on
 * status 1. After binding, session flags choose between a delayed connect, a delayed dial or an
 * immediate accept; delayed work runs on the presenter's handler and is deferred while paused.
 */
package com.obnotro.lemon.embassy.yell

import analytics.Analytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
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
import com.obnotro.lemon.databinding.ActivityInvitationCallBinding
import com.obnotro.lemon.embassy.yell.ui.GoCallAdapter
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.InviteErrorModel
import com.obnotro.lemon.net.model.call.RejectReasonModel
import com.obnotro.lemon.net.model.user.CallUserModel
import com.obnotro.lemon.room.JoinRoomVideoActivity
import app.call.CallInvitePresenter
import permission.PermissionRequest
import app.session.UserSession
import helper.ActivityHelper
import image.ImageLoader
import a7.ResourceStrings
import util.CollectionUtils
import util.JsonUtils
import util.LoadingAnimator
import util.Logger
import util.StringUtils
import util.VideoHelper
/**
 * 发起邀请页
 */
class InvitationCallActivity : BaseActivity<ActivityInvitationCallBinding, InvitationCallViewModel>(), View.OnClickListener {
    /**
     * Callee id from the "uid" extra; used to load, follow and trigger events, and passed on to
     * the chat and recommendation screens.
     */
    private var uid: String? = null

    /**
     * Value of the "pSource" extra; startInviteCall unwraps it with !!, so a dial requires it to
     * be non-null.
     */
    private var source: String? = null

    /**
     * Built in initView. Every later use dereferences it with !!, so it must exist before
     * observeViewModel or any delayed callback runs. Its handler hosts all delayed runnables here.
     */
    private var inviteView: CallInvitePresenter? = null

    /**
     * Created by setupTagList only when the callee has tags.
     */
    private var tagAdapter: GoCallAdapter? = null
    /**
     * Set by onPause and cleared by onResume; when a delayed dial or connect fires while paused,
     * pendingCall records it so onResume can replay it.
     */
    private var paused = false
    private var pendingCall = false

    override fun getBindingVariable(): Int = 0

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invitation_call
    }

    /**
     * Reads the extras written by start; either is null if the activity is launched without them.
     */
    override fun initParam() {
        uid = intent.getStringExtra("uid")
        source = intent.getStringExtra("pSource")
    }

    override fun initView() {
        // Cleared again in onDestroy, so the flag spans exactly this activity's lifetime.
        CallStateManager.getInstance()!!.setInCall(true)
        viewModel!!.initialize(source)

        inviteView = CallInvitePresenter(
            this,
            binding!!.rotateWarpView,
            binding!!.animaLoadingIv,
            binding!!.progressBar,
            binding!!.countdownTimeTv,
            binding!!.loadingTipsTv,
            binding!!.svgInviteLove
        )
        
        binding!!.endCallIv.setOnClickListener(this)

        // Requested last, so the presenter already exists when the permission result arrives.
        requestPermissions()
    }

    override fun observeViewModel() {
        inviteView!!.setListener(object : CallInvitePresenter.CallInviteListener {
            override fun onConfirm() {
                ChatActivity.start(this@InvitationCallActivity, uid)
                finish()
            }

            override fun onCancel() {
                viewModel!!.followUser(uid)
            }

            // A timeout cancels with "2", while a user cancel in cancelCall passes "1".
            override fun onTimeout() {
                viewModel!!.cancelInvitation("2")
            }

            override fun onStatus(status: Int) {
                // The status value is ignored; every status leads to the recommendation screen.
                RecommendHostActivity.start(this@InvitationCallActivity, uid)
                finish()
            }

            override fun onClose() {
                finish()
            }
        })

        // Each observer is bound to this activity's lifecycle, and each value is routed to one
        // handler below.
        viewModel!!.callUser.observe(this) { t -> onUserInfo(t) }
        viewModel!!.channel.observe(this) { t -> onChannelUpdated(t) }
        viewModel!!.inviteError.observe(this) { t -> onInviteError(t) }
        viewModel!!.invitationStatus.observe(this) { t -> onRoomStatus(t) }
        viewModel!!.error.observe(this) { t -> onErrorMessage(t) }
    }


    private fun onUserInfo(userInfo: CallUserModel) {
        bindUserInfo(userInfo)
    }

    private fun onChannelUpdated(channelModel: ChannelModel?) {
        if (channelModel != null) {
            showConnected()
        }
    }

    private fun onInviteError(inviteErrorItem: InviteErrorModel) {
        // postValue applies the null asynchronously, so code in this same pass still sees the old
        // channel. Later cancelCall and onRoomStatus checks see no channel.
        viewModel!!.channel.postValue(null)
        val errorItem = inviteErrorItem.errorItem
        // Branches that show a status first schedule the 1.5 s ringing reset, then release
        // presenter callbacks. Example: reason 1003 with an empty message parses to reason "1",
        // which gives status 3.
        when (inviteErrorItem.reason) {
            10001 -> if (errorItem.errorCode == 4012) {
                postResetDelayed()
                inviteView!!.releaseCallbacks()
                // With no callee loaded, plain status 1 is shown. With a callee whose follow is
                // null, nothing is shown.
                if (CollectionUtils.isNull(viewModel!!.callUser.value)) {
                    inviteView!!.showStatus(1, errorItem.errorMessage)
                } else {
                    val follow = viewModel!!.callUser.value!!.follow
                    if (follow != null) {
                        inviteView!!.showStatusWithState(1, errorItem.errorMessage, follow)
                    }
                }
            } else if (errorItem.errorCode == 4013) {
                postResetDelayed()
                inviteView!!.releaseCallbacks()
                inviteView!!.showStatus(2, errorItem.errorMessage)
            } else if (errorItem.errorCode == 4002) {
                inviteView!!.releaseCallbacks()
                postDialDelayed()
            } else {
                showToast(errorItem.errorMessage)
                finish()
            }

            // Both reasons close the screen; error code 1002 is only logged first.
            10003, 1001 -> {
                if (errorItem.errorCode == 1002) {
                    Logger.debug(TAG, "-->" + errorItem.errorMessage)
                }
                finish()
            }

            // Only error code 90002 acts; any other code under reason 1000 is ignored.
            1000 -> if (errorItem.errorCode == 90002) {
                postResetDelayed()
                inviteView!!.releaseCallbacks()
                inviteView!!.showStatus(1, errorItem.errorMessage)
            }

            1002 -> {
                // While the view model reports a rejection, the screen stays open; otherwise it
                // closes.
                if (viewModel!!.isRejected) {
                    return
                }
                finish()
            }

            1003 -> {
                postResetDelayed()
                inviteView!!.releaseCallbacks()
                val reason = parseRejectReason(errorItem.errorMessage)
                if ("1" == reason.reason) {
                    inviteView!!.showStatus(3, null)
                } else {
                    inviteView!!.showStatus(4, null)
                }
            }

            // Skipped when the presenter is already in status 1. Otherwise the status becomes 2
            // even for codes outside 1 to 4, which then show nothing.
            1004 -> if (inviteView!!.status != 1) {
                inviteView!!.status = 2
                if (errorItem.errorCode == 1
                    || errorItem.errorCode == 2
                    || errorItem.errorCode == 3
                    || errorItem.errorCode == 4
                ) {
                    postResetDelayed()
                    inviteView!!.releaseCallbacks()
                    inviteView!!.showStatus(2, null)
                }
            }

            else -> {}
        }
    }

    /**
     * Loading is dismissed for every status; only status 1 with a non-null channel opens the room
     * with that channel.
     */
    private fun onRoomStatus(status: Int) {
        hideLoading()
        when (status) {
            1 -> if (viewModel!!.channel.value != null) {
                inviteView!!.releaseCallbacks()
                JoinRoomVideoActivity.start(this, viewModel!!.channel.value)
                finish()
            }
        }
    }

    private fun onErrorMessage(errorItem: ErrorModel) {
        showToast(errorItem.errorMessage)
    }

    private fun requestPermissions() {
        PermissionRequest(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { isGrant -> this.onPermissionResult(isGrant) }
    }

    /**
     * Denial shows a toast and closes the screen, so nothing after it runs without both
     * permissions.
     */
    private fun onPermissionResult(isGrant: Boolean) {
        if (!isGrant) {
            showToast(R.string.permission_please_enable)
            finish()
            return
        }

        onPermissionGranted()
    }

    /**
     * The callee load drives bindUserInfo and decideNextStep, and the timeout later reaches
     * onTimeout.
     */
    private fun onPermissionGranted() {
        viewModel!!.startRinging()
        viewModel!!.loadCallUser(uid)
        inviteView!!.startTimeout()
    }

    private fun bindUserInfo(callUser: CallUserModel?) {
        // A null callee leaves the screen unbound and skips decideNextStep.
        if (callUser == null) return

        // 用户头像
        ImageLoader.load(binding!!.faceBgIv, callUser.face)

        // 主播呢称
        binding!!.providerNameTv.text = callUser.nickName

        // When the tip is empty, both the price background and the text are hidden.
        if (StringUtils.isNotEmpty(callUser.videoPriceTip)) {
            // 接听费用
            binding!!.priceTv.text = callUser.videoPriceTip
        } else {
            binding!!.priceBgView.visibility = View.GONE
            binding!!.priceTv.visibility = View.GONE
        }

        // setupTagList makes a new adapter on every call, so a repeat delivery replaces the old
        // tags instead of appending to them.
        if (CollectionUtils.isNotEmpty(callUser.tagList)) {
            // 用户标签
            setupTagList()
            tagAdapter!!.addData(callUser.tagList!!)
        }

        // Without a video address, only the still face image remains.
        if (StringUtils.isNotEmpty(callUser.videoFace)) {
            // 视频首帧地址
            playVideo(callUser.videoFace)
        } else {
            binding!!.faceVideoView.visibility = View.GONE
        }

        // Runs on each callee delivery, so each delivery can schedule another dial or connect.
        decideNextStep()
    }

    private fun setupTagList() {
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        //设置主轴方向 FLEX_DIRECTION_ROW表示正方向
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        //设置子view换行
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        //设置侧轴子view对齐方向
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        //FLEX_START表示主轴 child 集中在方向开始的一端。
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

        binding!!.labelListView.layoutManager = flexboxLayoutManager

        tagAdapter = GoCallAdapter()
        binding!!.labelListView.adapter = tagAdapter
    }

    private fun decideNextStep() {
        // Example: isVip true and isFirstCharged false gives postDialDelayed, then startInviteCall
        // 2000 ms later. If both flags are true, the invitation is accepted at once.
        if (!UserSession.getInstance().isVip) {
            inviteView!!.releaseCallbacks()
            postConnectDelayed()
            return
        }

        if (!UserSession.getInstance().isFirstCharged) {
            inviteView!!.releaseCallbacks()
            postDialDelayed()
            return
        }

        viewModel!!.acceptInvitation()
    }

    /**
     * Runs when a non-null channel arrives: the presenter starts its countdown and the progress
     * bar replaces the loading animation.
     */
    private fun showConnected() {
        inviteView!!.startCountdown()
        binding!!.animaLoadingIv.visibility = View.GONE
        binding!!.progressBar.visibility = View.VISIBLE
    }

    private fun playVideo(videoFilePath: String?) {
        binding!!.faceVideoView.visibility = View.VISIBLE
        // The caller only passes a non-empty address, which the !! relies on.
        VideoHelper.setup(this, binding!!.faceVideoView, videoFilePath!!)
        VideoHelper.prepare(binding!!.faceVideoView)
        // Completion replays the same path, so the muted video loops.
        binding!!.faceVideoView.setOnCompletionListener { mp -> onVideoCompletion(videoFilePath, mp) }
        binding!!.faceVideoView.setOnPreparedListener { mp -> onVideoPrepared(mp) }
    }

    private fun onVideoCompletion(videoFilePath: String, mp: MediaPlayer) {
        VideoHelper.setup(this, binding!!.faceVideoView, videoFilePath)
        binding!!.faceVideoView.start()
    }

    private fun onVideoPrepared(mp: MediaPlayer) {
        // Muted, then the cover image fades over 2000 ms onto a black background as the video
        // starts.
        mp.setVolume(0f, 0f)
        startVideoPlayback()
    }

    private fun startVideoPlayback() {
        LoadingAnimator.fadeOut(binding!!.faceBgIv, 2000)
        binding!!.rootLayout.setBackgroundColor(ResourceStrings.getColor(this, R.color.black))
        binding!!.faceVideoView.start()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    /**
     * Every exit route passes through here, so ringing stops however the screen closes.
     */
    override fun finish() {
        viewModel!!.stopRinging()
        super.finish()
    }

    override fun onClick(v: View) {
        if (v === binding!!.endCallIv) {
            onEvent("E00318")
            // The tag acts as a one-shot flag: the first tap cancels, and later taps only show
            // loading while the cancellation resolves.
            if (binding!!.endCallIv.tag == null) {
                binding!!.endCallIv.tag = true
                cancelCall()
            } else {
                showLoading()
            }
        }
    }

    private fun postDialDelayed() {
        // Delayed by 2000 ms; cancelCall removes it before it fires.
        inviteView!!.handler.postDelayed(this.dialRunnable, 2000)
    }

    /**
     * While paused, the dial is recorded instead of run, and onResume replays it.
     */
    private fun dialWhenVisible() {
        if (paused) {
            pendingCall = true
        } else {
            startInviteCall()
        }
    }

    private fun postConnectDelayed() {
        inviteView!!.handler.postDelayed(this.connectRunnable, 2000)
    }

    private fun connectWhenVisible() {
        if (paused) {
            pendingCall = true
        } else {
            startCall()
        }
    }

    private val dialRunnable = Runnable {
        dialWhenVisible()
    }

    private fun startInviteCall() {
        // The runnable can fire after finish, so a finishing or destroyed activity does nothing.
        if (isFinishing || isDestroyed) return
        viewModel!!.triggerEventsForPcode(uid, source)
        Analytics.trackUserEvent(this, source!!, uid!!, "P00030", true)
    }

    private val connectRunnable = Runnable {
        connectWhenVisible()
    }

    /**
     * Triggers the same view model call as startInviteCall; only the analytics call differs.
     */
    private fun startCall() {
        if (isFinishing || isDestroyed) return
        viewModel!!.triggerEventsForPcode(uid, source)
        Analytics.trackEvent(this, "P00030", true)
    }

    /**
     * Pending dial and connect runnables are removed first. With a channel, the cancel goes to the
     * server and the result decides what happens next; without one, the screen closes directly.
     */
    private fun cancelCall() {
        inviteView!!.releaseCallbacks()
        inviteView!!.handler.removeCallbacks(this.dialRunnable)
        inviteView!!.handler.removeCallbacks(this.connectRunnable)
        if (!CollectionUtils.isNull(viewModel!!.channel.value)) {
            viewModel!!.cancelInvitation("1")
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        hideLoading()
        LoadingAnimator.stop(binding!!.animaLoadingIv)
        CallStateManager.getInstance()!!.setInCall(false)
        super.onDestroy()
    }

    /**
     * Back is consumed and routed through cancelCall instead of closing the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding!!.endCallIv.tag == null) {
                binding!!.endCallIv.tag = true
                cancelCall()
            } else {
                showLoading()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00030")
        inviteView!!.cancelPopUpTask()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00030")
        inviteView!!.resumePopUpTask()
        paused = false
        // A deferred dial or connect is replayed once, then the flag is cleared.
        if (pendingCall) {
            pendingCall = false
            resumeCall()
        }
    }

    /**
     * Re-reads the session flags at resume time instead of remembering which runnable fired. If
     * both flags are true, nothing runs.
     */
    private fun resumeCall() {
        if (!UserSession.getInstance().isVip) {
            startCall()
        } else if (!UserSession.getInstance().isFirstCharged) {
            startInviteCall()
        }
    }

    /**
     * A missing message defaults to reason "1", which onInviteError shows as status 3.
     */
    private fun parseRejectReason(jsonText: String?): RejectReasonModel {
        return if (StringUtils.isNotEmpty(jsonText)) {
            JsonUtils.fromJson(jsonText, RejectReasonModel::class.java)
        } else {
            RejectReasonModel("", "1")
        }
    }

    /**
     * After 1500 ms only the ringing stops; the status shown stays on screen.
     */
    private fun postResetDelayed() {
        inviteView!!.handler.postDelayed(this.resetRunnable, 1500)
    }

    private val resetRunnable = Runnable {
        resetCall()
    }

    private fun resetCall() {
        viewModel!!.stopRinging()
    }

    override fun createViewModel(): InvitationCallViewModel {
        val viewModelFactory = AppViewModelFactory.getInstance(application)
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        return ViewModelProviders.of(this, viewModelFactory)[InvitationCallViewModel::class.java]
    }

    companion object {
        private val TAG = InvitationCallActivity::class.java.simpleName

        @JvmStatic
        fun start(context: Context, uid: String?, pSource: String?) {
            val intent = Intent(context, InvitationCallActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("pSource", pSource)
            // NEW_TASK lets callers outside an activity, such as an application context, start
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
