/*
 * Shows a host's profile page for the user id passed in the launching Intent. It loads the profile
 * through the view model and, once the profile LiveData fires, fills in the price, media album,
 * follow button, details and tags. Taps go through onClick, which checks connectivity before
 * following, chatting, calling or opening the more menu. Follow and block outcomes come back as an
 * Int on a separate LiveData. Child screens started with any of the three request codes can return
 * a blockStatus extra, and a value of 1 closes this page.
 */
package com.obnotro.lemon.embassy.myself.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import browser.ImageBrowser
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import com.zalreria.traditional.picture.config.BigPictureConfig
import com.zalreria.traditional.ui.VPlayActivity
import com.zalreria.traditional.view.SpacesItemDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityAnchorPersonalCenterBinding
import com.obnotro.lemon.embassy.myself.adapter.LMPersonalTagAdapter
import com.obnotro.lemon.embassy.myself.adapter.LMUserTagsAdapter
import com.obnotro.lemon.embassy.myself.item.AnchorAlbumAdapter
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.personal.AnchorInfoModel
import com.obnotro.lemon.model.personal.AnchorMediaModel
import com.obnotro.lemon.net.AppViewModelFactory
import a7.ActionSheet
import helper.ActivityHelper
import image.ImageLoader
import a7.MessageDialog
import a7.ResourceStrings
import me.panpf.sketch.SketchImageView
import c7.LinkOpener
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import util.DensityUtil
import util.JumpLinkParser
import util.NetworkMonitor
import util.StringUtils

/**
 * The activity registers itself as the click listener in bindClickListeners, so every button tap
 * arrives in onClick and is dispatched there by view id.
 */
class AnchorPersonalCenterActivity : BaseActivity<ActivityAnchorPersonalCenterBinding, AnchorPersonalCenterViewModel>(), View.OnClickListener {

    /**
     * This must be present for the page to work: initData, onResume and onPause all unwrap it with
     * !!, so the launching Intent has to carry the "userId" extra.
     */
    private var anchorUserId: String? = null
    /**
     * Null until bindAnchorInfo finds a non-empty basicInformationList and calls setupUserTags.
     */
    private var userTagsAdapter: LMUserTagsAdapter? = null
    /**
     * Null until the profile has a non-empty operationTagList and setupOperationTags runs.
     */
    private var personalTagsAdapter: LMPersonalTagAdapter? = null
    /**
     * Replaced by setupAlbum on every profile load; onMediaClicked reads its data list to build
     * the browser gallery.
     */
    private var albumAdapter: AnchorAlbumAdapter? = null
    /**
     * Set to true only when a video call is started and never cleared, so after any call attempt
     * exitIfNotCalling no longer calls clearRelations.
     */
    private var videoCallRequested = false

    /**
     * All three codes are routed to onBlockResult, so each child screen reports a block the same
     * way.
     */
    private val bigPictureRequestCode = 10000
    private val chatRequestCode = 20000
    private val videoRequestCode = 30000

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_anchor_personal_center
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    /**
     * Each callback ends a loading state: profile and error results hide the spinner that initData
     * showed, and action results hide the one shown before a block request.
     */
    override fun observeViewModel() {
        viewModel.anchorInfoLiveData.observe(this) { onAnchorInfoLoaded(it) }
        viewModel.followStatusLiveData.observe(this) { onActionResultChanged(it) }
        viewModel.errorLiveData.observe(this) { onLoadError(it) }
    }

    override fun initParam() {
        super.initParam()
        // This is read before initData runs, which passes the id on to the view model.
        this.anchorUserId = intent.getStringExtra("userId")
    }

    override fun initData() {
        // Listeners are bound and the spinner is shown before the request starts; only
        // onAnchorInfoLoaded or onLoadError hides it again.
        bindClickListeners()
        showLoading()
        viewModel.loadAnchorInfo(anchorUserId!!)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_toolbar_back -> {
                this.onEvent("E00052")
                onBackPressed()
            }
            R.id.clt_anchor_follow -> {
                this.onEvent("E00053")
                if (!NetworkMonitor.isConnected()) {
                    showToast(ResourceStrings.getString(R.string.base_net_error))
                } else {
                    // The new follow state does not come back from this call; it arrives on
                    // followStatusLiveData and is handled by onActionResultChanged.
                    viewModel.toggleFollow()
                }
            }
            R.id.llt_anchor_message_frame -> {
                this.onEvent("E00054")
                if (!NetworkMonitor.isConnected()) {
                    showToast(ResourceStrings.getString(R.string.base_net_error))
                } else {
                    // The chat target is the profile's imId rather than the user id, so a profile
                    // that is not yet loaded, or has an empty imId, shows the no-data toast
                    // instead.
                    val anchorModel = viewModel.anchorInfoLiveData.value
                    if (anchorModel != null && StringUtils.isNotEmpty(anchorModel.imId)) {
                        ChatActivity.startForResult(this, anchorModel.imId, chatRequestCode)
                    } else {
                        showToast(ResourceStrings.getString(R.string.base_no_data))
                    }
                }
            }
            R.id.clt_anchor_video_call -> {
                this.onEvent("E00055")
                if (!NetworkMonitor.isConnected()) {
                    showToast(R.string.base_net_error)
                } else if (CollectionUtils.isEmpty(viewModel.anchorInfoLiveData.value)) {
                    showToast(ResourceStrings.getString(R.string.base_no_data))
                } else {
                    // The flag is set before the call screen opens, so a later back press skips
                    // clearRelations.
                    videoCallRequested = true
                    startVideoCall()
                }
            }
            R.id.tv_toolbar_more -> {
                this.onEvent("E00058")
                if (!NetworkMonitor.isConnected()) {
                    showToast(ResourceStrings.getString(R.string.base_net_error))
                } else {
                    showMoreMenu()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Relations are cleared, unless a call was started, before the default back handling
        // finishes the activity.
        exitIfNotCalling()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // A fresh map is built on each resume and pause so that the start and end reports carry
        // the same toUserId.
        val params = HashMap<String, Any>()
        params["toUserId"] = anchorUserId!!
        onPageStart("P00019", params)
    }

    override fun onPause() {
        super.onPause()
        val params = HashMap<String, Any>()
        params["toUserId"] = anchorUserId!!
        onPageEnd("P00019", params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is passed only to super and is ignored here.
        if (requestCode == bigPictureRequestCode || requestCode == chatRequestCode || requestCode == videoRequestCode) {
            onBlockResult(resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showMoreMenu() {
        val anchorInfo = viewModel.anchorInfoLiveData.value
        // The menu needs the loaded profile, both for its current blackStatus and for the userId
        // used by every action.
        if (CollectionUtils.isEmpty(anchorInfo)) {
            showToast(R.string.base_no_data)
            return
        }
        val blockStatus = anchorInfo!!.blackStatus
        // The sheet is built from the current blackStatus, and the Int it reports back is passed
        // unchanged to updateBlackStatus.
        val actionSheet = ActionSheet(this, blockStatus)
        actionSheet.setListener(object : ActionSheet.ActionSheetListener {
            override fun onItemClick(action: Int) {
                onEvent("E00059")
                // action 0 asks for confirmation before blocking
                if (action == 0) {
                    showBlockDialog(action, anchorInfo)
                } else {
                    // Any action other than 0 goes straight to the view model without a dialog,
                    // and the spinner is hidden when the status LiveData fires.
                    showLoading()
                    viewModel.updateBlackStatus(action, anchorInfo.userId)
                }
            }

            override fun onReport() {
                onEvent("E00060")
                // The report link template comes from the init config, and every level is
                // unwrapped with !!, so the init config must already be loaded.
                val report = InitConfigStore.getInstance().initModel!!.initConfig!!.report!!
                val params = HashMap<String, String>()
                params["userId"] = anchorInfo.userId
                // The template is filled with the host's userId before the link opener handles it.
                val link = JumpLinkParser.parse(report, params)
                LinkOpener.open(this@AnchorPersonalCenterActivity, link, null)
            }
        })
        actionSheet.show()
    }

    private fun startVideoCall() {
        // This relies on the profile being loaded, which onClick checks before calling it.
        val anchorModel = viewModel.anchorInfoLiveData.value
        InvitationCallActivity.start(this, anchorModel!!.userId, "personal")
    }

    /**
     * A model of type 1 is played through the video player, and only when its url is non-empty. A
     * null model or any other type opens the image browser over the whole album list, not just the
     * tapped item.
     */
    private fun onMediaClicked(model: AnchorMediaModel?, position: Int) {
        if (model != null && model.type == 1) {
            if (StringUtils.isNotEmpty(model.url)) {
                val url = model.url
                if (url != null) {
                    val report = InitConfigStore.getInstance().initModel!!.initConfig!!.report
                    VPlayActivity.startForResult(this, url, report, anchorUserId, videoRequestCode)
                }
            }
        } else {
            val models = albumAdapter!!.data
            if (CollectionUtils.isEmpty(models)) return
            val finalImages = ArrayList<BrowseLargerImageModel>()
            // Media types 1 to 4 map to browse types 3 to 6, and a video contributes its cover
            // instead of its url. For example, [video, type 2] becomes [(3, cover), (4, url)],
            // while items with other types are left out.
            for (item in models) {
                if (item.type == 1) {
                    finalImages.add(BrowseLargerImageModel(3, item.videoFaceCover))
                } else if (item.type == 2) {
                    finalImages.add(BrowseLargerImageModel(4, item.url))
                } else if (item.type == 3) {
                    finalImages.add(BrowseLargerImageModel(5, item.url))
                } else if (item.type == 4) {
                    finalImages.add(BrowseLargerImageModel(6, item.url))
                }
            }
            val browsePosition = models.take(position).count { it.type in 1..4 }.coerceAtMost(finalImages.size - 1)
            showLargeImages(finalImages, browsePosition)
        }
    }

    private fun showLargeImages(images: List<BrowseLargerImageModel>, position: Int) {
        // This returns early when the list is empty or the profile has not loaded, so no browser
        // opens in those cases.
        if (!CollectionUtils.isNotEmpty(images) || images.isEmpty() || viewModel.anchorInfoLiveData.value == null) return
        ImageBrowser(this)
                .setMode(0)
                .setImages(images)
                .setReport(InitConfigStore.getInstance().initModel!!.initConfig!!.report)
                .setUserId(anchorUserId)
                .setConfig(BigPictureConfig())
                .setShowIndicator(true)
                .setPosition(position, 0)
                .setSourceView(binding.rvAnchorAlbum, R.id.root_view)
                .setPreviewListener(object : ImageBrowser.ImagePreviewListener {
                    // The browser asks for each page by index, and that index is looked up in the
                    // same list passed to setImageList.
                    override fun loadImage(imageView: SketchImageView?, position: Int) {
                        imageView?.displayImage(images[position].imageUrl)
                    }
                })
                .show(bigPictureRequestCode)
    }

    private fun onAnchorInfoLoaded(model: AnchorInfoModel) {
        // The spinner is hidden before the empty check, so an empty profile still clears the
        // loading state.
        hideLoading()
        if (CollectionUtils.isEmpty(model)) return
        updateVideoPrice(model)
        setupAlbum(model)
        updateFollowButton(model)
        bindAnchorInfo(model)
    }

    private fun setupAlbum(model: AnchorInfoModel) {
        binding.rvAnchorAlbum.visibility = View.VISIBLE
        // A horizontal layout manager and a new adapter are attached on every load, so a second
        // profile result replaces the album contents.
        binding.rvAnchorAlbum.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        albumAdapter = AnchorAlbumAdapter(model.providerAlbumList)
        albumAdapter!!.setOnItemClickListener { adapter, view, position -> onAlbumItemClick(adapter, view, position) }
        // This adds 4dp of spacing, converted to pixels for the current density.
        if (binding.rvAnchorAlbum.itemDecorationCount == 0) {
            binding.rvAnchorAlbum.addItemDecoration(SpacesItemDecoration(DensityUtil.dp2px(this, 4f), 0))
        }
        binding.rvAnchorAlbum.adapter = albumAdapter
    }

    fun onAlbumItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.onEvent("E00057", anchorUserId)
        // The adapter item is cast to AnchorMediaModel, and the same position is passed on as the
        // browser's start index.
        onMediaClicked(adapter.data[position] as AnchorMediaModel?, position)
    }

    private fun updateFollowButton(model: AnchorInfoModel) {
        // Only followStatus 1 counts as followed; any other value shows the follow prompt icon and
        // text.
        binding.anchorHeaderView.ivAnchorFollow.setBackgroundResource(if (model.followStatus == 1) R.mipmap.anchor_ic_followed else R.mipmap.anchor_ic_focus_on)
        binding.anchorHeaderView.tvAnchorFollow.text = if (model.followStatus == 1) getString(R.string.user_follow_success) else getString(R.string.user_focus_on)
    }

    private fun bindAnchorInfo(model: AnchorInfoModel) {
        ImageLoader.load(binding.anchorHeaderView.ivAnchorAvatar, model.face)
        binding.anchorHeaderView.tvAnchorNickname.text = model.nickName
        updateOnlineStatus(model.online)
        // The ID label is prefixed with a full-width colon, e.g. "ID：12345".
        binding.anchorHeaderView.tvAnchorId.text = "ID：" + model.userCode
        // The user tag list is set up only when basicInformationList is non-empty, but the data it
        // shows comes from tagList.
        if (CollectionUtils.isNotEmpty(model.basicInformationList)) {
            setupUserTags()
            val tagList = model.tagList
            if (tagList != null) {
                userTagsAdapter!!.addData(tagList)
            }
        }
        // The self-introduction section's two views are shown or hidden together.
        if (!StringUtils.isEmpty(model.selfIntroduction)) {
            binding.tvAnchorDescLabel.visibility = View.VISIBLE
            binding.userAnchorTvDesc.visibility = View.VISIBLE
            binding.userAnchorTvDesc.text = model.selfIntroduction
        } else {
            binding.tvAnchorDescLabel.visibility = View.GONE
            binding.userAnchorTvDesc.visibility = View.GONE
        }
        // The operation tag section's two views are toggled together, and the adapter is recreated
        // each time before the tags are added.
        if (CollectionUtils.isNotEmpty(model.operationTagList)) {
            binding.tvPersonalLabel.visibility = View.VISIBLE
            binding.rvAnchorTagPersonal.visibility = View.VISIBLE
            setupOperationTags()
            val operationTagList = model.operationTagList
            if (operationTagList != null) {
                personalTagsAdapter!!.addData(operationTagList)
            }
        } else {
            binding.tvPersonalLabel.visibility = View.GONE
            binding.rvAnchorTagPersonal.visibility = View.GONE
        }
    }

    // 0 offline, 1 online, 2 busy
    private fun updateOnlineStatus( status: Int) {
        // A value outside 0 to 2 leaves the previous background unchanged.
        when (status) {
            1 -> binding.anchorHeaderView.ivAnchorOnline.setBackgroundResource(R.drawable.chat_bg_user_online)
            2 -> binding.anchorHeaderView.ivAnchorOnline.setBackgroundResource(R.drawable.bg_online_busy)
            0 -> binding.anchorHeaderView.ivAnchorOnline.setBackgroundResource(R.drawable.bg_offline)
        }
    }

    // 0 unfollowed, 1 followed, 2 blocked, 3 unblocked
    fun onActionResultChanged(status: Int?) {
        // Followed and unfollowed results redraw the button from the current profile value, which
        // must be non-null. A block result closes the page, and an unblock result only shows a
        // toast.
        hideLoading()
        when (status) {
            1 -> {
                showToast(R.string.user_follow_success)
                updateFollowButton(viewModel.anchorInfoLiveData.value!!)
            }
            0 -> {
                showToast(R.string.user_unfollow_success)
                updateFollowButton(viewModel.anchorInfoLiveData.value!!)
            }
            2 -> {
                showToast(R.string.block_success)
                finish()
            }
            3 -> showToast(R.string.unblock_success)
        }
    }

    private fun updateVideoPrice(model: AnchorInfoModel) {
        // The video price is shown only to users marked as first-charged; for everyone else its
        // container is hidden.
        if (!UserSession.getInstance().isFirstCharged) {
            binding.lltAnchorPriceFrame.visibility = View.GONE
        } else {
            binding.lltAnchorPriceFrame.visibility = View.VISIBLE
            binding.tvAnchorPrice.text = model.videoPriceFormat
        }
    }

    private fun setupUserTags() {
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        binding.anchorHeaderView.rvAnchorTags.layoutManager = layoutManager
        userTagsAdapter = LMUserTagsAdapter(this, R.color.white)
        binding.anchorHeaderView.rvAnchorTags.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        userTagsAdapter = LMUserTagsAdapter(this, R.color.white)
        // The layout manager in effect is the horizontal LinearLayoutManager set last, with the
        // white-colored adapter.
        binding.anchorHeaderView.rvAnchorTags.adapter = userTagsAdapter
    }

    private fun setupOperationTags() {
        // Tags wrap onto new rows from the start edge, and items are stretched to the row height.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.STRETCH
        layoutManager.justifyContent = JustifyContent.FLEX_START//设置主轴水平方向对齐方式 start
        binding.rvAnchorTagPersonal.layoutManager = layoutManager
        personalTagsAdapter = LMPersonalTagAdapter(this)
        binding.rvAnchorTagPersonal.adapter = personalTagsAdapter
    }

    private fun showBlockDialog(position: Int, model: AnchorInfoModel) {
        val messageDialog = MessageDialog(this)
        messageDialog.setMessage(R.string.block_tips_msg)
        // The dialog sets only a positive button, and confirming passes the sheet's action on to
        // onBlockConfirmed.
        messageDialog.setPositiveButton(ResourceStrings.getString(R.string.base_ok)) { view -> onBlockConfirmed(position, model, messageDialog, view) }
        messageDialog.show()
    }

    /**
     * The spinner is shown before the request, and the dialog is dismissed right after the request
     * is sent.
     */
    fun onBlockConfirmed(position: Int, model: AnchorInfoModel, messageDialog: MessageDialog, view: View) {
        showLoading()
        viewModel.updateBlackStatus(position, model.userId)
        messageDialog.dismiss()
    }

    private fun onBlockResult(resultCode: Int, data: Intent?) {
        // Only OK results are read, and they must carry an Intent because data is unwrapped with
        // !!. A missing blockStatus defaults to -1, which keeps the page open.
        if (resultCode == Activity.RESULT_OK) {
            val status = data!!.getIntExtra("blockStatus", -1)
            if (status == 1) {
                finish()
            }
        }

    }

    override fun createViewModel(): AnchorPersonalCenterViewModel {
        // The view model is scoped to this activity and built through the app factory, so
        // observers and clicks share one instance.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application)).get(AnchorPersonalCenterViewModel::class.java)
    }

    fun onLoadError(errorModel: ErrorModel) {
        // This clears the loading state from any pending request and shows the server's message.
        hideLoading()
        showToast(errorModel.errorMessage)
    }

    private fun exitIfNotCalling() {
        if (!videoCallRequested) {
            // Runs from onBackPressed; once a video call has been requested, relations are kept.
            viewModel.clearRelations()
        }
    }

    private fun bindClickListeners() {
        // The views registered here must match the ids handled in onClick, or their taps do
        // nothing.
        binding.tvToolbarBack.setOnClickListener(this)
        binding.tvToolbarMore.setOnClickListener(this)
        binding.anchorHeaderView!!.lltAnchorMessageFrame.setOnClickListener(this)
        binding.cltAnchorVideoCall.setOnClickListener(this)
        binding.anchorHeaderView!!.cltAnchorFollow.setOnClickListener(this)
    }

    companion object {
        /**
         * A null userId is accepted here, but initData unwraps the extra, so callers must pass a
         * real id.
         */
        fun start(context: Context, userId: String?) {
            val intent = Intent(context, AnchorPersonalCenterActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }

        /**
         * The launch goes through the caller's ActivityResultLauncher, so the result is delivered
         * to that caller's callback.
         */
        fun startForResult(context: Context, userId: String?, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, AnchorPersonalCenterActivity::class.java)
            intent.putExtra("userId", userId)
            launcher.launch(intent)
        }
    }
}
