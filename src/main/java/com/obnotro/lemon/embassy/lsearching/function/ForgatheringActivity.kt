/*
 * Runs a searching screen that shows the user's card count and a tip line, fades random avatars in
 * and out, and starts a search when the match image is tapped. onResume asks the view model for
 * search info, creates the runnables and starts a ten-second queue poll; onPause removes and nulls
 * them. LiveData observers send view-model results to the card and tip views, to
 * ForgatherResultActivity, or to error handling. Each avatar loop reposts itself when its fade
 * ends, but only while its runnable field is non-null, so nulling the fields in onPause stops the
 * loops.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.session.InitConfigStore
import app.session.UserSession
import app.ui.dialog.SearchHostGuideDialog
import helper.ActivityHelper
import image.ImageLoader
import c7.LinkOpener
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.home.ChangeStateModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityForgatheringBinding
import com.obnotro.lemon.embassy.lsearching.view.SearchingRandomHeaderView
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.net.model.search.SearchModel
import com.obnotro.lemon.net.model.search.SearchQueueModel
import com.obnotro.lemon.net.model.search.SearchStateModel
import java.util.Random
import permission.PermissionRequest
import util.StringUtils
import bus.RxBus
import analytics.Analytics
import util.CollectionUtils
import util.JumpLinkParser
class ForgatheringActivity : BaseActivity<ActivityForgatheringBinding, ForgatheringViewModel>(), View.OnClickListener {

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgatheringActivity::class.java))
        }
    }

    /**
     * Used as the confirm action of the error dialog; it posts ChangeStateModel(0) on the default
     * RxBus for whoever subscribes, and this activity does not subscribe itself.
     */
    class ConfirmListener internal constructor() : SearchHostGuideDialog.ConfirmListener {
        override fun onConfirm() {
            RxBus.getInstance().post(ChangeStateModel(0))
        }
    }

    /**
     * Animator for avatar loop 0. It runs 2000 ms while the other loops use 1500 ms, and a new
     * spawn cancels the previous animator before replacing it.
     */
    private var slowFadeAnimator: ObjectAnimator? = null

    /**
     * headerFadeAnimatorB serves loop 1, C serves loop 2 and A serves loop 3, so the letters do
     * not follow loop order.
     */
    private var headerFadeAnimatorB: ObjectAnimator? = null
    private var headerFadeAnimatorC: ObjectAnimator? = null
    private var headerFadeAnimatorA: ObjectAnimator? = null

    /**
     * Non-null only between onResume and onPause. The animation end listeners check the spawn task
     * fields for null to decide whether to reschedule.
     */
    private var refreshRunnable: Runnable? = null
    private var spawnHeader0Task: Runnable? = null
    private var spawnHeader1Task: Runnable? = null
    private var spawnHeader2Task: Runnable? = null
    private var spawnHeader3Task: Runnable? = null

    private var searchModel: SearchModel? = null
    /**
     * The handler is built on the looper of the thread that creates the activity, and the `!!`
     * requires that thread to have one. It is used only to post and remove runnables.
     */
    private val handler = MessageHandler(Looper.myLooper()!!)

    /**
     * The factory comes from the application instance, and the view model is scoped to this
     * activity.
     */
    override fun createViewModel(): ForgatheringViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance()))
            .get(ForgatheringViewModel::class.java)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_forgathering
    }

    /**
     * The session's userInfo must be non-null here. The header image request answers later through
     * headerList, which starts the avatar loops.
     */
    override fun initView() {
        binding!!.backImage.setOnClickListener(this)
        binding!!.randomMatchImage.setOnClickListener(this)

        ImageLoader.load(binding!!.selfHeadIv, UserSession.getInstance().getUserInfo()!!.face)
        viewModel!!.requestHeaderImages()
    }

    /**
     * Every LiveData feeds one handler. The observers follow this activity's lifecycle, so they
     * only deliver while it is at least started.
     */
    override fun observeViewModel() {
        viewModel!!.headerList.observe(this) { headerList -> onHeaderListChanged(headerList) }
        viewModel!!.searchStateLiveData.observe(this) { matchStateModel -> onMatchStateChanged(matchStateModel) }
        viewModel!!.searchLiveData.observe(this) { matchModel -> onMatchInfoChanged(matchModel) }
        viewModel!!.searchQueueLiveData.observe(this) { matchQueueModel -> onMatchQueueChanged(matchQueueModel) }
        viewModel!!.errorLiveData.observe(this) { errorItem -> onErrorReceived(errorItem) }
    }

    /** 初始化runnable */
    private fun initRunnables() {
        // Posting at once makes the first queue request happen right away; refreshCards then
        // reposts itself every 10000 ms.
        refreshRunnable = Runnable { refreshCards() }.also { handler.post(it) }
        spawnHeader0Task = Runnable { spawnHeader0() }
        spawnHeader1Task = Runnable { spawnHeader1() }
        spawnHeader2Task = Runnable { spawnHeader2() }
        spawnHeader3Task = Runnable { spawnHeader3() }
    }

    /** 头像列表 */
    private fun onHeaderListChanged(headerList: List<HeaderModel>?) {
        if (CollectionUtils.isEmpty(headerList)) return

        handler.post(spawnHeader0Task!!)
        handler.postDelayed(spawnHeader1Task!!, (2000 + Random().nextInt(2000)).toLong())
        handler.postDelayed(spawnHeader2Task!!, (3000 + Random().nextInt(2000)).toLong())
        handler.postDelayed(spawnHeader3Task!!, (4000 + Random().nextInt(2000)).toLong())
    }

    /** 匹配状态 */
    private fun onMatchStateChanged(matchStateInfo: SearchStateModel) {
        hideLoading()
        if (CollectionUtils.isEmpty(matchStateInfo)) return
        ForgatherResultActivity.start(this, matchStateInfo.id, matchStateInfo.type)
    }

    /** 匹配信息 */
    private fun onMatchInfoChanged(matchInfo: SearchModel) {
        if (CollectionUtils.isEmpty(matchInfo)) return;
        searchModel = matchInfo

        if (matchInfo.cards <= 0) {
            binding!!.matchCardLayout.visibility = View.GONE
            return
        } else {
            binding!!.matchCardLayout.visibility = View.VISIBLE
        }

        if (matchInfo.cards > 99) {
            binding!!.matchCardText.text = StringUtils.format(getString(R.string.match_card), "99+")
        } else {
            binding!!.matchCardText.text = StringUtils.format(getString(R.string.match_card), matchInfo.cards)
        }

        val girlPeople = StringUtils.format(getString(R.string.match_girl_people), matchInfo.matchNumber)
        // In Kotlin "\\n" is a backslash followed by n, two characters, not a newline, so the
        // split looks for that literal pair in the formatted string.
        setHighlightedText(binding!!.matchTopTipsTv, girlPeople, "\\n")
    }

    /** 搜索列表 */
    private fun onMatchQueueChanged(matchQueueInfo: SearchQueueModel) {
        if (CollectionUtils.isEmpty(matchQueueInfo)) return

        val girlPeople = StringUtils.format(getString(R.string.match_girl_people), matchQueueInfo.count)
        setHighlightedText(binding!!.matchTopTipsTv, girlPeople, "\\n")
    }

    /** 错误回调 */
    private fun onErrorReceived(errorItem: ErrorModel) {
        hideLoading()

        when (errorItem.errorCode) {
            4004 -> showErrorDialog(errorItem.errorMessage)
            4001 -> {
                val linkUrl = InitConfigStore.getInstance().initModel!!.initConfig!!.insufficientMatchingCards
                LinkOpener.open(this, JumpLinkParser.parse(linkUrl!!), null)
            }
            4002 -> {
                val linkUrl = InitConfigStore.getInstance().initModel!!.initConfig!!.insufficientBalance
                Analytics.openPage(this, linkUrl)
            }
            else -> showToast(errorItem.errorMessage)
        }
    }

    /**
     * Reads headerList's current value on every run rather than one captured copy, so a newer list
     * changes later avatars. The position passed on is a random value from 0 to 3.
     */
    private fun spawnHeader0() {
        if (!CollectionUtils.isEmpty(viewModel!!.headerList)) {
            val value = viewModel!!.headerList.value!!
            if (!CollectionUtils.isEmpty(value[0])) {
                showHeaderWithFadeThenSpawn0(value[0].dictValue!!, Random().nextInt(4))
            }
        }
    }

    /**
     * Same as spawnHeader0 for list index 1.
     */
    private fun spawnHeader1() {
        if (!CollectionUtils.isEmpty(viewModel!!.headerList)) {
            val value = viewModel!!.headerList.value!!
            if (value.size > 1 && !CollectionUtils.isEmpty(value[1])) {
                showHeaderWithFadeThenSpawn1(value[1].dictValue!!, Random().nextInt(4))
            }
        }
    }

    /**
     * Same as spawnHeader0 for list index 2.
     */
    private fun spawnHeader2() {
        if (!CollectionUtils.isEmpty(viewModel!!.headerList)) {
            val value = viewModel!!.headerList.value!!
            if (value.size > 2 && !CollectionUtils.isEmpty(value[2])) {
                showHeaderWithFadeThenSpawn2(value[2].dictValue!!, Random().nextInt(4))
            }
        }
    }

    /**
     * Same as spawnHeader0 for list index 3.
     */
    private fun spawnHeader3() {
        if (!CollectionUtils.isEmpty(viewModel!!.headerList)) {
            val value = viewModel!!.headerList.value!!
            if (value.size > 3 && !CollectionUtils.isEmpty(value[3])) {
                showHeaderWithFadeThenSpawn3(value[3].dictValue!!, Random().nextInt(4))
            }
        }
    }

    /** 定时刷新匹配队列 */
    private fun refreshCards() {
        viewModel!!.requestSearchQueue()

        handler.postDelayed(refreshRunnable!!, 10000)
    }

    /**
     * The dialog's confirm goes to ConfirmListener, which posts the bus event.
     */
    private fun showErrorDialog(message: String?) {
        SearchHostGuideDialog(this).apply {
            setMessage(message)
            setOnClickListener(ConfirmListener())
        }.show()
    }

    /**
     * Enlarges the text before the first keyword to 1.3 times its size. For example, with source
     * "12 girls\nnow" holding a literal backslash-n, contents[0] is "12 girls", so characters 0–8
     * are enlarged. Without the keyword the whole string is enlarged, and an empty source leaves
     * the old text in place.
     */
    private fun setHighlightedText(tv: TextView, sourceString: String, keyword: String) {
        if (!StringUtils.isNotEmpty(sourceString)) return

        val contents = sourceString.split(keyword).toTypedArray()
        val spanStr = SpannableString(sourceString)
        val mSpan = RelativeSizeSpan(1.3f)
        spanStr.setSpan(mSpan, 0, contents[0].length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = spanStr
    }

    /** 移除定时任务 */
    private fun cancelScheduledTasks() {
        handler.removeCallbacks(refreshRunnable!!)
        handler.removeCallbacks(spawnHeader0Task!!)
        handler.removeCallbacks(spawnHeader1Task!!)
        handler.removeCallbacks(spawnHeader2Task!!)
        handler.removeCallbacks(spawnHeader3Task!!)
        refreshRunnable = null
        spawnHeader0Task = null
        spawnHeader1Task = null
        spawnHeader2Task = null
        spawnHeader3Task = null
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    /**
     * Logs "E00017" first. Permission is requested when no search info has arrived yet, when the
     * user is VIP, or when cards is valid and positive. Otherwise the VIP offer opens for page
     * "P00004".
     */
    override fun onClick(v: View) {
        if (v === binding!!.randomMatchImage) {
            onEvent("E00017")
            if (CollectionUtils.isEmpty(searchModel)) {
                requestCameraPermission()
            } else {
                if (UserSession.getInstance().isVip) {
                    requestCameraPermission()
                } else if (CollectionUtils.isNotNull(searchModel!!.cards)) {
                    if (searchModel!!.cards > 0) {
                        requestCameraPermission()
                    } else {
                        Analytics.trackEvent(this, "P00004", true)
                    }
                } else {
                    Analytics.trackEvent(this, "P00004", true)
                }
            }
        } else if (v === binding!!.backImage) {
            finish()
        }
    }

    /**
     * Stops the poll and the avatar loops while the screen is not in front.
     */
    override fun onPause() {
        super.onPause()
        onPageEnd("P00004")

        cancelScheduledTasks()
    }

    /**
     * Refreshes the search info on every return. initRunnables posts the queue poll at once, and
     * the avatar loops start when onHeaderListChanged runs, here for the current list or later.
     */
    override fun onResume() {
        super.onResume()
        onPageStart("P00004")
        viewModel!!.requestSearch()
        initRunnables()
        onHeaderListChanged(viewModel!!.headerList.value)
    }

    override fun getTitleResId(): Int {
        return 0
    }

    override fun initData() {}

    /** 申请摄像头和录音权限 */
    private fun requestCameraPermission() {
        PermissionRequest(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(this::onPermissionResult)
    }

    /**
     * Both camera and audio are requested together. A denial shows a toast and stops; a grant
     * shows loading, which onMatchStateChanged or onErrorReceived later clears.
     */
    private fun onPermissionResult(granted: Boolean?) {
        if (!granted!!) {
            showToast(R.string.permission_please_enable)
            return
        }
        showLoading()
        viewModel!!.requestSearchState()
    }

    /**
     * Returns without rescheduling if the activity is going away or the url is empty, which ends
     * loop 0. Otherwise it adds a view, fades alpha 0→1→0 over 2000 ms, removes the view at the
     * end and reposts after 1000–2999 ms, so one cycle takes about 3000–4999 ms.
     */
    private fun showHeaderWithFadeThenSpawn0(url: String, position: Int) {
        if (isFinishing || isDestroyed) return
        if (StringUtils.isEmpty(url)) return

        val headerView = SearchingRandomHeaderView(this, url, position)
        binding!!.randomHeadFrame.addView(headerView)

        slowFadeAnimator?.cancel()

        slowFadeAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1f, 0f).apply {
            duration = 2000

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding!!.randomHeadFrame.removeView(headerView)
                    if (spawnHeader0Task != null) {
                        handler.postDelayed(spawnHeader0Task!!, (1000 + Random().nextInt(2000)).toLong())
                    }
                }
            })
        }.also { it.start() }
    }

    /**
     * Same as loop 0 but with a 1500 ms fade, so one cycle takes about 2500–4499 ms.
     */
    private fun showHeaderWithFadeThenSpawn1(url: String, position: Int) {
        if (isFinishing || isDestroyed) return
        if (StringUtils.isEmpty(url)) return

        val headerView = SearchingRandomHeaderView(this, url, position)
        binding!!.randomHeadFrame.addView(headerView)

        headerFadeAnimatorB?.cancel()

        headerFadeAnimatorB = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1f, 0f).apply {
            duration = 1500

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding!!.randomHeadFrame.removeView(headerView)
                    if (spawnHeader1Task != null) {
                        handler.postDelayed(spawnHeader1Task!!, (1000 + Random().nextInt(2000)).toLong())
                    }
                }
            })
        }.also { it.start() }
    }

    /**
     * Loop 2 works like loop 1, using headerFadeAnimatorC and spawnHeader2Task.
     */
    private fun showHeaderWithFadeThenSpawn2(url: String, position: Int) {
        if (isFinishing || isDestroyed) return
        if (StringUtils.isEmpty(url)) return

        val headerView = SearchingRandomHeaderView(this, url, position)
        binding!!.randomHeadFrame.addView(headerView)

        headerFadeAnimatorC?.cancel()

        headerFadeAnimatorC = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1f, 0f).apply {
            duration = 1500

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding!!.randomHeadFrame.removeView(headerView)
                    if (spawnHeader2Task != null) {
                        handler.postDelayed(spawnHeader2Task!!, (1000 + Random().nextInt(2000)).toLong())
                    }
                }
            })
        }.also { it.start() }
    }

    /**
     * Loop 3 works like loop 1, using headerFadeAnimatorA and spawnHeader3Task.
     */
    private fun showHeaderWithFadeThenSpawn3(url: String, position: Int) {
        if (isFinishing || isDestroyed) return
        if (StringUtils.isEmpty(url)) return

        val headerView = SearchingRandomHeaderView(this, url, position)
        binding!!.randomHeadFrame.addView(headerView)

        headerFadeAnimatorA?.cancel()

        headerFadeAnimatorA = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1f, 0f).apply {
            duration = 1500

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding!!.randomHeadFrame.removeView(headerView)
                    if (spawnHeader3Task != null) {
                        handler.postDelayed(spawnHeader3Task!!, (1000 + Random().nextInt(2000)).toLong())
                    }
                }
            })
        }.also { it.start() }
    }

    /**
     * Adds no message handling of its own; all work here arrives as posted runnables.
     */
    internal class MessageHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
