/*
 * Shows a waiting screen while a random video match is pending, then the matched pair, then hands
 * off to the call screen. initData asks the view model for match info, header images and queue
 * position, and observeViewModel routes each LiveData result to a handler method. While resumed,
 * the handler polls the queue position and cycles four fading avatar slots; onPause removes those
 * callbacks and, unless cancelOnExit was cleared, cancels the match. A signalling payload fills
 * matchSignal, shows both users and, 1.5 s later, opens JoinRoomVideoActivity with a ChannelModel
 * built from it. The cancel paths call cancelMatch, and a matchDoneLiveData emission finishes the
 * activity.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import helper.ActivityHelper
import image.ImageLoader
import a7.ResourceStrings
import com.bumptech.glide.request.RequestOptions
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityForgatherResultBinding
import com.obnotro.lemon.embassy.lsearching.view.SearchingRandomHeaderView
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.SignallingMatchModel
import com.obnotro.lemon.net.model.call.SignallingNotifyModel
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.net.model.search.MatchInfoModel
import com.obnotro.lemon.net.model.search.SearchQueueModel
import com.obnotro.lemon.net.model.user.LabelModel
import com.obnotro.lemon.room.JoinRoomVideoActivity
import app.session.InitConfigStore
import app.session.UserSession
import translate.setting.MatchDialog
import java.util.Random
import util.CollectionUtils
import util.Logger
import util.StringUtils
class ForgatherResultActivity :
    BaseActivity<ActivityForgatherResultBinding, ForgatherResultViewModel>(),
    View.OnClickListener {

    /**
     * Activities are created on the main thread, so this handler runs every posted runnable
     * (polling, header slots, joinRoom) on the UI thread.
     */
    private val handler = MessageHandler(Looper.myLooper()!!)
    /**
     * Read from the "id" extra and passed to every cancelMatch call.
     */
    var matchId: String? = null
    /**
     * While true, stopCallbacks (run from onPause) cancels the match. joinRoom and
     * onCancelRequested set it to false so that leaving for the call, or pausing after an explicit
     * cancel, sends no extra cancel. Nothing sets it back to true.
     */
    private var cancelOnExit: Boolean = true
    /**
     * Set when stopCallbacks cancels the match, so a pending joinRoom does not open the call.
     */
    private var matchCancelled: Boolean = false
    /**
     * Milliseconds between queue polls; initData replaces this value when the config gives a
     * positive number of seconds.
     */
    private var refreshInterval: Int = 10 * 1000

    /**
     * One animator per avatar slot, so each slot cancels only its own previous fade; onDestroy
     * cancels all four.
     */
    private var firstHeaderAnimator: ObjectAnimator? = null
    private var secondHeaderAnimator: ObjectAnimator? = null
    private var thirdHeaderAnimator: ObjectAnimator? = null
    private var fourthHeaderAnimator: ObjectAnimator? = null

    /**
     * Set only by onSignalReceived. buildChannelModel and showMatchedUsers dereference it with !!,
     * so they must run after a signal arrives.
     */
    private var matchSignal: SignallingMatchModel? = null

    /**
     * Reposts itself after each fetch, so once posted it repeats every refreshInterval until
     * stopCallbacks removes it by identity.
     */
    private val fetchSearchQuestTask: Runnable = object : Runnable {
        override fun run() {
            viewModel!!.fetchSearchQueue()
            handler.postDelayed(this, refreshInterval.toLong())
        }
    }

    companion object {
        private val logTag: String = ForgatherResultActivity::class.java.simpleName

        /**
         * The "id" and "type" extras set here are the keys initParam reads back.
         */
        fun start(context: Context, matchId: String?, type: String?) {
            val intent = Intent(context, ForgatherResultActivity::class.java)
            intent.putExtra("id", matchId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Inside these lambdas, this is the activity. Each slot keeps one Runnable instance so the end
     * listener can repost it and stopCallbacks can remove it.
     */
    private val firstHeaderRunnable: Runnable = Runnable {
        runFirstHeader(this)
    }
    private val secondHeaderRunnable: Runnable = Runnable {
        runSecondHeader(this)
    }
    private val thirdHeaderRunnable: Runnable = Runnable {
        runThirdHeader(this)
    }
    private val fourHeaderRunnable: Runnable = Runnable {
        runFourthHeader(this)
    }

    override fun initData() {
        binding!!.closeIcon.setOnClickListener(this)
        val initModel = InitConfigStore.getInstance().initModel
        // The config value is a string of seconds, with "10" used when it is null. For example,
        // "5" gives 5000 ms, while "0" or a negative value keeps the current interval. A
        // non-numeric string throws from toInt.
        var rtcQueueIndexInterval = initModel!!.initConfig!!.rtcQueueIndexInterval ?: "10"
        if (rtcQueueIndexInterval.toInt() > 0) {
            refreshInterval = rtcQueueIndexInterval.toInt() * 1000
        }
        // The connecting view starts visible and the matched-users card hidden, until onMatchFound
        // swaps them.
        setLoadingVisible(true)
        setMatchingVisible(false)
        // The results arrive through the observers registered in observeViewModel. This queue
        // fetch comes in addition to the one that startPolling posts on resume.
        viewModel!!.fetchMatchInfo()
        viewModel!!.fetchHeaderImages()
        viewModel!!.fetchSearchQueue()
    }

    private fun runFirstHeader(forgatherActivity: ForgatherResultActivity) {
        // Returns if the runnable fires after destroy. Slot n reads entry n of the header list, so
        // once all four slots run, the list needs at least four entries.
        if (forgatherActivity.isDestroyed) return
        val headers = forgatherActivity.viewModel!!.headersLiveData.value!!
        if (CollectionUtils.isEmpty(CollectionUtils.isEmpty(headers[0]))) return
        // nextInt(4) gives a position from 0 to 3 for SearchingRandomHeaderView.
        forgatherActivity.addFirstHeader(headers[0].dictValue!!, Random().nextInt(4))
    }

    private fun runSecondHeader(forgatherActivity: ForgatherResultActivity) {
        if (forgatherActivity.isDestroyed) return
        val headers = forgatherActivity.viewModel!!.headersLiveData.value!!
        if (CollectionUtils.isEmpty(CollectionUtils.isEmpty(headers[1]))) return
        forgatherActivity.addSecondHeader(headers[1].dictValue, Random().nextInt(4))
    }

    private fun runThirdHeader(forgatherActivity: ForgatherResultActivity) {
        if (forgatherActivity.isDestroyed) return
        val headers = forgatherActivity.viewModel!!.headersLiveData.value!!
        if (CollectionUtils.isEmpty(CollectionUtils.isEmpty(headers[2]))) return
        forgatherActivity.addThirdHeader(headers[2].dictValue, Random().nextInt(4))
    }

    private fun runFourthHeader(forgatherActivity: ForgatherResultActivity) {
        if (forgatherActivity.isDestroyed) return
        val headers = forgatherActivity.viewModel!!.headersLiveData.value!!
        if (CollectionUtils.isEmpty(CollectionUtils.isEmpty(headers[3]))) return
        forgatherActivity.addFourthHeader(headers[3].dictValue, Random().nextInt(4))
    }

    /**
     * Adds a fresh avatar view and fades its alpha 0→1→0 over 1500 ms. When the fade ends, it
     * removes the view and reposts the slot after 1000 + nextInt(2000), that is 1000–2999 ms, so
     * one cycle takes about 2.5–4.5 s. An empty avatar returns without reposting, which ends that
     * slot's cycle.
     */
    private fun addFirstHeader(avatar: String, position: Int) {
        if (StringUtils.isEmpty(avatar)) return
        val headerView = SearchingRandomHeaderView(this, avatar, position)
        binding!!.randomUserHeaderFrame.addView(headerView)
        if (firstHeaderAnimator != null) firstHeaderAnimator!!.cancel()
        firstHeaderAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0F, 1F, 0F)
        firstHeaderAnimator!!.duration = 1500
        firstHeaderAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding!!.randomUserHeaderFrame.removeView(headerView)
                handler.postDelayed(firstHeaderRunnable, (1000 + Random().nextInt(2000)).toLong())
            }
        })
        firstHeaderAnimator!!.start()
    }

    /**
     * Same fade-and-repost cycle as addFirstHeader, using the second slot's animator and runnable.
     */
    private fun addSecondHeader(avatar: String?, position: Int) {
        if (StringUtils.isEmpty(avatar)) return
        val headerView = SearchingRandomHeaderView(this, avatar, position)
        binding!!.randomUserHeaderFrame.addView(headerView)
        if (secondHeaderAnimator != null) secondHeaderAnimator!!.cancel()
        secondHeaderAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0F, 1F, 0F)
        secondHeaderAnimator!!.duration = 1500
        secondHeaderAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding!!.randomUserHeaderFrame.removeView(headerView)
                handler.postDelayed(secondHeaderRunnable, (1000 + Random().nextInt(2000)).toLong())
            }
        })
        secondHeaderAnimator!!.start()
    }

    /**
     * Same cycle for the third slot.
     */
    private fun addThirdHeader(avatar: String?, position: Int) {
        if (StringUtils.isEmpty(avatar)) return
        val headerView = SearchingRandomHeaderView(this, avatar, position)
        binding!!.randomUserHeaderFrame.addView(headerView)
        if (thirdHeaderAnimator != null) thirdHeaderAnimator!!.cancel()
        thirdHeaderAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0F, 1F, 0F)
        thirdHeaderAnimator!!.duration = 1500
        thirdHeaderAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding!!.randomUserHeaderFrame.removeView(headerView)
                handler.postDelayed(thirdHeaderRunnable, (1000 + Random().nextInt(2000)).toLong())
            }
        })
        thirdHeaderAnimator!!.start()
    }

    /**
     * Same cycle for the fourth slot.
     */
    private fun addFourthHeader(avatar: String?, position: Int) {
        if (StringUtils.isEmpty(avatar)) return
        val headerView = SearchingRandomHeaderView(this, avatar, position)
        binding!!.randomUserHeaderFrame.addView(headerView)
        if (fourthHeaderAnimator != null) fourthHeaderAnimator!!.cancel()
        fourthHeaderAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0F, 1F, 0F)
        fourthHeaderAnimator!!.duration = 1500
        fourthHeaderAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding!!.randomUserHeaderFrame.removeView(headerView)
                handler.postDelayed(fourHeaderRunnable, (1000 + Random().nextInt(2000)).toLong())
            }
        })
        fourthHeaderAnimator!!.start()
    }

    override fun initParam() {
        matchId = intent.getStringExtra("id")
    }

    /**
     * The current user's side (user) supplies the RTC token, uid and fromUserId, and the partner
     * (provider) supplies toUserId. matchSignal, user and provider must all be non-null.
     * pageSource repeats the page tag used in onPageStart and onPageEnd.
     */
    fun buildChannelModel(): ChannelModel {
        val channelModel: ChannelModel = ChannelModel()
        channelModel.id = matchSignal!!.channelId
        channelModel.orderType = matchSignal!!.orderType
        channelModel.rtcChannelName = matchSignal!!.rtcChannelName
        channelModel.rtcToken = matchSignal!!.user!!.rtcToken
        channelModel.rtcUid = matchSignal!!.user!!.rtcUid
        channelModel.fromUserId = matchSignal!!.user!!.userId
        channelModel.toUserId = matchSignal!!.provider!!.userId
        channelModel.pageSource = "P00005"
        return channelModel
    }

    /**
     * Every observer is tied to this activity's lifecycle, so no callbacks arrive after destroy.
     */
    override fun observeViewModel() {
        // to observe header image list
        viewModel!!.headersLiveData.observe(this, Observer { list -> onHeaderListLoaded(this, list) })
        // to observe close match
        viewModel!!.matchDoneLiveData.observe(this, Observer { o -> onCloseRequested(this, o) })
        // to observe match received message
        viewModel!!.signallingLiveData.observe(this, Observer { o -> onSignalReceived(this, o) })
        // to observe match queue info
        viewModel!!.searchQueueLiveData.observe(this, Observer { o -> onQueueUpdated(this, o) })
        viewModel!!.errorLiveData.observe(this, Observer { o -> onErrorReceived(this, o) })
        // to observe match info(balance etc ..)
        viewModel!!.matchInfoLiveData.observe(this, Observer { obj -> onMatchInfoReceived(this, obj) })
    }

    /**
     * ViewModelProviders keeps one ForgatherResultViewModel per activity scope, and it survives
     * configuration changes.
     */
    override fun createViewModel(): ForgatherResultViewModel {
        val factory: AppViewModelFactory =
            AppViewModelFactory.getInstance(BasicApplication.getInstance())
        return ViewModelProviders.of(this, factory)
            .get(ForgatherResultViewModel::class.java)
    }

    private fun startPolling() {
        handler.post(fetchSearchQuestTask)
    }

    /**
     * Runs from onPause, so sending the screen to the background both stops the timers and, while
     * cancelOnExit is true, abandons the search.
     */
    private fun stopCallbacks() {
        handler.removeCallbacks(fetchSearchQuestTask)
        handler.removeCallbacks(firstHeaderRunnable)
        handler.removeCallbacks(secondHeaderRunnable)
        handler.removeCallbacks(thirdHeaderRunnable)
        handler.removeCallbacks(fourHeaderRunnable)
        if (cancelOnExit) {
            viewModel!!.cancelMatch(matchId)
            matchCancelled = true
        }
    }

    /**
     * Runs 1.5 s after showMatchedUsers, which stopCallbacks does not remove, so this guard skips
     * the hand-off if the activity is already closing or the match was cancelled on pause.
     * cancelOnExit is cleared before finish, so
     * the pause that follows does not cancel the matched session.
     */
    private fun joinRoom() {
        if (isFinishing || isDestroyed || matchCancelled) return
        setCancelOnExit(false)
        JoinRoomVideoActivity.start(this, buildChannelModel())
        finish()
    }

    /**
     * Shared by the close icon and the back key. The activity stays open until matchDoneLiveData
     * emits and onCloseRequested finishes it.
     */
    private fun onCancelRequested() {
        onEvent("E00018")
        this.showLoading()
        setCancelOnExit(false)
        viewModel!!.cancelMatch(matchId)
    }

    private fun setCancelOnExit(cancelOnExit:Boolean){
        this.cancelOnExit = cancelOnExit
    }

    private fun setLoadingVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the views' layout space while they are hidden.
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding!!.connectingView.visibility = visibility
        binding!!.connectStatusText.text =
            if (visibility == View.VISIBLE) "" else getString(R.string.match_connecting)
    }

    private fun setMatchingVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding!!.connectSuccessView.searchResultLayout.visibility = visibility
    }

    private fun setConnectViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding!!.connectSuccessView.anchorNameTv.visibility = visibility
        binding!!.connectSuccessView.anchorUserView.visibility = visibility

        binding!!.connectSuccessView.myNameTv.visibility = visibility
        binding!!.connectSuccessView.myInfoView.visibility = visibility
    }

    /**
     * provider is the matched partner shown on the anchor side, and user is the current user shown
     * on the "my" side. The tags maps are read by the "flag" key for the country image and the
     * "region" key for the nationality text. An empty region or nickname hides that text with
     * GONE.
     */
    private fun showMatchedUsers() {
        val calleeTags = LabelModel.getTags(matchSignal!!.provider!!.tags!!)

        ImageLoader.load(
            binding!!.connectSuccessView.ivAnchorFace,
            matchSignal!!.provider!!.face,
            RequestOptions.placeholderOf(R.mipmap.promote_avatar_holder).error(R.mipmap.promote_avatar_holder)
        )

        val hasUserNick = StringUtils.isNotEmpty(matchSignal!!.provider!!.nickName)
        binding!!.connectSuccessView.anchorNameTv.visibility = if (hasUserNick) View.VISIBLE else View.GONE
        binding!!.connectSuccessView.anchorNameTv.text = matchSignal!!.provider!!.nickName

        ImageLoader.load(
            binding!!.connectSuccessView.anchorCountryIv,
            calleeTags["flag"],
            RequestOptions.circleCropTransform()
        )
        binding!!.connectSuccessView.anchorCountryTv.visibility = if (StringUtils.isNotEmpty(calleeTags["region"])) View.VISIBLE else View.GONE
        binding!!.connectSuccessView.anchorCountryTv.text = calleeTags["region"]

        val callerTags = LabelModel.getTags(matchSignal!!.user!!.tags!!)

        ImageLoader.load(
            binding!!.connectSuccessView.ivMyFace,
            matchSignal!!.user!!.face,
            RequestOptions.placeholderOf(R.mipmap.promote_avatar_holder).error(R.mipmap.promote_avatar_holder)
        )

        binding!!.connectSuccessView.myNameTv.visibility = if (StringUtils.isNotEmpty(matchSignal!!.user!!.nickName)) View.VISIBLE else View.GONE
        binding!!.connectSuccessView.myNameTv.text = matchSignal!!.user!!.nickName

        ImageLoader.load(
            binding!!.connectSuccessView.myCountryIv,
            callerTags["flag"],
            RequestOptions.circleCropTransform()
        )
        binding!!.connectSuccessView.tvMyCountry.visibility = if (StringUtils.isNotEmpty(callerTags["region"])) View.VISIBLE else View.GONE
        binding!!.connectSuccessView.tvMyCountry.text = callerTags["region"]

        binding!!.connectSuccessView.connectTv.text =
            ResourceStrings.getString(R.string.match_connecting)
        setConnectViewsVisible(true)
        // The delay leaves the matched pair on screen briefly before joinRoom replaces this
        // activity.
        handler.postDelayed(Runnable { joinRoom() }, 1500)
    }

    public override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(this, null)
    }

    /**
     * For example, a count of 3 shows "3" followed by the match_numbers string.
     */
    private fun showMatchCount(count: Int) {
        val countStr: String =
            count.toString() + getString(R.string.match_numbers)
        val numberText = binding!!.searchIndexText
        numberText.text = countStr
        numberText.visibility = View.VISIBLE
    }

    private fun showBalance(model: MatchInfoModel) {
        binding!!.diamondBalanceText.text = model.usableBalance
    }

    /**
     * Confirming cancels the match. The partner's name and face appear only when a signal has
     * already arrived.
     */
    private fun showRetryDialog() {
        val dialog = MatchDialog(this)
        dialog.setOnActionListener(object : MatchDialog.OnActionListener {
            override fun onConfirm() {
                viewModel!!.cancelMatch(matchId)
            }
        })
        if (CollectionUtils.isNotEmpty(matchSignal)) dialog.setUserInfo(
            matchSignal!!.provider!!.nickName,
            matchSignal!!.provider!!.face
        )
        dialog.show()
    }

    override fun onClick(v: View) {
        if (v == binding!!.closeIcon) onCancelRequested()
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(bundle: Bundle?): Int {
        return R.layout.activity_forgather_result
    }

    /**
     * The header runnables were already removed in onPause; cancelling here stops any fade still
     * running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (firstHeaderAnimator != null) firstHeaderAnimator!!.cancel()
        if (secondHeaderAnimator != null) secondHeaderAnimator!!.cancel()
        if (thirdHeaderAnimator != null) thirdHeaderAnimator!!.cancel()
        if (fourthHeaderAnimator != null) fourthHeaderAnimator!!.cancel()
    }

    /**
     * Returns true for back so the activity does not close directly; closing waits for the cancel
     * result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCancelRequested()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Paired with onResume: polling starts on every resume and stops on every pause.
     */
    override fun onPause() {
        super.onPause()
        onPageEnd("P00005")
        stopCallbacks()
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00005")
        startPolling()

        // The user's own avatar is shown only when the session holds a non-empty face.
        val sessionModel = UserSession.getInstance().getUserInfo()
        if (CollectionUtils.isNotEmpty(sessionModel?.face)) {
            ImageLoader.load(binding!!.ivRandomAvatar, sessionModel!!.face)
        }
    }

    /**
     * Staggers the slot starts: the first slot runs at once, the second after 2000–3999 ms, the
     * third after 3000–4999 ms and the fourth after 4000–5999 ms. An empty list starts no slots,
     * and a slot starts only when the list has an entry for it.
     */
    private fun onHeaderListLoaded(forgatherActivity: ForgatherResultActivity, list: List<HeaderModel>?) {
        if (CollectionUtils.isEmpty(list)) return
        forgatherActivity.handler.post(forgatherActivity.firstHeaderRunnable)
        val size = list!!.size
        if (size > 1) forgatherActivity.handler.postDelayed(forgatherActivity.secondHeaderRunnable, (2000 + Random().nextInt(2000)).toLong())
        if (size > 2) forgatherActivity.handler.postDelayed(forgatherActivity.thirdHeaderRunnable, (3000 + Random().nextInt(2000)).toLong())
        if (size > 3) forgatherActivity.handler.postDelayed(forgatherActivity.fourHeaderRunnable, (4000 + Random().nextInt(2000)).toLong())
    }

    private fun onCloseRequested(forgatherActivity: ForgatherResultActivity, o:Boolean?){
        forgatherActivity.hideLoading()
        forgatherActivity.finish()
    }

    /**
     * The payload is cast directly to SignallingMatchModel, so any other payload type throws
     * ClassCastException.
     */
    private fun onSignalReceived(forgatherActivity: ForgatherResultActivity, model: SignallingNotifyModel<*>){
        forgatherActivity.matchSignal = model.payload as SignallingMatchModel
        forgatherActivity.onMatchFound()
    }

    /**
     * An empty model is ignored; otherwise its index is the queue position shown.
     */
    private fun onQueueUpdated(forgatherActivity: ForgatherResultActivity, model: SearchQueueModel){
        if(CollectionUtils.isEmpty(model)) return
        forgatherActivity.showMatchCount(model.index)
    }

    /**
     * Error code 4003 opens the retry dialog and leaves the match open until the user confirms.
     * Every other code shows the message and cancels the match at once.
     */
    private fun onErrorReceived(forgatherActivity: ForgatherResultActivity, error: ErrorModel){
        Logger.log(logTag,"-->errorCode：${error.errorCode}，errorMsg：${error.errorMessage}")
        forgatherActivity.hideLoading()
        if(error.errorCode == 4003){
            forgatherActivity.showRetryDialog()
        }else{
            forgatherActivity.showToast(error.errorMessage)
            forgatherActivity.viewModel!!.cancelMatch(forgatherActivity.matchId)
        }
    }

    private fun onMatchInfoReceived(forgatherActivity: ForgatherResultActivity, model: MatchInfoModel?){
        forgatherActivity.showBalance(model!!)
    }

    /**
     * Swaps the connecting view for the matched-users card and hides the name and info views until
     * showMatchedUsers fills them.
     */
    private fun onMatchFound() {
        setLoadingVisible(false)
        setMatchingVisible(true)
        setConnectViewsVisible(false)
        showMatchedUsers()
    }

}
