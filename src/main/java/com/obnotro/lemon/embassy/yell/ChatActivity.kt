/*
 * Runs a one-to-one chat screen for the conversation whose id arrives in the "contactId" intent
 * extra. initData passes that id to the view model, wires the input bar, the keyboard spacer and
 * the message list panel, and observeViewModel then reacts to the view model's LiveData: profile
 * data, errors, block status, gift lists, balances and gift animations. Clicks from the action
 * bar, the input bar and message items all end in view-model calls, while contactId, giftDialog,
 * svgaQueue and pendingRecharge carry state between these callbacks. The system notification
 * contact gets a read-only layout with no input, header view or recharge bars.
 */
package com.obnotro.lemon.embassy.yell

import a7.ActionSheet
import helper.ActivityHelper
import image.ImageLoader
import a7.MessageDialog
import a7.PictureImageEngine
import a7.ResourceStrings
import a7.UiUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.nim.api.ChatItemClickListener
import com.netease.nim.entity.MsgReplyInfo
import com.netease.nim.holder.ChatViewHolderBase
import com.netease.nim.listener.MarketMessageListener
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.zalreria.traditional.basic.BaseActivity
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityChatBinding
import com.obnotro.lemon.embassy.myself.UserInformationActivity
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.notice.ui.InAppGiftDialog
import com.obnotro.lemon.embassy.yell.view.ChatTopHeaderView
import com.obnotro.lemon.model.AppSysUnreadMsgNumberEventModel
import com.obnotro.lemon.model.personal.AnchorChatModel
import com.obnotro.lemon.model.viterchat.EmUserModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.login.InitModel
import com.obnotro.lemon.net.model.message.GiftModel
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import c7.LinkOpener
import app.util.EventReporter
import translate.setting.MatchDialog
import analytics.Analytics
import bus.RxBus
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import util.DensityUtil
import util.JsonUtils
import util.JumpLinkParser
import z6.KeyboardUtils
import util.Logger
import util.NetworkMonitor
import util.StringUtils
import java.net.URL

class ChatActivity : BaseActivity<ActivityChatBinding, ChatViewModel>(), ChatItemClickListener,
    MarketMessageListener, View.OnClickListener {

    /**
     * Tag passed to Logger when an SVGA parse fails.
     */
    private val logTag: String = ChatActivity::class.java.simpleName
    /**
     * Set once in initParam from the launching intent; every later request, and every check
     * against the system notification id, uses it.
     */
    private var contactId = ""
    /**
     * Built in initData but added as a list header only for ordinary contacts; bindProviderInfo
     * forwards anchor data to it through a safe call.
     */
    private var chatTopHeader: ChatTopHeaderView? = null
    /**
     * Created when the first gift list arrives and then reused, so later gift button taps only
     * refresh the balance instead of fetching gifts again.
     */
    private var giftDialog: InAppGiftDialog? = null
    /**
     * First-in, first-out queue of gift animation URLs; index 0 is the one being parsed or played,
     * and it is removed only when its animation finishes or a parse fails.
     */
    private val svgaQueue: MutableList<URL> = ArrayList()

    /**
     * Set when a non-VIP user taps a recharge-gated action; onResume then tells the message list
     * panel to resume, and a video record tap clears it before deciding again.
     */
    private var pendingRecharge = false

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_chat
    }

    override fun initParam() {
        super.initParam()
        // The !! makes a missing extra throw here, which is why both companion launchers always
        // put "contactId".
        contactId = intent.getStringExtra("contactId")!!
    }

    public override fun initData() {
        // sessionId is set before any fetch or panel setup so the view model's later sends target
        // this contact.
        viewModel!!.sessionId = contactId
        initActionbarClicks()
        viewModel!!.fetchUserInfo(contactId)
        // The system notification contact has no anchor profile, so only real contacts request
        // one.
        if (contactId != InitConfigStore.getInstance().initModel!!.systemNotifyId) {
            viewModel!!.fetchAnchorChat(contactId)
        }
        // The panel is created here, and every later messageListPanel!! access, including the
        // keyboard and VIP callbacks, depends on this running first.
        viewModel!!.initMessageListPanel(this, binding!!.chatRecyclerView, contactId)
        viewModel!!.messageListPanel!!.setChatTitleTv(binding!!.actionbarBinding.titleText)
        viewModel!!.messageListPanel!!.setChatItemClickListener(this)
        chatTopHeader = ChatTopHeaderView(this, contactId)
        // Clearing the hint on any focus change means onResume restores it only when the box is
        // empty.
        binding!!.inputLayoutBinding.editTextMessage.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding!!.inputLayoutBinding.editTextMessage.hint = ""
            updateSendButtonState(binding!!.inputLayoutBinding.editTextMessage)
            if (hasFocus) {
                onEvent("E00067")
                if (!UserSession.getInstance().isVip) {
                    Analytics.trackEvent(this, "P00014", false)
                }
                UiUtils.showKeyboard(binding!!.inputLayoutBinding.editTextMessage)
            }
        }
        // keyboardView acts as a spacer below the input: it takes the keyboard's height while the
        // keyboard is shown and collapses to 0 dp when it hides, overriding any 55 dp set by
        // updateVipViews.
        KeyboardUtils.observe(this, object : KeyboardUtils.Listener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                val blockParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(this@ChatActivity, 0f)
                )
                binding!!.keyboardView.layoutParams = blockParams
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                val blockParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    keyboardHeight
                )
                binding!!.keyboardView.layoutParams = blockParams
                // Scrolls after resizing the spacer so the newest message stays visible above the
                // keyboard.
                viewModel!!.messageListPanel!!.doScrollToBottom()
            }
        })
        binding!!.inputLayoutBinding.editTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Re-evaluates the send icon after every edit, so it turns on and off as the text
            // changes.
            override fun afterTextChanged(s: Editable) {
                updateSendButtonState(binding!!.inputLayoutBinding.editTextMessage)
            }
        })
        viewModel!!.messageListPanel!!.setMarketMsgListener(this)
        // Applies the VIP layout before the system-contact branch below, which may hide the input
        // again.
        updateVipViews()
        if (contactId != InitConfigStore.getInstance().initModel!!.systemNotifyId) {
            viewModel!!.fetchEmUser(contactId, false)
        }

        binding!!.riskWarningText.text = InitConfigStore.getInstance().initModel!!.initConfig!!.imRechargeGuide.toString()
        binding!!.rechargeGuideText.text = InitConfigStore.getInstance().initModel!!.initConfig!!.imRiskWarning.toString()


        if (contactId == InitConfigStore.getInstance().initModel!!.systemNotifyId) {
            // The system notification conversation is read-only
            viewModel!!.setEmptyView(binding!!.emptyListView)
            binding!!.actionbarBinding.onlineStateView.visibility = View.GONE
            binding!!.inputLayoutBinding.inputLayout.visibility = View.GONE
            binding!!.actionbarBinding.backButton.setBackgroundResource(R.drawable.ic_back_white)
            binding!!.actionbarBinding.moreButton.visibility = View.INVISIBLE
            binding!!.videoCallContainer.visibility = View.GONE
            // Broadcasts a zero unread count for system messages on the RxBus once this
            // conversation is open.
            RxBus.getInstance().post(AppSysUnreadMsgNumberEventModel(0))
            hideRechargeBars()
        } else {
            // Only ordinary contacts get the header view that bindProviderInfo later fills.
            viewModel!!.messageListPanel!!.addHeaderView(chatTopHeader)
        }
    }

    fun hideRechargeBars() {
        binding!!.inputLayoutBinding.inputLayout.visibility = View.GONE
        binding!!.rechargeAreaLayout.visibility = View.GONE
    }

    /**
     * vipStatus 0 shows the recharge area with a 55 dp spacer, and 1 shows the text input with no
     * spacer; any other value hides both and leaves the spacer at 0 dp.
     */
    fun updateVipViews() {
        binding!!.rechargeAreaLayout.visibility =
            if (UserSession.getInstance().getUserInfo()!!.vipStatus == 0) View.VISIBLE else View.GONE
        binding!!.inputLayoutBinding.inputLayout.visibility =
            if (UserSession.getInstance().getUserInfo()!!.vipStatus == 1) View.VISIBLE else View.GONE

        val height = if (UserSession.getInstance().getUserInfo()!!.vipStatus == 0) 55f else 0f
        val blockParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dp2px(this, height)
        )
        binding!!.keyboardView.layoutParams = blockParams
    }

    /**
     * Reached from the error handler for code 4003; it reads conversationUser, so that user must
     * already be loaded.
     */
    fun showChatUserDialog() {
        val matchDialog = MatchDialog(this)
        matchDialog.setUserInfo(
            viewModel!!.conversationUser!!.name,
            viewModel!!.conversationUser!!.avatar
        )
        matchDialog.show()
    }

    /**
     * The send icon is enabled only when the text is non-empty after StringUtils.trimText.
     */
    private fun updateSendButtonState(editText: EditText) {
        val content = editText.text.toString()
        binding!!.inputLayoutBinding.buttonSendMessage.isEnabled =
            !TextUtils.isEmpty(StringUtils.trimText(content))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel!!.conversationUserLiveData.observe(this) {
            binding!!.actionbarBinding.titleText.text = it.name
        }
        // Each handler calls hideLoading first so a spinner started by showLoading is dismissed
        // whatever the result.
        viewModel!!.anchorChatLiveData.observe(this) {
            hideLoading()
            if (CollectionUtils.isNull(it)) return@observe
            bindProviderInfo(it)
        }
        viewModel!!.errorLiveData.observe(this) {
            hideLoading()
            // Code 4002 starts the recharge flow, 4003 opens the match dialog, and any other code
            // shows the server's message as a toast.
            if (it.errorCode == 4002) {
                openRechargeFlow()
            } else if (it.errorCode == 4003) {
                showChatUserDialog()
            } else {
                showToast(it.errorMessage)
            }
        }
        viewModel!!.emUserLiveData.observe(this) {
            hideLoading()
            // Both the initial fetchEmUser and the more button's ensureEmUser can deliver here;
            // the sheet opens only when the model and its blackStatus are non-null.
            if (CollectionUtils.isNotNull(it) && CollectionUtils.isNotNull(it.blackStatus)) {
                showBlackStatusDialog(it)
            }
        }
        viewModel!!.messageSentLiveData.observe(this) {
            if (it) {
                // The input is cleared only once the view model reports a successful send, so text
                // from a failed send stays in the box.
                binding!!.inputLayoutBinding.editTextMessage.setText("")
            }
        }
        viewModel!!.panelCollapsedLiveData.observe(this) {
            // A false value hides the keyboard; true leaves it as it is.
            if (!it!!) {
                UiUtils.hideKeyboard(this)
            }
        }
        viewModel!!.giftsLiveData.observe(this) {
            // Each new gift list builds a fresh dialog whose callback routes sending, balance
            // refresh and click tracking back through the view model.
            val action = object : InAppGiftDialog.GiftActionCallback {
                override fun onGiftSelected(gift: GiftModel?) {
                    if (!NetworkMonitor.isConnected()) {
                        ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
                        return
                    }
                    val params: MutableMap<String, String?> = HashMap()
                    params["toUserId"] = contactId
                    params["itemId"] = gift?.id!!
                    EventReporter.getInstance().reportClick(
                        "E00072",
                        "click",
                        JsonUtils.toJson(params)
                    )
                    viewModel!!.sendGift(gift)
                }

                override fun onPageReady() {
                    viewModel!!.fetchBalance()
                }

                override fun onGiftSelectionChanged() {
                    EventReporter.getInstance().reportClick("E00071", "click", null)
                }
            }
            giftDialog = InAppGiftDialog(this@ChatActivity, it!!, action)
            giftDialog!!.showDialog()
        }
        // Balances come from onGiftButtonClick on an existing dialog or from the dialog's own
        // refresh; both update and re-show it, and a balance arriving before any dialog exists is
        // ignored.
        viewModel!!.balanceLiveData.observe(this) {
            giftDialog?.apply {
                updateBalance(it)
                showDialog()
            }
        }
        viewModel!!.svgaUrlLiveData.observe(this) {
            // Queueing lets several gifts that arrive close together play one after another,
            // because playFirstSvga returns early while an animation runs.
            svgaQueue.add(it)
            playFirstSvga()
        }
        viewModel!!.giftSentLiveData.observe(this) {
            if (giftDialog != null) {
                giftDialog!!.dismissDialog()
            }
        }
        viewModel!!.blackStatusLiveData.observe(this) {
            hideLoading()
            // 0 shows the unblock toast and keeps the chat open; any other value shows the block
            // toast, returns the user's blackStatus under "blockStatus" with RESULT_OK and closes
            // the screen.
            if (it == 0) {
                showToast(getString(R.string.unblock_success))
            } else {
                showToast(getString(R.string.block_success))
                val intent = Intent()
                intent.putExtra("blockStatus", viewModel!!.emUser!!.blackStatus)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        viewModel!!.vipStatusLiveData.observe(this) {
            updateVipViews()
            // The string "1" maps to 1, and anything else, including null, maps to 0.
            viewModel!!.messageListPanel!!.setUserFirstChargeStatus(if ("1" == it.vipStatus) 1 else 0)
        }
    }

    /**
     * Confirmation step: the spinner and the updateBlackStatus request start only when OK is
     * tapped.
     */
    private fun showBlockDialog(status: Int) {
        val messageDialog = MessageDialog(this)
        messageDialog.setMessage(R.string.block_tips_msg)
        messageDialog.setPositiveButton(
            ResourceStrings.getString(R.string.base_ok)
        ) {
            showLoading()
            viewModel!!.updateBlackStatus(status)
            messageDialog.dismiss()
        }
        messageDialog.show()
    }

    /**
     * Advances the queue: it drops the finished head, then plays the next. Example: with [a, b]
     * queued, finishing a leaves [b] and starts b; finishing b leaves [] and nothing more plays.
     */
    private val svgaCallback: SVGACallback = object : SVGACallback {
        override fun onFinished() {
            if (svgaQueue.isNotEmpty()) {
                svgaQueue.removeAt(0)
            }
            if (svgaQueue.isNotEmpty()) {
                playFirstSvga()
            }
        }

        override fun onStep(step: Int, frame: Double) {}

        override fun onPause() {}

        override fun onRepeat() {}
    }

    private fun playFirstSvga() {
        // The isAnimating check keeps a new URL from interrupting the current animation; the
        // queued item waits for onFinished.
        if (binding!!.svgaImageView.isAnimating || svgaQueue.size == 0) {
            return
        }
        SVGAParser(this).parse(
            svgaQueue[0],
            object : SVGAParser.ParseCompletion {
                override fun onError() {
                    // A parse failure drops every queued URL, not just the broken one, so the next
                    // gift starts from an empty queue.
                    svgaQueue.clear()
                    Logger.log(logTag, "---->SVGAParser onError")
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    binding!!.svgaImageView.setImageDrawable(drawable)
                    binding!!.svgaImageView.startAnimation()
                }
            }
        )
    }

    /**
     * Checks connectivity first; the first tap loads the gift list, which builds the dialog, and
     * later taps reuse the dialog and only refresh the balance.
     */
    fun onGiftButtonClick() {
        if (!NetworkMonitor.isConnected()) {
            ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
            return
        }
        if (giftDialog == null) {
            viewModel!!.fetchGifts()
        } else {
            viewModel!!.fetchBalance()
        }
    }

    override fun createViewModel(): ChatViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))
            .get(ChatViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 1
    }

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(this, null)
    }

    /**
     * The sheet is built with the current blackStatus; index 0 goes through the confirmation
     * dialog, while any other index is applied at once with a spinner.
     */
    private fun showBlackStatusDialog(data: EmUserModel) {
        ActionSheet(this, data.blackStatus).run {
            setListener(object : ActionSheet.ActionSheetListener {
                override fun onItemClick(index: Int) {
                    onEvent("E00069")
                    if (index == 0) {
                        showBlockDialog(index)
                    } else {
                        showLoading()
                        viewModel!!.updateBlackStatus(index)
                    }
                }

                override fun onReport() {
                    onEvent("E00070")
                    val initModel: InitModel = InitConfigStore.getInstance().initModel!!
                    val report = initModel.initConfig!!.report
                    val params: MutableMap<String, String> = HashMap()
                    params["userId"] = data.userId
                    // JumpLinkParser.parse fills the userId into the configured report link, which
                    // LinkOpener then opens from this activity.
                    val url = JumpLinkParser.parse(report!!, params)
                    LinkOpener.open(this@ChatActivity, url, null)
                }
            })
            show()
        }
    }

    /**
     * All these views share this activity's onClick, which tells them apart by identity; the SVGA
     * callback is attached here so that finished animations advance the queue.
     */
    fun initActionbarClicks() {
        binding!!.actionbarBinding.backButton.setOnClickListener(this)
        binding!!.actionbarBinding.moreButton.setOnClickListener(this)
        binding!!.inputLayoutBinding.giftButton.setOnClickListener(this)
        binding!!.inputLayoutBinding.pictureButton.setOnClickListener(this)
        binding!!.inputLayoutBinding.sendLayout.setOnClickListener(this)
        binding!!.inputLayoutBinding.translateButton.setOnClickListener(this)
        binding!!.videoCallContainer.setOnClickListener(this)
        binding!!.riskWarningText.setOnClickListener(this)
        binding!!.svgaImageView.setCallback(svgaCallback)
    }

    /**
     * A null or empty state hides the indicator, as does "offline"; any other value shows it.
     */
    private fun updateOnlineState(state: String?) {
        if (StringUtils.isEmpty(state)) {
            binding!!.actionbarBinding.onlineStateView.visibility = View.GONE
        } else {
            binding!!.actionbarBinding.onlineStateView.visibility =
                if ("offline" == state) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindProviderInfo(data: AnchorChatModel) {
        val onlineState = data.onlineState
        if (onlineState != null) {
            updateOnlineState(onlineState)
        }
        // The nickname is shortened with StringUtils.ellipsize at a limit of 16 and shown as name
        // and age joined by a comma, e.g. "Lily,25".
        val name = StringUtils.ellipsize(data.nickName.toString(), 16)
        binding!!.actionbarBinding.titleText.text = name + "," + data.age
        ImageLoader.load(binding!!.actionbarBinding.chatIvFace, data.face)
        chatTopHeader?.setProviderChatInfo(data)
    }

    fun openRechargeFlow() {
        // Asks the view model to trigger a message event for this contact, then opens the
        // recharge offer for P00014 about contactId.
        viewModel!!.triggerMsgEvent(contactId, 4)
        Analytics.trackUserEvent(
            this,
            "P00014",
            contactId,
            "P00014",
            false
        )
    }

    /**
     * Runs before any child sees the touch: a press that lands inside the text input layout calls
     * UiUtils.collapse on it, and normal dispatch still follows, so the touch reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val layout = binding!!.inputLayoutBinding.inputLayout
            if (UiUtils.isTouchInside(layout, ev)) {
                UiUtils.collapse(layout)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Checks connectivity, then opens InvitationCallActivity for this contact with
     * "imConversation" as the source string.
     */
    fun openVideoInvitation() {
        if (!NetworkMonitor.isConnected()) {
            ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
            return
        }
        InvitationCallActivity.start(this, contactId, "imConversation")
    }

    /**
     * Message-item clicks are told apart by view id. The left portrait needs conversationUser and
     * its userExtInfo loaded, otherwise it shows a loading toast, and it does nothing for the
     * system contact.
     */
    override fun onClickListener(view: View, base: ChatViewHolderBase?) {
        if (view.id == R.id.nim_message_item_translation) {
            viewModel!!.translateMessage(base!!)
        } else if (view.id == R.id.message_item_portrait_left) {
            if (CollectionUtils.isNull(viewModel!!.conversationUser) || CollectionUtils.isNull(viewModel!!.conversationUser!!.userExtInfo)) {
                showToast(R.string.base_loading)
                return
            }
            if (contactId == InitConfigStore.getInstance().initModel!!.systemNotifyId) {
                return
            }
            AnchorPersonalCenterActivity.start(
                this,
                viewModel!!.conversationUser!!.userExtInfo?.userId
            )
        } else if (view.id == R.id.message_item_portrait_right) {
            val bundle = Bundle()
            bundle.putString("userId", UserSession.getInstance().getUserInfo()!!.userId)
            launchActivity(UserInformationActivity::class.java, bundle)
        } else if (view.id == R.id.message_item_top_up) {
            // VIP users go straight into the recharge flow; others only have pendingRecharge set
            // and the VIP offer opened.
            if (UserSession.getInstance().isVip) {
                openRechargeFlow()
            } else {
                markRechargePending()
            }
        } else if (view.id == R.id.video_record_cl) {
            // Cleared first so that only the VIP check below decides whether it is set again.
            pendingRecharge = false
            if (CollectionUtils.isNull(viewModel!!.conversationUser)) {
                this@ChatActivity.onEvent("E00103")
            } else {
                onEvent("E00103", viewModel!!.conversationUser!!.userExtInfo?.userId)
            }
            if (UserSession.getInstance().isVip) openVideoInvitation() else markRechargePending()
        }
    }

    override fun onMarketMsgItemListener(msg: MsgReplyInfo, base: ChatViewHolderBase?) {
        viewModel!!.replyMessage(msg.recordDetailId, msg.id, msg.content, base!!)
    }

    override fun onMarketMsgListener(
        type: Int,
        data: IMMessage?,
        quote: List<MsgReplyInfo?>?
    ) {
    }

    override fun onMarketMsgReply(message: IMMessage?) {
        // Reply after a random delay of 2 to 5 seconds
        val time = StringUtils.randomBetween(2, 5)
        viewModel!!.messageListPanel!!.uiHandler.postDelayed({
            viewModel!!.sendLoadingImage(message!!)
        }, time * 1000L)
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00014")
        // Non-empty trimmed text is put back with the cursor at its end; empty text restores the
        // hint that the focus listener cleared.
        val text = binding!!.inputLayoutBinding.editTextMessage.text.toString().trim()
        if (StringUtils.isEmpty(text)) {
            binding!!.inputLayoutBinding.editTextMessage.setHint(R.string.enter_something)
        } else {
            binding!!.inputLayoutBinding.editTextMessage.setText(text)
            binding!!.inputLayoutBinding.editTextMessage.setSelection(text.length)
        }
        if (pendingRecharge) {
            viewModel!!.messageListPanel!!.onResume()
        }
    }

    fun markRechargePending() {
        pendingRecharge = true
        Analytics.trackEvent(this, "P00014", false)
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00014")
        // Hiding the keyboard and clearing focus here means the focus listener runs again when the
        // user next taps the box.
        UiUtils.hideKeyboard(this)
        binding!!.inputLayoutBinding.editTextMessage.clearFocus()
    }

    override fun onBackPressed() {
        // The panel handles the back press first, then the activity finishes as usual.
        viewModel!!.messageListPanel!!.onBackPressed()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        if (v == binding!!.actionbarBinding.backButton) {
            onEvent("E00061")
            finish()
        } else if (v == binding!!.actionbarBinding.moreButton) {
            onEvent("E00062")
            // Only requests the EmUser; the action sheet then opens from the emUserLiveData
            // handler.
            viewModel!!.ensureEmUser(contactId)
        } else if (v == binding!!.inputLayoutBinding.sendLayout) {
            onEvent("E00064", contactId)
            viewModel!!.sendTextMessage(
                binding!!.inputLayoutBinding.editTextMessage.text.toString().trim()
            )
        } else if (v == binding!!.inputLayoutBinding.pictureButton) {
            onEvent("E00065")
            // Opens the gallery for a single image with no crop engine; only the first result's
            // realPath is sent, and a cancel does nothing.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setCropEngine(null as com.luck.picture.lib.engine.CropFileEngine?)
                .setImageEngine(PictureImageEngine.create())
                .setMaxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {}
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        if (CollectionUtils.isNotNull(result)) {
                            viewModel!!.sendImageMessage(result[0].realPath)
                        }
                    }
                })
        } else if (v == binding!!.inputLayoutBinding.giftButton) {
            onEvent("E00066")
            UiUtils.hideKeyboard(this)
            onGiftButtonClick()
        } else if (v == binding!!.videoCallContainer) {
            onEvent("E00220", contactId)
            // Connectivity is checked here and again inside openVideoInvitation.
            if (!NetworkMonitor.isConnected()) {
                showToast(R.string.base_net_error)
                return
            }
            openVideoInvitation()
        } else if (v == binding!!.riskWarningText) {
            onEvent("E00219", contactId)
            if (UserSession.getInstance().isVip) {
                openRechargeFlow()
            } else {
                markRechargePending()
            }
        } else if (v == binding!!.inputLayoutBinding.translateButton) {
            onEvent("E00334")
            viewModel!!.showTranslateDialog(this, contactId)
        }
    }

    companion object {
        /**
         * Both launchers store contactId under the "contactId" key that initParam reads; this one
         * also lets the caller receive "blockStatus" when a block closes the screen.
         */
        fun startForResult(activity: Activity, contactId: String?, requestCode: Int) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("contactId", contactId)
            activity.startActivityForResult(intent, requestCode)
        }

        fun start(context: Context?, contactId: String?) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("contactId", contactId)
            context!!.startActivity(intent)
        }
    }
}
