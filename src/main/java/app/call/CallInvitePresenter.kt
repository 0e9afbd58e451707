/*
 * Runs the outgoing call invite screen, which has three timers. A per-second invite countdown, a
 * ring progress bar filled in 100 ms steps, and an accept timeout all run as Runnables on one
 * Handler. They touch the views by sending that Handler message codes, which handleMessage turns
 * into UI updates. When the call outcome is known, showStatus builds a CallDialog whose button may
 * count itself down and dispatch automatically. Dialog actions and expiries reach the caller
 * through CallInviteListener, so setListener should come before startCountdown, startTimeout and
 * showStatus, and releaseCallbacks when the screen goes away.
 */
package app.call

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.CallDialog
import app.session.CopyWritingStore
import app.session.InitConfigStore
import util.ContextUtils
import util.DensityUtil
import util.LoadingAnimator
import util.Logger
import util.StringUtils
import com.opensource.svgaplayer.SVGAImageView
import com.obnotro.boob.R
import com.obnotro.lemon.xoview.RoundProgressBarView

class CallInvitePresenter(
    private val context: Context,
    private val rotateWarpView: View,
    private val animaLoadIv: ImageView,
    private val progressBarView: RoundProgressBarView,
    private val countdownTimeTv: TextView,
    private val tvTips: TextView,
    private val svgLove: SVGAImageView,
) {
    companion object {
        private val TAG = CallInvitePresenter::class.java.simpleName
    }

    /**
     * Every dispatch path checks this first, so with no listener set, dialog actions neither
     * dismiss the dialog nor report anything.
     */
    private var listener: CallInviteListener? = null
    /**
     * Accept timeout in milliseconds, taken from the config's seconds value; an unparsable value
     * falls back to 30, giving 30000 ms.
     */
    private val timeoutMs: Long
    /**
     * Both counters start from these literals but are always replaced by config values in init.
     */
    private var inviteCountdown = 15
    private var popUpCountdown = 3
    /**
     * Stays -1 until setCurrentState is called; timeoutTask skips its work when it is 2 and sets
     * it to 1 when it fires.
     */
    private var currentState = -1
    private var dialog: CallDialog? = null
    /**
     * 0 selects the Follow button and the cancel path for status 1; any other value selects OK and
     * the close path.
     */
    private var followState = 0
    /**
     * Remembers the last shown status so resumePopUpTask knows whether the dialog has a running
     * countdown.
     */
    var status = 0
    private var progress = 0f
    /**
     * Percentage added to the ring on each 100 ms tick.
     */
    private var progressStep: Float = 1f

    // 100: pop-up countdown tick, 200: invite countdown tick, 300: invite timed out, 400: progress tick.
    // Public, so callers post work onto the same queue the timers use.
    val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Relies on showStatus having created the dialog before popUpTask was ever posted.
                100 -> dialog!!.updateConfirmText("OK<font color='#FF5486'>(${popUpCountdown}s)</font>", true)
                200 -> refreshCountdownText()
                300 -> showStatus(4, null)
                // Floating-point steps can overshoot, so the final tick is clamped to exactly 100.
                400 -> if (progress <= 100f) {
                    progressBarView.setProgress(progress)
                } else {
                    progressBarView.setProgress(100f)
                }
            }
        }
    }

    init {
        progressBarView.setInnerStrokeWidth(DensityUtil.dp2px(context, 5f))
        progressBarView.setStrokeWidth(DensityUtil.dp2px(context, 5f))
        timeoutMs = (StringUtils.toIntOrDefault(InitConfigStore.getInstance().initModel!!.initConfig!!.rtcAcceptTimeout!!, 30)).toLong() * 1000
        inviteCountdown = InitConfigStore.getInstance().initModel!!.initConfig!!.rtcChannelInviteCountdown
        popUpCountdown = InitConfigStore.getInstance().initModel!!.initConfig!!.appPopUpCountdown
        // Ten ticks per second spread 100 percent over the countdown: with 15 seconds the step is
        // 100 / 15 / 10 ≈ 0.667, so the ring fills as the counter reaches zero.
        progressStep = (100.0 / inviteCountdown / 10).toFloat()
        val randomStr = CopyWritingStore.getInstance().randomInviteWait15s
        // Keeps the layout's own tip text when no copy is available.
        if (StringUtils.isNotEmpty(randomStr)) {
            tvTips.text = randomStr
        }
        // The spinner turns until startCountdown stops it.
        LoadingAnimator.start(animaLoadIv, 3000)
    }

    /**
     * Each run lowers the counter and redraws it. At zero it swaps in the end-of-countdown view
     * instead, and the listener is notified only by timeoutTask.
     */
    private val inviteCountdownTask: Runnable = object : Runnable {
        override fun run() {
            inviteCountdown--
            if (inviteCountdown == 0) {
                resetView()
                handler.removeCallbacks(this)
                return
            }
            handler.sendEmptyMessage(200)
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Counts down the dialog's OK button once per second; when it reaches zero it dispatches
     * status 2, whether the dialog was shown for status 2 or 4.
     */
    private val popUpTask: Runnable = object : Runnable {
        override fun run() {
            popUpCountdown--
            if (popUpCountdown <= 0) {
                dispatchStatus(2)
                handler.removeCallbacks(this)
                return
            }
            handler.sendEmptyMessage(100)
            handler.postDelayed(this, 1000)
        }
    }
    /**
     * Runs once, timeoutMs after startTimeout. Unless the state is 2, it reports the timeout,
     * marks state 1 and shows the no-answer dialog (status 4) through message 300.
     */
    private val timeoutTask: Runnable = object : Runnable {
        override fun run() {
            if (currentState == 2) {
                handler.removeCallbacks(this)
                return
            }
            notifyTimeout()
            setCurrentState(1)
            handler.sendEmptyMessage(300)
            handler.removeCallbacks(this)
        }
    }
    /**
     * Stops rescheduling once progress passes 100, after sending one last, clamped update.
     */
    private val progressTask: Runnable = object : Runnable {
        override fun run() {
            progress += progressStep
            handler.sendEmptyMessage(400)
            if (progress > 100f) {
                handler.removeCallbacks(this)
            } else {
                handler.postDelayed(this, 100)
            }
        }
    }

    /**
     * Creates a new CallDialog on every call. Status 1 asks to follow, 2 is busy, 3 offers a
     * message, and anything else is treated as no answer. Statuses 1 and 3 pass canceled = false
     * to setContent. The context must be an Activity, or the cast below throws.
     */
    fun showStatus(status: Int, desc: String?) {
        var desc = desc
        Logger.debug(TAG, "-->status:$status,desc:$desc")
        this.status = status
        handler.removeCallbacks(popUpTask)
        popUpCountdown = InitConfigStore.getInstance().initModel!!.initConfig!!.appPopUpCountdown
        dismissDialog()
        dialog = CallDialog(context)
        val confirmBtn: String
        var logo: Int = R.mipmap.ic_busy1
        var canceled = true
        if (status == 1) {
            dialog!!.setCloseVisible(false)
            confirmBtn = if (followState == 0) "Follow" else "OK"
            if (StringUtils.isEmpty(desc)) {
                desc = CopyWritingStore.getInstance().randomInviteBusy
            }
            canceled = false
        } else if (status == 2) {
            dialog!!.setCloseVisible(true)
            confirmBtn = "OK<font color='red'>(${popUpCountdown}s)</font>"
            if (StringUtils.isEmpty(desc)) {
                desc = CopyWritingStore.getInstance().randomInviteOffline
            }
        } else if (status == 3) {
            canceled = false
            logo = R.mipmap.ic_chat2
            dialog!!.setCloseVisible(true)
            confirmBtn = "Send a message"
            if (StringUtils.isEmpty(desc)) {
                desc = CopyWritingStore.getInstance().randomInviteReject
            }
        } else {
            dialog!!.setCloseVisible(true)
            confirmBtn = "OK<font color='red'>(${popUpCountdown}s)</font>"
            if (StringUtils.isEmpty(desc)) {
                desc = CopyWritingStore.getInstance().randomInviteTimeout
            }
        }
        dialog!!.setContent(logo, desc, confirmBtn, canceled)
        dialog!!.setActionCallback(StatusListener(status))
        if (!(context as Activity).isFinishing &&
            !context.isDestroyed
        ) {
            showDialog()
        }
        // Only 2 and 4 auto-dismiss. Other values that fall into the last branch show the
        // countdown text, but it never ticks.
        if (status == 2 || status == 4) {
            handler.postDelayed(popUpTask, 1000)
        }
    }

    /**
     * Stores followState first because showStatus reads it to choose the status 1 button.
     */
    fun showStatusWithState(status: Int, desc: String?, followState: Int) {
        this.followState = followState
        showStatus(status, desc)
    }

    /**
     * Shared by the dialog's confirm action and popUpTask's expiry; it dismisses the dialog before
     * handing the code to the listener.
     */
    fun dispatchStatus(status: Int) {
        if (listener != null) {
            dismissDialog()
            listener!!.onStatus(status)
        }
    }

    /**
     * Pairs with resumePopUpTask to pause the dialog countdown while keeping popUpCountdown.
     * Resuming posts without delay, so the next decrement comes at once.
     */
    fun cancelPopUpTask() {
        if (isDialogShowing) {
            handler.removeCallbacks(popUpTask)
        }
    }

    fun resumePopUpTask() {
        Logger.debug(TAG, "-->busyStatus:$status")
        if (isDialogShowing) {
            if (status == 2 || status == 4) {
                handler.post(popUpTask)
            }
        }
    }

    fun notifyTimeout() {
        if (listener != null) {
            listener!!.onTimeout()
        }
    }

    /**
     * Only posted Runnables are removed; messages already queued still reach handleMessage.
     */
    fun releaseCallbacks() {
        handler.removeCallbacks(inviteCountdownTask)
        handler.removeCallbacks(popUpTask)
        handler.removeCallbacks(timeoutTask)
        handler.removeCallbacks(progressTask)
        svgLove.stopAnimation()
    }

    fun startTimeout() {
        handler.postDelayed(timeoutTask, timeoutMs)
    }

    fun setListener(listener: CallInviteListener?) {
        this.listener = listener
    }

    /**
     * Pads one-digit values, so 9 becomes "00:09" and 12 becomes "00:12".
     */
    fun refreshCountdownText() {
        if (inviteCountdown < 10) countdownTimeTv.text = "00:0$inviteCountdown" else countdownTimeTv.text =
            "00:$inviteCountdown"
    }

    /**
     * Shows the starting value at once. The first decrement comes one second later, and the first
     * progress step comes 100 ms later.
     */
    fun startCountdown() {
        countdownTimeTv.visibility = View.VISIBLE
        refreshCountdownText()
        handler.postDelayed(inviteCountdownTask, 1000)
        handler.postDelayed(progressTask, 100)
        LoadingAnimator.stop(animaLoadIv)
    }

    /**
     * Reached only from inviteCountdownTask when the counter hits zero.
     */
    private fun resetView() {
        rotateWarpView.visibility = View.GONE
        countdownTimeTv.text = ""
        svgLove.visibility = View.VISIBLE
        svgLove.startAnimation()
        tvTips.text = CopyWritingStore.getInstance().randomInviteWait15sAfter
    }

    /**
     * Skips dismissing when the dialog is not showing or the context is no longer alive.
     */
    private fun dismissDialog() {
        if (dialog != null &&
            dialog!!.isShowing &&
            ContextUtils.isAlive(context)
        ) {
            dialog!!.dismiss()
        }
    }

    private fun showDialog() {
        if (dialog != null &&
            ContextUtils.isAlive(context)
        ) {
            dialog!!.show()
        }
    }

    fun getCurrentState(): Int = currentState

    val isDialogShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    /**
     * Writes are synchronized on the presenter instance.
     */
    @Synchronized
    fun setCurrentState(state: Int) {
        currentState = state
    }

    /**
     * Routes the dialog's action button by the status it was built for. Status 1 cancels when not
     * following and closes otherwise, status 3 confirms, and any other code stops the countdown
     * and is dispatched as is.
     */
    internal inner class StatusListener(private val code: Int) : CallDialog.ActionCallback {
        override fun onAction() {
            when (code) {
                1 -> {
                    if (followState == 0) {
                        handleCancel()
                    } else {
                        handleClose()
                    }
                }

                3 -> {
                    handleConfirm()
                }

                else -> {
                    handler.removeCallbacks(popUpTask)
                    dispatchStatus(code)
                }
            }
        }

        override fun onClose() {
            handleClose()
        }
    }

    /**
     * Stops the dialog countdown before dismissing, so popUpTask cannot dispatch after the dialog
     * has closed.
     */
    fun handleClose() {
        if (listener != null) {
            handler.removeCallbacks(popUpTask)
            dismissDialog()
            listener!!.onClose()
        }
    }

    fun handleConfirm() {
        if (listener != null) {
            dismissDialog()
            listener!!.onConfirm()
        }
    }

    fun handleCancel() {
        if (listener != null) {
            dismissDialog()
            listener!!.onCancel()
        }
    }

    /**
     * Callbacks by which the presenter reports dialog choices, the accept timeout and status
     * dispatches to its owner.
     */
    interface CallInviteListener {
        fun onConfirm()
        fun onCancel()
        fun onTimeout()
        fun onStatus(status: Int)
        fun onClose()
    }
}
