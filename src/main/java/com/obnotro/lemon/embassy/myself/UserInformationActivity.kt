/*
 * Shows a user's profile page. initParam takes userId, initView attaches click handlers
 * and asks UserInformationViewModel to fetch the user, and the personInfo observer fills the
 * cover, avatar, texts, video, tags and album. Both observers hide the loading indicator that
 * loadUserInfo showed. Opening the edit link sets needRefresh, so the next onResume fetches again.
 * onResume and onPause record the start and end of page tracking with toUserId.
 */
package com.obnotro.lemon.embassy.myself

import helper.ActivityHelper
import image.ImageLoader
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import c7.LinkOpener
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import com.zalreria.traditional.picture.config.BigPictureConfig
import com.zalreria.traditional.ui.VPlayActivity
import com.zalreria.traditional.view.SpacesItemDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityUserInformationBinding
import com.obnotro.lemon.embassy.myself.adapter.LMPersonAlbumAdapter
import com.obnotro.lemon.embassy.myself.adapter.LMPersonVideoAdapter
import com.obnotro.lemon.embassy.myself.adapter.LMUserTagsAdapter
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.user.SelfUserModel
import com.obnotro.lemon.net.model.user.VideoModel
import java.util.HashMap
import browser.ImageBrowser
import app.session.InitConfigStore
import util.CollectionUtils
import util.DensityUtil
import util.StringUtils

class UserInformationActivity : BaseActivity<ActivityUserInformationBinding,
        UserInformationViewModel>(), View.OnClickListener {

    /**
     * Taken from the "userId" intent extra. onPause and onResume dereference it with !!, so it
     * must be non-null by the time the page is shown.
     */
    private var userId: String? = null

    /**
     * The three adapters stay null until data first needs them, then are created once and reused
     * on later refreshes.
     */
    private var videoAdapter: LMPersonVideoAdapter? = null

    private var tagsAdapter: LMUserTagsAdapter? = null

    private var albumAdapter: LMPersonAlbumAdapter? = null

    /**
     * Set when the edit link is opened and cleared in onResume, so returning from the editor
     * triggers exactly one reload.
     */
    private var needRefresh: Boolean = false


    override fun getPageId(): Int {
        return 23
    }

    override fun getLayoutId(bundle: Bundle?): Int {
        return R.layout.activity_user_information
    }

    /**
     * loadUserInfo sends userId, so initParam must already have filled it.
     */
    override fun initView() {
        setClickListeners()
        loadUserInfo()
    }

    override fun initParam() {
        userId = intent.getStringExtra("userId")
    }

    override fun observeViewModel() {
        // An empty result returns before binding, which leaves whatever was displayed before
        // unchanged.
        viewModel!!.personInfo.observe(this) {
            hideLoading()
            if (CollectionUtils.isEmpty(it)) return@observe
            loadImages(it)
            bindUserInfo(it)
        }
        viewModel!!.errorLiveData.observe(this) {
            hideLoading()
            showToast(it.errorMessage)
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this,null)
    }

    private fun initAlbumAdapter() {
        // The null guard keeps the layout manager, click listener and item decoration from being
        // set more than once. RecyclerView accumulates item decorations, so repeating this on
        // every refresh would stack the spacing.
        if (albumAdapter == null) {
            binding!!.userInfoRlvAlbum.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            albumAdapter = LMPersonAlbumAdapter()
            // Passes the adapter's whole list along with the tapped position, so the browser opens
            // on that picture.
            albumAdapter?.setOnItemClickListener { adapter, view, position ->
                browseAlbum(albumAdapter!!.data as MutableList<String>, position)
            }
            binding!!.userInfoRlvAlbum.addItemDecoration(
                SpacesItemDecoration(
                    DensityUtil.dp2px(
                        this,
                        5f
                    ), DensityUtil.dp2px(this, 5f)
                )
            )
            binding!!.userInfoRlvAlbum.adapter = albumAdapter
        }
    }

    /**
     * The indicator shown here is hidden by either the personInfo or the errorLiveData observer.
     */
    private fun loadUserInfo() {
        showLoading()
        viewModel!!.fetchUserInfo(userId)
    }

    private fun initTagsAdapter() {
        if (tagsAdapter == null) {
            // The flex manager wraps tags into as many rows as needed.
            binding!!.userRecycler.layoutManager = viewModel!!.createFlexLayoutManager(this)
            tagsAdapter = LMUserTagsAdapter(this, R.color.white)
            binding!!.userRecycler.adapter = tagsAdapter
        }
    }

    private fun initVideoAdapter() {
        if (videoAdapter == null) {
            binding!!.tagRecycler.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            videoAdapter = LMPersonVideoAdapter()
            // The tapped item's videoFace is passed with !!; bindVideoList only adds items whose
            // videoFace is non-empty.
            videoAdapter?.setOnItemClickListener { adapter, view, position ->
                playVideo(videoAdapter!!.data[position].videoFace!!)
            }
            binding!!.tagRecycler.addItemDecoration(
                SpacesItemDecoration(
                    DensityUtil.dp2px(
                        this,
                        5f
                    ), DensityUtil.dp2px(this, 5f)
                )
            )
            binding!!.tagRecycler.adapter = videoAdapter
        }
    }

    override fun onClick(v: View) {
        // Views are matched by identity against the binding's views.
        when (v) {
            binding!!.editView -> {
                finish()
            }
            binding!!.moreView -> {
                val userInitModel = InitConfigStore.getInstance()
                    .initModel!!
                // The edit link opens only when the init model, its initConfig and userInfoEdit
                // are all non-empty; otherwise the tap does nothing.
                if (CollectionUtils.isNotEmpty(userInitModel)
                    && CollectionUtils.isNotEmpty(
                        userInitModel.initConfig)
                    && CollectionUtils
                        .isNotEmpty(userInitModel.initConfig!!.userInfoEdit)) {
                    // Set before navigating away, so onResume can see it when the user comes back.
                    needRefresh = true
                    LinkOpener.open(this, userInitModel.initConfig!!.userInfoEdit, null)
                }
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends the page tracking that onResume started, using the same key and toUserId.
        val map = HashMap<String, Any>()
        map["toUserId"] = userId!!
        onPageEnd("P00023", map)
    }

    override fun onResume() {
        super.onResume()
        val map = HashMap<String, Any>()
        map["toUserId"] = userId!!
        onPageStart("P00023", map)
        if (needRefresh){
            // The flag is cleared before reloading, so only one fetch happens for each return from
            // the editor.
            needRefresh = false
            loadUserInfo()
        }
    }

    override fun createViewModel(): UserInformationViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory
            .getInstance(application))[UserInformationViewModel::class.java]
    }

    private fun playVideo(video: String) {
        VPlayActivity.start(this, video)
    }

    private fun browseAlbum(mediaList: MutableList<String>?, index: Int) {
        // Each album URL becomes one preview model. The same previews list goes to both
        // ImageBrowser and AlbumImageLoader, so the browser's positions match the loader's
        // indexes.
        if (CollectionUtils.isNotEmpty(mediaList) && mediaList!!.size > 0) {
            val previews: MutableList<BrowseLargerImageModel> = java.util.ArrayList()
            mediaList.forEach {
                previews.add(BrowseLargerImageModel(5, it))
            }
            if (previews.size <= 0) return
            val imageBrowser: ImageBrowser =
                ImageBrowser(
                    this).setMode(0).setImages(
                    previews).setConfig(
                    BigPictureConfig()).setShowIndicator(true).setPosition(
                    index, 0)
            // The browser is tied to the album RecyclerView and its iv_album_cover views.
            imageBrowser.setSourceView(binding!!.userInfoRlvAlbum,
                R.id.iv_album_cover).setPreviewListener(AlbumImageLoader(previews)).show()
        }
    }

    private fun loadImages(data: SelfUserModel) {
        // The cover uses ic_user_img_def through both option calls, while the avatar further down
        // uses ic_face_default_holder.
        val options: RequestOptions = RequestOptions().placeholder(R.mipmap.ic_user_img_def)
            .error(R.mipmap.ic_user_img_def)
        // The poster is preferred for the cover; when it is empty, the face image is used, so the
        // avatar picture also appears as the cover.
        if (StringUtils.isNotEmpty(data.poster)) {
            ImageLoader.load(binding!!.userInfoIvPersonCover, data.poster,
                options)
        } else {
            ImageLoader.load(binding!!.userInfoIvPersonCover, data.face,
                options)
        }
        ImageLoader.load(binding!!.userInfoIvPersonAvatar, data.face,
            RequestOptions.circleCropTransform().placeholder(
                R.mipmap.ic_face_default_holder).error(R.mipmap.ic_face_default_holder))
    }

    private fun setClickListeners() {
        binding!!.editView.setOnClickListener(this)
        binding!!.moreView.setOnClickListener(this)
    }

    private fun bindUserInfo(data: SelfUserModel) {
        binding!!.signView.text = data.nickName
        // An empty selfIntroduction leaves nameView's existing text in place.
        if (!StringUtils.isEmpty(data.selfIntroduction)) {
            binding!!.nameView.text = data.selfIntroduction
        }
        bindVideoList(data)
        // An empty tagList skips the update, so tags from an earlier load stay displayed.
        if (CollectionUtils.isNotEmpty(data.tagList)) {
            initTagsAdapter()
            tagsAdapter?.setList(data.tagList)
        }
        // The album list and noDataView are toggled opposite each other: a non-empty album shows
        // the list, otherwise the placeholder.
        if (CollectionUtils.isNotEmpty(data.album)) {
            initAlbumAdapter()
            albumAdapter?.setList(data.album)
            binding!!.userInfoRlvAlbum.visibility = View.VISIBLE
            binding!!.noDataView.visibility = View.GONE
        } else {
            binding!!.userInfoRlvAlbum.visibility = View.GONE
            binding!!.noDataView.visibility = View.VISIBLE
        }
    }

    fun bindVideoList(personInfo: SelfUserModel) {
        // The shared list is cleared and rebuilt on every bind, so it holds at most one item,
        // built from videoFace and videoFaceCover.
        viewModel!!.videoList.clear()
        if (StringUtils.isNotEmpty(personInfo.videoFace)) {
            val item: VideoModel = VideoModel()
            item.videoFace = personInfo.videoFace
            item.videoFaceCover = personInfo.videoFaceCover
            viewModel!!.videoList.add(item)
        }
        // tagRecycler and ageView are always shown or hidden together, depending on whether a
        // video exists.
        if (CollectionUtils.isNotEmpty(viewModel!!.videoList)) {
            initVideoAdapter()
            binding!!.tagRecycler.visibility = View.VISIBLE
            binding!!.ageView.visibility = View.VISIBLE
            videoAdapter?.setList(viewModel!!.videoList)
        } else {
            binding!!.ageView.visibility = View.GONE
            binding!!.tagRecycler.visibility = View.GONE
        }
    }
}
