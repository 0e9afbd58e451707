/*
 * Takes the unanswered host's id from the intent, then starts the header load and the first
 * search. Three LiveData from the ViewModel drive the screen: a found host fills the card, headers
 * fill the avatar row, and errors fill the search text or show a toast. The search and the call
 * share providerId, so it names the host shown last or, before any is shown, the one from the
 * intent.
 */
package com.obnotro.lemon.embassy.yell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import app.session.CopyWritingStore
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityRecommendHostBinding
import com.obnotro.lemon.embassy.yell.ui.RecommendHostTagsAdapter
import com.obnotro.lemon.model.notice.NoticeRecommendHostInfoModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.net.model.user.LabelModel
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.data.model.common.ErrorModel
import helper.ActivityHelper
import image.ImageLoader
import util.DensityUtil

/**
 * After a call nobody answered: the search for another host (with the header avatars), then that
 * host's card to call ("Video call") or to search past ("Next"). Each search asks for a host other
 * than the last one (first the one who did not answer); error 40044 means there is none.
 */
class RecommendHostActivity : BaseActivity<ActivityRecommendHostBinding, RecommendHostViewModel>(), View.OnClickListener {
    private var providerId: String? = null
    private val tagsAdapter by lazy { RecommendHostTagsAdapter(this) }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_recommend_host

    override fun createViewModel(): RecommendHostViewModel =
        ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))[RecommendHostViewModel::class.java]

    override fun initParam() {
        providerId = intent.getStringExtra("uid")
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    override fun initView() {
        binding.rvTags.layoutManager = FlexboxLayoutManager(this).apply { flexWrap = FlexWrap.WRAP }
        binding.rvTags.adapter = tagsAdapter
        // The call button, next search, back arrow and close share one listener; the back arrow
        // and close both just finish.
        listOf(binding.lltInvitedCall, binding.tvNextSearch, binding.ivTopBack, binding.ivFinish).forEach { it.setOnClickListener(this) }
    }

    override fun initData() {
        viewModel.loadHeaders()
        search()
    }

    override fun observeViewModel() {
        viewModel.getRecommendHostInfo().observe(this) { showHost(it) }
        viewModel.getHeaders().observe(this) { showHeaders(it) }
        viewModel.getError().observe(this) { onError(it) }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.lltInvitedCall -> {
                // The call goes to the host now on the card, because showHost replaced providerId;
                // the activity then closes.
                InvitationCallActivity.start(this, providerId, "called")
                finish()
            }
            binding.tvNextSearch -> search()
            else -> finish()
        }
    }

    private fun search() {
        // Each search brings back the overlay and clears any earlier no-match text before asking
        // for a host other than providerId.
        binding.fltRecommendSearch.visibility = View.VISIBLE
        binding.tvSearchDesc.text = ""
        viewModel.loadRecommendHost(providerId)
    }

    private fun showHost(host: NoticeRecommendHostInfoModel) {
        // Storing this host makes it the one the next search excludes and the one a call reaches.
        providerId = host.providerId
        binding.fltRecommendSearch.visibility = View.GONE
        ImageLoader.load(binding.ivFace, host.face)
        binding.tvUserName.text = host.nickName
        binding.tvSign.text = CopyWritingStore.getInstance().randomCallRecommend
        val tags = host.tagList.orEmpty()
        // The region flag is looked up under "flag" in what LabelModel.getTags builds from the
        // same tags that the chips show.
        ImageLoader.load(binding.ivRegion, LabelModel.getTags(tags)["flag"])
        tagsAdapter.setList(tags)
    }

    /** Up to five of the avatars, in a row at the top of the search. */
    private fun showHeaders(headers: List<HeaderModel?>) {
        // Each avatar is 48 dp square, and the row sits twice that, 96 dp, below the overlay's
        // top.
        val size = DensityUtil.dp2px(this, 48f)
        val row = LinearLayout(this)
        // Nulls are dropped before the cap, so 7 entries with 2 nulls still show 5 avatars.
        headers.filterNotNull().take(5).forEach { header ->
            row.addView(ImageView(this).also { ImageLoader.load(it, header.dictValue) }, LinearLayout.LayoutParams(size, size))
        }
        binding.fltRecommendSearch.addView(row, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.TOP
        ).apply { topMargin = size * 2 })
    }

    private fun onError(error: ErrorModel) {
        // When no host is left, the overlay stays up and shows a random no-match phrase. Other
        // errors only show a toast, and the overlay stays up then too.
        if (error.errorCode == 40044) {
            binding.tvSearchDesc.text = CopyWritingStore.getInstance().randomCallUnRecommend
        } else {
            showToast(error.errorMessage)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, uid: String?) {
            activity.startActivity(Intent(activity, RecommendHostActivity::class.java).putExtra("uid", uid))
        }
    }
}
