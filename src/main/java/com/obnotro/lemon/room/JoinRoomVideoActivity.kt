/*
 * Runs one video call screen around the channel carried in the launch intent. initParam reads the
 * channel, initView publishes it to CallSession and wires the chat list, buttons, gift animation
 * and camera preview with a waiting overlay, and initData loads the peer and defers the channel
 * join by one posted frame. From then on the view model's LiveData drives the screen: peer
 * details, chat lines, call events, result codes, gifts and balance. Every exit runs endCall,
 * whose ended flag keeps teardown to one run, and gift animations play one at a time from
 * giftQueue.
 */
package com.obnotro.lemon.room

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.CameraUiManager
import app.session.CopyWritingStore
import app.session.UserSession
import call.CallSession
import call.CallStateManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.entity.LocalExpInfo
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityJoinRoomVideoBinding
import com.obnotro.lemon.embassy.notice.ui.InAppGiftDialog
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.MessageEventModel
import com.obnotro.lemon.net.model.message.GiftModel
import com.obnotro.lemon.net.model.user.CallUserModel
import com.obnotro.lemon.net.model.user.LabelModel
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zalreria.traditional.basic.BaseActivity
import helper.ActivityHelper
import image.ImageLoader
import io.agora.capture.video.camera.CameraVideoManager
import util.JsonUtils
import java.net.URL

/**
 * The call room of a ChannelModel (fromUserId this user, toUserId the peer): the peer's video
 * large once the peer is in the Agora RTC channel, the own camera small, the call's time, the chat
 * lines of both sides (a tap translates a peer's line), gifts, follow and translation settings.
 * The call ends when this user leaves (close, back) or the peer leaves the channel; either way the
 * channel is left and closed on the server.
 */
class JoinRoomVideoActivity : BaseActivity<ActivityJoinRoomVideoBinding, JoinRoomVideoViewModel>(), View.OnClickListener {
    /**
     * Set from the intent in initParam; the screen needs it non-null, since initData, the click
     * handlers and joinChannel dereference it with !!.
     */
    private var channel: ChannelModel? = null
    /**
     * Created in initView; it owns the local preview, the waiting overlay and the remote view, and
     * is released in endCall.
     */
    private var cameraUiManager: CameraUiManager? = null
    private val messageAdapter = MessageAdapter()
    /**
     * The open gift picker, replaced each time showGifts runs and dismissed in onDestroy.
     */
    private var giftDialog: InAppGiftDialog? = null
    /**
     * First-in first-out list of gift animation URLs: svgaUrlLiveData appends and playNextGift
     * takes from the front, so gifts sent quickly play in order instead of cutting each other off.
     */
    private val giftQueue = mutableListOf<URL>()
    /**
     * Set by endCall; it stops teardown from running twice and keeps a posted joinChannel from
     * joining after the user already left.
     */
    private var ended = false

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_join_room_video

    override fun createViewModel(): JoinRoomVideoViewModel =
        ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))[JoinRoomVideoViewModel::class.java]

    override fun initParam() {
        // Null when the intent has no "channel" extra.
        channel = intent.getSerializableExtra("channel") as ChannelModel?
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    override fun initView() {
        // Published before the join, so CallSession holds the current call while the screen lives;
        // endCall clears it again.
        CallSession.getInstance().channel = channel
        binding.rvRoomMsg.layoutManager = LinearLayoutManager(this)
        binding.rvRoomMsg.adapter = messageAdapter
        // Only the peer's lines are translated, and taps on own or system lines do nothing; the
        // translated message comes back through imMessageLiveData, which redraws its row.
        messageAdapter.setOnItemClickListener { _, _, position ->
            val message = messageAdapter.getItem(position)
            if (message.fromAccount == viewModel.peerAccount) viewModel.translateIncomingMessage(message)
        }
        listOf(
            binding.ivClose, binding.followTv, binding.giftTv, binding.translationBtn, binding.tvMsgSend,
            binding.llMsgAreaView, binding.leaveRoomEndIv
        ).forEach { it.setOnClickListener(this) }
        // One loop per gift, so onFinished fires after each play and can start the next queued
        // one.
        binding.svgaImage.loops = 1
        binding.svgaImage.setCallback(object : SVGACallback {
            override fun onPause() {}
            override fun onFinished() = playNextGift()
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        })
        // The small container shows the own camera, while the big one shows the waiting overlay
        // with a random text until the peer's video replaces it.
        cameraUiManager = CameraUiManager(CameraVideoManager(this)).apply {
            setPreviewContainer(binding.smallVideoViewContainer)
            setLoadingContainer(binding.bigVideoViewContainer)
            startLocalPreview(this@JoinRoomVideoActivity)
            startPreview()
            showLoading(this@JoinRoomVideoActivity)
            updateLoadingText(CopyWritingStore.getInstance().randomJoinWaiting)
        }
    }

    override fun initData() {
        // Fetches the peer's profile; showPeer then sets peerAccount, which the chat list uses to
        // tell the two sides apart.
        viewModel.loadCallUser(channel!!.toUserId)
        // After the view model listens to the bus (registerRxBus follows initData), as the
        // channel reports a peer already there while joining.
        binding.root.post { joinChannel() }
    }

    override fun observeViewModel() {
        viewModel.callUserLiveData.observe(this) { showPeer(it) }
        viewModel.chatMessageLiveData.observe(this) { addMessage(it) }
        // The translated message is already in the list, so only its row is redrawn; a message not
        // found (position -1) is ignored.
        viewModel.imMessageLiveData.observe(this) { message ->
            messageAdapter.getItemPosition(message).takeIf { it >= 0 }?.let { messageAdapter.notifyItemChanged(it) }
        }
        viewModel.messageEventLiveData.observe(this) { onCallEvent(it) }
        viewModel.codeLiveData.observe(this) { onCode(it) }
        viewModel.errorLiveData.observe(this) { showToast(it.errorMessage) }
        viewModel.giftListLiveData.observe(this) { showGifts(it) }
        viewModel.balanceLiveData.observe(this) { giftDialog?.updateBalance(it) }
        // Each gift URL is queued, and playNextGift starts it only when nothing is animating.
        viewModel.svgaUrlLiveData.observe(this) {
            giftQueue.add(it)
            playNextGift()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.ivClose -> hangUp()
            // This button only finishes: it shows after EVENT_PEER_LEFT, when endCall has already
            // run.
            binding.leaveRoomEndIv -> finish()
            binding.followTv -> viewModel.followUser(channel!!.toUserId)
            // The picker opens only when the list arrives in showGifts; the balance is fetched
            // alongside so the dialog can show it.
            binding.giftTv -> {
                viewModel.loadGiftList()
                viewModel.loadBalance()
            }
            binding.translationBtn -> viewModel.showTranslateDialog(this, channel!!.toUserId)
            binding.llMsgAreaView -> {
                binding.llMsgInputView.visibility = View.VISIBLE
                binding.etMsg.requestFocus()
            }
            // Blank or whitespace-only text is not sent.
            binding.tvMsgSend -> binding.etMsg.text.toString().trim().takeIf { it.isNotEmpty() }?.let { viewModel.sendChatText(it) }
        }
    }

    /**
     * Back hangs up instead of only closing, so the channel is also left and closed on the server.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Covers exits that skipped hangUp, such as leaveRoomEndIv or a finish by the system; endCall
     * returns at once if the call already ended.
     */
    override fun onDestroy() {
        endCall()
        giftDialog?.dismissDialog()
        super.onDestroy()
    }

    /**
     * Runs one frame after initData and does nothing once the user has left; a failed join ends
     * the call at once, otherwise the join line the view model builds, if any, is appended.
     */
    private fun joinChannel() {
        if (ended) return
        if (!CallStateManager.getInstance().joinChannel(channel!!)) {
            showToast(CopyWritingStore.getInstance().randomJoinFail)
            hangUp()
            return
        }
        viewModel.buildJoinMessage(true)?.let { addMessage(it) }
    }

    private fun onCallEvent(event: MessageEventModel) {
        when (event.eventCode) {
            // The call timer starts here, when the peer arrives, not at the own join; the event's
            // Int data picks the remote stream that showRemoteView binds.
            CallStateManager.EVENT_PEER_JOINED -> {
                cameraUiManager!!.hideLoading()
                cameraUiManager!!.showRemoteView(this, event.data as Int)
                binding.callRecordTimes.base = SystemClock.elapsedRealtime()
                binding.callRecordTimes.start()
                viewModel.buildJoinMessage(false)?.let { addMessage(it) }
            }
            // The peer hung up: the call ends and shows how long it lasted until this user leaves.
            CallStateManager.EVENT_PEER_LEFT -> {
                endCall()
                // endCall has just stopped the chronometer, so the text copied is the call's final
                // length.
                binding.tvLeaveRoom.text = binding.callRecordTimes.text
                binding.leaveRoomWarpView.visibility = View.VISIBLE
            }
        }
    }

    /** 201 message sent, 202 peer followed, 199 back from a recharge page. */
    private fun onCode(code: Int) {
        when (code) {
            // The draft is cleared only on a confirmed send, so a failed send keeps the text.
            201 -> binding.etMsg.setText("")
            202 -> {
                binding.followTv.visibility = View.GONE
                showToast(R.string.user_follow_success)
            }
            // The refreshed balance flows through balanceLiveData into an open gift dialog.
            199 -> viewModel.loadBalance()
        }
    }

    private fun showPeer(callUser: CallUserModel?) {
        if (callUser == null) return
        // The peer's lines and chat settings go by its IM account.
        viewModel.peerAccount = callUser.imId
        viewModel.loadEmSet()
        ImageLoader.load(binding.userFaceIv, callUser.face)
        binding.userNickTv.text = callUser.nickName
        // Shows only the region tag's text; with no tags or no region tag the lookup is null and
        // the view shows nothing.
        binding.rvTag.text = LabelModel.getTags(callUser.tagList.orEmpty())["region"]
        // follow 1 means the peer is already followed, so the button is hidden.
        binding.followTv.visibility = if (callUser.follow == 1) View.GONE else View.VISIBLE
    }

    private fun addMessage(message: IMMessage) {
        messageAdapter.addData(message)
        // Keeps the newest line in view after each append.
        binding.rvRoomMsg.scrollToPosition(messageAdapter.itemCount - 1)
    }

    private fun showGifts(gifts: List<GiftModel>?) {
        // A null or empty list opens no dialog.
        if (gifts.isNullOrEmpty()) return
        // Any open picker is closed first, so repeated taps leave a single dialog.
        giftDialog?.dismissDialog()
        giftDialog = InAppGiftDialog(this, gifts, object : InAppGiftDialog.GiftActionCallback {
            override fun onGiftSelected(gift: GiftModel?) {
                gift?.let { viewModel.sendGift(it) }
            }

            // The balance is refreshed each time the dialog reports a page ready.
            override fun onPageReady() = viewModel.loadBalance()

            override fun onGiftSelectionChanged() {}
        })
        giftDialog!!.showDialog()
    }

    /**
     * Called both when a URL is queued and from onFinished, it starts at most one animation and
     * stops once the queue is empty.
     */
    private fun playNextGift() {
        if (binding.svgaImage.isAnimating || giftQueue.isEmpty()) return
        SVGAParser(this).parse(giftQueue.removeAt(0), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.svgaImage.setImageDrawable(SVGADrawable(videoItem))
                binding.svgaImage.startAnimation()
            }

            // A URL that fails to parse is dropped and the next one is tried, so one bad gift does
            // not block the rest.
            override fun onError() = playNextGift()
        })
    }

    private fun hangUp() {
        endCall()
        finish()
    }

    /** Leaves the channel and closes it on the server, once. */
    private fun endCall() {
        if (ended) return
        ended = true
        // Order: stop the timer, leave the RTC channel, release the camera, clear CallSession,
        // then report the close with the channel id and fire the provider events for the peer.
        binding.callRecordTimes.stop()
        CallStateManager.getInstance().leaveChannel()
        cameraUiManager?.releaseCamera()
        CallSession.getInstance().channel = null
        viewModel.notifyRtcClose(channel?.id)
        // Skipped when the channel or its toUserId is null; pageSource is passed as it is, null
        // included.
        channel?.toUserId?.let { viewModel.triggerProviderEvents(it, channel!!.pageSource) }
    }

    /** The chat lines: "name: text", with the translation below when there is one. */
    private inner class MessageAdapter : BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.room_video_message_item) {
        /**
         * Adds one white TextView as child 0 of each row; convert writes the line into it.
         */
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            (viewHolder.itemView as ViewGroup).addView(TextView(context).apply { setTextColor(Color.WHITE) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        override fun convert(holder: BaseViewHolder, item: IMMessage) {
            // A line with no sender shows its bare text; the peer's lines take its nickname once
            // loaded, and any other sender the signed-in user's nickname.
            val name = when (item.fromAccount) {
                null -> null
                viewModel.peerAccount -> viewModel.callUserLiveData.value?.nickName
                else -> UserSession.getInstance().getUserInfo()?.nickName
            }
            // The translation is JSON kept in the message's local extension under "localExpInfo";
            // when it is missing the row shows the line alone.
            val translation = (item.localExtension?.get("localExpInfo") as? String)
                ?.let { JsonUtils.fromJson(it, LocalExpInfo::class.java)?.translationMsg }
            // For example, name "Host" and content "hi" give "Host: hi", and a translation "hola"
            // adds a second line: "Host: hi\nhola".
            val line = if (name == null) item.content else "$name: ${item.content}"
            ((holder.itemView as ViewGroup).getChildAt(0) as TextView).text =
                if (translation.isNullOrEmpty()) line else "$line\n$translation"
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, channel: ChannelModel?) {
            val intent = Intent(context, JoinRoomVideoActivity::class.java).putExtra("channel", channel)
            // NEW_TASK lets callers start the room from a non-activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
