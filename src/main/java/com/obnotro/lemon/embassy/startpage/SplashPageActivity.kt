/*
 * Decides where the app goes at launch. initData may finish at once, hand a running app's intent
 * to the link handlers, wait for a connection, or ask the view model for the init config. The view
 * model's four LiveData results then drive the observers in observeViewModel, which chain init, an
 * optional upgrade check, token renewal and user info. That chain ends by opening the login
 * screen, the language chooser or the main screen. Init data goes into CommonParams and
 * InitConfigStore, which decideNextScreen and the web link check read later.
 */
package com.obnotro.lemon.embassy.startpage

import base.ActivityStack
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.session.InitConfigStore
import app.session.UserSession
import call.CallSession
import call.CallStateManager
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.web.WebActivity
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivitySplashPageBinding
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.signin.MultiLanguageChooseActivity
import com.obnotro.lemon.model.personal.ErtUserInfoModel
import com.obnotro.lemon.model.personal.LGModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.login.AppUpgradeModel
import com.obnotro.lemon.net.model.login.InitModel
import upgrade.UpgradeDialog
import util.BundleExt
import util.CollectionUtils
import util.ContextUtils
import util.JumpLinkParser
import util.NetworkMonitor
import util.StringUtils
import helper.ActivityHelper
import image.ImageLoader
import a7.MessageDialog
import a7.ResourceStrings
class SplashPageActivity : BaseActivity<ActivitySplashPageBinding, SplashPageViewModel>() {

    /**
     * Created on the first offline start, then kept and registered until onDestroy.
     */
    var networkReceiver: NetworkReceiver? = null
    override fun getBindingVariable(): Int = 21

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash_page
    }

    override fun createViewModel(): SplashPageViewModel {
        val factory = AppViewModelFactory.getInstance(application)
        return ViewModelProviders.of(this, factory)[SplashPageViewModel::class.java]
    }

    /**
     * The checks run in order, and each early return skips the network request: an ongoing call
     * comes first, then a running app with a logged-in user, then any running app, then
     * connectivity.
     */
    override fun initData() {
        if (isCallActive) {
            finish()
            return
        }
        // When other activities are alive and a session exists, this launch only carries an intent
        // (a link or route/tab extras) for the running app.
        if (ActivityStack.hasRunningActivities() && UserSession.getInstance().isLoggedIn()) {
            handleIntent()
            return
        }
        // A running app without a login gives nothing to route, so this extra splash just closes.
        if (ActivityStack.hasRunningActivities()) {
            finish()
            return
        }
        // When offline, the error is shown and the request waits for a connectivity broadcast.
        if (!NetworkMonitor.isConnected()) {
            showToast(R.string.base_net_error)
            registerNetworkReceiver()
            return
        }
        viewModel!!.fetchInitConfig()
    }

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(this, null)
    }

    // Retries the init request once connectivity comes back.
    fun registerNetworkReceiver() {
        // Reusing one receiver instance means unregisterNetworkReceiver removes the same object
        // that was registered.
        if (networkReceiver == null) {
            networkReceiver = NetworkReceiver()
        }
        val intentFilter = IntentFilter()
        // The platform's connectivity-change broadcast fires on disconnect as well as connect, so
        // the receiver checks NetworkMonitor again itself.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkReceiver, intentFilter)
    }

    fun unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver)
        }
    }

    /**
     * Calls fetchInitConfig on every broadcast that finds a connection, for as long as it stays
     * registered.
     */
    inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkMonitor.isConnected()) {
                viewModel!!.fetchInitConfig()
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        unregisterNetworkReceiver()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null model means the init request failed, and decideNextScreen falls back to whatever
        // InitConfigStore already holds.
        viewModel!!.initLiveData.observe(this) { initModel: InitModel? ->
            if (initModel == null) {
                decideNextScreen()
                return@observe
            }
            // The !! calls require initConfig to be set in any non-null model; the H5 version and
            // logo are kept in CommonParams for other code to read.
            CommonParams.h5Version = initModel.initConfig!!.h5Version
            CommonParams.appLogo = initModel.initConfig!!.appProductLogo
            binding!!.titleView.text = initModel.initConfig!!.appProductName
            ImageLoader.load(
                binding!!.ivSplashLogo, initModel.initConfig!!.appProductLogo, R.mipmap.ic_launcher
            )
            // updateStatus 1 runs the upgrade check first, and any other value goes straight to
            // the login check. The loading indicator shown here is hidden in the upgrade observer.
            if (initModel.updateStatus == 1) {
                showLoading()
                viewModel!!.fetchUpgradeInfo()
            } else {
                checkLoginAndFetchUser()
            }
        }
        viewModel!!.loginLiveData.observe(this) { lgModel: LGModel? ->
            if (CollectionUtils.isEmpty(lgModel)) {
                goToLogin()
                return@observe
            }
            UserSession.getInstance().saveLogin(lgModel!!)
            // Status code 6007 routes to the language chooser instead of loading user info, as
            // decideNextScreen does too.
            if (UserSession.getInstance().loginModel!!.statusCode == 6007) {
                val changeUserLangIntent = Intent(this, MultiLanguageChooseActivity::class.java)
                startActivity(prepareIntent(changeUserLangIntent))
                finish()
            } else {
                viewModel!!.fetchUserInfo()
            }
        }
        viewModel!!.userInfoLiveData.observe(this) { userInfo: ErtUserInfoModel? ->
            if (CollectionUtils.isNotEmpty(userInfo)) {
                UserSession.getInstance().saveUserInfo(userInfo)
            }
            goToMain()
        }
        viewModel!!.upgradeLiveData.observe(this, Observer { upgradeInfo: AppUpgradeModel? ->
            hideLoading()
            // A failed request (null) and an empty model both fall through to the login check, so
            // the upgrade step never stops startup.
            if (CollectionUtils.isNotEmpty(upgradeInfo)) {
                showUpgradeDialog(upgradeInfo!!)
            } else {
                checkLoginAndFetchUser()
            }
        })
    }

    /**
     * Shared next step after init and the upgrade step: a stored session is renewed through
     * fetchLoginStatus, otherwise the login screen opens.
     */
    private fun checkLoginAndFetchUser() {
        if (UserSession.getInstance().isLoggedIn()) {
            viewModel!!.fetchLoginStatus()
        } else {
            goToLogin()
        }
    }

    /**
     * Each navigation helper starts the target screen and finishes the splash, so going back does
     * not return here.
     */
    fun goToLogin() {
        startActivity(prepareIntent(Intent(this, LoginAppActivity::class.java)))
        finish()
    }

    fun goToMain() {
        startActivity(prepareIntent(Intent(this, MainIndexActivity::class.java)))
        finish()
    }

    fun showUpgradeDialog(upgradeInfo: AppUpgradeModel) {
        // A dialog appears only when the server version is newer than the installed one. For
        // example, versionNo 12 with installed code 12 skips to the login check, while 13 shows
        // the dialog.
        if (upgradeInfo.versionNo <= ContextUtils.getVersionCode(this)) {
            checkLoginAndFetchUser()
        } else {
            val upgradeDialog = UpgradeDialog(this)
            // updateForce 1 marks the upgrade as forced, and closing the dialog still goes on to
            // the login check through the listener.
            upgradeDialog.setForce(upgradeInfo.updateForce == 1)
            upgradeDialog.setDescription(upgradeInfo.updateDesc)
            upgradeDialog.setDownloadLink(upgradeInfo.downloadLink)
            upgradeDialog.setListener(object : UpgradeDialog.Listener {
                override fun onClose() {
                    checkLoginAndFetchUser()
                }
            })
            upgradeDialog.show()
        }
    }

    /**
     * Walks the activity stack and passes each WebActivity to closeWebPageIfMatches; an empty list
     * returns at once.
     */
    fun closeMatchingWebPages(closeUrls: List<String>) {
        if (CollectionUtils.isEmpty(closeUrls)) return
        val stack = ActivityStack.getActivityStack()
        if (stack != null) {
            val iterator = stack.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                if (activity is WebActivity) {
                    closeWebPageIfMatches(closeUrls, activity)
                }
            }
        }
    }

    fun closeWebPageIfMatches(closeUrls: List<String>, webActivity: WebActivity) {
        for (closeUrl in closeUrls) {
            val webUrl = webActivity.getOriginUrl()!!
            // Matching is by substring of the page's origin URL, so an entry "pay" finishes a page
            // whose origin URL contains "pay" anywhere.
            if (webUrl.contains(closeUrl)) {
                val stack = ActivityStack.getInstance()
                stack?.finishActivity(webActivity)
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        // onPageEnd and onPageStart mark the visible time of this page under the same page code.
        onPageEnd("P00001")
    }

    public override fun onResume() {
        super.onResume()
        onPageStart("P00001")
    }

    /**
     * True while either the call state manager or the call session reports a call; initData then
     * finishes the splash and does nothing else.
     */
    val isCallActive: Boolean
        get() {
            return CallStateManager.getInstance()!!.isInCall() || CallSession.getInstance()!!.isActive()
        }

    /**
     * Tries the web link first, then route/tab extras. When neither handles the intent, only this
     * splash closes and the running app stays as it was.
     */
    fun handleIntent() {
        if (handleWebDeepLink()) return
        if (handleDeepLink()) return
        finish()
    }

    // Opens the main screen when started with link data or a route/tab extra.
    fun handleDeepLink(): Boolean {
        val data = intent.data
        if (data != null) {
            goToMain()
            return false
        }
        val extras = intent.extras
        // Without extras there is nothing to read. Otherwise a non-empty route or tab extra opens
        // the main screen and counts as handled.
        if (extras == null) return false
        val routePath = BundleExt.getStringExtra(intent, "route")
        val tabValue = BundleExt.getStringExtra(intent, "tab")
        if (StringUtils.isNotEmpty(routePath) || StringUtils.isNotEmpty(tabValue)) {
            goToMain()
            return true
        }
        return false
    }

    // Handles main/web links: closes the listed web pages and opens the given URL if it is on a
    // secure domain of the init config.
    fun handleWebDeepLink(): Boolean {
        return try {
            // Only a URI with host main and path /web qualifies; anything else returns false so
            // handleDeepLink gets its turn.
            val uri = intent.data ?: return false
            val host = uri.host
            val path = uri.path
            if ("main" != host || "/web" != path) return false
            val url = uri.getQueryParameter("url")
            val closeUrls = uri.getQueryParameter("closeUrls")
            // closeUrls holds a list in one query parameter, parsed by JumpLinkParser.parseList.
            // Matching web pages are finished before the new URL opens.
            if (StringUtils.isNotEmpty(closeUrls)) {
                closeMatchingWebPages(JumpLinkParser.parseList(closeUrls!!)!!)
            }
            // The URL opens only if it is on one of the init config's secure domains; with no
            // stored init model, the domain list passed is null.
            if (JumpLinkParser.isOnDomains(url, InitConfigStore.getInstance().initModel?.configCollection?.secureDomain)) {
                WebActivity.start(this, url!!)
            }
            // The splash closes and the link counts as handled even when the URL was not opened.
            finish()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Called only when the init request failed. With a stored init model and a login, it routes as
     * the login observer does (6007 to the language chooser, anything else to the main screen);
     * otherwise it offers a retry.
     */
    fun decideNextScreen() {
        val initAvailable = InitConfigStore.getInstance().initModel != null
        val loggedIn = UserSession.getInstance().isLoggedIn()
        if (initAvailable && loggedIn) {
            val statusCode = UserSession.getInstance().loginModel!!.statusCode
            if (statusCode == 6007) {
                val changeUserLangIntent =
                    Intent(this, MultiLanguageChooseActivity::class.java)
                startActivity(prepareIntent(changeUserLangIntent))
                finish()
            } else {
                launchActivity(MainIndexActivity::class.java)
                finish()
            }
        } else {
            showNetErrorDialog()
        }
    }

    /**
     * Cancel dismisses the dialog and closes the splash. Retry repeats fetchInitConfig, whose
     * result comes back through the same init observer.
     */
    fun showNetErrorDialog() {
        val dialog = MessageDialog(this)
        dialog.setMessage(R.string.base_net_error)
        dialog.setNegativeButton(
            ResourceStrings.getString(R.string.base_cancel)
        ) { _: View? ->
            dialog.dismiss()
            finish()
        }
        dialog.setPositiveButton(
            ResourceStrings.getString(R.string.base_retry)
        ) { _: View? ->
            viewModel!!.fetchInitConfig()
            dialog.dismiss()
        }
        dialog.show()
    }
}
