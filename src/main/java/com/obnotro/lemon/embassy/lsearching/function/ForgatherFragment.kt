/*
 * Runs the match screen: initView builds and configures a camera preview, asks the view model
 * for menu and match data, and observeViewModel routes each LiveData event to a small handler that
 * updates the binding or navigates away. The match button starts a camera and microphone
 * permission request, and a granted result calls loadSearchState, whose state result opens
 * ForgatherResultActivity and whose errors go to onErrorReceived. Capture starts in onResume or on
 * a start-camera event and stops in onPause or on a capture error. While cameraManager is still
 * null, these start and stop calls are skipped.
 */
package com.obnotro.lemon.embassy.lsearching.function

import image.ImageLoader
import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import c7.LinkOpener
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.home.ChangeStateModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentForgatherBinding
import com.obnotro.lemon.model.promote.PromoteFinderMenuModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.home.MenuModel
import com.obnotro.lemon.net.model.search.MatchInfoModel
import com.obnotro.lemon.net.model.search.SearchModel
import com.obnotro.lemon.net.model.search.SearchStateModel
import com.obnotro.lemon.net.model.search.StartCameraModel
import com.obnotro.lemon.net.model.search.TreeChildrenModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.capture.video.camera.VideoCapture
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import permission.PermissionRequest
import util.StringUtils
import bus.RxBus
import analytics.Analytics
import app.ui.dialog.SearchHostGuideDialog
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import util.JumpLinkParser
class ForgatherFragment :
    BaseFragment<FragmentForgatherBinding, ForgatherViewModel>(), View.OnClickListener {
    companion object {
        /**
         * Stores the code under the "code" key, which initParam reads back into the code
         * field.
         */
        fun newInstance(code: String?): ForgatherFragment {
            val args = Bundle()
            val fragment = ForgatherFragment()
            args.putString("code", code)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in initView by initCameraManager; every lifecycle or event use either checks for
     * null first or runs after initView.
     */
    private var cameraManager: CameraVideoManager? = null
    /**
     * Fixed capture settings applied once in configureCamera: 1280 by 720 pixels at 15 frames per
     * second.
     */
    private val previewWidth = 1280
    private val previewHeight = 720
    private val frameRate = 15
    /**
     * Filled by initParam and sent to requestPromoteFinderMenu in initView.
     */
    private var code = ""

    @SuppressLint("CheckResult")
    private fun checkCameraPermission() {
        val permissionRequest = PermissionRequest(this)
        permissionRequest.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { v: Boolean? -> onPermissionResult(v) }
    }

    private fun initCameraManager() {
        cameraManager = CameraVideoManager(requireContext())
    }

    override fun createViewModel(): ForgatherViewModel {
        return ViewModelProviders.of(
            this, AppViewModelFactory.getInstance(BasicApplication.getInstance())
        ).get(ForgatherViewModel::class.java)
    }

    private fun onMenuReceived(discoverMenuInfo: PromoteFinderMenuModel) {
        // 接收菜单
        showMenuTabs(discoverMenuInfo.tabs)
    }

    /**
     * Hides the loading indicator first, because a search-state request that showed it may end
     * here. It then routes by code: 4001 and 4002 open the insufficientMatchingCards and
     * insufficientBalance entries of the init config, 4004 shows the guide dialog, 4009 opens the
     * VIP offer, and any other code shows the message as a toast. The 4001 and 4002
     * branches need the init model and its config loaded, because the !! calls throw on null.
     */
    private fun onErrorReceived(errorModel: ErrorModel) {
        hideLoading()
        when (errorModel.errorCode) {
            4001 -> {
                val initModel = InitConfigStore.getInstance().initModel
                val initConfig = initModel!!.initConfig
                val url = initConfig!!.insufficientMatchingCards.toString()
                val outerLink = JumpLinkParser.parse(url)
                LinkOpener.open(context, outerLink, null)
            }
            4002 -> {
                val initModel = InitConfigStore.getInstance().initModel
                val initConfig = initModel!!.initConfig
                val url = initConfig!!.insufficientBalance.toString()
                Analytics.openPage(activity, url)
            }
            4004 -> {
                showErrorDialog(errorModel.errorMessage)
            }
            4009 -> {
                Analytics.trackEvent(context, "P00038", false)
            }
            else -> {
                showToast(errorModel.errorMessage)
            }
        }
    }

    private fun onPermissionResult(v: Boolean?) {
        // False shows the enable-permission toast. True shows loading and requests the search
        // state, and onSearchStateChanged or onErrorReceived later dismisses that loading.
        if (!v!!) {
            showToast(R.string.permission_please_enable)
        } else {
            showLoading()
            viewModel!!.loadSearchState()
        }
    }

    private fun onBannerClick(o: Any?, position: Int) {
        // The banner adapter built in showBanner holds only TreeChildrenModel items, so every
        // click from it passes this cast.
        val childrenModel = o as TreeChildrenModel
        Analytics.openPage(context, childrenModel.link)
    }

    private fun showErrorDialog(message: String?) {
        // The dialog's confirm action is a StateResetListener, which posts a state reset rather
        // than touching this fragment.
        val dialog = SearchHostGuideDialog(requireContext())
        dialog.setMessage(message)
        dialog.setOnClickListener(StateResetListener())
        dialog.show()
    }

    private fun showBanner(treeChildrenList: List<TreeChildrenModel>) {
        // Returns before touching the banner, so an empty list leaves any banner shown earlier
        // unchanged.
        if (CollectionUtils.isEmpty(treeChildrenList) || treeChildrenList.isEmpty()) {
            return
        }
        // Copies the items into a new list that both the adapter and onBindView index.
        val list: MutableList<TreeChildrenModel> = ArrayList()
        for (childrenModel in treeChildrenList) {
            list.add(childrenModel)
        }
        // Built once per showBanner call and shared by every page the adapter binds.
        val imageOptions = RequestOptions().transform(CenterCrop())
            .placeholder(R.mipmap.bg_banner_default).error(R.mipmap.bg_banner_default)
        binding!!.banner.setVisibility(View.VISIBLE)
        // Loops only with two or more items, so a single image stays still.
        binding!!.banner.isAutoLoop(treeChildrenList.size > 1)
        binding!!.banner.setAdapter(object : BannerImageAdapter<TreeChildrenModel>(list) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: TreeChildrenModel,
                position: Int,
                size: Int
            ) {
                // Reads the copied list at the bound position, which is the same item as data.
                ImageLoader.load(holder.imageView, list[position].iconAction, imageOptions)
            }
        })
        binding!!.banner.setOnBannerListener(this::onBannerClick)
    }

    /**
     * Needs the manager from initCameraManager and a live binding, because the !! calls throw
     * otherwise. Facing and mirror are both set to 0, and the preview renders into
     * textureViewFrontCamera.
     */
    private fun configureCamera() {
        cameraManager!!.setPictureSize(previewWidth, previewHeight)
        cameraManager!!.setFrameRate(frameRate)
        cameraManager!!.setFacing(0)
        cameraManager!!.setLocalPreviewMirror(0)
        cameraManager!!.setLocalPreview(binding!!.textureViewFrontCamera)
    }

    private fun setCameraListener() {
        cameraManager!!.setCameraStateListener(object : VideoCapture.VideoCaptureStateListener {
            override fun onFirstCapturedFrame(width: Int, height: Int) {}
            override fun onCameraClosed() {}
            // Only a capture error gets a reaction, and it stops capture. The next onResume or
            // start-camera event starts capture again.
            override fun onCameraCaptureError(error: Int, message: String?) {
                cameraManager?.stopCapture()
            }
        })
    }

    private fun onMatchInfoReceived(matchInfoModel: MatchInfoModel) {
        updateMatchInfo(matchInfoModel)
    }

    private fun onSearchStateChanged(stateModel: SearchStateModel) {
        // 搜索状态变更
        hideLoading()
        // An empty state model stops here after loading is hidden; otherwise its id and type open
        // the result screen.
        if (CollectionUtils.isEmpty(stateModel)) {
            return
        }
        ForgatherResultActivity.start(requireContext(), stateModel.id, stateModel.type)
    }

    private fun onStartCamera(startCameraModel: StartCameraModel) {
        // 打开相机
        if (cameraManager != null) {
            cameraManager!!.startCapture()
        }
    }

    private fun onSearchUpdated(searchModel: SearchModel) {
        // 搜索卡使用情况
        val userInfoModel = UserSession.getInstance().getUserInfo()

        // The avatar is refreshed from the session user only when a face is set, so a user without
        // one keeps the current image.
        if (CollectionUtils.isNotEmpty(userInfoModel?.face)) {
            ImageLoader.load(
                binding!!.ivRandomAvatar, UserSession.getInstance().getUserInfo()!!.face
            )
        }
        if (searchModel.cards > 0) {
            binding!!.matchTvCard.setVisibility(View.VISIBLE)
            // Counts above 99 are capped in the text: 150 cards shows the match_card string with
            // "99+", and 42 shows it with 42. Zero or fewer cards hides the label.
            if (searchModel.cards > 99) {
                binding!!.matchTvCard.text =
                    StringUtils.format(getString(R.string.match_card), "99+")
            } else {
                binding!!.matchTvCard.text =
                    StringUtils.format(getString(R.string.match_card), searchModel.cards)
            }
        } else {
            binding!!.matchTvCard.setVisibility(View.GONE)
        }
    }

    private fun showMenuTabs(menuModeList: List<MenuModel>?) {
        if (CollectionUtils.isEmpty(menuModeList)) {
            return
        }
        val size = menuModeList!!.size
        for (i in 0 until size) {
            // Any menu entry with code "21711" reveals the remind entry. Nothing here hides it
            // again, so a later menu without that code leaves it visible.
            if (menuModeList[i].code == "21711") {
                binding!!.fltCallRemind.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun updateMatchInfo(matchInfoModel: MatchInfoModel) {
        // The balance text updates on every call, even when no banner follows.
        binding!!.tvBalanceDiamond.text = matchInfoModel.usableBalance
        if (CollectionUtils.isNotEmpty(
                matchInfoModel.menuTrees
            )
        ) {
            // Only the first menu tree's children become banner pages, and later trees are
            // ignored.
            if (CollectionUtils.isNotEmpty(
                    matchInfoModel.menuTrees?.get(0)
                )
            ) {
                val list: List<TreeChildrenModel> = matchInfoModel.menuTrees?.get(0)?.children!!
                if (CollectionUtils.isNotEmpty(list)) {
                    showBanner(list)
                }
            }
        }
    }


    override fun onClick(view: View) {
        // The match button starts only the permission request; the search itself waits for
        // onPermissionResult.
        if (view === binding!!.cltBtnMatch) {
            // 开始匹配
            checkCameraPermission()
        } else if (view === binding!!.balanceLl) {
            // 充值
            val initModel = InitConfigStore.getInstance().initModel
            // Needs a loaded init config; its wallet entry is opened as a page.
            val initConfig = initModel!!.initConfig
            val url = initConfig!!.wallet.toString()
            Analytics.openPage(context, url)
        } else if (view === binding!!.fltCallRemind) {
            val bundle = Bundle()
            bundle.putString("code", "21711")
            // "21711" is sent in the bundle as the code and, converted to an Int, doubles as the
            // request code.
            openFragment(VideoCallRemindFragment::class.java.canonicalName, bundle, "21711".toInt())
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops capture whenever the fragment leaves the foreground, and onResume restarts it.
        if (cameraManager != null) {
            cameraManager!!.stopCapture()
        }
    }

    /**
     * Holds no fragment reference. On confirm it posts ChangeStateModel(0) on RxBus for whichever
     * subscriber listens.
     */
    private class StateResetListener : SearchHostGuideDialog.ConfirmListener {
        override fun onConfirm() {
            RxBus.getInstance().post(ChangeStateModel(0))
        }
    }

    override fun onResume() {
        super.onResume()
        if (cameraManager != null) {
            cameraManager!!.startCapture()
        }
        // loadAll runs on every resume, in addition to its call in initView.
        viewModel!!.loadAll()
    }

    override fun initParam() {
        // A missing or null code becomes the text "null", because it is concatenated onto an empty
        // string.
        code = "" + requireArguments().getString("code")
    }

    override fun initView() {
        super.initView()
        // The manager must exist before the listener and the configuration are set, because both
        // dereference it with !!.
        initCameraManager()
        setCameraListener()
        configureCamera()
        viewModel!!.requestPromoteFinderMenu(code)
        viewModel!!.loadAll()
        binding!!.cltBtnMatch.setOnClickListener(this)
        binding!!.balanceLl.setOnClickListener(this)
        binding!!.matchTvCard.setOnClickListener(this)
        binding!!.fltCallRemind.setOnClickListener(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each observer is bound to this fragment's lifecycle and forwards one event type to its
        // handler.
        viewModel!!.searchEvent.observe(this) { data: SearchModel -> onSearchUpdated(data) }
        viewModel!!.matchInfoEvent.observe(this) { data: MatchInfoModel ->
            onMatchInfoReceived(
                data
            )
        }

        viewModel!!.searchStateEvent.observe(this) { data: SearchStateModel ->
            onSearchStateChanged(data)
        }

        viewModel!!.startCameraEvent.observe(this) { data: StartCameraModel ->
            onStartCamera(data)
        }

        viewModel!!.promoteFinderMenuEvent.observe(this) { data: PromoteFinderMenuModel ->
            onMenuReceived(data)
        }

        viewModel!!.errorEvent.observe(this) { obj: ErrorModel -> onErrorReceived(obj) }
    }

    override fun getPageId(): Int = 4
    override fun getLayoutId(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_forgather
    }

    override fun onDestroyView() {
        cameraManager?.stopCapture()
        cameraManager = null
        super.onDestroyView()
    }
}
